/*
 * Holds the active part of a culture count reply, filled by Gson from JSON. Each field is bound to
 * the JSON key in its @SerializedName, so renaming a Java field keeps the mapping, but changing
 * the annotation string breaks it. All five counts are boxed Integers, so a key missing from the
 * reply leaves null rather than 0.
 */
package com.telvidor.aqu.models.ProviderTechModels.CultureCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveResults {

    @SerializedName("fishCultureCount")
    @Expose
    private Integer fishCultureCount;
    @SerializedName("shrimpCultureCount")
    @Expose
    private Integer shrimpCultureCount;
    @SerializedName("mixedCount")
    @Expose
    private Integer mixedCount;
    @SerializedName("naCount")
    @Expose
    private Integer naCount;
    /**
     * Taken as sent; no code here sums the fish, shrimp, mixed and NA counts to derive or check
     * this total.
     */
    @SerializedName("totalActiveCount")
    @Expose
    private Integer totalActiveCount;

    /**
     * 
     * @return
     *     The fishCultureCount
     */
    public Integer getFishCultureCount() {
        // May return null when the key was absent; assigning it to an int unboxes it and throws
        // NullPointerException.
        return fishCultureCount;
    }

    /**
     * 
     * @param fishCultureCount
     *     The fishCultureCount
     */
    public void setFishCultureCount(Integer fishCultureCount) {
        // Only stores the value; nothing here keeps totalActiveCount in step with a changed
        // category count.
        this.fishCultureCount = fishCultureCount;
    }

    /**
     * 
     * @return
     *     The shrimpCultureCount
     */
    public Integer getShrimpCultureCount() {
        return shrimpCultureCount;
    }

    /**
     * 
     * @param shrimpCultureCount
     *     The shrimpCultureCount
     */
    public void setShrimpCultureCount(Integer shrimpCultureCount) {
        this.shrimpCultureCount = shrimpCultureCount;
    }

    /**
     * 
     * @return
     *     The mixedCount
     */
    public Integer getMixedCount() {
        return mixedCount;
    }

    /**
     * 
     * @param mixedCount
     *     The mixedCount
     */
    public void setMixedCount(Integer mixedCount) {
        this.mixedCount = mixedCount;
    }

    /**
     * 
     * @return
     *     The naCount
     */
    public Integer getNaCount() {
        return naCount;
    }

    /**
     * 
     * @param naCount
     *     The naCount
     */
    public void setNaCount(Integer naCount) {
        this.naCount = naCount;
    }

    /**
     * 
     * @return
     *     The totalActiveCount
     */
    public Integer getTotalActiveCount() {
        return totalActiveCount;
    }

    /**
     * 
     * @param totalActiveCount
     *     The totalActiveCount
     */
    public void setTotalActiveCount(Integer totalActiveCount) {
        this.totalActiveCount = totalActiveCount;
    }

}
