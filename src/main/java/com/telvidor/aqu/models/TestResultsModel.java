/*
 * Holds one tested parameter's name and value, its acceptable minimum and maximum as strings, and
 * a pass-status flag. Setters make every field mutable.
 */
package com.telvidor.aqu.models;

public class TestResultsModel {
    String prameter,prameterValue,AcceptableMax,AcceptableMin;
    /**
     * Boxed Boolean, so it can be null as well as true or false. Unboxing a null into a boolean
     * throws NullPointerException.
     */
    Boolean status;

    /**
     * Takes acceptableMin before acceptableMax, the reverse of the field declaration order, so
     * positional callers must pass the minimum first.
     */
    public TestResultsModel(String prameter, String prameterValue, String acceptableMin, String acceptableMax, Boolean status) {
        this.prameter = prameter;
        this.prameterValue = prameterValue;
        AcceptableMax = acceptableMax;
        AcceptableMin = acceptableMin;
        this.status = status;
    }

    public String getPrameter() {
        return prameter;
    }

    public String getPrameterValue() {
        return prameterValue;
    }

    public String getAcceptableMax() {
        return AcceptableMax;
    }

    public String getAcceptableMin() {
        return AcceptableMin;
    }

    public void setPrameter(String prameter) {
        this.prameter = prameter;
    }

    public void setPrameterValue(String prameterValue) {
        this.prameterValue = prameterValue;
    }

    public void setAcceptableMax(String acceptableMax) {
        AcceptableMax = acceptableMax;
    }

    public void setAcceptableMin(String acceptableMin) {
        AcceptableMin = acceptableMin;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }
}
