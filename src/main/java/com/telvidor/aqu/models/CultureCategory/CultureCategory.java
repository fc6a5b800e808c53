/*
 * Gson model of a culture category: its id and name, read through getters only.
 */
package com.telvidor.aqu.models.CultureCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CultureCategory {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
