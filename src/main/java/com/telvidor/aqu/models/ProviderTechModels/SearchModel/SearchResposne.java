/*
 * Holds one search result record as Gson binds it from JSON. Each private field is filled by
 * reflection from the exact key in its @SerializedName, and each getter and setter pair only reads
 * or replaces that field, with no checks or conversion. Nested values (address, water type, soil
 * type, business ID and the contract list) are bound by their own model classes, so the JSON must
 * match their shapes too. Any key absent from the JSON leaves its field null, the Boolean flags
 * included, so callers must check for null before unboxing.
 */
package com.telvidor.aqu.models.ProviderTechModels.SearchModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Address;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Contract;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.SoilType;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.WaterType;
import com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel.BusinessID;

import java.util.List;

/**
 * Stops the compiler and IDE from flagging members that have no direct callers, since Gson sets
 * the fields through reflection rather than through the accessors.
 */
@SuppressWarnings("unused")
public class SearchResposne {

    /**
     * The element type is Object, so Gson's default adapter turns each JSON element into a map,
     * list, String, Boolean or Double. The null initializer is replaced whenever the key is
     * present.
     */
    @SerializedName("bioSecurity")
    @Expose
    private List<Object> bioSecurity = null;
    @SerializedName("waterType")
    @Expose
    private WaterType waterType;
    /**
     * Key matching is case-sensitive, so only the exact spelling ETSOnPremises binds here. A key
     * spelled etsOnPremises would be skipped and leave the field null.
     */
    @SerializedName("ETSOnPremises")
    @Expose
    private Boolean eTSOnPremises;
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("businessID")
    @Expose
    private BusinessID businessID;
    /**
     * Gson builds this as a mutable list of Contract objects. getContract hands back that same
     * list, so changes made through it alter this record.
     */
    @SerializedName("contract")
    @Expose
    private List<Contract> contract = null;
    @SerializedName("soilType")
    @Expose
    private SoilType soilType;
    @SerializedName("farmSiteType")
    @Expose
    private String farmSiteType;
    @SerializedName("farmNameAtLocation")
    @Expose
    private String farmNameAtLocation;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("address")
    @Expose
    private Address address;
    @SerializedName("yearStarted")
    @Expose
    private String yearStarted;
    @SerializedName("labOnPremises")
    @Expose
    private Boolean labOnPremises;
    /**
     * Timestamps keep the raw JSON string; nothing here parses or validates them.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("ownership")
    @Expose
    private String ownership;
    @SerializedName("isCompleted")
    @Expose
    private Boolean isCompleted;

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

    /**
     * Returns the Boolean wrapper, which is null when ETSOnPremises was absent. Assigning it
     * straight to a boolean would then throw NullPointerException.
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

    public BusinessID getBusinessID() {
        return businessID;
    }

    public void setBusinessID(BusinessID businessID) {
        this.businessID = businessID;
    }

    public List<Object> getBioSecurity() {
        return bioSecurity;
    }

    public void setBioSecurity(List<Object> bioSecurity) {
        this.bioSecurity = bioSecurity;
    }

    public List<Contract> getContract() {
        return contract;
    }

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

    public Boolean getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

}
