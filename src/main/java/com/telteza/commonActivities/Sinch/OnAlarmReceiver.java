/*
 * Forwards each alarm broadcast to AppService as work queued through WakefulIntentService, passing
 * along the alarm's username extra.
 */
package com.telteza.commonActivities.Sinch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telteza.commonActivities.Sinch.wakeful.WakefulIntentService;

public class OnAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        String str=intent.getStringExtra("username");
        Log.e("alrmreciever", String.valueOf(str));
        // Queues work once without the username extra; the intent below queues it again, this time
        // with the username.
        WakefulIntentService.sendWakefulWork(context, AppService.class);


            Intent i = new Intent(context, AppService.class);
        i.putExtra("username", str);
        WakefulIntentService.sendWakefulWork(context, i);



    }


}
