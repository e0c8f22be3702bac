/*
 * Robolectric tests that drive the dashboard's Make Request forms through their views and check
 * what the HrPortalServer stored. Each test signs in by phone number through AppHost and opens a
 * form. It fills the form by typing, choosing spinner entries and clicking, then submits and reads
 * the success message or the refusal toasts and error labels. Stored submissions are read through
 * kept, which only looks at records added after setUp noted the server's count, so earlier tests'
 * records never match. Refusal tests instead check that the count is unchanged after a wait long
 * enough for a stray request to arrive.
 */
package com.telteza;

import static com.telteza.AppHost.choose;
import static com.telteza.AppHost.idle;
import static com.telteza.AppHost.message;
import static com.telteza.AppHost.pickDate;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.tap;
import static com.telteza.AppHost.text;
import static com.telteza.AppHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telteza.commonActivities.fragment.askHr.LibraryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;

import hrportal.HrPortalServer;

/** Make Request, part 2: Library, LTA, Route Change, Safety Shoes/ Apron, Uniform, Office Stationary, Visiting Card, Voluntary PF. */
@RunWith(RobolectricTestRunner.class)
public class RequestFormTest {
    /**
     * Comes from AppHost rather than being built here, so its records list may already hold
     * submissions from earlier tests.
     */
    private HrPortalServer server;
    /** The number of submissions the server kept before this test. */
    private int start;

    /**
     * Runs before every test, so each test's start is the record count at its own beginning.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
        // Comparing later counts against this snapshot, rather than against zero, is what lets the
        // refusal tests assert that nothing was sent.
        start = server.records.size();
    }

    /** The last submission the server kept in this test for this form and employee, or null. */
    private Map<String, String> kept(String task, String empCode) {
        // Stays null when no record in this test matches; callers that go straight on to get then
        // fail with an exception, which fails the test.
        Map<String, String> found = null;
        // The subList view skips the first start records, so a submission from an earlier test for
        // the same form and employee is never returned.
        for (Map<String, String> record : server.records.subList(start, server.records.size())) {
            if (task.equals(record.get("TaskName")) && empCode.equals(record.get("EmpCode"))) {
                // Each later match overwrites the earlier one, so after two route changes for the
                // same employee the second is returned.
                found = record;
            }
        }
        return found;
    }

