/*
 * Robolectric tests of the referral screens: iRefer openings and referral, sharing an opening, IJP
 * applications, DET referrals and On The Spot Recognition from nomination through approvals to
 * rating. Each test signs in by mobile number through AppHost, works views by id, checks messages
 * and toasts, then finds the records the server kept through kept, filtered by task name and one
 * field. An award needs a nomination, an approval by 9876500001 and one by 9876500002 before its
 * status shows Completed and can be rated. The row helper here scrolls the list and fails with a
 * message when no row matches.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.tap;
import static com.telteza.AppHost.texts;
import static com.telteza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hsalf.smilerating.SmileRating;

import hrportal.HrPortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The referral jobs: iRefer openings, refer a candidate, share, IJP, DET referral, On The Spot nominations and approvals. */
@RunWith(RobolectricTestRunner.class)
public class ReferralTest {
    private HrPortalServer server;

    @Before
    public void setUp() throws Exception {
        // Taken before each test so kept reads the record list the app's submits reach.
        server = AppHost.server();
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static boolean shown(View screen, int id, int text) {
        TextView view = screen.findViewById(id);
        // Both visibility and the exact resource text are required, so a hidden label with the
        // right text, or a shown one with another message, fails.
        return view.getVisibility() == View.VISIBLE && view.getText().toString().equals(string(text));
    }

    /** The shown row of the screen's list whose texts hold every one of the given texts, after waiting for it. */
    private static View row(Fragment screen, String... wanted) throws InterruptedException {
        RecyclerView list = screen.getView().findViewById(R.id.recycler_view);
        View[] found = new View[1];
        int[] next = new int[1];
        AppHost.waitFor(() -> {
            // While the list is not shown, no row is checked and the poll only scrolls and tries
            // again.
            for (int i = 0; i < list.getChildCount() && list.isShown(); i++) {
                String shown = texts(list.getChildAt(i));
                if (java.util.Arrays.stream(wanted).allMatch(shown::contains)) {
                    found[0] = list.getChildAt(i);
                    // Stops at the first matching child, unlike a search that keeps the last.
                    return true;
                }
            }
            // scrolls on, as the user does, to rows below the screen
            if (list.getAdapter().getItemCount() > 0) {
                // Each poll scrolls to the next position, wrapping around: with 3 items the
                // positions are 0, 1, 2, 0, so rows off screen get laid out and checked on a later
                // poll.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        }, 15);
        // Fails here, naming every wanted text, instead of handing a null row to the caller.
        assertNotNull("no row with " + String.join(", ", wanted), found[0]);
        return found[0];
    }

    private List<Map<String, String>> kept(String task, String key, String value) {
        // task.equals and value.equals are called on the arguments, so records without that
        // TaskName or field are skipped; matches stay in record order and the tests take the
        // first.
        return server.records.stream().filter(r -> task.equals(r.get("TaskName")) && value.equals(r.get(key))).collect(Collectors.toList());
    }

    @Test
    public void openingsListShowsTheCompanysIReferPositions() throws Exception {
        Fragment openings = AppHost.open(AppHost.signIn("9876500004"), "iRefer", "Current Openings");
        // The row must show position, plant and the Refer label together; the share icon sits on
        // the same row.
        View position = row(openings, "Maintenance Engineer", "Pune Plant 1", string(R.string.refer));
        assertEquals(View.VISIBLE, position.findViewById(R.id.img_share).getVisibility());
        String all = texts(openings.getView());
        // Checked against the texts of the whole screen; these two positions appear for other
        // users (Quality Inspector for 9876500013, Production Supervisor in IJP), so this user's
        // openings are a selection.
        assertTrue(!all.contains("Production Supervisor") && !all.contains("Quality Inspector"));
    }

    @Test
    public void referACandidateWithHerCv() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        // The fb_first button opens the refer form, which replaces the list in content_frame after
        // the pause.
        row(AppHost.open(dashboard, "iRefer", "Current Openings"), "Maintenance Engineer").findViewById(R.id.fb_first).performClick();
        AppHost.waitFor(() -> false, 1);
        View refer = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // The form carries over the chosen position's name.
        assertEquals("Maintenance Engineer", ((TextView) refer.findViewById(R.id.tv_nameOfPosition)).getText().toString());
        type(refer, R.id.tv_candidateName, "Kiran Deshmukh");
        type(refer, R.id.tv_MobileNumber, "9822012345");
        type(refer, R.id.tv_emailId, "kiran.d@mail.example");
        attach(dashboard, refer, file("kiran_cv.pdf", "%PDF-1.4 curriculum vitae"));
        attach(dashboard, refer, file("kiran_degree.pdf", "%PDF-1.4 degree"));
        click(refer, R.id.btn_submit);

        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        // EmpCode comes from the signed-in referrer and PositionID from the opening picked, not
        // from anything typed.
        Map<String, String> referral = kept("iRefer", "CandidateName", "Kiran Deshmukh").get(0);
        assertEquals("11004", referral.get("EmpCode"));
        assertEquals("301", referral.get("PositionID"));
        assertEquals("kiran_cv.pdf,kiran_degree.pdf", referral.get("fileName"));

        // After the message closes the same form takes a second referral, so its fields are typed
        // over.
        AppHost.closeMessage(dashboard);
        type(refer, R.id.tv_candidateName, "Meera Patil");
        type(refer, R.id.tv_MobileNumber, "9822054321");
        type(refer, R.id.tv_emailId, "meera.p@mail.example");
        attach(dashboard, refer, file("cv.pdf", "%PDF-1.4 curriculum vitae"));
        attach(dashboard, refer, file("old_cv.pdf", "%PDF-1.4 older curriculum vitae"));
        // deleting the cv.pdf row keeps old_cv.pdf, whose name contains it
        ((ViewGroup) refer.findViewById(R.id.ll_attachedItem)).getChildAt(0).findViewById(R.id.img_download).performClick();
        click(refer, R.id.btn_submit);
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        assertEquals("old_cv.pdf", kept("iRefer", "CandidateName", "Meera Patil").get(0).get("fileName"));
    }

    @Test
    public void shareAnOpeningByMail() throws Exception {
        Fragment openings = AppHost.open(AppHost.signIn("9876500013"), "iRefer", "Current Openings");
        // The share dialog is taken as the latest dialog shown after the icon's click.
        row(openings, "Quality Inspector").findViewById(R.id.img_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.edt_wish)).setText("friend@mail.example");
        share.findViewById(R.id.btn_post).performClick();
        assertTrue(AppHost.waitFor(() -> "Shared position successfully.".equals(ShadowToast.getTextOfLatestToast()), 15));
        // A successful share also closes the dialog.
        assertTrue(!share.isShowing());
    }

    @Test
    public void applyToAnIjpPosition() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500013");
        // IJP opens without a child menu; its row must show the Apply label.
        row(AppHost.open(dashboard, "IJP", null), "Quality Lead", string(R.string.apply)).findViewById(R.id.fb_first).performClick();
        AppHost.waitFor(() -> false, 1);
        View apply = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // No name is typed, yet the record carries CandidateName "Arjun Mehta" and EmpCode 21003
        // from the signed-in applicant.
        type(apply, R.id.tv_MobileNumber, "9876500013");
        type(apply, R.id.tv_emailId, "arjun.m@mail.example");
        attach(dashboard, apply, file("arjun_cv.pdf", "%PDF-1.4 curriculum vitae"));
        click(apply, R.id.btn_submit);

        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> application = kept("IJP", "EmpCode", "21003").get(0);
        assertEquals("402", application.get("PositionID"));
        assertEquals("Arjun Mehta", application.get("CandidateName"));
    }

    @Test
    public void referACandidateForADetGrade() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500003");
        View det = AppHost.open(dashboard, "DET Referral", null).getView();
        ((Spinner) det.findViewById(R.id.spinner_detGrade)).setSelection(2);
        type(det, R.id.tv_candidateName, "Rohit Pawar");
        type(det, R.id.tv_MobileNumber, "9890011223");
        type(det, R.id.tv_emailId, "rohit.p@mail.example");
        attach(dashboard, det, file("rohit_cv.pdf", "%PDF-1.4 curriculum vitae"));
        // Pause of the full limit of 1 after attaching, before the submit.
        AppHost.waitFor(() -> false, 1);
        click(det, R.id.btn_submit);

        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> referral = kept("DET Referral", "CandidateName", "Rohit Pawar").get(0);
        assertEquals("DET-1", referral.get("PositionID"));
        assertEquals("11003", referral.get("EmpCode"));
    }

