package com.telteza.commonActivities.other;

import android.widget.ListView;

public class HelperCashless {

    /** Makes a ListView that sits in a ScrollView tall enough to show all its rows. */
    public static void getListViewSize(ListView listView) {
        new utils().setListViewHeightBasedOnChildren(listView);
    }
}
