/*
 * Shows the separation status of one employee. On view creation the fragment reads the employee
 * code and token from its arguments, fetches one JSON record with a Volley GET, and fills text
 * views with identity details, the joining date, a relieving date derived from length of service,
 * and manager and HR sign-off states; otherwise it shows a message panel. Control runs
 * onViewCreated → readBundle → getStatusListData → onResponse or onErrorResponse. readBundle must
 * run before the request is built, because the URL and header read the fields it sets. The
 * progress dialog opened in getStatusListData is closed by the response paths.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.StatusAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.pojo.StatusPojo;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be DashBoardActivity, because onViewCreated casts getActivity() to it and
 * would throw ClassCastException otherwise. Create the fragment through newInstance so that
 * readBundle finds its argument keys.
 */
public class ESeperationCheckStatusFragment extends Fragment {
    private String mToday, mYesterday;

    /**
     * mCurrentDateNTime holds the creation time as "dd/MM/yyyy HH:mm:ss aa" text. onResponse
     * parses it back with the same pattern as the first value of endDate.
     */
    private String mCurrentDateNTime, mReviewID;

    /**
     * The views show other data than their names suggest: tv_printerName the employee number,
     * tv_Quantity the name, tv_serialNo the grade, tv_tentativecost the designation and
     * tv_actualcost the manager name.
     */
    private TextView tv_printerName, tv_Quantity, tv_serialNo, tv_tentativecost, tv_actualcost;

    /**
     * mToken starts as "" and readBundle replaces it with the "userToken" argument, which is null
     * if the key is absent. getHeaders sends it unchanged as the Authorization header.
     */
    private String mReasonFor = "", mToken = "", mEmpCode;

    /**
     * Rebuilt on each call to getStatusListData from mEmployeeCode.
     */
    private String url;

    /**
     * tv_itremark shows the HOD name, tv_itsStatus the recommended relieving date, tv_pendingfor
     * the policy relieving date, tv_status the joining date, and tv_requestedon the manager
     * sign-off state.
     */
    private TextView tv_itremark, tv_itsStatus, tv_pendingfor, tv_status, tv_requestedon;

    private TextView tv_requestType, tv_attendaceType, tv_subType, tv_payrollType, tv_administationType;

    private TextView tv_retiralsBenifitsType, tv_leadTime, tv_resolution;

    /**
     * Created on each call to getStatusListData and dismissed by the callbacks.
     */
    private ProgressDialog nDialog;

    private List<StatusPojo> contactList;

    ////////////  ASManager/HOD Feedback

    private String mFeedback = "", mComment = "", mASperPolicyResignDate, mCategoryType, mEmployee_Status, mNoticePeriod, mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mTitle, mDOJ;

    /**
     * On success ll_wholeView is made visible. Each failure branch hides it and shows
     * ll_datanotfound, with the reason in txt_nodatafound.
     */
    private LinearLayout ll_wholeView, ll_datanotfound;

    /**
     * tv_closeddate shows the HR step state, driven by the HROn value.
     */
    private TextView txt_nodatafound, tv_closeddate;

    private SearchView searchView;

    private StatusAdapter mAdapter;

    private RecyclerView recyclerView;

    private AlertDialog alertDialog;

    private String mRequestType = "", mSubmitFeedbackUrl = "";

    /**
     * Both are filled inside onResponse. endDate first takes the creation time and is then
     * replaced by the resignation date when that date parses.
     */
    private Date endDate, startDate;

    private static final String TAG = ESeperationCheckStatusFragment.class.getSimpleName();