    /**
     * Nominates a colleague found by name in the search dialog, as the signed-in employee. Each search picks the first
     * colleague found; only the last pick is added.
     */
    private static void nominate(DashBoardActivity dashboard, String achievement, String... searches) throws Exception {
        // The form is opened anew on each call, so each nomination starts from the menu.
        View form = AppHost.open(dashboard, "On The Spot Recognition", "On The Spot Recognition").getView();
        for (String search : searches) {
            click(form, R.id.tv_selectNominee);
            AppHost.waitFor(() -> false, 1);
            // The picker dialog is found by its fragment tag, the search_employee string, after a
            // pause for it to open.
            DialogFragment picker = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(string(R.string.search_employee));
            ((EditText) picker.getView().findViewById(R.id.et_searchEmployee)).setText(search);
            RecyclerView found = picker.getView().findViewById(R.id.recycler_view);
            AppHost.waitFor(() -> found.getChildCount() > 0, 15);
            tap(found.getChildAt(0));
            AppHost.waitFor(() -> false, 1);
        }
        // The 300 amount is what the requester's status row later shows.
        click(form, R.id.rdbThreeHundred);
        type(form, R.id.tv_empBriefAchievement, achievement);
        // Add puts the current pick into the nomination before the submit.
        click(form, R.id.tv_Add);
        click(form, R.id.btn_submit);
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
    }

