/*
 * Top-level wrapper whose "persons" array Gson parses into LoginPersonData entries; the list stays
 * null when the key is absent.
 */
package com.telvidor.aqu.models.LogInModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonData;

import java.util.List;

public class UserDetails {

    @SerializedName("persons")
    @Expose
    private List<LoginPersonData> persons = null;

    public List<LoginPersonData> getPersons() {
        return persons;
    }

}
