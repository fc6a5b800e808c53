/*
 * Gives the top-level shape of a culture count reply: Gson fills the overall total from
 * "totalCultureCount" and builds the nested ActiveResults and InActiveResults objects from the
 * "activeResults" and "inActiveResults" JSON objects. Either nested object is null when its key is
 * missing, so check for null before reading counts through getActiveResults() or
 * getInActiveResults().
 */
package com.telvidor.aqu.models.ProviderTechModels.CultureCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CultureCountResponse {

    /**
     * Read as sent; nothing here ties it to the active and inactive totals.
     */
    @SerializedName("totalCultureCount")
    @Expose
    private Integer totalCultureCount;
    @SerializedName("activeResults")
    @Expose
    private ActiveResults activeResults;
    /**
     * The key keeps the capital A of "inActiveResults", and Gson matches key names
     * case-sensitively.
     */
    @SerializedName("inActiveResults")
    @Expose
    private InActiveResults inActiveResults;

    /**
     * 
     * @return
     *     The totalCultureCount
     */
    public Integer getTotalCultureCount() {
        return totalCultureCount;
    }

    /**
     * 
     * @param totalCultureCount
     *     The totalCultureCount
     */
    public void setTotalCultureCount(Integer totalCultureCount) {
        this.totalCultureCount = totalCultureCount;
    }

    /**
     * 
     * @return
     *     The activeResults
     */
    public ActiveResults getActiveResults() {
        return activeResults;
    }

    /**
     * 
     * @param activeResults
     *     The activeResults
     */
    public void setActiveResults(ActiveResults activeResults) {
        this.activeResults = activeResults;
    }

    /**
     * 
     * @return
     *     The inActiveResults
     */
    public InActiveResults getInActiveResults() {
        return inActiveResults;
    }

    /**
     * 
     * @param inActiveResults
     *     The inActiveResults
     */
    public void setInActiveResults(InActiveResults inActiveResults) {
        this.inActiveResults = inActiveResults;
    }

}