    /** Signs in as the approver and approves the award for Amit Patil from the approval list; returns that list. */
    private static Fragment approve(String mobile, String reqNo, String comment) throws Exception {
        Fragment approvals = AppHost.open(AppHost.signIn(mobile), "On The Spot Recognition", "Approval");
        decide(approvals, reqNo, R.id.radioButton_Approve, comment);
        return approvals;
    }

    /** Opens the award for Amit Patil in the approval list, picks the choice (approve or reject), comments and submits it. */
    private static void decide(Fragment approvals, String reqNo, int choice, String comment) throws Exception {
        // The row must show both the ReqNo and Amit Patil before it is clicked.
        row(approvals, reqNo, "Amit Patil").performClick();
        Dialog decision = ShadowDialog.getLatestDialog();
        decision.findViewById(choice).performClick();
        ((TextView) decision.findViewById(R.id.tv_empComment)).setText(comment);
        decision.findViewById(R.id.btn_submit).performClick();
        // Submit counts as done only once the dialog closes within the limit of 15.
        assertTrue(AppHost.waitFor(() -> !decision.isShowing(), 15));
    }

    @Test
    public void approverApprovesAndTheStatusMovesOn() throws Exception {
        // Rahul Shinde is picked first and not added, so the award goes to Amit Patil alone
        nominate(AppHost.signIn("9876500004"), "Trained three new operators", "Rahul", "Amit");
        // A second award for Amit Patil gives a second row to test a refused submit and a reject
        // on.
        nominate(AppHost.signIn("9876500004"), "Sorted the tool crib", "Amit");
        String reqNo = kept("On The Spot Recognition", "Description", "Trained three new operators").get(0).get("ReqNo");
        String other = kept("On The Spot Recognition", "Description", "Sorted the tool crib").get(0).get("ReqNo");

        // 9876500001 gives the first approval, stored as HODApprove and HODComment.
        Fragment approvals = approve("9876500001", reqNo, "Well deserved");
        assertEquals(string(R.string.request_submitted_successfully), ShadowToast.getTextOfLatestToast());
        // The approved award leaves this approver's list.
        assertTrue(AppHost.waitFor(() -> !texts(approvals.getView()).contains("Trained three new operators"), 15));
        // a submit with neither choice is refused, and no progress dialog is left blocking the screen
        row(approvals, other, "Amit Patil").performClick();
        Dialog undecided = ShadowDialog.getLatestDialog();
        ((TextView) undecided.findViewById(R.id.tv_empComment)).setText("Part of the daily work");
        undecided.findViewById(R.id.btn_submit).performClick();
        // A submit with no choice ends with the oops toast, not a success message.
        assertTrue(AppHost.waitFor(() -> string(R.string.oops_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 15));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        undecided.findViewById(R.id.btn_cancel).performClick();
        // the next decision of the same visit starts with neither choice: a reject is sent as a reject alone
        decide(approvals, other, R.id.radioButton_Reject, "Part of the daily work");
        assertEquals("Rejected", kept("On The Spot Recognition", "ReqNo", other).get(0).get("Status"));

        // After only the first approval the requester sees the award still Pending, with Priya
        // Sharma shown on the row.
        Fragment status = AppHost.open(AppHost.signIn("9876500004"), "On The Spot Recognition", "Check Status");
        row(status, reqNo, "Amit Patil", "300", "Priya Sharma", "Pending");
        Map<String, String> award = kept("On The Spot Recognition", "ReqNo", reqNo).get(0);
        // The nominee is stored as 11003, the EmpCode DET referral records for mobile 9876500003.
        assertEquals("11003", award.get("NomineeEmpCode"));
        assertEquals("true", award.get("HODApprove"));
        assertEquals("Well deserved", award.get("HODComment"));
    }

    @Test
    public void rateACompletedAward() throws Exception {
        nominate(AppHost.signIn("9876500004"), "Cut scrap by a tenth", "Amit");
        String reqNo = kept("On The Spot Recognition", "Description", "Cut scrap by a tenth").get(0).get("ReqNo");
        // Both approvals in this order make the award Completed for the requester.
        approve("9876500001", reqNo, "Agreed");
        approve("9876500002", reqNo, "Approved by HR");

        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        row(AppHost.open(dashboard, "On The Spot Recognition", "Check Status"), reqNo, "Completed").performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ((ViewGroup) details.findViewById(R.id.smile_rating)).getChildAt(SmileRating.GREAT).performClick();
        details.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(string(R.string.feedback_submitted_successfully), message(dashboard));
        assertEquals("Excellent", kept("On The Spot Recognition", "ReqNo", reqNo).get(0).get("Feedback"));
    }

    @Test
    public void formsRefuseMissingInput() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        // Clicking the whole row, not its fb_first button, is enough to reach the refer form.
        row(AppHost.open(dashboard, "iRefer", "Current Openings"), "Maintenance Engineer").performClick();
        AppHost.waitFor(() -> false, 1);
        View refer = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        // An empty submit shows all three field errors at once and a toast asking for a file.
        click(refer, R.id.btn_submit);
        assertTrue(shown(refer, R.id.tv_error_candidateName, R.string.please_enter_candidate_name)
                && shown(refer, R.id.tv_error_mobileNo, R.string.please_enter_candidate_number)
                && shown(refer, R.id.tv_error_emailId, R.string.please_enter_candidate_emailid));
        assertEquals(string(R.string.please_attach_file), ShadowToast.getTextOfLatestToast());

        row(AppHost.open(dashboard, "IJP", null), "Production Supervisor").findViewById(R.id.fb_first).performClick();
        AppHost.waitFor(() -> false, 1);
        View apply = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        click(apply, R.id.btn_submit);
        // The IJP form shows no name error, as its name comes from the signed-in employee; the CV
        // toast replaces the file one.
        assertTrue(shown(apply, R.id.tv_error_mobileNo, R.string.please_enter_candidate_number)
                && shown(apply, R.id.tv_error_emailId, R.string.please_enter_candidate_emailid));
        assertEquals(string(R.string.please_upload_cv), ShadowToast.getTextOfLatestToast());

        View det = AppHost.open(dashboard, "DET Referral", null).getView();
        type(det, R.id.tv_candidateName, "Rohit Pawar");
        click(det, R.id.btn_submit);
        // With a name typed but no grade only the grade error is shown and the name error stays
        // gone.
        assertEquals(View.VISIBLE, det.findViewById(R.id.tv_error_detGrade).getVisibility());
        assertEquals(View.GONE, det.findViewById(R.id.tv_error_candidateName).getVisibility());

        View award = AppHost.open(dashboard, "On The Spot Recognition", "On The Spot Recognition").getView();
        click(award, R.id.btn_submit);
        assertTrue(shown(award, R.id.tv_error_tv_empBriefAchievement, R.string.please_enter_brief_Achievement));
        // showedToast matches any toast shown, so all three checks pass although only one is the
        // latest.
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_amount)) && ShadowToast.showedToast(string(R.string.please_select_nominee))
                && ShadowToast.showedToast(string(R.string.please_add_selected_nominee)));
    }
}
