/*
 * Maps one person from the persons JSON onto plain fields: identity and contact strings, plus
 * three nested lists of role names, farm site ids and addresses, each element parsed into its own
 * model class. Gson fills the fields, and the getters return them as they are.
 */
package com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginPersonData {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    /**
     * The three lists start as null and stay null when their key is absent, so callers must check
     * before iterating. Each getter hands out the stored list itself.
     */
    @SerializedName("personType")
    @Expose
    private List<LoginPersonType> personType = null;
    @SerializedName("farmLocations")
    @Expose
    private List<LoginPersonFarmLocation> farmLocations = null;
    @SerializedName("address")
    @Expose
    private List<LoginPersonAddress> address = null;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public List<LoginPersonType> getPersonType() {
        return personType;
    }

    public List<LoginPersonFarmLocation> getFarmLocations() {
        return farmLocations;
    }

    public List<LoginPersonAddress> getAddress() {
        return address;
    }

}
