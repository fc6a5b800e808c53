/*
 * Maps one address object of a person's JSON record onto fields that Gson fills by reflection from
 * the named keys, and exposes them only through getters. Nothing here checks or normalises the
 * values, and a key missing from the JSON leaves its field at the Java default.
 */
package com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginPersonAddress {

    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("landMark")
    @Expose
    private String landMark;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("district")
    @Expose
    private String district;
    /**
     * Read as a number, so the field stays 0 when the key is absent, and an int keeps no leading
     * zeros.
     */
    @SerializedName("pincode")
    @Expose
    private int pincode;
    @SerializedName("country")
    @Expose
    private String country;

    public String getHouseNo() {
        return houseNo;
    }

    public String getStreet() {
        return street;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getDistrict() {
        return district;
    }

    public int getPincode() {
        return pincode;
    }

    public String getCountry() {
        return country;
    }

}
