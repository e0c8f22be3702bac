/*
 * Holds one birthday entry as five string fields with plain getters and setters. No value is
 * parsed or checked, so the date and flag keep whatever text the caller sets.
 */
package com.telteza.commonActivities.pojo;

public class BdayPojo {
    private String mBdayEmpCode;
    private String mBdayName;
    private String mBdate;
    private String mBdayImage;
    /**
     * Stored as a String, not a boolean; any text passed to the setter is kept unchanged.
     */
    private String mBdayIsReceived;

    public String getmBdayEmpCode() {
        return mBdayEmpCode;
    }

    public void setmBdayEmpCode(String mBdayEmpCode) {
        this.mBdayEmpCode = mBdayEmpCode;
    }

    public String getmBdayName() {
        return mBdayName;
    }

    public void setmBdayName(String mBdayName) {
        this.mBdayName = mBdayName;
    }

    public String getmBdate() {
        return mBdate;
    }

    public void setmBdate(String mBdate) {
        this.mBdate = mBdate;
    }

    public String getmBdayImage() {
        return mBdayImage;
    }

    public void setmBdayImage(String mBdayImage) {
        this.mBdayImage = mBdayImage;
    }

    public String getmBdayIsReceived() {
        return mBdayIsReceived;
    }

    public void setmBdayIsReceived(String mBdayIsReceived) {
        this.mBdayIsReceived = mBdayIsReceived;
    }



}
