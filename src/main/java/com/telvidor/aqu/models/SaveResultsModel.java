/*
 * Mutable bean that collects the context for saving test results: user, device, farm site, pond
 * culture, species, water and soil types, tank, time and a preparatory flag, plus the
 * CustomerHistoryModel holding the readings. It has no explicit constructor. A new instance
 * therefore has null strings, zero ints, false for isPreparatory and no history model until
 * setters fill them. Every field is private and reached through its getter and setter pair.
 */
package com.telvidor.aqu.models;

public class SaveResultsModel {
    /**
     * Identifiers kept as strings. By contrast, water_type_id and tankId below are ints and read 0
     * rather than null when never set.
     */
    private String userId,device_id, farm_site_id, pond_culture_id, species_type_id, device_number,
            serial_number, alkalinity_type, time, soil_type_id;
    private int  water_type_id;
    /**
     * Both a String tankNumber and an int tankId are kept, and setting one does not change the
     * other.
     */
    private String tankNumber;
    private int tankId;
    /**
     * Exposed as isPreparatory and setPreparatory, so the bean property name is preparatory.
     */
    private boolean isPreparatory;
    /**
     * Stored by reference and not copied by the setter, so later changes to that model are visible
     * here.
     */
    private CustomerHistoryModel customerHistoryModel;

    public CustomerHistoryModel getCustomerHistoryModel() {
        return customerHistoryModel;
    }

    public void setCustomerHistoryModel(CustomerHistoryModel customerHistoryModel) {
        this.customerHistoryModel = customerHistoryModel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTankNumber() {
        return tankNumber;
    }

    public void setTankNumber(String tankNumber) {
        this.tankNumber = tankNumber;
    }

    public int getTankId() {
        return tankId;
    }

    public void setTankId(int tankId) {
        this.tankId = tankId;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getFarm_site_id() {
        return farm_site_id;
    }

    public void setFarm_site_id(String farm_site_id) {
        this.farm_site_id = farm_site_id;
    }

    public String getPond_culture_id() {
        return pond_culture_id;
    }

    public void setPond_culture_id(String pond_culture_id) {
        this.pond_culture_id = pond_culture_id;
    }

    public String getSpecies_type_id() {
        return species_type_id;
    }

    public void setSpecies_type_id(String species_type_id) {
        this.species_type_id = species_type_id;
    }

    public String getDevice_number() {
        return device_number;
    }

    public void setDevice_number(String device_number) {
        this.device_number = device_number;
    }

    public boolean isPreparatory() {
        return isPreparatory;
    }

    public void setPreparatory(boolean preparatory) {
        isPreparatory = preparatory;
    }

    public int getWater_type_id() {
        return water_type_id;
    }

    public void setWater_type_id(int water_type_id) {
        this.water_type_id = water_type_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSoil_type_id() {
        return soil_type_id;
    }

    public void setSoil_type_id(String soil_type_id) {
        this.soil_type_id = soil_type_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getAlkalinity_type() {
        return alkalinity_type;
    }

    public void setAlkalinity_type(String alkalinity_type) {
        this.alkalinity_type = alkalinity_type;
    }
}
