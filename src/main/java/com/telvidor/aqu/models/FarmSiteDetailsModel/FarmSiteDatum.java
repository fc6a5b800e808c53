/*
 * Adds the "ponds" field to the fields inherited from SectionData, so Gson fills both from one
 * JSON object.
 */
package com.telvidor.aqu.models.FarmSiteDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telvidor.aqu.models.SectionDetailsmodel.SectionData;

/**
 * A pond section, as SectionData, with its ponds.
 */
public class FarmSiteDatum extends SectionData {

    @SerializedName("ponds")
    @Expose
    private FarmSitePonds ponds;

    public FarmSitePonds getPonds() {
        return ponds;
    }

}
