/*
 * Holds one year entry for a list, pairing the year text with the mAlreadyAppliedForLTA and
 * mBLockedYear texts, plus an isSelected boolean that list code toggles through setSelected and
 * reads through isSelected.
 */
package com.telteza.commonActivities.pojo;

public class YearListPojo {
    private String mYear;
    private String mAlreadyAppliedForLTA;
    private String mBLockedYear;
    private boolean isSelected;

    public String getmBLockedYear() {
        return mBLockedYear;
    }

    public void setmBLockedYear(String mBLockedYear) {
        this.mBLockedYear = mBLockedYear;
    }

    public YearListPojo() {
    }

    /**
     * Sets only the year and mAlreadyAppliedForLTA; mBLockedYear stays null and isSelected stays
     * false until set.
     */
    public YearListPojo(String mYear, String mAlreadyAppliedForLTA) {
        this.mYear = mYear;
        this.mAlreadyAppliedForLTA = mAlreadyAppliedForLTA;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getmYear() {
        return mYear;
    }

    public void setmYear(String mYear) {
        this.mYear = mYear;
    }

    public String getmAlreadyAppliedForLTA() {
        return mAlreadyAppliedForLTA;
    }

    public void setmAlreadyAppliedForLTA(String mAlreadyAppliedForLTA) {
        this.mAlreadyAppliedForLTA = mAlreadyAppliedForLTA;
    }
}
