/*
 * Each test signs in through AppHost, drives the app the way a user would, and checks what the
 * screens show. It also checks what the HR portal server stored, through that server's records and
 * employees maps. The server starts once per JVM, so changes a test makes to those maps outlive
 * the test. Tests that add records or edit an employee undo those changes in finally blocks. setUp
 * fixes the server's date through a system property so the birthday and joinee lists are
 * predictable, and tearDown clears that property. Every wait runs the main looper against the real
 * clock until a condition holds or its seconds pass.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.tap;
import static com.telteza.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telteza.commonActivities.activities.GeneralsettingsWebViewActivity;
import com.telteza.commonActivities.fragment.HomeFragment;
import com.telteza.commonActivities.fragment.IReferFragment;
import com.telteza.commonActivities.fragment.NotificationListFragment;
import com.telteza.commonActivities.fragment.UserDetailsFragment;
import com.telteza.commonActivities.fragment.askHr.AskHrApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.givesuggestion.SuggestionApprovalFragment;
import com.telteza.commonActivities.fragment.searchEmployeeFragment.EmployeeDetailsFragment;
import com.telteza.commonActivities.fragment.searchEmployeeFragment.SearchEmployeeFragment;

import hrportal.HrPortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The home screen's jobs (the day's data and news, birthday wishes, back from Refer), the profile update, the notifications list, employee search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    /**
     * This is the same instance in every test, because AppHost.server keeps it in a static field
     * once it has started.
     */
    private HrPortalServer server;

    @Before
    public void setUp() throws Exception {
        // This must run before any activity is built. Each test gets a new application, so the
        // call service binding and the Firebase provider are set up again here.
        server = AppHost.server();
        // Rajesh Kulkarni's birthday, six days after Neha Gupta joined.
        System.setProperty("hrportal.today", "2024-02-11");
    }

    @After
    public void tearDown() {
        // System properties persist for the whole JVM, so clearing this keeps the fixed date from
        // reaching test classes that run later.
        System.clearProperty("hrportal.today");
    }

    /**
     * The dashboard places each screen it opens in content_frame, so this returns whichever screen
     * is current.
     */
    private static Fragment shown(DashBoardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static RecyclerView list(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void homeShowsTheDaysData() throws Exception {
        Fragment home = shown(AppHost.signIn("9876500002"));
        assertTrue(home instanceof HomeFragment);
        RecyclerView birthdays = list(home, R.id.recycler_view_birthday);
        RecyclerView joinees = list(home, R.id.recycler_view_new_joinee);
        RecyclerView positions = list(home, R.id.recycler_view_refer);
        RecyclerView stars = list(home, R.id.recycler_view_starperformer);
        // The lists fill asynchronously from server replies. The positions and star lists must
        // have more than one child, because each expected text below holds two rows.
        assertTrue(AppHost.waitFor(() -> birthdays.getChildCount() > 0 && joinees.getChildCount() > 0
                && positions.getChildCount() > 1 && stars.getChildCount() > 1, 15));
        assertEquals("Rajesh Kulkarni\n11 Feb\n", texts(birthdays));
        assertEquals("Neha Gupta\nTrainee - Quality - Jaipur Plant\nJaipur\n05 Feb 2024\n", texts(joinees));
        // The app's count text starts with two spaces, and the comparison is exact.
        assertEquals("  2", ((TextView) home.getView().findViewById(R.id.txt_count_ijp)).getText().toString());
        assertEquals("Maintenance Engineer\nPune Plant 1\nRefer\nProduction Supervisor\nPune Plant 2\nApply\n", texts(positions));
        assertEquals("Sneha Joshi\nStar Performer of the Month\nArjun Mehta\nOn The Spot Award\n", texts(stars));
        // This counts the adapter's items rather than laid-out children, so announcements that do
        // not fit on the screen still count.
        assertEquals(6, list(home, R.id.recycler_view_announcement).getAdapter().getItemCount());

        ViewPager news = home.getView().findViewById(R.id.view_pager_home_image);
        assertTrue(AppHost.waitFor(() -> news.getAdapter().getCount() > 0, 15));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.notofication_card_holder).getVisibility());
        // Each page is placed by its own position, so the banner timer turning pages meanwhile changes nothing.
        String[] headlines = new String[news.getAdapter().getCount()];
        for (int i = 0; i < headlines.length; i++) {
            news.setCurrentItem(i, false);
            AppHost.idle();
            for (int c = 0; c < news.getChildCount(); c++) {
                // A page's left edge is its position times the pager width. For example, a child
                // whose left edge is twice the width goes to slot 2, whichever page is current.
                headlines[news.getChildAt(c).getLeft() / news.getWidth()] = texts(news.getChildAt(c));
            }
        }
        // Each slot ends with the newline that texts adds, so joining the slots with nothing gives
        // one headline per line in page order.
        assertEquals("Auto component makers plan new plants in Maharashtra\nMonsoon outlook brings cheer to farmers across the country\n"
                + "Engineering colleges add courses in electric vehicle design\n", String.join("", headlines));
    }

    @Test
    public void backFromReferOpenedOnHomeShowsHomeAgain() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500002");
        RecyclerView positions = list(shown(dashboard), R.id.recycler_view_refer);
        assertTrue(AppHost.waitFor(() -> positions.getChildCount() > 1, 15));
        // The first position row's button is the one labelled Refer in the expected text, and
        // tapping it opens the refer screen.
        positions.getChildAt(0).findViewById(R.id.fb_first).performClick();
        assertTrue(AppHost.waitFor(() -> shown(dashboard) instanceof IReferFragment, 5));
        AppHost.back(dashboard);
        // One second of running the looper lets the back transaction and the home screen's reload
        // finish before the check.
        AppHost.waitFor(() -> false, 1);
        assertTrue(shown(dashboard) instanceof HomeFragment);
        RecyclerView again = list(shown(dashboard), R.id.recycler_view_refer);
        assertTrue(AppHost.waitFor(() -> again.getChildCount() > 1, 15));
        assertEquals("Maintenance Engineer\nPune Plant 1\nRefer\nProduction Supervisor\nPune Plant 2\nApply\n", texts(again));
    }

    @Test
    public void birthdayWishReachesTheReceiver() throws Exception {
        Fragment home = shown(AppHost.signIn("9876500002"));
        RecyclerView birthdays = list(home, R.id.recycler_view_birthday);
        assertTrue(AppHost.waitFor(() -> birthdays.getChildCount() > 0, 15));
        birthdays.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Write on Rajesh Kulkarni's timeline:", ((TextView) dialog.findViewById(R.id.bdayName)).getText().toString());
        List<Map<String, String>> records = server.records;
        // This count is taken before the empty post, so any record the app sent would make the
        // size differ.
        int before = records.size();
        dialog.findViewById(R.id.btn_post).performClick();
        AppHost.waitFor(() -> false, 1);
        // Both conditions must hold: the dialog stays open, and the server gained no record.
        assertTrue("an empty wish is not sent", dialog.isShowing() && records.size() == before);

        ((EditText) dialog.findViewById(R.id.edt_wish)).setText("Many happy returns, Rajesh & team!");
        dialog.findViewById(R.id.btn_post).performClick();
        assertTrue(AppHost.waitFor(() -> "Posted wish successfully.".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertTrue(!dialog.isShowing());

        // The second sign-in reads the wish that the first user's post stored, which shows that
        // the wish travels through the server.
        Fragment receiverHome = shown(AppHost.signIn("9876500001"));
        RecyclerView wishes = list(receiverHome, R.id.recycler_view_wishes);
        assertTrue(AppHost.waitFor(() -> wishes.getChildCount() > 0, 15));
        assertEquals(View.VISIBLE, receiverHome.getView().findViewById(R.id.wishes_card_holder).getVisibility());
        assertEquals("Priya Sharma\nMany happy returns, Rajesh & team!\n", texts(wishes));
    }

    @Test
    public void profileUpdateWithAnAttachment() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500013");
        Map<String, String> arjun = server.employees.get("21003");
        // This copy is taken before any edit, so the finally block can put the shared employee map
        // back for later tests.
        Map<String, String> original = new ConcurrentHashMap<>(arjun);
        try {
            // The dashboard asks for the employee's details as it opens; the home lists come after them.
            RecyclerView birthdays = list(shown(dashboard), R.id.recycler_view_birthday);
            AppHost.waitFor(() -> birthdays.getChildCount() > 0, 15);
            // The extra second lets the dashboard's remaining requests settle before the header is
            // tapped.
            AppHost.waitFor(() -> false, 1);
            dashboard.findViewById(R.id.ll_headerlayout).performClick();
            AppHost.waitFor(() -> shown(dashboard) instanceof UserDetailsFragment, 5);
            View profile = shown(dashboard).getView();
            TextView present = profile.findViewById(R.id.tv_empPresentAddress);
            assertEquals("15 Vaishali Nagar, Jaipur", present.getText().toString());
            assertEquals("Arjun Mehta", ((TextView) profile.findViewById(R.id.tv_empName)).getText().toString());

            present.setText("");
            // With the present address empty, only the inline error is checked here; the form
            // shows it without a server message.
            profile.findViewById(R.id.btn_updateProfile).performClick();
            assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_error_empPresentAddress).getVisibility());

            present.setText("40 Mansarovar, Jaipur");
            ((TextView) profile.findViewById(R.id.tv_empMobileNumber)).setText("98765");
            attach(dashboard, profile, file("old-proof.pdf", "%PDF-1.4 old"));
            // The five-digit mobile gets the server's error message, and the check that follows
            // confirms that the stored mobile did not change.
            profile.findViewById(R.id.btn_updateProfile).performClick();
            assertEquals("Addresses and a 10-digit mobile number are required", message(dashboard));
            // The Loading progress dialog must be closed after an error reply as well as after a
            // success.
            assertTrue("Loading.. is dismissed", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            assertEquals("9876500013", arjun.get("Mobile"));
            AppHost.closeMessage(dashboard);

            ((TextView) profile.findViewById(R.id.tv_empMobileNumber)).setText("9876500013");
            ((TextView) profile.findViewById(R.id.tv_empPerAddress)).setText("8 Sardarpura, Jodhpur");
            // Tapping img_download on the attached file removes it, so the update that follows
            // carries no file and the server stores an empty attachment field.
            profile.findViewById(R.id.img_download).performClick();
            profile.findViewById(R.id.btn_updateProfile).performClick();
            assertEquals(dashboard.getString(R.string.profile_updated_successfully), message(dashboard));
            assertEquals("a removed file is not sent", "", arjun.get("ProfileAttachment"));
            AppHost.closeMessage(dashboard);

            attach(dashboard, profile, file("address-proof.pdf", "%PDF-1.4 proof"));
            attach(dashboard, profile, file("id-proof.pdf", "%PDF-1.4 id"));
            // The test waits for the second file's row so both files are attached before the
            // update is sent.
            assertTrue(AppHost.waitFor(() -> texts(profile.findViewById(R.id.ll_attachedItem)).contains("id-proof.pdf\n"), 5));
            profile.findViewById(R.id.btn_updateProfile).performClick();

            assertEquals(dashboard.getString(R.string.profile_updated_successfully), message(dashboard));
            assertEquals("40 Mansarovar, Jaipur", arjun.get("PresentAddress"));
            // The server stores the file names joined by commas, in the order they were attached.
            assertEquals("address-proof.pdf,id-proof.pdf", arjun.get("ProfileAttachment"));
            AppHost.closeMessage(dashboard);

            // The field is removed first, so an empty value afterwards can only come from this
            // update sending no files; it does not re-send the two earlier ones.
            arjun.remove("ProfileAttachment");
            present.setText("41 Mansarovar, Jaipur");
            profile.findViewById(R.id.btn_updateProfile).performClick();
            assertEquals(dashboard.getString(R.string.profile_updated_successfully), message(dashboard));
            assertEquals("41 Mansarovar, Jaipur", arjun.get("PresentAddress"));
            assertEquals("the next update carries no file", "", arjun.get("ProfileAttachment"));
        } finally {
            arjun.clear();
            arjun.putAll(original);
        }
    }

    @Test
    public void notificationsListTheTasksAwaitingMeAndOpenTheirApproval() throws Exception {
        // submit stores a record made by another employee. The finally block removes both records
        // by identity, so later tests see the records list as it was.
        Map<String, String> suggestion = server.submit("Ask HR - Suggestions", "11002",
                Map.of("Suggestion", "A second water cooler near the canteen"));
        Map<String, String> letter = server.submit("Employment Letters", "11002", Map.of("Reasonforrequest", "Visa application"));
        List<Map<String, String>> records = server.records;
        try {
            DashBoardActivity dashboard = AppHost.signIn("9876500001");
            String rows = openNotification(dashboard, "Ask HR - Suggestions");
            // The expected count is worked out from the stored records, so it matches however many
            // pending suggestions this approver has, including ones from the shared data.
            long pending = records.stream().filter(r -> "Ask HR - Suggestions".equals(r.get("TaskName")) && "Pending".equals(r.get("Status"))
                    && "11001".equals(r.get("Approver"))).count();
            // Passing the rows' text as the message means a failure shows the whole list.
            assertTrue(rows, rows.contains("Ask HR - Suggestions\n" + pending + "\n"));
            assertTrue(shown(dashboard) instanceof SuggestionApprovalFragment);

            // Going back to home first puts the bell in the menu again for the second
            // notification.
            dashboard.onBackPressed();
            AppHost.waitFor(() -> shown(dashboard) instanceof HomeFragment, 5);
            openNotification(dashboard, "Ask HR - Request");
            assertTrue(shown(dashboard) instanceof AskHrApprovalFragment);
            RecyclerView requests = list(shown(dashboard), R.id.recycler_view);
            // Each request row shows the request number after a colon, and the number is the one
            // the server gave the submitted letter.
            assertTrue(AppHost.waitFor(() -> texts(requests).contains(": " + letter.get("ReqNo") + "\n"), 10));
        } finally {
            records.remove(suggestion);
            records.remove(letter);
        }
    }

    /** Opens the notifications from Home's bell and taps the row of the task; returns the rows' texts. */
    private static String openNotification(DashBoardActivity dashboard, String task) throws InterruptedException {
        shadowOf(dashboard).clickMenuItem(R.id.action_notification);
        AppHost.waitFor(() -> shown(dashboard) instanceof NotificationListFragment, 5);
        RecyclerView rows = list(shown(dashboard), R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> texts(rows).contains(task + "\n"), 15));
        String texts = texts(rows);
        // Matching the task name plus a newline, at the start of the row, means a row only matches
        // its own task, even where names share a prefix.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).startsWith(task + "\n")) {
                rows.getChildAt(i).performClick();
            }
        }
        // One second of looper time lets the click's screen change complete before the caller
        // checks the shown screen.
        AppHost.waitFor(() -> false, 1);
        return texts;
    }

    @Test
    public void searchAnEmployeeAndOpenTheDetails() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        Fragment search = AppHost.open(dashboard, "Search Employee", null);
        assertTrue(search instanceof SearchEmployeeFragment);
        EditText box = search.getView().findViewById(R.id.searchbox_text);
        View notFound = search.getView().findViewById(R.id.datanotfound);
        box.setText("xyz"); // three letters start no search while typing
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Pressing the Search action runs the search even for three letters, and a search with no
        // result shows the not-found view.
        assertTrue(AppHost.waitFor(() -> notFound.getVisibility() == View.VISIBLE, 10));

        RecyclerView results = list(search, R.id.recycler_view);
        box.setText("sneha");
        // Typing searches a second after the last letter: that search is sent before Search's, so no later one hides the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // startsWith is used because other matches may follow the first row.
        assertTrue(AppHost.waitFor(() -> texts(results).startsWith("Sneha Joshi\nPRD\n"), 10));
        tap(results.getLayoutManager().findViewByPosition(0));
        AppHost.waitFor(() -> shown(dashboard) instanceof EmployeeDetailsFragment, 5);
        View details = shown(dashboard).getView();
        assertEquals("Sneha Joshi", ((TextView) details.findViewById(R.id.tv_employeeName)).getText().toString());
        assertEquals("sneha.joshi@company.example", ((TextView) details.findViewById(R.id.tv_EmployeeEmail)).getText().toString());
        assertEquals("9876500004", ((TextView) details.findViewById(R.id.tv_EmployeePhone)).getText().toString());
        assertEquals("055501004104", ((TextView) details.findViewById(R.id.tv_EmployeeExtension)).getText().toString());

        // A placeholder row tapped while a search loads opens nothing. Leaving the search while a typed name waits for its
        // second: the search is not run on the closed screen.
        Fragment again = AppHost.open(dashboard, "Search Employee", null);
        EditText name = again.getView().findViewById(R.id.searchbox_text);
        // The search reply now arrives two seconds late. Closing the try block restores the normal
        // route, even when an assertion fails.
        try (AutoCloseable slow = AppHost.slow("/api/empinfo/get")) {
            name.setText("amit");
            name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // idle runs only what is due now, so the placeholder rows are on screen while the
            // reply is still delayed.
            shadowOf(Looper.getMainLooper()).idle();
            tap(list(again, R.id.recycler_view).getLayoutManager().findViewByPosition(2));
            // The search screen is still the one shown, so tapping the placeholder at position 2
            // opened nothing.
            assertEquals(again, shown(dashboard));
            AppHost.back(dashboard);
            // Two seconds covers both the delayed reply and the typing delay, so any work run
            // after leaving the screen would show up before the check.
            AppHost.waitFor(() -> false, 2);
            assertTrue(shown(dashboard) instanceof HomeFragment);
        }
    }

    @Test
    public void policyManualShowsTheHandbookOfTheEmployeesLocation() throws Exception {
        AppHost.open(AppHost.signIn("9876500011"), "HR Policy Manual", null);
        Activity policy = AppHost.next(10);
        assertTrue(policy instanceof GeneralsettingsWebViewActivity);
        WebView page = policy.findViewById(R.id.web_view);
        // The handbook path is encoded into the viewer's url parameter, so the whole string must
        // match the loaded address exactly.
        String handbook = "https://docs.google.com/gview?embedded=true&url="
                + Uri.encode("https://hr-portal.example:8051/UploadedFiles/Handbook/Jaipur.pdf");
        // The shadow web view records the last URL the activity loaded. The test waits for it
        // because the activity loads the page only after it has the employee's location.
        assertTrue(AppHost.waitFor(() -> handbook.equals(shadowOf(page).getLastLoadedUrl()), 10));
    }
}
