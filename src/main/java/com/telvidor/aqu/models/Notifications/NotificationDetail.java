/*
 * Carries the details of a single notification that Gson fills from JSON, matching each field to
 * the key in its @SerializedName. The fields mix three storage choices that act differently on
 * missing data. Primitive int fields read as 0 when a key is absent or null, boxed Double fields
 * read as null, and Object fields take whatever JSON type arrives. The class only stores and
 * returns values; the getters and setters do no validation and no conversion. Some fields are
 * declared between methods, which makes no difference to Gson because it finds fields by
 * reflection and ignores their order in the source.
 */
package com.telvidor.aqu.models.Notifications;

import com.google.gson.annotations.SerializedName;

public class NotificationDetail {
    /**
     * A String, so the batch number stays exactly as sent, including any leading zeros or letters.
     * Each batch number here has a matching alias field, and the two are mapped separately.
     */
    @SerializedName("lrBatchNumber")
    private String lrBatchNumber;

    public String getLrBatchNumber() {
        return lrBatchNumber;
    }

    public void setLrBatchNumber(String lrBatchNumber) {
        this.lrBatchNumber = lrBatchNumber;
    }

    public String getPlrBatchNumber() {
        return plrBatchNumber;
    }

    public void setPlrBatchNumber(String plrBatchNumber) {
        this.plrBatchNumber = plrBatchNumber;
    }

    /**
     * Declared after its own accessors; this placement has no effect on how Gson maps the field.
     */
    @SerializedName("plrBatchNumber")
    private String plrBatchNumber;

    /**
     * A primitive int: a missing key or JSON null leaves it at 0, so a real reading of 0 cannot be
     * told apart from no reading. A fractional value such as 7.5 makes Gson throw during parsing.
     */
    @SerializedName("orp")
    private int orp;

    /**
     * A String id: Gson also accepts a JSON number for this field and stores its text, so 42
     * arrives as "42".
     */
    @SerializedName("id")
    private String id;

    @SerializedName("tds")
    private int tds;

    @SerializedName("personId")
    private String personId;

    @SerializedName("pondCultureId")
    private int pondCultureId;

    /**
     * Boxed Double, unlike the int readings around it, so an absent value is null; unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("pH")
    private Double pH;

    /**
     * An int, so a decimal temperature such as 28.5 in the JSON makes parsing fail instead of
     * rounding the value.
     */
    @SerializedName("temperature")
    private int temperature;

    @SerializedName("time")
    private String time;

    /**
     * Numeric id of the tank; the separate tankNumber field holds its label as a String, and
     * neither is derived from the other.
     */
    @SerializedName("tankId")
    private int tankId;

    @SerializedName("farmSiteId")
    private String farmSiteId;

    @SerializedName("locationTrackerId")
    private String locationTrackerId;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("createdBy")
    private String createdBy;

    @SerializedName("updatedBy")
    private String updatedBy;

    /**
     * Kept as raw strings; any time zone or format handling has to happen wherever the value is
     * read.
     */
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("updatedAt")
    private String updatedAt;

    @SerializedName("waterTypeId")
    private int waterTypeId;

    @SerializedName("soilTypeId")
    private int soilTypeId;

    @SerializedName("turbidity")
    private Double turbidity;

    @SerializedName("do2")
    private Double do2;


    @SerializedName("conductivity")
    private Double conductivity;

    /**
     * A single String: if the server sends a JSON object or array for this key instead of a
     * string, Gson throws a syntax error for the whole notification.
     */
    @SerializedName("custAddedParams")
    private String custAddedParams;

    @SerializedName("comment")
    private String comment;

    @SerializedName("nitrite")
    private int nitrite;

    @SerializedName("tan")
    private int tan;

    @SerializedName("sg")
    private Double sg;

    @SerializedName("uam")
    private int uam;

    /**
     * Typed as Object, so the value's runtime type depends on the JSON: a LinkedTreeMap for an
     * object, an ArrayList for an array, a Double for a number, a String for text, or null.
     * Callers must check with instanceof before casting.
     */
    @SerializedName("recommendation")
    private Object recommendation;

    @SerializedName("tankNumber")
    private String tankNumber;

    @SerializedName("deviceNumber")
    private String deviceNumber;

    @SerializedName("processId")
    private int processId;

    public Double getSalinity() {
        return salinity;
    }

