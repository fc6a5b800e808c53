/*
 * Holds one location record read from JSON by Gson, which fills each field from the JSON key named
 * in its @SerializedName through reflection. The getters and setters only read and write those
 * fields and do no checks or conversions. The water type, soil type and address are nested objects
 * of their own types. The Boolean and Integer fields are boxed, so a key that is missing or null
 * leaves them null rather than false or 0.
 */
package com.telvidor.aqu.models.LogInModel.LoginLocationModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationDatum {
    @SerializedName("waterType")
    @Expose
    private LocationWaterType waterType;
    @SerializedName("soilType")
    @Expose
    private LocationSoilType soilType;
    @SerializedName("farmSiteType")
    @Expose
    private String farmSiteType;
    @SerializedName("yearStarted")
    @Expose
    private String yearStarted;
    @SerializedName("ETSOnPremises")
    @Expose
    private Boolean eTSOnPremises;
    @SerializedName("labOnPremises")
    @Expose
    private Boolean labOnPremises;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ownership")
    @Expose
    private String ownership;
    @SerializedName("farmNameAtLocation")
    @Expose
    private String farmNameAtLocation;
    @SerializedName("businessID")
    @Expose
    private String businessID;
    /**
     * Declared as Object, so Gson decides each element's type from the JSON: objects become
     * LinkedTreeMap, numbers become Double and strings become String. The explicit null has the
     * same effect as the default value.
     */
    @SerializedName("bioSecurity")
    @Expose
    private List<Object> bioSecurity = null;
    @SerializedName("contract")
    @Expose
    private List<Object> contract = null;
    /**
     * Timestamps stay as the raw strings from the JSON; no date parsing happens in this class.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Kept as Integer so that an absent area reads as null; a fractional value such as 12.5 fails
     * to parse into this field.
     */
    @SerializedName("totalFarmArea")
    @Expose
    private Integer totalFarmArea;
    /**
     * Stays null when the response has no "address" key, so callers must check it before reading
     * nested fields.
     */
    @SerializedName("address")
    @Expose
    private LocationAddress address;

    public LocationAddress getAddress() {
        return address;
    }

    public void setAddress(LocationAddress address) {
        this.address = address;
    }

    public LocationWaterType getWaterType() {
        return waterType;
    }

    public void setWaterType(LocationWaterType waterType) {
        this.waterType = waterType;
    }

    public LocationSoilType getSoilType() {
        return soilType;
    }

    public void setSoilType(LocationSoilType soilType) {
        this.soilType = soilType;
    }

    public String getFarmSiteType() {
        return farmSiteType;
    }

    public void setFarmSiteType(String farmSiteType) {
        this.farmSiteType = farmSiteType;
    }

    public String getYearStarted() {
        return yearStarted;
    }

    public void setYearStarted(String yearStarted) {
        this.yearStarted = yearStarted;
    }

    /**
     * Returns the boxed value, so using it directly in a condition throws NullPointerException
     * when the key was absent.
     */
    public Boolean getETSOnPremises() {
        return eTSOnPremises;
    }

    public void setETSOnPremises(Boolean eTSOnPremises) {
        this.eTSOnPremises = eTSOnPremises;
    }

    public Boolean getLabOnPremises() {
        return labOnPremises;
    }

    public void setLabOnPremises(Boolean labOnPremises) {
        this.labOnPremises = labOnPremises;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getFarmNameAtLocation() {
        return farmNameAtLocation;
    }

    public void setFarmNameAtLocation(String farmNameAtLocation) {
        this.farmNameAtLocation = farmNameAtLocation;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change this object.
     */
    public List<Object> getBioSecurity() {
        return bioSecurity;
    }

    public void setBioSecurity(List<Object> bioSecurity) {
        this.bioSecurity = bioSecurity;
    }

    public List<Object> getContract() {
        return contract;
    }

    public void setContract(List<Object> contract) {
        this.contract = contract;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getTotalFarmArea() {
        return totalFarmArea;
    }

    public void setTotalFarmArea(Integer totalFarmArea) {
        this.totalFarmArea = totalFarmArea;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
