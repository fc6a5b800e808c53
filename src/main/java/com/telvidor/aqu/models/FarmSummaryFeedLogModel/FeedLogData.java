/*
 * Carries a feed log summary whose three figures are held as strings. Gson's string handling also
 * accepts a JSON number and keeps its text, so 12.5 becomes "12.5". Any arithmetic needs the
 * caller to parse the value and handle text that is not a number, or null when a key is missing.
 */
package com.telvidor.aqu.models.FarmSummaryFeedLogModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedLogData {

    @SerializedName("survivalRate")
    @Expose
    private String survivalRate;
    @SerializedName("totalBiomass")
    @Expose
    private String totalBiomass;
    @SerializedName("totalConsumption")
    @Expose
    private String totalConsumption;

    public String getSurvivalRate() {
        return survivalRate;
    }

    public void setSurvivalRate(String survivalRate) {
        this.survivalRate = survivalRate;
    }

    public String getTotalBiomass() {
        return totalBiomass;
    }

    public void setTotalBiomass(String totalBiomass) {
        this.totalBiomass = totalBiomass;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(String totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

}
