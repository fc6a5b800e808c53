/*
 * Holds one culture entry of a Pond, produced by Gson when it parses the pond's PondCultureData
 * array, with each field bound to a JSON key through @SerializedName. The entry carries its own
 * pondId, read independently of the enclosing Pond and not compared with it here. Most counts and
 * sizes are boxed Integer, several fields whose JSON form varies are typed Object, and the start,
 * stocking and timestamp values are kept as raw strings. Accessors pass values straight through
 * without checks.
 */
package com.telvidor.aqu.models.DeviceDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class PondCultureDatum {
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
    /**
     * Taken from the JSON as given; it is not computed from startDate or dateOfStocking in this
     * class.
     */
    @SerializedName("pond_culture_age")
    @Expose
    private Integer pondCultureAge;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    /**
     * Object rather than String, unlike startDate: a null or missing end date gives null, and a
     * string date arrives as String under Gson's defaults, so callers cast only after an
     * instanceof check.
     */
    @SerializedName("end_date")
    @Expose
    private Object endDate;
    /**
     * Boxed Integer: a missing value is null, not 0, so any arithmetic such as stockingCount times
     * a size needs null checks first.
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
    @SerializedName("pond_id")
    @Expose
    private Integer pondId;
    /**
     * bonus_count is Object while bonus_size is Integer, so the pair is read differently: with
     * Gson's default Object handling a JSON 50 arrives as the Double 50.0, and casting to Number
     * then calling intValue() gives 50.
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
    /**
     * Date and time of stocking are two separate strings; building one moment from them means
     * parsing and joining both, which this class does not do.
     */
    @SerializedName("date_of_stocking")
    @Expose
    private String dateOfStocking;
    @SerializedName("time_of_stocking")
    @Expose
    private String timeOfStocking;
    /**
     * Object-typed like the hatchery name and salinity below, so each may come back as String,
     * Double, map, list or null depending on the JSON.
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
     * Another boxed Integer taken as given; nothing here relates it to stockingCount or
     * produceCount, and a fractional JSON value makes Gson throw.
     */
    @SerializedName("present_no_of_animals")
    @Expose
    private Integer presentNoOfAnimals;
    @SerializedName("remarks")
    @Expose
    private Object remarks;
    /**
     * Boxed Boolean: null when the key is absent, so if (getManualClose()) throws
     * NullPointerException in that case, while Boolean.TRUE.equals(getManualClose()) treats null
     * as false.
     */
    @SerializedName("manualClose")
    @Expose
    private Boolean manualClose;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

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

    public Object getEndDate() {
        return endDate;
    }

    /**
     * Accepts any Object, so code may store a type different from what Gson produces on parse;
     * readers of getEndDate must still check the type.
     */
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

    public Integer getPresentNoOfAnimals() {
        return presentNoOfAnimals;
    }

    public void setPresentNoOfAnimals(Integer presentNoOfAnimals) {
        this.presentNoOfAnimals = presentNoOfAnimals;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Boolean getManualClose() {
        return manualClose;
    }

    public void setManualClose(Boolean manualClose) {
        this.manualClose = manualClose;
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
