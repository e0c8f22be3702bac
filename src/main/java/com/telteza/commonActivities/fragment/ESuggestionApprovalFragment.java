/*
 * Shows a pull-to-refresh list of suggestion requests waiting on the employee code passed in the
 * arguments, and lets the user act on one row in a dialog whose panels depend on the row's status
 * text. getApprovalList fetches the rows with a GET and refills approvalList, the same list the
 * adapter holds. Picking a row calls onApproveSelected, which builds the dialog, wires its radios,
 * search boxes and spinners, and validates on submit. By status, submit hands off to
 * submitEsuggestionApproval, submitHodEsuggestionUrl or submitStagetwoApproval; each is a POST
 * whose data rides in the query string, and success closes the dialog and reloads the list.
 * Listener choices live in fragment fields that the submit handler reads later, and attachments
 * are saved through the DownloadUploadedFile task.
 */
package com.telteza.commonActivities.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.telteza.commonActivities.adapter.AutoSuggestAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.ApiCall;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.RequestStationaryItemPojo;
import com.telteza.commonActivities.pojo.SearchListPojo;
import com.telteza.commonActivities.pojo.WishesPojo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the adapter's row listener, the swipe layout's refresh listener and the message
 * dialog's listener. The host must be a DashBoardActivity, because onViewCreated casts
 * getActivity() to it to reach the action bar, and that cast throws under any other activity.
 */
