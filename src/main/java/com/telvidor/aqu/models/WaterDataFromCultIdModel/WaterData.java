/*
 * Holds one water-type name, filled by Gson from the JSON key "name".
 */
package com.telvidor.aqu.models.WaterDataFromCultIdModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WaterData {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
