package com.telteza.commonActivities.other;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own preferences file. */
public class PreferenceUtils {

    private static final String PREFS_NAME = "askhr_prefs";

    private final SharedPreferences mPreferences;

    public PreferenceUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
