package com.telteza.commonActivities.pojo;

/**
 * One bank of the bank list. toString gives the bank name, which is both the spinner label and
 * the name sent with the request.
 */
public class BankPojo {
    private String mBankName;

    public void setmBankName(String mBankName) {
        this.mBankName = mBankName;
    }

    @Override
    public String toString() {
        return mBankName;
    }
}
