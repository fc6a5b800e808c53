/*
 * Gson model of a business as the login response gives it: name, email, mobile number, start date
 * and a list of addresses that reuses LoginPersonAddress.
 */
package com.telvidor.aqu.models.LogInModel.LoginBusinessModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.LogInModel.LoginPersonDetailsModel.LoginPersonAddress;

import java.util.List;

public class BusinessData {

    @SerializedName("businessName")
    @Expose
    private String businessName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * Stays null when the JSON has no "address" key, so getAddress then returns null rather than
     * an empty list.
     */
    @SerializedName("address")
    @Expose
    private List<LoginPersonAddress> address = null;

    public String getBusinessName() {
        return businessName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStartDate() {
        return startDate;
    }

    public List<LoginPersonAddress> getAddress() {
        return address;
    }

}
