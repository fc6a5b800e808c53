/*
 * Carries one feed record: an int id plus date, feed and biomass figures, all kept as strings
 * exactly as passed in. Values are set once in the constructor and exposed only through getters.
 * No setters exist, though same-package code can still assign the package-private fields.
 */
package com.telvidor.aqu.models;

public class FeedTransModel {
    int id;
    String date, abw, seedCount,actualFeedRate,survivalRate, totalBiomass,feedRecommended,totalFeedConsumed,
            genralBiomass;

    /**
     * Nine string arguments follow id in a fixed order. Two swapped strings compile without
     * complaint, so callers must match this sequence.
     */
    public FeedTransModel(int id, String date, String abw, String seedCount,
                          String actualFeedRate,String survivalRate, String totalBiomass, String feedRecommended,
                          String totalFeedConsumed, String genralBiomass) {
        this.id = id;
        this.date = date;
        this.abw = abw;
        this.seedCount = seedCount;
        this.actualFeedRate = actualFeedRate;
        this.survivalRate = survivalRate;
        this.totalBiomass = totalBiomass;
        this.feedRecommended = feedRecommended;
        this.totalFeedConsumed = totalFeedConsumed;
        this.genralBiomass = genralBiomass;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getAbw() {
        return abw;
    }

    public String getSeedCount() {
        return seedCount;
    }

    public String getActualFeedRate() {
        return actualFeedRate;
    }

    public String getSurvivalRate() {
        return survivalRate;
    }

    public String getTotalBiomass() {
        return totalBiomass;
    }

    public String getFeedRecommended() {
        return feedRecommended;
    }

    public String getTotalFeedConsumed() {
        return totalFeedConsumed;
    }

    public String getGenralBiomass() {
        return genralBiomass;
    }
}
