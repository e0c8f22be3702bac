/*
 * Holds one stationery request line as four string fields. Its three filled constructors set
 * progressively more of these fields, and any field not passed stays null. The total price is
 * never computed from quantity and price here; it is only stored when the four-argument
 * constructor or its setter supplies it.
 */
package com.telteza.commonActivities.pojo;

public class RequestStationaryItemPojo {
    private String mStationaryType;
    private String mStationaryQuantity;
    private String mStationaryPrice;
    private String mStationaryTotalPrice;

    public RequestStationaryItemPojo() {
        super();
    }

    /**
     * Sets type and quantity only; price and total price stay null.
     */
    public RequestStationaryItemPojo(String stationaryType, String stationaryQuantity) {
        this();
        this.mStationaryType = stationaryType;
        this.mStationaryQuantity = stationaryQuantity;
    }

    /**
     * Takes the total as given text, so it need not equal quantity times price.
     */
    public RequestStationaryItemPojo(String stationaryType, String stationaryQuantity, String stationaryPrice, String stationaryTotalPrice) {
        this();
        this.mStationaryType = stationaryType;
        this.mStationaryQuantity = stationaryQuantity;
        this.mStationaryPrice = stationaryPrice;
        this.mStationaryTotalPrice = stationaryTotalPrice;
    }

    /**
     * Sets type, quantity and price; the total price stays null until setmStationaryTotalPrice is
     * called.
     */
    public RequestStationaryItemPojo(String stationaryType, String stationaryQuantity, String stationaryPrice) {
        this();
        this.mStationaryType = stationaryType;
        this.mStationaryQuantity = stationaryQuantity;
        this.mStationaryPrice = stationaryPrice;
    }

    public String getmStationaryType() {
        return mStationaryType;
    }

    public void setmStationaryType(String mStationaryType) {
        this.mStationaryType = mStationaryType;
    }

    public String getmStationaryQuantity() {
        return mStationaryQuantity;
    }

    public void setmStationaryQuantity(String mStationaryQuantity) {
        this.mStationaryQuantity = mStationaryQuantity;
    }

    public String getmStationaryPrice() {
        return mStationaryPrice;
    }

    public void setmStationaryPrice(String mStationaryPrice) {
        this.mStationaryPrice = mStationaryPrice;
    }

    public String getmStationaryTotalPrice() {
        return mStationaryTotalPrice;
    }

    public void setmStationaryTotalPrice(String mStationaryTotalPrice) {
        this.mStationaryTotalPrice = mStationaryTotalPrice;
    }

}
