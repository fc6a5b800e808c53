/*
 * Holds the user record returned at login as Gson reads it from JSON, with getters and setters
 * that only pass values through.
 */
package com.telvidor.aqu.models.LogInModel.LoginCredentials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogInData {

    /**
     * Initialized to null and left null when the key is missing; a JSON array of strings becomes a
     * List<String>.
     */
    @SerializedName("appName")
    @Expose
    private List<String> appName = null;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * Typed Object, so the Java value depends on the JSON: a number arrives as a Double, a string
     * as a String, an object as a map, and null or a missing key as null. enduserID below behaves
     * the same way.
     */
    @SerializedName("customerID")
    @Expose
    private Object customerID;
    @SerializedName("enduserID")
    @Expose
    private Object enduserID;
    @SerializedName("personID")
    @Expose
    private String personID;
    @SerializedName("businessID")
    @Expose
    private String businessID;
    /**
     * A String here, unlike the Integer ids of the farm site records, so a numeric JSON id is kept
     * as its text and comparing it with those ids needs a conversion.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public List<String> getAppName() {
        return appName;
    }

    public void setAppName(List<String> appName) {
        this.appName = appName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Object getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Object customerID) {
        this.customerID = customerID;
    }

    public Object getEnduserID() {
        return enduserID;
    }

    public void setEnduserID(Object enduserID) {
        this.enduserID = enduserID;
    }

    public String getPersonID() {
        return personID;
    }

    public void setPersonID(String personID) {
        this.personID = personID;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
