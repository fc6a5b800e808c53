/*
 * Holds a pond record nested inside DeviceData, mapped by Gson from the JSON keys named in
 * @SerializedName. Its PondCultureData array is read into a list of PondCultureDatum in the same
 * pass, so one parse yields the pond and all its culture entries. Many measurements are typed
 * Object and need a type check by callers, while ids are boxed Integer and coordinates boxed
 * Double, all null when the key is missing. The getters and setters only pass values through;
 * nothing is computed or validated.
 */
package com.telvidor.aqu.models.DeviceDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("ALL")
public class Pond {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Object-typed: Gson's default handling gives a String, Double, Boolean, map or list depending
     * on the JSON, or null, so code reading it must test the runtime type before casting.
     */
    @SerializedName("ciba_reg_num")
    @Expose
    private Object cibaRegNum;
    /**
     * Boxed Double: a missing coordinate stays null, distinct from 0.0, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;
    @SerializedName("longitude")
    @Expose
    private Double longitude;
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
    private Object pondSize;
    @SerializedName("pond_type_id")
    @Expose
    private Integer pondTypeId;
    @SerializedName("ponduse_id")
    @Expose
    private Integer ponduseId;
    @SerializedName("section_id")
    @Expose
    private Integer sectionId;
    /**
     * Kept as a String, unlike the Integer ids around it, so Gson also accepts a numeric farm site
     * id in the JSON and stores it as text.
     */
    @SerializedName("farm_site_id")
    @Expose
    private String farmSiteId;
    @SerializedName("section_name")
    @Expose
    private String sectionName;
    /**
     * Integer, while pond_depth and the unit fields are Object; a fractional diameter in the JSON
     * makes Gson throw and fails the parse of the whole enclosing record.
     */
    @SerializedName("tank_diameter")
    @Expose
    private Integer tankDiameter;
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
    /**
     * Boxed Boolean with three states: true, false, or null when the key is absent.
     */
    @SerializedName("isHectares")
    @Expose
    private Boolean isHectares;
    @SerializedName("isPreparatory")
    @Expose
    private Boolean isPreparatory;
    @SerializedName("volume_uom")
    @Expose
    private Object volumeUom;
    /**
     * The volume number alone; its unit sits in volumeUom, which is typed Object and is not
     * combined with it anywhere here.
     */
    @SerializedName("volume")
    @Expose
    private Integer volume;
    @SerializedName("depth_uom")
    @Expose
    private Object depthUom;
    @SerializedName("diameter_uom")
    @Expose
    private Object diameterUom;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * The explicit null initialiser equals Java's default; when the JSON lacks PondCultureData the
     * list stays null rather than empty, so iterate only after a null check. When present, Gson
     * builds the list, and getPondCultureData returns that same reference, so changes made through
     * it alter this Pond.
     */
    @SerializedName("PondCultureData")
    @Expose
    private List<PondCultureDatum> pondCultureData = null;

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

    public Object getPondSize() {
        return pondSize;
    }

    public void setPondSize(Object pondSize) {
        this.pondSize = pondSize;
    }

    public Integer getPondTypeId() {
        return pondTypeId;
    }

    public void setPondTypeId(Integer pondTypeId) {
        this.pondTypeId = pondTypeId;
    }

    public Integer getPonduseId() {
        return ponduseId;
    }

    public void setPonduseId(Integer ponduseId) {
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

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public Integer getTankDiameter() {
        return tankDiameter;
    }

    public void setTankDiameter(Integer tankDiameter) {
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

    public Boolean getIsHectares() {
        return isHectares;
    }

    public void setIsHectares(Boolean isHectares) {
        this.isHectares = isHectares;
    }

    public Boolean getIsPreparatory() {
        return isPreparatory;
    }

    public void setIsPreparatory(Boolean isPreparatory) {
        this.isPreparatory = isPreparatory;
    }

    public Object getVolumeUom() {
        return volumeUom;
    }

    public void setVolumeUom(Object volumeUom) {
        this.volumeUom = volumeUom;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setVolume(Integer volume) {
        this.volume = volume;
    }

    public Object getDepthUom() {
        return depthUom;
    }

    public void setDepthUom(Object depthUom) {
        this.depthUom = depthUom;
    }

    public Object getDiameterUom() {
        return diameterUom;
    }

    public void setDiameterUom(Object diameterUom) {
        this.diameterUom = diameterUom;
    }

    /**
     * Timestamps stay as raw JSON strings; no parsing or time zone handling happens here.
     */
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

    public List<PondCultureDatum> getPondCultureData() {
        return pondCultureData;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * getPondCultureData.
     */
    public void setPondCultureData(List<PondCultureDatum> pondCultureData) {
        this.pondCultureData = pondCultureData;
    }

}
