/*
 * Carries one offer for a beacon as plain strings, covering the beacon id, the offer's
 * availability, dates, price and priority, and the product's price, image URL and title. Values
 * are stored and returned exactly as given, with no parsing or checks.
 */
package com.telvidor.aqu.helpers;

public class ResponseClass {
    String beaconId;
    String offerAvail;
    String offerDate;
    String offerExpDate;
    String offerPrice;
    String offerPriority;
    String productPrice;
    String producatImageUrl;
    String productTitle;

    public String getOfferAvail() {
        return this.offerAvail;
    }

    public String getProductTitle() {
        return this.productTitle;
    }

    public String getProductPrice() {
        return this.productPrice;
    }

    public String getProducatImageUrl() {
        return this.producatImageUrl;
    }

    public String getBeaconId() {
        return this.beaconId;
    }

    public void setBeaconId(String beaconId) {
        this.beaconId = beaconId;
    }

    public void setOfferAvail(String offerAvail) {
        this.offerAvail = offerAvail;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public void setproducatImageUrl(String producatImageUrl) {
        this.producatImageUrl = producatImageUrl;
    }

    /**
     * The arguments come in the order availability, image URL, price, title, which differs from
     * the order they are assigned. The beacon id is left null, so callers set it afterwards with
     * setBeaconId.
     */
    public ResponseClass(String offerAvail, String producatImageUrl, String productPrice, String productTitle) {
        this.productPrice = productPrice;
        this.producatImageUrl = producatImageUrl;
        this.productTitle = productTitle;
        this.offerAvail = offerAvail;
    }

    public ResponseClass() {
    }
}
