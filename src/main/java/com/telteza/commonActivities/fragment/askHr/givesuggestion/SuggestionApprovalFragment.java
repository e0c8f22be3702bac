/*
 * Shows the suggestion requests that the server returns for the employee code in the fragment
 * arguments, and lets the reviewer mark each one feasible or not feasible. onViewCreated reads the
 * arguments and wires the list; getApprovalList then fetches JSON through Volley, refills
 * approvalList in place and notifies ApprovalAdapter. When the adapter calls onApproveSelected, a
 * review dialog opens; its radio listeners write shared fields (the four flags,
 * selectedDateNumber, mComment), and Submit hands them to submitApproval, which posts them as
 * query parameters and reloads the list on success. Attachment rows in the dialog start
 * DownloadUploadedFile, which saves the file under the public Downloads folder and passes it to
 * utils.viewFile. Every request carries mToken as its Authorization header, so readBundle has to
 * run before the first request.
 */
package com.telteza.commonActivities.fragment.askHr.givesuggestion;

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
import android.widget.CompoundButton;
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
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.ApprovalAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list row callback (onApproveSelected), pull-to-refresh handler (onRefresh) and
 * message dialog listener (onDialogPositiveClick), so all user actions come back to this one
 * instance and its fields.
 */
public class SuggestionApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener, SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {

    /**
     * Log tag that only the download progress logging in DownloadUploadedFile uses.
     */
    private static final String TAG = "SuggestionApprovalFragment";
    private RecyclerView approvalListRecyclerView;

    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onViewCreated and shared with the adapter, so later loads clear and refill
     * this same list object instead of assigning a new one.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter approvalAdapter;

    /**
     * Starts empty and is overwritten by the "userToken" argument in readBundle, then sent
     * unchanged as the Authorization header of both the list request and the submit request.
     */
    private String mToken = "";
    /**
     * Holds the most recently built submit URL, rebuilt on every call to submitApproval.
     */
    private String url;

    /**
     * Completion date sent as CompletedOn. Checking Feasible sets it to today in zero-padded
     * day-month-year form, and the date picker then rewrites it without padding, so day 5 of the
     * third month becomes "5-3-" followed by the year.
     */
    private String selectedDateNumber = "";
    /**
     * Display text of the date accepted by the picker, copied from the date field.
     */
    private String selected_day;
    private String mbdayUrl;

    /**
     * isFeasible and isNotFeasible follow the two feasibility radio buttons and are reset in
     * onApproveSelected. They are Boolean objects, so string concatenation puts "true" or "false"
     * into the submit URL.
     */
    private Boolean isFeasible = false;
    private Boolean isNotFeasible = false;
    /**
     * These two follow the yes/no assign buttons through their change listeners. onApproveSelected
     * does not reset them, so they keep whatever value the last toggle set.
     */
    private Boolean isAssignedToIT = false;
    private Boolean isNotAssignedToIt = false;
    /**
     * The review dialog that is open now. Cancel dismisses it, and a successful submit dismisses
     * it before the list reloads.
     */
    private AlertDialog alertDialog;

    private String mEmpDesignation;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmpGalxyId;
    private String mEmpEmailId;
    private String mEmpMobileNumber;
    /**
     * Set to "Suggestion" in onViewCreated and passed to ApprovalAdapter with the list.
     */
    private String mFragmentName;
    /**
     * Reviewer comment for the submit URL; onApproveSelected clears it, and it is filled only on
     * the Not feasible path.
     */
    private String mComment = "";
    /**
     * A new picker is created on every tap of the date field, and this field keeps only the newest
     * one.
     */
    private DatePickerDialog datePickerDialog;
    private String mSelectedDate;
    /**
     * A single progress dialog shared by the list load and the submit, so whichever request starts
     * last replaces the reference.
     */
    private ProgressDialog nDialog;
    /**
     * Source screen from the "from_activity" argument; onViewCreated uses it to choose the action
     * bar title.
     */
    private String mFromActivity = "";
    /**
     * Action bar title captured when the view is created, used to keep the dashboard title when it
     * is not empty.
     */
    private String mTitle;

