/*
 * Holds a species record, which appears as speciesType inside a pond culture entry, with Gson
 * binding each JSON key to the field named in its @SerializedName and plain accessors around each
 * field.
 */
package com.telvidor.aqu.models.SearchPondModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SpeciesType {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("abbreviation")
    @Expose
    private String abbreviation;
    /**
     * The snake_case key seed_provider must match exactly for seedProvider to be filled.
     */
    @SerializedName("seed_provider")
    @Expose
    private String seedProvider;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * An absent key leaves this Integer null, so unboxing it directly would throw.
     */
    @SerializedName("culture_category_id")
    @Expose
    private Integer cultureCategoryId;
    /**
     * A Boolean wrapper, so null means the key was absent from the JSON rather than false.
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
