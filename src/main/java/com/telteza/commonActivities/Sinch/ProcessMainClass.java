/*
 * Starts SensorService and SinchService together. Both intents are static, so they are built once
 * from the first context passed to launchService and are shared by every instance. From Android O
 * on, both start as foreground services, and before that as plain started services. A null context
 * starts nothing.
 */
package com.telteza.commonActivities.Sinch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ProcessMainClass {

    public static final String TAG = "ProcessMainClass";

    private static Intent serviceIntent=null; // For SensorService
    private static Intent sinchServiceIntent=null; // For SinchService


    public ProcessMainClass() {}

    /**
     * Creates each intent only while it is still null, so a later context never replaces the first
     * ones.
     */
    private void setServiceIntent(Context context){
        if (serviceIntent==null){
            serviceIntent = new Intent(context, SensorService.class);
        }
        if (sinchServiceIntent==null){
            sinchServiceIntent = new Intent(context, SinchService.class);
        }
    }

    public void launchService(Context context){
        if(context==null){
            return;
        }

        setServiceIntent(context);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            context.startForegroundService(serviceIntent);
            context.startForegroundService(sinchServiceIntent);
        }else {
            context.startService(serviceIntent);
            context.startService(sinchServiceIntent);
        }

        Log.d(TAG, "ProcessMainClass: start service go!!!!");
    }

}
