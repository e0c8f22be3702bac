package com.telteza.commonActivities.pojo;

/**
 * One transport route. toString gives the route name, which is both the spinner label and the
 * route sent with the request.
 */
public class TransportRoutePojo {
    private String mTransportRouteName;

    public void setmTransportRouteName(String mTransportRouteName) {
        this.mTransportRouteName = mTransportRouteName;
    }

    @Override
    public String toString() {
        return mTransportRouteName;
    }
}
