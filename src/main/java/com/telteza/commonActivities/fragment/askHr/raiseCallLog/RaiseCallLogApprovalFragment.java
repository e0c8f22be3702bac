/*
 * Lists the call-log requests for the employee code passed in the arguments, and lets the user
 * record an HR or IT decision on one of them. onViewCreated reads the bundle, wires the
 * RecyclerView to ApprovalAdapter over the shared approvalList, and calls getApprovalList. That
 * method GETs the list through the app's Volley queue, with the token as the Authorization header,
 * and refills approvalList from the JSON reply. When the adapter reports a chosen item,
 * onApproveSelected opens a dialog whose radio buttons set three choice flags; submit packs them
 * with the typed comment into an OntheSpotPojo that ApproveRequest POSTs, and a success reloads
 * the list. Attachments listed in that dialog are fetched by DownloadUploadedFile into the
 * Downloads folder; the load and the submit share the nDialog progress field, and readBundle must
 * run before the first load because the list URL uses mEmployeeCode.
 */
package com.telteza.commonActivities.fragment.askHr.raiseCallLog;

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
import com.telteza.commonActivities.pojo.OntheSpotPojo;
import com.telteza.commonActivities.pojo.WishesPojo;
import com.google.android.material.textfield.TextInputLayout;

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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for three callers: the adapter calls onApproveSelected when an item is
 * chosen, the swipe layout calls onRefresh on a pull, and MessageDialogFragment calls
 * onDialogPositiveClick when its button is pressed.
 */
public class RaiseCallLogApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener, SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {

    /**
     * Read from the action bar and written straight back, so the title shown by the hosting
     * activity is kept unchanged.
     */
    private String mTitle;
    /**
     * mEmployeeCode goes into the list URL and is sent as the acting user's code on submit;
     * mComment holds the trimmed, filtered dialog text captured at each submit click.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mComment;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    /**
     * Filled from the arguments bundle; mListUrl is rebuilt on every load, so it only reflects the
     * most recent request.
     */
    private String mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber, mListUrl;

    private String mCategoryType;

    /**
     * Starts empty and is replaced by the "userToken" bundle value; both requests send it
     * unchanged as the Authorization header.
     */
    private String mToken = "";

    /**
     * Used as the log tag for download progress lines.
     */
    private static final String TAG = RaiseCallLogApprovalFragment.class.getSimpleName();

    /**
     * url keeps the last update URL built by ApproveRequest.
     */
    private String url, mbdayUrl;
    private RecyclerView approvalListRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ApprovalAdapter approvalAdapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place; the
     * adapter only redraws after notifyDataSetChanged.
     */
    private List<WishesPojo> approvalList;
    /**
     * Shared by the list load and the submit; each of them stores a new dialog here, and every
     * handler dismisses whatever this field holds when it runs.
     */
    private ProgressDialog nDialog;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    /**
     * The latest request dialog; the cancel button and a successful submit both dismiss it through
     * this field.
     */
    private AlertDialog alertDialog;

    /**
     * Written by the radio button listeners and read when submit is clicked; onApproveSelected
     * clears all three each time a dialog opens.
     */
    private Boolean isResolved = false;
    private Boolean isForwarded = false;
    private Boolean isNotFeasible = false;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so arguments
     * must come through newInstance rather than constructor parameters.
     */
    public RaiseCallLogApprovalFragment() {
    }

