/*
 * Holds one soil-type name, read by Gson from the JSON key "name".
 */
package com.telvidor.aqu.models.SoilDataFromCultIdModle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SoilData {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
