/*
 * Starts the incoming-call screen in a new task when the system reports that the phone has begun
 * ringing, and ignores every other phone state.
 */
package com.telteza.commonActivities.Sinch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class IncomingCall extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // This is null when the broadcast has no state extra, so the comparison below throws
            // and the catch only logs it.
            String phone_state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (phone_state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                Intent in = new Intent(context, IncomingCallScreenActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
