/*
 * Holds a pond listing that Gson splits into active and inactive lists, each read from its own
 * JSON key. Both start as null and stay null when their key is missing, so callers that iterate
 * need a null check, while an empty JSON array gives an empty list.
 */
package com.telvidor.aqu.models.FarmSiteDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FarmSitePonds {

    @SerializedName("activePonds")
    @Expose
    private List<FarmSiteActivePond> activePonds = null;
    @SerializedName("inActivePonds")
    @Expose
    private List<FarmSiteInActivePond> inActivePonds = null;

    public List<FarmSiteActivePond> getActivePonds() {
        return activePonds;
    }

    public void setActivePonds(List<FarmSiteActivePond> activePonds) {
        this.activePonds = activePonds;
    }

    public List<FarmSiteInActivePond> getInActivePonds() {
        return inActivePonds;
    }

    public void setInActivePonds(List<FarmSiteInActivePond> inActivePonds) {
        this.inActivePonds = inActivePonds;
    }

}