    /**
     * Wraps the given bundle as the fragment arguments. readBundle expects the keys emp_id,
     * emp_name, emp_dept, emp_grade, emp_designation, emp_supervisor_name, emp_hod_name and
     * userToken.
     */
    public static ESeperationCheckStatusFragment newInstance(Bundle args) {
        ESeperationCheckStatusFragment fragment = new ESeperationCheckStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates R.layout.customdailog without attaching it. The child views are looked up later, in
     * onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.customdailog, container, false);
    }

    /**
     * The order matters here. Arguments are read first, then the views are bound and the creation
     * time is captured, and only then is the request started, because the callbacks write to these
     * views and read that time.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the current action bar title and sets the same text back, so the title shown by
        // the host stays as it was.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());

        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must precede getStatusListData, since the URL needs mEmployeeCode and the header needs
        // mToken.
        readBundle(getArguments());

        contactList = new ArrayList<>();

        // Each id must exist in customdailog. A missing one leaves its field null, and the later
        // setText call would then throw.
        tv_printerName = view.findViewById(R.id.tv_printerName);

        tv_Quantity = view.findViewById(R.id.tv_Quantity);

        tv_serialNo = view.findViewById(R.id.tv_serialNo);

        tv_tentativecost = view.findViewById(R.id.tv_tentativecost);

        tv_actualcost = view.findViewById(R.id.tv_actualcost);

        tv_itremark = view.findViewById(R.id.tv_itremark);

        tv_itsStatus = view.findViewById(R.id.tv_itsStatus);

        tv_pendingfor = view.findViewById(R.id.tv_pendingfor);

        tv_status = view.findViewById(R.id.tv_status);

        tv_requestedon = view.findViewById(R.id.tv_requestedon);

        tv_closeddate = view.findViewById(R.id.tv_closeddate);

        tv_requestType = view.findViewById(R.id.tv_requestType);

        tv_attendaceType = view.findViewById(R.id.tv_attendaceType);

        tv_subType = view.findViewById(R.id.tv_subType);

        tv_payrollType = view.findViewById(R.id.tv_payrollType);

        tv_administationType = view.findViewById(R.id.tv_administationType);

        tv_retiralsBenifitsType = view.findViewById(R.id.tv_retiralsBenifitsType);

        tv_leadTime = view.findViewById(R.id.tv_leadTime);

        tv_resolution = view.findViewById(R.id.tv_resolution);

        ll_wholeView = view.findViewById(R.id.ll_wholeView);

        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);

        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);

        Calendar c = Calendar.getInstance();

        // HH combined with aa gives 24-hour text followed by a marker, e.g. "14:05:09 PM". The
        // same pattern parses it back in onResponse.
        SimpleDateFormat df0 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");

        // Captured once when the view is created. The elapsed days are measured up to this moment
        // when the resignation date does not read.
        mCurrentDateNTime = df0.format(c.getTime());

        // The request starts as soon as the view exists. Nothing else in the fragment triggers a
        // reload.
        getStatusListData();
    }

    /**
     * Shows a progress dialog, checks connectivity, then queues one GET whose callbacks run on the
     * main thread. The response fills the detail views or the no-data panel.
     */
    private void getStatusListData() {

        nDialog = new ProgressDialog(getActivity());

        nDialog.setMessage("Loading..");

        nDialog.setIndeterminate(false);

        // Cancelable, so the user can close the dialog with back while the request keeps running.
        nDialog.setCancelable(true);

        nDialog.show();

        // When there is no connection, only a toast is shown and no request is queued.
        if (Internet.isConnectingToInternet(getActivity())) {

            // The employee code is appended as is. A null code becomes the text "null" through
            // string concatenation.
            url = "https://hr-portal.example:8051/api/DETSeparationAPI/GetDETEmpInfo?EmpCode=" + mEmployeeCode;

            // Only spaces are percent-encoded. Any other special character in the code goes into
            // the URL unchanged.
            url = url.replace(" ", "%20");

            // Volley StringRequest hands the raw body to onResponse. Network, HTTP and parse
            // failures go to onErrorResponse instead.
            StringRequest myReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @SuppressLint({"ResourceType", "SetTextI18n", "SimpleDateFormat"})
                @Override
                public void onResponse(String response) {
                    // The reply can arrive after the fragment has left its activity. Returning
                    // here avoids the getActivity() calls below, which would fail with null.
                    if (getActivity() == null) {
                        return;
                    }

                    String status;

                    String message;

                    try {
                        // The body must be a JSON object. Otherwise the outer catch logs the
                        // exception and no view changes.
                        JSONObject jsonObject1 = new JSONObject(response);

                        // getString throws JSONException when "status" or "Message" is missing,
                        // which also ends in the outer catch.
                        status = jsonObject1.getString("status");

                        message = jsonObject1.getString("Message");

                        // Only this exact pair of values fills the views. Any other status or
                        // message is shown in the no-data panel.
                        if (status.equals("Success") && message.equals("GetDETEmpInfo")) {

                            // DETEmpInfo must be a nested object. A missing key or another type
                            // throws into the outer catch.
                            JSONObject jsonObject20 = jsonObject1.getJSONObject("DETEmpInfo");

                            try {

                                // Every listed key of DETEmpInfo is copied into a WishesPojo
                                // through getString. Because each of these calls throws on an
                                // absent key, one missing key skips all view updates and ends in
                                // the inner catch.
                                WishesPojo slipsPojo4 = new WishesPojo();

                                slipsPojo4.setmDateDiff(jsonObject20.getString("DateDiff"));

                                slipsPojo4.setmDoneInductionFeedback(jsonObject20.getString("doneInductionFeedback"));

                                slipsPojo4.setmDoneStayInterview(jsonObject20.getString("doneStayInterview"));

                                slipsPojo4.setmRole(jsonObject20.getString("Role"));

                                slipsPojo4.setmGalaxyId(jsonObject20.getString("GalaxyId"));

                                slipsPojo4.setmISMandatoryNoDue(jsonObject20.getString("ISMandatoryNoDue"));

                                slipsPojo4.setmIFromDate(jsonObject20.getString("IFromDate"));

                                slipsPojo4.setmIToDate(jsonObject20.getString("IToDate"));

                                slipsPojo4.setmIsExist(jsonObject20.getString("IsExist"));

                                slipsPojo4.setmSelectApplType(jsonObject20.getString("SelectApplType"));

                                slipsPojo4.setmSearchEmpCode(jsonObject20.getString("SearchEmpCode"));

                                slipsPojo4.setmIsAbscondingYes(jsonObject20.getString("IsAbscondingYes"));

                                slipsPojo4.setmIsAbscondingNo(jsonObject20.getString("IsAbscondingNo"));

                                slipsPojo4.setmFromDate(jsonObject20.getString("FromDate"));

                                slipsPojo4.setmToDate(jsonObject20.getString("ToDate"));

                                slipsPojo4.setmFromAllEmployee(jsonObject20.getString("FromAllEmployee"));

                                slipsPojo4.setmIsManager(jsonObject20.getString("IsManager"));

                                slipsPojo4.setmIsHOD(jsonObject20.getString("IsHOD"));

                                slipsPojo4.setmSelfRequest(jsonObject20.getString("SelfRequest"));

                                slipsPojo4.setmOtherRequest(jsonObject20.getString("OtherRequest"));


                                slipsPojo4.setmReviewID(jsonObject20.getString("ReviewID"));

                                slipsPojo4.setEmpCode(jsonObject20.getString("EmpCode"));

                                slipsPojo4.setmEmpName(jsonObject20.getString("EmpName"));

                                slipsPojo4.setmBirthDate(jsonObject20.getString("BirthDate"));

                                slipsPojo4.setmDateOfJoining(jsonObject20.getString("DateOfJoining"));

                                slipsPojo4.setmActualDateOfJoining(jsonObject20.getString("ActualDateOfJoining"));

                                slipsPojo4.setmEmailId(jsonObject20.getString("EmailId"));

                                slipsPojo4.setmPerEmail(jsonObject20.getString("PerEmail"));

                                slipsPojo4.setmGrade(jsonObject20.getString("Grade"));

                                slipsPojo4.setmPlantHRId(jsonObject20.getString("PlantHRId"));

                                slipsPojo4.setmPlantHRDeptCode(jsonObject20.getString("PlantHRDeptCode"));

                                slipsPojo4.setmCategory(jsonObject20.getString("Category"));

                                slipsPojo4.setmDesignation(jsonObject20.getString("Designation"));

                                slipsPojo4.setmDepartment(jsonObject20.getString("Department"));

                                slipsPojo4.setmPlant(jsonObject20.getString("Plant"));

                                slipsPojo4.setmCompCode(jsonObject20.getString("CompCode"));

                                slipsPojo4.setmManagerEmpCode(jsonObject20.getString("ManagerEmpCode"));

                                slipsPojo4.setmManagerId(jsonObject20.getString("ManagerId"));

                                slipsPojo4.setmManagerName(jsonObject20.getString("ManagerName"));

                                slipsPojo4.setmHODEmpCode(jsonObject20.getString("HODEmpCode"));

                                slipsPojo4.setmHODName(jsonObject20.getString("HODName"));

                                slipsPojo4.setmHODId(jsonObject20.getString("HODId"));

                                slipsPojo4.setmResignDate(jsonObject20.getString("ResignDate"));

                                slipsPojo4.setmActualResignDate(jsonObject20.getString("ActualResignDate"));

                                slipsPojo4.setmNoDueStatus(jsonObject20.getString("NoDueStatus"));

                                slipsPojo4.setmNoticePeriod(jsonObject20.getString("NoticePeriod"));

                                slipsPojo4.setmASperPolicyResignDate(jsonObject20.getString("ASperPolicyResignDate"));

                                slipsPojo4.setmExpectedResignDate(jsonObject20.getString("ExpectedResignDate"));

                                slipsPojo4.setmResignationContent(jsonObject20.getString("ResignationContent"));

                                slipsPojo4.setmFileName(jsonObject20.getString("FileName"));

                                slipsPojo4.setmLastStatus(jsonObject20.getString("LastStatus"));

                                slipsPojo4.setmNextStatus(jsonObject20.getString("NextStatus"));

                                slipsPojo4.setStatus(jsonObject20.getString("Status"));

                                slipsPojo4.setmDisplayStatus(jsonObject20.getString("DisplayStatus"));

                                slipsPojo4.setmSubmitedBy(jsonObject20.getString("SubmitedBy"));

                                slipsPojo4.setmSubmitedOn(jsonObject20.getString("SubmitedOn"));

                                slipsPojo4.setmManagerSignoffcheck(jsonObject20.getString("ManagerSignoffcheck"));

                                slipsPojo4.setmManagerExpectedReleivingDate(jsonObject20.getString("ManagerExpectedReleivingDate"));

                                slipsPojo4.setmActualManagerExpectedReleivingDate(jsonObject20.getString("ActualManagerExpectedReleivingDate"));

                                slipsPojo4.setmManagerSignoffOn(jsonObject20.getString("ManagerSignoffOn"));

                                slipsPojo4.setmManagerComment(jsonObject20.getString("ManagerComment"));

                                slipsPojo4.setmHODFinalReleivingDate(jsonObject20.getString("HODFinalReleivingDate"));

                                slipsPojo4.setmActualHODFinalReleivingDate(jsonObject20.getString("ActualHODFinalReleivingDate"));

                                slipsPojo4.setmDataTransferTo(jsonObject20.getString("DataTransferTo"));

                                slipsPojo4.setmDataTransferToName(jsonObject20.getString("DataTransferToName"));

                                slipsPojo4.setmEmailRedirectedTo(jsonObject20.getString("EmailRedirectedTo"));

                                slipsPojo4.setmNewReportingManagerForReportees(jsonObject20.getString("NewReportingManagerForReportees"));

                                slipsPojo4.setmEmailRedirectedTo2(jsonObject20.getString("EmailRedirectedTo2"));

                                slipsPojo4.setmNewReportingManagerForReportees2(jsonObject20.getString("NewReportingManagerForReportees2"));

                                slipsPojo4.setmHODSignoff(jsonObject20.getString("HODSignoff"));

                                slipsPojo4.setmHODSignoffOn(jsonObject20.getString("HODSignoffOn"));

                                slipsPojo4.setmHODComment(jsonObject20.getString("HODComment"));

                                slipsPojo4.setmSeparationRequestType(jsonObject20.getString("SeparationRequestType"));

                                slipsPojo4.setmHRDateOfReleving(jsonObject20.getString("HRDateOfReleving"));

                                slipsPojo4.setmHRDateOfCheckOut(jsonObject20.getString("HRDateOfCheckOut"));

                                slipsPojo4.setmNotify(jsonObject20.getString("Notify"));

                                slipsPojo4.setmIsInForm(jsonObject20.getString("IsInForm"));

                                slipsPojo4.setmHROn(jsonObject20.getString("HROn"));

                                slipsPojo4.setmHRComment(jsonObject20.getString("HRComment"));

                                slipsPojo4.setmLeftDate(jsonObject20.getString("LeftDate"));

                                slipsPojo4.setmPADOn(jsonObject20.getString("PADOn"));

                                slipsPojo4.setmPADComment(jsonObject20.getString("PADComment"));

                                slipsPojo4.setmHistorySubmitedBy(jsonObject20.getString("HistorySubmitedBy"));

                                slipsPojo4.setmHistoryManagerBy(jsonObject20.getString("HistoryManagerBy"));

                                slipsPojo4.setmHistoryHODBy(jsonObject20.getString("HistoryHODBy"));

                                slipsPojo4.setmHistoryHRBy(jsonObject20.getString("HistoryHRBy"));

                                slipsPojo4.setmHistoryPADBy(jsonObject20.getString("HistoryPADBy"));

                                slipsPojo4.setmReview_ID(jsonObject20.getString("Review_ID"));

                                slipsPojo4.setmEmployee_Status(jsonObject20.getString("Employee_Status"));


                                slipsPojo4.setmManagerReleivingDate(jsonObject20.getString("ManagerReleivingDate"));

                                slipsPojo4.setmHRReleivingDate(jsonObject20.getString("HRReleivingDate"));


                                // Both an empty ExpectedResignDate and the text "null" lead to the
                                // no-request panel. The org.json getString turns a JSON null into
                                // the text "null", so both checks are needed.
                                if (!jsonObject20.getString("ExpectedResignDate").equals("") && !jsonObject20.getString("ExpectedResignDate").equals("null")) {

                                    nDialog.dismiss();

                                    ll_wholeView.setVisibility(View.VISIBLE);

                                    tv_printerName.setText("Employee No. :" + jsonObject20.getString("EmpCode"));

                                    tv_Quantity.setText("Name :" + jsonObject20.getString("EmpName"));

                                    tv_serialNo.setText("Grade :" + jsonObject20.getString("Grade"));

                                    tv_tentativecost.setText("Designation :" + jsonObject20.getString("Designation"));

                                    tv_actualcost.setText("Manager Name :" + jsonObject20.getString("ManagerName"));

                                    tv_itremark.setText("HOD Name :" + jsonObject20.getString("HODName"));

                                    // Kept in mDOJ as the start of the service span. Unlike the
                                    // display text, this value keeps its time part.
                                    mDOJ = jsonObject20.getString("ActualDateOfJoining");

                                    String dateString = jsonObject20.getString("ActualDateOfJoining");

                                    // Keeps the text before the first space, e.g. "06/15/2019
                                    // 10:30:00 AM" gives "06/15/2019". That part must follow
                                    // MM/dd/yyyy.
                                    String splitDate[] = dateString.split(" ");

                                    String date = splitDate[0];

                                    // Parses only the date part. A failure leaves myDate7 null,
                                    // and the raw text is displayed instead.
                                    SimpleDateFormat oldFormat7 = new SimpleDateFormat("MM/dd/yyyy");

                                    Date myDate7 = null;

                                    try {
                                        myDate7 = oldFormat7.parse(date);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Reformats the date for display, e.g. "06/15/2019" becomes
                                    // "15 Jun 2019" in an English locale.
                                    SimpleDateFormat newFormat7 = new SimpleDateFormat("dd MMM yyyy");

                                    // A date that does not read that way is shown as it came.
                                    String req_FM_date = myDate7 == null ? date : newFormat7.format(myDate7);

                                    tv_status.setText("Date Of Joining :" + req_FM_date);

                                    // Same pattern as mCurrentDateNTime. ActualDateOfJoining is
                                    // read month-first, as in ESeperationApprovalFragment.
                                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");

                                    // Three parses share one try. If the joining date throws, the
                                    // resignation line never runs, so startDate stays null and
                                    // endDate keeps the creation time. If only the resignation
                                    // date throws, endDate also keeps the creation time.
                                    try {
                                        endDate = format.parse(mCurrentDateNTime);
                                        startDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(mDOJ);
                                        endDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(jsonObject20.getString("ActualResignDate"));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    // Milliseconds between joining and resignation. Example:
                                    // joined 06/15/2019 10:00:00, resigned 06/20/2020 10:00:00,
                                    // which is 371 days, so the 14-day branch applies. An
                                    // unreadable joining date gives no policy date below.
                                    long different = startDate == null ? 0 : endDate.getTime() - startDate.getTime();

                                    // Integer division truncates toward zero. For example, 365
                                    // days and 23 hours gives 365 and so falls in the 7-day
                                    // branch; a resignation dated before joining gives a negative
                                    // count, which falls there too.
                                    long daysBetween = different / (24 * 60 * 60 * 1000);

                                    // The remainder is split into whole days, hours, minutes and
                                    // seconds by repeated division and modulo. For example,
                                    // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
                                    long secondsInMilli = 1000;

                                    long minutesInMilli = secondsInMilli * 60;
                                    long hoursInMilli = minutesInMilli * 60;
                                    long daysInMilli = hoursInMilli * 24;

                                    long elapsedDays = different / daysInMilli;
                                    different = different % daysInMilli;

                                    long elapsedHours = different / hoursInMilli;
                                    different = different % hoursInMilli;

                                    long elapsedMinutes = different / minutesInMilli;
                                    different = different % minutesInMilli;

                                    long elapsedSeconds = different / secondsInMilli;


                                    // Relieving date per policy: 14 days after more than a year of service, 7 days up to a year
                                    if (startDate == null) {

                                    } else if (daysBetween > 365) {

                                        String potentialDate = "";

                                        SimpleDateFormat dateNTime7 = new SimpleDateFormat("dd MMM yyyy");

                                        java.util.Calendar cal = java.util.Calendar.getInstance();

                                        // Prints today's date to standard output before cal is
                                        // moved to the resignation date. It has no effect on the
                                        // text shown.
                                        System.out.println("Current Date: " + dateNTime7.format(cal.getTime())); // will print date

                                        // Counts from the resignation date.
                                        cal.setTime(endDate);
                                        // For a resignation on 06/20/2020, adding 14 days rolls
                                        // over into July and shows "04 Jul 2020".
                                        cal.add(java.util.Calendar.DATE, 14);

                                        potentialDate = dateNTime7.format(cal.getTime());

                                        tv_pendingfor.setText("Actual Releiving Date as per Policy :" + potentialDate);
                                    } else if (daysBetween <= 365) {

                                        String potentialDate = "";

                                        SimpleDateFormat dateNTime7 = new SimpleDateFormat("dd MMM yyyy");

                                        java.util.Calendar cal = java.util.Calendar.getInstance();

                                        System.out.println("Current Date: " + dateNTime7.format(cal.getTime())); // will print date

                                        cal.setTime(endDate);
                                        // 07 is an octal literal and equals 7. A resignation on
                                        // 06/20/2020 gives "27 Jun 2020".
                                        cal.add(java.util.Calendar.DATE, 07);

                                        potentialDate = dateNTime7.format(cal.getTime());

                                        tv_pendingfor.setText("Actual Releiving Date as per Policy :" + potentialDate);
                                    }

                                    // Compared as exact text. Any value other than this one,
                                    // including an empty string, shows the completed manager text.
                                    if (!jsonObject20.getString("ManagerSignoffOn").equals("0001-01-01T00:00:00")) {

                                        // The string resources are passed through Html.fromHtml,
                                        // so markup in them is rendered rather than shown as text.
                                        String mMgrComplete = getActivity().getResources().getString(R.string.textMgrComplete);

                                        tv_requestedon.setText(Html.fromHtml(mMgrComplete));

                                    } else {

                                        String mMgrPending = getActivity().getResources().getString(R.string.textMgrPending);

                                        tv_requestedon.setText(Html.fromHtml(mMgrPending));
                                    }

                                    // The HR sign-off time selects between the Hod strings shown
                                    // in tv_closeddate.
                                    if (!jsonObject20.getString("HROn").equals("0001-01-01T00:00:00")) {

                                        String mHodComplete = getActivity().getResources().getString(R.string.textHodComplete);

                                        tv_closeddate.setText(Html.fromHtml(mHodComplete));

                                    } else {

                                        String mHodpending = getActivity().getResources().getString(R.string.textHodPending);

                                        tv_closeddate.setText(Html.fromHtml(mHodpending));

                                    }

                                    // Shown exactly as received, without the date reformatting
                                    // used for the joining date.
                                    tv_itsStatus.setText("Recommended Date of Releiving :" + jsonObject20.getString("ExpectedResignDate"));
                                } else {
                                    // Reached when ExpectedResignDate is empty or "null". A fixed
                                    // no_request_found text is shown instead of the server
                                    // message.
                                    nDialog.dismiss();

                                    ll_datanotfound.setVisibility(View.VISIBLE);

                                    ll_wholeView.setVisibility(View.GONE);

                                    String mNoData = getActivity().getResources().getString(R.string.no_request_found);

                                    txt_nodatafound.setText(mNoData);
                                }
                            } catch (JSONException e) {

                                // Reached when a DETEmpInfo key is missing. The exception is only
                                // logged, and no panel is switched.
                                Log.e("EXCEPTION", String.valueOf(e));

                                e.printStackTrace();
                            }
                        } else {

                            // Any other status or message pair ends here, and the server's own
                            // message is shown in the panel.
                            nDialog.dismiss();

                            ll_datanotfound.setVisibility(View.VISIBLE);

                            ll_wholeView.setVisibility(View.GONE);

                            txt_nodatafound.setText(message);
                        }
                    } catch (JSONException e) {

                        // Reached when the body is not JSON, or when status, Message or DETEmpInfo
                        // is missing. The exception is logged and the views stay as they were.
                        e.printStackTrace();
                        Log.e("EXCEPTION", String.valueOf(e));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same detached-fragment guard as in onResponse.
                    if (getActivity() == null) {
                        return;
                    }

                    // Every error first shows the generic message in the panel. The type checks
                    // below only add a toast or a navigation on top of it.
                    nDialog.dismiss();

                    ll_datanotfound.setVisibility(View.VISIBLE);

                    ll_wholeView.setVisibility(View.GONE);

                    String mNoData = getActivity().getResources().getString(R.string.oops_something_went_wrong);

                    txt_nodatafound.setText(mNoData);

                    // In Volley, NoConnectionError is a subclass of NetworkError. Testing it first
                    // is what keeps it out of the NetworkError toast branch. It and TimeoutError
                    // add nothing to the panel message.
                    if (error instanceof NoConnectionError) {

                    } else if (error instanceof TimeoutError) {

                    } else if (error instanceof AuthFailureError) {

                        // An authentication failure opens SplashActivity in a new task. The
                        // fragment itself stays in place.
                        Intent mIntentLogin = new Intent(getActivity(), SplashActivity.class);

                        mIntentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        getActivity().startActivity(mIntentLogin);

                    } else if (error instanceof ServerError) {

                        // Server and parse errors show the same generic toast as the panel text.
                        Toast.makeText(getActivity(), "" + getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {

                        // Other network errors, excluding NoConnectionError, which is handled
                        // above, prompt the user to check the connection.
                        Toast.makeText(getActivity(), "" + getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {

                        Toast.makeText(getActivity(), "" + getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();


                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> map = new HashMap<>();

                    map.put("Authorization", mToken);

                    return map;
                }

            };

            // A 10 s timeout, zero retries and a backoff multiplier of 1, so a slow server fails
            // once with TimeoutError and is not tried again.
            myReq.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));

            // Queued on the queue held by the App singleton. The request is not tied to the
            // fragment's lifecycle, which is why both callbacks guard against a missing activity.
            App.getInstance().addToRequestQueue(myReq);

        } else {

            // The progress dialog opened above is left as it is on this path.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With null arguments every field keeps its default, so mEmployeeCode stays null and mToken
     * stays "". Absent keys yield null from Bundle.getString.
     */
    private void readBundle(Bundle arguments) {
        if (arguments != null) {
            mEmployeeCode = arguments.getString("emp_id");
            mEmployeeName = arguments.getString("emp_name");
            mEmployeeDepartment = arguments.getString("emp_dept");
            mEmployeeGrade = arguments.getString("emp_grade");
            mEmpDesignation = arguments.getString("emp_designation");
            mEmpSuperVisorName = arguments.getString("emp_supervisor_name");
            mEmpHodName = arguments.getString("emp_hod_name");
            mToken = arguments.getString("userToken");
        }
    }

}
