/*
 * Holds one pond culture record as Gson reads it from JSON. Each field is bound to its JSON key by
 * @SerializedName, and Gson fills the fields directly, so the getters and setters only read and
 * replace values and do no conversion or checking. Timestamps and the start date stay as raw
 * strings, and counts and sizes are boxed Integers. Several fields are typed Object, so their Java
 * type depends on what the JSON carries. Four related records are nested as objects next to their
 * numeric ids, and nothing here keeps a nested object and its id in step.
 */
package com.telvidor.aqu.models.FarmSiteDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmSitePondCultureDatum {

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value: a string stays a String, a
     * number becomes a Double, an object becomes a map and an array becomes a list. JSON null or a
     * missing key leaves null. Callers must test with instanceof before casting, and the same
     * holds for every Object field below.
     */
    @SerializedName("name_of_the_hatchery")
    @Expose
    private Object nameOfTheHatchery;
    @SerializedName("pl_size")
    @Expose
    private Object plSize;
    @SerializedName("time_of_stocking")
    @Expose
    private Object timeOfStocking;
    @SerializedName("date_of_stocking")
    @Expose
    private Object dateOfStocking;
    @SerializedName("culture_type_id")
    @Expose
    private Object cultureTypeId;
    /**
     * Boxed Integer, so a missing key or JSON null gives null rather than 0, and unboxing it into
     * an int throws NullPointerException. A fractional number such as 2.5 makes the whole parse
     * fail. The same applies to the other Integer fields.
     */
    @SerializedName("bonus_size")
    @Expose
    private Integer bonusSize;
    @SerializedName("bonus_count")
    @Expose
    private Integer bonusCount;
    @SerializedName("produce_count")
    @Expose
    private Integer produceCount;
    @SerializedName("produce_size")
    @Expose
    private Integer produceSize;
    @SerializedName("salinity_at_stocking")
    @Expose
    private Object salinityAtStocking;
    @SerializedName("stocking_count")
    @Expose
    private Integer stockingCount;
    @SerializedName("stocking_size")
    @Expose
    private Integer stockingSize;
    @SerializedName("end_date")
    @Expose
    private Object endDate;
    /**
     * Kept as the raw text the JSON carries, with no date parsing here, so any format check falls
     * to the caller. Unlike end_date, which is Object, this always comes back as a String or null.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("pond_culture_age")
    @Expose
    private Integer pondCultureAge;
    /**
     * Read from species_type_id. The nested FarmSiteSpeciesType object is a separate key and the
     * two are filled independently, so they can disagree, or one can be null while the other is
     * set.
     */
    @SerializedName("species_type_id")
    @Expose
    private Integer FarmSiteSpeciesTypeId;
    @SerializedName("soil_type_id")
    @Expose
    private Integer FarmSiteSoilTypeId;
    @SerializedName("culture_category_id")
    @Expose
    private Integer cultureCategoryId;
    @SerializedName("water_type_id")
    @Expose
    private Integer FarmSiteWaterTypeId;
    @SerializedName("stage")
    @Expose
    private Object stage;
    @SerializedName("pond_id")
    @Expose
    private Integer pondId;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cultureCategory")
    @Expose
    private FarmSiteCultureCategory cultureCategory;
    /**
     * The field has the same name as its type. Inside this class, the bare name
     * FarmSiteSpeciesType used in an expression refers to the field, not the class.
     */
    @SerializedName("FarmSiteSpeciesType")
    @Expose
    private FarmSiteSpeciesType FarmSiteSpeciesType;
    @SerializedName("FarmSiteSoilType")
    @Expose
    private FarmSiteSoilType FarmSiteSoilType;
    @SerializedName("FarmSiteWaterType")
    @Expose
    private FarmSiteWaterType FarmSiteWaterType;

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Object getNameOfTheHatchery() {
        return nameOfTheHatchery;
    }

    public void setNameOfTheHatchery(Object nameOfTheHatchery) {
        this.nameOfTheHatchery = nameOfTheHatchery;
    }

    public Object getPlSize() {
        return plSize;
    }

    public void setPlSize(Object plSize) {
        this.plSize = plSize;
    }

    public Object getTimeOfStocking() {
        return timeOfStocking;
    }

    public void setTimeOfStocking(Object timeOfStocking) {
        this.timeOfStocking = timeOfStocking;
    }

    public Object getDateOfStocking() {
        return dateOfStocking;
    }

    public void setDateOfStocking(Object dateOfStocking) {
        this.dateOfStocking = dateOfStocking;
    }

    public Object getCultureTypeId() {
        return cultureTypeId;
    }

    public void setCultureTypeId(Object cultureTypeId) {
        this.cultureTypeId = cultureTypeId;
    }

    public Integer getBonusSize() {
        return bonusSize;
    }

    public void setBonusSize(Integer bonusSize) {
        this.bonusSize = bonusSize;
    }

    public Integer getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(Integer bonusCount) {
        this.bonusCount = bonusCount;
    }

    public Integer getProduceCount() {
        return produceCount;
    }

    public void setProduceCount(Integer produceCount) {
        this.produceCount = produceCount;
    }

    public Integer getProduceSize() {
        return produceSize;
    }

    public void setProduceSize(Integer produceSize) {
        this.produceSize = produceSize;
    }

    public Object getSalinityAtStocking() {
        return salinityAtStocking;
    }

    public void setSalinityAtStocking(Object salinityAtStocking) {
        this.salinityAtStocking = salinityAtStocking;
    }

    public Integer getStockingCount() {
        return stockingCount;
    }

    public void setStockingCount(Integer stockingCount) {
        this.stockingCount = stockingCount;
    }

    public Integer getStockingSize() {
        return stockingSize;
    }

    public void setStockingSize(Integer stockingSize) {
        this.stockingSize = stockingSize;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Integer getPondCultureAge() {
        return pondCultureAge;
    }

    public void setPondCultureAge(Integer pondCultureAge) {
        this.pondCultureAge = pondCultureAge;
    }

    public Integer getFarmSiteSpeciesTypeId() {
        return FarmSiteSpeciesTypeId;
    }

    public void setFarmSiteSpeciesTypeId(Integer FarmSiteSpeciesTypeId) {
        this.FarmSiteSpeciesTypeId = FarmSiteSpeciesTypeId;
    }

    public Integer getFarmSiteSoilTypeId() {
        return FarmSiteSoilTypeId;
    }

    public void setFarmSiteSoilTypeId(Integer FarmSiteSoilTypeId) {
        this.FarmSiteSoilTypeId = FarmSiteSoilTypeId;
    }

    public Integer getCultureCategoryId() {
        return cultureCategoryId;
    }

    public void setCultureCategoryId(Integer cultureCategoryId) {
        this.cultureCategoryId = cultureCategoryId;
    }

    public Integer getFarmSiteWaterTypeId() {
        return FarmSiteWaterTypeId;
    }

    public void setFarmSiteWaterTypeId(Integer FarmSiteWaterTypeId) {
        this.FarmSiteWaterTypeId = FarmSiteWaterTypeId;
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public FarmSiteCultureCategory getCultureCategory() {
        return cultureCategory;
    }

    public void setCultureCategory(FarmSiteCultureCategory cultureCategory) {
        this.cultureCategory = cultureCategory;
    }

    public FarmSiteSpeciesType getFarmSiteSpeciesType() {
        return FarmSiteSpeciesType;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left is the field. A parameter spelled exactly like the field would assign to itself
     * and leave the field unchanged.
     */
    public void setFarmSiteSpeciesType(FarmSiteSpeciesType farmSiteSpeciesType) {
        FarmSiteSpeciesType = farmSiteSpeciesType;
    }

    public FarmSiteSoilType getFarmSiteSoilType() {
        return FarmSiteSoilType;
    }

    public void setFarmSiteSoilType(FarmSiteSoilType farmSiteSoilType) {
        FarmSiteSoilType = farmSiteSoilType;
    }

    public FarmSiteWaterType getFarmSiteWaterType() {
        return FarmSiteWaterType;
    }

    public void setFarmSiteWaterType(FarmSiteWaterType farmSiteWaterType) {
        FarmSiteWaterType = farmSiteWaterType;
    }

}
