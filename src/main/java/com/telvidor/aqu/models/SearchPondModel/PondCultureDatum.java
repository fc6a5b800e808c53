/*
 * Describes one culture cycle record attached to a pond in the pond search results, as Gson binds
 * it from snake_case JSON keys to camelCase fields. Plain ids such as culture_category_id and
 * species_type_id sit beside the embedded cultureCategory and speciesType objects. Gson fills
 * those objects only when the JSON nests them, so an id may be set while its object is null. The
 * accessors pass values through unchanged. Fields typed Object take whatever JSON value arrives,
 * so readers must check the runtime type before casting.
 */
package com.telvidor.aqu.models.SearchPondModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.CultureCategory.CultureCategory;

public class PondCultureDatum {

    /**
     * Integer fields accept only whole JSON numbers or numeric strings. A value such as 12.5 makes
     * Gson's integer read fail and the whole parse throw, while an absent or null key leaves the
     * field null.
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
     * Start and stocking dates stay as the JSON strings, so any comparison or date arithmetic
     * needs parsing elsewhere.
     */
    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Typed Object, so end_date can be null, a string or any other JSON value. Under Gson's
     * default adapter a number arrives as a Double and an object as a map, so casting straight to
     * String can fail.
     */
    @SerializedName("end_date")
    @Expose
    private Object endDate;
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
    @SerializedName("pond_id")
    @Expose
    private Integer pondId;
    /**
     * bonus_count is Object while bonus_size is Integer, so the two read differently: a count of 5
     * comes back as the Double 5.0, while a size of 5 comes back as the Integer 5.
     */
    @SerializedName("bonus_count")
    @Expose
    private Object bonusCount;
    @SerializedName("bonus_size")
    @Expose
    private Integer bonusSize;
    @SerializedName("culture_type_id")
    @Expose
    private Integer cultureTypeId;
    @SerializedName("date_of_stocking")
    @Expose
    private String dateOfStocking;
    @SerializedName("time_of_stocking")
    @Expose
    private String timeOfStocking;
    /**
     * pl_size, name_of_the_hatchery and salinity_at_stocking are all typed Object like end_date,
     * and carry the same casting caveat.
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
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;
    /**
     * Filled from a nested cultureCategory object when the JSON includes one. It is bound
     * independently of cultureCategoryId, so nothing here checks that the two agree.
     */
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

    /**
     * Returns the raw Object. Test it with instanceof before casting, because its runtime type
     * follows whatever JSON the server sent.
     */
    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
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

    public Object getBonusCount() {
        return bonusCount;
    }

    public void setBonusCount(Object bonusCount) {
        this.bonusCount = bonusCount;
    }

    public Integer getBonusSize() {
        return bonusSize;
    }

    public void setBonusSize(Integer bonusSize) {
        this.bonusSize = bonusSize;
    }

    public Integer getCultureTypeId() {
        return cultureTypeId;
    }

    public void setCultureTypeId(Integer cultureTypeId) {
        this.cultureTypeId = cultureTypeId;
    }

    public String getDateOfStocking() {
        return dateOfStocking;
    }

    public void setDateOfStocking(String dateOfStocking) {
        this.dateOfStocking = dateOfStocking;
    }

    public String getTimeOfStocking() {
        return timeOfStocking;
    }

    public void setTimeOfStocking(String timeOfStocking) {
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

    public CultureCategory getCultureCategory() {
        return cultureCategory;
    }

    public void setCultureCategory(CultureCategory cultureCategory) {
        this.cultureCategory = cultureCategory;
    }

    /**
     * Null when the JSON carried only species_type_id without a nested speciesType object.
     */
    public SpeciesType getSpeciesType() {
        return speciesType;
    }

    public void setSpeciesType(SpeciesType speciesType) {
        this.speciesType = speciesType;
    }

}
