package com.telteza.commonActivities.Sinch;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.sinch.android.rtc.SinchError;
import com.telteza.R;

/**
 * The call service. Activities bind it and drive the voice-call client through
 * {@link SinchServiceInterface}. The client here is a plain stand-in that places and takes no
 * calls: starting it records the user it runs for. A start command may carry a "username" extra
 * (AppService sends one), which starts the client for that user.
 */
public class SinchService extends Service {

    private static final String CHANNEL_ID = "askhr_service";
    private static final int NOTIFICATION_ID = 1;

    private final SinchServiceInterface mSinchServiceInterface = new SinchServiceInterface();

    /** The user the stand-in client was started for; null while it is not started. */
    private String mUserId;

    private StartFailedListener mListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a service started with startForegroundService must go to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, foregroundNotification(this));
        }
        String userName = intent != null ? intent.getStringExtra("username") : null;
        if (userName != null && !userName.equals(mUserId)) {
            start(userName);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSinchServiceInterface;
    }

    @Override
    public void onDestroy() {
        mUserId = null;
        super.onDestroy();
    }

    private void start(String userName) {
        mUserId = userName;
        if (mListener != null) {
            mListener.onStarted();
        }
    }

    /** The notification a started service of this app shows while it runs in the foreground. */
    public static Notification foregroundNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.core_service_channel), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_action_call)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.core_service_running))
                .setOngoing(true)
                .build();
    }

    public class SinchServiceInterface extends Binder {

        public boolean isStarted() {
            return mUserId != null;
        }

        public void startClient(String userName) {
            start(userName);
        }

        public void setStartListener(StartFailedListener listener) {
            mListener = listener;
        }
    }

    public interface StartFailedListener {

        void onStartFailed(SinchError error);

        void onStarted();
    }
}
