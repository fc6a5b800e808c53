/*
 * Describes one farm site in a farm list reply, filled by Gson from JSON with each field bound to
 * the key in its @SerializedName. Gson builds the nested objects (address, water and soil type,
 * business ID) and the bioSecurity and contract lists from their own JSON objects and arrays.
 * Dates and the start year arrive as unparsed strings. Boxed fields stay null when their key is
 * missing, but the two area fields are primitive doubles and read 0.0 instead. Getters and setters
 * pass values straight through with no checks or conversion.
 */
package com.telvidor.aqu.models.ProviderTechModels.FarmsListCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Address;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.Contract;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.SoilType;
import com.telvidor.aqu.models.FarmSiteBasedOnPondDetailsModel.WaterType;

import java.util.List;

public class FarmsListDetails {

    @SerializedName("address")
    @Expose
    private Address address;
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
    /**
     * Kept as the raw string from the reply; nothing here parses or range-checks it.
     */
    @SerializedName("yearStarted")
    @Expose
    private String yearStarted;
    @SerializedName("ETSOnPremises")
    @Expose
    private Boolean eTSOnPremises;
    @SerializedName("labOnPremises")
    @Expose
    private Boolean labOnPremises;
    /**
     * A boxed Boolean has three states: true, false, or null when the key is absent. An if on
     * getIsActive() unboxes the value and throws NullPointerException on null.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;
    /**
     * A free-form string as sent; nothing here derives it from isActive or ties the two together.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * BusinessID is taken from this same package, not from the shared
     * FarmSiteBasedOnPondDetailsModel package.
     */
    @SerializedName("businessID")
    @Expose
    private BusinessID businessID;
    @SerializedName("bioSecurity")
    @Expose
    private List<BioSecurity> bioSecurity = null;
    @SerializedName("contract")
    @Expose
    private List<Contract> contract = null;
    /**
     * Timestamp kept as an unparsed string; ordering or comparing values requires parsing them
     * first.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("isCompleted")
    @Expose
    private Boolean isCompleted;
    @SerializedName("ownership")
    @Expose
    private String ownership;
    @SerializedName("totalFarmArea")
    @Expose
    private double totalFarmArea;
    /**
     * Read from the plain "id" key; nothing here checks that it is present or unique.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("numberOfGrowoutPonds")
    @Expose
    private Integer numberOfGrowoutPonds;
    /**
     * The pond and nursery counts are boxed and may be null, unlike the two area fields, which
     * default to 0.0.
     */
    @SerializedName("numberOfNurseries")
    @Expose
    private Integer numberOfNurseries;
    /**
     * Has the same 0.0 default as totalFarmArea when absent; nothing here checks that it does not
     * exceed totalFarmArea.
     */
    @SerializedName("waterSpreadArea")
    @Expose
    private double waterSpreadArea;

    /**
     * 
     * @return
     *     The address
     */
    public Address getAddress() {
        return address;
    }

    /**
     * 
     * @param address
     *     The address
     */
    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * 
     * @return
     *     The waterType
     */
    public WaterType getWaterType() {
        return waterType;
    }

    /**
     * 
     * @param waterType
     *     The waterType
     */
    public void setWaterType(WaterType waterType) {
        this.waterType = waterType;
    }

    /**
     * 
     * @return
     *     The soilType
     */
    public SoilType getSoilType() {
        return soilType;
    }

    /**
     * 
     * @param soilType
     *     The soilType
     */
    public void setSoilType(SoilType soilType) {
        this.soilType = soilType;
    }

    /**
     * 
     * @return
     *     The farmNameAtLocation
     */
    public String getFarmNameAtLocation() {
        return farmNameAtLocation;
    }

    /**
     * 
     * @param farmNameAtLocation
     *     The farmNameAtLocation
     */
    public void setFarmNameAtLocation(String farmNameAtLocation) {
        this.farmNameAtLocation = farmNameAtLocation;
    }

    /**
     * 
     * @return
     *     The farmSiteType
     */
    public String getFarmSiteType() {
        return farmSiteType;
    }

    /**
     * 
     * @param farmSiteType
     *     The farmSiteType
     */
    public void setFarmSiteType(String farmSiteType) {
        this.farmSiteType = farmSiteType;
    }

    /**
     * 
     * @return
     *     The yearStarted
     */
    public String getYearStarted() {
        return yearStarted;
    }

    /**
     * 
     * @param yearStarted
     *     The yearStarted
     */
    public void setYearStarted(String yearStarted) {
        this.yearStarted = yearStarted;
    }

