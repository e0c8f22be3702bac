package com.telteza.commonActivities.pojo;

/**
 * One cashless contact: title, e-mail, mobile and name, all kept as given. An empty mobile means
 * the contact has none.
 */
public class CashlessPojo {
    private String mTitle;
    private String mEmail;
    private String mMobile;
    private String mName;

    public CashlessPojo(String mTitle, String mEmail, String mMobile, String mName) {
        this.mTitle = mTitle;
        this.mEmail = mEmail;
        this.mMobile = mMobile;
        this.mName = mName;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmMobile() {
        return mMobile;
    }

    public String getmName() {
        return mName;
    }
}
