/*
 * Holds the device part of a DeviceData record as Gson maps it from JSON, each field tied to its
 * key by @SerializedName and reachable through plain getters and setters.
 */
package com.telvidor.aqu.models.DeviceDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class DeviceDetails {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("serial_number")
    @Expose
    private String serialNumber;
    @SerializedName("device_model_id")
    @Expose
    private Integer deviceModelId;
    @SerializedName("number")
    @Expose
    private String number;
    /**
     * Dates stay as the raw JSON strings; nothing parses them, so any ordering or date arithmetic
     * needs a parse by the caller.
     */
    @SerializedName("manufactured_date")
    @Expose
    private String manufacturedDate;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * A primitive boolean, so when the key is absent or null Gson leaves it at false rather than
     * null; this differs from the boxed field under the same key in TintoDeviceDetails.
     */
    @SerializedName("isCalorimeter")
    @Expose
    private boolean isCalorimeter;


    /**
     * Named in the is-style for a boolean, so the matching setter is setCalorimeter rather than
     * setIsCalorimeter as in TintoDeviceDetails.
     */
    public boolean isCalorimeter() {
        return isCalorimeter;
    }

    public void setCalorimeter(boolean calorimeter) {
        isCalorimeter = calorimeter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public Integer getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(Integer deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getManufacturedDate() {
        return manufacturedDate;
    }

    public void setManufacturedDate(String manufacturedDate) {
        this.manufacturedDate = manufacturedDate;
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

}