    /**
     * 
     * @return
     *     The eTSOnPremises
     */
    public Boolean getETSOnPremises() {
        // Returns null, not false, when the reply lacked "ETSOnPremises".
        return eTSOnPremises;
    }

    /**
     * 
     * @param eTSOnPremises
     *     The ETSOnPremises
     */
    public void setETSOnPremises(Boolean eTSOnPremises) {
        this.eTSOnPremises = eTSOnPremises;
    }

    /**
     * 
     * @return
     *     The labOnPremises
     */
    public Boolean getLabOnPremises() {
        return labOnPremises;
    }

    /**
     * 
     * @param labOnPremises
     *     The labOnPremises
     */
    public void setLabOnPremises(Boolean labOnPremises) {
        this.labOnPremises = labOnPremises;
    }

    /**
     * 
     * @return
     *     The isActive
     */
    public Boolean getIsActive() {
        return isActive;
    }

    /**
     * 
     * @param isActive
     *     The isActive
     */
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The businessID
     */
    public BusinessID getBusinessID() {
        return businessID;
    }

    /**
     * 
     * @param businessID
     *     The businessID
     */
    public void setBusinessID(BusinessID businessID) {
        this.businessID = businessID;
    }

    /**
     * 
     * @return
     *     The bioSecurity
     */
    public List<BioSecurity> getBioSecurity() {
        // Returns the stored list itself, so changes made through it are visible to every holder
        // of this object.
        return bioSecurity;
    }

    /**
     * 
     * @param bioSecurity
     *     The bioSecurity
     */
    public void setBioSecurity(List<BioSecurity> bioSecurity) {
        // Keeps the caller's list reference without copying, so later changes to that list show
        // through getBioSecurity().
        this.bioSecurity = bioSecurity;
    }

    /**
     * 
     * @return
     *     The contract
     */
    public List<Contract> getContract() {
        return contract;
    }

    /**
     * 
     * @param contract
     *     The contract
     */
    public void setContract(List<Contract> contract) {
        // Works like setBioSecurity: the given list is stored as is, and null is accepted.
        this.contract = contract;
    }

    /**
     * 
     * @return
     *     The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * 
     * @param createdAt
     *     The createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * 
     * @return
     *     The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * 
     * @param updatedAt
     *     The updatedAt
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * 
     * @return
     *     The isCompleted
     */
    public Boolean getIsCompleted() {
        return isCompleted;
    }

    /**
     * 
     * @param isCompleted
     *     The isCompleted
     */
    public void setIsCompleted(Boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    /**
     * 
     * @return
     *     The ownership
     */
    public String getOwnership() {
        return ownership;
    }

    /**
     * 
     * @param ownership
     *     The ownership
     */
    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    /**
     * 
     * @return
     *     The totalFarmArea
     */
    public double getTotalFarmArea() {
        return totalFarmArea;
    }

    /**
     * 
     * @param totalFarmArea
     *     The totalFarmArea
     */
    public void setTotalFarmArea(double totalFarmArea) {
        // Takes a primitive, so unlike the Integer setters it cannot clear the value to null.
        this.totalFarmArea = totalFarmArea;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The numberOfGrowoutPonds
     */
    public Integer getNumberOfGrowoutPonds() {
        // May be null when the reply omits the key; unboxing it, for example to add it to
        // numberOfNurseries, then throws NullPointerException.
        return numberOfGrowoutPonds;
    }

    /**
     * 
     * @param numberOfGrowoutPonds
     *     The numberOfGrowoutPonds
     */
    public void setNumberOfGrowoutPonds(Integer numberOfGrowoutPonds) {
        this.numberOfGrowoutPonds = numberOfGrowoutPonds;
    }

    /**
     * 
     * @return
     *     The numberOfNurseries
     */
    public Integer getNumberOfNurseries() {
        return numberOfNurseries;
    }

    /**
     * 
     * @param numberOfNurseries
     *     The numberOfNurseries
     */
    public void setNumberOfNurseries(Integer numberOfNurseries) {
        this.numberOfNurseries = numberOfNurseries;
    }

    /**
     * 
     * @return
     *     The waterSpreadArea
     */
    public double getWaterSpreadArea() {
        return waterSpreadArea;
    }

    /**
     * 
     * @param waterSpreadArea
     *     The waterSpreadArea
     */
    public void setWaterSpreadArea(double waterSpreadArea) {
        this.waterSpreadArea = waterSpreadArea;
    }

}