    public void setSalinity(Double salinity) {
        this.salinity = salinity;
    }

    /**
     * Declared after its accessors, like plrBatchNumber; Gson still maps it to the "salinity" key.
     */
    @SerializedName("salinity")
    private Double salinity;

    /**
     * A JSON true or false arrives here as a Boolean, but a string or number would also be
     * accepted, so Boolean.TRUE.equals(value) is safer than a cast.
     */
    @SerializedName("isPreparatory")
    private Object isPreparatory;

    @SerializedName("alkalinity")
    private int alkalinity;

    /**
     * Primitive int, so 0 is the value both for "absent" and for an interval that really is 0.
     */
    @SerializedName("timeInterval")
    private int timeInterval;

    @SerializedName("testType")
    private int testType;

    @SerializedName("sourceBatchNumber")
    private String sourceBatchNumber;

    /**
     * Typed as Object for the same reason as isPreparatory, so the same instanceof checks apply.
     */
    @SerializedName("isBH")
    private Object isBH;

    @SerializedName("processBatchNumber")
    private String processBatchNumber;

    @SerializedName("productionUnitId")
    private int productionUnitId;

    @SerializedName("shedId")
    private int shedId;

    @SerializedName("sectionId")
    private int sectionId;

    @SerializedName("sourceBatchAlias")
    private String sourceBatchAlias;

    @SerializedName("matingBatchAlias")
    private String matingBatchAlias;

    @SerializedName("spawningBatchNumber")
    private String spawningBatchNumber;

    @SerializedName("spawningBatchAlias")
    private String spawningBatchAlias;

    @SerializedName("plrBatchAlias")
    private String plrBatchAlias;

    @SerializedName("lrBatchAlias")
    private String lrBatchAlias;

    /**
     * Separate from processId; both are ints that default to 0, and this class never relates the
     * two values.
     */
    @SerializedName("processCode")
    private int processCode;

    @SerializedName("isCalorimeter")
    private Object isCalorimeter;

    /**
     * Like the other Object fields, its type depends on the JSON; a nested object arrives as a
     * LinkedTreeMap, not as a typed class.
     */
    @SerializedName("quickTest")
    private Object quickTest;

    @SerializedName("rearingBatchNumber")
    private String rearingBatchNumber;

    @SerializedName("rearingBatchAlias")
    private String rearingBatchAlias;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public Double getpH() {
        return pH;
    }

