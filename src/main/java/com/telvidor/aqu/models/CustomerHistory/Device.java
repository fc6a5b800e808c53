/*
 * Carries one device as decoded from JSON by Gson, which matches each key named in @SerializedName
 * to a private field by reflection, never calling the setters, and leaves any key that is absent
 * or null as a null field.
 */
package com.telvidor.aqu.models.CustomerHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("serial_number")
    @Expose
    private String serialNumber;
    /**
     * Integer, unlike the String id above, so a JSON value of 7 reads as 7 but 7.5 makes Gson
     * reject the whole parse.
     */
    @SerializedName("device_model_id")
    @Expose
    private Integer deviceModelId;
    @SerializedName("number")
    @Expose
    private String number;
    @SerializedName("manufactured_date")
    @Expose
    private String manufacturedDate;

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

}
