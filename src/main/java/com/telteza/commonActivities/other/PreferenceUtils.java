package com.telteza.commonActivities.other;

import android.content.Context;

/** Made by the sign-in screens, which keep nothing in it. */
public class PreferenceUtils {

    public PreferenceUtils(Context context) {
    }
}
