/*
 * Carries a map of notification call data between components as a Parcelable. The whole map is
 * written as one parcel value and read back by the private constructor that CREATOR calls.
 */
package com.telteza.commonActivities.Sinch;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class NotificationCallvo implements Parcelable{
    private HashMap data;

    public NotificationCallvo(){

    }
    public HashMap getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }


    public static final Creator<NotificationCallvo> CREATOR = new Creator<NotificationCallvo>() {
        @Override
        public NotificationCallvo createFromParcel(Parcel in) {
            return new NotificationCallvo(in);
        }

        @Override
        public NotificationCallvo[] newArray(int size) {
            return new NotificationCallvo[size];
        }
    };

    private NotificationCallvo(Parcel in) {
        // This must mirror writeToParcel, which uses writeValue; a null map writes as null and
        // reads back as null.
        data = (HashMap) in.readValue(HashMap.class.getClassLoader());

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
