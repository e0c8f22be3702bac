package com.telteza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.telteza.commonActivities.Sinch.SinchService;
import com.telteza.commonActivities.activities.NewLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import hrportal.HrPortalServer;

/**
 * Runs the app under Robolectric against the HR portal stand-in: the tests' and the start command's host. Its waits
 * use the real clock (Robolectric turns System.currentTimeMillis and Thread.sleep into its own clock).
 */
public final class AppHost {
    public static HrPortalServer server;

    private AppHost() {
    }

    /**
     * Starts the stand-in server once for this JVM, and lets the app bind its call service as a device would
     * (Robolectric hands a bound service's binder on only when told it).
     */
    public static HrPortalServer server() throws Exception {
        if (server == null) {
            server = HrPortalServer.start(8051, Paths.get("target/hrportal.p12"));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinchService.class),
                Robolectric.setupService(SinchService.class).onBind(new Intent(app, SinchService.class)));
        return server;
    }

    /**
     * Runs the main looper, its clock moving with the real one, until the condition holds or the seconds pass;
     * returns the condition.
     */
    public static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        Instant deadline = Instant.now().plusSeconds(seconds);
        boolean done;
        while (!(done = condition.getAsBoolean()) && Instant.now().isBefore(deadline)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            LockSupport.parkNanos(10_000_000);
        }
        return done;
    }

    /** Waits for the next activity of the app that it starts (other intents pass) and builds it; null when none. */
    public static Activity next(int seconds) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null, seconds);
        if (started[0] == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as the user does, through the login and one-time password screens; returns the dashboard. */
    public static DashBoardActivity signIn(String mobile) throws Exception {
        HrPortalServer portal = server();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(mobile);
        login.findViewById(R.id.btn_login).performClick();
        Activity otp = next(10);
        ((EditText) otp.findViewById(R.id.edt_otp)).setText(portal.lastOtp(mobile));
        otp.findViewById(R.id.btn_login).performClick();
        return (DashBoardActivity) next(10);
    }

    /** Taps a drawer entry, a group (child null) or a child of the group, and returns the screen the dashboard shows. */
    public static Fragment open(DashBoardActivity dashboard, String group, String child) throws InterruptedException {
        ExpandableListView drawer = dashboard.findViewById(R.id.left_expandabledrawer);
        ExpandableListAdapter entries = drawer.getExpandableListAdapter();
        int g = 0;
        while (!group.equals(entries.getGroup(g).toString())) {
            g++;
        }
        long position = ExpandableListView.getPackedPositionForGroup(g);
        if (child != null) {
            drawer.expandGroup(g);
            int c = 0;
            while (!child.equals(entries.getChild(g, c).toString())) {
                c++;
            }
            position = ExpandableListView.getPackedPositionForChild(g, c);
        }
        drawer.performItemClick(null, drawer.getFlatListPosition(position), 0);
        waitFor(() -> false, 1);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The title and every shown text, field and hint of the activity, a line each. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        out.append(" | title: ").append(title).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : "text";
            if (text.getText().length() > 0) {
                out.append(kind).append(": ").append(text.getText()).append('\n');
            }
            if (text.getHint() != null && text.getText().length() == 0) {
                out.append(kind).append(" hint: ").append(text.getHint()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
