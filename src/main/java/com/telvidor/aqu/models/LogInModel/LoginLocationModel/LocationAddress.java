/*
 * Reuses Address unchanged for a login location and adds no members.
 */
package com.telvidor.aqu.models.LogInModel.LoginLocationModel;

import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Address;

public class LocationAddress extends Address {
}
