/*
 * An empty type with no fields, so Gson has nothing to fill.
 */
package com.telvidor.aqu.models.LogInModel.LoginLocationModel;

public class LocationSoilType {
}
