/*
 * Holds the name of one role from a person's "personType" list, filled by Gson from "name".
 */
package com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPersonType {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

}
