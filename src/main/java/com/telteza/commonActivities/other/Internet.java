/*
 * Asks the system ConnectivityManager whether a network is up.
 */
package com.telteza.commonActivities.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Internet {

    /** True when the device has a connected network. */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // False when there is no active network, or when it is not yet connected.
        return info != null && info.isConnected();
    }
}
