/*
 * Carries one reading as decoded from JSON by Gson: a flat set of measured values and ids, plus
 * nested customer, enduser, device, pond and pondCulture objects read from keys of those names.
 * Gson sets the private fields by reflection, not through the setters. A key that is absent or
 * null therefore leaves its boxed field null, and unboxing it throws NullPointerException. Each
 * nested object sits beside a flat id (customerId with customer, deviceId with device, and so on),
 * and no setter keeps the pair in step. Object-typed fields take whatever JSON type arrives.
 */
package com.telvidor.aqu.models.CustomerHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Readings {

    /**
     * String id, like Device's, while Pond and PondCulture use Integer ids; a numeric JSON id is
     * still accepted and kept as text, so 12 becomes "12".
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Integer, so JSON 28 reads as 28 while 28.5 makes Gson throw and the whole reading fails to
     * decode; pH and do2 below are Double and keep their fractions.
     */
    @SerializedName("temperature")
    @Expose
    private Integer temperature;
    /**
     * The key "pH" is mixed case, and Gson matches it exactly, so "ph" in the JSON leaves this
     * field null.
     */
    @SerializedName("pH")
    @Expose
    private Double pH;
    /**
     * Kept as the raw String from the JSON; no time zone or format is applied here.
     */
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * tankId is Integer while tankNumber further down is a String; they come from separate keys
     * and nothing in this class relates them.
     */
    @SerializedName("tank_id")
    @Expose
    private Integer tankId;
    /**
     * Flat id beside the nested customer object; setting one through its setter leaves the other
     * as it was.
     */
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("farm_site_id")
    @Expose
    private String farmSiteId;
    @SerializedName("person_id")
    @Expose
    private String personId;
    @SerializedName("water_type_id")
    @Expose
    private Integer waterTypeId;
    @SerializedName("soil_type_id")
    @Expose
    private Integer soilTypeId;
    /**
     * String, the same type as Device's id, so deviceId can be compared with device.getId() after
     * null checks.
     */
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("turbidity")
    @Expose
    private Object turbidity;
    @SerializedName("do2")
    @Expose
    private Double do2;
    /**
     * ammonia, salinity and most chemistry values below are Integer, so each must be whole in the
     * JSON; 0.25 makes the parse fail, while a missing value is null rather than 0.
     */
    @SerializedName("ammonia")
    @Expose
    private Integer ammonia;
    @SerializedName("conductivity")
    @Expose
    private Object conductivity;
    @SerializedName("salinity")
    @Expose
    private Integer salinity;
    @SerializedName("tds")
    @Expose
    private Object tds;
    @SerializedName("comment")
    @Expose
    private Object comment;
    /**
     * Object: an extra JSON object here becomes a map of keys to values and an array becomes a
     * list, so callers inspect the runtime type before reading from it.
     */
    @SerializedName("cust_added_params")
    @Expose
    private Object custAddedParams;
    @SerializedName("nitrite")
    @Expose
    private Integer nitrite;
    @SerializedName("calcium")
    @Expose
    private Integer calcium;
    @SerializedName("magnesium")
    @Expose
    private Integer magnesium;
    @SerializedName("hardness")
    @Expose
    private Integer hardness;
    @SerializedName("alkalinity")
    @Expose
    private Integer alkalinity;
    /**
     * Free String; no set of allowed values is enforced here.
     */
    @SerializedName("alkalinity_type")
    @Expose
    private String alkalinityType;
    @SerializedName("carbonate")
    @Expose
    private Integer carbonate;
    @SerializedName("bicarbonate")
    @Expose
    private Integer bicarbonate;
    @SerializedName("tan")
    @Expose
    private Integer tan;
    @SerializedName("uam")
    @Expose
    private Integer uam;
    @SerializedName("ta")
    @Expose
    private Integer ta;
    @SerializedName("sg")
    @Expose
    private Object sg;
    @SerializedName("tank_number")
    @Expose
    private String tankNumber;
    /**
     * Flat id for the nested pondCulture below; both may arrive, either may be null, and no setter
     * copies one into the other.
     */
    @SerializedName("pond_culture_id")
    @Expose
    private Integer pondCultureId;
    @SerializedName("enduser_id")
    @Expose
    private Integer enduserId;
    @SerializedName("recommendation")
    @Expose
    private Object recommendation;
    /**
     * Object, while Device's number is a String; JSON text lands here as a String and a number as
     * a Double, so comparing it with device.getNumber() needs a type check.
     */
    @SerializedName("device_number")
    @Expose
    private Object deviceNumber;
    /**
     * Timestamps stay as the raw Strings sent; no parsing happens here, so any ordering or
     * conversion is left to the caller.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("enduser")
    @Expose
    private Enduser enduser;
    /**
     * Nested Device decoded by the same Gson rules, so its fields follow Device's types; an absent
     * device key leaves this null.
     */
    @SerializedName("device")
    @Expose
    private Device device;
    @SerializedName("pond")
    @Expose
    private Pond pond;
    @SerializedName("pondCulture")
    @Expose
    private PondCulture pondCulture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getTemperature() {
        return temperature;
    }

    public void setTemperature(Integer temperature) {
        this.temperature = temperature;
    }

    public Double getPH() {
        return pH;
    }

    public void setPH(Double pH) {
        this.pH = pH;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getTankId() {
        return tankId;
    }

    public void setTankId(Integer tankId) {
        this.tankId = tankId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getFarmSiteId() {
        return farmSiteId;
    }

    public void setFarmSiteId(String farmSiteId) {
        this.farmSiteId = farmSiteId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public Integer getWaterTypeId() {
        return waterTypeId;
    }

    public void setWaterTypeId(Integer waterTypeId) {
        this.waterTypeId = waterTypeId;
    }

    public Integer getSoilTypeId() {
        return soilTypeId;
    }

    public void setSoilTypeId(Integer soilTypeId) {
        this.soilTypeId = soilTypeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Object getTurbidity() {
        return turbidity;
    }

    public void setTurbidity(Object turbidity) {
        this.turbidity = turbidity;
    }

    public Double getDo2() {
        return do2;
    }

    public void setDo2(Double do2) {
        this.do2 = do2;
    }

    public Integer getAmmonia() {
        return ammonia;
    }

    public void setAmmonia(Integer ammonia) {
        this.ammonia = ammonia;
    }

    public Object getConductivity() {
        return conductivity;
    }

    public void setConductivity(Object conductivity) {
        this.conductivity = conductivity;
    }

    public Integer getSalinity() {
        return salinity;
    }

    public void setSalinity(Integer salinity) {
        this.salinity = salinity;
    }

    public Object getTds() {
        return tds;
    }

    public void setTds(Object tds) {
        this.tds = tds;
    }

    public Object getComment() {
        return comment;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public Object getCustAddedParams() {
        return custAddedParams;
    }

    public void setCustAddedParams(Object custAddedParams) {
        this.custAddedParams = custAddedParams;
    }

    public Integer getNitrite() {
        return nitrite;
    }

    public void setNitrite(Integer nitrite) {
        this.nitrite = nitrite;
    }

    public Integer getCalcium() {
        return calcium;
    }

    public void setCalcium(Integer calcium) {
        this.calcium = calcium;
    }

    public Integer getMagnesium() {
        return magnesium;
    }

    public void setMagnesium(Integer magnesium) {
        this.magnesium = magnesium;
    }

    public Integer getHardness() {
        return hardness;
    }

    public void setHardness(Integer hardness) {
        this.hardness = hardness;
    }

    public Integer getAlkalinity() {
        return alkalinity;
    }

    public void setAlkalinity(Integer alkalinity) {
        this.alkalinity = alkalinity;
    }

    public String getAlkalinityType() {
        return alkalinityType;
    }

    public void setAlkalinityType(String alkalinityType) {
        this.alkalinityType = alkalinityType;
    }

    public Integer getCarbonate() {
        return carbonate;
    }

    public void setCarbonate(Integer carbonate) {
        this.carbonate = carbonate;
    }

    public Integer getBicarbonate() {
        return bicarbonate;
    }

    public void setBicarbonate(Integer bicarbonate) {
        this.bicarbonate = bicarbonate;
    }

    public Integer getTan() {
        return tan;
    }

    public void setTan(Integer tan) {
        this.tan = tan;
    }

    public Integer getUam() {
        return uam;
    }

    public void setUam(Integer uam) {
        this.uam = uam;
    }

    public Integer getTa() {
        return ta;
    }

    public void setTa(Integer ta) {
        this.ta = ta;
    }

    public Object getSg() {
        return sg;
    }

    public void setSg(Object sg) {
        this.sg = sg;
    }

    public String getTankNumber() {
        return tankNumber;
    }

    public void setTankNumber(String tankNumber) {
        this.tankNumber = tankNumber;
    }

    public Integer getPondCultureId() {
        return pondCultureId;
    }

    public void setPondCultureId(Integer pondCultureId) {
        this.pondCultureId = pondCultureId;
    }

    public Integer getEnduserId() {
        return enduserId;
    }

    public void setEnduserId(Integer enduserId) {
        this.enduserId = enduserId;
    }

    public Object getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(Object recommendation) {
        this.recommendation = recommendation;
    }

    public Object getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(Object deviceNumber) {
        this.deviceNumber = deviceNumber;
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

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Enduser getEnduser() {
        return enduser;
    }

    public void setEnduser(Enduser enduser) {
        this.enduser = enduser;
    }

    /**
     * Nested objects are returned by reference, so changes made through them alter this reading.
     */
    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public Pond getPond() {
        return pond;
    }

    public void setPond(Pond pond) {
        this.pond = pond;
    }

    public PondCulture getPondCulture() {
        return pondCulture;
    }

    public void setPondCulture(PondCulture pondCulture) {
        this.pondCulture = pondCulture;
    }

}
