/*
 * Drives the Make Request and eMediclaim screens end to end under Robolectric. Each test signs in
 * by mobile number through AppHost, fills a form or opens a list, and taps submit. It then checks
 * both the message the dashboard shows and the record the in-process HrPortalServer stored. setUp
 * notes the record count so that record() can insist exactly one new record appeared. seed() adds
 * requests straight to the server to set up approval, status and rating cases. Tests that change a
 * stored employee or record edit the same maps the app's later screens read, and the joining-date
 * change is put back in a finally block.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.choose;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.pickDate;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.text;
import static com.telteza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telteza.commonActivities.fragment.eSuggestionFragment;

import hrportal.HrPortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

/** Make Request: the forms of this area, the status list, the approval and the rating of a request. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    /**
     * In-process server. Its records list holds one string map per stored request, and the tests
     * treat the end of the list as the newest record.
     */
    private HrPortalServer server;
    /**
     * Record count taken at setUp. It is also the index the next new record takes, so record()
     * reads server.records.get(kept).
     */
    private int kept;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        kept = server.records.size();
    }

    /**
     * The success text the app shows once a request is accepted, read from resources so it follows
     * the string table rather than a copy in the test.
     */
    private static String done() {
        return string(R.string.request_submitted_successfully);
    }

    /** The last record the server kept in this test, checked to be of the task. */
    private Map<String, String> record(String task) {
        // Exactly one new record is required, so a double submission or a missing one fails here
        // rather than at a later field check.
        assertEquals(kept + 1, server.records.size());
        // Index kept is the first record added after setUp. A test that submits twice bumps kept
        // in between, so this keeps pointing at the newest record.
        Map<String, String> record = server.records.get(kept);
        assertEquals(task, record.get("TaskName"));
        return record;
    }

    @Test
    public void dataCardRequestIsSubmitted() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Data Card/Sim Card").getView();
        // The SIM card radio makes the saved reason start with "Sim Card - ", as both rounds below
        // expect.
        screen.findViewById(R.id.rdbSimCard).performClick();
        choose(screen, R.id.spinner_reasonFor, "Other Reason");
        // With "Other Reason" chosen, the typed text stands in for the reason, so the record reads
        // "Sim Card - Stolen phone".
        type(screen, R.id.tv_empOtherReason, "Stolen phone");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        assertEquals("Sim Card - Stolen phone", record("Data Card/Sim Card").get("Reasonforrequest"));
        // The success message is closed before the same screen is used for a second request.
        AppHost.closeMessage(dashboard);
        // One record is now kept; moving past it lets record() demand exactly one more.
        kept++;
        choose(screen, R.id.spinner_reasonFor, "Lost");
        type(screen, R.id.tv_empComment, "Lost in transit");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Data Card/Sim Card");
        assertEquals("11004", record.get("EmpCode"));
        assertEquals("Sim Card - Lost", record.get("Reasonforrequest"));
        // A listed reason leaves otherreason empty, even though the first round typed one into the
        // same screen's field.
        assertEquals("", record.get("otherreason"));
        assertEquals("Lost in transit", record.get("Comment"));
    }

    @Test
    public void bankAccountDetailsAreSubmittedWithTheirProofThatTheApproverDownloads() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Bank Account Details").getView();
        // A trailing space after the account number is no mismatch. The second time the user
        // removes a.pdf before sending, and data.pdf stays.
        for (String attachments : new String[] {"cheque.pdf,passbook.pdf", "a.pdf,data.pdf"}) {
            choose(screen, R.id.spinner_bankname, "HDFC Bank");
            choose(screen, R.id.spinner_reasonForRequest, "Change of Bank");
            // The trailing space must not count: the confirmation without it still matches, and
            // the record stores the number without it.
            type(screen, R.id.tv_bankAccountNo, "50100012345678 ");
            type(screen, R.id.tv_confirmBankAccountNo, "50100012345678");
            type(screen, R.id.tv_ifscCode, "HDFC0000123");
            for (String name : attachments.split(",")) {
                attach(dashboard, screen, file(name, "%PDF-1.4 " + name));
            }
            // Only the second round removes its first attachment before sending.
            if (attachments.startsWith("a.pdf")) {
                ((ViewGroup) screen.findViewById(R.id.ll_attachedItem)).getChildAt(0).findViewById(R.id.img_download).performClick();
            }
            screen.findViewById(R.id.btn_submit).performClick();
            assertEquals(done(), message(dashboard));
            AppHost.closeMessage(dashboard);
            // Expected names are comma-joined in attach order. Round one expects
            // "cheque.pdf,passbook.pdf". Round two removes "a.pdf," from "a.pdf,data.pdf" and
            // gives "data.pdf", since only the leading name is followed by a comma.
            assertEquals(attachments.replace("a.pdf,", ""), server.records.get(server.records.size() - 1).get("Attachment"));
        }
        // Index kept is the first round's record, the one whose two proofs the approver downloads
        // below.
        Map<String, String> record = server.records.get(kept);
        assertEquals("50100012345678", record.get("bankAccountNo"));
        assertEquals("HDFC Bank", record.get("bankName"));
        assertEquals("Change of Bank", record.get("Reasonforrequest"));

        // A second sign-in, the approver, finds the request in the Make Request Approval list.
        Fragment approval = AppHost.open(AppHost.signIn("9876500001"), "Make Request", "Approval");
        // Rows load asynchronously, so waitFor polls for the row before it is tapped.
        assertTrue(AppHost.waitFor(() -> row(approval, record.get("ReqNo")) != null, 10));
        row(approval, record.get("ReqNo")).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.tv_bankAccNo)).getText().toString().endsWith(": 50100012345678"));
        assertTrue(((TextView) details.findViewById(R.id.tv_ifscCode)).getText().toString().endsWith(": HDFC0000123"));
        ViewGroup files = details.findViewById(R.id.ll_itemadd);
        // Each attachment row of the detail dialog downloads the bytes the requester attached, in
        // attach order.
        assertEquals("%PDF-1.4 cheque.pdf", AppHost.download(files.getChildAt(0)));
        assertEquals("%PDF-1.4 passbook.pdf", AppHost.download(files.getChildAt(1)));
    }

    @Test
    public void companyLoanIsAppliedFor() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Company Loan").getView();
        type(screen, R.id.tv_empGrossSalary, "50000");
        // The eligibility field fills itself from the gross salary: 50000 gives 300000, six times
        // the gross.
        assertEquals("300000", ((TextView) screen.findViewById(R.id.tv_empEligibilityOfCompanyLoan)).getText().toString());
        type(screen, R.id.tv_empCompanyLoanAmount, "120000");
        type(screen, R.id.tv_empReasonForCompanyLoan, "House repair");
        type(screen, R.id.tv_empSurer1, "11002");
        type(screen, R.id.tv_empSurer2, "11003");
        screen.findViewById(R.id.rdbEmpOnExtention).performClick();
        // The later click wins, so the record holds Trainee rather than the extension choice.
        screen.findViewById(R.id.rdbEmpAsTrainee).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Company Loan");
        assertEquals("Trainee", record.get("EmpStatus"));
        assertEquals("120000", record.get("CompanyLoanAmount"));
        // An installment of 5000 for a 120000 loan is the amount divided by 24.
        assertEquals("5000", record.get("Installment"));
        assertEquals("House repair", record.get("Reasonforrequest"));
    }

    @Test
    public void companyLoanAfterFiveYearsIsCheckedAgainstItsEligibility() throws Exception {
        // The stored employee map is edited in place, so the next sign-in sees the changed joining
        // date.
        Map<String, String> vikram = server.employees.get("21001");
        String joined = vikram.get("DateOfJoining");
        // Five years and a month of service, written in the server's date-time text form with a
        // midnight time.
        vikram.put("DateOfJoining", LocalDate.now().minusYears(5).minusMonths(1) + "T00:00:00");
        // The finally block restores the original date so later tests see the employee unchanged.
        try {
            View screen = AppHost.open(AppHost.signIn("9876500011"), "Make Request", "Company Loan").getView();
            type(screen, R.id.tv_empGrossSalary, "50000");
            assertEquals("300000", text(screen, R.id.tv_empEligibilityOfCompanyLoan));
            // 350000 is above the 300000 eligibility shown, so the form must refuse it.
            type(screen, R.id.tv_empCompanyLoanAmount, "350000");
            type(screen, R.id.tv_empReasonForCompanyLoan, "House repair");
            type(screen, R.id.tv_empSurer1, "11002");
            type(screen, R.id.tv_empSurer2, "11003");
            screen.findViewById(R.id.btn_submit).performClick();
            // The refusal appears as the inline error under the amount field.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error_empCompanyLoanAmount).getVisibility());
            // The condition never holds, so this only lets a second pass, giving any late send
            // time to reach the server before the record check.
            AppHost.waitFor(() -> false, 1);
            // Checked by employee and task rather than against kept, so any stored loan request
            // for this employee fails the test.
            assertTrue(server.records.stream().noneMatch(r -> "21001".equals(r.get("EmpCode")) && "Company Loan".equals(r.get("TaskName"))));
        } finally {
            vikram.put("DateOfJoining", joined);
        }
    }

    @Test
    public void educationIsUpdatedWithItsCertificate() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Education/Certification Updation").getView();
        type(screen, R.id.tv_empEducation, "M.E. Production");
        type(screen, R.id.tv_empInstitute, "College of Engineering");
        type(screen, R.id.tv_empUniversity, "Pune University");
        choose(screen, R.id.spinner_educationType, "Part Time");
        // The yes radio is stored as isauthorised "true".
        screen.findViewById(R.id.rdbYes).performClick();
        type(screen, R.id.tv_empComment, "Completed in 2024");
        attach(dashboard, screen, file("degree.pdf", "%PDF-1.4 attachment"));
        // A wrong file, whose name ends the degree's, is attached and deleted: the degree stays attached.
        attach(dashboard, screen, file("e.pdf", "%PDF-1.4 attachment"));
        ((ViewGroup) screen.findViewById(R.id.ll_attachedItem)).getChildAt(1).findViewById(R.id.img_download).performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Education/Certification Updation");
        // The education text is saved in the reason with the prefix "Education - ".
        assertEquals("Education - M.E. Production", record.get("Reasonforrequest"));
        assertEquals("Part Time", record.get("educationtype"));
        assertEquals("true", record.get("isauthorised"));
        // Only the degree remains, as a single name with no comma.
        assertEquals("degree.pdf", record.get("Attachment"));
    }

    @Test
    public void employmentLetterIsRequested() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Employment Letters").getView();
        choose(screen, R.id.spinner_requestLetterType, "Employment Certificate");
        choose(screen, R.id.spinner_reasonForRequest, "Visa");
        type(screen, R.id.tv_empComment, "For a visa application");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Employment Letters");
        assertEquals("Employment Certificate", record.get("Requestlettertype"));
        assertEquals("Visa", record.get("Reasonforrequest"));
        // The personal email comes from the signed-in employee's data; the form never typed it.
        assertEquals("sneha.j@mail.example", record.get("PerEmail"));
    }

    @Test
    public void iCardIsRequestedWithAPhoto() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "I Card").getView();
        choose(screen, R.id.spinner_reasonFor, "Damaged");
        type(screen, R.id.tv_empComment, "Card is cracked");
        // Only the file name reaches the record; the bytes are the same text the PDF attachments
        // use.
        attach(dashboard, screen, file("photo.jpg", "%PDF-1.4 attachment"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("I Card");
        assertEquals("Damaged", record.get("Reasonforrequest"));
        assertEquals("photo.jpg", record.get("Attachment"));
    }

    @Test
    public void iCardForAnotherReasonIsRequestedWithoutCommentOrPhoto() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "I Card").getView();
        // The option text is read from resources, so it must match the spinner entry exactly.
        choose(screen, R.id.spinner_reasonFor, string(R.string.emp_other_reason));
        type(screen, R.id.tv_empOtherReason, "Name changed");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        // With the other reason chosen, the typed text alone becomes the reason, without a prefix.
        // Submit succeeds with no comment or photo.
        assertEquals("Name changed", record("I Card").get("Reasonforrequest"));
    }

    @Test
    public void salaryAdvanceIsAppliedFor() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500002");
        View screen = AppHost.open(dashboard, "Make Request", "Salary Advance").getView();
        type(screen, R.id.tv_empSalaryAdvanceAmount, "20000");
        type(screen, R.id.tv_empReasonForSalaryAdvance, "Medical expenses");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Salary Advance");
        // The amount is stored as typed, as text.
        assertEquals("20000", record.get("SalaryAdvAmount"));
        assertEquals("Medical expenses", record.get("Reasonforrequest"));
    }

    @Test
    public void salaryAdvanceRefusedByTheServerSaysWhy() throws Exception {
        // Signed in with two advances this year, two more applied for since: the form opens, the server refuses.
        DashBoardActivity dashboard = AppHost.signIn("9876500013");
        // seed goes straight to the server and bypasses the form. These two records are the two
        // the final count expects.
        seed("Salary Advance", "21003", "Earlier advance");
        seed("Salary Advance", "21003", "Earlier advance");
        View screen = AppHost.open(dashboard, "Make Request", "Salary Advance").getView();
        type(screen, R.id.tv_empSalaryAdvanceAmount, "5000");
        type(screen, R.id.tv_empReasonForSalaryAdvance, "School fees");
        screen.findViewById(R.id.btn_submit).performClick();
        // The message is the server's own refusal text, not a resource string.
        assertEquals("You have already applied three times in this financial year", message(dashboard));
        // The progress spinner must be dismissed after a refusal, not only after success.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Only the two seeded records were added; the refused advance was not stored.
        assertEquals(kept + 2, server.records.size());
    }

    @Test
    public void salaryAdvanceIsRefusedAfterFourThisYear() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        // For this employee the form is not opened: the fragment is an eSuggestionFragment, and a
        // dialog carries the refusal.
        Fragment screen = AppHost.open(dashboard, "Make Request", "Salary Advance");
        assertTrue(screen instanceof eSuggestionFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dashboard.getString(R.string.you_have_already_applied_three_time_in_this_financial_year),
                ((TextView) dialog.findViewById(R.id.txt_username)).getText().toString());
    }

    @Test
    public void marriageGiftIsClaimed() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Marriage Gift").getView();
        type(screen, R.id.tv_nameofspouse, "Rohan Joshi");
        // The month is zero-based as in the platform date picker, so 1 here is saved as month 2,
        // unpadded, in dateofmarriage.
        pickDate(screen, R.id.tv_date_of_marriage, 2025, 1, 14);
        attach(dashboard, screen, file("invitation.pdf", "%PDF-1.4 attachment"));
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(dashboard));
        Map<String, String> record = record("Marriage Gift");
        assertEquals("2025-2-14", record.get("dateofmarriage"));
        assertEquals("Rohan Joshi", record.get("spousename"));
        assertEquals("invitation.pdf", record.get("Attachment"));
    }

    /** The shown row of the list whose request id line ends with the number, or null. */
    private static View row(Fragment screen, String reqNo) {
        // Only rows currently laid out are children, so a row scrolled out of view is not found.
        RecyclerView list = screen.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView id = list.getChildAt(i).findViewById(R.id.tv_requestId);
            // Matching ": " plus the number keeps ": 112" from matching 12. Rows without a request
            // id view are skipped.
            if (id != null && id.getText().toString().endsWith(": " + reqNo)) {
                return list.getChildAt(i);
            }
        }
        // Null lets callers poll with waitFor until the row shows up.
        return null;
    }

    private String seed(String task, String empCode, String reason) {
        // Stores a request directly on the server for the given employee code, with a fixed
        // comment, and returns its generated ReqNo.
        return server.submit(task, empCode, Map.of("Reasonforrequest", reason, "Comment", "Seeded by the test")).get("ReqNo");
    }

    @Test
    public void cashlessShowsTheMediclaimContacts() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        Fragment screen = AppHost.open(dashboard, "eMediclaim", "Cashless");
        ListView contacts = screen.getView().findViewById(R.id.cashlessList);
        // Exactly four contacts are listed.
        assertEquals(4, contacts.getAdapter().getCount());
        // getView with no view to reuse builds the first row just as the list would show it.
        View first = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("Contact for Cashless", text(first, R.id.tv_title));
        assertEquals("claims.cashless@broker.example", text(first, R.id.tv_email));
    }

    @Test
    public void myCardShowsTheMediclaimCardOrItsAbsence() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500002");
        Fragment screen = AppHost.open(dashboard, "eMediclaim", "My Card");
        LinearLayout card = screen.getView().findViewById(R.id.ll_mycardpdf);
        // The card loads asynchronously; children appear only once it arrives.
        assertTrue(AppHost.waitFor(() -> card.getChildCount() > 0, 10));
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.btn_download).getVisibility());
        // The last child is the pager, and it holds a single page.
        assertEquals(1, ((ViewPager) card.getChildAt(card.getChildCount() - 1)).getAdapter().getCount());

        // A second employee without a mediclaim card gets the no-mediclaim panel, and the card
        // area is gone.
        screen = AppHost.open(AppHost.signIn("9876500004"), "eMediclaim", "My Card");
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.ll_nomediclaim).getVisibility());
        assertEquals(View.GONE, screen.getView().findViewById(R.id.ll_mycardpdf).getVisibility());
    }

    @Test
    public void managerApprovesAndTheRequesterSeesItCompleted() throws Exception {
        String reqNo = seed("Data Card/Sim Card", "11002", "Data Card - New Connection");
        // The test keeps this map from server.records and reads it again later, so it depends on
        // the server updating that same map when the request is decided.
        Map<String, String> record = server.records.stream().filter(r -> reqNo.equals(r.get("ReqNo"))).findFirst().get();
        Fragment pending = AppHost.open(AppHost.signIn("9876500002"), "Make Request", "Check Status");
        assertTrue(AppHost.waitFor(() -> row(pending, reqNo) != null, 10));
        View row = row(pending, reqNo);
        assertTrue(text(row, R.id.tv_requestLetterType).endsWith(": Data Card/Sim Card"));
        // The pending line names the approver the request waits on.
        assertTrue(text(row, R.id.tv_pendingStatus).endsWith(": Rajesh Kulkarni"));
        assertTrue(text(row, R.id.tv_pendingStatustxt).endsWith(": Pending"));
        row.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) details.findViewById(R.id.tv_Quantity)).getText().toString().endsWith(": Rajesh Kulkarni"));
        assertTrue(((TextView) details.findViewById(R.id.tv_itsStatus)).getText().toString().endsWith(": Pending"));
        // The detail dialog replaces the progress spinner; no spinner may stay showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));

        DashBoardActivity manager = AppHost.signIn("9876500001");
        Fragment screen = AppHost.open(manager, "Make Request", "Approval");
        assertTrue(AppHost.waitFor(() -> row(screen, reqNo) != null, 10));
        // The approver's row names the requester.
        assertTrue(text(row(screen, reqNo), R.id.tv_printerName).endsWith(": Priya Sharma"));
        row(screen, reqNo).performClick();
        details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.radioButton_Reject).performClick();
        details.findViewById(R.id.btn_submit).performClick();
        // A rejection needs a comment: submitting without one shows the comment error.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_error_empComment).getVisibility());
        AppHost.waitFor(() -> false, 1);
        // The refused rejection left the record untouched.
        assertEquals("Pending", record.get("Status"));
        details.findViewById(R.id.radioButton_Approve).performClick();
        ((TextView) details.findViewById(R.id.tv_empComment)).setText("Approved for field work");
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals(done(), message(manager));
        // Approval completes the request and stores the comment as HRComment.
        assertEquals("Completed", record.get("Status"));
        assertEquals("Approved for field work", record.get("HRComment"));

        Fragment status = AppHost.open(AppHost.signIn("9876500002"), "Make Request", "Check Status");
        assertTrue(AppHost.waitFor(() -> row(status, reqNo) != null, 10));
        assertTrue(text(row(status, reqNo), R.id.tv_requestedDate).endsWith(": Completed"));
        // The delivered line contains the completion date the server stored.
        assertTrue(text(row(status, reqNo), R.id.tv_DeliveredDate).contains(record.get("CompleteDate")));
        row(status, reqNo).performClick();
        // The requester's detail dialog shows the approver's comment.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_status)).getText().toString().endsWith(": Approved for field work"));
    }

    @Test
    public void requesterRatesACompletedRequest() throws Exception {
        // Two completed requests for one employee: "other" is seeded first, then the one that is
        // rated.
        String otherNo = seed("I Card", "21003", "Lost");
        Map<String, String> other = server.records.get(server.records.size() - 1);
        other.put("Status", "Completed");
        String reqNo = seed("I Card", "21003", "Damaged");
        Map<String, String> record = server.records.get(server.records.size() - 1);
        record.put("Status", "Completed");
        // A completion date is set because a completed request shows one.
        record.put("CompleteDate", "02-03-2025");
        DashBoardActivity dashboard = AppHost.signIn("9876500013");
        Fragment screen = AppHost.open(dashboard, "Make Request", "Check Status");
        assertTrue(AppHost.waitFor(() -> row(screen, reqNo) != null, 10));
        row(screen, reqNo).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        ViewGroup smileys = details.findViewById(R.id.smile_rating);
        // The fourth smiley is stored as "Very Good".
        smileys.getChildAt(3).performClick();
        details.findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(dashboard.getString(R.string.feedback_submitted_successfully), message(dashboard));
        assertEquals("Very Good", record.get("Feedback"));

        // The next completed request is not sent the rating picked for the first one.
        AppHost.closeMessage(dashboard);
        assertTrue(AppHost.waitFor(() -> row(screen, otherNo) != null, 10));
        row(screen, otherNo).performClick();
        // No smiley is tapped in this dialog, so submitting is refused with a toast asking for a
        // rating.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit_feedback).performClick();
        assertEquals(dashboard.getString(R.string.please_get_rating), ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> false, 1);
        // The other record gets no Feedback key at all.
        assertEquals(null, other.get("Feedback"));
    }

    @Test
    public void bankDetailsAreCheckedBeforeSending() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View screen = AppHost.open(dashboard, "Make Request", "Bank Account Details").getView();
        choose(screen, R.id.spinner_bankname, "ICICI Bank");
        type(screen, R.id.tv_bankAccountNo, "000401234567");
        // The confirmation swaps the last two digits, 4567 against 4576, so the mismatch error
        // must show.
        type(screen, R.id.tv_confirmBankAccountNo, "000401234576");
        type(screen, R.id.tv_ifscCode, "ICIC0000004");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals(dashboard.getString(R.string.bank_acc_should_be_same), text(screen, R.id.tv_error_confirmBankAccountNo));
        // No proof is attached, so a toast asks for a file as well; both checks report on the same
        // tap.
        assertEquals(dashboard.getString(R.string.please_attach_file), ShadowToast.getTextOfLatestToast());
        AppHost.waitFor(() -> false, 1);
        // Nothing was stored: the count is still what setUp saw.
        assertEquals(kept, server.records.size());
    }

    @Test
    public void aDecidedRequestIsNotDecidedAgain() throws Exception {
        String reqNo = seed("I Card", "11002", "Lost");
        Map<String, String> record = server.records.get(server.records.size() - 1);
        // Set to Cancel on the server map, as a request that was already decided.
        record.put("Status", "Cancel");
        record.put("CompleteDate", "02-03-2025");
        DashBoardActivity manager = AppHost.signIn("9876500001");
        Fragment screen = AppHost.open(manager, "Make Request", "Approval");
        assertTrue(AppHost.waitFor(() -> row(screen, reqNo) != null, 10));
        row(screen, reqNo).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.radioButton_Approve).performClick();
        details.findViewById(R.id.btn_submit).performClick();
        // Deciding again fails with the generic error message.
        assertEquals(manager.getString(R.string.oops_something_went_wrong), message(manager));
        // The earlier decision stands.
        assertEquals("Cancel", record.get("Status"));
    }
}
