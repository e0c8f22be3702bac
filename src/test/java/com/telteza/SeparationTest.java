/*
 * Tests the eSeperation flow under Robolectric on a fixed phone screen configuration. An employee
 * files a resignation through the Resign form and follows it under Check Status, and approvers
 * sign it off from the Approval list. Each stage is checked against the record the in-process
 * server stored. setUp deletes every eSeperation record first, so each test starts with no
 * resignation on file. The helpers chain together: resign signs in, opens the form and calls fill.
 * signOff uses approvalList and details to open the first pending request and submit it as
 * prefilled. status returns the Check Status text once loaded, and day formats dates the way the
 * form shows them.
 */
package com.telteza;

import static com.telteza.AppHost.attach;
import static com.telteza.AppHost.file;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.pickDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import hrportal.HrPortalServer;

/** eSeperation: a DET employee resigns, follows the request under Check Status, and the manager signs it off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeparationTest {
    private HrPortalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // Clears earlier resignations, since the Resign form is hidden once a request exists, as
        // the first test shows.
        server.records.removeIf(r -> "eSeperation".equals(r.get("TaskName")));
    }

    @Test
    public void resignFormRefusesMissingAndPastInputAndAFurtherRequest() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500012");
        View form = AppHost.open(dashboard, "eSeperation", "Resign").getView();
        // The form panel shows only after loading; its result is not asserted, and later checks
        // fail instead if it never shows.
        AppHost.waitFor(() -> form.findViewById(R.id.ll_resignForm).getVisibility() == View.VISIBLE, 10);
        TextView date = form.findViewById(R.id.tv_expectedReleivingDate);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The picker takes a zero-based month, hence getMonthValue() - 1.
        pickDate(form, R.id.tv_expectedReleivingDate, yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        String refused = dashboard.getString(R.string.sorry_you_cant_select_due_date_before_todays_date);
        assertTrue(AppHost.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 5));
        // The refused date is not written into the field.
        assertEquals("", date.getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> false, 1);
        // Submitting with no date and no letter shows both errors.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_expectedReleivingDate).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_resignationContent).getVisibility());
        assertTrue(server.records.stream().noneMatch(r -> "eSeperation".equals(r.get("TaskName"))));

        // After a resignation goes through the helper, reopening Resign shows the
        // already-submitted notice instead of the form.
        View again = AppHost.open(resign("9876500012", 20, "Leaving for home town."), "eSeperation", "Resign").getView();
        AppHost.waitFor(() -> again.findViewById(R.id.tv_alreadySubmitted).getVisibility() == View.VISIBLE, 10);
        assertEquals(View.GONE, again.findViewById(R.id.ll_resignForm).getVisibility());
    }

    @Test
    public void checkStatusShowsTheRequest() throws Exception {
        // Before any request, the status screen reports that none was found.
        assertTrue(status(AppHost.signIn("9876500012")).contains("No request found\n"));
        DashBoardActivity dashboard = resign("9876500012", 20, "Leaving for home town.");
        // The policy date counts the notice from the resignation, given 30 days ago, not from today.
        resignation("21002").put("RequestDate", LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("MM/dd/yyyy 10:00:00 'AM'", Locale.US)));
        String status = status(dashboard);
        // With the request 30 days back, a 14-day notice gives -30 + 14 = -16, that is, 16 days
        // ago.
        assertTrue(status, status.contains("Actual Releiving Date as per Policy :" + day(-16) + "\n"));
        assertTrue(status, status.contains("Employee No. :21002\n"));
        assertTrue(status, status.contains("Manager Name :Manish Choudhary\n"));
        assertTrue(status, status.contains("Date Of Joining :05 Feb 2024\n"));
        // The recommended date is the one picked in the form, 20 days ahead.
        assertTrue(status, status.contains("Recommended Date of Releiving :" + day(20) + "\n"));
        assertTrue(status, status.contains("Manager sign-off: Pending\n"));
        assertTrue(status, status.contains("HOD sign-off: Pending\n"));
        // The server's refusal is shown, and the spinner goes.
        Map<String, String> employee = server.employees.remove("21002");
        // The employee map is put back in finally so later tests still find the employee.
        try {
            assertTrue(status(dashboard).contains("Employee not found\n"));
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        } finally {
            server.employees.put("21002", employee);
        }
    }

    @Test
    public void managerApprovesTheRequest() throws Exception {
        DashBoardActivity dashboard = resign("9876500003", 30, "I resign for higher studies.");
        assertEquals("Request submitted successfully", message(dashboard));
        // The success text appears both as the dashboard message and as a toast.
        assertTrue(ShadowToast.showedToast("Request submitted successfully"));
        Map<String, String> kept = resignation("11003");
        assertEquals(day(30), kept.get("ExpectedResignDate"));
        assertEquals("I resign for higher studies.", kept.get("ResignationContent"));
        // The notice period is stored with the request as text.
        assertEquals("14 Days", kept.get("NoticePeriod"));
        DashBoardActivity manager = AppHost.signIn("9876500006");
        RecyclerView list = approvalList(manager);
        // The list's progress spinner must be gone before the screen text is read.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 5));
        String row = AppHost.screen(manager);
        assertTrue(row, row.contains("Employee Name : Amit Patil\n") && row.contains("Pending For: Rahul Shinde\n")
                && row.contains("Status: Waiting for Manager Signoff\n"));
        // Moved back before the row is tapped, so the detail dialog works out its policy date from
        // it: 16 days ago.
        kept.put("RequestDate", LocalDate.now().minusDays(30).format(DateTimeFormatter.ofPattern("MM/dd/yyyy 10:00:00 'AM'", Locale.US)));
        AlertDialog details = details(list);
        // The manager's date field starts from the employee's recommended date.
        assertEquals(day(30), ((TextView) details.findViewById(R.id.et_due_date)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.tv_newRoute)).getText().toString().endsWith(": " + day(-16)));
        ((TextView) details.findViewById(R.id.tv_empComment)).setText("Relieve after handover");
        details.findViewById(R.id.btn_submit).performClick();
        assertEquals("Request updated successfully", message(manager));
        // The signed-off request leaves this manager's list, which is hidden once it is empty.
        AppHost.waitFor(() -> list.getVisibility() == View.GONE, 5);
        assertTrue(AppHost.screen(manager).contains("No data found"));
        kept = resignation("11003");
        assertEquals("Waiting for Plant HR Discussion", kept.get("DisplayStatus"));
        // The record moves to the next stage with a new approver, and it keeps the manager's
        // comment and date.
        assertEquals("11005", kept.get("Approver"));
        assertEquals("Relieve after handover", kept.get("ManagerComment"));
        assertEquals(day(30), kept.get("ManagerReleivingDate"));
    }

    @Test
    public void statusMovesOnAsTheManagerThenPlantHrSignOff() throws Exception {
        resign("9876500003", 30, "I resign for higher studies.");
        // The manager signs off with the prefilled values.
        signOff("9876500006");
        String status = status(AppHost.signIn("9876500003"));
        assertTrue(status, status.contains("Manager sign-off: Completed\n"));
        assertTrue(status, status.contains("HOD sign-off: Pending\n"));

        AlertDialog details = signOff("9876500005");
        // The second approver's dialog shows the manager's relieving date.
        assertEquals(day(30), ((TextView) details.findViewById(R.id.tv_empManagerReleivingDate)).getText().toString());
        // The second sign-off marks the whole request Approved.
        assertEquals("Approved", resignation("11003").get("Status"));
        status = status(AppHost.signIn("9876500003"));
        assertTrue(status, status.contains("Manager sign-off: Completed\n"));
        assertTrue(status, status.contains("HOD sign-off: Completed\n"));
    }

    @Test
    public void managerDownloadsTheAttachedLetter() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500003");
        View form = AppHost.open(dashboard, "eSeperation", "Resign").getView();
        AppHost.waitFor(() -> form.findViewById(R.id.ll_resignForm).getVisibility() == View.VISIBLE, 10);
        // The file name contains a space.
        attach(dashboard, form, file("my letter.pdf", "%PDF-1.4 resignation letter"));
        assertEquals("my letter.pdf", ((TextView) form.findViewById(R.id.tv_fileName)).getText().toString());
        fill(form, 30, "I resign for higher studies.");
        // The returned text is not checked; the stored FileName is checked instead.
        message(dashboard);
        assertEquals("my letter.pdf", resignation("11003").get("FileName"));

        DashBoardActivity manager = AppHost.signIn("9876500006");
        AlertDialog details = details(approvalList(manager));
        // The approver's dialog shows the name without its space, yet the download still returns
        // the attached bytes.
        assertEquals("myletter.pdf", ((TextView) details.findViewById(R.id.tv_fileName)).getText().toString());
        assertEquals("%PDF-1.4 resignation letter", AppHost.download(details.findViewById(R.id.ll_clk)));
    }

    /** Signs in, fills the Resign form (relieving date days ahead through its picker, the letter) and submits it. */
    private static DashBoardActivity resign(String mobile, int daysAhead, String letter) throws Exception {
        DashBoardActivity dashboard = AppHost.signIn(mobile);
        View form = AppHost.open(dashboard, "eSeperation", "Resign").getView();
        AppHost.waitFor(() -> form.findViewById(R.id.ll_resignForm).getVisibility() == View.VISIBLE, 10);
        fill(form, daysAhead, letter);
        message(dashboard);
        return dashboard;
    }

    /** Picks the relieving date days ahead, writes the letter and taps Resign. */
    private static void fill(View form, int daysAhead, String letter) throws Exception {
        TextView date = form.findViewById(R.id.tv_expectedReleivingDate);
        LocalDate relieving = LocalDate.now().plusDays(daysAhead);
        pickDate(form, R.id.tv_expectedReleivingDate, relieving.getYear(), relieving.getMonthValue() - 1, relieving.getDayOfMonth());
        // The date field fills after the picker; waiting keeps submit from finding it empty.
        AppHost.waitFor(() -> date.length() > 0, 5);
        ((TextView) form.findViewById(R.id.tv_resignationContent)).setText(letter);
        form.findViewById(R.id.btn_submit).performClick();
    }

    /** Opens Check Status and returns what it shows once loaded. */
    private static String status(DashBoardActivity dashboard) throws Exception {
        View view = AppHost.open(dashboard, "eSeperation", "Check Status").getView();
        // Either panel means loading has finished: the request details or the not-found panel.
        AppHost.waitFor(() -> view.findViewById(R.id.ll_wholeView).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.ll_datanotfound).getVisibility() == View.VISIBLE, 10);
        return AppHost.screen(dashboard);
    }

    /** Opens eSeperation > Approval from the drawer (DET grades only, as the approvers of a DET resignation are) and waits for its first row. */
    private static RecyclerView approvalList(DashBoardActivity dashboard) throws Exception {
        RecyclerView list = AppHost.open(dashboard, "eSeperation", "Approval").getView().findViewById(R.id.recycler_view);
        // Waits for at least one row; callers tap child 0, so only the first pending request is
        // reached.
        AppHost.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 10);
        return list;
    }

    /** Taps the list's first request and returns the detail dialog once shown. */
    private static AlertDialog details(RecyclerView list) throws Exception {
        list.getChildAt(0).performClick();
        // The latest dialog must be a shown AlertDialog, which a progress dialog is not.
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Signs in as the approver, opens the first pending request and submits it as it is prefilled; returns its dialog. */
    private static AlertDialog signOff(String mobile) throws Exception {
        DashBoardActivity approver = AppHost.signIn(mobile);
        AlertDialog details = details(approvalList(approver));
        // Submitted without changing any field.
        details.findViewById(R.id.btn_submit).performClick();
        message(approver);
        return details;
    }

    /** The day so many days from today as the Resign form writes it, e.g. "15 Jan 2027". */
    private static String day(int daysAhead) {
        // The default locale supplies the month name, the same one the app uses when it formats
        // the date on the same device.
        return LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()));
    }

    private Map<String, String> resignation(String empCode) {
        // First eSeperation record of that employee; orElseThrow fails the test when there is
        // none.
        return server.records.stream().filter(r -> "eSeperation".equals(r.get("TaskName")) && empCode.equals(r.get("EmpCode")))
                .findFirst().orElseThrow();
    }
}