    public SuggestionApprovalFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that attaches the caller's bundle as arguments; readBundle later reads these keys
     * from it: emp_id, emp_name, emp_dept, emp_grade, emp_designation, emp_supervisor_name,
     * emp_hod_name, emp_galax_id, emp_emailid, emp_mobileNumber, from_activity and userToken.
     */
    public static SuggestionApprovalFragment newInstance(Bundle bundle) {
        SuggestionApprovalFragment fragment = new SuggestionApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //// Employee Details
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mCategoryType;
    /**
     * Last built list URL; getApprovalList rebuilds it on each call from mEmployeeCode.
     */
    private String mListUrl;


    ///// XXXXXXXXXXXXXxx Lifecycle of this fragment  XXXXXXXXXXXXXXXXxx //////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_ireferlist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first because the title logic needs mFromActivity and both requests need
        // mEmployeeCode and mToken.
        readBundle(getArguments());

        // The cast requires DashBoardActivity as the host. String.valueOf turns a null title into
        // the text "null", so mTitle is never null and the empty check below works on it safely.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        // From the dashboard an existing non-empty title is kept and an empty one becomes
        // "Approval". From the notification list the title is always "Approval". Any other source
        // leaves the title as it is.
        if (mFromActivity.equals("DashBoard")) {

            if (!mTitle.equals("")) {
                ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
            } else {
                ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle("Approval");
            }
        } else if (mFromActivity.equals("NotificationList")) {
            ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle("Approval");
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        approvalListRecyclerView = view.findViewById(R.id.recycler_view);

        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        // The list must exist before the adapter is built so that both refer to the same object.
        approvalList = new ArrayList<>();

        mFragmentName = "Suggestion";

        // The adapter keeps a reference to approvalList. Later clear and add calls, followed by
        // notifyDataSetChanged, are what update the rows.
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, mFragmentName, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        approvalListRecyclerView.setLayoutManager(mLayoutManager);
        approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        approvalListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        approvalListRecyclerView.setAdapter(approvalAdapter);

        // First load, started before the empty state below is set. Its response only switches to
        // the list when the RecyclerView is GONE, which the next lines make sure of.
        getApprovalList();

        // Until a response arrives, the screen shows the no-request text instead of an empty list.
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When online, a second load is posted to the swipe layout's queue so the refresh spinner
        // is set after layout. That call dismisses the first progress dialog and opens its own, so
        // two list requests can be in flight, and each response refills the list.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            getApprovalList();
                        }
                    }
            );
        }

    }

    /**
     * Fetches the suggestions awaiting this employee and refills approvalList in place. Each call
     * closes the previous ProgressDialog and stores a new one in nDialog.
     */
    private void getApprovalList() {

        // Closes any progress dialog left from an earlier load before the reference is replaced,
        // so the old one is not left on screen.
        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        // The user may cancel the dialog; the request keeps running and its response still updates
        // the list.
        nDialog.setCancelable(true);
        nDialog.show();

        mListUrl = "https://portal.example:8051"
                + "/" + "api/AskHRAPI/GetSuggestionlist"
                + "?" + "empcode" + "=" + mEmployeeCode;

        // Only spaces are percent-encoded; the employee code is otherwise put into the query
        // string as it is.
        mListUrl = mListUrl.replace(" ", "%20");

        Log.e("url",mListUrl);

        StringRequest postRequest = new StringRequest(Request.Method.GET, mListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, because every branch below needs getActivity and the views.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject mJsonObject = new JSONObject(response);
                            // getString throws JSONException when a key is missing, so a reply
                            // without "status" or "Message" goes to the outer catch and shows the
                            // error text.
                            String mStatus = mJsonObject.getString("status");
                            String mMessage = mJsonObject.getString("Message");
                            // Both fields must match exactly. Any other status or message pair
                            // stops the progress indicators and shows the error text.
                            if (mStatus.equals("Success") && mMessage.equals("GetSuggestionList")) {
                                JSONArray mSuggestionJsonArray = mJsonObject.getJSONArray("SuggestionList");
                                // Cleared before parsing so rows from the earlier load do not
                                // remain. When the array turns out to be empty, the else branch
                                // hides the RecyclerView instead of notifying the adapter.
                                approvalList.clear();
                                // A non-empty array shows the list. A zero-length array shows the
                                // no-data text. A missing "SuggestionList" key has already thrown
                                // in getJSONArray.
                                if (!mSuggestionJsonArray.equals(null) && mSuggestionJsonArray.length() > 0) {
                                    // Views are switched only when the list is hidden, so a
                                    // refresh that already shows the list leaves it visible.
                                    if (approvalListRecyclerView.getVisibility() == View.GONE) {
                                        ll_datanotfound.setVisibility(View.GONE);
                                        approvalListRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    int mSuggestionJsonArrayLength = mSuggestionJsonArray.length();
                                    for (int i = 0; i < mSuggestionJsonArrayLength; i++) {
                                        try {

                                            // Dismissed on the first entry that is processed, so
                                            // the dialog closes as soon as rows start to be built.
                                            if (nDialog != null && nDialog.isShowing()) {
                                                nDialog.dismiss();
                                            }

                                            WishesPojo suggestionPojo = new WishesPojo();
                                            JSONObject suggestionObject = mSuggestionJsonArray.getJSONObject(i);
                                            // Each key except "Suggestions" is read with
                                            // getString, which throws if it is missing. A throwing
                                            // entry is skipped, the error view is shown, and the
                                            // loop goes on. Nothing after the loop makes the list
                                            // visible again, so the entries that were added stay
                                            // hidden.
                                            suggestionPojo.setmQueryApprovalReqId(suggestionObject.getString("ReqNo"));
                                            suggestionPojo.setmQueryApprovalEmpCode(suggestionObject.getString("EmpCode"));
                                            suggestionPojo.setmQueryApprovalEmpName(suggestionObject.getString("Requester"));
                                            suggestionPojo.setmQueryApprovalGrade(suggestionObject.getString("Grade"));
                                            suggestionPojo.setmQueryApprovalMobNo(suggestionObject.getString("MobileNo"));
                                            suggestionPojo.setmQueryApprovalExtnNo(suggestionObject.getString("ExtNo"));
                                            suggestionPojo.setmQueryApprovalUnit(suggestionObject.getString("Unit"));
                                            suggestionPojo.setmQueryApprovalPlant(suggestionObject.getString("Plant"));
                                            suggestionPojo.setmQueryApprovalDepartment(suggestionObject.getString("Department"));
                                            suggestionPojo.setmQueryApprovalPendingFor(suggestionObject.getString("PendingFor"));
                                            suggestionPojo.setmQueryApprovalStatus(suggestionObject.getString("Status"));
                                            suggestionPojo.setmQueryApprovalTotalDays(suggestionObject.getString("TotalDays"));
                                            suggestionPojo.setmQueryApprovalDaysToServe(suggestionObject.getString("DaysToServe"));
                                            suggestionPojo.setmQueryApprovalFeedback(suggestionObject.getString("Feedback"));
                                            suggestionPojo.setmQueryApprovalComment1(suggestionObject.getString("Comment1"));
                                            suggestionPojo.setmQueryApprovalRequestDate(suggestionObject.getString("RequestDate"));
                                            suggestionPojo.setmQueryApprovalSelectType(suggestionObject.getString("SelectType"));
                                            suggestionPojo.setmQueryApprovalloginEmpCode(suggestionObject.getString("loginEmpCode"));
                                            suggestionPojo.setmCallLogNameOfApplication(suggestionObject.getString("NameOfApplication"));
                                            suggestionPojo.setmCallLogScreenshot(suggestionObject.getString("ScreenShot"));
                                            // "Suggestions" is the only optional key; when it is
                                            // absent the pojo keeps whatever default its setter
                                            // was never given.
                                            if (suggestionObject.has("Suggestions")) {
                                                suggestionPojo.setmAskQueryApprovalSuggestion(suggestionObject.getString("Suggestions"));
                                            }
                                            // Comma-separated attachment file names, split later
                                            // in onApproveSelected to build the download rows.
                                            suggestionPojo.setmRaiseCallLogAttachment(suggestionObject.getString("Attachment"));

                                            approvalList.add(suggestionPojo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();

                                            if (nDialog != null && nDialog.isShowing()) {
                                                nDialog.dismiss();
                                            }

                                            swipeRefreshLayout.setRefreshing(false);
                                            approvalListRecyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);
                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                        }
                                    }

                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }

                                    swipeRefreshLayout.setRefreshing(false);
                                    // The adapter is notified once, after every entry has been
                                    // added.
                                    approvalAdapter.notifyDataSetChanged();
                                } else {
                                    // nDialog is assigned at the start of this method, so it is
                                    // not null here.
                                    nDialog.dismiss();

                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }

                                    swipeRefreshLayout.setRefreshing(false);
                                    approvalListRecyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);
                                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                                }
                            } else {
                                // Reached when status or Message differs from the expected pair;
                                // the list is hidden and the generic error text is shown.
                                if (nDialog != null && nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }

                                swipeRefreshLayout.setRefreshing(false);
                                approvalListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON, or a missing top-level key, ends here and shows the
                            // same error state as a rejected reply.
                            e.printStackTrace();
                            Log.e("EXCEPTION", String.valueOf(e));

                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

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
                        // Same detach guard as the success path, because every branch below needs
                        // the activity or its views.
                        if (getActivity() == null) {
                            return;
                        }

                        Log.e("ERROR", String.valueOf(error));

                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }

                        swipeRefreshLayout.setRefreshing(false);

                        // Timeouts and lost connections show a connection toast.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            // Uses the context of the no-data text view to load the string, where
                            // the other branches use getActivity and getContext.
                            Toast.makeText(txt_nodatafound.getContext(), txt_nodatafound.getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        } else if (error instanceof AuthFailureError) {

                            // An authentication failure sends the user back to SplashActivity in a
                            // new task.
                            Intent intent = new Intent(getActivity(), SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivity().startActivity(intent);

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
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The token is sent exactly as received from the arguments, with no scheme prefix
                // added here.
                params.put("Authorization", mToken);
                return params;
            }
        };
        // A 10 s timeout, zero Volley retries and a backoff multiplier of 1.0 mean Volley gives up
        // after one attempt.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        // Queued on the application's shared Volley queue, which delivers both listeners on the
        // main thread, so the views can be touched directly.
        App.getInstance().addToRequestQueue(postRequest);


    }

    /**
     * A null bundle leaves every field at its default. For a key that is missing, Bundle.getString
     * returns null, which then replaces the default, for example the empty mToken.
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
            mFromActivity = bundle.getString("from_activity");

            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Builds and shows the review dialog for one request. The feasibility flags and mComment are
     * fragment fields and are cleared here, so each dialog starts without an earlier decision.
     */
    @Override
    public void onApproveSelected(final WishesPojo wishesPojo) {

        // Uses the shared customdailog layout, which holds views for several request types; most
        // of them are hidden below and some are given suggestion data.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        // Inflated with a null parent because the AlertDialog supplies the container when the view
        // is set.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        builder.setView(dialogView);
        isFeasible = false;
        isNotFeasible = false;
        mComment = "";

        // Views are reused by their layout ids: tv_printerName gets the request number, and
        // tv_serialNo, tv_Quantity, tv_tentativecost, tv_actualcost and tv_itremark get the
        // requester, department and unit, grade, request type and the suggestion text.
        final TextView tv_printername = dialogView.findViewById(R.id.tv_printerName);
        final TextView tv_quantity = dialogView.findViewById(R.id.tv_Quantity);
        final TextView tv_serial_no = dialogView.findViewById(R.id.tv_serialNo);
        final TextView tv_tentativecost = dialogView.findViewById(R.id.tv_tentativecost);
        final TextView tv_actualcost = dialogView.findViewById(R.id.tv_actualcost);
        final TextView tv_ITremarks = dialogView.findViewById(R.id.tv_itremark);
        final TextView tv_itsStatus = dialogView.findViewById(R.id.tv_itsStatus);
        final TextView tv_pendingfor = dialogView.findViewById(R.id.tv_pendingfor);
        final TextView tv_status = dialogView.findViewById(R.id.tv_status);
        final TextView tv_requestedon = dialogView.findViewById(R.id.tv_requestedon);
        final TextView tv_closeddate = dialogView.findViewById(R.id.tv_closeddate);
        final TextView tv_comment = dialogView.findViewById(R.id.tv_comment);
        final Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        final EditText et_distribution_date_giveusesuggestion = dialogView.findViewById(R.id.et_due_date_giveusesuggestion);
        // Not focusable, so tapping the date field opens no keyboard; taps open the date picker
        // only after Feasible has set its click listener.
        et_distribution_date_giveusesuggestion.setFocusable(false);

        // Status, dates and the closing comment do not apply to this review and are hidden.
        tv_itsStatus.setVisibility(View.GONE);
        tv_pendingfor.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_requestedon.setVisibility(View.GONE);
        tv_closeddate.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);

        final LinearLayout llbtnView = dialogView.findViewById(R.id.llbtnView);
        final LinearLayout giveusSuggestionApproval_ll = dialogView.findViewById(R.id.giveusSuggestionApproval);
        giveusSuggestionApproval_ll.setVisibility(View.VISIBLE);
        final LinearLayout ll_distributionDate_giveusesuggestion = dialogView.findViewById(R.id.ll_distributionDate_giveusesuggestion);
        final LinearLayout ll_commentAndDateTextView = dialogView.findViewById(R.id.ll_commentAndDateTextView);
        ll_commentAndDateTextView.setVisibility(View.VISIBLE);

        final AutoCompleteTextView mCurrentDateTextView = dialogView.findViewById(R.id.tv_currentDate);
        final AutoCompleteTextView mEmpCommentTextView = dialogView.findViewById(R.id.tv_empComment);
        final RadioGroup mApproveOrRejectRadioGroup = dialogView.findViewById(R.id.rdg_approveOrReject);
        final RadioGroup mYesOrNoRadioGroup = dialogView.findViewById(R.id.rdg_yesOrno);
        final TextInputLayout mCurrentDateTextViewHint = dialogView.findViewById(R.id.txtip_currentDate);
        LinearLayout mConsiderInPayroll = dialogView.findViewById(R.id.ll_considerInPayroll);
        LinearLayout mQueryview = dialogView.findViewById(R.id.ll_queryView);
        final TextView tv_recoveryApplicable_giveusesuggestion = dialogView.findViewById(R.id.tv_recoveryApplicable_giveusesuggestion);
        final LinearLayout ll_recoveryapplicable_giveusesuggestion = dialogView.findViewById(R.id.ll_recoveryapplicable_giveusesuggestion);
        // The comment box stays hidden until Not feasible is checked. Its visibility is what
        // Submit uses to decide whether to read a comment.
        mEmpCommentTextView.setVisibility(View.GONE);
        final RadioButton rdb_feasible_giveusesuggestion = dialogView.findViewById(R.id.radioButton_feasible);
        final RadioButton ndb_notFeasible_giveusesuggestion = dialogView.findViewById(R.id.radioButton_notFeasibleGiveUsSuggestion);
        final RadioButton ndb_no_giveusesuggestion = dialogView.findViewById(R.id.rdb_no_giveusesuggestion);
        final RadioButton rdb_yes_giveusesuggestion = dialogView.findViewById(R.id.rdb_yes_giveusesuggestion);
        final LinearLayout mLlItemAddedLut = dialogView.findViewById(R.id.ll_itemadd);

        try {

            tv_printername.setText(wishesPojo.getmQueryApprovalReqId());
            // Values from the server go through htmlText so that markup in them shows as text
            // inside Html.fromHtml. Only the label strings from resources are left as markup.
            tv_serial_no.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requester_name) + "</font>" + ": " + htmlText(wishesPojo.getmQueryApprovalEmpName())));
            tv_quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.department) + "</font>" + ": " + htmlText(wishesPojo.getmQueryApprovalDepartment()) + "       <font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_unit) + "</font>" + ": " + htmlText(wishesPojo.getmQueryApprovalUnit())));
            tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.grade) + "</font>" + ": " + htmlText(wishesPojo.getmQueryApprovalGrade())));
            tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>" + ": " + htmlText(wishesPojo.getmQueryApprovalSelectType())));
            String lSTName = wishesPojo.getmQueryApprovalSelectType();
            // The assign-to-IT yes/no group is hidden, so its buttons are not shown in this
            // dialog.
            mYesOrNoRadioGroup.setVisibility(View.GONE);
            tv_ITremarks.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.asked_query) + "</font>" + ": " + htmlText(wishesPojo.getmAskQueryApprovalSuggestion())));
            mApproveOrRejectRadioGroup.setVisibility(View.GONE);
            llbtnView.setVisibility(View.VISIBLE);

            tv_status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.total_days) + "</font>" + ": " + htmlText(wishesPojo.getmAskHrApprovalTotalDays()) + "  <font color=\"#000000\">" + getActivity().getResources().getString(R.string.days_to_serve) + "</font>" + ": " + htmlText(wishesPojo.getmAskHrApprovalDaysToServe())));

            // An empty attachment string means no file rows are added.
            if (!wishesPojo.getmRaiseCallLogAttachment().equals("")) {
                String lAttachment = wishesPojo.getmRaiseCallLogAttachment();
                try {

                    // Splits on commas, so "a.pdf,b.png" yields two rows; a trailing comma yields
                    // no extra row because String.split drops trailing empty pieces.
                    List<String> items = Arrays.asList(lAttachment.split(","));
                    ArrayList<String> names = new ArrayList<>(items);
                    for (int i = 0; i < names.size(); i++) {
                        String mFileName = names.get(i);

                        // One inflated row per file goes into ll_itemadd, with a click handler
                        // bound to that file's URL.
                        final View rowView = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                        mLlItemAddedLut.addView(rowView);

                        TextView mUploadedName = (TextView) rowView.findViewById(R.id.tv_fileName);
                        LinearLayout mViewLayout = (LinearLayout) rowView.findViewById(R.id.ll_clk);
                        mUploadedName.setText(mFileName);

                        // The folder and the request number are joined with no slash between them,
                        // and the file name is encoded with Uri.encode. Request 12 with "my
                        // file.pdf" gives a path ending in
                        // UploadedFiles/Suggestions12/my%20file.pdf.
                        final String mFileUrl = "https://portal.example:8051" + "/" + "UploadedFiles/Suggestions" + wishesPojo.getmQueryApprovalReqId() + "/" + android.net.Uri.encode(mFileName);

                        mViewLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {

                                    // A fresh task is created on each tap, because an AsyncTask
                                    // instance can be executed only once.
                                    new DownloadUploadedFile().execute(mFileUrl);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("INECDSUJkx", String.valueOf(e));
                }


            }

            // These two listeners only copy the checked state of the yes and no buttons into the
            // assign flags that submitApproval receives.
            rdb_yes_giveusesuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isAssignedToIT = true;
                    } else {
                        isAssignedToIT = false;
                    }
                }
            });
            ndb_no_giveusesuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isNotAssignedToIt = true;
                    } else {
                        isNotAssignedToIt = false;
                    }
                }
            });

            // Checking Feasible shows the assign and due date sections, fills the date field with
            // today, and installs the picker on the date field. Unchecking only clears the flag,
            // and the sections stay visible until Not feasible hides them.
            rdb_feasible_giveusesuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isFeasible = true;
                        mEmpCommentTextView.setVisibility(View.GONE);
                        ll_recoveryapplicable_giveusesuggestion.setVisibility(View.VISIBLE);
                        tv_recoveryApplicable_giveusesuggestion.setText(getResources().getString(R.string.assigntosign));
                        ll_commentAndDateTextView.setVisibility(View.VISIBLE);
                        ll_distributionDate_giveusesuggestion.setVisibility(View.VISIBLE);


                        Date currentDateFormat = new Date(System.currentTimeMillis());
                        // Two formats of the current time: "dd MMM yyyy" for the visible field and
                        // "dd-MM-yyyy" for the value sent to the server.
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy");
                        String current_day = format1.format(currentDateFormat);
                        et_distribution_date_giveusesuggestion.setText(current_day);


                        Date selectDate = new Date(System.currentTimeMillis());
                        SimpleDateFormat ss = new SimpleDateFormat("dd-MM-yyyy");
                        selectedDateNumber = ss.format(selectDate);

                        // A new listener replaces any earlier one each time Feasible is checked.
                        et_distribution_date_giveusesuggestion.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                final Calendar c = Calendar.getInstance();
                                int mYear = c.get(Calendar.YEAR); // current year
                                int mMonth = c.get(Calendar.MONTH); // current month
                                final int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year,
                                                          int monthOfYear, int dayOfMonth) {

                                        //you will get date here in this listener
                                        String mCurrentDate = mDay + "-" + (mMonth + 1) + "-" + mYear;
                                        String mSelectDate = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                        // Assigned before the comparison below, from the picked
                                        // day, month index plus one, and year.
                                        selectedDateNumber = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;


                                        try {
                                            Date date1 = null;
                                            Date date2 = null;
                                            // Both strings carry no time of day, so both dates
                                            // fall at midnight and after and equals compare whole
                                            // days.
                                            SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
                                            try {
                                                date1 = dates.parse(mCurrentDate);
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            date2 = dates.parse(mSelectDate);


                                            DateFormatSymbols dfs = new DateFormatSymbols();
                                            // Month names come from the default locale;
                                            // monthOfYear 2 selects the third name in the array.
                                            String[] months = dfs.getMonths();

                                            String month;
                                            // Guards the index into the twelve-name months array.
                                            if (monthOfYear >= 0 && monthOfYear <= 11) {
                                                month = months[monthOfYear];
                                                String mCurrentDate1 = date1.toString().substring(0, 10);
                                                String mSelectDate1 = date2.toString().substring(0, 10);
                                                // A later day is accepted and shown as "day
                                                // MonthName year", for example "5 March" followed by
                                                // the year in an English locale.
                                                if (date2.after(date1)) {
                                                    et_distribution_date_giveusesuggestion.setText(dayOfMonth + " " + month + " " + year);
                                                    selected_day = et_distribution_date_giveusesuggestion.getText().toString();
                                                } else if (date2.equals(date1)) {
                                                    et_distribution_date_giveusesuggestion.setText(dayOfMonth + " " + month + " " + year);
                                                    selected_day = et_distribution_date_giveusesuggestion.getText().toString();
                                                    selectedDateNumber = mCurrentDate;
                                                } else {
                                                    et_distribution_date_giveusesuggestion.setText("");
                                                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.sorry_you_cant_select_due_date_before_todays_date), Toast.LENGTH_SHORT).show();
                                                }
                                            }


                                        } catch (android.net.ParseException e) {
                                            e.printStackTrace();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }, mYear, mMonth, mDay);
                                datePickerDialog.show();

                            }
                        });

                    } else if (!isChecked) {
                        isFeasible = false;
                    }
                }
            });

            // Checking Not feasible hides the assign and date sections and shows the comment box.
            // mComment is first taken from the hidden tv_comment, and Submit replaces it with the
            // comment box text because the box is then visible.
            ndb_notFeasible_giveusesuggestion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isNotFeasible = true;
                        ll_recoveryapplicable_giveusesuggestion.setVisibility(View.GONE);
                        ll_distributionDate_giveusesuggestion.setVisibility(View.GONE);
                        mEmpCommentTextView.setVisibility(View.VISIBLE);
                        mComment = tv_comment.getText().toString().trim();
                    } else {
                        isNotFeasible = false;
                        mComment = "";
                        mEmpCommentTextView.setVisibility(View.GONE);
                    }
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comment is read only while the box is visible, which is the Not feasible
                    // case, and is then passed through utils.replaceSpecialChar.
                    if (mEmpCommentTextView.getVisibility() == View.VISIBLE) {
                        mComment = mEmpCommentTextView.getText().toString().trim();
                        mComment = utils.replaceSpecialChar(mComment);

                    }
                    // Submit does nothing until one feasibility button is checked. Both branches
                    // send the same arguments, and the flags tell the server which choice was
                    // made; the date field is sent in both cases.
                    if (rdb_feasible_giveusesuggestion.isChecked()) {
                        submitApproval(wishesPojo.getmQueryApprovalReqId(), isFeasible, isNotFeasible, isAssignedToIT, isNotAssignedToIt, selectedDateNumber, mEmployeeCode, mComment);
                    } else if (ndb_notFeasible_giveusesuggestion.isChecked()) {
                        submitApproval(wishesPojo.getmQueryApprovalReqId(), isFeasible, isNotFeasible, isAssignedToIT, isNotAssignedToIt, selectedDateNumber, mEmployeeCode, mComment);
                    }

                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel only closes the dialog; nothing is sent and the fragment fields keep
                    // their values until the next dialog resets some of them.
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built after the try block, so the dialog still opens when a step inside the block has
        // thrown and skipped the listener setup that followed it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends one review decision. The Boolean arguments are concatenated into the URL, which gives
     * "true" or "false" for each one, or "null" for a null value.
     */
    private void submitApproval(final String pNo, final Boolean isfeasible, final Boolean isnotfeasible, final Boolean assignToIt, final Boolean isnotAssignedToIt, final String compledtionDate, String mEmpCode, String mRemarks) {

        // Replaces the shared progress dialog without dismissing the old one. It cannot be
        // cancelled, so the screen stays blocked until a response or error dismisses it.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();

        // Without a connection no request is built; the progress dialog is closed and a toast is
        // shown.
        if (Internet.isConnectingToInternet(getActivity())) {
            url = "https://portal.example:8051" + "/" + "api/AskHRAPI/UpdateSuggestion"
                    + "?" + "ReqNo" + "=" + pNo
                    + "&" + "Feasible" + "=" + isfeasible
                    + "&" + "NotFeasible" + "=" + isnotfeasible
                    + "&" + "AssignITYes" + "=" + assignToIt
                    + "&" + "AssignITNo" + "=" + isnotAssignedToIt
                    + "&" + "CompletedOn" + "=" + compledtionDate
                    + "&" + "empcode" + "=" + mEmpCode
                    + "&" + "Comment" + "=" + mRemarks;


            // As in the list request, only spaces are encoded before the URL is used.
            url = url.replace(" ", "%20");

            // POST with every value in the query string; the empty getParams map below means no
            // form body is sent.
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }

                            try {
                                JSONObject mJsonObject = new JSONObject(response);
                                String mStatus = mJsonObject.getString("status");
                                String mMessage = mJsonObject.getString("Message");
                                // Only the Message text decides the outcome. "Request submit
                                // successfully" and "Request update successfully" both count as
                                // success, and any other text shows the error dialog while leaving
                                // the review dialog open.
                                if (mMessage.equals("Request submit successfully")) {
                                    nDialog.dismiss();

                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }

                                    // Reloads the list from the server after closing the review
                                    // dialog, so the rows match the server's state.
                                    getApprovalList();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                } else if (mMessage.equals("Request update successfully")) {
                                    // Same success handling as above, with the message dialog
                                    // shown before the review dialog is dismissed.
                                    nDialog.dismiss();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    if (alertDialog != null && alertDialog.isShowing()) {
                                        alertDialog.dismiss();
                                    }

                                    getApprovalList();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                } else {
                                    nDialog.dismiss();
                                    showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unparseable JSON or a missing key shows both the error dialog
                                // and a fixed toast, and the review dialog stays open.
                                nDialog.dismiss();
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), "Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }
                            // nDialog was assigned at the start of submitApproval, so it is not
                            // null here.
                            nDialog.dismiss();
                            Log.e("ERRORRESPONSE", String.valueOf(error));
                            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                // Timeouts and lost connections are reported. The review dialog
                                // stays open, so the decision can be submitted again.
                                showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                            } else if (error instanceof AuthFailureError) {
                                // An authentication failure restarts at SplashActivity in a new
                                // task, the same as in the list load.
                                Intent intent = new Intent(getActivity(), SplashActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(intent);

                            } else if (error instanceof ServerError) {
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            } else if (error instanceof NetworkError) {
                                showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ParseError) {
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // Same Authorization header as the list request.
                    params.put("Authorization", mToken);

                    return params;
                }
            };
            // No retry policy is set here, so Volley's default policy applies, unlike the
            // single-attempt list request.
            App.getInstance().addToRequestQueue(postRequest);
        } else {
            nDialog.dismiss();

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * String.valueOf turns null into the text "null", and escapeHtml then replaces markup
     * characters, so "A & B" becomes "A &amp; B" before it reaches Html.fromHtml.
     */
    private static String htmlText(String value) {
        return Html.escapeHtml(String.valueOf(value));
    }

    @Override
    public void onRefresh() {
        if (Internet.isConnectingToInternet(getContext())) {
            getApprovalList();
        }

        swipeRefreshLayout.setRefreshing(false);
    }

    /////XXXXXXXXXXXXX SCAN RESULT DIALOG XXXXXXXXXXXXXXXXXX//////////////////

    private void showMessageDialog(String message) {
        // Every result message goes through one MessageDialogFragment with this fragment as its
        // listener, under the "Scan Results" title.
        MessageDialogFragment mMessageDialogFragment = MessageDialogFragment.newInstance(
                "Scan Results", message, SuggestionApprovalFragment.this);
        // Shown through the activity's fragment manager with the tag "scan_results".
        mMessageDialogFragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // The positive button only closes the message dialog.
        dialogFragment.dismiss();
    }

    /**
     * Inner non-static task, so it can reach the fragment's activity. doInBackground runs on a
     * worker thread, and the pre, progress and post methods run on the main thread.
     */
    private class DownloadUploadedFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        /**
         * fileName and folder are set in doInBackground and read in onPostExecute; fileName stays
         * null if the download fails before it is set.
         */
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            // Horizontal style so onProgressUpdate can show a percentage; not cancellable, so the
            // download cannot be abandoned from the dialog.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only for the content length; url.openStream below opens
                // a second connection for the data.
                URLConnection connection = url.openConnection();
                connection.connect();

                // getting file length
                int lengthOfFile = connection.getContentLength();


                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                //Extract file name from URL and prefix it with a timestamp
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // The name is the text after the last slash, still percent-encoded, for example
                // my%20file.pdf. The second-resolution timestamp prefix keeps repeated downloads
                // of the same file from overwriting each other.
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                fileName = timeStamp + "_" + fileName;

                //External directory path to save file
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";

                //Create folder if it does not exist
                File directory = new File(folder);

                if (!directory.exists()) {
                    // The result of mkdirs is not checked here; if the folder cannot be created,
                    // the FileOutputStream below throws and the download ends with the failure
                    // message.
                    directory.mkdirs();
                }

                // Output stream to write file
                output = new FileOutputStream(folder + fileName);

                // Reads in 1 KB chunks from the 8 KB buffered stream.
                byte data[] = new byte[1024];

                long total = 0;

                // Progress is published after each chunk: with a length of 4096, the first 1024
                // bytes give 25 and the fourth chunk gives 100.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));


                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // The success text starts with "Downloaded at:" followed by the full path, and
                // onPostExecute shows it in a toast.
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                // Any failure, including a bad URL, an I/O error or a zero length, is logged, and
                // the method falls through to the failure text.
                Log.e("Error: ", String.valueOf(e));
            } finally {
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
            }

            // Returned whenever the try block did not complete; the streams have already been
            // closed by the finally block.
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();

            // Called after both success and failure, with the fragment, the timestamped file name
            // (possibly null) and the result text.
            utils.viewFile(SuggestionApprovalFragment.this, fileName, message);

            // Display File path after downloading
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

}
