package com.telteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.json.JSONObject;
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
        server.records.removeIf(r -> "eSeperation".equals(r.get("TaskName")));
    }

    @Test
    public void resignShowsSuccessAndIsKept() throws Exception {
        DashBoardActivity dashboard = resign("9876500003", 2027, 0, 15, "I resign for higher studies.");
        assertEquals("Request submitted successfully", message(dashboard));
        assertEquals("Request submitted successfully", ShadowToast.getTextOfLatestToast());
        Map<String, String> kept = resignation("11003");
        assertEquals("15 Jan 2027", kept.get("ExpectedResignDate"));
        assertEquals("I resign for higher studies.", kept.get("ResignationContent"));
        assertEquals("14 Days", kept.get("NoticePeriod"));
        assertEquals("11004", kept.get("Approver"));
        assertEquals("Waiting for Manager Signoff", kept.get("DisplayStatus"));
    }

    @Test
    public void checkStatusShowsTheRequest() throws Exception {
        DashBoardActivity dashboard = resign("9876500012", 2027, 1, 1, "Leaving for home town.");
        String status = status(dashboard);
        assertTrue(status, status.contains("Employee No. :21002\n"));
        assertTrue(status, status.contains("Manager Name :Arjun Mehta\n"));
        assertTrue(status, status.contains("Date Of Joining :05 Feb 2024\n"));
        assertTrue(status, status.contains("Recommended Date of Releiving :01 Feb 2027\n"));
        assertTrue(status, status.contains("Manager sign-off: Pending\n"));
        assertTrue(status, status.contains("HOD sign-off: Pending\n"));
    }

    @Test
    public void managerApprovesTheRequest() throws Exception {
        resign("9876500003", 2027, 0, 15, "I resign for higher studies.");
        DashBoardActivity manager = AppHost.signIn("9876500004");
        RecyclerView list = approvalList(manager);
        String row = AppHost.screen(manager);
        assertTrue(row, row.contains("Employee Name : Amit Patil\n") && row.contains("Pending For: Sneha Joshi\n")
                && row.contains("Status: Waiting for Manager Signoff\n"));
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10);
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("15 Jan 2027", ((TextView) details.findViewById(R.id.et_due_date)).getText().toString());
        ((TextView) details.findViewById(R.id.tv_empComment)).setText("Relieve after handover");
        details.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> message(manager) != null, 10);
        assertEquals("Request updated successfully", message(manager));
        AppHost.waitFor(() -> list.getVisibility() == View.GONE, 5);
        assertTrue(AppHost.screen(manager).contains("No data found"));
        Map<String, String> kept = resignation("11003");
        assertEquals("Waiting for Plant HR Discussion", kept.get("DisplayStatus"));
        assertEquals("11001", kept.get("Approver"));
        assertEquals("Relieve after handover", kept.get("ManagerComment"));
        assertEquals("15 Jan 2027", kept.get("ManagerReleivingDate"));
    }

    @Test
    public void statusMovesOnAfterTheManagerSignsOff() throws Exception {
        resign("9876500003", 2027, 0, 15, "I resign for higher studies.");
        DashBoardActivity manager = AppHost.signIn("9876500004");
        approvalList(manager).getChildAt(0).performClick();
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> message(manager) != null, 10);
        String status = status(AppHost.signIn("9876500003"));
        assertTrue(status, status.contains("Manager sign-off: Completed\n"));
        assertTrue(status, status.contains("HOD sign-off: Pending\n"));
    }

    /** Signs in, fills the Resign form (relieving date through its picker, the letter) and submits it. */
    private static DashBoardActivity resign(String mobile, int year, int month, int day, String letter) throws Exception {
        DashBoardActivity dashboard = AppHost.signIn(mobile);
        View form = AppHost.open(dashboard, "eSeperation", "Resign").getView();
        AppHost.waitFor(() -> form.findViewById(R.id.ll_resignForm).getVisibility() == View.VISIBLE, 10);
        TextView date = form.findViewById(R.id.tv_expectedReleivingDate);
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor(() -> date.length() > 0, 5);
        ((TextView) form.findViewById(R.id.tv_resignationContent)).setText(letter);
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> message(dashboard) != null, 10);
        return dashboard;
    }

    /** Opens Check Status and returns what it shows once loaded. */
    private static String status(DashBoardActivity dashboard) throws Exception {
        View view = AppHost.open(dashboard, "eSeperation", "Check Status").getView();
        AppHost.waitFor(() -> view.findViewById(R.id.ll_wholeView).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.ll_datanotfound).getVisibility() == View.VISIBLE, 10);
        return AppHost.screen(dashboard);
    }

    /**
     * Opens eSeperation > Approval and waits for its first row. The drawer offers eSeperation to DET grades only, so for
     * the manager (grade L3) the group is added to the drawer's data as DashBoardActivity builds it, then tapped.
     */
    private static RecyclerView approvalList(DashBoardActivity dashboard) throws Exception {
        DashBoardActivity.jsonArray.put(new JSONObject().put("header", "eSeperation").put("child", "Resign,Check Status,Approval")
                .put("isNew", "resign,check status,approval"));
        dashboard.forReapeatData(DashBoardActivity.jsonArray);
        RecyclerView list = AppHost.open(dashboard, "eSeperation", "Approval").getView().findViewById(R.id.recycler_view);
        AppHost.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0, 10);
        return list;
    }

    /** The text of the "Scan Results" message dialog on screen, or null. */
    private static String message(DashBoardActivity dashboard) {
        Fragment dialog = dashboard.getSupportFragmentManager().findFragmentByTag("scan_results");
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.txt_username)).getText().toString();
    }

    private Map<String, String> resignation(String empCode) {
        return server.records.stream().filter(r -> "eSeperation".equals(r.get("TaskName")) && empCode.equals(r.get("EmpCode")))
                .findFirst().orElseThrow();
    }
}
