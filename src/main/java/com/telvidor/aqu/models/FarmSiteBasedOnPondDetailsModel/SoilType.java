/*
 * Empty model class with no fields, so it maps no JSON.
 */
package com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel;

public class SoilType {
}
