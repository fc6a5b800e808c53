/*
 * An empty type with no members of its own.
 */
package com.telvidor.aqu.models.SearchPondModel;

public class GeoLocation {
}
