/*
 * Carries the farmer counts of a reply, with Gson mapping "totalFarmers", "activeFarmers" and
 * "inactiveFarmers" onto boxed Integers that remain null when a key is absent.
 */
package com.telvidor.aqu.models.ProviderTechModels.FarmerCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountDataResponse {

    /**
     * Taken as sent; nothing here checks it against active plus inactive. For example, 10 stays 10
     * even if the parts are 6 and 3.
     */
    @SerializedName("totalFarmers")
    @Expose
    private Integer totalFarmers;
    @SerializedName("activeFarmers")
    @Expose
    private Integer activeFarmers;
    /**
     * The key is all lower-case after "in", unlike "inActiveResults" in the culture count reply.
     */
    @SerializedName("inactiveFarmers")
    @Expose
    private Integer inactiveFarmers;

    /**
     * 
     * @return
     *     The totalFarmers
     */
    public Integer getTotalFarmers() {
        return totalFarmers;
    }

    /**
     * 
     * @param totalFarmers
     *     The totalFarmers
     */
    public void setTotalFarmers(Integer totalFarmers) {
        this.totalFarmers = totalFarmers;
    }

    /**
     * 
     * @return
     *     The activeFarmers
     */
    public Integer getActiveFarmers() {
        return activeFarmers;
    }

    /**
     * 
     * @param activeFarmers
     *     The activeFarmers
     */
    public void setActiveFarmers(Integer activeFarmers) {
        this.activeFarmers = activeFarmers;
    }

    /**
     * 
     * @return
     *     The inactiveFarmers
     */
    public Integer getInactiveFarmers() {
        return inactiveFarmers;
    }

    /**
     * 
     * @param inactiveFarmers
     *     The inactiveFarmers
     */
    public void setInactiveFarmers(Integer inactiveFarmers) {
        this.inactiveFarmers = inactiveFarmers;
    }

}
