package com.telteza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.provider.FirebaseInitProvider;
import com.telteza.commonActivities.Sinch.SinchService;
import com.telteza.commonActivities.activities.NewLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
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
     * Starts the stand-in server once for this JVM, and lets the app bind its call service and starts its content provider
     * (Firebase's start) as a device would (Robolectric hands a bound service's binder on, and creates a provider, only
     * when told it).
     */
    public static HrPortalServer server() throws Exception {
        if (server == null) {
            server = HrPortalServer.start(8051, Paths.get("target/hrportal.p12"));
            server.listen(443); // the news stand-in: its URL names no port
        }
        Application app = app();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SinchService.class),
                Robolectric.setupService(SinchService.class).onBind(new Intent(app, SinchService.class)));
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        return server;
    }

    /** Makes the server answer this call (its route, e.g. "/api/empinfo/get") two seconds late until the result is closed. */
    public static AutoCloseable slow(String call) {
        Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
        Object route = routes.get(call);
        routes.put(call, Proxy.newProxyInstance(route.getClass().getClassLoader(), route.getClass().getInterfaces(), (proxy, method, args) -> {
            Thread.sleep(2000);
            method.setAccessible(true);
            return method.invoke(route, args);
        }));
        return () -> routes.put(call, route);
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
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null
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
        // The entry is scrolled into view first, as the user does: a tapped group below the fold starts a smooth scroll of
        // the list that, in the closed drawer, can post frames forever, and Robolectric's idle never ends then.
        drawer.setSelection(drawer.getFlatListPosition(position));
        waitFor(() -> !drawer.isLayoutRequested(), 1);
        drawer.performItemClick(null, drawer.getFlatListPosition(position), 0);
        waitFor(() -> false, 1);
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The app under test. */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's string of this id. */
    public static String string(int id) {
        return app().getString(id);
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with this id under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown inside the view (hidden views and empty texts left out), one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Types the text into the field with this id under the screen's root. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Picks the entry with this text in the spinner with this id (a MaterialSpinner's hint row counts as a row), once the
     * spinner lists it, as a tap on its row does (Robolectric's setSelection(int) would call the listener at once, with no
     * row view, and the layout again).
     */
    public static void choose(View root, int id, String entry) throws InterruptedException {
        Spinner spinner = root.findViewById(id);
        int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (entry.equals(String.valueOf(spinner.getAdapter().getItem(i)))) {
                    row[0] = i;
                    return true;
                }
            }
            return false;
        }, 10);
        if (row[0] < 0) {
            throw new AssertionError("no entry " + entry);
        }
        spinner.setSelection(row[0], false);
        idle();
    }

    /** Taps the date field with this id under the root and sets the day in the picker it opens (month from 0). */
    public static void pickDate(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A finger's tap (down and up) on the middle of a row of a RecyclerView. */
    public static void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A file with this name and content in the app's cache, for the user to pick. */
    public static File file(String name, String content) throws IOException {
        File file = new File(app().getCacheDir(), name);
        Files.writeString(file.toPath(), content);
        return file;
    }

    /** Taps the screen's attach button (btn_attachFile) and answers the file chooser it starts with the file. */
    public static void attach(Activity activity, View screen, File file) throws InterruptedException {
        screen.findViewById(R.id.btn_attachFile).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitFor(() -> false, 1);
    }

    /**
     * Waits for the result dialog (MessageDialogFragment, tag "scan_results") the dashboard shows and returns the text of
     * the latest; null when none shows within 15 seconds.
     */
    public static String message(DashBoardActivity dashboard) throws InterruptedException {
        String[] text = new String[1];
        waitFor(() -> {
            Fragment dialog = dashboard.getSupportFragmentManager().findFragmentByTag("scan_results");
            text[0] = dialog == null || dialog.getView() == null ? null : text(dialog.getView(), R.id.txt_username);
            return text[0] != null;
        }, 15);
        return text[0];
    }

    /** Presses Back, as the user does, and lets the dashboard close its screens at once. */
    public static void back(DashBoardActivity dashboard) {
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dashboard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        dashboard.getSupportFragmentManager().executePendingTransactions();
    }

    /** Closes the result dialog (tag "scan_results") the dashboard shows with its cross, as the user does. */
    public static void closeMessage(DashBoardActivity dashboard) {
        dashboard.getSupportFragmentManager().findFragmentByTag("scan_results").getView().findViewById(R.id.imageViewtext).performClick();
        idle();
    }

    /** Taps the attachment row (upload_filelayout) and returns the content of the file its download saved under its name. */
    public static String download(View row) throws Exception {
        String name = text(row, R.id.tv_fileName), prefix = "Downloaded at: ";
        row.findViewById(R.id.ll_clk).performClick();
        String[] toast = new String[1];
        if (!waitFor(() -> (toast[0] = String.valueOf(ShadowToast.getTextOfLatestToast())).startsWith(prefix) && toast[0].endsWith("_" + name), 15)) {
            throw new AssertionError("no download of " + name + ": " + toast[0]);
        }
        return Files.readString(Paths.get(toast[0].substring(prefix.length())));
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
