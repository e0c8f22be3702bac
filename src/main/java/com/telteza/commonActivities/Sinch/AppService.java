package com.telteza.commonActivities.Sinch;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.telteza.commonActivities.Sinch.wakeful.WakefulIntentService;

/**
 * Work queued by OnAlarmReceiver: makes sure SinchService runs with its client started for the
 * user in the "username" extra. Work without that extra does nothing.
 */
public class AppService extends WakefulIntentService {

    public AppService() {
        super("AppService");
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        String userName = intent.getStringExtra("username");
        if (userName == null) {
            return;
        }
        Intent sinch = new Intent(this, SinchService.class);
        sinch.putExtra("username", userName);
        ContextCompat.startForegroundService(this, sinch);
    }
}
