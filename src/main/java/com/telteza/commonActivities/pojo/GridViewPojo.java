/*
 * Pairs a service name with an int image value for one grid cell. Both are stored as given,
 * through the constructor or the setters.
 */
package com.telteza.commonActivities.pojo;

public class GridViewPojo {

    private String mServiceName;
    /**
     * An int rather than an image object; it is stored and returned without any lookup.
     */
    private int mServiceImage;


    public GridViewPojo() {
        super();
    }

    public GridViewPojo(String serviceName, int serviceImage) {
        this();
        this.mServiceName = serviceName;
        this.mServiceImage = serviceImage;
    }



    public String getmServiceName() {
        return mServiceName;
    }

    public void setmServiceName(String mService) {
        this.mServiceName = mService;
    }

    public int getmServiceImage() {
        return mServiceImage;
    }

    public void setmServiceImage(int mServiceImage) {
        this.mServiceImage = mServiceImage;
    }



}
