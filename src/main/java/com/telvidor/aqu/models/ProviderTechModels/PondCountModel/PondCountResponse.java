/*
 * Carries the pond counts of a reply: Gson fills "totalPonds", "activePonds" and "inactivePonds"
 * into boxed Integers, each left null when its key is missing.
 */
package com.telvidor.aqu.models.ProviderTechModels.PondCountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PondCountResponse {

    /**
     * Stored as received; no sum of activePonds and inactivePonds is made or compared here.
     */
    @SerializedName("totalPonds")
    @Expose
    private Integer totalPonds;
    @SerializedName("activePonds")
    @Expose
    private Integer activePonds;
    @SerializedName("inactivePonds")
    @Expose
    private Integer inactivePonds;

    /**
     * 
     * @return
     *     The totalPonds
     */
    public Integer getTotalPonds() {
        // A null result unboxed to int throws NullPointerException, so check it before any
        // arithmetic.
        return totalPonds;
    }

    /**
     * 
     * @param totalPonds
     *     The totalPonds
     */
    public void setTotalPonds(Integer totalPonds) {
        this.totalPonds = totalPonds;
    }

    /**
     * 
     * @return
     *     The activePonds
     */
    public Integer getActivePonds() {
        return activePonds;
    }

    /**
     * 
     * @param activePonds
     *     The activePonds
     */
    public void setActivePonds(Integer activePonds) {
        this.activePonds = activePonds;
    }

    /**
     * 
     * @return
     *     The inactivePonds
     */
    public Integer getInactivePonds() {
        return inactivePonds;
    }

    /**
     * 
     * @param inactivePonds
     *     The inactivePonds
     */
    public void setInactivePonds(Integer inactivePonds) {
        // Replaces the value outright; totalPonds is not updated with it.
        this.inactivePonds = inactivePonds;
    }

}
