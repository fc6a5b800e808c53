/*
 * Holds one device record as Gson parses it from JSON, with each field bound to a JSON key through
 * @SerializedName, so Java names may differ from the wire names. Nested objects are filled in the
 * same pass: device becomes a DeviceDetails, calorimeterDevice a TintoDeviceDetails, pond a Pond
 * with its list of PondCultureDatum, and saleType a SaleType. Gson writes the fields directly by
 * reflection rather than through the setters, so the accessors only serve code that reads or
 * adjusts the record afterwards. No field is checked or defaulted, and since every field is a
 * reference type, a key missing from the JSON leaves its field null.
 */
package com.telvidor.aqu.models.DeviceDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class DeviceData {
    /**
     * Gson matches only the annotation string "isTrail", so the field name isTrial can change
     * freely but the key must keep matching the JSON; the accessors getIsTrail and setIsTrail
     * follow the key's spelling, not the field's.
     */
    @SerializedName("isTrail")
    @Expose
    private Boolean isTrial;

    public String getPairedDeviceId() {
        return pairedDeviceId;
    }

    public void setPairedDeviceId(String pairedDeviceId) {
        this.pairedDeviceId = pairedDeviceId;
    }

    /**
     * Declared after its accessors; Gson binds by the annotation, not by declaration order, so
     * where the field sits changes nothing.
     */
    @SerializedName("paired_device_id")
    @Expose
    private String pairedDeviceId;

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    /**
     * Typed Object, so with Gson's default settings a JSON string arrives as String, a number as
     * Double and a nested object as a map; callers must check the runtime type before casting.
     */
    @SerializedName("device_name")
    @Expose
    private Object deviceName;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("sale_type_id")
    @Expose
    private Integer saleTypeId;
    @SerializedName("business_id")
    @Expose
    private String businessId;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("saleType")
    @Expose
    private SaleType saleType;
    @SerializedName("device")
    @Expose
    private DeviceDetails device;
    @SerializedName("isMaster")
    @Expose
    private Boolean isMaster;
    @SerializedName("isAssigned")
    @Expose
    private Boolean isAssigned;
    @SerializedName("pond_id")
    @Expose
    private Integer pondId;
    /**
     * Boxed Integer: an absent or null key gives null, and a JSON value with a fractional part
     * makes Gson throw and fails the parse of the whole record.
     */
    @SerializedName("test_interval")
    @Expose
    private Integer testInterval;
    @SerializedName("isContinuousMonitoring")
    @Expose
    private Boolean isContinuousMonitoring;
    /**
     * Parsed independently of pondId above; nothing here checks that pond.getId() equals pondId.
     */
    @SerializedName("pond")
    @Expose
    private Pond pond;
    @SerializedName("calorimeterDevice")
    @Expose
    private TintoDeviceDetails calorimeterDevice;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Object getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(Object deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getSaleTypeId() {
        return saleTypeId;
    }

    public void setSaleTypeId(Integer saleTypeId) {
        this.saleTypeId = saleTypeId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    public SaleType getSaleType() {
        return saleType;
    }

    public void setSaleType(SaleType saleType) {
        this.saleType = saleType;
    }

    public DeviceDetails getDevice() {
        return device;
    }

    public void setDevice(DeviceDetails device) {
        this.device = device;
    }

    public Boolean getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(Boolean isMaster) {
        this.isMaster = isMaster;
    }

    public Boolean getIsTrail() {
        return isTrial;
    }

    public void setIsTrail(Boolean isTrail) {
        this.isTrial = isTrail;
    }

    public Boolean getIsAssigned() {
        return isAssigned;
    }

    public void setIsAssigned(Boolean isAssigned) {
        this.isAssigned = isAssigned;
    }

    public Integer getPondId() {
        return pondId;
    }

    public void setPondId(Integer pondId) {
        this.pondId = pondId;
    }

    public Integer getTestInterval() {
        return testInterval;
    }

    public void setTestInterval(Integer testInterval) {
        this.testInterval = testInterval;
    }

    public Boolean getIsContinuousMonitoring() {
        return isContinuousMonitoring;
    }

    public void setIsContinuousMonitoring(Boolean isContinuousMonitoring) {
        this.isContinuousMonitoring = isContinuousMonitoring;
    }

    public Pond getPond() {
        return pond;
    }

    public void setPond(Pond pond) {
        this.pond = pond;
    }

    public TintoDeviceDetails getCalorimeterDevice() {
        return calorimeterDevice;
    }

    public void setCalorimeterDevice(TintoDeviceDetails calorimeterDevice) {
        this.calorimeterDevice = calorimeterDevice;
    }
}
