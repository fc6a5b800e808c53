/*
 * Maps one culture record, nested in a pond's culture list, from JSON onto Java fields via Gson.
 * It carries plain ids and counts, raw date strings, untyped fields for values of varying shape,
 * and four nested lookup objects for water, soil, culture category and species. Every accessor
 * only reads or replaces a field; nothing converts, validates or keeps the ids and their nested
 * objects in step.
 */
package com.telvidor.aqu.models.DashboardPondCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PondCultureDatum {
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("culture_category_id")
    @Expose
    private Integer PondCountCultureCategoryId;
    @SerializedName("water_type_id")
    @Expose
    private Integer PondCountWaterTypeId;
    @SerializedName("soil_type_id")
    @Expose
    private Integer PondCountSoilTypeId;
    @SerializedName("species_type_id")
    @Expose
    private Integer PondCountSpeciesTypeId;
    /**
     * Counts, sizes and the culture age are Integer: a missing key leaves null, and a fractional
     * or out-of-int-range number makes Gson throw JsonSyntaxException for the whole record, e.g.
     * 12.5 for stocking_size fails.
     */
    @SerializedName("pond_culture_age")
    @Expose
    private Integer pondCultureAge;
    /**
     * Start and end dates are raw strings; no ordering between them is checked, and either stays
     * null when its key is absent.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    @SerializedName("stocking_size")
    @Expose
    private Integer stockingSize;
    @SerializedName("stocking_count")
    @Expose
    private Integer stockingCount;
    @SerializedName("produce_size")
    @Expose
    private Integer produceSize;
    @SerializedName("produce_count")
    @Expose
    private Integer produceCount;
    /**
     * Object-typed fields such as stage take whatever JSON arrives: a number becomes Double, text
     * a String, an object a Map, an array a List, so callers must test the runtime type.
     */
    @SerializedName("stage")
    @Expose
    private Object stage;
    /**
     * Nothing here ties pondId to the id of the pond whose list contains this record.
     */
    @SerializedName("pond_id")
    @Expose
    private Integer pondId;
    @SerializedName("bonus_count")
    @Expose
    private Integer bonusCount;
    @SerializedName("bonus_size")
    @Expose
    private Integer bonusSize;
    @SerializedName("culture_type_id")
    @Expose
    private Object cultureTypeId;
    /**
     * Stocking date and time are untyped, unlike start_date, so they may come back as String,
     * Double or Map depending on what the JSON holds.
     */
    @SerializedName("date_of_stocking")
    @Expose
    private Object dateOfStocking;
    @SerializedName("time_of_stocking")
    @Expose
    private Object timeOfStocking;
    @SerializedName("pl_size")
    @Expose
    private Object plSize;
    @SerializedName("name_of_the_hatchery")
    @Expose
    private Object nameOfTheHatchery;
    @SerializedName("salinity_at_stocking")
    @Expose
    private Object salinityAtStocking;
    /**
     * Timestamps stay as the raw JSON text.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * Each nested lookup object is filled from its own key, independently of the matching id field
     * above, so the two can disagree or one can be null while the other is set.
     */
    @SerializedName("PondCountWaterType")
    @Expose
    private PondCountWaterType PondCountWaterType;
    @SerializedName("PondCountSoilType")
    @Expose
    private PondCountSoilType PondCountSoilType;
    @SerializedName("PondCountCultureCategory")
    @Expose
    private PondCountCultureCategory PondCountCultureCategory;
    @SerializedName("PondCountSpeciesType")
    @Expose
    private PondCountSpeciesType PondCountSpeciesType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPondCountCultureCategoryId() {
        return PondCountCultureCategoryId;
    }

    /**
     * The parameter shadows the field, so this. is required for the assignment to reach the field.
     */
    public void setPondCountCultureCategoryId(Integer PondCountCultureCategoryId) {
        this.PondCountCultureCategoryId = PondCountCultureCategoryId;
    }

    public Integer getPondCountWaterTypeId() {
        return PondCountWaterTypeId;
    }

    public void setPondCountWaterTypeId(Integer PondCountWaterTypeId) {
        this.PondCountWaterTypeId = PondCountWaterTypeId;
    }

    public Integer getPondCountSoilTypeId() {
        return PondCountSoilTypeId;
    }

    public void setPondCountSoilTypeId(Integer PondCountSoilTypeId) {
        this.PondCountSoilTypeId = PondCountSoilTypeId;
    }

    public Integer getPondCountSpeciesTypeId() {
        return PondCountSpeciesTypeId;
    }

    public void setPondCountSpeciesTypeId(Integer PondCountSpeciesTypeId) {
        this.PondCountSpeciesTypeId = PondCountSpeciesTypeId;
    }

    /**
     * Returns the age as sent; nothing here computes it from the dates.
     */
    public Integer getPondCultureAge() {
        return pondCultureAge;
    }

    public void setPondCultureAge(Integer pondCultureAge) {
        this.pondCultureAge = pondCultureAge;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getStockingSize() {
        return stockingSize;
    }

    public void setStockingSize(Integer stockingSize) {
        this.stockingSize = stockingSize;
    }

    public Integer getStockingCount() {
        return stockingCount;
    }

    public void setStockingCount(Integer stockingCount) {
        this.stockingCount = stockingCount;
    }

    public Integer getProduceSize() {
        return produceSize;
    }

    public void setProduceSize(Integer produceSize) {
        this.produceSize = produceSize;
    }

    public Integer getProduceCount() {
        return produceCount;
    }

    public void setProduceCount(Integer produceCount) {
        this.produceCount = produceCount;
    }

    public Object getStage() {
        return stage;
    }

    public void setStage(Object stage) {
        this.stage = stage;
    }

    /**
     * Returns null when pond_id was absent from the JSON.
     */
    public Integer getPondId() {
        return pondId;
    }

    public void setPondId(Integer pondId) {
        this.pondId = pondId;
    }

    public Integer getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(Integer bonusCount) {
        this.bonusCount = bonusCount;
    }

    public Integer getBonusSize() {
        return bonusSize;
    }

    public void setBonusSize(Integer bonusSize) {
        this.bonusSize = bonusSize;
    }

    public Object getCultureTypeId() {
        return cultureTypeId;
    }

    public void setCultureTypeId(Object cultureTypeId) {
        this.cultureTypeId = cultureTypeId;
    }

    public Object getDateOfStocking() {
        return dateOfStocking;
    }

    public void setDateOfStocking(Object dateOfStocking) {
        this.dateOfStocking = dateOfStocking;
    }

    public Object getTimeOfStocking() {
        return timeOfStocking;
    }

    public void setTimeOfStocking(Object timeOfStocking) {
        this.timeOfStocking = timeOfStocking;
    }

    public Object getPlSize() {
        return plSize;
    }

    public void setPlSize(Object plSize) {
        this.plSize = plSize;
    }

    public Object getNameOfTheHatchery() {
        return nameOfTheHatchery;
    }

    public void setNameOfTheHatchery(Object nameOfTheHatchery) {
        this.nameOfTheHatchery = nameOfTheHatchery;
    }

    public Object getSalinityAtStocking() {
        return salinityAtStocking;
    }

    public void setSalinityAtStocking(Object salinityAtStocking) {
        this.salinityAtStocking = salinityAtStocking;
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

    /**
     * Java resolves the bare name PondCountWaterType in an expression to the field, not the type,
     * so this returns the field.
     */
    public PondCountWaterType getPondCountWaterType() {
        return PondCountWaterType;
    }

    /**
     * The parameter shadows the field of the same name, so the this. prefix is what stores it;
     * dropping it would assign the parameter to itself and leave the field unchanged.
     */
    public void setPondCountWaterType(PondCountWaterType PondCountWaterType) {
        this.PondCountWaterType = PondCountWaterType;
    }

    public PondCountSoilType getPondCountSoilType() {
        return PondCountSoilType;
    }

    public void setPondCountSoilType(PondCountSoilType PondCountSoilType) {
        this.PondCountSoilType = PondCountSoilType;
    }

    public PondCountCultureCategory getPondCountCultureCategory() {
        return PondCountCultureCategory;
    }

    public void setPondCountCultureCategory(PondCountCultureCategory PondCountCultureCategory) {
        this.PondCountCultureCategory = PondCountCultureCategory;
    }

    public PondCountSpeciesType getPondCountSpeciesType() {
        return PondCountSpeciesType;
    }

    public void setPondCountSpeciesType(PondCountSpeciesType PondCountSpeciesType) {
        this.PondCountSpeciesType = PondCountSpeciesType;
    }

}
