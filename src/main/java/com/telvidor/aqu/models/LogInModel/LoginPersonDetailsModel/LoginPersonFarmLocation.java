/*
 * Wraps a single farm site id, read from the key "farmSiteID", for each entry of a person's farm
 * locations.
 */
package com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPersonFarmLocation {

    @SerializedName("farmSiteID")
    @Expose
    private String farmSiteID;

    public String getFarmSiteID() {
        return farmSiteID;
    }

}