public class ESuggestionApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener,
        SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {
    /**
     * Used only as the tag of the download progress log; every other log call in this class passes
     * its own literal tag.
     */
    private static final String TAG = "ESuggestionApprovalFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView approvalListRecyclerView;
    /**
     * The very list object handed to the adapter in onViewCreated. getApprovalList clears and
     * refills it in place and then notifies the adapter, so assigning a new list here after setup
     * would leave the adapter showing the old one.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter approvalAdapter;
    /**
     * The approval dialog currently on screen. Cancel dismisses it, and each submit's success path
     * closes it if it is still showing. Each onApproveSelected call overwrites this reference with
     * its new dialog.
     */
    private AlertDialog alertDialog;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private String mFragmentName;
    private String mListUrl;
    /**
     * One progress dialog slot shared by the list load and all three submits. Each of them assigns
     * a fresh dialog here, so every callback dismisses whichever dialog was assigned last, not
     * necessarily the one its own call opened.
     */
    private ProgressDialog nDialog;
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    /**
     * Sent as the raw Authorization header on every request, with no scheme prefix added. It stays
     * "" until readBundle copies the userToken argument, and Bundle.getString gives null when that
     * key is absent.
     */
    private String mToken = "";
    private String mEmpDesignation;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmpGalxyId;
    private String mEmpEmailId;
    private String mEmpMobileNumber;
    private String mCategoryType;
    private String mTitle;
    /**
     * Timeline labels for the HOD stage spinner. A fresh list is created each time the dialog
     * opens, so labels from earlier openings do not pile up.
     */
    private ArrayList<String> mMonthAndYearArrayList;
    private String mMonthAndYear = "";
    private String mComment = "";
    /**
     * Written by the approve and reject radio listeners and sent as the Approve query value, which
     * encodeParam turns into "true" or "false". It is not reset when a dialog opens, so it holds
     * the last of the two radios the user ticked in any dialog.
     */
    private Boolean isApproved = false;
    /**
     * Comma-joined HOD codes sent as HODs. onApproveSelected clears it on every opening, and only
     * the Lean branch of submit fills it, copying mSelectedEmpCode.
     */
    private String mHODList = "";
    private String mRequestEmpCode ="";
    /**
     * Last submit URL built, after encoding, by whichever of the three submit methods ran most
     * recently; it is what the request is sent to and what gets logged.
     */
    private String mESuggestionUrl = "";


    /**
     * The arguments must carry the employee details and userToken keys that readBundle reads;
     * nothing else is taken from the caller.
     */
    public static ESuggestionApprovalFragment newInstance(Bundle bundle) {
        ESuggestionApprovalFragment fragment = new ESuggestionApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle saveInstanceState) {

        // Inflates the list layout without attaching it; all view lookups happen later in
        // onViewCreated.
        super.onCreateView(inflater, viewGroup, saveInstanceState);

        return inflater.inflate(R.layout.fragment_ireferlist, viewGroup, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Reads the action bar's current title and writes the same text back, so the title the
        // activity already shows stays in place while this screen is up.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before any load, because getApprovalList puts mEmployeeCode in the URL and
        // mToken in the header.
        readBundle(getArguments());

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        approvalListRecyclerView = view.findViewById(R.id.recycler_view);
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);

        // The adapter gets this exact list plus the fixed screen name "ESuggestion", so later
        // clear-and-refill calls show up once the adapter is notified.
        approvalList = new ArrayList<>();
        mFragmentName = "ESuggestion";
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, mFragmentName, this);

        // Both branches use a vertical LinearLayoutManager and the same adapter; only devices
        // below Android 10 also get the default item animator and the divider decoration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            approvalListRecyclerView.setLayoutManager(mLayoutManager);
            approvalListRecyclerView.setAdapter(approvalAdapter);
        } else {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            approvalListRecyclerView.setLayoutManager(mLayoutManager);
            approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            RecyclerView.ItemDecoration dividerItemDecoration = new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36);
            approvalListRecyclerView.addItemDecoration(dividerItemDecoration);
            approvalListRecyclerView.setAdapter(approvalAdapter);
        }


        // First load. Volley delivers its answer later on the main thread, so the empty-state
        // lines just below run first and the response then overrides them.
        getApprovalList();

        // Starting state until a response arrives: the list is hidden and the no-request message
        // is shown.
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);

        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When online, a second load is posted to run after the current layout pass with the swipe
        // spinner showing. That call dismisses the first call's progress dialog and sends its own
        // request, so two responses can arrive, and each one clears and refills the same list.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(() -> {

                swipeRefreshLayout.setRefreshing(true);

                getApprovalList();
            });

        }

    }

    /**
     * Loads pending requests for mEmployeeCode and rebuilds approvalList. A usable reply needs
     * status "Success" and Message "GetApprovalSuggestion"; an empty array then shows the no-data
     * text, while any other status or message, or a JSON error, shows the something-went-wrong
     * text. Network failures only stop the indicators and leave the panels as they were, except
     * AuthFailureError, which opens SplashActivity.
     */
    private void getApprovalList() {

        // A new dialog replaces nDialog on every call, after the previous one is closed, and the
        // callbacks dismiss it. This one is cancelable, so the user can close it while the list
        // loads.
        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // encodeParam percent-encodes the code, so "E 12" is sent as "E%2012"; a missing code
        // becomes the literal text "null" through String.valueOf.
        mListUrl = "https://hr-portal.example:8051/api/AskHRAPI/GeteSuggestionApproval?empcode=" + encodeParam(mEmployeeCode);

        mListUrl = mListUrl.replace(" ", "%20");

        Log.e("URL", mListUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, mListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                try {
                    // The raw reply is logged before parsing, so a reply that fails to parse can
                    // still be seen in the log.
                    Log.e("RESPONSE", response);
                    JSONObject jo = new JSONObject(response);
                    // getString throws when either key is missing, which lands in the outer catch
                    // and shows the error text, just as an unreadable body does.
                    String status = jo.getString("status");
                    String message = jo.getString("Message");

                    if (status.equals("Success")) {

                        if (message.equals("GetApprovalSuggestion")) {


                            // Cleared before the rows are read, so a refresh that gets this far
                            // never mixes old rows with new ones, even when every new row fails.
                            JSONArray jsonArray = jo.getJSONArray("eSuggestionApproval");

                            approvalList.clear();

                            if (!jsonArray.equals(null) && jsonArray.length() > 0) {

                                // Switches to the list as soon as the array is non-empty; a
                                // failing row can switch back to the error panel, and the check
                                // after the loop decides the final state.
                                if (approvalListRecyclerView.getVisibility() == View.GONE) {

                                    ll_datanotfound.setVisibility(View.GONE);
                                    approvalListRecyclerView.setVisibility(View.VISIBLE);
                                }

                                int size = jsonArray.length();

                                for (int i = 0; i < size; i++) {

                                    try {

                                        // Every key below is required. A row missing any of them
                                        // is dropped and the loop continues; the error panel stays
                                        // only if no row is added.
                                        WishesPojo mWishesPojo = new WishesPojo();

                                        JSONObject empData = jsonArray.getJSONObject(i);

                                        // Closes the progress dialog on the first row read;
                                        // calling dismiss again on later rows has no further
                                        // effect on a dialog already gone.
                                        nDialog.dismiss();

                                        // Each server key feeds one WishesPojo setter.
                                        // onApproveSelected later uses Review_ID as the request
                                        // id, Status to choose its branch, EmpCode as the
                                        // requester code, and FileName as a comma-separated list
                                        // of attachments.
                                        mWishesPojo.setmQueryApprovalReqId(empData.getString("Review_ID"));
                                        mWishesPojo.setmQueryApprovalEmpCode(empData.getString("EmpCode"));
                                        mWishesPojo.setmQueryApprovalEmpName(empData.getString("EmpName"));
                                        mWishesPojo.setmQueryApprovalGrade(empData.getString("Grade"));
                                        mWishesPojo.setmQueryApprovalDesignation(empData.getString("Designation"));
                                        mWishesPojo.setmQueryApprovalMobNo(empData.getString("MobileNo"));
                                        mWishesPojo.setmQueryApprovalPlant(empData.getString("Plant"));
                                        mWishesPojo.setMeSuggestionApprovalNextStatus(empData.getString("NextStatus"));
                                        mWishesPojo.setmQueryApprovalDepartment(empData.getString("Department"));
                                        mWishesPojo.setmQueryApprovalPendingFor(empData.getString("PendingFor"));
                                        mWishesPojo.setmQueryApprovalStatus(empData.getString("Status"));
                                        mWishesPojo.setmQueryApprovalRequestDate(empData.getString("SubmitedOn"));
                                        mWishesPojo.setmQueryApprovalRequestType(empData.getString("Suggestion"));
                                        mWishesPojo.setMeSuggestionApprovalFileName(empData.getString("FileName"));
                                        mWishesPojo.setMeSuggestionApprovalESSID(empData.getString("ESSID"));

                                        approvalList.add(mWishesPojo);

                                    } catch (JSONException jkk) {

                                        // Example: with three rows where only the second lacks
                                        // Plant, this catch shows the error text, but rows one and
                                        // three are still added, and the check after the loop
                                        // shows the list again and hides that text.
                                        jkk.printStackTrace();
                                        nDialog.dismiss();
                                        swipeRefreshLayout.setRefreshing(false);
                                        approvalListRecyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                    }
                                }
                                // Runs whether rows failed or not; the adapter is told the whole
                                // data set changed because the list was cleared and refilled
                                // rather than edited row by row.
                                swipeRefreshLayout.setRefreshing(false);
                                approvalAdapter.notifyDataSetChanged();
                                if (!approvalList.isEmpty()) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    approvalListRecyclerView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Success with an empty array gets the plain no-data text rather
                                // than the error text, so the user can tell nothing is pending
                                // from a failed load.
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                approvalListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);

                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));

                            }
                        }

                    }
                    // Covers every reply the branch above did not handle: a status other than
                    // "Success", or "Success" with another Message. It never runs together with
                    // the parse branch, so panels are set once per reply.
                    if (!status.equals("Success") || !message.equals("GetApprovalSuggestion")) {
                        nDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        approvalListRecyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    Log.e("EXCEPTION", String.valueOf(e));
                    nDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    approvalListRecyclerView.setVisibility(View.GONE);
                    ll_datanotfound.setVisibility(View.VISIBLE);
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only stops the progress dialog and the spinner; list and panels keep whatever
                // the previous load or the starting state left.
                Log.e("ERROR", String.valueOf(error));
                nDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);

                // A rejected token restarts the app flow at SplashActivity in a new task; no
                // message is shown and this fragment is not removed here.
                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A GET carries no body, so this empty map adds nothing; the employee code already
                // travels in the URL.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // Every request from this screen sends the same token, read once from the
                // arguments.
                headers.put("Authorization", mToken);
                return headers;
            }

        };

        // Socket timeout of 10 000 ms with zero retries and the default backoff multiplier: a
        // reply slower than ten seconds ends in onErrorResponse with no second attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue kept by App; responses come back on the main thread.
        App.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Copies the caller's employee details and token into fields. A null bundle leaves every field
     * at its start value, so mToken stays "" and mEmployeeCode stays null.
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
     * Builds and shows the decision dialog for one row. The row's status text picks the panel:
     * Stage-I shows approve or reject; Lean adds a forward option and HOD search; HODs shows
     * implementation choices, savings and timeline; Review Meeting shows the committee panel.
     * Listeners wired here write fragment fields that the submit handler reads, and submit
     * dispatches to one of three POST methods by the same status text.
     */
    @Override
    public void onApproveSelected(WishesPojo event) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // All lookups below search this one inflated view tree; it is attached to the dialog
        // through setView before any branch changes visibility.
        final View dialogView = inflater.inflate(R.layout.customdailog, null);

        dialogBuilder.setView(dialogView);
        final TextView tv_requestId = dialogView.findViewById(R.id.tv_printerName);
        final TextView tv_departmentPlant = dialogView.findViewById(R.id.tv_Quantity);
        final TextView tv_requester = dialogView.findViewById(R.id.tv_serialNo);
        final TextView tv_grade = dialogView.findViewById(R.id.tv_tentativecost);
        final TextView tv_E_Suggestion = dialogView.findViewById(R.id.tv_actualcost);
        final TextView tv_ItRemark = dialogView.findViewById(R.id.tv_itremark);
        final TextView tv_ItsStatus = dialogView.findViewById(R.id.tv_itsStatus);
        final TextView tv_pendingFor = dialogView.findViewById(R.id.tv_pendingfor);
        final TextView tv_status = dialogView.findViewById(R.id.tv_status);
        final TextView tv_requestedOn = dialogView.findViewById(R.id.tv_requestedon);
        final TextView tv_closedDate = dialogView.findViewById(R.id.tv_closeddate);
        final TextView tv_comment = dialogView.findViewById(R.id.tv_comment);

        // This screen shows none of these detail rows, whatever the status.
        tv_ItRemark.setVisibility(View.GONE);
        tv_ItsStatus.setVisibility(View.GONE);
        tv_pendingFor.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_requestedOn.setVisibility(View.GONE);
        tv_closedDate.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);


        // Views for every status branch are looked up up front. The branches below only change
        // visibility, and most submit checks test visibility first, so what a branch shows largely
        // decides what gets validated.
        LinearLayout llButtonView = dialogView.findViewById(R.id.llbtnView);
        LinearLayout llCommentAndDate = dialogView.findViewById(R.id.ll_commentAndDateTextView);
        AutoCompleteTextView tv_currentDateTextView = dialogView.findViewById(R.id.tv_currentDate);
        AutoCompleteTextView tv_empComment = dialogView.findViewById(R.id.tv_empComment);
        RadioGroup rdg_approveOrReject = dialogView.findViewById(R.id.rdg_approveOrReject);
        RadioGroup rdg_yesOrno = dialogView.findViewById(R.id.rdg_yesOrno);
        TextView tv_stationaryDistribted = dialogView.findViewById(R.id.tv_stationaryDistribted);
        LinearLayout ll_stationaryHrView = dialogView.findViewById(R.id.ll_stationaryHrView);
        LinearLayout ll_stationaryViewDistributedQuantity = dialogView.findViewById(R.id.ll_stationaryViewDistributedQuantity);
        RadioButton RdbYesStationaryhrview = dialogView.findViewById(R.id.rdb_yes_stationaryHrView);
        LinearLayout ll_hodapproval_esuggestion = dialogView.findViewById(R.id.ll_hodapproval_esuggestion);
        // The comment box is on for Stage-I and Lean; the HODs and Review Meeting branches hide it
        // again, which also drops the comment check at submit.
        tv_empComment.setVisibility(View.VISIBLE);

        RadioGroup rdg_hodapproval = dialogView.findViewById(R.id.rdg_hodapproval);
        RadioButton rdb_suggestionImplementatble = dialogView.findViewById(R.id.rdb_suggestionImplementatble);
        RadioButton rdb_suggestionnotImplementatble = dialogView.findViewById(R.id.rdb_suggestionnotImplementatble);
        RadioButton rdb_suggestionisImplemented = dialogView.findViewById(R.id.rdb_suggestionisImplemented);
        RadioButton rdb_suggestionalreadyImplemented = dialogView.findViewById(R.id.rdb_suggestionalreadyImplemented);
        RadioButton rdb_suggestionnotrelateddept = dialogView.findViewById(R.id.rdb_suggestionnotrelateddept);
        LinearLayout ll_suggestionImplementatble = dialogView.findViewById(R.id.ll_suggestionImplementatble);
        AutoCompleteTextView tv_calculationofsavings = dialogView.findViewById(R.id.tv_calculationofsavings);
        AutoCompleteTextView tv_totalsavingsinINR = dialogView.findViewById(R.id.tv_totalsavingsinINR);
        AutoCompleteTextView tv_activities_to_be_carried_out = dialogView.findViewById(R.id.tv_activities_to_be_carried_out);
        AutoCompleteTextView tv_selectHOD = dialogView.findViewById(R.id.tv_selectHOD);
        TextView tv_error_totalsavingsinINR = dialogView.findViewById(R.id.tv_error_totalsavingsinINR);
        TextView tv_error_calculationofsavings = dialogView.findViewById(R.id.tv_error_calculationofsavings);
        TextView tv_error_activities_to_be_carried_out = dialogView.findViewById(R.id.tv_error_activities_to_be_carried_out);
        MaterialSpinner spinner_monthAndYear = dialogView.findViewById(R.id.spinner_tentativetimeline);
        LinearLayout ll_AllItemView = dialogView.findViewById(R.id.ll_AllItemView);
        LinearLayout ll_spinner_tentativetimeline = dialogView.findViewById(R.id.ll_spinner_tentativetimeline);
        LinearLayout ll_searchAndAddItem = dialogView.findViewById(R.id.ll_searchAndAddItem);
        LinearLayout ll_calculateSavings = dialogView.findViewById(R.id.ll_calculateSavings);
        Button btn_submit = dialogView.findViewById(R.id.btn_submit);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        TextView tv_error_empComment = dialogView.findViewById(R.id.tv_error_empComment);
        RadioButton rdb_approve = dialogView.findViewById(R.id.radioButton_Approve);
        RadioButton rdb_Reject = dialogView.findViewById(R.id.radioButton_Reject);
        TextView tv_Add = dialogView.findViewById(R.id.tv_Add);
        LinearLayout ll_suggestionNotImplementable = dialogView.findViewById(R.id.ll_suggestionNotImplementable);
        AutoCompleteTextView tv_reasonForNotImplementation = dialogView.findViewById(R.id.tv_reasonForNotImplementation);
        TextView tv_error_reasonForNotImplementation = dialogView.findViewById(R.id.tv_error_reasonForNotImplementation);
        LinearLayout ll_essc_stage2 = dialogView.findViewById(R.id.ll_essc_stage2);
        AutoCompleteTextView tv_comment_by_commitee = dialogView.findViewById(R.id.tv_comment_by_commitee);
        TextView tv_error_comment_by_commitee = dialogView.findViewById(R.id.tv_error_comment_by_commitee);
        RadioButton rdb_suggestionnotunderthispolicy_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionnotunderthispolicy_essc_stage2);
        RadioButton rdb_suggestionalreadyImplemented_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionalreadyImplemented_essc_stage2);
        RadioButton rdb_suggestionnotfeasible_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionnotfeasible_essc_stage2);
        RadioButton rdb_suggestionrejected_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionrejected_essc_stage2);
        RadioButton rdb_suggestionisImplemented_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionisImplemented_essc_stage2);
        RadioButton rdb_suggestionnotImplementatble_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionnotImplementatble_essc_stage2);
        RadioButton rdb_suggestionImplementatble_essc_stage2 = dialogView.findViewById(R.id.rdb_suggestionImplementatble_essc_stage2);
        RadioGroup rdg_essc_stage2 = dialogView.findViewById(R.id.rdg_essc_stage2);
        RadioGroup rdg_awardOrsuggestionessc_stage2 = dialogView.findViewById(R.id.rdg_awardOrsuggestionessc_stage2);
        RadioButton rdb_awardamount_essc_stage2 = dialogView.findViewById(R.id.rdb_awardamount_essc_stage2);
        RadioButton rdb_appreciation_essc_stage2 = dialogView.findViewById(R.id.rdb_appreciation_essc_stage2);
        AutoCompleteTextView tv_leaderforSuggestion = dialogView.findViewById(R.id.tv_leaderforSuggestion);
        LinearLayout ll_awardamount_spinner = dialogView.findViewById(R.id.ll_awardamount_spinner);
        MaterialSpinner spinner_awardmount = dialogView.findViewById(R.id.spinner_awardmount);
        LinearLayout ll_suggestionimplemntatble_esscstage2 = dialogView.findViewById(R.id.ll_suggestionimplemntatble_esscstage2);
        AutoCompleteTextView tv_suggestionnotimplemntable_esscstage2 = dialogView.findViewById(R.id.tv_suggestionnotimplemntable_esscstage2);
        LinearLayout ll_suggestionnotimplemntatble_esscstage2 = dialogView.findViewById(R.id.ll_suggestionnotimplemntatble_esscstage2);
        TextView tv_error_leaderforSuggestion = dialogView.findViewById(R.id.tv_error_leaderforSuggestion);
        TextView tv_error_suggestionnotimplemntable_esscstage2 = dialogView.findViewById(R.id.tv_error_suggestionnotimplemntable_esscstage2);
        LinearLayout ll_itemadd = dialogView.findViewById(R.id.ll_itemadd);


        try {
            // The year is read each time the dialog opens and used only to label the timeline
            // entries.
            Calendar calendar = Calendar.getInstance();
            thisYear = calendar.get(Calendar.YEAR);

            // Resets made on each opening: a fresh timeline list, no redirect, no picked HOD codes
            // and an empty HOD list. Other selection fields, such as mReviewStatus or mSaving, are
            // not reset here.
            mMonthAndYearArrayList = new ArrayList<>();
            isRedirected = "No";
            mSelectedEmpCode = "";
            mHODList = "";

            // The request id is shown plain; the rows below use Html.fromHtml so only the label
            // part is black and the value follows it.
            tv_requestId.setText(event.getmQueryApprovalReqId());

            tv_requester.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requester_name) + "</font>: " + event.getmQueryApprovalEmpName()));

            tv_departmentPlant.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.department) + "</font>: " + event.getmQueryApprovalDepartment() + "       <font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_plant) + "</font>: " + event.getmQueryApprovalPlant()));

            tv_grade.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.grade) + "</font>: " + event.getmQueryApprovalGrade()));


            String mType = event.getmQueryApprovalSelectType();

            rdg_yesOrno.setVisibility(View.GONE);

            tv_E_Suggestion.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.e_suggestion) + "</font>: " + event.getmQueryApprovalRequestType()));

            rdg_approveOrReject.setVisibility(View.GONE);

            llButtonView.setVisibility(View.VISIBLE);
            llCommentAndDate.setVisibility(View.VISIBLE);


            // An empty FileName adds no attachment rows; otherwise each comma-separated name gets
            // its own clickable row.
            if (!event.getMeSuggestionApprovalFileName().equals("")) {

                String Filename = event.getMeSuggestionApprovalFileName();

                try {

                    // Names are split on commas without trimming, so "a.pdf, b.pdf" gives "a.pdf"
                    // and " b.pdf"; the second keeps its leading space, which Uri.encode later
                    // turns into "%20b.pdf" in its URL.
                    List<String> listFileName = Arrays.asList(Filename.split(","));

                    List<String> listFilenameValues = new ArrayList<String>(listFileName);


                    for (int filename = 0; filename < listFilenameValues.size(); filename++) {
                        String mFileName = listFilenameValues.get(filename);

                        // Each name gets its own inflated row added to ll_itemadd, and that row's
                        // click listener captures the URL built for it.
                        View addFileName = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                        ll_itemadd.addView(addFileName);

                        TextView tv_fileName = (TextView) addFileName.findViewById(R.id.tv_fileName);
                        LinearLayout ll_clk = (LinearLayout) addFileName.findViewById(R.id.ll_clk);
                        tv_fileName.setText(mFileName);

                        // The request id and the percent-encoded name form the path, so "a b.pdf"
                        // appears as "a%20b.pdf". DownloadUploadedFile later names the saved file
                        // from this last segment, encoded form included.
                        String mFileUrl = "https://hr-portal.example:8051/UploadedFiles/eSuggestions" + event.getmQueryApprovalReqId() + "/" + android.net.Uri.encode(mFileName);

                        ll_clk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // A new task is made for every click, because an AsyncTask
                                    // instance can be executed only once.
                                    new DownloadUploadedFile().execute(mFileUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception woe) {
                    woe.printStackTrace();
                    Log.e("INECDSUJkx", String.valueOf(woe));
                }
            }

            // Status strings must match the server text exactly, including case and spacing. Any
            // other status shows only the comment box and buttons, and submit then checks the
            // comment but sends nothing.
            if (event.getmQueryApprovalStatus().equals("Waiting for ESS Coordinator Stage-I")) {


                rdg_approveOrReject.setVisibility(View.VISIBLE);

            } else if (event.getmQueryApprovalStatus().equals("Waiting for Lean")) {


                // Lean reuses the HR view: the yes radio is relabelled as the forward option, and
                // tv_selectHOD becomes the HOD search box with a search icon and focus.
                tv_stationaryDistribted.setVisibility(View.GONE);
                ll_stationaryViewDistributedQuantity.setVisibility(View.GONE);
                ll_stationaryHrView.setVisibility(View.VISIBLE);
                rdg_approveOrReject.setVisibility(View.VISIBLE);
                tv_selectHOD.setHint(getContext().getString(R.string.select_hod));
                RdbYesStationaryhrview.setText(getContext().getResources().getString(R.string.forward_suggestion));

                tv_selectHOD.requestFocus();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
                } else {
                    tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                }

            } else if (event.getmQueryApprovalStatus().equals("Waiting for HODs")) {

                //visibility changes

                tv_empComment.setVisibility(View.GONE);
                // No comment box in this stage, so submit does not require one; the HOD radio
                // group drives the rest of the form.
                llCommentAndDate.setVisibility(View.VISIBLE);
                ll_hodapproval_esuggestion.setVisibility(View.VISIBLE);
                rdg_hodapproval.setVisibility(View.VISIBLE);

                // Twelve entries, one per Months label, all with the current year: for year Y they
                // run from "Jan-Y" to "Dec-Y". mMonthAndYear ends up holding the last one.
                int months = Months.length;
                for (int i = 0; i < months; i++) {

                    mMonthAndYear = (Months[i] + "-" + thisYear);
                    mMonthAndYearArrayList.add(mMonthAndYear);

                }
                ArrayAdapter<String> adapter = new
                        ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                        mMonthAndYearArrayList);
                // Drop down layout style - list view with radio button
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // attaching data adapter to spinner
                spinner_monthAndYear.setAdapter(adapter);


            } else if (event.getmQueryApprovalStatus().equals("Waiting for Review Meeting")) {

                // Committee stage: comment box hidden, stage-two radios shown. The wiring block
                // further down runs only when ll_essc_stage2 is visible, which this branch
                // ensures.
                tv_empComment.setVisibility(View.GONE);
                llCommentAndDate.setVisibility(View.VISIBLE);
                ll_essc_stage2.setVisibility(View.VISIBLE);
                rdg_essc_stage2.setVisibility(View.VISIBLE);

            }


            // Checked-change listeners fire only on a change, so isApproved follows the last radio
            // the user ticked; ticking reject after approve sets it back to false.
            rdb_approve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        isApproved = true;

                    }

                }
            });

            rdb_Reject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        isApproved = false;
                    }

                }
            });

            //Start Hr Redirect Code

            if (RdbYesStationaryhrview.isChecked()) {
                isRedirected = "Yes";
                ll_hodapproval_esuggestion.setVisibility(View.VISIBLE);
                ll_calculateSavings.setVisibility(View.GONE);
                ll_spinner_tentativetimeline.setVisibility(View.GONE);
                ll_searchAndAddItem.setVisibility(View.VISIBLE);
            }


            // Local copies for the anonymous listeners below; each still refers to the same view
            // as the original.
            LinearLayout finalLlSearchAndAddItem = ll_searchAndAddItem;
            LinearLayout ll_searchAndAddItemfinal = ll_searchAndAddItem;
            LinearLayout final_hodapproval_esuggestion = ll_hodapproval_esuggestion;
            LinearLayout final_ll_calculateSavings = ll_calculateSavings;
            LinearLayout final_ll_spinner_tentativetimeline = ll_spinner_tentativetimeline;
            // Checking the forward radio sets isRedirected to "Yes" and opens HOD search without
            // savings or timeline; unchecking sets "No" and hides all four panels. The string goes
            // out as IsRedirect on Stage-I and Lean submits.
            RdbYesStationaryhrview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        isRedirected = "Yes";
                        ll_searchAndAddItemfinal.setVisibility(View.VISIBLE);
                        final_hodapproval_esuggestion.setVisibility(View.VISIBLE);
                        final_ll_calculateSavings.setVisibility(View.GONE);
                        final_ll_spinner_tentativetimeline.setVisibility(View.GONE);
                        ll_searchAndAddItemfinal.setVisibility(View.VISIBLE);

                    }

                    if (!isChecked) {
                        isRedirected = "No";
                        ll_searchAndAddItemfinal.setVisibility(View.GONE);
                        final_hodapproval_esuggestion.setVisibility(View.GONE);
                        final_ll_calculateSavings.setVisibility(View.GONE);
                        final_ll_spinner_tentativetimeline.setVisibility(View.GONE);
                        ll_searchAndAddItemfinal.setVisibility(View.GONE);
                    }

                }
            });


            //End Hr Redirect Code


            if (finalLlSearchAndAddItem.getVisibility() == View.VISIBLE) {


                // Fresh pick lists and a fresh suggestions adapter for this dialog; the shared
                // autoSuggestAdapter field now points at this box's adapter.
                mSelectedEmpList = new ArrayList<>();
                itemPojoArrayList = new ArrayList<>();
                autoSuggestAdapter = new AutoSuggestAdapter(getContext(),
                        android.R.layout.simple_dropdown_item_1line);
                // The drop-down opens after two typed characters; the lookup itself is started by
                // the debounce handler below.
                tv_selectHOD.setThreshold(2);
                tv_selectHOD.setAdapter(autoSuggestAdapter);


                // Each pick appends its code to mSelectedEmpCode, comma-separated: picking 101
                // then 205 gives "101,205", and picking 101 twice gives "101,101". mEmpCode and
                // mSelectedEmpName keep only the latest pick, for the Add button.
                tv_selectHOD.setOnItemClickListener(
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {

                                tv_selectHOD.setText(autoSuggestAdapter.getObject(itemIndex).getmEmployeeName());
                                String mEmployeeName = autoSuggestAdapter.getObject(itemIndex).getmEmployeeName();
                                String mEmployeeCode = autoSuggestAdapter.getObject(itemIndex).getmEmployeeId();

                                if (mSelectedEmpCode.equals("")) {

                                    mSelectedEmpCode = mEmployeeCode;

                                    mEmpCode = mEmployeeCode;
                                    mSelectedEmpName = mEmployeeName;
                                } else {
                                    mSelectedEmpCode = mSelectedEmpCode + "," + mEmployeeCode;
                                    mEmpCode = mEmployeeCode;
                                    mSelectedEmpName = mEmployeeName;
                                }
                            }
                        });
                // Debounce: every text change removes the pending trigger and posts a new one 300
                // ms out, so typing "abc" quickly yields a single lookup for "abc" 300 ms after
                // the last key.
                tv_selectHOD.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence userInput, int start, int before, int count) {
                        handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                        handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });


                // Set into the handler field after the watcher is attached but before the user can
                // type; the watcher reads the field when a key arrives. Returning false lets the
                // handler's own handleMessage run too, which does nothing for a plain Handler.
                Handler.Callback callback = new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (msg.what == TRIGGER_AUTO_COMPLETE) {
                            if (!TextUtils.isEmpty(tv_selectHOD.getText())) {
                                makeApiCall(tv_selectHOD.getText().toString());
                            }
                        }
                        return false;
                    }
                };
                // handler is one field shared with the stage-two leader box; whichever block
                // assigns it last decides which text box a pending trigger reads.
                handler = new Handler(callback);


                // Adds the latest pick to the table. Nothing happens until a name has been picked,
                // since mSelectedEmpName starts as "". Entries containing the picked name are
                // dropped from mSelectedEmpList before the new "Name-Code" entry is added, and
                // itemPojoArrayList gains a row only for a new code.
                tv_Add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mFinalEmpCode = mEmpCode;
                        mEmpName = mSelectedEmpName;
                        if (!mEmpName.equals("")) {

                            mSelectedEmpDetails = mEmpName + "-" + mFinalEmpCode;


                            if (mSelectedEmpList != null && !mSelectedEmpList.isEmpty()) {
                                for (int k = 0; k < mSelectedEmpList.size(); k++) {

                                    if (mSelectedEmpList.get(k).contains(mEmpName)) {
                                        mSelectedEmpList.remove(k);
                                    }
                                }
                            }

                            mSelectedEmpList.add(mSelectedEmpDetails);

                            // Clearing the box fires the watcher once more, but the handler skips
                            // a lookup for empty text.
                            tv_selectHOD.setText("");

                            // Duplicates are detected by code through contains; pressing Add twice
                            // for the same pick leaves a single row.
                            if (!contains(itemPojoArrayList, mFinalEmpCode)) {
                                RequestStationaryItemPojo items = new RequestStationaryItemPojo(mFinalEmpCode, mSelectedEmpName);
                                itemPojoArrayList.add(items);
                            }

                            // The table is rebuilt from scratch on every Add: the header first,
                            // then one row per stored pick in the order they were added.
                            ll_AllItemView.removeAllViews();

                            View tableelementLayout = inflater.inflate(R.layout.table_element_header, null);
                            TextView tv_stationaryType = (TextView) tableelementLayout.findViewById(R.id.tv_firstColumn);
                            TextView tv_stationaryQuantity = (TextView) tableelementLayout.findViewById(R.id.tv_secondColumn);
                            TextView tv_stationaryPrice = (TextView) tableelementLayout.findViewById(R.id.tv_thirdColumn);
                            TextView tv_stationaryTotalPrice = (TextView) tableelementLayout.findViewById(R.id.tv_fourthColumn);

                            // Only the first two columns are used, for code and name; the price
                            // columns are hidden.
                            tv_stationaryType.setText("Emp Code");
                            tv_stationaryQuantity.setText("Emp Name");
                            tv_stationaryPrice.setVisibility(View.GONE);
                            tv_stationaryTotalPrice.setVisibility(View.GONE);

                            ll_AllItemView.addView(tableelementLayout);


                            if (itemPojoArrayList != null) {

                                for (int i = 0; i < itemPojoArrayList.size(); i++) {

                                    View addView = inflater.inflate(R.layout.table_element, null);
                                    ll_AllItemView.addView(addView);

                                    TextView mStationaryQuantity = (TextView) addView.findViewById(R.id.tv_Qunatity);
                                    TextView mStationaryType = (TextView) addView.findViewById(R.id.tv_Type);
                                    TextView mStationaryPrice = (TextView) addView.findViewById(R.id.tv_price);
                                    TextView mStationaryTotalPrice = (TextView) addView.findViewById(R.id.tv_Totalprice);

                                    mStationaryPrice.setVisibility(View.GONE);
                                    mStationaryTotalPrice.setVisibility(View.GONE);

                                    RequestStationaryItemPojo itemPojo = itemPojoArrayList.get(i);

                                    // Rows read the code from getmStationaryType and the name from
                                    // getmStationaryQuantity, the same slot contains compares
                                    // against; price and total views are filled but stay hidden.
                                    String mEmpCode = itemPojo.getmStationaryType();

                                    String mEmpName = itemPojo.getmStationaryQuantity();

                                    String mStationaryPriceSelected = itemPojo.getmStationaryPrice();

                                    String mTotalAmount = itemPojo.getmStationaryTotalPrice();

                                    mStationaryType.setText(mEmpCode);
                                    mStationaryQuantity.setText(mEmpName);
                                    mStationaryPrice.setText(mStationaryPriceSelected);
                                    mStationaryTotalPrice.setText(mTotalAmount);
                                }

                            }
                        }
                    }
                });
            }


            // Committee wiring, for the Review Meeting branch only. The leader search box gets its
            // own lists, adapter and debounce handler only when it is already visible; the radio
            // listeners below are attached regardless.
            if (ll_essc_stage2.getVisibility() == View.VISIBLE) {

                if (tv_leaderforSuggestion.getVisibility() == View.VISIBLE) {

                    // Replaces the pick lists and the shared adapter set by the HOD block, if that
                    // block also ran.
                    mSelectedEmpList = new ArrayList<>();
                    itemPojoArrayList = new ArrayList<>();
                    autoSuggestAdapter = new AutoSuggestAdapter(getContext(),
                            android.R.layout.simple_dropdown_item_1line);
                    tv_leaderforSuggestion.setThreshold(2);
                    tv_leaderforSuggestion.setAdapter(autoSuggestAdapter);


                    tv_leaderforSuggestion.setOnItemClickListener(
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {

                                    tv_leaderforSuggestion.setText(autoSuggestAdapter.getObject(itemIndex).getmEmployeeName());
                                    String mEmployeeName = autoSuggestAdapter.getObject(itemIndex).getmEmployeeName();
                                    String mEmployeeCode = autoSuggestAdapter.getObject(itemIndex).getmEmployeeId();

                                    // Same comma accumulation as the HOD box; the stage-two submit
                                    // reads the leader from this box's text, not from these
                                    // fields.
                                    if (mSelectedEmpCode.equals("")) {

                                        mSelectedEmpCode = mEmployeeCode;

                                        mEmpCode = mEmployeeCode;
                                        mSelectedEmpName = mEmployeeName;
                                    } else {
                                        mSelectedEmpCode = mSelectedEmpCode + "," + mEmployeeCode;
                                        mEmpCode = mEmployeeCode;
                                        mSelectedEmpName = mEmployeeName;
                                    }
                                }
                            });
                    tv_leaderforSuggestion.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence userInput, int start, int before, int count) {
                            handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                            handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });


                    Handler.Callback callback = new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                                if (!TextUtils.isEmpty(tv_leaderforSuggestion.getText())) {
                                    makeApiCall(tv_leaderforSuggestion.getText().toString());
                                }
                            }
                            return false;
                        }
                    };
                    handler = new Handler(callback);

                }

                final AutoCompleteTextView final_tv_leaderforSuggestion = tv_leaderforSuggestion;

                // Implementable and is-implemented store their trimmed label in mReviewStatus and
                // open the leader panel; the other four choices open the reason panel with a hint
                // naming what to enter. That label is the value sent as ReviewStatus.
                rdb_suggestionImplementatble_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mReviewStatus = rdb_suggestionImplementatble_essc_stage2.getText().toString().trim();

                            if (ll_suggestionnotimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            final_tv_leaderforSuggestion.setHint(getContext().getString(R.string.leader_for_suggestion_stagetwo));

                            final_tv_leaderforSuggestion.requestFocus();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                final_tv_leaderforSuggestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
                            } else {
                                final_tv_leaderforSuggestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                            }
                        }
                    }

                });


                LinearLayout ll_awardamount_spinner_final = ll_awardamount_spinner;
                // Award shows the amount spinner and appreciation hides it; either one stores its
                // trimmed label in mAppreciation, which submit later overwrites with the untrimmed
                // label.
                rdb_awardamount_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mAppreciation = rdb_awardamount_essc_stage2.getText().toString().trim();

                            ll_awardamount_spinner_final.setVisibility(View.VISIBLE);
                        }
                    }

                });


                RadioButton rdb_appreciation_essc_stage2_final = rdb_appreciation_essc_stage2;
                RadioButton rdb_awardamount_essc_stage2_final = rdb_awardamount_essc_stage2;
                rdb_appreciation_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mAppreciation = rdb_appreciation_essc_stage2_final.getText().toString().trim();

                            ll_awardamount_spinner_final.setVisibility(View.GONE);
                        }
                    }

                });


                // Not implementable, rejected, not feasible, already implemented and not under
                // this policy all share one reason box, and submit sends its text as the reason
                // value whichever of them is checked.
                rdb_suggestionnotImplementatble_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mReviewStatus = rdb_suggestionnotImplementatble_essc_stage2.getText().toString().trim();
                            if (ll_suggestionimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            tv_suggestionnotimplemntable_esscstage2.setHint(getContext().getResources().getString(R.string.reason_for_not_implementation));
                        }
                    }

                });


                rdb_suggestionisImplemented_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        if (isChecked) {
                            mReviewStatus = rdb_suggestionisImplemented_essc_stage2.getText().toString().trim();

                            if (ll_suggestionnotimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            final_tv_leaderforSuggestion.setHint(getContext().getString(R.string.leader_for_suggestion_stagetwo));

                            final_tv_leaderforSuggestion.requestFocus();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                final_tv_leaderforSuggestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
                            } else {
                                final_tv_leaderforSuggestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                            }
                        }

                    }


                });

                rdb_suggestionrejected_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mReviewStatus = rdb_suggestionrejected_essc_stage2.getText().toString().trim();
                            if (ll_suggestionimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionimplemntatble_esscstage2.setVisibility(View.GONE);

                            }
                            ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            tv_suggestionnotimplemntable_esscstage2.setHint(getContext().getResources().getString(R.string.reason_for_reject));
                        }

                    }


                });


                rdb_suggestionnotfeasible_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mReviewStatus = rdb_suggestionnotfeasible_essc_stage2.getText().toString().trim();
                            if (ll_suggestionimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            tv_suggestionnotimplemntable_esscstage2.setHint(getContext().getResources().getString(R.string.reason_for_reject));
                        }
                    }

                });


                rdb_suggestionalreadyImplemented_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {
                            mReviewStatus = rdb_suggestionalreadyImplemented_essc_stage2.getText().toString().trim();


                            if (ll_suggestionimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            // Here the shared box asks for the other employee's name, but at
                            // submit the text still goes out as the reason value.
                            tv_suggestionnotimplemntable_esscstage2.setHint(getContext().getResources().getString(R.string.name_of_other_employee));
                        }
                    }

                });


                rdb_suggestionnotunderthispolicy_essc_stage2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        if (isChecked) {
                            mReviewStatus = rdb_suggestionnotunderthispolicy_essc_stage2.getText().toString().trim();
                            if (ll_suggestionimplemntatble_esscstage2.getVisibility() == View.VISIBLE) {
                                ll_suggestionimplemntatble_esscstage2.setVisibility(View.GONE);
                            }
                            ll_suggestionnotimplemntatble_esscstage2.setVisibility(View.VISIBLE);
                            tv_suggestionnotimplemntable_esscstage2.setHint(getContext().getResources().getString(R.string.reason_for_not_under_this_policy_covered));
                        }
                    }

                });

            }

            // When the spinner has no item, String.valueOf yields the text "null", which the award
            // checks at submit treat the same as "".
            MaterialSpinner spinner_awardmount_final = spinner_awardmount;
            spinner_awardmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    mAmount = String.valueOf(spinner_awardmount_final.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            MaterialSpinner spinner_final_monthAndYear = spinner_monthAndYear;

            // Stores the picked label, such as "Jan-Y" for year Y; the HODs submit rejects "" and
            // "null". The value stays in the field across dialogs.
            spinner_monthAndYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    mTimelines = String.valueOf(spinner_final_monthAndYear.getSelectedItem());

                    Log.e("times", mTimelines);

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            LinearLayout finalSpinner_tentativetimeline = ll_spinner_tentativetimeline;
            LinearLayout final_ll_calculateSavings1 = ll_calculateSavings;

            // HOD choices are wired only when rdg_hodapproval is visible, which the Waiting for
            // HODs branch ensures.
            if (rdg_hodapproval.getVisibility() == View.VISIBLE) {
                // Implementable hides the reason panel and opens savings, timeline and leader
                // search. It hides Add, so the leader is taken from the box text rather than from
                // the table.
                rdb_suggestionImplementatble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            if (ll_suggestionNotImplementable.getVisibility() == View.VISIBLE) {
                                ll_suggestionNotImplementable.setVisibility(View.GONE);
                            }
                            ll_suggestionImplementatble.setVisibility(View.VISIBLE);
                            tv_Add.setVisibility(View.GONE);
                            tv_selectHOD.setHint(getContext().getString(R.string.leader_for_suggestion));
                            ll_calculateSavings.setVisibility(View.VISIBLE);
                            ll_spinner_tentativetimeline.setVisibility(View.VISIBLE);
                            finalLlSearchAndAddItem.setVisibility(View.VISIBLE);

                            tv_selectHOD.requestFocus();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
                            } else {
                                tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                            }

                        }
                    }
                });

                LinearLayout final_ll_suggestionImplementatble = ll_suggestionImplementatble;
                LinearLayout final_ll_suggestionNotImplementable = ll_suggestionNotImplementable;
                AutoCompleteTextView final_tv_reasonForNotImplementation = tv_reasonForNotImplementation;
                // Not implementable shows the reason box with its hint; submit sends that text as
                // Reason.
                rdb_suggestionnotImplementatble.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            if (final_ll_suggestionImplementatble.getVisibility() == View.VISIBLE) {
                                final_ll_suggestionImplementatble.setVisibility(View.GONE);
                            }
                            final_ll_suggestionNotImplementable.setVisibility(View.VISIBLE);
                            final_tv_reasonForNotImplementation.setHint(getContext().getString(R.string.reason_for_not_implementation));

                        }
                    }
                });

                LinearLayout final_ll_suggestionNotImplementable1 = ll_suggestionNotImplementable;
                LinearLayout final_ll_suggestionImplementatble1 = ll_suggestionImplementatble;
                // Is implemented behaves like implementable but hides the timeline, so submit
                // skips the timeline check for this choice.
                rdb_suggestionisImplemented.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        if (isChecked) {

                            if (final_ll_suggestionNotImplementable1.getVisibility() == View.VISIBLE) {
                                final_ll_suggestionNotImplementable1.setVisibility(View.GONE);
                            }
                            final_ll_suggestionImplementatble1.setVisibility(View.VISIBLE);
                            tv_Add.setVisibility(View.GONE);
                            tv_selectHOD.setHint(getContext().getString(R.string.leader_for_suggestion));
                            final_ll_calculateSavings1.setVisibility(View.VISIBLE);
                            finalSpinner_tentativetimeline.setVisibility(View.GONE);
                            finalLlSearchAndAddItem.setVisibility(View.VISIBLE);
                            tv_selectHOD.requestFocus();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                                tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
                            } else {
                                tv_selectHOD.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                            }


                        }
                    }
                });


                AutoCompleteTextView finaltv_reasonForNotImplementation1 = tv_reasonForNotImplementation;
                LinearLayout finalLl_suggestionNotImplementable = ll_suggestionNotImplementable;
                LinearLayout finalLl_suggestionImplementatble = ll_suggestionImplementatble;
                // Already implemented reuses the reason box with a name hint; submit sends its
                // text as NameOfOtherEmp.
                rdb_suggestionalreadyImplemented.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        if (isChecked) {

                            if (finalLl_suggestionImplementatble.getVisibility() == View.VISIBLE) {
                                finalLl_suggestionImplementatble.setVisibility(View.GONE);
                            }
                            finalLl_suggestionNotImplementable.setVisibility(View.VISIBLE);
                            finaltv_reasonForNotImplementation1.setHint(getContext().getString(R.string.name_of_ither_employee));

                        }
                    }
                });


                AutoCompleteTextView finaltv_reasonForNotImplementation2 = tv_reasonForNotImplementation;
                LinearLayout finalLl_suggestionNotImplementable1 = ll_suggestionNotImplementable;
                LinearLayout finalLl_suggestionImplementatble1 = ll_suggestionImplementatble;
                // Not related to this department reuses the reason box; submit sends its text as
                // FunctionDepartment.
                rdb_suggestionnotrelateddept.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        if (isChecked) {

                            if (finalLl_suggestionImplementatble1.getVisibility() == View.VISIBLE) {
                                finalLl_suggestionImplementatble1.setVisibility(View.GONE);
                            }
                            finalLl_suggestionNotImplementable1.setVisibility(View.VISIBLE);
                            finaltv_reasonForNotImplementation2.setHint(getContext().getString(R.string.suggest_related_dept));

                        }
                    }
                });
            }


            // Cancel only closes the dialog; fields already written by listeners keep their values
            // for the next one.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    alertDialog.dismiss();

                }
            });


            final AutoCompleteTextView final_tv_reasonForNotImplementation2 = tv_reasonForNotImplementation;
            final RadioButton rdb_awardamount_essc_stage2_final = rdb_awardamount_essc_stage2;
            final RadioButton rdb_appreciation_essc_stage2_final1 = rdb_appreciation_essc_stage2;
            // Every failing field gets its error shown in one pass, because each check only clears
            // hodFlag and the send happens at the end of the chosen branch.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // each submit is validated afresh
                    hodFlag = true;

                    if (tv_empComment.getVisibility() == View.VISIBLE) {

                        mComment = tv_empComment.getText().toString().trim();

                        // A comment of spaces only fails, since the text is trimmed before the
                        // check.
                        if (mComment.equals("")) {
                            hodFlag = false;

                            tv_error_empComment.setVisibility(View.VISIBLE);

                        } else if (!mComment.equals("")) {

                            tv_error_empComment.setVisibility(View.GONE);
                        }
                    }


                    // Approve or reject must be chosen whenever that group is shown.
                    if (rdg_approveOrReject.getVisibility() == View.VISIBLE && !rdb_approve.isChecked() && !rdb_Reject.isChecked()) {
                        hodFlag = false;
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_one_option), Toast.LENGTH_SHORT).show();
                    }

                    // Stage-I and Lean submits go out only when the checks above passed.
                    if (event.getmQueryApprovalStatus().equals("Waiting for ESS Coordinator Stage-I")) {

                        // mHODList is "" here; it is reset each time the dialog opens.
                        // isRedirected is "No" unless the forward radio was checked.
                        if (hodFlag) {
                            submitEsuggestionApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), isApproved, mComment, isRedirected, mHODList, mEmployeeCode, event.getmQueryApprovalEmpCode());
                        }


                    } else if (event.getmQueryApprovalStatus().equals("Waiting for Lean")) {

                        // The Lean stage sends the comma list of picked HOD codes; with no picks
                        // it is "", and encodeParam sends an empty HODs value.
                        mHODList = mSelectedEmpCode;

                        if (hodFlag) {
                            submitEsuggestionApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), isApproved, mComment, isRedirected, mHODList, mEmployeeCode, event.getmQueryApprovalEmpCode());
                        }


                    } else if (event.getmQueryApprovalStatus().equals("Waiting for HODs")) {

                        // Each HOD choice validates only its own visible fields, then posts every
                        // HOD field; fields this choice did not touch go out with their current
                        // values, "" at start or whatever an earlier submit stored.
                        if (rdb_suggestionImplementatble.isChecked()) {


                            // Each text check runs only when its box is visible, so a panel hidden
                            // by a later radio change is not validated.
                            if (tv_calculationofsavings.getVisibility() == View.VISIBLE) {
                                if (tv_calculationofsavings.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_calculationofsavings.setVisibility(View.VISIBLE);
                                    tv_error_calculationofsavings.setText(getContext().getResources().getString(R.string.enter_savings_calculation));
                                } else {

                                    // mWorkingOfSaving takes the calculation text and mSaving
                                    // below takes the amount; both are sent exactly as typed, with
                                    // no number parsing.
                                    mWorkingOfSaving = tv_calculationofsavings.getText().toString().trim();
                                    tv_error_calculationofsavings.setVisibility(View.GONE);
                                }
                            }

                            if (tv_totalsavingsinINR.getVisibility() == View.VISIBLE) {
                                if (tv_totalsavingsinINR.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_totalsavingsinINR.setVisibility(View.VISIBLE);
                                    tv_error_totalsavingsinINR.setText(getContext().getResources().getString(R.string.enter_savings_in_inr));
                                } else {

                                    mSaving = tv_totalsavingsinINR.getText().toString().trim();
                                    tv_error_totalsavingsinINR.setVisibility(View.GONE);
                                }
                            }
                            if (tv_activities_to_be_carried_out.getVisibility() == View.VISIBLE) {
                                if (tv_activities_to_be_carried_out.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_activities_to_be_carried_out.setVisibility(View.VISIBLE);
                                    tv_error_activities_to_be_carried_out.setText(getContext().getResources().getString(R.string.enter_activities_to_be_carried_out));
                                } else {

                                    mActivitySuggestion = tv_activities_to_be_carried_out.getText().toString().trim();
                                    tv_error_activities_to_be_carried_out.setVisibility(View.GONE);
                                }
                            }
                            // Registering this listener does not itself set mTimelines; the check
                            // below reads the value the setup listener stored when the user picked
                            // an item.
                            if (ll_spinner_tentativetimeline.getVisibility() == View.VISIBLE) {
                                spinner_monthAndYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                        mTimelines = String.valueOf(spinner_monthAndYear.getSelectedItem());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                                // mTimelines is "" until a pick, or "null" when the spinner
                                // reported no item; either blocks the send.
                                if (mTimelines.equals("") || mTimelines.equals("null")) {
                                    hodFlag = false;
                                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_tentative_date), Toast.LENGTH_SHORT).show();
                                }
                            }

                            if (tv_selectHOD.getVisibility() == View.VISIBLE) {

                                // The leader is whatever text is in the box, typed or picked, not
                                // the table built by Add.
                                mLeader = tv_selectHOD.getText().toString().trim();

                                if (mLeader.equals("")) {
                                    hodFlag = false;
                                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_leader_for_suggestion), Toast.LENGTH_SHORT).show();
                                }

                            }

                            if (hodFlag) {
                                submitHodEsuggestionUrl(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mSaving, mWorkingOfSaving, mActivitySuggestion, mHorizontalSuggestion, mReason, mFunctionDepartment, mTimelines, mNameOfOtherEmp, mLeader, mEmployeeCode);
                            }


                        } else if (rdb_suggestionnotImplementatble.isChecked()) {


                            // Not implementable checks only the shared reason box; its text is
                            // sent as Reason.
                            if (final_tv_reasonForNotImplementation2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_reasonForNotImplementation.setVisibility(View.VISIBLE);
                                tv_error_reasonForNotImplementation.setText(getContext().getResources().getString(R.string.please_give_reason));
                            } else {

                                tv_error_reasonForNotImplementation.setVisibility(View.GONE);
                                mReason = final_tv_reasonForNotImplementation2.getText().toString().trim();
                            }


                            if (hodFlag) {
                                submitHodEsuggestionUrl(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mSaving, mWorkingOfSaving, mActivitySuggestion, mHorizontalSuggestion, mReason, mFunctionDepartment, mTimelines, mNameOfOtherEmp, mLeader, mEmployeeCode);
                            }

                        } else if (rdb_suggestionisImplemented.isChecked()) {

                            // Same checks as implementable, minus the timeline, which this choice
                            // hides.
                            if (tv_calculationofsavings.getVisibility() == View.VISIBLE) {
                                if (tv_calculationofsavings.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_calculationofsavings.setVisibility(View.VISIBLE);
                                    tv_error_calculationofsavings.setText(getContext().getResources().getString(R.string.enter_savings_calculation));
                                } else {

                                    mWorkingOfSaving = tv_calculationofsavings.getText().toString().trim();
                                    tv_error_calculationofsavings.setVisibility(View.GONE);
                                }
                            }

                            if (tv_totalsavingsinINR.getVisibility() == View.VISIBLE) {
                                if (tv_totalsavingsinINR.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_totalsavingsinINR.setVisibility(View.VISIBLE);
                                    tv_error_totalsavingsinINR.setText(getContext().getResources().getString(R.string.enter_savings_in_inr));
                                } else {

                                    mSaving = tv_totalsavingsinINR.getText().toString().trim();
                                    tv_error_totalsavingsinINR.setVisibility(View.GONE);
                                }
                            }
                            if (tv_activities_to_be_carried_out.getVisibility() == View.VISIBLE) {
                                if (tv_activities_to_be_carried_out.getText().toString().trim().equals("")) {
                                    hodFlag = false;

                                    tv_error_activities_to_be_carried_out.setVisibility(View.VISIBLE);
                                    tv_error_activities_to_be_carried_out.setText(getContext().getResources().getString(R.string.enter_activities_to_be_carried_out));
                                } else {

                                    mActivitySuggestion = tv_activities_to_be_carried_out.getText().toString().trim();
                                    tv_error_activities_to_be_carried_out.setVisibility(View.GONE);
                                }
                            }

                            if (tv_selectHOD.getVisibility() == View.VISIBLE) {

                                mLeader = tv_selectHOD.getText().toString().trim();

                                if (mLeader.equals("")) {
                                    hodFlag = false;
                                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_leader_for_suggestion), Toast.LENGTH_SHORT).show();
                                }

                            }

                            if (hodFlag) {
                                submitHodEsuggestionUrl(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mSaving, mWorkingOfSaving, mActivitySuggestion, mHorizontalSuggestion, mReason, mFunctionDepartment, mTimelines, mNameOfOtherEmp, mLeader, mEmployeeCode);
                            }


                        } else if (rdb_suggestionalreadyImplemented.isChecked()) {


                            // Already implemented checks the shared box and sends its text as
                            // NameOfOtherEmp.
                            if (final_tv_reasonForNotImplementation2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_reasonForNotImplementation.setVisibility(View.VISIBLE);
                                tv_error_reasonForNotImplementation.setText(getContext().getResources().getString(R.string.please_give_reason));
                            } else {

                                tv_error_reasonForNotImplementation.setVisibility(View.GONE);
                                mNameOfOtherEmp = final_tv_reasonForNotImplementation2.getText().toString().trim();
                            }


                            if (hodFlag) {
                                submitHodEsuggestionUrl(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mSaving, mWorkingOfSaving, mActivitySuggestion, mHorizontalSuggestion, mReason, mFunctionDepartment, mTimelines, mNameOfOtherEmp, mLeader, mEmployeeCode);
                            }

                        } else if (rdb_suggestionnotrelateddept.isChecked()) {


                            // Not related to this department checks the shared box and sends its
                            // text as FunctionDepartment.
                            if (final_tv_reasonForNotImplementation2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_reasonForNotImplementation.setVisibility(View.VISIBLE);
                                tv_error_reasonForNotImplementation.setText(getContext().getResources().getString(R.string.please_give_reason));
                            } else {

                                tv_error_reasonForNotImplementation.setVisibility(View.GONE);
                                mFunctionDepartment = final_tv_reasonForNotImplementation2.getText().toString().trim();
                            }

                            if (hodFlag) {
                                submitHodEsuggestionUrl(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mSaving, mWorkingOfSaving, mActivitySuggestion, mHorizontalSuggestion, mReason, mFunctionDepartment, mTimelines, mNameOfOtherEmp, mLeader, mEmployeeCode);
                            }

                        }
                    } else if (event.getmQueryApprovalStatus().equals("Waiting for Review Meeting")) {

                        // Implementable and is-implemented need a recognition choice, a committee
                        // comment, a review status, an amount when award is chosen, and a leader;
                        // the other four need the committee comment and the reason box.
                        if (rdb_suggestionImplementatble_essc_stage2.isChecked()) {


                            // Example: award checked with amount "" gives mAppreciation the award
                            // label here, and the amount check further down then clears hodFlag.
                            if (!rdb_awardamount_essc_stage2_final.isChecked() && !rdb_appreciation_essc_stage2_final1.isChecked()) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_one_option), Toast.LENGTH_SHORT).show();

                            } else if (rdb_appreciation_essc_stage2_final1.isChecked()) {
                                mAppreciation = rdb_appreciation_essc_stage2_final1.getText().toString();
                            } else if (rdb_awardamount_essc_stage2_final.isChecked()) {
                                mAppreciation = rdb_awardamount_essc_stage2_final.getText().toString();
                            }


                            // A committee comment is required for every stage-two choice; it goes
                            // out as OverallComment.
                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }


                            // mReviewStatus is set by the radio listeners and is not reset between
                            // dialogs, so a value left from an earlier dialog also passes this
                            // check.
                            if (mReviewStatus.equals("")) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_one_option_about_suggestion), Toast.LENGTH_SHORT).show();
                            }


                            // As with the timeline, this registration does not refresh mAmount;
                            // the check below uses the value stored by the listener wired during
                            // setup.
                            MaterialSpinner spinner_final_awardmount = spinner_awardmount;
                            spinner_awardmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    mAmount = String.valueOf(spinner_final_awardmount.getSelectedItem());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // The amount is checked only when award is the chosen recognition;
                            // appreciation sends whatever mAmount holds.
                            if (rdb_awardamount_essc_stage2_final.isChecked() && (mAmount.equals("") || mAmount.equals("null"))) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                            }


                            // An empty or whitespace-only box fails here.
                            if (tv_leaderforSuggestion.getText().toString().trim().equals("")) {
                                hodFlag = false;
                                tv_error_leaderforSuggestion.setVisibility(View.VISIBLE);


                            } else {

                                mReviewLeader = tv_leaderforSuggestion.getText().toString().trim();

                                tv_error_leaderforSuggestion.setVisibility(View.GONE);


                            }


                            if (hodFlag) {
                                // mReason and mReviewLeader are sent as well; values this branch
                                // did not set go out as they stand.
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }
                        } else if (rdb_suggestionnotImplementatble_essc_stage2.isChecked()) {


                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }

                            // The reason box text goes out as reason; an empty or blank box blocks
                            // the send.
                            if (tv_suggestionnotimplemntable_esscstage2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.VISIBLE);
                                tv_error_suggestionnotimplemntable_esscstage2.setText(getContext().getResources().getString(R.string.please_enter_reason));

                            } else {


                                mReason = tv_suggestionnotimplemntable_esscstage2.getText().toString().trim();
                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.GONE);
                            }
                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        } else if (rdb_suggestionisImplemented_essc_stage2.isChecked()) {


                            // Same rules as the implementable branch; only the ReviewStatus label
                            // sent differs.
                            if (!rdb_awardamount_essc_stage2_final.isChecked() && !rdb_appreciation_essc_stage2_final1.isChecked()) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_one_option), Toast.LENGTH_SHORT).show();

                            } else if (rdb_appreciation_essc_stage2_final1.isChecked()) {
                                mAppreciation = rdb_appreciation_essc_stage2_final1.getText().toString();
                            } else if (rdb_awardamount_essc_stage2_final.isChecked()) {
                                mAppreciation = rdb_awardamount_essc_stage2_final.getText().toString();
                            }


                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }


                            if (mReviewStatus.equals("")) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_one_option_about_suggestion), Toast.LENGTH_SHORT).show();
                            }


                            MaterialSpinner spinner_final_awardmount = spinner_awardmount;
                            spinner_awardmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                                    mAmount = String.valueOf(spinner_final_awardmount.getSelectedItem());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            if (rdb_awardamount_essc_stage2_final.isChecked() && (mAmount.equals("") || mAmount.equals("null"))) {
                                hodFlag = false;
                                Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_select_amount), Toast.LENGTH_SHORT).show();
                            }


                            if (tv_leaderforSuggestion.getText().toString().trim().equals("")) {
                                hodFlag = false;
                                tv_error_leaderforSuggestion.setVisibility(View.VISIBLE);


                            } else {

                                mReviewLeader = tv_leaderforSuggestion.getText().toString().trim();

                                tv_error_leaderforSuggestion.setVisibility(View.GONE);


                            }


                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        } else if (rdb_suggestionrejected_essc_stage2.isChecked()) {


                            // Rejected uses the same comment and reason checks as not
                            // implementable; only the ReviewStatus label sent differs.
                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }

                            if (tv_suggestionnotimplemntable_esscstage2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.VISIBLE);
                                tv_error_suggestionnotimplemntable_esscstage2.setText(getContext().getResources().getString(R.string.please_enter_reason));

                            } else {


                                mReason = tv_suggestionnotimplemntable_esscstage2.getText().toString().trim();
                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.GONE);
                            }
                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        } else if (rdb_suggestionnotfeasible_essc_stage2.isChecked()) {


                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }

                            if (tv_suggestionnotimplemntable_esscstage2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.VISIBLE);
                                tv_error_suggestionnotimplemntable_esscstage2.setText(getContext().getResources().getString(R.string.please_enter_reason));

                            } else {


                                mReason = tv_suggestionnotimplemntable_esscstage2.getText().toString().trim();
                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.GONE);
                            }
                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        } else if (rdb_suggestionalreadyImplemented_essc_stage2.isChecked()) {


                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }

                            if (tv_suggestionnotimplemntable_esscstage2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.VISIBLE);
                                // This choice asks for the other employee's name, but the text is
                                // still sent as reason.
                                tv_error_suggestionnotimplemntable_esscstage2.setText(getContext().getResources().getString(R.string.please_enter_other_employee_name));

                            } else {


                                mReason = tv_suggestionnotimplemntable_esscstage2.getText().toString().trim();
                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.GONE);
                            }
                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        } else if (rdb_suggestionnotunderthispolicy_essc_stage2.isChecked()) {


                            if (tv_comment_by_commitee.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_comment_by_commitee.setVisibility(View.VISIBLE);
                                tv_error_comment_by_commitee.setText(getContext().getResources().getString(R.string.please_enter_comment));

                            } else {


                                tv_error_comment_by_commitee.setVisibility(View.GONE);
                                mOverallComment = tv_comment_by_commitee.getText().toString().trim();
                            }

                            if (tv_suggestionnotimplemntable_esscstage2.getText().toString().trim().equals("")) {
                                hodFlag = false;

                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.VISIBLE);
                                tv_error_suggestionnotimplemntable_esscstage2.setText(getContext().getResources().getString(R.string.please_enter_reason));

                            } else {


                                mReason = tv_suggestionnotimplemntable_esscstage2.getText().toString().trim();
                                tv_error_suggestionnotimplemntable_esscstage2.setVisibility(View.GONE);
                            }
                            if (hodFlag) {
                                submitStagetwoApproval(event.getmQueryApprovalReqId(), event.getmQueryApprovalStatus(), mOverallComment, mReviewStatus, mReviewLeader, mReason, mAppreciation, mAmount, mEmployeeCode);
                            }

                        }


                    }


                }
            });


        } catch (Exception e) {
            // Any exception while wiring ends up here; the listeners attached before it stay in
            // place.
            e.printStackTrace();

        }

        // Created and shown after the try, so the dialog appears even when the wiring above threw
        // partway through.
        alertDialog = dialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Posts the committee decision to UpdateReviewMeeting with every value percent-encoded into
     * the query string. A progress dialog that cannot be cancelled covers the screen until a
     * callback or the offline branch closes it. Success is judged by the Message text alone: three
     * known texts close the approval dialog and reload the list, and anything else leaves the
     * approval dialog open and shows the error message.
     */
    private void submitStagetwoApproval(String RequestId, String Status, String OverallComment, String ReviewStatus, String ReviewLeader, String Reason, String Appreciation, String Amount, String Empcode) {

        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();

        // Connectivity is checked after the progress dialog is shown, so the offline branch at the
        // end must dismiss it itself.
        if (Internet.isConnectingToInternet(getActivity())) {

            // All decision data reaches the server through this URL; a null argument is sent as
            // the text "null" and an empty one as an empty value.
            mESuggestionUrl = "https://hr-portal.example:8051/api/AskHRAPI/UpdateReviewMeeting?RequestId=" + encodeParam(RequestId) + "&Status=" + encodeParam(Status) + "&OverallComment=" + encodeParam(OverallComment) + "&ReviewStatus=" + encodeParam(ReviewStatus) + "&ReviewLeader=" + encodeParam(ReviewLeader) + "&reason=" + encodeParam(Reason) + "&Appreciation=" + encodeParam(Appreciation) + "&Amount=" + encodeParam(Amount) + "&empcode=" + encodeParam(Empcode);


            mESuggestionUrl = mESuggestionUrl.replace(" ", "%20");

            Log.e("SENDINGURL", mESuggestionUrl);

            // POST with an empty body; both listeners run on the main thread.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, mESuggestionUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("jso", String.valueOf(jsonObject));
                        // status must be present, or getString throws into the catch below, but
                        // only Message decides success.
                        String status = jsonObject.getString("status");

                        String message = jsonObject.getString("Message");

                        // Any of these three Message texts counts as success: each closes both
                        // dialogs and reloads the list, and the reload opens its own progress
                        // dialog in nDialog.
                        if (message.equals("Request update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else if (message.equals("Request submit successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else if (message.equals("HOD update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else {
                            // Unknown Message: the approval dialog stays open so the user can
                            // change entries and submit again.
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }

                    } catch (JSONException j) {

                        // An unreadable reply counts as failure and leaves the approval dialog
                        // open.
                        j.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), ">Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();
                    }

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Error types that match none of the branches below, such as a plain
                    // VolleyError, only close the progress dialog.
                    Log.e("ERRORRESPONSE", String.valueOf(error));

                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }

                    // NoConnectionError is a subclass of NetworkError in Volley, so this test has
                    // to stay ahead of the NetworkError branch below.
                    // Timeout and no-connection errors are not resent, since the server may
                    // already have applied the decision; the approval dialog stays open.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        // The user can submit again from the approval dialog.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));

                    } else if (error instanceof AuthFailureError) {

                        // A rejected token restarts the app flow at SplashActivity in a new task;
                        // no message is shown.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else if (error instanceof ServerError) {

                        // Server error: the approval dialog stays open and both a message dialog
                        // and a toast are shown.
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
                    // The decision is not in the body; this empty map leaves the POST body empty.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    // Same raw token header as the list load.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // No retry policy is set here, unlike the list load, so Volley's default policy
            // applies.
            App.getInstance().addToRequestQueue(stringRequest);

        } else {

            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }

            // Offline: nothing is sent and the approval dialog stays open for another try.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Posts an HOD decision to UpdateHOD; the status text goes out as HODStatus and each HOD field
     * under its own key. Callbacks follow submitStagetwoApproval: three success texts close the
     * approval dialog and reload the list, and anything else keeps it open.
     */
    private void submitHodEsuggestionUrl(String RequestId, String Status, String Saving, String WorkingOfSaving, String ActivitySuggestion, String HorizontalSuggestion, String Reason, String FunctionDepartment, String Timelines, String NameOfOtherEmp, String Leader, String Empcode) {
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {

            // Example: Saving "12 500" and Timelines "Jan-Y" go out as Saving=12%20500 and
            // Timelines=Jan-Y, because Uri.encode leaves hyphens unencoded.
            mESuggestionUrl = "https://hr-portal.example:8051/api/AskHRAPI/UpdateHOD?RequestId=" + encodeParam(RequestId) + "&HODStatus=" + encodeParam(Status) + "&Saving=" + encodeParam(Saving) + "&WorkingOfSaving=" + encodeParam(WorkingOfSaving) +
                    "&ActivitySuggestion=" + encodeParam(ActivitySuggestion) + "&HorizontalSuggestion=" + encodeParam(HorizontalSuggestion) + "&Reason=" + encodeParam(Reason) +
                    "&FunctionDepartment=" + encodeParam(FunctionDepartment) + "&Timelines=" + encodeParam(Timelines) + "&NameOfOtherEmp=" + encodeParam(NameOfOtherEmp) + "&Leader=" + encodeParam(Leader) + "&empcode=" + encodeParam(Empcode);


            mESuggestionUrl = mESuggestionUrl.replace(" ", "%20");

            Log.e("SENDINGURL", mESuggestionUrl);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, mESuggestionUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("jso", String.valueOf(jsonObject));
                        String status = jsonObject.getString("status");

                        String message = jsonObject.getString("Message");

                        // Success needs one of three exact Message texts; the status value is read
                        // but not compared.
                        if (message.equals("Request update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else if (message.equals("Request submit successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else if (message.equals("HOD update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else {
                            // Unknown Message: the approval dialog stays open with the user's
                            // entries intact.
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }

                    } catch (JSONException j) {

                        // An unreadable reply counts as failure; the approval dialog stays open.
                        j.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), ">Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();
                    }

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("ERRORRESPONSE", String.valueOf(error));


                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }

                    // Both kinds show only the connection message dialog; the NetworkError branch
                    // below adds a toast for other network failures.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));

                    } else if (error instanceof AuthFailureError) {

                        // A rejected token restarts at SplashActivity in a new task, with no
                        // message.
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
                    // Empty body; every HOD field is in the query string.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // Added to the shared queue; the result arrives in the listeners above on the main
            // thread.
            App.getInstance().addToRequestQueue(stringRequest);

        } else {

            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }

            // Offline: nothing is sent, and the approval dialog keeps the user's entries.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Linear scan comparing each entry's getmStationaryType with the given code by equals; an
     * empty list gives false. Example: entries with codes 101 and 205 and a query of "205" return
     * true on the second step.
     */
    private boolean contains(List<RequestStationaryItemPojo> list, String stationaryType) {

        Iterator<RequestStationaryItemPojo> iterator = list.iterator();

        while (iterator.hasNext()) {
            RequestStationaryItemPojo itemDetail = iterator.next();
            if (itemDetail.getmStationaryType().equals(stationaryType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns any value into text with String.valueOf, then percent-encodes it with Uri.encode.
     * Examples: null becomes "null", true becomes "true", and "A,B C" becomes "A%2CB%20C";
     * letters, digits and _-!.~'()* pass through unchanged.
     */
    private static String encodeParam(Object value) {
        return Uri.encode(String.valueOf(value));
    }


    /**
     * One suggestions adapter shared by the HOD and leader boxes; makeApiCall always fills
     * whichever adapter this field holds when the reply arrives.
     */
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Debounce handler, reassigned by whichever search block runs last in the current dialog.
     */
    private Handler handler;
    /**
     * Message code for the debounce; only this what value triggers a lookup.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    /**
     * Typing pause in milliseconds before a lookup starts.
     */
    private static final long AUTO_COMPLETE_DELAY = 300;

    /**
     * Sent as IsRedirect; reset to "No" on each dialog open and flipped by the forward radio.
     */
    private String isRedirected = "No";
    private String mSelectedEmpName = "";
    private String mEmpName = "";
    private String mSelectedEmpDetails = "";
    private String mEmpCode = "";
    private String mFinalEmpCode = "";
    /**
     * Comma-joined codes from every pick since the dialog opened, duplicates kept.
     */
    private String mSelectedEmpCode = "";
    /**
     * Form values filled at submit from the HOD and stage-two boxes. They start as "" and are not
     * cleared between dialogs, so a submit sends the latest value any earlier submit stored for
     * fields its own branch does not set.
     */
    private String mSaving = "";
    private String mWorkingOfSaving = "";
    private String mActivitySuggestion = "";
    private String mHorizontalSuggestion = "";
    private String mReason = "";
    private String mFunctionDepartment = "";
    private String mTimelines = "";
    private String mNameOfOtherEmp = "";
    private String mLeader = "";
    private String mOverallComment = "";
    private String mReviewStatus = "";
    private String mReviewLeader = "";
    private String mReasonStage2 = "";
    private String mAppreciation = "";
    /**
     * Selected award amount as text. "" blocks the implementable and is-implemented stage-two
     * submits when the award is chosen.
     */
    private String mAmount = "";
    /**
     * Validation result of the current submit; reset to true at the start of each click and
     * cleared by any failing check.
     */
    private boolean hodFlag = true;
    private List<RequestStationaryItemPojo> itemPojoArrayList;
    private ArrayList<String> mSelectedEmpList;
    /**
     * Twelve timeline labels, each combined with thisYear in the HODs branch.
     */
    static final String[] Months = {
            "Jan", "Feb", "March",
            "April", "May", "June",
            "July", "Aug", "Sept", "Oct",
            "Nov", "Dec"};


    /**
     * Year taken when the dialog last opened.
     */
    int thisYear;


    /**
     * Fetches employee suggestions for the typed text through ApiCall and replaces the shared
     * adapter's data. The reply must be a JSON array of objects with EmpCode and DisplayName; rows
     * missing either key are skipped, and a reply that is not an array gives an empty list. Errors
     * other than AuthFailureError are ignored, leaving the current suggestions in place.
     */
    private void makeApiCall(String text) {
        ApiCall.make(getContext(), text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fresh list per reply, so the adapter's earlier suggestions are replaced, not
                // extended.
                List<SearchListPojo> stringList = new ArrayList<>();
                try {
                    JSONArray jr = new JSONArray(response);
                    if (!jr.equals(null) && jr.length() > 0) {

                        int size = jr.length();
                        for (int i = 0; i < size; i++) {
                            try {

                                SearchListPojo mSearchListPojo = new SearchListPojo();

                                JSONObject jo = jr.getJSONObject(i);
                                String mEmpCode = jo.getString("EmpCode");
                                String mEmpName = jo.getString("DisplayName");

                                mSearchListPojo.setmEmployeeId(jo.getString("EmpCode"));
                                mSearchListPojo.setmEmployeeName(jo.getString("DisplayName"));

                                stringList.add(mSearchListPojo);

                            }

                            catch (JSONException pj) {

                                pj.printStackTrace();
                            }

                        }
                    }

                } catch (Exception exception) {

                    exception.printStackTrace();
                }

                // Runs even after a parse failure, with whatever rows were collected before it, so
                // an unreadable reply clears the drop-down.
                autoSuggestAdapter.setData(stringList);
                autoSuggestAdapter.notifyDataSetChanged();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A rejected token restarts at SplashActivity; other failures show nothing.
                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                }
            }
        });

    }


    /**
     * Posts a Stage-I or Lean decision to UpdateeSuggestion: the approve flag, the comment, the
     * redirect flag, comma-joined HOD codes, and both the approver's and the requester's codes.
     * Only two Message texts count as success here, not the HOD update text that the other two
     * submit methods also accept.
     */
    private void submitEsuggestionApproval(String RequestId, String Status, Boolean Approve, String Comment, String IsRedirect, String HODs, String Empcode, String RequestEmpcode) {
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {

            // Example: Approve false, IsRedirect "Yes" and HODs "101,205" go out as Approve=false,
            // IsRedirect=Yes and HODs=101%2C205.
            mESuggestionUrl = "https://hr-portal.example:8051/api/AskHRAPI/UpdateeSuggestion?RequestId=" + encodeParam(RequestId) + "&Status=" + encodeParam(Status) + "&Approve=" + encodeParam(Approve) + "&Comment=" + encodeParam(Comment) +
                    "&IsRedirect=" + encodeParam(IsRedirect) + "&HODs=" + encodeParam(HODs) + "&empcode=" + encodeParam(Empcode) + "&requestempcode=" + encodeParam(RequestEmpcode);


            mESuggestionUrl = mESuggestionUrl.replace(" ", "%20");

            Log.e("SENDINGURL", mESuggestionUrl);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, mESuggestionUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("jso", String.valueOf(jsonObject));
                        String status = jsonObject.getString("status");

                        String message = jsonObject.getString("Message");

                        // Either success text closes both dialogs and reloads the list, which
                        // drops the decided request if the server no longer returns it.
                        if (message.equals("Request update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else if (message.equals("Request submit successfully")) {

                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }

                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }

                            getApprovalList();
                        } else {
                            // Unknown Message: the approval dialog stays open for another attempt.
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }

                    } catch (JSONException j) {

                        // An unreadable reply counts as failure and keeps the approval dialog
                        // open.
                        j.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), ">Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();
                    }

                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.e("ERRORRESPONSE", String.valueOf(error));

                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }

                    // NoConnectionError has to be tested before NetworkError, which it extends.
                    // Neither it nor TimeoutError resends the decision; the user can submit again.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));

                    } else if (error instanceof AuthFailureError) {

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
                    // Empty body; the decision is carried in the URL.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // Added to the shared queue with Volley's default retry policy.
            App.getInstance().addToRequestQueue(stringRequest);

        } else {

            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }

            // Offline: nothing is sent and the approval dialog stays open.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRefresh() {

        if (Internet.isConnectingToInternet(getContext())) {

            getApprovalList();
        }

        swipeRefreshLayout.setRefreshing(false);
    }



    /**
     * Shows a MessageDialogFragment with this fragment as its listener, so its positive button
     * comes back to onDialogPositiveClick. It needs an attached activity for getActivity's
     * fragment manager; the title and tag are the same for every message.
     */
    private void showMessageDialog(String Message) {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        MessageDialogFragment alertDialog = MessageDialogFragment.newInstance("Scan Results", Message, this);
        alertDialog.show(fm, "scan_results");

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The only handled button just closes the message dialog; nothing else changes.
        dialog.dismiss();
    }

    /**
     * Downloads one attachment into a "My Portal" folder under the public Downloads directory
     * while a horizontal progress dialog shows the percentage, then hands the saved name and a
     * result message to utils.viewFile. Only the first URL argument is used.
     */
    private class DownloadUploadedFile extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog;
        private boolean isDownloaded;
        private String fileName;
        private String folder;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute closes it.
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
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length; the bytes come from a
                // second stream that url.openStream opens on the same URL.
                URLConnection connection = url.openConnection();
                connection.connect();

                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(), 8192);
                // The timestamp prefix keeps repeated downloads of one attachment from overwriting
                // each other, unless two start within the same second.
                String timeStamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                // The name is the URL's last segment as sent, so encoded characters stay: a URL
                // ending in "a%20b.pdf" is saved as the timestamp, an underscore and "a%20b.pdf".
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                fileName = timeStamp + "_" + fileName;
                folder = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";

                //create folder if not exists
                File directory = new File(folder);
                // If the folder cannot be created, the FileOutputStream below throws and the catch
                // returns the failure text.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream
                output = new FileOutputStream(folder + fileName);


                // A 1 KB copy buffer read from the 8 KB buffered input.
                byte data[] = new byte[1024];

                long total = 0;

                // Percentage is bytes so far times 100 over the reported length: for a 2048-byte
                // file the first 1024-byte read publishes 50 and the second publishes 100.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // This text is both the toast and the message handed to viewFile.
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e));
                // Any failure, network or file, becomes this fixed text; the streams are still
                // closed in finally.
                return "Something went wrong";
            } finally {
                // Runs after the explicit closes on success and is the only close on failure.
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
            }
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
         * **/
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();
            // Called after the progress dialog is closed, with the saved name and whichever result
            // text doInBackground returned.
            utils.viewFile(ESuggestionApprovalFragment.this, fileName, message);
            // Long toast with the saved path or the failure text.
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

    }
}
