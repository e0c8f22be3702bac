/*
 * Drives the eSuggestion screens (new, status, approval) and iRefer's Drop CV through the
 * signed-in dashboard, checking both the app's messages and the records AppHost.server keeps.
 * suggest and AppHost.signIn build the starting state through the UI, while later approval stages
 * are seeded straight into the server with submit(). The map submit returns is then read again
 * after the UI acts, so it reflects the stage changes the app sends. Success and failure are both
 * read from MessageDialogFragment texts through message. Spinning makes sure an error or list view
 * does not leave a progress dialog over the screen.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telteza.commonActivities.dialog.MessageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** BrainWave/eSuggestion (new, status, approval) and iRefer's Drop CV. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    /**
     * Read once for the class and compared with the text of the app's result dialogs.
     */
    private static final String SUBMITTED = string(R.string.request_submitted_successfully);

    /** Whether a message dialog of the app shows this text, whichever of its message dialogs is the latest. */
    private static boolean message(DashBoardActivity activity, String text) {
        // Fragments whose view is not yet created, or is gone, are skipped. A match in any message
        // dialog counts, not only the newest one.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDialogFragment && f.getView() != null
                    && text.equals(((TextView) f.getView().findViewById(R.id.txt_username)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, String> record(String field, String value) {
        // Returns the first record whose field equals the value, or null. Callers read from it
        // directly, so a missing record fails the test with an exception.
        return AppHost.server.records.stream().filter(r -> value.equals(r.get(field))).findFirst().orElse(null);
    }

    /** Signs in and sends a new eSuggestion (Quality, Cost; attachment, when named) through its screen; returns the dashboard. */
    private static DashBoardActivity suggest(String mobile, String suggestion, String attachment) throws Exception {
        // Attaching comes before the form is filled, and the two area boxes are ticked in the
        // order Quality then Cost. submitSuggestionShowsSuccess expects SuggestionType to read
        // Quality,Cost in that order.
        DashBoardActivity dashboard = AppHost.signIn(mobile);
        View screen = AppHost.open(dashboard, "BrainWave/eSuggestion", "eSuggestion").getView();
        if (attachment != null) {
            attach(dashboard, screen, file(attachment, "%PDF-1.4 curriculum vitae"));
        }
        screen.findViewById(R.id.chb_Quality).performClick();
        screen.findViewById(R.id.chb_Cost).performClick();
        ((TextView) screen.findViewById(R.id.tv_empSuggestion)).setText(suggestion);
        ((TextView) screen.findViewById(R.id.tv_empExplainSuggestion)).setText("Fit a timer on the compressor");
        ((TextView) screen.findViewById(R.id.tv_empbenefitsSuggestion)).setText("Less power at night");
        ((TextView) screen.findViewById(R.id.tv_empSuggestionForDepartments)).setText("Maintenance");
        screen.findViewById(R.id.btn_submit).performClick();
        // The submit goes to the server, so the method waits up to 15 for the success dialog; a
        // timeout fails the calling test here.
        assertTrue(AppHost.waitFor(() -> message(dashboard, SUBMITTED), 15));
        return dashboard;
    }

    /**
     * Opens a list screen of the eSuggestion group and waits until it shows this text, with no "Loading.." dialog left
     * over it.
     */
    private static boolean listShows(DashBoardActivity dashboard, String child, String text) throws Exception {
        AppHost.open(dashboard, "BrainWave/eSuggestion", child);
        // The && makes spinning be checked only once the text has appeared, so a list that shows
        // its rows under a still-open progress dialog does not count.
        return AppHost.waitFor(() -> AppHost.screen(dashboard).contains(text), 15) && !spinning(dashboard);
    }

    /** Whether a progress dialog is showing over the dashboard. */
    private static boolean spinning(DashBoardActivity dashboard) {
        // A dialog's context wraps the activity it was built on; comparing the base context with
        // this dashboard leaves out progress dialogs of other activities, such as those from an
        // earlier sign-in in the same test.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()
                && ((android.content.ContextWrapper) d.getContext()).getBaseContext() == dashboard);
    }

    /** Opens the approver's eSuggestion > Approval and taps the row of the suggestion; returns the decision dialog. */
    private static Dialog decision(DashBoardActivity approver, String suggestion) throws Exception {
        assertTrue(listShows(approver, "Approval", suggestion));
        ViewGroup list = approver.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row holding the text is tapped, so with several matches the dialog returned is
            // the one from the last tap.
            if (texts(list.getChildAt(i)).contains(suggestion)) {
                list.getChildAt(i).performClick();
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void submitSuggestionShowsSuccess() throws Exception {
        DashBoardActivity dashboard = suggest("9876500003", "Switch off the compressor at night", null);
        // The resource message was found in suggest; a dialog with this literal text would be a
        // second result dialog for the same submit.
        assertFalse("one result dialog, not two", message(dashboard, "Request Submitted successfully"));
        Map<String, String> kept = record("Suggestion", "Switch off the compressor at night");
        assertEquals("eSuggestion", kept.get("TaskName"));
        assertEquals("11003", kept.get("EmpCode"));
        // The ticked areas are stored joined by a comma in tick order.
        assertEquals("Quality,Cost", kept.get("SuggestionType"));
        assertEquals("Fit a timer on the compressor", kept.get("ImplementSuggestion"));
    }

    @Test
    public void approverMovesSuggestionToLean() throws Exception {
        suggest("9876500003", "Reuse the packing cartons", "cartons.pdf");
        DashBoardActivity approver = AppHost.signIn("9876500002");
        Dialog decision = decision(approver, "Reuse the packing cartons");
        assertEquals("cartons.pdf", ((TextView) decision.findViewById(R.id.tv_fileName)).getText().toString());
        // Tapping the attachment must fetch the same bytes that were attached when the suggestion
        // was sent.
        assertEquals("%PDF-1.4 curriculum vitae", AppHost.download(decision.findViewById(R.id.ll_clk)));
        ((TextView) decision.findViewById(R.id.tv_empComment)).setText("Good saving");
        decision.findViewById(R.id.btn_submit).performClick();
        // A comment without a choice of decision is refused with a toast before anything is sent.
        assertEquals(string(R.string.please_select_one_option), ShadowToast.getTextOfLatestToast());
        ((TextView) decision.findViewById(R.id.tv_empComment)).setText("");
        decision.findViewById(R.id.radioButton_Approve).performClick();
        decision.findViewById(R.id.btn_submit).performClick();
        // A condition that never holds turns waitFor into a pause of its full timeout. This leaves
        // time for any request the click might have sent before the record is checked.
        AppHost.waitFor(() -> false, 1);
        assertEquals(View.VISIBLE, decision.findViewById(R.id.tv_error_empComment).getVisibility());
        // The stage is still the one the suggestion was created with, proving neither refused
        // submit reached the server.
        assertEquals("neither a submit with no decision nor an empty comment is sent", "Waiting for ESS Coordinator Stage-I",
                record("Suggestion", "Reuse the packing cartons").get("Stage"));
        ((TextView) decision.findViewById(R.id.tv_empComment)).setText("Good saving");
        decision.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> message(approver, SUBMITTED), 15));
        Map<String, String> kept = record("Suggestion", "Reuse the packing cartons");
        assertEquals("Waiting for Lean", kept.get("Stage"));
        // Approving moves the record on to Lean and names the next approver, employee 11004.
        assertEquals("11004", kept.get("Approver"));
        assertEquals("Good saving", kept.get("StageIComment"));

        DashBoardActivity requester = AppHost.signIn("9876500003");
        // The requester's own status list must show the new stage and the approver's name.
        assertTrue(listShows(requester, "Check Status", "Waiting for Lean"));
        String screen = AppHost.screen(requester);
        assertTrue(screen, screen.contains("Reuse the packing cartons") && screen.contains("Sneha Joshi"));
    }

    @Test
    public void reviewMeetingAsksAnAwardForItsAmountAndSendsAnAppreciation() throws Exception {
        // The record is created at the review-meeting stage with employee 11001 as approver, so
        // signing in with that employee's number makes it appear in their approval list.
        Map<String, String> kept = AppHost.server().submit("eSuggestion", "11004", Map.of("SuggestionType", "Safety", "Suggestion",
                "Guard the belt conveyor", "FileName", "", "Stage", "Waiting for Review Meeting", "Approver", "11001"));
        DashBoardActivity meeting = AppHost.signIn("9876500001");
        Dialog decision = decision(meeting, "Guard the belt conveyor");
        decision.findViewById(R.id.rdb_suggestionImplementatble_essc_stage2).performClick();
        ((TextView) decision.findViewById(R.id.tv_comment_by_commitee)).setText("Fit guards on both lines");
        ((TextView) decision.findViewById(R.id.tv_leaderforSuggestion)).setText("Sneha Joshi");
        decision.findViewById(R.id.rdb_awardamount_essc_stage2).performClick();
        // Pause after choosing the award option so the amount choice it opens can appear before
        // submit is tried.
        AppHost.waitFor(() -> false, 1);
        decision.findViewById(R.id.btn_submit).performClick();
        // Choosing an award without an amount is refused with a toast.
        assertEquals(string(R.string.please_select_amount), ShadowToast.getTextOfLatestToast());
        decision.findViewById(R.id.rdb_appreciation_essc_stage2).performClick();
        decision.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> message(meeting, SUBMITTED), 15));
        // The record map returned by submit is the one the server updates, so it is read directly
        // here.
        assertEquals("Completed", kept.get("Stage"));
        assertEquals("Appreciation", kept.get("Appreciation"));
    }

    @Test
    public void dropCvShowsSuccess() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "iRefer", "Drop CV").getView();
        AdapterView<?> areas = screen.findViewById(R.id.spinner_function);
        // The area list loads from the server; the wait is for all 5 entries before one is ticked.
        // Entry 4 maps to the Quality function and experience position 2 to 2-5 Years, as the
        // record checks below show.
        assertTrue(AppHost.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 5, 10));
        ((CheckBox) areas.getAdapter().getView(4, null, areas).findViewById(R.id.checkbox)).performClick();
        ((AdapterView<?>) screen.findViewById(R.id.spinner_experience)).setSelection(2);
        ((TextView) screen.findViewById(R.id.tv_candidateName)).setText("Rohan Deshpande");
        attach(dashboard, screen, file("rohan-cv.pdf", "%PDF-1.4 curriculum vitae"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> message(dashboard, SUBMITTED), 15));
        Map<String, String> kept = record("Name", "Rohan Deshpande");
        assertEquals("Drop CV", kept.get("TaskName"));
        assertEquals("11004", kept.get("EmpCode"));
        assertEquals("Quality", kept.get("Function"));
        assertEquals("2-5 Years", kept.get("Experience"));
        assertEquals("rohan-cv.pdf", kept.get("fileName"));
    }

    @Test
    public void fieldChecksRefuseBadInput() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        // The record count taken here is compared at the end: none of the refused or failed
        // submits below may add a record.
        int before = AppHost.server.records.size();
        View suggestion = AppHost.open(dashboard, "BrainWave/eSuggestion", "eSuggestion").getView();
        suggestion.findViewById(R.id.btn_submit).performClick();
        // An empty form gives an area toast and all four field errors at once.
        assertTrue(ShadowToast.showedToast(string(R.string.please_checkbox_as_per_area)));
        for (int error : new int[]{R.id.tv_error_empSuggestion, R.id.tv_error_empExplainSuggestion,
                R.id.tv_error_empbenefitsSuggestion, R.id.tv_error_empSuggestionForDepartment}) {
            assertEquals(View.VISIBLE, suggestion.findViewById(error).getVisibility());
        }
        suggestion.findViewById(R.id.chb_Quality).performClick();
        for (int field : new int[]{R.id.tv_empSuggestion, R.id.tv_empExplainSuggestion, R.id.tv_empbenefitsSuggestion,
                R.id.tv_empSuggestionForDepartments}) {
            ((TextView) suggestion.findViewById(field)).setText("   ");
        }
        suggestion.findViewById(R.id.btn_submit).performClick();
        // Text of spaces passes the local emptiness check but must end in the error dialog with no
        // progress dialog left up.
        assertTrue("a blank suggestion ends in the error message, not in a crash or a spinner left up",
                AppHost.waitFor(() -> message(dashboard, string(R.string.oops_something_went_wrong)), 15) && !spinning(dashboard));

        // With no department list (its request failed), Submit checks the form instead of crashing.
        Map<String, Object> routes = ReflectionHelpers.getField(AppHost.server, "routes");
        // The route is removed only while Drop CV opens, so its department request fails. It is
        // put back at once so the next Drop CV screen loads the list.
        Object departments = routes.remove("/api/askhrapi/getdepartmentlist");
        View unlisted = AppHost.open(dashboard, "iRefer", "Drop CV").getView();
        routes.put("/api/askhrapi/getdepartmentlist", departments);
        unlisted.findViewById(R.id.btn_submit).performClick();
        // Even without the list, Submit still runs the form checks and asks for a file first.
        assertTrue(ShadowToast.showedToast(string(R.string.please_attach_file)));

        View cv = AppHost.open(dashboard, "iRefer", "Drop CV").getView();
        AdapterView<?> areas = cv.findViewById(R.id.spinner_function);
        assertTrue(AppHost.waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 5, 10));
        cv.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast(string(R.string.please_attach_file)));
        // The audio file is refused by its name, although its content is the same as the PDF's,
        // and no attachment row is added.
        attach(dashboard, cv, file("song.mp3", "%PDF-1.4 curriculum vitae"));
        assertTrue(ShadowToast.showedToast(string(R.string.you_cannot_pick_audio_file)));
        assertEquals(0, ((ViewGroup) cv.findViewById(R.id.ll_attachedItem)).getChildCount());
        attach(dashboard, cv, file("cv.pdf", "%PDF-1.4 curriculum vitae"));
        cv.findViewById(R.id.btn_submit).performClick();
        // With a file attached, the remaining checks report the candidate name in its label and
        // the area and experience as toasts.
        assertEquals(string(R.string.please_enter_candidate_name), ((TextView) cv.findViewById(R.id.tv_error_candidateName)).getText().toString());
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_expertise_area)));
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_experience_of_candidate)));
        // An upload the server fails (here it has no such call) ends in the error message, not in a spinner left up.
        ((CheckBox) areas.getAdapter().getView(4, null, areas).findViewById(R.id.checkbox)).performClick();
        ((AdapterView<?>) cv.findViewById(R.id.spinner_experience)).setSelection(2);
        ((TextView) cv.findViewById(R.id.tv_candidateName)).setText("Rohan Deshpande");
        // The error dialog left from the blank suggestion must be gone first; otherwise the wait
        // below would succeed on that old dialog.
        assertTrue(AppHost.waitFor(() -> !message(dashboard, string(R.string.oops_something_went_wrong)), 15));
        // The upload route is removed for one submit and restored in finally, even when the
        // assertion throws.
        Object upload = routes.remove("/api/askhrapi/submitdropcv");
        try {
            cv.findViewById(R.id.btn_submit).performClick();
            assertTrue(AppHost.waitFor(() -> message(dashboard, string(R.string.oops_something_went_wrong)), 15) && !spinning(dashboard));
        } finally {
            routes.put("/api/askhrapi/submitdropcv", upload);
        }
        AppHost.waitFor(() -> false, 1);
        // A pause, then the count matches the start and no success dialog appeared.
        assertEquals(before, AppHost.server.records.size());
        assertFalse(message(dashboard, SUBMITTED));
    }

    @Test
    public void hodSendsAnImplementableSuggestionOnWithItsTimeline() throws Exception {
        // Seeded at the HOD stage with employee 11001 as approver, so that employee's approval
        // list shows it.
        Map<String, String> kept = AppHost.server().submit("eSuggestion", "11004", Map.of("SuggestionType", "Safety", "Suggestion",
                "Paint the walkway", "FileName", "", "Stage", "Waiting for HODs", "Approver", "11001"));
        DashBoardActivity hod = AppHost.signIn("9876500001");
        Dialog decision = decision(hod, "Paint the walkway");
        decision.findViewById(R.id.rdb_suggestionImplementatble).performClick();
        // Pause so the fields for an implementable suggestion appear before they are filled.
        AppHost.waitFor(() -> false, 1);
        ((TextView) decision.findViewById(R.id.tv_calculationofsavings)).setText("100 a day");
        ((TextView) decision.findViewById(R.id.tv_totalsavingsinINR)).setText("36500");
        ((TextView) decision.findViewById(R.id.tv_activities_to_be_carried_out)).setText("Paint");
        ((TextView) decision.findViewById(R.id.tv_selectHOD)).setText("Sneha Joshi");
        decision.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> false, 1);
        // Without a tentative timeline the submit is refused with a toast and the stage stays the
        // same.
        assertEquals(string(R.string.please_select_tentative_date), ShadowToast.getTextOfLatestToast());
        assertEquals("Waiting for HODs", kept.get("Stage"));
        AdapterView<?> timeline = decision.findViewById(R.id.spinner_tentativetimeline);
        timeline.setSelection(1);
        decision.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppHost.waitFor(() -> message(hod, SUBMITTED), 15));
        assertEquals("Waiting for Review Meeting", kept.get("Stage"));
        // The timeline stored is the text of the selected spinner entry, whatever entry 1 holds.
        assertEquals(String.valueOf(timeline.getSelectedItem()), kept.get("Timelines"));
        assertEquals("36500", kept.get("Saving"));
    }
}
