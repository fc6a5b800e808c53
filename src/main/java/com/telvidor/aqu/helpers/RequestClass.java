/*
 * Holds one beacon identifier, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.telvidor.aqu.helpers;

public class RequestClass {
    String beaconId;

    public String getBeaconId() {
        return this.beaconId;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public RequestClass(String beaconId) {
        this.beaconId = beaconId;
    }

    public RequestClass() {
    }
}
