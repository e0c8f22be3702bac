/*
 * Robolectric tests that drive the Ask Queries, Raise Call Log and Give Us Suggestion screens
 * through AppHost and check both what the app shows and the records kept by HrPortalServer. Each
 * workflow test raises a request as AMIT with raise, signs in as PRIYA (and for call logs RAJESH)
 * to act on it in a detail dialog found by its ReqNo, then signs back in as AMIT to check status
 * and rate it. The helpers row, open and loaded poll the UI through AppHost.waitFor, while record
 * and last read server.records. raise proves a submit reached the server by comparing the record
 * count before and after the click.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import hrportal.HrPortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The jobs of Ask Queries, Raise Call Log and Give Us Suggestion: submit, check status, approve, rate. */
@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * Mobile numbers used to sign in; the assertions tie AMIT's requests to EmpCode 11003 and make
     * RAJESH the approver 11001 once a call log is assigned to IT.
     */
    private static final String AMIT = "9876500003", PRIYA = "9876500002", RAJESH = "9876500001";
    private HrPortalServer server;

    @Before
    public void setUp() throws Exception {
        // Taken before each test so that record, last and the size checks read the same record
        // list the app's requests end up in.
        server = AppHost.server();
    }

    /** Waits for the list row that shows all these texts. */
    private static View row(Fragment screen, String... text) throws InterruptedException {
        // Only the children the RecyclerView has laid out are searched; this helper never scrolls,
        // so a row below the visible part is not found.
        RecyclerView list = screen.getView().findViewById(R.id.recycler_view);
        // One-element array because the lambda can only capture an effectively final variable, yet
        // must hand the found row out.
        View[] found = new View[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each wanted text must be a substring of the row's combined texts; passing a
                // ReqNo plus a stage, as the second PRIYA step does, makes the wait last until the
                // list shows the new stage. The loop does not stop at a match, so the last
                // matching child wins.
                if (Arrays.stream(text).allMatch(texts(list.getChildAt(i))::contains)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 15);
        // Null when no row matched within the limit of 15; callers then fail on the null when they
        // click.
        return found[0];
    }

    /** Taps the row and returns the detail dialog it opens (customdailog). */
    private static Dialog open(View row) throws InterruptedException {
        // The click must come first: the poll below only finds a dialog the row itself opened.
        row.performClick();
        Dialog[] dialog = new Dialog[1];
        AppHost.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown) {
                // The detail dialog is told apart from other shown dialogs (such as the progress
                // dialog) by having a tv_printerName view; the last such showing dialog wins.
                if (d.isShowing() && d.findViewById(R.id.tv_printerName) != null) {
                    dialog[0] = d;
                }
            }
            return dialog[0] != null;
        }, 5);
        return dialog[0];
    }

    /** Waits for every "Loading.." dialog to go; true when none stays. */
    private static boolean loaded() throws InterruptedException {
        // Returns the waitFor result, so it is false when some ProgressDialog is still showing
        // after the limit of 10; callers assert it before reading dialog contents that load later.
        return AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 10);
    }

    private Map<String, String> record(String reqNo) {
        // Looked up again at each call, so an assertion made after an approval sees that
        // approval's changes; null when no record has that ReqNo.
        return server.records.stream().filter(r -> r.get("ReqNo").equals(reqNo)).findFirst().orElse(null);
    }

    private Map<String, String> last() {
        // Needs a non-empty list; raise only calls it after asserting the count grew by one, so
        // the new record is the last one.
        return server.records.get(server.records.size() - 1);
    }

    /**
     * Fills a New Query, Raise Call Log or HR Application form (entry k of its spinner; group null: the form on screen),
     * attaches the files if any, submits it.
     */
    private Map<String, String> raise(DashBoardActivity dashboard, String group, String child, int entry, String text, File... attachments)
            throws Exception {
        // With group null the form already in content_frame is reused, which lets a test raise a
        // second request on the same screen after AppHost.closeMessage.
        Fragment form = group == null ? dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                : AppHost.open(dashboard, group, child);
        // The HR Application form keeps its choices in spinner_application and its text in
        // tv_empSuggestion; the query and call log forms use spinner_askQueryCategory and
        // tv_empQuery.
        Spinner spinner = form.getView().findViewById(child.equals("HR Application") ? R.id.spinner_application : R.id.spinner_askQueryCategory);
        // Position 0 is skipped: for entry 0 the wait needs at least 2 items and then selects
        // position 1, which for New Query is recorded as SelectType "Attendance".
        assertTrue(AppHost.waitFor(() -> spinner.getCount() > entry + 1, 10));
        spinner.setSelection(entry + 1);
        ((EditText) form.getView().findViewById(child.equals("HR Application") ? R.id.tv_empSuggestion : R.id.tv_empQuery)).setText(text);
        // A caller passing a literal null as the varargs array gets null here, so it is replaced
        // by an empty array and no file is attached.
        for (File attachment : attachments == null ? new File[0] : attachments) {
            attach(dashboard, form.getView(), attachment);
        }
        // One row per attached file must be listed on the form before submitting, e.g. 2 rows for
        // leave.png and leave.txt.
        assertEquals(attachments == null ? 0 : attachments.length, ((ViewGroup) form.getView().findViewById(R.id.ll_attachedItem)).getChildCount());
        // Counted before the click so the check after it shows that exactly one record was added.
        int before = server.records.size();
        // The condition is never true, so this only pauses for the limit of 1 before the submit.
        AppHost.waitFor(() -> false, 1);
        form.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        assertEquals(before + 1, server.records.size());
        return last();
    }

    @Test
    public void newQueryAsksForCategoryAndText() throws Exception {
        DashBoardActivity amit = AppHost.signIn(AMIT);
        Fragment form = AppHost.open(amit, "Ask Queries", "New Query");
        int before = server.records.size();
        form.getView().findViewById(R.id.btn_submit).performClick();
        // An empty form is refused with the category toast and the query error label shown
        // together.
        assertEquals(string(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.tv_error_empQuery).getVisibility());
        // Pausing before the count check lets a late request show up, so the equal count shows
        // nothing was sent at all.
        AppHost.waitFor(() -> false, 1);
        assertEquals(before, server.records.size());
    }

    @Test
    public void queryIsAssignedOnByPlantHrResolvedByHrAndRatedByTheRequester() throws Exception {
        // The Attachment field keeps only the file name, while the content given to file comes
        // back when the approver downloads it.
        Map<String, String> query = raise(AppHost.signIn(AMIT), "Ask Queries", "New Query", 0, "Late mark on 5th", file("gate.pdf", "gate entry"));
        assertEquals("Ask HR - Queries", query.get("TaskName"));
        assertEquals("11003", query.get("EmpCode"));
        assertEquals("Attendance", query.get("SelectType"));
        assertEquals("Late mark on 5th", query.get("Query"));
        assertEquals("gate.pdf", query.get("Attachment"));
        String reqNo = query.get("ReqNo");

        DashBoardActivity priya = AppHost.signIn(PRIYA);
        Dialog dialog = open(row(AppHost.open(priya, "Ask Queries", "Approval"), reqNo));
        assertTrue(loaded());
        assertTrue(texts(dialog.getWindow().getDecorView()), texts(dialog.getWindow().getDecorView()).contains("Late mark on 5th"));
        assertEquals("gate entry", AppHost.download(dialog.findViewById(R.id.ll_clk)));
        // Assign with payroll No plus a comment moves the query to the stage "Waiting for HR
        // approval" instead of closing it.
        dialog.findViewById(R.id.radioButton_assignQuery).performClick();
        dialog.findViewById(R.id.radioButton_PayrollNo).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("Needs the HR head");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(priya));
        assertEquals("Waiting for HR approval", record(reqNo).get("Stage"));
        assertEquals("Needs the HR head", record(reqNo).get("HRComment"));

        // PRIYA acts again at the next stage on the same Approval screen; the row is only accepted
        // once it shows the new stage.
        dialog = open(row(priya.getSupportFragmentManager().findFragmentById(R.id.content_frame), reqNo, "Waiting for HR approval"));
        dialog.findViewById(R.id.radioButton_resolved).performClick();
        dialog.findViewById(R.id.radioButton_PayrollNo).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("Late mark removed");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The Status update is polled for up to 15 because the resolve is not asserted through a
        // message.
        assertTrue(AppHost.waitFor(() -> "Completed".equals(record(reqNo).get("Status")), 15));

        DashBoardActivity amit = AppHost.signIn(AMIT);
        // The status row already names the category before its dialog is opened.
        View row = row(AppHost.open(amit, "Ask Queries", "Check Status"), reqNo);
        assertTrue(texts(row), texts(row).contains("Attendance"));
        assertTrue(loaded());
        dialog = open(row);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Completed"));
        ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(amit));
        assertEquals("Good", record(reqNo).get("Feedback"));
    }

    @Test
    public void queryApprovalChecksCommentStatusPayrollAndMonth() throws Exception {
        DashBoardActivity amit = AppHost.signIn(AMIT);
        // Two queries are raised so that the second dialog can show that refused choices on the
        // first one do not carry over.
        String reqNo = raise(amit, "Ask Queries", "New Query", 0, "Missing punch", null).get("ReqNo");
        AppHost.closeMessage(amit);
        String other = raise(amit, null, "New Query", 0, "Wrong shift", null).get("ReqNo");
        DashBoardActivity priya = AppHost.signIn(PRIYA);
        Fragment approval = AppHost.open(priya, "Ask Queries", "Approval");
        Dialog dialog = open(row(approval, reqNo));
        // Checks run in a fixed order, each submit stopping at the first gap: comment (error
        // label), then query status, payroll inputs and month (toasts).
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_error_empComment).getVisibility());
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("Checked");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select query status", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.radioButton_resolved).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select payroll inputs", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.radioButton_payrollYes).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select month", ShadowToast.getTextOfLatestToast());
        // After the pause the Status is still "Waiting for Plant HR approval", so none of the
        // refused submits changed the record.
        AppHost.waitFor(() -> false, 1);
        assertEquals("Waiting for Plant HR approval", record(reqNo).get("Status"));

        // The choices of the cancelled dialog are not sent with the next query.
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog = open(row(approval, other));
        // With payroll No no month is asked for, unlike the payroll Yes attempt above, so this
        // submit goes through.
        dialog.findViewById(R.id.radioButton_assignQuery).performClick();
        dialog.findViewById(R.id.radioButton_PayrollNo).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("For the HR head");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(priya));
        assertEquals("Waiting for HR approval", record(other).get("Stage"));
    }

    @Test
    public void callLogIsAssignedToItByHrAndResolvedByTheKeeper() throws Exception {
        DashBoardActivity amit = AppHost.signIn(AMIT);
        Fragment form = AppHost.open(amit, "Raise Call log", "Raise Call Log");
        Spinner spinner = form.getView().findViewById(R.id.spinner_askQueryCategory);
        // At least 2 items must be loaded before position 1 can be selected.
        assertTrue(AppHost.waitFor(() -> spinner.getCount() > 1, 10));
        spinner.setSelection(1);
        // A query with nothing left once cleaned is refused on the form, and nothing is sent.
        int before = server.records.size();
        for (String blank : new String[] {"   ", "???"}) {
            ((EditText) form.getView().findViewById(R.id.tv_empQuery)).setText(blank);
            form.getView().findViewById(R.id.btn_submit).performClick();
            // The blank text is the assertion message, so a failure names the input that got
            // through.
            assertEquals(blank, View.VISIBLE, form.getView().findViewById(R.id.tv_error_empQuery).getVisibility());
        }
        // No progress dialog may remain and the record count must be unchanged after both refused
        // submits.
        assertTrue(loaded());
        assertEquals(before, server.records.size());

        // Two files are stored as a comma-joined Attachment in the order attached.
        Map<String, String> log = raise(amit, null, "Raise Call Log", 0, "Leave not approved", file("leave.png", "screen"),
                file("leave.txt", "log"));
        assertEquals("Ask HR - CallLogs", log.get("TaskName"));
        assertEquals("Leave Management", log.get("NameOfApplication"));
        assertEquals("Leave not approved", log.get("Issue"));
        assertEquals("leave.png,leave.txt", log.get("Attachment"));
        String reqNo = log.get("ReqNo");
        // Closing the success message lets the next raise reuse the same form through a null
        // group.
        AppHost.closeMessage(amit);
        Map<String, String> day = raise(amit, null, "Raise Call Log", 0, "Half day not shown", file("day.png", "day"));
        assertEquals("day.png", day.get("Attachment"));

        DashBoardActivity priya = AppHost.signIn(PRIYA);
        Fragment approval = AppHost.open(priya, "Raise Call log", "Approval");
        // The choice of the cancelled dialog is not sent with the next call log.
        Dialog dialog = open(row(approval, day.get("ReqNo")));
        // Resolved is picked on the day call log and cancelled, so the next dialog must start
        // without it.
        dialog.findViewById(R.id.radioButton_Resolved).performClick();
        dialog.findViewById(R.id.btn_cancel).performClick();
        dialog = open(row(approval, reqNo));
        assertTrue(loaded());
        // The queries label prefixes the issue text with "Queries: ".
        assertEquals("Queries: Leave not approved", AppHost.text(dialog.getWindow().getDecorView(), R.id.tv_queries));
        // Assign to IT moves the log to "Waiting for IT Comments" and sets Approver to 11001, so
        // RAJESH gets it in his own Approval list.
        dialog.findViewById(R.id.radioButton_AssigntoIT).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("Workflow fault");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(priya));
        assertEquals("Waiting for IT Comments", record(reqNo).get("Stage"));
        assertEquals("11001", record(reqNo).get("Approver"));

        DashBoardActivity rajesh = AppHost.signIn(RAJESH);
        dialog = open(row(AppHost.open(rajesh, "Raise Call log", "Approval"), reqNo));
        // The attachment list holds one child per file in upload order, so child 0 downloads
        // leave.png's content and child 1 leave.txt's.
        ViewGroup files = dialog.findViewById(R.id.ll_itemadd);
        assertEquals("screen", AppHost.download(files.getChildAt(0)));
        assertEquals("log", AppHost.download(files.getChildAt(1)));
        dialog.findViewById(R.id.radioButton_Resolved).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("Workflow fixed");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(rajesh));

        View row = row(AppHost.open(AppHost.signIn(AMIT), "Raise Call log", "Check Status"), reqNo);
        // The requester's status row shows the application name and Completed after RAJESH
        // resolves it.
        assertTrue(texts(row), texts(row).contains("Leave Management") && texts(row).contains("Completed"));
        assertTrue(loaded());
    }

    @Test
    public void suggestionFoundFeasibleIsCompletedAndRated() throws Exception {
        DashBoardActivity amit = AppHost.signIn(AMIT);
        // Suggestions are raised on the HR Application form, whose text lands in the Suggestions
        // field rather than Query or Issue.
        Map<String, String> suggestion = raise(amit, "Give Us Suggestion", "HR Application", 0, "Leave calendar view",
                file("mock.png", "png"));
        assertEquals("Ask HR - Suggestions", suggestion.get("TaskName"));
        assertEquals("Leave Management", suggestion.get("NameOfApplication"));
        assertEquals("Leave calendar view", suggestion.get("Suggestions"));
        String reqNo = suggestion.get("ReqNo");
        AppHost.closeMessage(amit);
        String other = raise(amit, null, "HR Application", 0, "Canteen menu app", null).get("ReqNo");

        DashBoardActivity priya = AppHost.signIn(PRIYA);
        Fragment approval = AppHost.open(priya, "Give Us Suggestion", "Approval");
        Dialog dialog = open(row(approval, reqNo));
        assertTrue(loaded());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("mock.png"));
        // Feasible together with the No answer of rdb_no_giveusesuggestion completes the
        // suggestion at once.
        dialog.findViewById(R.id.radioButton_feasible).performClick();
        dialog.findViewById(R.id.rdb_no_giveusesuggestion).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(priya));
        assertEquals("Completed", record(reqNo).get("Status"));

        // The next dialog starts without the earlier decision.
        AppHost.closeMessage(priya);
        assertTrue(loaded());
        dialog = open(row(approval, other));
        // Not Feasible needs a comment, and the record's Status becomes "Not Feasible".
        dialog.findViewById(R.id.radioButton_notFeasibleGiveUsSuggestion).performClick();
        ((EditText) dialog.findViewById(R.id.tv_empComment)).setText("No budget");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(priya));
        assertEquals("Not Feasible", record(other).get("Status"));

        amit = AppHost.signIn(AMIT);
        View row = row(AppHost.open(amit, "Give Us Suggestion", "Check Status"), reqNo);
        assertTrue(texts(row), texts(row).contains("Leave calendar view"));
        assertTrue(loaded());
        dialog = open(row);
        ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(4).performClick();
        dialog.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(string(R.string.feedback_submitted_successfully), message(amit));
        assertEquals("Excellent", record(reqNo).get("Feedback"));
    }
}
