/*
 * Maps one pond record from JSON through Gson, naming each field by its SerializedName key and
 * reading a nested PondSection from the PondSection key. Fields typed Object take whatever JSON
 * value arrives, so callers must check the runtime type before use. Getters and setters only read
 * and write the fields, with no checks or conversions.
 */
package com.telvidor.aqu.models.CustomerHistoryModelclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pond {

    /**
     * Wrapper types let a missing or null JSON value stay null; unboxing one, as in int i =
     * getId() on an absent id, throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("section_id")
    @Expose
    private Integer sectionId;
    /**
     * farmSiteId is a String although sectionId and enduserId are Integer, so comparing it with
     * them needs a conversion.
     */
    @SerializedName("farm_site_id")
    @Expose
    private String farmSiteId;
    /**
     * For the Object fields, Gson picks the type from the JSON: a number such as 2 becomes Double
     * 2.0, text becomes String, an object becomes a map and an array becomes a list.
     */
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
    @SerializedName("pond_type_id")
    @Expose
    private Object pondTypeId;
    @SerializedName("ciba_reg_num")
    @Expose
    private Object cibaRegNum;
    /**
     * Coordinates and size are Double, so a JSON integer such as 5 is read as 5.0.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
    @SerializedName("pond_size")
    @Expose
    private Double pondSize;
    @SerializedName("enduser_id")
    @Expose
    private Integer enduserId;
    @SerializedName("ponduse_id")
    @Expose
    private Object ponduseId;
    @SerializedName("geo_location_id")
    @Expose
    private Integer geoLocationId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pond_code")
    @Expose
    private String pondCode;
    /**
     * This key is capitalised, unlike the others, and must match the JSON exactly or pondSection
     * stays null.
     */
    @SerializedName("PondSection")
    @Expose
    private PondSection pondSection;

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

    /**
     * ponduseId and pondTypeId are Object, so a numeric id comes back as a Double, for example 4
     * as 4.0, and casting it to Integer throws ClassCastException.
     */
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

    /**
     * Returns the nested object itself, so changes made through it show in this Pond.
     */
    public PondSection getPondSection() {
        return pondSection;
    }

    public void setPondSection(PondSection pondSection) {
        this.pondSection = pondSection;
    }

}
