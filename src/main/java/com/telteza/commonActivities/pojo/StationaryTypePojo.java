package com.telteza.commonActivities.pojo;

/**
 * One stationary item of the catalogue. The price is kept as text. toString gives the item name,
 * which the auto-complete field shows after a pick.
 */
public class StationaryTypePojo {
    private String mItemId;
    private String mItemName;
    private String mItemPrice;

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmItemPrice() {
        return mItemPrice;
    }

    public void setmItemPrice(String mItemPrice) {
        this.mItemPrice = mItemPrice;
    }

    @Override
    public String toString() {
        return mItemName;
    }
}
