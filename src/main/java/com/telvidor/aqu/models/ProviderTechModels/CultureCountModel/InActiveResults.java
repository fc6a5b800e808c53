/*
 * Mirrors ActiveResults for the inactive side of a culture count reply: Gson binds the same four
 * category keys (fish, shrimp, mixed and NA) and reads "totalInActiveCount" where the active side
 * reads "totalActiveCount". The two classes share no supertype or interface. All fields are boxed
 * Integers that stay null when their key is missing.
 */
package com.telvidor.aqu.models.ProviderTechModels.CultureCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InActiveResults {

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
     * The key must be spelled exactly "totalInActiveCount". A reply using "totalInactiveCount"
     * would not match, because Gson compares names case-sensitively, and this field would stay
     * null.
     */
    @SerializedName("totalInActiveCount")
    @Expose
    private Integer totalInActiveCount;

    /**
     * 
     * @return
     *     The fishCultureCount
     */
    public Integer getFishCultureCount() {
        // Returns null if the reply lacked the key; unboxing that to int throws
        // NullPointerException.
        return fishCultureCount;
    }

    /**
     * 
     * @param fishCultureCount
     *     The fishCultureCount
     */
    public void setFishCultureCount(Integer fishCultureCount) {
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
     *     The totalInActiveCount
     */
    public Integer getTotalInActiveCount() {
        return totalInActiveCount;
    }

    /**
     * 
     * @param totalInActiveCount
     *     The totalInActiveCount
     */
    public void setTotalInActiveCount(Integer totalInActiveCount) {
        // Stores the value only; it is not recomputed when the category counts change.
        this.totalInActiveCount = totalInActiveCount;
    }

}
