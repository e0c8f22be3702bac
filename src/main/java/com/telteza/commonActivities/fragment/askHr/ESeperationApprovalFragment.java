/*
 * Shows the separation requests pending for the signed-in employee and lets a manager or Plant HR
 * act on one. onViewCreated reads the employee code and token from the arguments, builds the list
 * and fetches pending requests with Volley. Tapping approve on a row fetches that employee's
 * details, derives a notice period from the joining and resignation dates and opens a detail
 * dialog. Its submit button posts the decision through Retrofit in ApproveRequest, which on
 * success closes the dialog and reloads the list. The dialog, progress dialogs and detail values
 * live in fields shared by these callbacks.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.ApprovalAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.WishesPojo;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import net.igenius.customcheckbox.CustomCheckBox;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the adapter's approve callback, the swipe-to-refresh listener and the message dialog's
 * listener, so the adapter, the refresh layout and the message dialog all call straight back into
 * this fragment.
 */
public class ESeperationApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener, SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {

    /**
     * Log tag used by the download progress lines in DownloadUploadedFile.
     */
    private static final String TAG = ESeperationApprovalFragment.class.getSimpleName();
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    /**
     * mCurrentDateNTime holds the moment the view was created, formatted day-first. selected_day
     * keeps the text of the last accepted picker date. mToken is sent unchanged as the
     * Authorization header and stays empty when no arguments were passed.
     */
    private String mCurrentDateNTime , selected_day, mToken = "";
    private RecyclerView approvalListRecyclerView;
    /**
     * The same list instance is handed to ApprovalAdapter, so the response handler clears and
     * refills it in place and then notifies the adapter rather than replacing the reference.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter approvalAdapter;
    /**
     * Filled from the GetDETEmpInfo response for the row most recently opened, and read when the
     * detail dialog is built from that response.
     */
    private String mEmpCode, mEmpName, mDOJ, mEmpDETEmailId, mEMpDETPersEmailId,
            mEmpDETGrade, mEmpDETDesignation, mEmpDETHodName, mEmpDETRemark;

    /**
     * Detail values overwritten on each approve tap. mNoticePeriod and newDate are derived from
     * the joining and resignation dates. selectedDateNumber holds a day-month-year string set when
     * a dialog opens and again when a date is picked.
     */
    private String mReviewID, mEmployee_Status,url,fmonth,fDate,newDate,mManagerSignoffOn,mManagerComment,selectedDateNumber = "",mHODSignoffOn,
            mHODComment,mNoticePeriod,mManagerReleivingDate,mHRReleivingDate,mAttachedFileName,mResignationDateGiven,mActualRelieevingDate,mAOD = "",mASperPolicyResignDate,mExpectedRelievingDate,mAmountPaid;

    private Boolean isApproved = false, isRejected = false;
    /**
     * Becomes true when the manager sign-off box is checked; unchecking it does not set it back to
     * false.
     */
    private boolean isManagerSignOff = false;

    /**
     * Holds the date picker most recently opened from either date field of the detail dialog.
     */
    private DatePickerDialog datePickerDialog;
    /**
     * Code of the signed-in employee from the arguments. It is the EmpCode of the pending-request
     * query, it is compared with each row's PendingForEmpCode to decide what the dialog offers,
     * and it is sent as SubmittedBy.
     */
    private String mEmployeeCode;
    private ScheduledExecutorService scheduleTaskExecutor;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Shared by getApprovalList and ApproveRequest. Each call replaces it, so dismissing through
     * this field reaches only the dialog created most recently.
     */
    private ProgressDialog nDialog;
    /**
     * mSeparationApiUrl is rebuilt by both loaders before each request. mFragmentName is handed to
     * the adapter as the screen name.
     */
    private String mSeparationApiUrl, mFragmentName, mTitle, mCategoryType;
    /**
     * isDataCalled turns true once the detail response has been parsed and gates creating the
     * dialog. Both flags are cleared when a new detail load starts, on cancel, and after a submit
     * whose reply says the request was submitted.
     */
    private boolean isDataCalled = false, isAlertBoxCreated = false;
    /**
     * alertDialog is the detail dialog most recently created. Cancel and both success paths of
     * ApproveRequest dismiss it through this field, so it must have been assigned before those
     * run.
     */
    private AlertDialog alertDialog,BdayAlertDialog;
    /**
     * startDate is the joining date and endDate the resignation date once the detail response
     * parses. startDate is null when either date cannot be parsed.
     */
    private Date startDate, endDate;
    private int month,mYear,mMonth,mDay,mHour, mMinute;
    private String mRemark,mbdayUrl,mEmpEmailId,mEmpMobileNumber, mEmployeeGrade, mEmpManagerName, mEmpDesignation,mApprovalDate = "",mEmpDept,mEmpSuperVisorName,mEmployeeName, mEmpGalxyId, mEmployeeDepartment, mEmpHodName;

    /**
     * Creates the fragment with its arguments. readBundle later reads keys such as emp_id and
     * userToken from this bundle.
     */
    public static ESeperationApprovalFragment newInstance(Bundle bundle) {
        ESeperationApprovalFragment fragment = new ESeperationApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates the list layout without attaching it; the views inside are looked up in
        // onViewCreated.
        View view = inflater.inflate(R.layout.fragment_ireferlist, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be DashBoardActivity, since both title lines cast to it; any other host
        // throws ClassCastException here. The title is read and set back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        Bundle bundle = getArguments();
        // Must run before any request is built, because getApprovalList reads the employee code
        // and token that it sets.
        readBundle(bundle);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        approvalListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);
        // A fresh list for each view creation; the adapter created below shares this instance.
        approvalList = new ArrayList<>();
        mFragmentName = "ESeperation";

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa");
        // Captured once per view creation; getDetEmpInfo parses it back as the first value of
        // endDate.
        mCurrentDateNTime = df.format(c.getTime());

        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, mFragmentName , this);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        approvalListRecyclerView.setLayoutManager(mLayoutManager);
        approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        approvalListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        approvalListRecyclerView.setAdapter(approvalAdapter);

        if (!Internet.isConnectingToInternet(getContext())) {
            getApprovalList();
        }

