/*
 * Schedules a repeating wakeup alarm that broadcasts to OnAlarmReceiver and carries over the
 * username extra from the intent that triggered this receiver.
 */
package com.telteza.commonActivities.Sinch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class OnBootReceiver extends BroadcastReceiver {
    private static final int PERIOD = 300000;  //300000=5minutes

    @Override
    public void onReceive(Context context, Intent intent) {
        String str=intent.getStringExtra("username");
        Log.e("username",String.valueOf(str));
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context, OnAlarmReceiver.class);
        i.putExtra("username", str);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        // The alarm uses elapsed realtime and fires first 60000 ms from now, then every 300000 ms,
        // for example at about 1, 6 and 11 minutes, and it wakes the device if it is asleep.
        mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()+60000,
                PERIOD, pi);
    }
}
