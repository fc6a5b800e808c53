/*
 * Holds one species type as Gson reads it from JSON, with plain getters and setters over the
 * fields and no checks or conversions.
 */
package com.telvidor.aqu.models.FarmSiteDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FarmSiteSpeciesType {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("abbreviation")
    @Expose
    private String abbreviation;
    @SerializedName("seed_provider")
    @Expose
    private String seedProvider;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Links the species to a culture category by id only, since no nested category object is read
     * here.
     */
    @SerializedName("culture_category_id")
    @Expose
    private Integer cultureCategoryId;
    /**
     * Boxed Boolean, so a missing key gives null. Using getIsActive() directly as an if condition
     * unboxes it and throws NullPointerException. Comparing with Boolean.TRUE.equals treats null
     * as inactive instead.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getSeedProvider() {
        return seedProvider;
    }

    public void setSeedProvider(String seedProvider) {
        this.seedProvider = seedProvider;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getCultureCategoryId() {
        return cultureCategoryId;
    }

    public void setCultureCategoryId(Integer cultureCategoryId) {
        this.cultureCategoryId = cultureCategoryId;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

}