        // These lines run before any response arrives. The
        // no-request message therefore shows until onResponse switches to the list.
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));

        // A swipe gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        if (Internet.isConnectingToInternet(getContext())) {

            // Posting defers the call until the layout has been attached, so the refresh indicator
            // appears and the first online load starts from the message queue.
            swipeRefreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            getApprovalList();
                        }
                    });
        }
    }

    /**
     * Fetches the requests pending for mEmployeeCode and rebuilds approvalList. A cancelable
     * progress dialog opens first and the response or error handler closes it. The response
     * decides whether the list, the no-data message or the error message is visible.
     */
    private void getApprovalList() {


        // Replaces the shared nDialog. It is cancelable, so the user can close it while the
        // request is still running.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();
        mSeparationApiUrl =  "https://portal.example:8051/api/DETSeparationAPI/GetPendingRequests?EmpCode="+mEmployeeCode;
        // Only spaces are encoded, so a code such as A 1 becomes A%201 and other characters pass
        // through as they are. A null code is concatenated as the text null.
        mSeparationApiUrl = mSeparationApiUrl.replace(" ","%20");
        Log.e("URL",mSeparationApiUrl);
        // StringRequest hands over the raw body, which is parsed as a JSON object carrying status,
        // Message and PendingRequest.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mSeparationApiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Log.e("RESPONSE", response);
                            JSONObject jobj = new JSONObject(response);
                            String mStatus = jobj.getString("status");
                            String mMessage = jobj.getString("Message");
                            // Both the status and the echoed Message must match. Any other pair
                            // leaves the list and the visible views as they were.
                            if (mStatus.equals("Success") && mMessage.equals("GetPendingRequests")){
                                JSONArray mPendingRequest_jsonArray = jobj.getJSONArray("PendingRequest");
                            // Cleared before refilling so a refresh or a reload after submit
                            // replaces the rows instead of appending duplicates.
                            approvalList.clear();

                                // An empty array swaps the list for the no-data message and stops
                                // both loading indicators.
                                if (mPendingRequest_jsonArray.equals(null) || mPendingRequest_jsonArray.length() <= 0) {
                                    nDialog.dismiss();
                                    swipeRefreshLayout.setRefreshing(false);

                                    approvalListRecyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);
                                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                                } else {

                                    // The list is switched back in only when hidden, which covers
                                    // the no-request message shown when the view was created.
                                    if (approvalListRecyclerView.getVisibility() == View.GONE) {
                                        ll_datanotfound.setVisibility(View.GONE);
                                        approvalListRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    int length = mPendingRequest_jsonArray.length();
                                    // Each element is parsed inside its own try, so one bad
                                    // element does not stop the loop. The progress dialog is
                                    // closed as soon as the first element is read.
                                    for (int i = 0; i < length; i++) {

                                        try {
                                            WishesPojo wishesPojo = new WishesPojo();
                                            JSONObject o = mPendingRequest_jsonArray.getJSONObject(i);
                                            nDialog.dismiss();
                                            // These locals shadow the fragment fields of the same
                                            // names, so loading the list leaves the detail values
                                            // from an opened dialog untouched.
                                            String mEmpCode = o.getString("EmpCode");
                                            String mEmpName = o.getString("EmpName");
                                            String mEmpDept = o.getString("EmpDepartment");
                                            String mSuperName = o.getString("SuperVisorName");
                                            String mPendingFor = o.getString("PendingFor");
                                            String mRequestStatus = o.getString("Status");
                                            String mReview_ID = o.getString("Review_ID");
                                            String mReviewType = o.getString("ReviewType");
                                            String mPendingForEmpCode = o.getString("PendingForEmpCode");
                                            String mPlant = o.getString("Plant");
                                            String mCompCode = o.getString("CompCode");
                                            String mLeftDate = o.getString("LeftDate");
                                            String mManagerReleivingDate = o.getString("ManagerReleivingDate");
                                            String mHRReleivingDate = o.getString("HRReleivingDate");

                                            // The row object carries every value the adapter shows
                                            // and the later approve flow needs, including the
                                            // status and the pending-for code compared in
                                            // getDetEmpInfo.
                                            wishesPojo.setmEmpCode(mEmpCode);
                                            wishesPojo.setmEmpName(mEmpName);
                                            wishesPojo.setmEmpDepartment(mEmpDept);
                                            wishesPojo.setmSuperVisorName(mSuperName);
                                            wishesPojo.setmPendingFor(mPendingFor);
                                            wishesPojo.setmStatus(mRequestStatus);
                                            wishesPojo.setmReview_ID(mReview_ID);
                                            wishesPojo.setmReviewType(mReviewType);
                                            wishesPojo.setmPendingForEmpCode(mPendingForEmpCode);
                                            wishesPojo.setmPlant(mPlant);
                                            wishesPojo.setmCompCode(mCompCode);
                                            wishesPojo.setmLeftDate(mLeftDate);
                                            wishesPojo.setmManagerReleivingDate(mManagerReleivingDate);
                                            wishesPojo.setmHRReleivingDate(mHRReleivingDate);

                                            swipeRefreshLayout.setRefreshing(false);
                                            approvalList.add(wishesPojo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            nDialog.dismiss();
                                            swipeRefreshLayout.setRefreshing(false);
                                            approvalListRecyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);
                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                        }
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    // One notify after the loop redraws all rows from the refilled
                                    // list.
                                    approvalAdapter.notifyDataSetChanged();
                                }
                        }

                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks status, Message or
                            // PendingRequest; the list is hidden and the error text shown instead.
                            e.printStackTrace();
                            Log.e("EXCEPTION", String.valueOf(e));
                            nDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            approvalListRecyclerView.setVisibility(View.GONE);
                            ll_datanotfound.setVisibility(View.VISIBLE);
                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley's NoConnectionError is a subtype of NetworkError, so the order of
                        // these checks matters: the first branch claims it before the NetworkError
                        // branch is tested.
                        Log.e("ERROR", String.valueOf(error));
                        nDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);

                        // The retry policy below allows no Volley retries, so a timeout or
                        // no-connection error only shows a connection toast here.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {
                            // An authorization failure restarts the app at SplashActivity in a new
                            // task instead of showing a message.
                            Intent i = new Intent(getActivity(), SplashActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(i);
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof NetworkError) {
                        } else if (error instanceof ParseError) {
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token taken from the arguments goes into the Authorization header exactly as
                // received, with no prefix added.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", mToken);
                return headers;
            }
        };

        // 10 second timeout and zero retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue; Volley delivers the listeners above on the main
        // thread, which is why they touch views directly.
        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Copies the employee profile and token out of the arguments. A null bundle leaves all of
     * these at their defaults, so mToken stays empty and mEmployeeCode stays null; a missing key
     * yields null for that field alone.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpSuperVisorName = bundle.getString("emp_supervisor_name");
            mEmpHodName = bundle.getString("emp_hod_name");
            mEmpGalxyId = bundle.getString("emp_galax_id");
            mEmpEmailId = bundle.getString("emp_emailid");
            mEmpMobileNumber = bundle.getString("emp_mobileNumber");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Called by ApprovalAdapter when approve is chosen on a row. The row object is passed on so
     * the dialog and the submit can read its status, review id and pending-for code.
     */
    @Override
    public void onApproveSelected(WishesPojo approvalPojo) {

        getDetEmpInfo(approvalPojo.getmEmpCode(), approvalPojo);
    }

    /**
     * Fetches one employee's separation details, derives the notice period and the policy
     * relieving date, then builds the detail dialog. Which date field it shows and which role
     * submit sends depend on the row's status and on whether it is pending for the signed-in
     * employee.
     */
    private void getDetEmpInfo(String empCode, WishesPojo wishesPojo) {
        // Cleared so a dialog from an earlier tap does not count; isDataCalled turns true again
        // only after this response has been parsed.
        isDataCalled = false;
        isAlertBoxCreated = false;

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle("ProgressDialog");
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The style set second replaces the first, so a spinner is what appears.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMax(100);
        progressDialog.show();
        // Made non-cancelable after showing; only the response and error handlers close it.
        progressDialog.setCancelable(false);

        mSeparationApiUrl =  "https://portal.example:8051/api/DETSeparationAPI/GetDETEmpInfo?EmpCode="+empCode;
        mSeparationApiUrl = mSeparationApiUrl.replace(" ","%20");
        Log.e("URL",mSeparationApiUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mSeparationApiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String mStatus = jobj.getString("status");
                            String mMessage = jobj.getString("Message");
                            if (mStatus.equals("Success") && mMessage.equals("GetDETEmpInfo")){
                                // Each key below is copied into a fragment field. A missing key
                                // throws and lands in the inner catch, which closes the progress
                                // dialog without opening a detail dialog.
                                JSONObject DETEmpInfo = jobj.getJSONObject("DETEmpInfo");
                                try {
                                    mReviewID = DETEmpInfo.getString("ReviewID");
                                    mEmpCode = DETEmpInfo.getString("EmpCode");
                                    mEmpName = DETEmpInfo.getString("EmpName");
                                    mDOJ = DETEmpInfo.getString("ActualDateOfJoining");
                                    mEmpDETEmailId = DETEmpInfo.getString("EmailId");
                                    mEMpDETPersEmailId = DETEmpInfo.getString("PerEmail");
                                    mEmpDETGrade = DETEmpInfo.getString("Grade");
                                    mEmpDETDesignation = DETEmpInfo.getString("Designation");
                                    mEmpDept = DETEmpInfo.getString("Department");
                                    mEmpManagerName = DETEmpInfo.getString("ManagerName");
                                    mEmpDETHodName = DETEmpInfo.getString("HODName");
                                    mResignationDateGiven = DETEmpInfo.getString("ActualResignDate");
                                    mASperPolicyResignDate = DETEmpInfo.getString("ASperPolicyResignDate");
                                    mExpectedRelievingDate = DETEmpInfo.getString("ExpectedResignDate");
                                    mEmpDETRemark = DETEmpInfo.getString("ResignationContent");
                                    mEmployee_Status = DETEmpInfo.getString("Status");
                                    mManagerSignoffOn = DETEmpInfo.getString("ManagerSignoffOn");
                                    mManagerComment = DETEmpInfo.getString("ManagerComment");
                                    mHODSignoffOn = DETEmpInfo.getString("HODSignoffOn");
                                    mHODComment = DETEmpInfo.getString("HODComment");
                                    mManagerReleivingDate = DETEmpInfo.getString("ManagerReleivingDate");
                                    mHRReleivingDate = DETEmpInfo.getString("HRReleivingDate");
                                    mAttachedFileName = DETEmpInfo.getString("FileName");

                                    // Joining and resignation dates are expected in this
                                    // month-first form with an am/pm marker.
                                    SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa");
                                    try {
                                        // mCurrentDateNTime was formatted day-first in
                                        // onViewCreated, so it is parsed back with that same
                                        // day-first pattern. ActualDateOfJoining and
                                        // ActualResignDate are read month-first.
                                        endDate = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss aa").parse(mCurrentDateNTime);
                                        startDate = myFormat.parse(mDOJ);
                                        endDate = myFormat.parse(mResignationDateGiven);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                        startDate = null;
                                    }

                                    // endDate is the resignation date and startDate is the joining
                                    // date, both in milliseconds, so difference is the time served.
                                    // For someone who joined 400 days and 6 hours before resigning
                                    // it is 34,581,600,000 ms. An unreadable joining or
                                    // resignation date gives no notice period below.
                                    long difference = startDate == null ? 0 : endDate.getTime() - startDate.getTime();

                                    // The remainder chain splits the span into units: with
                                    // 34,581,600,000 ms, days is 400 and 21,600,000 ms remain,
                                    // which gives 6 hours, 0 minutes and 0 seconds. Division by
                                    // whole days truncates, so 365 days and 23 hours still counts
                                    // as 365.
                                    long days = difference / (24 * 60 * 60 * 1000);
                                    difference = difference % (24 * 60 * 60 * 1000);
                                    long hours = difference / (60 * 60 * 1000);
                                    difference = difference % (60 * 60 * 1000);
                                    long minutes = difference / (60 * 1000);
                                    difference = difference % (60 * 1000);
                                    long seconds = difference / 1000;
                                    // Notice period depends on whether the employee has served more than a year
                                    if (startDate == null) {
                                        // With no start date both texts are blank, so the dialog
                                        // shows the Notice Period and policy date labels with
                                        // nothing after the colon.
                                        mNoticePeriod = "";
                                        newDate = "";
                                    } else if (days>365){
                                        // 400 days served lands here. The policy relieving date
                                        // shown in the dialog is the resignation date plus 14
                                        // calendar days.
                                        mNoticePeriod = "14 Days";
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                        Calendar c1 = Calendar.getInstance();
                                        // Prints today's date to standard output; the calendar is
                                        // moved to the resignation date on the next line, so today
                                        // does not feed newDate.
                                        System.out.println("Current Date: "+sdf.format(c1.getTime()));
                                        c1.setTime(endDate);
                                        c1.add(Calendar.DATE, 14);
                                        newDate = sdf.format(c1.getTime());

                                    }else if (days<=365){
                                        // Up to 365 whole days, for example 200, gives 7 days
                                        // notice and the resignation date plus 7 calendar days as
                                        // the policy date.
                                        mNoticePeriod = "7 Days";
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                        Calendar c1 = Calendar.getInstance();
                                        System.out.println("Current Date: "+sdf.format(c1.getTime()));
                                        c1.setTime(endDate);
                                        c1.add(Calendar.DATE, 7);
                                        newDate = sdf.format(c1.getTime());
                                    }

                                    // Set before any view work, so the dialog below is created
                                    // once parsing reaches this point, even if the view setup
                                    // inside the next try throws.
                                    isDataCalled = true;
                                    progressDialog.dismiss();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
                                    LayoutInflater inflater = getActivity().getLayoutInflater();
                                    // customdailog is a shared layout; the views below are
                                    // relabelled for separation details and the rows this screen
                                    // does not fill are hidden.
                                    View convertView = inflater.inflate(R.layout.customdailog, null);
                                    builder.setView(convertView);

                                    TextView tv_printerName = (TextView) convertView.findViewById(R.id.tv_printerName);
                                    TextView tv_Quantity = (TextView) convertView.findViewById(R.id.tv_Quantity);
                                    TextView tv_serialNo = (TextView) convertView.findViewById(R.id.tv_serialNo);
                                    TextView tv_tentativecost = (TextView) convertView.findViewById(R.id.tv_tentativecost);
                                    TextView tv_actualcost = (TextView) convertView.findViewById(R.id.tv_actualcost);
                                    TextView tv_itremark = (TextView) convertView.findViewById(R.id.tv_itremark);

                                    TextView tv_itsStatus = (TextView) convertView.findViewById(R.id.tv_itsStatus);
                                    TextView tv_pendingfor = (TextView) convertView.findViewById(R.id.tv_pendingfor);
                                    TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                                    TextView tv_requestedon = (TextView) convertView.findViewById(R.id.tv_requestedon);
                                    TextView tv_closeddate = (TextView) convertView.findViewById(R.id.tv_closeddate);
                                    TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);

                                    TextView tv_NomineeName = (TextView) convertView.findViewById(R.id.tv_NomineeName);
                                    TextView tv_Queries = (TextView) convertView.findViewById(R.id.tv_queries);//emp Email Id
                                    TextView tv_bankName  = (TextView) convertView.findViewById(R.id.tv_bankName);//Emp personal emailId
                                    TextView tv_bankAccNo  = (TextView) convertView.findViewById(R.id.tv_bankAccNo);//Resignation Given Date
                                    TextView tv_ifscCode  = (TextView) convertView.findViewById(R.id.tv_ifscCode);//Notice Period
                                    TextView tv_NewRoute  = (TextView) convertView.findViewById(R.id.tv_newRoute);//Relieving date as per policy
                                    TextView tv_Contri  = (TextView) convertView.findViewById(R.id.tv_Contri);//Expected Relieving Date
                                    TextView tv_checkbox  = (TextView) convertView.findViewById(R.id.tv_checkbox);

                                    TextView tv_releivingDate  = (TextView) convertView.findViewById(R.id.tv_releivingDate);//Expected Relieving Date
                                    TextView tv_HRreleivingDate  = (TextView) convertView.findViewById(R.id.tv_HRreleivingDate);
                                    EditText et_due_date = (EditText) convertView.findViewById(R.id.et_due_date);
                                    // Not focusable, so a tap runs the click listener set below
                                    // and opens the date picker rather than the keyboard.
                                    et_due_date.setFocusable(false);
                                    EditText et_due_date_HRgiveusesuggestion = (EditText) convertView.findViewById(R.id.et_due_date_HRgiveusesuggestion);
                                    et_due_date_HRgiveusesuggestion.setFocusable(false);

                                    // Hides the rows of the shared layout that this screen does
                                    // not use.
                                    tv_itsStatus.setVisibility(View.GONE);
                                    tv_pendingfor.setVisibility(View.GONE);
                                    tv_status.setVisibility(View.GONE);
                                    tv_requestedon.setVisibility(View.GONE);
                                    tv_closeddate.setVisibility(View.GONE);
                                    tv_comment.setVisibility(View.GONE);
                                    LinearLayout btn_layout = (LinearLayout) convertView.findViewById(R.id.llbtnView);
                                    LinearLayout ll_vpf = (LinearLayout) convertView.findViewById(R.id.ll_vpf);
                                    ll_vpf.setVisibility(View.VISIBLE);
                                    LinearLayout ll_itemadd = (LinearLayout) convertView.findViewById(R.id.ll_itemadd);
                                    LinearLayout ll_commentAndDateTextView = (LinearLayout) convertView.findViewById(R.id.ll_commentAndDateTextView);

                                    AutoCompleteTextView tv_currentDate = (AutoCompleteTextView) convertView.findViewById(R.id.tv_currentDate);
                                    AutoCompleteTextView tv_empManagerComment = (AutoCompleteTextView) convertView.findViewById(R.id.tv_empManagerComment);
                                    AutoCompleteTextView tv_empManagerReleivingDate = (AutoCompleteTextView) convertView.findViewById(R.id.tv_empManagerReleivingDate);
                                    AutoCompleteTextView tv_empComment = (AutoCompleteTextView) convertView.findViewById(R.id.tv_empComment);
                                    RadioGroup rdg_approveOrReject = (RadioGroup) convertView.findViewById(R.id.rdg_approveOrReject);
                                    RadioGroup rdg_yesOrno = (RadioGroup) convertView.findViewById(R.id.rdg_yesOrno);
                                    // The yes-or-no group of the shared layout is not part of this
                                    // dialog.
                                    rdg_yesOrno.setVisibility(View.GONE);

                                    TextInputLayout txtip_currentDate = (TextInputLayout) convertView.findViewById(R.id.txtip_currentDate);
                                    TextInputLayout txt_managerRemark = (TextInputLayout) convertView.findViewById(R.id.txt_managerRemark);
                                    TextInputLayout txt_managerReleivingDate = (TextInputLayout) convertView.findViewById(R.id.txt_managerReleivingDate);
                                    LinearLayout ll_considerInPayroll = (LinearLayout) convertView.findViewById(R.id.ll_considerInPayroll);
                                    LinearLayout ll_queryView = (LinearLayout) convertView.findViewById(R.id.ll_queryView);
                                    LinearLayout ll_distributionDate = (LinearLayout) convertView.findViewById(R.id.ll_distributionDate);
                                    LinearLayout ll_HRdistributionDate_giveusesuggestion = (LinearLayout) convertView.findViewById(R.id.ll_HRdistributionDate_giveusesuggestion);
                                    LinearLayout ll_eSeperationManagerApproval = (LinearLayout) convertView.findViewById(R.id.ll_eSeperationManagerApproval);
                                    CustomCheckBox checkBox_managerSignoff = (CustomCheckBox) convertView.findViewById(R.id.checkBox_managerSignoff);

                                    Button btn_submit = (Button) convertView.findViewById(R.id.btn_submit);
                                    Button btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
                                    RadioButton radioButton_Approve = (RadioButton) convertView.findViewById(R.id.radioButton_Approve);
                                    RadioButton radioButton_Reject = (RadioButton) convertView.findViewById(R.id.radioButton_Reject);

                                    tv_empComment.setVisibility(View.VISIBLE);

                                    try {
                                        // Each row pairs a black label with the value in HTML;
                                        // values are concatenated into the markup as received from
                                        // the response.
                                        tv_printerName.setText(Html.fromHtml("<font color=\"#000000\">Employee No </font>"+": "+mEmpCode));
                                        tv_NomineeName.setVisibility(View.VISIBLE);
                                        tv_NomineeName.setText(Html.fromHtml("<font color=\"#000000\">Name</font>" + ": " + mEmpName));
                                        tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">Grade </font>"+": "+mEmpDETGrade));
                                        tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">Designation </font>"+": "+mEmpDETDesignation));
                                        tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">Department</font>" + ": " + mEmpDept));
                                        tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">Manager Name</font>" + ": " + mEmpManagerName));

                                        tv_Queries.setVisibility(View.VISIBLE);
                                        tv_Queries.setText(Html.fromHtml("<font color=\"#000000\">EmailId</font>" + ": " + mEmpDETEmailId));
                                        tv_bankName.setVisibility(View.VISIBLE);
                                        tv_bankName.setText(Html.fromHtml("<font color=\"#000000\">Personal EmailId</font>" + ": " + mEMpDETPersEmailId));
                                        tv_bankAccNo.setVisibility(View.VISIBLE);
                                        tv_bankAccNo.setText(Html.fromHtml("<font color=\"#000000\">Resignation Given Date</font>" + ": " + mResignationDateGiven));
                                        tv_ifscCode.setVisibility(View.VISIBLE);
                                        tv_ifscCode.setText(Html.fromHtml("<font color=\"#000000\">Notice Period</font>" + ": " + mNoticePeriod));
                                        tv_NewRoute.setVisibility(View.VISIBLE);
                                        tv_NewRoute.setText(Html.fromHtml("<font color=\"#000000\">Actual Relieving Date as per policy</font>" + ": " + newDate));
                                        tv_Contri.setVisibility(View.VISIBLE);
                                        tv_Contri.setText(Html.fromHtml("<font color=\"#000000\">Expected Releiving Date</font>" + ": " + mExpectedRelievingDate));

                                        try {
                                            // Adds one attachment row for the file name from the
                                            // response. Spaces are stripped before display and
                                            // before the URL is formed, so My Letter.pdf is shown
                                            // and fetched as MyLetter.pdf.
                                            String fileName = mAttachedFileName;
                                            LayoutInflater layoutInflaterAndroid = getLayoutInflater();
                                            View view1 = layoutInflaterAndroid.inflate(R.layout.upload_filelayout, null);
                                            ll_itemadd.addView(view1);
                                            TextView tv_filenametxt = (TextView) view1.findViewById(R.id.tv_fileName);
                                            LinearLayout ll_clk = (LinearLayout) view1.findViewById(R.id.ll_clk);
                                            String replaceSpaces = fileName.replace(" ", "");
                                            tv_filenametxt.setText(replaceSpaces);
                                            String mFileUrl = "https://portal.example:8051/eSeparation/UploadedFiles/" + replaceSpaces;

                                            ll_clk.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    try {
                                                        // Each tap starts a new background download of that
                                                        // URL.
                                                        new DownloadUploadedFile().execute(mFileUrl);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.e("INECDSUJkx", String.valueOf(e));
                                        }


                                        // This check runs before either branch below sets the
                                        // approval layout visible, so whether the listener is
                                        // attached depends on the layout's visibility as inflated.
                                        if (ll_eSeperationManagerApproval.getVisibility() == View.VISIBLE) {

                                            checkBox_managerSignoff.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                                                    if (isChecked) {
                                                        isManagerSignOff = true;
                                                    }
                                                }
                                            });
                                        }

                                        // Manager path: the row must be pending for the signed-in
                                        // employee and waiting for supervisor or manager signoff.
                                        // The submit handler repeats this test to choose the
                                        // Manager role, so the two tests must stay in step.
                                        if (wishesPojo.getmPendingForEmpCode().equals(mEmployeeCode) && (wishesPojo.getmStatus().equals("Waiting for Supervisor Signoff") || wishesPojo.getmStatus().equals("Waiting for Manager Signoff"))) {
                                            ll_commentAndDateTextView.setVisibility(View.VISIBLE);
                                            ll_distributionDate.setVisibility(View.VISIBLE);
                                            et_due_date.setVisibility(View.VISIBLE);
                                            et_due_date.setHint("Select Expected Relieving Date");
                                            tv_releivingDate.setVisibility(View.VISIBLE);
                                            ll_eSeperationManagerApproval.setVisibility(View.VISIBLE);
                                            btn_layout.setVisibility(View.VISIBLE);
                                            Date myDate = new Date(System.currentTimeMillis());
                                            SimpleDateFormat sdff = new SimpleDateFormat("dd MMM yyyy");
                                            // Prefilled with the expected relieving date from the
                                            // response; submit sends whatever text this field
                                            // holds at that moment.
                                            et_due_date.setText(mExpectedRelievingDate);
                                            Date selectedDateforAPI = new Date(System.currentTimeMillis());
                                            SimpleDateFormat dateFormatForAPI = new SimpleDateFormat("dd-MM-yyyy");
                                            // selectedDateNumber starts as today in dd-MM-yyyy
                                            // form and is overwritten by the picker.
                                            selectedDateNumber = dateFormatForAPI.format(selectedDateforAPI);

                                            // Alias captured by the click and date listeners
                                            // below.
                                            EditText finalEt_due_date = et_due_date;
                                            et_due_date.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Get Current Date
                                                    Calendar c = Calendar.getInstance();
                                                    // Read when the picker opens, so the picker starts
                                                    // on today. These locals shadow the fragment's
                                                    // mYear, mMonth and mDay fields.
                                                    int mYear = c.get(Calendar.YEAR);
                                                    int mMonth = c.get(Calendar.MONTH);
                                                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                                                    datePickerDialog = new DatePickerDialog(getContext(),
                                                            new DatePickerDialog.OnDateSetListener() {

                                                                @Override
                                                                public void onDateSet(DatePicker view, int year,
                                                                                      int monthOfYear, int dayOfMonth) {
                                                                    // Both strings use a one-based month without padding
                                                                    // and parse to midnight, so the comparison is by
                                                                    // calendar day. With today as day 7 of month index
                                                                    // 2, dateBefore is 7-3- plus the year, and picking
                                                                    // day 5 of that month gives an earlier date.
                                                                    String dateBefore = mDay + "-"  + (mMonth+1) +  "-" +mYear;
                                                                    String dateSelectd = dayOfMonth + "-"  + (monthOfYear+1) +  "-" +year;
                                                                    selectedDateNumber = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                                                    try {
                                                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                                                        Date strDate = null;
                                                                        try {
                                                                            strDate = simpleDateFormat.parse(dateBefore);
                                                                        } catch (ParseException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        Date strDate1 = simpleDateFormat.parse(dateSelectd);
                                                                        DateFormatSymbols dfs = new DateFormatSymbols();
                                                                        String[] months = dfs.getMonths();
                                                                        if (monthOfYear >= 0 && monthOfYear <= 11 ) {
                                                                            String month = months[monthOfYear];
                                                                            String mCurrent = strDate.toString();
                                                                            mCurrent = mCurrent.substring(0, 10);
                                                                            String mFuture = strDate1.toString();
                                                                            mFuture = mFuture.substring(0, 10);
                                                                            // A later day is accepted and shown as day, full
                                                                            // month name in the default locale, and year.
                                                                            if (strDate1.after(strDate)) {
                                                                                finalEt_due_date.setText(dayOfMonth + " " + month + " " + year);
                                                                                selected_day = finalEt_due_date.getText().toString();
                                                                            } else if (strDate1.equals(strDate)) {
                                                                                finalEt_due_date.setText(dayOfMonth + " " + month + " " + year);
                                                                                selected_day = finalEt_due_date.getText().toString();
                                                                                selectedDateNumber = dateBefore;
                                                                            } else{
                                                                                finalEt_due_date.setText("");
                                                                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.sorry_you_cant_select_due_date_before_todays_date), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    }catch (android.net.ParseException ex){
                                                                        ex.printStackTrace();
                                                                    }
                                                                    catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, mYear, mMonth, mDay);
                                                    datePickerDialog.show();
                                                }
                                            });
                                        }else if (wishesPojo.getmPendingForEmpCode().equals(mEmployeeCode) && wishesPojo.getmStatus().equals("Waiting for Plant HR Discussion")){

                                            ll_commentAndDateTextView.setVisibility(View.VISIBLE);
                                            ll_distributionDate.setVisibility(View.GONE);
                                            ll_HRdistributionDate_giveusesuggestion.setVisibility(View.VISIBLE);
                                            et_due_date_HRgiveusesuggestion.setVisibility(View.VISIBLE);
                                            ll_eSeperationManagerApproval.setVisibility(View.VISIBLE);
                                            // The manager's sign-off is shown as already given,
                                            // with the manager's comment and date as read-only
                                            // context.
                                            checkBox_managerSignoff.setChecked(true);
                                            txt_managerRemark.setVisibility(View.VISIBLE);
                                            txt_managerReleivingDate.setVisibility(View.VISIBLE);
                                            tv_empManagerComment.setText(mManagerComment);
                                            tv_empManagerReleivingDate.setText(wishesPojo.getmManagerReleivingDate());
                                            tv_empManagerReleivingDate.setEnabled(false);
                                            tv_empManagerComment.setEnabled(false);
                                            btn_layout.setVisibility(View.VISIBLE);
                                            Date myDate = new Date(System.currentTimeMillis());
                                            SimpleDateFormat sdff = new SimpleDateFormat("dd MMM yyyy");
                                            // The HR date field starts with the manager's
                                            // relieving date taken from the list row, not from the
                                            // detail response.
                                            et_due_date_HRgiveusesuggestion.setText(wishesPojo.getmManagerReleivingDate());
                                            Date selectedDateforAPI = new Date(System.currentTimeMillis());
                                            SimpleDateFormat dateFormatForAPI = new SimpleDateFormat("dd-MM-yyyy");
                                            selectedDateNumber = dateFormatForAPI.format(selectedDateforAPI);
                                            EditText finalEt_due_date_HRgiveusesuggestion = et_due_date_HRgiveusesuggestion;
                                            EditText finalEt_due_date = et_due_date;
                                            et_due_date_HRgiveusesuggestion.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    // Get Current Date
                                                    Calendar c = Calendar.getInstance();
                                                    int mYear = c.get(Calendar.YEAR);
                                                    int mMonth = c.get(Calendar.MONTH);
                                                    int mDay = c.get(Calendar.DAY_OF_MONTH);

                                                    datePickerDialog = new DatePickerDialog(getContext(),
                                                            new DatePickerDialog.OnDateSetListener() {

                                                                @Override
                                                                public void onDateSet(DatePicker view, int year,
                                                                                      int monthOfYear, int dayOfMonth) {
                                                                    // Same calendar-day comparison as the manager
                                                                    // picker, applied to the HR suggestion field.
                                                                    String dateBefore = mDay + "-"  + (mMonth+1) +  "-" +mYear;
                                                                    String dateSelectd = dayOfMonth + "-"  + (monthOfYear+1) +  "-" +year;
                                                                    selectedDateNumber = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                                                    try {
                                                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                                                        Date strDate = null;
                                                                        try {
                                                                            strDate = simpleDateFormat.parse(dateBefore);
                                                                        } catch (ParseException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                        Date strDate1 = simpleDateFormat.parse(dateSelectd);
                                                                        DateFormatSymbols dfs = new DateFormatSymbols();
                                                                        String[] months = dfs.getMonths();
                                                                        if (monthOfYear >= 0 && monthOfYear <= 11 ) {
                                                                            String month = months[monthOfYear];
                                                                            String mCurrent = strDate.toString();
                                                                            mCurrent = mCurrent.substring(0, 10);
                                                                            String mFuture = strDate1.toString();
                                                                            mFuture = mFuture.substring(0, 10);
                                                                            if (strDate1.after(strDate)) {
                                                                                finalEt_due_date_HRgiveusesuggestion.setText(dayOfMonth + " " + month + " " + year);
                                                                                selected_day = finalEt_due_date.getText().toString();
                                                                            } else if (strDate1.equals(strDate)) {
                                                                                finalEt_due_date_HRgiveusesuggestion.setText(dayOfMonth + " " + month + " " + year);
                                                                                selected_day = finalEt_due_date_HRgiveusesuggestion.getText().toString();
                                                                                selectedDateNumber = dateBefore;
                                                                            } else{
                                                                                finalEt_due_date_HRgiveusesuggestion.setText("");
                                                                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.sorry_you_cant_select_due_date_before_todays_date), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    }catch (android.net.ParseException ex){
                                                                        ex.printStackTrace();
                                                                    }
                                                                    catch (ParseException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            }, mYear, mMonth, mDay);
                                                    datePickerDialog.show();
                                                }
                                            });

                                        }

                                        // Aliases captured by the submit listener; it picks one of
                                        // them by role.
                                        EditText finalEt_due_date1 = et_due_date_HRgiveusesuggestion;
                                        EditText finalEt_due_date2 = et_due_date;
                                        // The role is chosen by the same two tests used to set up
                                        // the dialog, and the relieving date is the trimmed text
                                        // of the date field that role was shown.
                                        btn_submit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                wishesPojo.getReqId();
                                                String mSubmittedBy = mEmployeeCode;
                                                String mRequestReviewId = wishesPojo.getmReview_ID();
                                                String mRequestEmpCode = wishesPojo.getmEmpCode();
                                                String mComment = tv_empComment.getText().toString().trim();
                                                // The same cleaned comment is sent for either role.
                                                mComment = utils.replaceSpecialChar(mComment);
                                                if (wishesPojo.getmPendingForEmpCode().equals(mEmployeeCode) && (wishesPojo.getmStatus().equals("Waiting for Supervisor Signoff") || wishesPojo.getmStatus().equals("Waiting for Manager Signoff"))){
                                                    String mReleivingDate = finalEt_due_date2.getText().toString().trim();
                                                    // Manager role sends the text of the manager date
                                                    // field, whether it is the prefilled expected date
                                                    // or a picked day.
                                                    String mRole = "Manager";
                                                    ApproveRequest(mRequestReviewId,mRequestEmpCode,mSubmittedBy,mReleivingDate,mComment,mRole);
                                                }else if (wishesPojo.getmPendingForEmpCode().equals(mEmployeeCode) && wishesPojo.getmStatus().equals("Waiting for Plant HR Discussion")){
                                                    String mReleivingDate = finalEt_due_date1.getText().toString().trim();
                                                    // PlantHR role sends the text of the HR suggestion
                                                    // field, which starts as the manager's date.
                                                    String mRole = "PlantHR";
                                                    ApproveRequest(mRequestReviewId,mRequestEmpCode,mSubmittedBy,mReleivingDate,mComment,mRole);
                                                }
                                            }
                                        });

                                        btn_cancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Cancel clears the flags and closes the dialog
                                                // without sending anything.
                                                isDataCalled = false;
                                                isAlertBoxCreated = false;
                                                alertDialog.dismiss();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.e("Exception", String.valueOf(e));
                                    }

                                    // The dialog is created only after the detail response was
                                    // parsed; a parse failure above never reaches this point.
                                    if (isDataCalled == true) {

                                        // Kept in the field so cancel and ApproveRequest can
                                        // dismiss this dialog later.
                                        alertDialog = builder.create();
                                        isAlertBoxCreated = true;
                                        alertDialog.show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A missing detail key closes the progress dialog and no
                                    // detail dialog opens.
                                    progressDialog.dismiss();
                                    Log.e("EXCEPTION", String.valueOf(e));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON, or lacks status or Message, ends the same
                            // way.
                            progressDialog.dismiss();
                            Log.e("EXCEPTION", String.valueOf(e));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ERROR", String.valueOf(error));
                        progressDialog.dismiss();

                        // Timeouts and lost connections close the progress dialog without a
                        // message. NoConnectionError, a NetworkError subtype, is caught here
                        // before the NetworkError branch below is tested.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        } else if (error instanceof AuthFailureError) {
                            Intent i = new Intent(getActivity(), SplashActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(i);
                        } else if (error instanceof ServerError) {
                            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", mToken);
                return headers;
            }
        };
        // A 50 second timeout with no retries, five times the 10 seconds given to the pending
        // list.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Posts the manager or Plant HR decision as a multipart form with ReviewID, EmpCode,
     * SubmittedBy, ReleivingDate, Comment and Role. The progress dialog is not cancelable. It is
     * dismissed when any response arrives, in onFailure and when offline.
     */
    private void ApproveRequest(String mReviewId, String mRequestEmpCode, String mSubmittedBy, String mReleivingDate, String mComment, String mRole) {

        // Shares the nDialog field with getApprovalList; the success path calls that method, which
        // replaces the field again.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();
        // Offline, the progress dialog is closed at once and a toast shown in place of the
        // request.
        if (Internet.isConnectingToInternet(getActivity())) {

            // The six values are sent as plain form fields of one multipart form body.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("ReviewID", mReviewId);
            builder.addFormDataPart("EmpCode", mRequestEmpCode);
            builder.addFormDataPart("SubmittedBy", mSubmittedBy);
            builder.addFormDataPart("ReleivingDate", mReleivingDate);
            builder.addFormDataPart("Comment", mComment);
            builder.addFormDataPart("Role", mRole);
            MultipartBody requestBody = builder.build();

            try {
                // A new Retrofit client is built for each submit; the Gson converter maps the
                // reply into Fileuploadresponse.
                Retrofit.Builder builder1 = new Retrofit.Builder()
                        .baseUrl("https://portal.example:8051/")
                        .addConverterFactory(GsonConverterFactory.create());

                Retrofit retrofit = builder1.build();

                ProfileApi api = retrofit.create(ProfileApi.class);
                // enqueue sends the call asynchronously and reports back through the callback
                // below.
                Call<Fileuploadresponse> signup = api.UpdateSeperationRequest(requestBody);
                signup.enqueue(new Callback<Fileuploadresponse>() {
                    @Override
                    public void onResponse(Call<Fileuploadresponse> call, retrofit2.Response<Fileuploadresponse> response) {

                        // Closed as soon as any reply arrives, successful or not.
                        if (nDialog != null && nDialog.isShowing()){
                            nDialog.dismiss();
                        }
                        // Only a successful reply is inspected; an HTTP error reply just closes
                        // the progress dialog and leaves the detail dialog open.
                        if (response.isSuccessful()) {

                            response.body();
                            final String status = response.body().getStatus();
                            final String mparameters = response.body().getParams();

                            Log.e("STatus", status);
                            Log.e("Params", mparameters);
                            // The params text decides the outcome. The submitted text also clears
                            // the dialog flags; the updated text, in the else branch, does not.
                            // Any other text leaves the detail dialog open.
                            if (mparameters.equals("Request submit successfully")){

                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nDialog != null && nDialog.isShowing()){
                                            nDialog.dismiss();
                                        }
                                        // alertDialog must already be set, which holds because
                                        // submit can only be pressed in a dialog that was created
                                        // and stored.
                                        alertDialog.dismiss();
                                        // Reloading opens its own progress dialog, replacing
                                        // nDialog, and refills the list from the server.
                                        getApprovalList();
                                        isDataCalled = false;
                                        isAlertBoxCreated = false;
                                        // A message dialog and a toast are both shown; this
                                        // fragment is the message dialog's listener.
                                        showMessageDialog(getResources().getString(R.string.request_updated_successfully));
                                        Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            else if(mparameters.equals("Request updated successfully")){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (nDialog != null && nDialog.isShowing()){
                                            nDialog.dismiss();
                                        }
                                        alertDialog.dismiss();
                                        getApprovalList();
                                        showMessageDialog(getResources().getString(R.string.request_updated_successfully));
                                        Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {

                        // A network or conversion failure closes the progress dialog and shows the
                        // throwable's message, while the detail dialog stays open.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (nDialog != null && nDialog.isShowing()){
                                    nDialog.dismiss();
                                }
                                Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            if (nDialog != null && nDialog.isShowing()){
                nDialog.dismiss();
            }
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Reloads only when online. The spinner is stopped at once, and the progress dialog from
     * getApprovalList shows the load instead.
     */
    @Override
    public void onRefresh() {

        if (Internet.isConnectingToInternet(getContext())) {

            getApprovalList();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Downloads one URL into a folder under the public Downloads directory on a background thread
     * with percent progress, then passes the saved file to utils.viewFile and toasts the result.
     * Each instance is used for a single execute.
     */
    public class DownloadUploadedFile extends AsyncTask<String, String, String> {

        /**
         * fileName and folder are set in doInBackground and read in onPostExecute to build the
         * message and open the file.
         */
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Horizontal style shows the percentage published by doInBackground; non-cancelable,
            // so it stays until onPostExecute.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // Only the first argument is used.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This first connection supplies the content length; the bytes themselves are read
                // through a second connection that openStream opens.
                connection.connect();

                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                String timestamp = simpleDateFormat.format(new Date());
                // The last path segment is prefixed with a timestamp, so a URL ending in
                // Letter.pdf is saved as yyyy.MM.dd.HH.mm.ss_Letter.pdf, and downloads started in
                // different seconds do not overwrite each other.
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                fileName = timestamp + "_" + fileName;
                // Files go to a subfolder of the public Downloads directory, which is created when
                // it does not exist yet.
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";
                File directory = new File(folder);

                if (!directory.exists()) {
                    directory.mkdirs();
                }
                output = new FileOutputStream(folder + fileName);

                byte data[] = new byte[1024];

                long total = 0;

                // Reads 1 KB chunks. Progress is bytes so far times 100 over the reported length,
                // so 40,960 of 163,840 bytes publishes 25. A reported length of zero makes this
                // long division throw, which sends the task to the catch.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    Log.e(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any failure closes both streams quietly and returns the failure text, which
                // onPostExecute shows.
                Log.e("Error: ", String.valueOf(e));
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
                return "Something went wrong";
            }

            // The success message carries the full saved path.
            return "Downloaded at: " + folder + fileName;
        }

        /**
         * Runs on the main thread with the percent string from publishProgress and moves the bar
         * to that value.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }


        /**
         * Runs on the main thread after doInBackground. The message is either the saved path or
         * the failure text, and either one reaches viewFile and the toast.
         */
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
            utils.viewFile(ESeperationApprovalFragment.this, fileName, message);
            // Display File path after downloading
            Toast.makeText(getActivity(),
                    message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the text in a MessageDialogFragment through the activity's fragment manager; this
     * fragment receives its positive click.
     */
    private void showMessageDialog(String message) {

        DialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The positive button only closes the message dialog; no further action follows.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        dialog.dismiss();
    }
}