    /**
     * The bundle keys expected here are the ones readBundle looks up, such as "emp_id" and
     * "userToken".
     */
    public static RaiseCallLogApprovalFragment newInstance(Bundle args) {
        RaiseCallLogApprovalFragment fragment = new RaiseCallLogApprovalFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The inflated layout must hold the swipe layout, recycler view and no-data panel that
     * onViewCreated looks up by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_ireferlist, container, false);
        return rootView;
    }

    /**
     * Order matters here: readBundle fills mEmployeeCode and mToken before any load, and the
     * adapter and views exist before the response handlers touch them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting ToolBar
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Read Data from Bundle
        readBundle(getArguments());
        // Swipe Refresh Layout
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Recycler View
        approvalListRecyclerView = view.findViewById(R.id.recycler_view);
        // Linearlayout
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        // TxtView
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);
        // Adapter
        approvalList = new ArrayList<>();
        // The adapter receives the very list that getApprovalList clears and refills, plus this
        // fragment as its selection listener.
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, "Call Log", this);
        RecyclerView.LayoutManager approvalListLayoutManager = new LinearLayoutManager(getActivity());
        approvalListRecyclerView.setLayoutManager(approvalListLayoutManager);
        approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds the shared divider decoration between rows.
        approvalListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        approvalListRecyclerView.setAdapter(approvalAdapter);
        // The first load starts here and shows its progress dialog; until a non-empty response
        // arrives, the list stays hidden and the no-request text is shown.
        getApprovalList();
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        // Placeholder text that stays until the response handler replaces it with the no-data or
        // error message, or hides the panel.
        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));
        /*Swipe to Refresh And Search Implementation*/
        swipeRefreshLayout.setOnRefreshListener(this);
        // The colour of the pull-to-refresh spinner.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // showing refresh animation before making http call
        /*
         * Showing Swipe Refresh animation on activity create As animation don't start on onCreate,
         * so use post is a workaround for this issue*/
        if (Internet.isConnectingToInternet(getContext())) {
            // Posting defers the work until the view is attached, so setRefreshing takes effect;
            // when online, this runs a second load, and its getApprovalList call dismisses the
            // first load's progress dialog before showing its own.
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is stopped by the response or error handlers of the load
                            // started on the next line.
                            swipeRefreshLayout.setRefreshing(true);
                            getApprovalList();
                        }
                    }
            );
        }

    }

    // --------- Read Data from Bundle -----------
    private void readBundle(Bundle bundle) {
        // With no bundle, every field stays null except mToken, which keeps its empty default.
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
            // Sent as-is in the Authorization header of both the list request and the update
            // request.
            mToken = bundle.getString("userToken");
        }
    }


    // ----------- Approval List -------------------

    private void getApprovalList() {
        // Each call closes the previous dialog and stores a new one in nDialog.
        if (nDialog != null) nDialog.dismiss();
        // Cancelable, so the user can close the dialog with back; the Volley request keeps running
        // and its handlers still update the views.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();
        // The employee code is appended without encoding; the next line only turns spaces into
        // %20, so a code such as "AB 12" becomes "AB%2012".
        mListUrl = "https://hr-portal.example:8051/api/AskHRAPI/GetCallLoglist?empcode=" + mEmployeeCode;
        mListUrl = mListUrl.replace(" ", "%20");
        Log.e("CALL LOG STATUS url", mListUrl);
        // Volley delivers both listeners on the main thread, which lets them touch views and
        // nDialog directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("RAISE CALLRESPONSE", response);
                            // The reply must be a JSON object with "status" and "Message" keys; a
                            // missing key throws JSONException, which lands in the outer catch and
                            // shows the error text.
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("Message");

                            // Only status "Success" together with message "GetCallLogList" changes
                            // anything; any other pair falls through without touching the list or
                            // the views.
                            if (status.equals("Success")) {
                                if (message.equals("GetCallLogList")) {
                                    JSONArray callLogArray = jsonObj.getJSONArray("CallLogList");
                                    // Cleared before the emptiness check, so entries from an
                                    // earlier load are never duplicated and an empty reply empties
                                    // the data.
                                    approvalList.clear();
                                    // An empty array switches to the no-data panel and closes both
                                    // progress indicators.
                                    if (callLogArray.equals(null) || callLogArray.length() <= 0) {
                                        if (nDialog != null && nDialog.isShowing()) {
                                            nDialog.dismiss();
                                        }
                                        swipeRefreshLayout.setRefreshing(false);
                                        approvalListRecyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(R.string.no_datafound);
                                    } else {
                                        // The visibility is swapped only when the list is hidden,
                                        // so a reload while it is already visible leaves it alone.
                                        if (approvalListRecyclerView.getVisibility() == View.GONE) {
                                            ll_datanotfound.setVisibility(View.GONE);
                                            approvalListRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        // Each array element becomes one WishesPojo. A
                                        // JSONException in one element skips that element and
                                        // shows the error panel, but the loop goes on with the
                                        // rest, and the list stays hidden for that load.
                                        for (int i = 0; i < callLogArray.length(); i++) {

                                            try {
                                                // Dismisses inside the loop; only the first pass
                                                // finds the dialog showing.
                                                if (nDialog != null && nDialog.isShowing()) {
                                                    nDialog.dismiss();
                                                }
                                                // A fresh object per element, so no values leak from
                                                // one row into the next.
                                                WishesPojo wishesPojo = new WishesPojo();
                                                JSONObject callLogJsonObject = callLogArray.getJSONObject(i);

                                                // getString throws when a key is absent, so every
                                                // key read here is required in each element; a
                                                // missing one drops that element through the catch
                                                // below.
                                                wishesPojo.setmQueryApprovalReqId(callLogJsonObject.getString("ReqNo"));
                                                wishesPojo.setmQueryApprovalEmpCode(callLogJsonObject.getString("EmpCode"));
                                                wishesPojo.setmQueryApprovalEmpName(callLogJsonObject.getString("EmpName"));
                                                wishesPojo.setmQueryApprovalGrade(callLogJsonObject.getString("Grade"));
                                                wishesPojo.setmQueryApprovalDesignation(callLogJsonObject.getString("Designation"));
                                                wishesPojo.setmQueryApprovalMobNo(callLogJsonObject.getString("MobileNo"));
                                                wishesPojo.setmQueryApprovalExtnNo(callLogJsonObject.getString("ExtNo"));
                                                wishesPojo.setmQueryApprovalUnit(callLogJsonObject.getString("Unit"));
                                                wishesPojo.setmQueryApprovalPlant(callLogJsonObject.getString("Plant"));
                                                wishesPojo.setmQueryApprovalDepartment(callLogJsonObject.getString("Department"));
                                                wishesPojo.setmQueryApprovalRequestlettertype(callLogJsonObject.getString("Requestlettertype"));
                                                wishesPojo.setmQueryApprovalReasonforrequest(callLogJsonObject.getString("Reasonforrequest"));
                                                wishesPojo.setmQueryApprovalPendingFor(callLogJsonObject.getString("PendingFor"));
                                                wishesPojo.setmQueryApprovalStatus(callLogJsonObject.getString("Status"));
                                                wishesPojo.setmQueryApprovalServiceNo(callLogJsonObject.getString("ServiceNo"));
                                                wishesPojo.setmQueryApprovalTotalDays(callLogJsonObject.getString("TotalDays"));
                                                wishesPojo.setmQueryApprovalDaysToServe(callLogJsonObject.getString("DaysToServe"));
                                                wishesPojo.setmQueryApprovalFeedback(callLogJsonObject.getString("Feedback"));
                                                wishesPojo.setmQueryApprovalComment1(callLogJsonObject.getString("Comment1"));
                                                wishesPojo.setmQueryApprovalRequestDate(callLogJsonObject.getString("RequestDate"));
                                                wishesPojo.setmQueryApprovalCompleteDate(callLogJsonObject.getString("CompleteDate"));
                                                wishesPojo.setmQueryApprovalRequestType(callLogJsonObject.getString("RequestType"));
                                                wishesPojo.setmQueryApprovalSelectType(callLogJsonObject.getString("SelectType"));
                                                wishesPojo.setmQueryApprovalAttendanceType(callLogJsonObject.getString("AttendanceType"));
                                                wishesPojo.setmQueryApprovalSubType(callLogJsonObject.getString("SubType"));
                                                wishesPojo.setmQueryApprovalPayrollType(callLogJsonObject.getString("PayrollType"));
                                                wishesPojo.setmQueryApprovalAdministrationType(callLogJsonObject.getString("AdministrationType"));
                                                wishesPojo.setmQueryApprovalRetiralsBenefitsType(callLogJsonObject.getString("RetiralsBenefitsType"));
                                                wishesPojo.setmQueryApprovalRequester(callLogJsonObject.getString("Requester"));
                                                wishesPojo.setmQueryApprovalLeadTime(callLogJsonObject.getString("LeadTime"));
                                                wishesPojo.setmQueryApprovalResolution(callLogJsonObject.getString("Resolution"));
                                                wishesPojo.setmQueryApprovalloginEmpCode(callLogJsonObject.getString("loginEmpCode"));

                                                // Fields specific to call logs, shown in the dialog
                                                // as the issue and used for attachments.
                                                wishesPojo.setmCallLogNameOfApplication(callLogJsonObject.getString("NameOfApplication"));
                                                wishesPojo.setmCallLogIssue(callLogJsonObject.getString("Issue"));
                                                wishesPojo.setmCallLogScreenshot(callLogJsonObject.getString("ScreenShot"));

                                                // Both HR and IT flags are stored so a later submit
                                                // can send back unchanged whichever side the current
                                                // user is not editing; getBoolean needs a
                                                // boolean-valued entry.
                                                wishesPojo.setmRaiseCallLogHRIsResolved(callLogJsonObject.getBoolean("HRIsResolved"));
                                                wishesPojo.setmRaiseCallLogHRIsForwarded(callLogJsonObject.getBoolean("HRIsForwarded"));

                                                wishesPojo.setmRaiseCallLogHRComment(callLogJsonObject.getString("HRComment"));
                                                wishesPojo.setmRaiseCallLogReqITIsResolved(callLogJsonObject.getBoolean("ITIsResolved"));
                                                wishesPojo.setmRaiseCallLogRNotFeasible(callLogJsonObject.getBoolean("NotFeasible"));

                                                wishesPojo.setmRaiseCallLogITComment(callLogJsonObject.getString("ITComment"));
                                                wishesPojo.setmRaiseCallLogAttachment(callLogJsonObject.getString("Attachment"));
                                                // A value equal to this fixed timestamp string is
                                                // stored as empty, and any other value is kept
                                                // verbatim; ApproveOn below follows the same rule.
                                                if (!callLogJsonObject.getString("CompleteOn").equals("0001-01-01T00:00:00")) {
                                                    wishesPojo.setmRaiseCallLogCompleteOn(callLogJsonObject.getString("CompleteOn"));
                                                } else {
                                                    wishesPojo.setmRaiseCallLogCompleteOn("");
                                                }

                                                wishesPojo.setmRaiseCallLogCompleteBy(callLogJsonObject.getString("CompleteBy"));

                                                if (!callLogJsonObject.getString("ApproveOn").equals("0001-01-01T00:00:00")) {
                                                    wishesPojo.setmRaiseCallLogApproveOn(callLogJsonObject.getString("ApproveOn"));
                                                } else {
                                                    wishesPojo.setmRaiseCallLogApproveOn("");
                                                }
                                                wishesPojo.setmRaiseCallLogApproveBy(callLogJsonObject.getString("ApproveBy"));
                                                // Queries is the only optional key: if it is absent
                                                // or empty the stored text is "No Query", which then
                                                // appears on the dialog's queries line.
                                                if (callLogJsonObject.has("Queries")) {
                                                    if (!callLogJsonObject.getString("Queries").equals("")) {
                                                        wishesPojo.setmRaiseCallLogQueries(callLogJsonObject.getString("Queries"));
                                                    } else {
                                                        wishesPojo.setmRaiseCallLogQueries("No Query");
                                                    }
                                                } else {
                                                    wishesPojo.setmRaiseCallLogQueries("No Query");
                                                }

                                                // Added only after every field parsed, so a partly
                                                // read element never enters the list.
                                                approvalList.add(wishesPojo);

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

                                        // After the loop the indicators close and the adapter
                                        // redraws the whole refilled list in one pass.
                                        if (nDialog != null && nDialog.isShowing()) {
                                            nDialog.dismiss();
                                        }
                                        swipeRefreshLayout.setRefreshing(false);
                                        approvalAdapter.notifyDataSetChanged();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when the top-level reply is not valid JSON or lacks status,
                            // Message or CallLogList; the list is hidden and the generic error
                            // text is shown.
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog and spinner are closed before the attachment check, so they stop even
                // when the fragment has been detached.
                Log.e("ERROR", String.valueOf(error));
                if (nDialog != null && nDialog.isShowing()) {
                    nDialog.dismiss();
                }
                // The spinner is stopped before the error is reported.
                swipeRefreshLayout.setRefreshing(false);
                // getActivity returns null once the fragment is detached, and the toasts and the
                // intent below need it.
                if (getActivity() == null) return;
                // In Volley, NoConnectionError extends NetworkError, so it is caught here before
                // the NetworkError branch; both branches show the same text.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    // The request is not re-issued here; the user is told and can pull to refresh.
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    // An auth failure starts SplashActivity in a new task; this fragment takes no
                    // further action.
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (error instanceof ServerError) {
                    // Server, network and parse failures only produce a toast; any other
                    // VolleyError subtype shows nothing.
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
                // No form fields; Volley does not send params for a GET anyway.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            /** Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The raw token with no prefix added.
                headers.put("Authorization", mToken);
                return headers;
            }
        };


        // Volley's own retries are set to zero with a 10000 ms timeout. A failed load is not
        // retried; the user can pull to refresh.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide Volley queue held by the App singleton.
        App.getInstance().addToRequestQueue(stringRequest);

    }


    // -----------------APPROVE OR REJECT CALL LOG-------------------

    @Override
    public void onApproveSelected(WishesPojo wishesPojo) {
        Bundle bundle = new Bundle();
        bundle.putString("EmpCode", mEmployeeCode);
        bundle.putString("positionId", wishesPojo.getmIjpOrIreferPositionId());
        bundle.putString("nameOfPositon", wishesPojo.getmNameOfPosition());
        bundle.putString("grade", wishesPojo.getmIjpOrIreferGrade());
        bundle.putString("department", wishesPojo.getmIjpOrIreferDepartment());
        bundle.putString("location", wishesPojo.getmIjpOrIreferShowLocation());
        bundle.putString("jobObjective", wishesPojo.getmIjpOrIreferJobDescrptionPurpose());
        bundle.putString("jobResponsibilities", wishesPojo.getmIjpOrIreferJobDescriptionResponses());
        bundle.putString("jobQualification", wishesPojo.getmIjpOrIreferJobDescriptionQualification());
        bundle.putString("personalChar", wishesPojo.getmIjpOrIreferJonDescriptionPerChar());
        bundle.putString("emp_galax_id", mEmpGalxyId);
        bundle.putString("emp_name", mEmployeeName);
        bundle.putString("emp_mobile_no", mEmpMobileNumber);
        bundle.putString("emp_comp_email_d", mEmpEmailId);
        // The custom layout is reused from other screens, so its ids carry other meanings here:
        // tv_printerName shows the request number, tv_serialNo the requester, tv_Quantity
        // department and unit, tv_tentativecost the grade, tv_actualcost the request type,
        // tv_itremark the request date, and tv_itsStatus the issue.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.customdailog, null);
        alert.setView(view);

        TextView tv_printerName = view.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = view.findViewById(R.id.tv_Quantity);
        TextView tv_serialNo = view.findViewById(R.id.tv_serialNo);
        TextView tv_tentativecost = view.findViewById(R.id.tv_tentativecost);
        TextView tv_actualcost = view.findViewById(R.id.tv_actualcost);
        TextView tv_queries = view.findViewById(R.id.tv_queries);
        TextView tv_itremark = view.findViewById(R.id.tv_itremark);
        TextView tv_itsStatus = view.findViewById(R.id.tv_itsStatus);
        TextView tv_pendingfor = view.findViewById(R.id.tv_pendingfor);
        TextView tv_status = view.findViewById(R.id.tv_status);
        TextView tv_requestedon = view.findViewById(R.id.tv_requestedon);
        TextView tv_closeddate = view.findViewById(R.id.tv_closeddate);
        TextView tv_comment = view.findViewById(R.id.tv_comment);

        // Fields this screen does not use are hidden so the dialog shows only call-log details.
        tv_pendingfor.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_requestedon.setVisibility(View.GONE);
        tv_closeddate.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);

        LinearLayout llbtnView = view.findViewById(R.id.llbtnView);
        LinearLayout ll_commentAndDateTextView = view.findViewById(R.id.ll_commentAndDateTextView);
        LinearLayout Ll_spinnerMonthList = view.findViewById(R.id.ll_spinnerMonthList);
        AutoCompleteTextView tv_currentDate = view.findViewById(R.id.tv_currentDate);
        AutoCompleteTextView tv_empComment = view.findViewById(R.id.tv_empComment);
        RadioGroup rdg_approveOrReject = view.findViewById(R.id.rdg_approveOrReject);
        RadioGroup rdg_yesOrno = view.findViewById(R.id.rdg_yesOrno);
        RadioGroup rg_Query = view.findViewById(R.id.radioGroup_Query);
        RadioGroup radiogroupPayroll = view.findViewById(R.id.radiogroupPayroll);

        RadioButton radioButton_payrollYes = view.findViewById(R.id.radioButton_payrollYes);
        RadioButton radioButton_payrollNo = view.findViewById(R.id.radioButton_PayrollNo);

        RadioButton radioButton_TBD = view.findViewById(R.id.radioButton_TBD);

        RadioButton radioButton_resolved = view.findViewById(R.id.radioButton_resolved);
        RadioButton radioButton_assignQuery = view.findViewById(R.id.radioButton_assignQuery);
        RadioButton radioButton_notFeasible = view.findViewById(R.id.radioButton_notFeasible);


        TextInputLayout txtip_currentDate = view.findViewById(R.id.txtip_currentDate);
        LinearLayout ll_considerInPayroll = view.findViewById(R.id.ll_considerInPayroll);

        LinearLayout ll_queryView = view.findViewById(R.id.ll_queryView);
        LinearLayout ll_queryOrIssue = view.findViewById(R.id.ll_queryOrIssue);

        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_submit = view.findViewById(R.id.btn_submit);

        // These three buttons drive the isResolved, isForwarded and isNotFeasible flags that
        // submit reads.
        RadioButton radioButton_Resolved = view.findViewById(R.id.radioButton_Resolved);
        RadioButton radioButton_AssigntoIT = view.findViewById(R.id.radioButton_AssigntoIT);
        RadioButton radioButton_NotFeasibleIt = view.findViewById(R.id.radioButton_NotFeasibleIt);
        // Container that receives one inflated row per attachment file.
        LinearLayout ll_itemadd = view.findViewById(R.id.ll_itemadd);
        MaterialSpinner spinner_monthListType = (MaterialSpinner) view.findViewById(R.id.spinner_monthListType);


        // The free-text box whose content becomes mComment on submit.
        tv_empComment.setVisibility(View.VISIBLE);
        // An exception anywhere in this setup skips the remaining wiring, but the dialog is still
        // created and shown after the catch.
        try {
            tv_printerName.setText(wishesPojo.getmQueryApprovalReqId());
            // Each line pairs a black label from resources with the item's value, built as HTML
            // and rendered by Html.fromHtml.
            tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requester_name) + "</font>" + ": " + wishesPojo.getmQueryApprovalRequester()));
            // Department and unit share one line, separated by spaces.
            tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.department) + "</font>" + ": " + wishesPojo.getmQueryApprovalDepartment() + "       <font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_unit) + "</font>" + ": " + wishesPojo.getmQueryApprovalUnit()));
            tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.grade) + "</font>" + ": " + wishesPojo.getmQueryApprovalGrade()));
            tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>" + ": " + wishesPojo.getmQueryApprovalRequestType()));
            tv_queries.setVisibility(View.VISIBLE);
            // Shows the stored Queries text, or "No Query" when the server sent none.
            tv_queries.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.queries) + "</font>" + ": " + wishesPojo.getmRaiseCallLogQueries()));

            String selectedFy = wishesPojo.getmQueryApprovalSelectType();
            rdg_yesOrno.setVisibility(View.GONE);

            tv_itremark.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_date) + "</font>" + ": " + wishesPojo.getmQueryApprovalRequestDate()));
            // The approve/reject and yes/no groups are hidden; the decision is made with the three
            // buttons from the query-or-issue area instead.
            rdg_approveOrReject.setVisibility(View.GONE);
            tv_itsStatus.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.issues) + "</font>" + ": " + wishesPojo.getmCallLogIssue()));
            ll_queryOrIssue.setVisibility(View.VISIBLE);


            // The status picks the role: waiting for HR hides the not-feasible option, waiting for
            // IT hides assign-to-IT, and any other status hides neither.
            if (wishesPojo.getmQueryApprovalStatus().equals("Waiting for HR Comments")) {
                radioButton_NotFeasibleIt.setVisibility(View.GONE);
            } else if (wishesPojo.getmQueryApprovalStatus().equals("Waiting for IT Comments")) {
                radioButton_AssigntoIT.setVisibility(View.GONE);
            }
            // Shows the comment area and the submit and cancel buttons.
            ll_commentAndDateTextView.setVisibility(View.VISIBLE);
            llbtnView.setVisibility(View.VISIBLE);

            // The choice flags start cleared for each dialog.
            isResolved = false;
            isForwarded = false;
            isNotFeasible = false;
            // Each listener copies its button's checked state into the matching flag, so the flags
            // reflect the selection at the moment submit is clicked.
            radioButton_Resolved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        isResolved = true;
                    } else if (!b) {
                        isResolved = false;
                    }
                }
            });

            radioButton_AssigntoIT.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        isForwarded = true;
                    } else if (!b) {
                        isForwarded = false;
                    }
                }
            });

            // Only wired when the button is visible, that is for statuses other than waiting for
            // HR, so isNotFeasible stays false on the HR path.
            if (radioButton_NotFeasibleIt.getVisibility() == View.VISIBLE) {
                radioButton_NotFeasibleIt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            isNotFeasible = true;
                        } else if (!b) {
                            isNotFeasible = false;
                        }
                    }
                });

            }


            // Submit reads the comment and flags at click time and builds the payload according to
            // the item's status; for any status other than the two waiting ones, the click sends
            // nothing.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed and then passed through utils.replaceSpecialChar before it is sent.
                    mComment = tv_empComment.getText().toString().trim();
                    mComment = utils.replaceSpecialChar(mComment);
                    // HR path: the new HR flags and comment are sent with the stored IT values,
                    // and the user's code goes in the last argument. The IT path below instead
                    // sends the stored HR values with the new IT flags and comment, and puts the
                    // user's code in the tenth argument, so argument order decides which role is
                    // recorded.
                    if (wishesPojo.getmQueryApprovalStatus().equals("Waiting for HR Comments")) {
                        OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getmQueryApprovalReqId(), wishesPojo.getmQueryApprovalStatus(), isResolved, isForwarded, wishesPojo.getmRaiseCallLogReqITIsResolved(), wishesPojo.getmRaiseCallLogRNotFeasible(), wishesPojo.getmRaiseCallLogITComment(), mComment, wishesPojo.getmRaiseCallLogCompleteOn(), wishesPojo.getmRaiseCallLogCompleteBy(), wishesPojo.getmRaiseCallLogApproveOn(), mEmployeeCode);
                        ApproveRequest(ontheSpotPojo);
                    } else if (wishesPojo.getmQueryApprovalStatus().equals("Waiting for IT Comments")) {
                        OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getmQueryApprovalReqId(), wishesPojo.getmQueryApprovalStatus(), wishesPojo.getmRaiseCallLogHRIsResolved(), wishesPojo.getmRaiseCallLogHRIsForwarded(), isResolved, isNotFeasible, mComment, wishesPojo.getmRaiseCallLogHRComment(), wishesPojo.getmRaiseCallLogCompleteOn(), mEmployeeCode, wishesPojo.getmRaiseCallLogApproveOn(), wishesPojo.getmRaiseCallLogApproveBy());
                        ApproveRequest(ontheSpotPojo);
                    }


                }
            });

            // Attachment holds comma-separated file names; an empty string shows no rows, and
            // "a.pdf,b.png" yields two rows.
            if (!wishesPojo.getmRaiseCallLogAttachment().equals("")) {
                String attachment = wishesPojo.getmRaiseCallLogAttachment();
                try {
                    List<String> fileList = Arrays.asList(attachment.split(","));
                    ArrayList<String> fileArrayList = new ArrayList<>(fileList);
                    for (int i = 0; i < fileArrayList.size(); i++) {
                        final String fileName = fileArrayList.get(i);
                        // One row per name is added to ll_itemadd, each with its own click handler
                        // bound to its own URL.
                        View view1 = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                        ll_itemadd.addView(view1);
                        TextView tv_fileName = (TextView) view1.findViewById(R.id.tv_fileName);
                        LinearLayout ll_clk = (LinearLayout) view1.findViewById(R.id.ll_clk);
                        tv_fileName.setText(fileName);

                        // The file name is encoded with Uri.encode, so "my file.pdf" is requested
                        // as "my%20file.pdf" under the request's number.
                        final String mFileUrl = "https://hr-portal.example:8051/UploadedFiles/CallLogs/" + wishesPojo.getmQueryApprovalReqId() + "/" + android.net.Uri.encode(fileName);
                        ll_clk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // An AsyncTask instance can run only once, so each click
                                    // creates a new task.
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

            // Cancel uses the alertDialog field, which is assigned after this listener is
            // installed but before the dialog is shown, so it is set by the time a click can
            // happen.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created and shown outside the try, so the dialog appears even when part of the setup
        // failed.
        alertDialog = alert.create();
        alertDialog.show();

    }

    private void ApproveRequest(OntheSpotPojo ontheSpotPojo) {
        // Replaces the shared progress field; this dialog cannot be cancelled, so the user waits
        // for the outcome.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(false);
        nDialog.show();
        // The dialog is shown before the connectivity check, so the offline branch below has to
        // dismiss it.
        if (Internet.isConnectingToInternet(getActivity())) {
            // Keys match those read in getApprovalList, so the server receives the same field
            // names it sent; any exception while building the model is ignored.
            JSONObject model = new JSONObject();
            try {
                model.put("ReqNo", ontheSpotPojo.getmRaiseCallLogReqNo());
                model.put("Status", ontheSpotPojo.getmRaiseCallLogStatus());
                model.put("HRIsResolved", ontheSpotPojo.getmRaiseCallLogHRIsResolved());
                model.put("HRIsForwarded", ontheSpotPojo.getmRaiseCallLogHRIsForwarded());
                model.put("HRComment", ontheSpotPojo.getmRaiseCallLogHRComment());
                model.put("ITIsResolved", ontheSpotPojo.getmRaiseCallLogReqITIsResolved());
                model.put("NotFeasible", ontheSpotPojo.getmRaiseCallLogRNotFeasible());
                model.put("ITComment", ontheSpotPojo.getmRaiseCallLogITComment());
                model.put("CompleteOn", ontheSpotPojo.getmRaiseCallLogCompleteOn());
                model.put("HRComment", ontheSpotPojo.getmRaiseCallLogHRComment());
                model.put("CompleteBy", ontheSpotPojo.getmRaiseCallLogCompleteBy());
                model.put("ApproveOn", ontheSpotPojo.getmRaiseCallLogApproveOn());
                model.put("ApproveBy", ontheSpotPojo.getmRaiseCallLogApproveBy());
            } catch (Exception e) {
            }
            // The whole model is sent as JSONObject text inside the query string, not in the POST
            // body, URL-encoded; getParams below adds nothing.
            url = "https://hr-portal.example:8051/api/AskHRAPI/UpdateCallLog?model=" + android.net.Uri.encode(model.toString());
            url = url.replace(" ", "%20");
            Log.e("SENDING URL", url);
            // A POST whose data travels in the URL; the body stays empty because getParams returns
            // nothing.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("Message");

                        // The server reports success with either of these two messages, and both
                        // are handled the same way. Any other message closes the progress dialog
                        // and shows an error, leaving the approval dialog open.
                        if (message.equals("Request Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            // On success both dialogs close, the list reloads with its own
                            // progress dialog, and a message dialog confirms the submission.
                            getApprovalList();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            getApprovalList();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            // Any other message shows an error dialog and leaves the request
                            // dialog open, so the user can change the choice and submit again.
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("EXception", String.valueOf(e));
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        // A reply that cannot be parsed only produces this hard-coded toast; the
                        // request dialog stays open.
                        Toast.makeText(getActivity(), ">Oops.. Something went wrong..\n" + "Please try again..!!!", Toast.LENGTH_SHORT).show();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ErroE", String.valueOf(error));
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    // Same error mapping as the list load, but each branch shows both a message
                    // dialog and a toast.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // The update is not re-sent here; the user is told and can submit again.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure starts SplashActivity in a new task; no dialog or toast
                        // is shown.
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
                // Empty, so the POST body carries no form fields; all data is in the model query
                // parameter.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String,
                            String>();
                    return params;
                }
                /** Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // The same raw token header as the list request.
                    headers.put("Authorization", mToken);
                    return headers;
                }

            };
            // Adding request to request queue
            App.getInstance().

                    addToRequestQueue(jsonObjReq);

        } else

        {
            // Offline: nothing is sent, the request dialog stays open, and the user can submit
            // again.
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }

    }


    /*
     * Implementing Swipe to Refresh*/
    @Override
    public void onRefresh() {
        //Check internet connection
        if (Internet.isConnectingToInternet(getContext())) {
            // Starts a reload only when a connection is available; getApprovalList shows its own
            // progress dialog.
            getApprovalList();
        }
        // Stops the pull spinner straight away, whether or not a load was started.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows MessageDialogFragment with a fixed title and tag, registering this fragment as its
     * listener; it needs the fragment to be attached so getActivity is not null.
     */
    private void showMessageDialog(String msg) {

        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", msg, this);
        fragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The only action on the message dialog's positive button is to close it.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }


    /**
     * Downloads one attachment URL to external storage. onPreExecute and onPostExecute run on the
     * main thread and doInBackground on a worker, with progress strings passed to
     * onProgressUpdate; the task result is the message string.
     */
    private class DownloadUploadedFile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        /**
         * fileName and folder are set by doInBackground and then read by onPostExecute.
         */
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal bar that cannot be dismissed, with the default range of 0 to 100 that
            // the percentage values fill.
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
                // The URL is opened twice: once to read the content length, then again through
                // openStream for the bytes.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // The timestamp prefix keeps repeated downloads of the same file from overwriting
                // each other.
                String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                //Extracting file name from URL
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());

                //Appending timestamp to file name
                fileName = timestamp + "_" + fileName;

                //External directory path to save file
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";

                //Create the download folder if it does not exist
                File directory = new File(folder);

                // Creates the folder and any missing parents on first use.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream to write file
                output = new FileOutputStream(folder + fileName);

                // Copies in chunks of up to 1024 bytes; read may return fewer.
                byte data[] = new byte[1024];

                long total = 0;

                // Progress is the running byte total as a percentage of the reported length; for a
                // 2048-byte file, the first 1024-byte chunk reports 50 and the second 100. total
                // is a long, so total times 100 cannot overflow int.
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

                // Returned on success with the full saved path, which onPostExecute shows in a
                // toast.
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                // Any failure is logged and falls through to the failure message; fileName may
                // already be set, depending on where the failure happened.
                Log.e("Error: ", String.valueOf(e));
            } finally {
                // Runs on every exit path, including after the explicit closes above.
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
            }

            // Failure result; onPostExecute still receives it and passes it on with the current
            // fileName.
            return "Something went wrong";
        }


        /**
         * Progress arrives as a string and is parsed back into the bar's integer value.
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // Set progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String message) {
            // Dismiss the progress dialog and show the message
            progressDialog.dismiss();
            // Gets the fragment, the timestamped file name and the result message, whether the
            // download succeeded or failed.
            utils.viewFile(RaiseCallLogApprovalFragment.this, fileName, message);

            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

}
