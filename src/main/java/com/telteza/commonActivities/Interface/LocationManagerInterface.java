/*
 * Callback contract that hands the listener a newly fetched location, the location before it, and
 * time strings for each.
 */
package com.telteza.commonActivities.Interface;

import android.location.Location;

public interface LocationManagerInterface {
    String TAG = "LocationManagerInterface" ;
    void locationFetched(Location location, Location oldLocation, String currentTime, String lastUpdateTime);
}