    public void setpH(Double pH) {
        this.pH = pH;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTankId() {
        return tankId;
    }

    public void setTankId(int tankId) {
        this.tankId = tankId;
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

    public int getWaterTypeId() {
        return waterTypeId;
    }

    public void setWaterTypeId(int waterTypeId) {
        this.waterTypeId = waterTypeId;
    }

    public int getSoilTypeId() {
        return soilTypeId;
    }

    public void setSoilTypeId(int soilTypeId) {
        this.soilTypeId = soilTypeId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Double getTurbidity() {
        return turbidity;
    }

    public void setTurbidity(Double turbidity) {
        this.turbidity = turbidity;
    }

    public Double getDo2() {
        return do2;
    }

    public void setDo2(Double do2) {
        this.do2 = do2;
    }

    public Double getConductivity() {
        return conductivity;
    }

    public void setConductivity(Double conductivity) {
        this.conductivity = conductivity;
    }

    public int getTds() {
        return tds;
    }

    public void setTds(int tds) {
        this.tds = tds;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCustAddedParams() {
        return custAddedParams;
    }

    public void setCustAddedParams(String custAddedParams) {
        this.custAddedParams = custAddedParams;
    }

    public int getNitrite() {
        return nitrite;
    }

    public void setNitrite(int nitrite) {
        this.nitrite = nitrite;
    }

    public int getAlkalinity() {
        return alkalinity;
    }

    public void setAlkalinity(int alkalinity) {
        this.alkalinity = alkalinity;
    }

    public int getTan() {
        return tan;
    }

    public void setTan(int tan) {
        this.tan = tan;
    }

    public int getUam() {
        return uam;
    }

    public void setUam(int uam) {
        this.uam = uam;
    }

    public Double getSg() {
        return sg;
    }

    public void setSg(Double sg) {
        this.sg = sg;
    }

    public int getOrp() {
        return orp;
    }

    public void setOrp(int orp) {
        this.orp = orp;
    }

    public String getTankNumber() {
        return tankNumber;
    }

    public void setTankNumber(String tankNumber) {
        this.tankNumber = tankNumber;
    }

    public int getPondCultureId() {
        return pondCultureId;
    }

    public void setPondCultureId(int pondCultureId) {
        this.pondCultureId = pondCultureId;
    }

    /**
     * Returns the raw deserialized value, which can be a map, list, number, string or null
     * depending on the response.
     */
    public Object getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(Object recommendation) {
        this.recommendation = recommendation;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    /**
     * Returns Object, so using it as a flag needs a type check first; a direct cast to Boolean
     * throws ClassCastException if a string arrives.
     */
    public Object getIsPreparatory() {
        return isPreparatory;
    }

    public void setIsPreparatory(Object isPreparatory) {
        this.isPreparatory = isPreparatory;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public int getTestType() {
        return testType;
    }

    public void setTestType(int testType) {
        this.testType = testType;
    }

    public String getSourceBatchNumber() {
        return sourceBatchNumber;
    }

    public void setSourceBatchNumber(String sourceBatchNumber) {
        this.sourceBatchNumber = sourceBatchNumber;
    }

    public Object getIsBH() {
        return isBH;
    }

    public void setIsBH(Object isBH) {
        this.isBH = isBH;
    }

    public String getProcessBatchNumber() {
        return processBatchNumber;
    }

    public void setProcessBatchNumber(String processBatchNumber) {
        this.processBatchNumber = processBatchNumber;
    }

    public int getProductionUnitId() {
        return productionUnitId;
    }

    public void setProductionUnitId(int productionUnitId) {
        this.productionUnitId = productionUnitId;
    }

    public int getShedId() {
        return shedId;
    }

    public void setShedId(int shedId) {
        this.shedId = shedId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public String getSourceBatchAlias() {
        return sourceBatchAlias;
    }

    public void setSourceBatchAlias(String sourceBatchAlias) {
        this.sourceBatchAlias = sourceBatchAlias;
    }

    public String getMatingBatchAlias() {
        return matingBatchAlias;
    }

    public void setMatingBatchAlias(String matingBatchAlias) {
        this.matingBatchAlias = matingBatchAlias;
    }

    public String getSpawningBatchNumber() {
        return spawningBatchNumber;
    }

    public void setSpawningBatchNumber(String spawningBatchNumber) {
        this.spawningBatchNumber = spawningBatchNumber;
    }

    public String getPlrBatchAlias() {
        return plrBatchAlias;
    }

    public void setPlrBatchAlias(String plrBatchAlias) {
        this.plrBatchAlias = plrBatchAlias;
    }

    public String getLrBatchAlias() {
        return lrBatchAlias;
    }

    public void setLrBatchAlias(String lrBatchAlias) {
        this.lrBatchAlias = lrBatchAlias;
    }

    public String getSpawningBatchAlias() {
        return spawningBatchAlias;
    }

    public void setSpawningBatchAlias(String spawningBatchAlias) {
        this.spawningBatchAlias = spawningBatchAlias;
    }

    public int getProcessCode() {
        return processCode;
    }

    public void setProcessCode(int processCode) {
        this.processCode = processCode;
    }

    public Object getIsCalorimeter() {
        return isCalorimeter;
    }

    public void setIsCalorimeter(Object isCalorimeter) {
        this.isCalorimeter = isCalorimeter;
    }

    public Object getQuickTest() {
        return quickTest;
    }

    public void setQuickTest(Object quickTest) {
        this.quickTest = quickTest;
    }

    public String getRearingBatchNumber() {
        return rearingBatchNumber;
    }

    public void setRearingBatchNumber(String rearingBatchNumber) {
        this.rearingBatchNumber = rearingBatchNumber;
    }

    public String getRearingBatchAlias() {
        return rearingBatchAlias;
    }

    public void setRearingBatchAlias(String rearingBatchAlias) {
        this.rearingBatchAlias = rearingBatchAlias;
    }

    /**
     * Returns the String exactly as received, or null when the key was missing.
     */
    public String getLocationTrackerId() {
        return locationTrackerId;
    }

    public void setLocationTrackerId(String locationTrackerId) {
        this.locationTrackerId = locationTrackerId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the raw timestamp string unchanged, or null when the JSON had no "updatedAt" key.
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
