/*
 * Holds one farm site record as Gson reads it from JSON. Each field is tied to its JSON key by
 * @SerializedName and marked @Expose, so a Gson instance that keeps only exposed fields still
 * reads and writes it. APIInterface.doGetVillageNames returns a list of these for a business ID.
 * The getters and setters give plain access with no checks or conversion. Nested objects reuse the
 * Address, WaterType, SoilType and Contract types from the FarmSiteBasedOnPondDetailsModel
 * package, so a change to those types changes this record's shape too.
 */
package com.telvidor.aqu.models.VillageNamesModelFarmDash;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Address;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Contract;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.SoilType;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.WaterType;

import java.util.List;

public class VillagesResponse {

    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * Declared as List<Object>, so Gson fills the elements with its generic forms (maps, lists,
     * strings, doubles or booleans) rather than a typed model. The explicit null is the same as
     * the default, and it stays if the key is absent.
     */
    @SerializedName("bioSecurity")
    @Expose
    private List<Object> bioSecurity = null;
    @SerializedName("waterType")
    @Expose
    private WaterType waterType;
    @SerializedName("soilType")
    @Expose
    private SoilType soilType;
    @SerializedName("farmNameAtLocation")
    @Expose
    private String farmNameAtLocation;
    @SerializedName("farmSiteType")
    @Expose
    private String farmSiteType;
    @SerializedName("yearStarted")
    @Expose
    private String yearStarted;
    /**
     * The JSON key starts with uppercase ETS while the field starts with lowercase e. The
     * annotation carries the key, so renaming the field does not change the JSON.
     */
    @SerializedName("ETSOnPremises")
    @Expose
    private Boolean eTSOnPremises;
    @SerializedName("labOnPremises")
    @Expose
    private Boolean labOnPremises;
    /**
     * Wrapper types, such as this Boolean and the Integer counts below, stay null when the key is
     * missing or null, so callers that unbox them must check first.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ownership")
    @Expose
    private String ownership;
    @SerializedName("businessID")
    @Expose
    private String businessID;
    @SerializedName("numberOfGrowoutPonds")
    @Expose
    private Integer numberOfGrowoutPonds;
    @SerializedName("numberOfNurseries")
    @Expose
    private Integer numberOfNurseries;
    /**
     * Unlike the boxed fields, this double and waterSpreadArea default to 0.0, so a missing key
     * reads the same as an area of zero.
     */
    @SerializedName("totalFarmArea")
    @Expose
    private double totalFarmArea;
    @SerializedName("waterSpreadArea")
    @Expose
    private double waterSpreadArea;
    /**
     * Each element maps to a Contract object. The list is kept as Gson builds it, and getContract
     * hands out that same list, so changes made through it show in this record.
     */
    @SerializedName("contract")
    @Expose
    private List<Contract> contract = null;
    /**
     * The timestamps and yearStarted are kept as the raw strings from the JSON, with no date
     * parsing here.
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

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    /**
     * Returns the stored list itself, which is null when the response had no bioSecurity key.
     */
    public List<Object> getBioSecurity() {
        return bioSecurity;
    }

    public void setBioSecurity(List<Object> bioSecurity) {
        this.bioSecurity = bioSecurity;
    }

    public Integer getNumberOfGrowoutPonds() {
        return numberOfGrowoutPonds;
    }

    public void setNumberOfGrowoutPonds(Integer numberOfGrowoutPonds) {
        this.numberOfGrowoutPonds = numberOfGrowoutPonds;
    }

    public Integer getNumberOfNurseries() {
        return numberOfNurseries;
    }

    public void setNumberOfNurseries(Integer numberOfNurseries) {
        this.numberOfNurseries = numberOfNurseries;
    }

    public double getTotalFarmArea() {
        return totalFarmArea;
    }

    public void setTotalFarmArea(double totalFarmArea) {
        this.totalFarmArea = totalFarmArea;
    }

    public double getWaterSpreadArea() {
        return waterSpreadArea;
    }

    public void setWaterSpreadArea(double waterSpreadArea) {
        this.waterSpreadArea = waterSpreadArea;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