    @Test
    public void stationeryRequestForMyself() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500002");
        // The fragment returned by open is only used for its view; all lookups below go through
        // that view.
        View form = AppHost.open(dashboard, "Make Request", "Office Stationary").getView();
        // Row 1 of the suggestions left after typing "pen" is the Gel Pen, whose unit price shows
        // next.
        pickItem(form, "pen", 1);
        assertEquals("Rs. 12.50", text(form, R.id.tv_empSinglePrice));
        // Typing the quantity recalculates the line price: 4 × 12.50 = 50.0, shown after the rupee
        // prefix string.
        type(form, R.id.tv_empQuantity, "4");
        assertEquals(string(R.string.rs_indian) + " 50.0", text(form, R.id.tv_empPrice));
        form.findViewById(R.id.tv_Add).performClick();
        LinearLayout table = form.findViewById(R.id.ll_AllItemView);
        // The table starts empty (the refusal test sees 0 children), and one Add leaves two
        // children, with the item row at index 1.
        assertEquals(2, table.getChildCount());
        assertEquals("Gel Pen", text(table.getChildAt(1), R.id.tv_Type));
        // Added again: its row shows the new quantity, and only that is sent.
        addStationery(form, "pen", 1, "2");
        // Still two children, so adding an item already in the table replaces its row instead of
        // appending a new one.
        assertEquals(2, table.getChildCount());
        assertEquals("2", text(table.getChildAt(1), R.id.tv_Qunatity));
        type(form, R.id.tv_empComment, "For the audit files");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Office Stationary", "11002");
        // The request reason joins item name and quantity with a hyphen, and carries the quantity
        // from the second Add, not 4.
        assertEquals("Gel Pen-2", record.get("Reasonforrequest"));
        assertEquals("For the audit files", record.get("Comment"));
    }

    @Test
    public void stationeryRequestForAnotherEmployeeFoundBySearch() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500002");
        View form = AppHost.open(dashboard, "Make Request", "Office Stationary").getView();
        // Choosing Other makes the employee-id field open the employee search instead of using the
        // signed-in employee.
        form.findViewById(R.id.rdbOther).performClick();
        form.findViewById(R.id.tv_empId).performClick();
        // Lets the main looper run so the search fragment is attached before it is looked up by
        // its tag.
        idle();
        View search = dashboard.getSupportFragmentManager().findFragmentByTag(string(R.string.search_employee)).getView();
        EditText name = search.findViewById(R.id.et_searchEmployee);
        name.setText("amit");
        // The search runs on the keyboard's search action, not on each change of text.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The list fills asynchronously after the server replies, so the test polls for exactly
        // one matching row.
        assertTrue(AppHost.waitFor(() -> found.getChildCount() == 1, 10));
        tap(found.getChildAt(0));
        // Tapping the result fills name and id back on the form, again after asynchronous work,
        // hence the polling.
        assertTrue(AppHost.waitFor(() -> text(form, R.id.tv_empName).equals("Amit Patil"), 10));
        assertEquals("11003", text(form, R.id.tv_empId));
        addStationery(form, "note", 0, "2");
        type(form, R.id.tv_empComment, "Training batch");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        // The record is filed under the chosen employee's code, while SubmittedBy keeps the
        // signed-in employee's code, 11002.
        Map<String, String> record = kept("Office Stationary", "11003");
        assertEquals("Other", record.get("Type"));
        assertEquals("Notebook A4-2", record.get("Reasonforrequest"));
        assertEquals("11002", record.get("SubmittedBy"));
    }

    @Test
    public void stationeryRefusesIncompleteRequests() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View form = AppHost.open(dashboard, "Make Request", "Office Stationary").getView();
        // Add with no item picked must append nothing, not even the table's first child.
        form.findViewById(R.id.tv_Add).performClick();
        assertEquals(0, ((LinearLayout) form.findViewById(R.id.ll_AllItemView)).getChildCount());
        form.findViewById(R.id.btn_submit).performClick();
        // One submit shows the item toast and also marks the comment as missing, so both checks
        // run rather than stopping at the first.
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_stationary_or_add_selected_stationary)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empComment).getVisibility());
        // Other, with no employee picked: the server refuses the request of nobody.
        form.findViewById(R.id.rdbOther).performClick();
        addStationery(form, "stap", 0, "1");
        type(form, R.id.tv_empComment, "For the new joiner");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.oops_something_went_wrong), message(dashboard));
        // Equal to the count at setUp: neither the empty submit nor the refused Other request
        // added a record.
        assertEquals(start, server.records.size());
    }

    @Test
    public void libraryRequestForTickedBooks() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        // Choosing Library in the menu starts an outside activity for a web address rather than
        // showing a form, hence the helper below for the in-app form.
        AppHost.open(dashboard, "Make Request", "Library");
        assertEquals("https://intranet.example/elibrary/", shadowOf(dashboard).getNextStartedActivity().getDataString());
        View form = library(dashboard);
        AdapterView<?> books = form.findViewById(R.id.spinner_bookList);
        // The book spinner gets its adapter only after the books load, so the test waits before
        // choosing a category.
        assertTrue(AppHost.waitFor(() -> books.getAdapter() != null, 10));
        choose(form, R.id.spinner_category, "Technical");
        // Choosing Technical reloads the list with four books for that category.
        assertTrue(AppHost.waitFor(() -> books.getAdapter().getCount() == 4, 10));
        // Ticks the checkboxes in rows 1 and 3 through the drop-down views the spinner's adapter
        // builds, which is how a multi-select book list is driven without opening the popup.
        for (int row : new int[] {1, 3}) {
            ((ViewGroup) ((Spinner) books).getAdapter().getDropDownView(row, null, (ViewGroup) books)).findViewById(R.id.checkbox).performClick();
        }
        LinearLayout table = form.findViewById(R.id.ll_AllItemView);
        // Three children: the table's first child plus one row per ticked book.
        assertTrue(AppHost.waitFor(() -> table.getChildCount() == 3, 10));
        assertEquals("Industrial Safety Handbook", text(table.getChildAt(2), R.id.tv_Qunatity));
        choose(form, R.id.spinner_returnDate, "15 Days");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Library", "11001");
        // Ticked titles are joined with a comma in list order, and the return-date choice is sent
        // as TotalDays.
        assertEquals("Clean Code,Industrial Safety Handbook", record.get("Reasonforrequest"));
        assertEquals("15 Days", record.get("TotalDays"));
    }

    @Test
    public void libraryRefusesMissingChoices() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        View form = library(dashboard);
        form.findViewById(R.id.btn_submit).performClick();
        // A single submit with nothing chosen shows all three toasts, so each field is checked on
        // every submit.
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_category)));
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_books)));
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_retuen_date)));
        // The condition never holds, so this waits its full limit and gives a wrongly sent request
        // time to reach the server before the count is compared.
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    @Test
    public void ltaTablesJourneysTravellersAndDaysWithoutSending() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        View form = AppHost.open(dashboard, "Make Request", "LTA").getView();
        // Whole days, also across the change to summer time (10 March 2024 in New York), and again when the from-date changes.
        TimeZone zone = TimeZone.getDefault();
        // Days 1 to 11 of that month include the hour lost to summer time; a count made by
        // dividing elapsed milliseconds by a 24-hour day would come to just under 10 and truncate
        // to 9.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            pickDate(form, R.id.edt_fromDate, 2024, 2, 1);
            pickDate(form, R.id.edt_toDate, 2024, 2, 11);
            assertEquals("10", text(form, R.id.tv_empTotalDays));
            // Moving the from-date recomputes the total against the unchanged to-date: days 5 to
            // 11 give 6.
            pickDate(form, R.id.edt_fromDate, 2024, 2, 5);
            assertEquals("6", text(form, R.id.tv_empTotalDays));
        } finally {
            // Restored in finally so a failed assertion cannot leave the New York zone set for
            // later tests.
            TimeZone.setDefault(zone);
        }
        type(form, R.id.tv_empFromPlace, "Pune");
        type(form, R.id.tv_empToPlace, "Goa");
        type(form, R.id.tv_empClass, "3A");
        type(form, R.id.tv_empAmount, "2400");
        choose(form, R.id.spinner_modeOfTransport, "Train");
        // With the mode chosen, Add appends a journey row holding places and mode, read back at
        // index 1.
        form.findViewById(R.id.tv_Add).performClick();
        LinearLayout journeys = form.findViewById(R.id.ll_leaveApplicationsFromArs);
        assertEquals(2, journeys.getChildCount());
        assertEquals("Pune", text(journeys.getChildAt(1), R.id.tv_fromPlace));
        assertEquals("Goa", text(journeys.getChildAt(1), R.id.tv_toPlace));
        assertEquals("Train", text(journeys.getChildAt(1), R.id.tv_mode));
        type(form, R.id.tv_empPersonName, "Sunita");
        type(form, R.id.tv_empAge, "44");
        choose(form, R.id.spinner_relationShip, "Spouse");
        // Name, age and relationship make a traveller row; the relationship shows in the view with
        // the id tv_price.
        form.findViewById(R.id.tv_AddPesron).performClick();
        LinearLayout travellers = form.findViewById(R.id.ll_PersonWhoTravelledView);
        assertEquals("Sunita", text(travellers.getChildAt(1), R.id.tv_Type));
        assertEquals("Spouse", text(travellers.getChildAt(1), R.id.tv_price));
        // This submit, with journeys and a traveller filled in, still sends nothing, as the
        // unchanged count below shows.
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    @Test
    public void ltaAddsNoRowWithoutModeOrRelationship() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500001");
        View form = AppHost.open(dashboard, "Make Request", "LTA").getView();
        type(form, R.id.tv_empFromPlace, "Pune");
        type(form, R.id.tv_empToPlace, "Goa");
        type(form, R.id.tv_empClass, "3A");
        type(form, R.id.tv_empAmount, "2400");
        // Places, class and amount are filled but no mode of transport is chosen, so no journey
        // row is added.
        form.findViewById(R.id.tv_Add).performClick();
        assertEquals(0, ((LinearLayout) form.findViewById(R.id.ll_leaveApplicationsFromArs)).getChildCount());
        type(form, R.id.tv_empPersonName, "Sunita");
        type(form, R.id.tv_empAge, "44");
        // Likewise no relationship was chosen, so no traveller row is added.
        form.findViewById(R.id.tv_AddPesron).performClick();
        assertEquals(0, ((LinearLayout) form.findViewById(R.id.ll_PersonWhoTravelledView)).getChildCount());
    }

    @Test
    public void routeChangeToARouteOfMyLocation() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View form = AppHost.open(dashboard, "Make Request", "Route Change").getView();
        AdapterView<?> routes = form.findViewById(R.id.spinner_newroute);
        // The route list for this employee's location loads asynchronously and holds four entries.
        assertTrue(AppHost.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 4, 10));
        choose(form, R.id.spinner_newroute, "Route 2 - Hinjewadi");
        // Choosing the other-reason entry reveals a free-text field that is hidden for the listed
        // reasons.
        choose(form, R.id.spinner_reasonForroutechange, string(R.string.emp_other_reason));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_empOtherReason).getVisibility());
        type(form, R.id.tv_empOtherReason, "Moved to Wakad & Baner");
        type(form, R.id.tv_empComment, "From next month");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Route Change", "11004");
        assertEquals("Route 2 - Hinjewadi", record.get("NewRoute"));
        // With the other reason chosen, the typed text goes out as the request reason instead of
        // the spinner label.
        assertEquals("Moved to Wakad & Baner", record.get("Reasonforrequest"));
        assertEquals("From next month", record.get("Comment"));
        // The form is cleared, and the next request sends none of the last one's other reason.
        assertEquals(null, routes.getSelectedItem());
        assertEquals("", text(form, R.id.tv_empComment));
        // The success message is dismissed before the form is filled again.
        AppHost.closeMessage(dashboard);
        choose(form, R.id.spinner_newroute, "Route 3 - Chakan");
        choose(form, R.id.spinner_reasonForroutechange, "Change of Residence");
        type(form, R.id.tv_empComment, "Shifted to Chakan");
        form.findViewById(R.id.btn_submit).performClick();
        // The reply is awaited on screen, so it is not delivered into the next test.
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        assertEquals("Route 3 - Chakan", kept("Route Change", "11004").get("NewRoute"));
        assertEquals("Change of Residence", kept("Route Change", "11004").get("Reasonforrequest"));
        // kept now returns the second request, whose reason is the listed one and whose
        // OtherReason is empty.
        assertEquals("", kept("Route Change", "11004").get("OtherReason"));
    }

    @Test
    public void routeChangeRefusesMissingFields() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500012");
        View form = AppHost.open(dashboard, "Make Request", "Route Change").getView();
        form.findViewById(R.id.btn_submit).performClick();
        // The two toasts and the comment error all come from one submit with nothing filled in.
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_reason_for_request)));
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_request_for)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empComment).getVisibility());
        choose(form, R.id.spinner_reasonForroutechange, string(R.string.emp_other_reason));
        type(form, R.id.tv_empComment, "Please");
        form.findViewById(R.id.btn_submit).performClick();
        // The other reason was chosen but its text field left empty, so submitting shows that
        // field's error instead of sending.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empOtherReason).getVisibility());
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    @Test
    public void safetyShoesRequestWithShoeSize() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500003");
        View form = AppHost.open(dashboard, "Make Request", "Safety Shoes/ Apron").getView();
        // Choosing shoes shows the shoe-size spinner; the size chosen there is sent as Size.
        choose(form, R.id.spinner_reasonFor, string(R.string.shoes));
        assertEquals(View.VISIBLE, form.findViewById(R.id.spinner_shoesNo).getVisibility());
        choose(form, R.id.spinner_shoesNo, "8");
        choose(form, R.id.spinner_reason, "Worn Out");
        type(form, R.id.tv_empComment, "Sole is torn");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Safety Shoes/ Apron", "11003");
        // RequestFor carries the chosen entry's label, and Reasonforrequest carries the second
        // spinner's choice.
        assertEquals("Shoes", record.get("RequestFor"));
        assertEquals("8", record.get("Size"));
        assertEquals("Worn Out", record.get("Reasonforrequest"));
        // The result dialog closes itself after five seconds and lets its speech engine go.
        assertTrue(AppHost.waitFor(() -> dashboard.getSupportFragmentManager().findFragmentByTag("scan_results") == null, 10));
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    @Test
    public void uniformRequestWithUniformSize() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500012");
        View form = AppHost.open(dashboard, "Make Request", "Uniform").getView();
        // This employee signs in from the phone number ending 12, and the form shows a different
        // request-for spinner whose uniform entry reveals the apron-size spinner.
        choose(form, R.id.spinner_reasonForJaipur, string(R.string.uniform));
        assertEquals(View.VISIBLE, form.findViewById(R.id.spinner_appronSize).getVisibility());
        choose(form, R.id.spinner_appronSize, "L");
        choose(form, R.id.spinner_reason, "New Joinee");
        type(form, R.id.tv_empComment, "Two sets");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        // Filed under 21002, the code behind this sign-in, with the apron-size choice sent as
        // Size.
        Map<String, String> record = kept("Uniform", "21002");
        assertEquals("L", record.get("Size"));
    }

    @Test
    public void safetyRefusesMissingChoicesAndSize() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500003");
        View form = AppHost.open(dashboard, "Make Request", "Safety Shoes/ Apron").getView();
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_reason_for_request)));
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_request_for)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empComment).getVisibility());
        // Apron chosen, its size not: nothing is sent.
        choose(form, R.id.spinner_reasonFor, string(R.string.appron));
        choose(form, R.id.spinner_reason, "New Joinee");
        type(form, R.id.tv_empComment, "Canteen duty");
        form.findViewById(R.id.btn_submit).performClick();
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    @Test
    public void visitingCardRequestWithHodPermission() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View form = AppHost.open(dashboard, "Make Request", "Visiting Card").getView();
        // The head-of-department approval block is visible on this employee's form without any
        // choice being made.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_hodApproval).getVisibility());
        choose(form, R.id.spinner_plantForPune, "Pune Unit 2");
        type(form, R.id.tv_empOfficialReason, "Supplier & dealer visits");
        // Ticking the permission box is sent as IsHodOffline "true".
        form.findViewById(R.id.checkBox_hod_permission).performClick();
        type(form, R.id.tv_empComment, "100 cards");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Visiting Card", "11004");
        // Type defaults to Self because the other-employee option was never chosen.
        assertEquals("Self", record.get("Type"));
        assertEquals("Supplier & dealer visits", record.get("Reasonforrequest"));
        assertEquals("true", record.get("IsHodOffline"));
    }

    @Test
    public void formsLeftBeforeTheirReplyAreStillSent() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View route = AppHost.open(dashboard, "Make Request", "Route Change").getView();
        AdapterView<?> routes = route.findViewById(R.id.spinner_newroute);
        assertTrue(AppHost.waitFor(() -> routes.getAdapter() != null && routes.getAdapter().getCount() == 4, 10));
        choose(route, R.id.spinner_newroute, "Route 3 - Chakan");
        choose(route, R.id.spinner_reasonForroutechange, "Change of Residence");
        type(route, R.id.tv_empComment, "Shifted to Chakan");
        // Each form is submitted and then left while the server is slow on that form's call.
        leave(dashboard, route, "/api/askhrapi/submitroutechange");
        View safety = AppHost.open(dashboard, "Make Request", "Safety Shoes/ Apron").getView();
        choose(safety, R.id.spinner_reasonFor, string(R.string.shoes));
        choose(safety, R.id.spinner_shoesNo, "9");
        choose(safety, R.id.spinner_reason, "Worn Out");
        type(safety, R.id.tv_empComment, "Sole is torn");
        leave(dashboard, safety, "/api/askhrapi/submitsafetyshoes");
        View card = AppHost.open(dashboard, "Make Request", "Visiting Card").getView();
        choose(card, R.id.spinner_plantForPune, "Pune Unit 2");
        type(card, R.id.tv_empOfficialReason, "Dealer visits");
        card.findViewById(R.id.checkBox_hod_permission).performClick();
        type(card, R.id.tv_empComment, "50 cards");
        leave(dashboard, card, "/api/askhrapi/submitvisitingcard");
        assertEquals("Route 3 - Chakan", kept("Route Change", "11004").get("NewRoute"));
        // The safety record is filed under 11004 because this test signs in as that employee,
        // unlike the earlier shoe test.
        assertEquals("9", kept("Safety Shoes/ Apron", "11004").get("Size"));
        assertEquals("Dealer visits", kept("Visiting Card", "11004").get("Reasonforrequest"));
    }

    /** Submits the form to a server two seconds slow on this call, cancels the spinner and goes back meanwhile, and waits for the reply. */
    private void leave(DashBoardActivity dashboard, View form, String call) throws Exception {
        // Taken before submitting so the wait below can tell that this call's record, and no
        // earlier one, arrived.
        int before = server.records.size();
        // Closing the resource at the end of the try returns the call to normal speed before the
        // next form opens.
        try (AutoCloseable slow = AppHost.slow(call)) {
            form.findViewById(R.id.btn_submit).performClick();
            // Cancelling the latest dialog dismisses the progress spinner shown while the request
            // is pending, and going back closes the form.
            ShadowDialog.getLatestDialog().cancel();
            AppHost.back(dashboard);
            // The closing screen's animation ends, and the screen is gone, before the reply comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A rising count shows the request still reached the server even though the form that
            // sent it is gone.
            assertTrue(AppHost.waitFor(() -> server.records.size() > before, 10));
            // The further wait lets the delayed reply be delivered to the app before the next form
            // is opened.
            AppHost.waitFor(() -> false, 1);
        }
    }

    @Test
    public void visitingCardRefusesMissingUnitReasonAndComment() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500004");
        View form = AppHost.open(dashboard, "Make Request", "Visiting Card").getView();
        form.findViewById(R.id.btn_submit).performClick();
        // One empty submit shows the unit toast and the comment error together.
        assertTrue(ShadowToast.showedToast(string(R.string.please_select_unit_for_request)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empComment).getVisibility());
        choose(form, R.id.spinner_plantForPune, "Pune Unit 1");
        type(form, R.id.tv_empComment, "100 cards");
        form.findViewById(R.id.btn_submit).performClick();
        // With unit and comment filled, the official reason is the only missing field, and its
        // error label appears.
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_error_empOfficialReason).getVisibility());
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    @Test
    public void voluntaryPfRequest() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500012");
        View form = AppHost.open(dashboard, "Make Request", "Voluntary PF").getView();
        // The undertaking text starts with the signed-in employee's full name, taken from the
        // sign-in rather than typed.
        assertTrue(text(form, R.id.tv_checkbox).startsWith(string(R.string.i_undersigned) + " Neha Gupta "));
        form.findViewById(R.id.checkBox_hod_permission).performClick();
        AdapterView<?> months = form.findViewById(R.id.spinner_effectivefrom);
        // The month list is filled when the form opens, so its third entry is read directly and
        // reused for both choosing and checking.
        String month = String.valueOf(months.getAdapter().getItem(2));
        choose(form, R.id.spinner_effectivefrom, month);
        choose(form, R.id.spinner_vpfContri, "10");
        // Choosing a contribution rewrites the undertaking so it ends with the chosen percentage.
        assertTrue(text(form, R.id.tv_checkbox).endsWith(" 10 " + string(R.string.percent_as_mentioned)));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals(string(R.string.request_submitted_successfully), message(dashboard));
        Map<String, String> record = kept("Voluntary PF", "21002");
        // The contribution is sent with a percent sign added: "10" becomes "10%".
        assertEquals("10%", record.get("Reasonforrequest"));
        assertEquals(month, record.get("RecoveryMonth"));
        assertEquals("true", record.get("IsUnderSigned"));
        // The form is cleared: signed again with nothing chosen, nothing is sent.
        form.findViewById(R.id.checkBox_hod_permission).performClick();
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(ShadowToast.showedToast("Please select vpf contribution"));
        AppHost.waitFor(() -> false, 1);
        // start + 1: only the first submission was stored, the second was refused for lack of a
        // contribution.
        assertEquals(start + 1, server.records.size());
    }

    @Test
    public void voluntaryPfRefusesWithoutUndertakingMonthAndContribution() throws Exception {
        DashBoardActivity dashboard = AppHost.signIn("9876500012");
        View form = AppHost.open(dashboard, "Make Request", "Voluntary PF").getView();
        form.findViewById(R.id.btn_submit).performClick();
        // These toast texts are literal strings rather than resources, so they are compared word
        // for word.
        assertTrue(ShadowToast.showedToast("Please under signed before sending request"));
        assertTrue(ShadowToast.showedToast("Please select effective from year"));
        assertTrue(ShadowToast.showedToast("Please select vpf contribution"));
        AppHost.waitFor(() -> false, 1);
        assertEquals(start, server.records.size());
    }

    /**
     * Shows the in-app Library form, which no screen opens (the drawer's Library opens the intranet), in the dashboard with
     * the arguments the dashboard gives its forms.
     */
    private static View library(DashBoardActivity dashboard) throws InterruptedException {
        // Opening the stationery form gives a fragment whose arguments are the ones the dashboard
        // passes to its forms.
        Fragment other = AppHost.open(dashboard, "Make Request", "Office Stationary");
        dashboard.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, LibraryFragment.newInstance(other.getArguments())).commitNow();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
    }

    /** Types part of an item's name and taps the suggestion at row. */
    private static void pickItem(View form, String typed, int row) throws InterruptedException {
        AutoCompleteTextView item = form.findViewById(R.id.tv_stationaryType);
        // Five suggestions means the full item list has loaded; typing before that would filter an
        // empty list.
        assertTrue(AppHost.waitFor(() -> item.getAdapter() != null && item.getAdapter().getCount() == 5, 10));
        // The text view takes focus before the text is set, so typing into it filters the
        // suggestions.
        item.requestFocus();
        item.setText(typed);
        // Filtering runs asynchronously; a count below five shows the typed text has been applied.
        assertTrue(AppHost.waitFor(() -> item.getAdapter().getCount() < 5, 5));
        item.showDropDown();
        idle();
        // The popup of suggestions is read from the view's private field through reflection, so a
        // row can be clicked as a user would.
        ListPopupWindow suggestions = ReflectionHelpers.getField(item, "mPopup");
        // row counts among the filtered suggestions, not the full list.
        suggestions.performItemClick(row);
    }

    /** Picks an item, types the quantity and taps Add. */
    private static void addStationery(View form, String typed, int row, String quantity) throws InterruptedException {
        pickItem(form, typed, row);
        // Typing the quantity here sets the amount the Add below puts in the item's row.
        type(form, R.id.tv_empQuantity, quantity);
        form.findViewById(R.id.tv_Add).performClick();
    }
}
