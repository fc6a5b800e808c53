package com.telvidor.aqu.models.DashboardPondCountModel;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

public class CountIdArray {

    @SerializedName("farmSite")
    public JSONArray farmSite;

    public JSONArray getFarmSite() {
        return farmSite;
    }

    public void setFarmSite(JSONArray farmSite) {
        this.farmSite = farmSite;
    }

    /**
     * Each new instance holds one fixed farm site id; setFarmSite swaps the whole array.
     */
    public CountIdArray(){
        this.farmSite = new JSONArray().put("5e19b8ed0f9e9e25c06c7c2a");

    }

    }
