package com.telteza.commonActivities.Sinch.wakeful;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.telteza.commonActivities.Sinch.SinchService;

/**
 * An IntentService whose work runs under a partial wake lock: sendWakefulWork takes the lock
 * before starting the service, and it is released when doWakefulWork returns.
 */
public abstract class WakefulIntentService extends IntentService {

    private static final String LOCK_NAME = "com.telteza:WakefulIntentService";
    private static final int NOTIFICATION_ID = 3;

    private static PowerManager.WakeLock lockStatic;

    protected abstract void doWakefulWork(Intent intent);

    public WakefulIntentService(String name) {
        super(name);
        setIntentRedelivery(true);
    }

    private static synchronized PowerManager.WakeLock getLock(Context context) {
        if (lockStatic == null) {
            PowerManager mgr = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            lockStatic = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, LOCK_NAME);
            lockStatic.setReferenceCounted(true);
        }
        return lockStatic;
    }

    public static void sendWakefulWork(Context context, Intent intent) {
        getLock(context).acquire();
        // Callers are broadcast receivers, so from Android O the service must be started as a
        // foreground service.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void sendWakefulWork(Context context, Class<?> clsService) {
        sendWakefulWork(context, new Intent(context, clsService));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, SinchService.foregroundNotification(this));
        }
        // A redelivered intent (after the process died) lost the lock taken for it.
        PowerManager.WakeLock lock = getLock(this);
        if (!lock.isHeld() || (flags & START_FLAG_REDELIVERY) != 0) {
            lock.acquire();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        try {
            doWakefulWork(intent);
        } finally {
            PowerManager.WakeLock lock = getLock(this);
            if (lock.isHeld()) {
                lock.release();
            }
        }
    }
}
