/*
 * Maps one pond record from a JSON response onto Java fields via Gson, each field bound to its
 * JSON key by @SerializedName. Scalar values sit directly on the object, while the pond's section,
 * culture records and farm-site details nest as further model types and lists of them. All fields
 * are boxed or reference types, so a key missing from the JSON leaves its field null. Every
 * accessor just reads or replaces the field, with no checks or copying.
 */
package com.telvidor.aqu.models.DashboardPondCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PondCountDatum {
    /**
     * Integer fields accept only whole JSON numbers within int range; a fractional or larger value
     * makes Gson throw JsonSyntaxException while parsing the whole record.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Fields typed Object take whatever the JSON holds: Gson turns a number into Double, text into
     * String, an object into a Map and an array into a List, and null stays null, so callers must
     * check the runtime type before using it.
     */
    @SerializedName("ciba_reg_num")
    @Expose
    private Object cibaRegNum;
    /**
     * Coordinates and pond size are Double, so unlike the Integer ids they keep decimal values as
     * sent.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("enduser_id")
    @Expose
    private Integer enduserId;
    @SerializedName("geo_location_id")
    @Expose
    private Integer geoLocationId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pond_code")
    @Expose
    private String pondCode;
    @SerializedName("pond_size")
    @Expose
    private Double pondSize;
    @SerializedName("pond_type_id")
    @Expose
    private Object pondTypeId;
    @SerializedName("ponduse_id")
    @Expose
    private Object ponduseId;
    @SerializedName("section_id")
    @Expose
    private Integer sectionId;
    /**
     * The farm-site id is kept as a String, unlike the numeric section and geo-location ids beside
     * it.
     */
    @SerializedName("farm_site_id")
    @Expose
    private String farmSiteId;
    @SerializedName("section_name")
    @Expose
    private Object sectionName;
    @SerializedName("tank_diameter")
    @Expose
    private Object tankDiameter;
    @SerializedName("pond_depth")
    @Expose
    private Object pondDepth;
    @SerializedName("pond_liner")
    @Expose
    private Object pondLiner;
    @SerializedName("central_drain_system")
    @Expose
    private Object centralDrainSystem;
    @SerializedName("number_of_aerators")
    @Expose
    private Object numberOfAerators;
    @SerializedName("aerators_capacity")
    @Expose
    private Object aeratorsCapacity;
    /**
     * Timestamps are stored as the raw text from the JSON; nothing here parses or validates them.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("PondUse")
    @Expose
    private Object pondUse;
    @SerializedName("PondType")
    @Expose
    private Object pondType;
    @SerializedName("PondSection")
    @Expose
    private PondCountPondSection pondSection;
    /**
     * The three lists start as null rather than empty, and stay null when the key is absent, so
     * callers must check for null before iterating.
     */
    @SerializedName("PondCultureData")
    @Expose
    private List<PondCultureDatum> pondCultureData = null;
    /**
     * Entries of lastActivity are untyped, each arriving as a Map, List, String, Double, Boolean
     * or null as described for the Object fields above.
     */
    @SerializedName("lastActivity")
    @Expose
    private List<Object> lastActivity = null;
    @SerializedName("FarmSiteDetails")
    @Expose
    private List<PondCountFarmSiteDetail> farmSiteDetails = null;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Object getCibaRegNum() {
        return cibaRegNum;
    }

    public void setCibaRegNum(Object cibaRegNum) {
        this.cibaRegNum = cibaRegNum;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getEnduserId() {
        return enduserId;
    }

    public void setEnduserId(Integer enduserId) {
        this.enduserId = enduserId;
    }

    public Integer getGeoLocationId() {
        return geoLocationId;
    }

    public void setGeoLocationId(Integer geoLocationId) {
        this.geoLocationId = geoLocationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPondCode() {
        return pondCode;
    }

    public void setPondCode(String pondCode) {
        this.pondCode = pondCode;
    }

    /**
     * Returns the size as sent, with no unit conversion here.
     */
    public Double getPondSize() {
        return pondSize;
    }

    public void setPondSize(Double pondSize) {
        this.pondSize = pondSize;
    }

    public Object getPondTypeId() {
        return pondTypeId;
    }

    public void setPondTypeId(Object pondTypeId) {
        this.pondTypeId = pondTypeId;
    }

    public Object getPonduseId() {
        return ponduseId;
    }

    public void setPonduseId(Object ponduseId) {
        this.ponduseId = ponduseId;
    }

    public Integer getSectionId() {
        return sectionId;
    }

    public void setSectionId(Integer sectionId) {
        this.sectionId = sectionId;
    }

    public String getFarmSiteId() {
        return farmSiteId;
    }

    public void setFarmSiteId(String farmSiteId) {
        this.farmSiteId = farmSiteId;
    }

    public Object getSectionName() {
        return sectionName;
    }

    public void setSectionName(Object sectionName) {
        this.sectionName = sectionName;
    }

    public Object getTankDiameter() {
        return tankDiameter;
    }

    public void setTankDiameter(Object tankDiameter) {
        this.tankDiameter = tankDiameter;
    }

    public Object getPondDepth() {
        return pondDepth;
    }

    public void setPondDepth(Object pondDepth) {
        this.pondDepth = pondDepth;
    }

    public Object getPondLiner() {
        return pondLiner;
    }

    public void setPondLiner(Object pondLiner) {
        this.pondLiner = pondLiner;
    }

    public Object getCentralDrainSystem() {
        return centralDrainSystem;
    }

    public void setCentralDrainSystem(Object centralDrainSystem) {
        this.centralDrainSystem = centralDrainSystem;
    }

    public Object getNumberOfAerators() {
        return numberOfAerators;
    }

    public void setNumberOfAerators(Object numberOfAerators) {
        this.numberOfAerators = numberOfAerators;
    }

    public Object getAeratorsCapacity() {
        return aeratorsCapacity;
    }

    public void setAeratorsCapacity(Object aeratorsCapacity) {
        this.aeratorsCapacity = aeratorsCapacity;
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

    public Object getPondUse() {
        return pondUse;
    }

    public void setPondUse(Object pondUse) {
        this.pondUse = pondUse;
    }

    public Object getPondType() {
        return pondType;
    }

    public void setPondType(Object pondType) {
        this.pondType = pondType;
    }

    /**
     * Returns the nested section object, or null when PondSection was absent or JSON null.
     */
    public PondCountPondSection getPondSection() {
        return pondSection;
    }

    public void setPondSection(PondCountPondSection pondSection) {
        this.pondSection = pondSection;
    }

    public List<PondCultureDatum> getPondCultureData() {
        return pondCultureData;
    }

    /**
     * Setters keep the caller's list itself, so later changes to that list show up through this
     * object too.
     */
    public void setPondCultureData(List<PondCultureDatum> pondCultureData) {
        this.pondCultureData = pondCultureData;
    }

    public List<Object> getLastActivity() {
        return lastActivity;
    }

    public void setLastActivity(List<Object> lastActivity) {
        this.lastActivity = lastActivity;
    }

    public List<PondCountFarmSiteDetail> getFarmSiteDetails() {
        return farmSiteDetails;
    }

    public void setFarmSiteDetails(List<PondCountFarmSiteDetail> farmSiteDetails) {
        this.farmSiteDetails = farmSiteDetails;
    }

}
