/*
 * Carries one pond culture as decoded from JSON by Gson: flat ids, dates, stocking and produce
 * figures, plus nested waterType, soilType, cultureCategory and speciesType objects. Gson writes
 * the private fields by reflection, never through the setters, so any key that is absent or null
 * leaves its field null. Each nested object sits beside a flat id (waterTypeId with waterType, and
 * so on), and nothing keeps the pair in step. A caller can therefore see an id with a null object,
 * or the reverse. Seven fields are typed Object and hold whatever JSON type arrives.
 */
package com.telvidor.aqu.models.CustomerHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PondCulture {

    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Integer foreign id; when the JSON carries 4.0, Gson accepts it as 4, but 4.5 fails the
     * parse.
     */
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
    /**
     * Integer with no unit or bound enforced here; a negative or null age passes through
     * unchanged.
     */
    @SerializedName("pond_culture_age")
    @Expose
    private Integer pondCultureAge;
    /**
     * Dates stay as raw Strings with no parsing or format check, so any ordering or arithmetic on
     * startDate and endDate is up to the caller; endDate is null when its key is absent.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Stocking and produce figures are Integer: a value past 2147483647, such as 3000000000, does
     * not fit an int and makes Gson fail the parse instead of wrapping.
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
    @SerializedName("stage")
    @Expose
    private Object stage;
    /**
     * Integer, the same type as Pond's id, so the two can be compared with equals once both are
     * checked for null.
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
     * Object, unlike the String startDate; a JSON date string lands here as a String and a number
     * as a Double, so callers test the type before formatting.
     */
    @SerializedName("date_of_stocking")
    @Expose
    private Object dateOfStocking;
    @SerializedName("time_of_stocking")
    @Expose
    private Object timeOfStocking;
    /**
     * Object like the other stocking details below, so JSON 15 arrives as Double 15.0, not Integer
     * 15.
     */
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
     * Nested keys are camelCase while the flat ones are snake_case, so waterType and water_type_id
     * are two separate JSON keys that fill two separate fields.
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
    /**
     * The getter returns this nested object by reference, so edits to it show through this
     * culture.
     */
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
