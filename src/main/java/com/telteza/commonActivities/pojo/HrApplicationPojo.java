/*
 * Holds an application's id and name as strings. toString returns the name, so printing the object
 * or concatenating it into a string shows only the name.
 */
package com.telteza.commonActivities.pojo;

public class HrApplicationPojo {
    private String mId;
    private String mApplicationName;

    public HrApplicationPojo() {
        super();
    }

    public HrApplicationPojo(String id, String applicationName) {
        this();
        this.mId = id;
        this.mApplicationName = applicationName;
    }


    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getmApplicationName() {
        return mApplicationName;
    }

    public void setmApplicationName(String mApplicationName) {
        this.mApplicationName = mApplicationName;
    }

    /**
     * Returns null when the object was built with the no-argument constructor and the name was
     * never set.
     */
    @Override
    public String toString() {
        return mApplicationName;
    }


}
