/*
 * Maps one culture run on a pond from JSON through Gson. It holds numeric ids and counts, start
 * and end dates kept as strings, several loosely typed stocking fields, and four nested lookup
 * objects for water type, soil type, culture category and species type. Each id field and its
 * nested object are filled separately from their own keys. Because each setter changes only the
 * field it names, an id and its object can disagree after a set.
 */
package com.telvidor.aqu.models.CustomerHistoryModelclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PondCulture {

    /**
     * Integer fields take whole JSON numbers only; a value like 2.5, or one beyond int range,
     * makes Gson fail the whole parse with a JsonSyntaxException, while a missing key leaves null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("culture_category_id")
    @Expose
    private Integer cultureCategoryId;
    @SerializedName("water_type_id")
    @Expose
    private Integer waterTypeId;
    @SerializedName("soil_type_id")
    @Expose
    private Integer soilTypeId;
    @SerializedName("species_type_id")
    @Expose
    private Integer speciesTypeId;
    @SerializedName("pond_culture_age")
    @Expose
    private Integer pondCultureAge;
    /**
     * Both dates stay as the JSON text, unparsed; an absent end_date leaves endDate null.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Sizes and counts are stored independently, and no total such as size times count is computed
     * here.
     */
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
     * Object fields take Gson's natural type for the JSON value; for example, a stage of 1 comes
     * back as Double 1.0 and text comes back as String, so a cast to Integer throws
     * ClassCastException.
     */
    @SerializedName("stage")
    @Expose
    private Object stage;
    /**
     * pondId is an Integer like Pond.getId, so the two must be compared with equals; with ==, two
     * Integer values of 200 may be different objects and compare unequal.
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
     * dateOfStocking is untyped, unlike startDate, so it may arrive as a String, a number or a
     * nested map depending on the JSON.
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
     * The nested types are read from camelCase keys while their ids use snake_case keys, and a key
     * mismatch leaves the object null without any error.
     */
    @SerializedName("waterType")
    @Expose
    private WaterType waterType;
    @SerializedName("soilType")
    @Expose
    private SoilType soilType;
    @SerializedName("cultureCategory")
    @Expose
    private CultureCategory cultureCategory;
    @SerializedName("speciesType")
    @Expose
    private SpeciesType speciesType;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCultureCategoryId() {
        return cultureCategoryId;
    }

    public void setCultureCategoryId(Integer cultureCategoryId) {
        this.cultureCategoryId = cultureCategoryId;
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

    public Integer getSpeciesTypeId() {
        return speciesTypeId;
    }

    public void setSpeciesTypeId(Integer speciesTypeId) {
        this.speciesTypeId = speciesTypeId;
    }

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

    public WaterType getWaterType() {
        return waterType;
    }

    public void setWaterType(WaterType waterType) {
        this.waterType = waterType;
    }

    public SoilType getSoilType() {
        return soilType;
    }

    public void setSoilType(SoilType soilType) {
        this.soilType = soilType;
    }

    public CultureCategory getCultureCategory() {
        return cultureCategory;
    }

    public void setCultureCategory(CultureCategory cultureCategory) {
        this.cultureCategory = cultureCategory;
    }

    public SpeciesType getSpeciesType() {
        return speciesType;
    }

    public void setSpeciesType(SpeciesType speciesType) {
        this.speciesType = speciesType;
    }

}
