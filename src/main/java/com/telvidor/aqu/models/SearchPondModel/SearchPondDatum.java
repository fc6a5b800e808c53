/*
 * Models one pond entry from the pond search results as Gson binds it from JSON keys to fields.
 * Scalar columns such as coordinates, size and foreign ids sit beside nested PondUse, PondType,
 * PondSection and geoLocation objects and a list of PondCultureDatum records, each bound by its
 * own class. Many columns are typed Object and accept any JSON value. The accessors read and
 * replace fields directly, with no validation or copying.
 */
package com.telvidor.aqu.models.SearchPondModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchPondDatum {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("ciba_reg_num")
    @Expose
    private Object cibaRegNum;
    /**
     * Latitude, longitude and pond size are Double wrappers. A JSON integer such as 12 is read as
     * 12.0, and an absent key leaves null rather than 0.0.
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
    /**
     * pond_type_id and ponduse_id are typed Object, while the nested PondType and PondUse objects
     * are bound separately. An id may therefore be set while its object is null, or the reverse.
     */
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
     * farm_site_id is a String, not an Integer like the other foreign ids here. A numeric JSON
     * value is still accepted, because Gson reads the number as its text, but it must be parsed
     * before it can be compared as a number.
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
    /**
     * number_of_aerators and aerators_capacity are typed Object. With Gson's default adapter a
     * count of 4 comes back as the Double 4.0, so code expecting an Integer must convert it.
     */
    @SerializedName("number_of_aerators")
    @Expose
    private Object numberOfAerators;
    @SerializedName("aerators_capacity")
    @Expose
    private Object aeratorsCapacity;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * The keys PondUse, PondType and PondSection start with a capital letter while geoLocation
     * does not. Matching is exact, so the capitals must be kept or these objects stay null.
     */
    @SerializedName("PondUse")
    @Expose
    private PondUse pondUse;
    @SerializedName("PondType")
    @Expose
    private PondType pondType;
    @SerializedName("PondSection")
    @Expose
    private PondSection pondSection;
    @SerializedName("geoLocation")
    @Expose
    private GeoLocation geoLocation;
    /**
     * Gson builds a list of PondCultureDatum when the key is present. Otherwise the field stays
     * null rather than empty, so iterate only after a null check.
     */
    @SerializedName("PondCultureData")
    @Expose
    private List<PondCultureDatum> pondCultureData = null;

    /**
     * The isPreparatory accessors sit above their field. Gson binds by field, so their position
     * has no effect on parsing.
     */
    public boolean isPreparatory() {
        return isPreparatory;
    }

    public void setPreparatory(boolean preparatory) {
        isPreparatory = preparatory;
    }

    /**
     * This is a primitive boolean, unlike the wrapper fields, so it cannot be null. When
     * isPreparatory is absent or null in the JSON it stays false, which makes false and absent
     * indistinguishable.
     */
    @SerializedName("isPreparatory")
    @Expose
    private boolean isPreparatory;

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

    public PondUse getPondUse() {
        return pondUse;
    }

    public void setPondUse(PondUse pondUse) {
        this.pondUse = pondUse;
    }

    public PondType getPondType() {
        return pondType;
    }

    public void setPondType(PondType pondType) {
        this.pondType = pondType;
    }

    public PondSection getPondSection() {
        return pondSection;
    }

    public void setPondSection(PondSection pondSection) {
        this.pondSection = pondSection;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    /**
     * Returns the list itself, so adding or removing entries through it changes this pond's
     * culture data.
     */
    public List<PondCultureDatum> getPondCultureData() {
        return pondCultureData;
    }

    public void setPondCultureData(List<PondCultureDatum> pondCultureData) {
        this.pondCultureData = pondCultureData;
    }

}
