/*
 * Gson model of an address with its village and mandal; values come only from JSON, as there are
 * no setters.
 */
package com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("village")
    @Expose
    private String village;
    @SerializedName("mandal")
    @Expose
    private String mandal;

    public String getVillage() {
        return village;
    }

    public String getMandal() {
        return mandal;
    }

}
