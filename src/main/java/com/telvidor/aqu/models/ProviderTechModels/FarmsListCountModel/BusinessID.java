/*
 * Pairs a business's id with its name, both read by Gson from the JSON keys "id" and
 * "businessName".
 */
package com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusinessID {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("businessName")
    @Expose
    private String businessName;

    public String getId() {
        return id;
    }

    public String getBusinessName() {
        return businessName;
    }

}
