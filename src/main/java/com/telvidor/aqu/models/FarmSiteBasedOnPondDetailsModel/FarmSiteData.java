/*
 * Holds one farm-site record as Gson reads it from JSON. Each field carries @SerializedName with
 * the exact JSON key, and @Expose, which filters fields only when the Gson instance is built to
 * require it. The getters and setters just read and write the fields, with no checks, copies or
 * derived values, so there is no shared state and no call order to keep. Any key missing from the
 * JSON leaves its field null, so callers must null-check every value, including the lists and the
 * Boolean flags.
 */
package com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmSiteData {

    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * The elements are typed Object, so Gson turns each one into a generic value: a JSON object
     * becomes a map, text becomes a String and any number becomes a Double, so 4 reads back as
     * 4.0.
     */
    @SerializedName("bioSecurity")
    @Expose
    private List<Object> bioSecurity = null;
    @SerializedName("businessID")
    @Expose
    private String businessID;
    @SerializedName("contract")
    @Expose
    private List<Contract> contract = null;
    /**
     * This date and the startDate, endDate and updatedAt values are kept as the raw JSON text;
     * nothing here parses them or checks their format.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * The JSON key begins with a capital E while the field begins lowercase, so the annotation,
     * not the field name, decides which key is read.
     */
    @SerializedName("ETSOnPremises")
    @Expose
    private Boolean eTSOnPremises;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("farmNameAtLocation")
    @Expose
    private String farmNameAtLocation;
    @SerializedName("farmSiteType")
    @Expose
    private String farmSiteType;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The Boolean wrappers stay null when their key is absent, so unboxing one, as in if
     * (getIsActive()), throws NullPointerException.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("labOnPremises")
    @Expose
    private Boolean labOnPremises;
    @SerializedName("soilType")
    @Expose
    private SoilType soilType;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("waterType")
    @Expose
    private WaterType waterType;
    @SerializedName("yearStarted")
    @Expose
    private String yearStarted;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public WaterType getWaterType() {
        return waterType;
    }

    public void setWaterType(WaterType waterType) {
        this.waterType = waterType;
    }

    public SoilType getSoilType() {
        return soilType;
    }

    public void setSoilType(SoilType soilType) {
        this.soilType = soilType;
    }

    public String getFarmNameAtLocation() {
        return farmNameAtLocation;
    }

    public void setFarmNameAtLocation(String farmNameAtLocation) {
        this.farmNameAtLocation = farmNameAtLocation;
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

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null when the JSON had no
     * bioSecurity key.
     */
    public List<Object> getBioSecurity() {
        return bioSecurity;
    }

    public void setBioSecurity(List<Object> bioSecurity) {
        this.bioSecurity = bioSecurity;
    }

    public List<Contract> getContract() {
        return contract;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show through
     * getContract.
     */
    public void setContract(List<Contract> contract) {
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

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
