/*
 * Holds the calorimeterDevice entry of a DeviceData record, mapped by Gson from JSON with the same
 * keys as DeviceDetails, and exposes each value through getters and setters without checks.
 */
package com.telvidor.aqu.models.DeviceDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class TintoDeviceDetails {
    /**
     * A String here while DeviceData's own id is an Integer; they come from separate keys and this
     * class does not link them.
     */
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
     * Boxed Boolean, unlike the primitive in DeviceDetails: an absent or null key leaves it null
     * instead of false.
     */
    @SerializedName("isCalorimeter")
    @Expose
    private Boolean isCalorimeter;


    /**
     * Returns the Boolean itself, so if (x.isCalorimeter()) unboxes and throws
     * NullPointerException when the key was missing; Boolean.TRUE.equals(x.isCalorimeter()) treats
     * null as false.
     */
    public Boolean isCalorimeter() {
        return isCalorimeter;
    }

    public void setIsCalorimeter(Boolean calorimeter) {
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
