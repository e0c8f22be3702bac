/*
 * Shows the HR queries fetched for one employee code, lets a reviewer record a decision on a
 * chosen query, and downloads the files attached to it. onViewCreated reads the employee code and
 * token from the arguments and calls getApprovalList, which GETs the list and refills approvalList
 * in place for ApprovalAdapter. When the adapter calls onApproveSelected, a dialog gathers choices
 * into fragment fields and packs them with the item's stored values into an OntheSpotPojo chosen
 * by the item's status. ApproveRequest then POSTs that object, and a success closes the dialog and
 * reloads the list. The progress dialog in nDialog, the open dialog in alertDialog and the choice
 * flags are shared by these steps, and both requests carry mToken as their Authorization header.
 */
package com.telteza.commonActivities.fragment.askHr.askQueries;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
 * Receives three kinds of callbacks: the adapter's onApproveSelected for a tapped item, onRefresh
 * from the pull-to-refresh layout, and onDialogPositiveClick from the message dialogs it shows.
 * All callbacks and view work run on the main thread; only the byte copy of a download runs in
 * DownloadUploadedFile's background step.
 */
public class AskQueriesApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener, SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {
    /**
     * Used as the log tag for download progress only; the other log calls in the class pass their
     * own literal tags.
     */
    private static final String TAG = "AskQueriesApprovalFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView approvalListRecyclerView;
    /**
     * Shared with approvalAdapter from onViewCreated on. getApprovalList clears and refills this
     * same list and then notifies the adapter, so change its contents rather than assigning a new
     * list to the field.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter approvalAdapter;
    /**
     * Filled from the fragment arguments by readBundle, except mTitle, which is read from the
     * action bar. mEmployeeCode picks whose queries are listed and is sent as the acting reviewer
     * in updates; mToken is sent unchanged as the Authorization header of both requests. A missing
     * key leaves its field null.
     */
    private String mTitle, mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmpDesignation, mEmployeeGrade, mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber, mToken;
    /**
     * One field shared by the list load and the update. Each of them stores a fresh ProgressDialog
     * here, and every response callback dismisses whatever this field holds at that moment, which
     * is the most recent dialog and not necessarily the one its own request opened.
     */
    private ProgressDialog nDialog;
    /**
     * mListUrl and url hold the last built request address, mComment the last submitted comment
     * after trimming and replaceSpecialChar, and mFragmentName the label handed to the adapter.
     */
    private String mListUrl, mbdayUrl, url, mFragmentName, mCategoryType, mComment;
    /**
     * Month text from the spinner, where "" means none chosen. Because it is set with
     * String.valueOf, a null selected item is stored as the text "null", which submit also treats
     * as no month.
     */
    private String mSelectedMonth = "";
    /**
     * Holds the decision dialog last built in onApproveSelected. The cancel button and a
     * successful update dismiss it through this field; opening another dialog replaces the
     * reference.
     */
    private AlertDialog alertDialog;
    /**
     * These choices live on the fragment, not on the dialog, and are cleared each time a dialog
     * is opened. Only isResolved, isAssignQuery, isNotFeasible and mSelectedMonth are also
     * reset after a successful update.
     */
    private Boolean isResolved = false, isAssignQuery = false, isNotFeasible = false, isPayrollYes = false, isPayrollNo = false, isPayrollTBD = false;
    /**
     * Shown in place of the recycler view when there is nothing to list or loading failed;
     * txt_nodatafound carries the reason text.
     */
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;

    public AskQueriesApprovalFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment with the given bundle as its arguments, so the values survive the
     * fragment being recreated. The bundle must carry the keys readBundle reads, above all
     * "emp_id" and "userToken".
     */
    public static AskQueriesApprovalFragment newInstance(Bundle bundle) {
        AskQueriesApprovalFragment fragment = new AskQueriesApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only inflates the list layout; every view lookup and the first load happen in onViewCreated,
     * after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ireferlist, container, false);
    }


    /**
     * Casts the host to DashBoardActivity, so any other host activity throws ClassCastException
     * here. Order matters: readBundle must run before the first getApprovalList, because the
     * request URL uses mEmployeeCode and its header uses mToken.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        readBundle(getArguments());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        approvalListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);
        approvalList = new ArrayList<>();

        mFragmentName = "Ask Queries";
        // The adapter gets the list by reference and this fragment as its listener, which is how
        // taps reach onApproveSelected.
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, mFragmentName, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        approvalListRecyclerView.setLayoutManager(layoutManager);
        approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        approvalListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        approvalListRecyclerView.setAdapter(approvalAdapter);
        // Starts the first load. The three lines after it run before any response arrives, so the
        // "no request" state shows until onResponse swaps in the list. When online, the posted
        // runnable below calls getApprovalList again; that call dismisses this call's progress
        // dialog and queues a second request, and each response clears and refills the same list.
        getApprovalList();
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Only with a connection are the refresh spinner turned on and a second load started;
        // offline, the screen keeps the empty state and the first request's own error handling.
        if (Internet.isConnectingToInternet(getContext())) {

            // Posting queues the runnable on the view's message queue, so it runs after
            // onViewCreated has returned and the layout is attached, when setRefreshing can show
            // the spinner.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {

                    /****** Swipe refresh view *********/
                    swipeRefreshLayout.setRefreshing(true);
                    getApprovalList();
                }
            });
        }
    }

    /**
     * Loads the query list for mEmployeeCode and rebuilds approvalList from it. Each call closes the
     * previous progress dialog and stores a new one in nDialog. The callbacks touch views, so this
     * runs on the main thread.
     */
    private void getApprovalList() {

        /**** Loader progress  ****/
        if (nDialog != null) nDialog.dismiss();
        // Cancelable, so the user can close it with back; closing it does not cancel the Volley
        // request, whose callbacks still run and update the views.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        /**** API hit *****/
        mListUrl = "https://hrportal.example:8051/api/AskHRAPI/GetQueryList?" + "empcode=" + mEmployeeCode;
        // Only spaces are escaped, because the employee code is appended raw; for example a code
        // "AB 12" gives "empcode=AB%2012". Other reserved characters pass through unchanged, and a
        // null code is appended as the text "null".
        mListUrl = mListUrl.replace(" ", "%20");

        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, so they can touch views directly.
        StringRequest strReq = new StringRequest(Request.Method.GET,
                mListUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jobj = new JSONObject(response);
                    // getString throws JSONException when a key is missing, which lands in the
                    // outer catch and shows the error state.
                    String status = jobj.getString("status");
                    String Message = jobj.getString("Message");

                    // Only the pair "Success" and "GetQueriesList" updates the list; for any other
                    // status or Message this callback returns without changing any view.
                    if (status.equals("Success")) {
                        if (Message.equals("GetQueriesList")) {

                            /***** Json array of the queries list ****/
                            JSONArray favCompaniesJsonArray = jobj.getJSONArray("QueriesList");
                            // Cleared before the emptiness check, so an empty reply also leaves no
                            // old entries in the list.
                            approvalList.clear();

                            // An empty array shows the no-data text in place of the list.
                            if (favCompaniesJsonArray.equals(null) || favCompaniesJsonArray.length() <= 0) {
                                nDialog.dismiss();
                                approvalListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                                txt_nodatafound.setText(R.string.no_datafound);
                                swipeRefreshLayout.setRefreshing(false);
                            } else {

                                // Swaps the empty state for the list only while the list is
                                // hidden, so a reload over a visible list leaves visibility as it
                                // is.
                                if (approvalListRecyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    approvalListRecyclerView.setVisibility(View.VISIBLE);
                                }

                                for (int i = 0; i < favCompaniesJsonArray.length(); i++) {
                                    try {
                                        // Each array entry becomes one WishesPojo. Every
                                        // getString, getInt or getBoolean call below throws when
                                        // its key is missing or the value cannot be read as that
                                        // type, which sends this entry to the inner catch.
                                        WishesPojo queryPojo = new WishesPojo();

                                        JSONObject Obj = favCompaniesJsonArray.getJSONObject(i);
                                        // ReqNo is read twice: as text here for display and for
                                        // attachment paths, and as an int further down for the
                                        // update payload. getInt also accepts numeric text, so
                                        // "17" and 17 both give 17.
                                        queryPojo.setmQueryApprovalReqId(Obj.getString("ReqNo"));
                                        queryPojo.setmQueryApprovalEmpCode(Obj.getString("EmpCode"));
                                        queryPojo.setmQueryApprovalEmpName(Obj.getString("EmpName"));
                                        queryPojo.setmQueryApprovalGrade(Obj.getString("Grade"));
                                        queryPojo.setmQueryApprovalDesignation(Obj.getString("Designation"));
                                        queryPojo.setmQueryApprovalMobNo(Obj.getString("MobileNo"));
                                        queryPojo.setmQueryApprovalExtnNo(Obj.getString("ExtNo"));
                                        queryPojo.setmQueryApprovalUnit(Obj.getString("Unit"));
                                        queryPojo.setmQueryApprovalPlant(Obj.getString("Plant"));
                                        queryPojo.setmQueryApprovalDepartment(Obj.getString("Department"));
                                        queryPojo.setmQueryApprovalRequestlettertype(Obj.getString("Requestlettertype"));
                                        queryPojo.setmQueryApprovalReasonforrequest(Obj.getString("Reasonforrequest"));
                                        queryPojo.setmQueryApprovalPendingFor(Obj.getString("PendingFor"));
                                        // Status is stored twice; the copy set through
                                        // setmAskQueryApprovalStatus is the one onApproveSelected
                                        // compares against the two waiting states.
                                        queryPojo.setmQueryApprovalStatus(Obj.getString("Status"));
                                        queryPojo.setmQueryApprovalServiceNo(Obj.getString("ServiceNo"));
                                        queryPojo.setmQueryApprovalTotalDays(Obj.getString("TotalDays"));
                                        queryPojo.setmQueryApprovalDaysToServe(Obj.getString("DaysToServe"));
                                        queryPojo.setmQueryApprovalFeedback(Obj.getString("Feedback"));
                                        queryPojo.setmQueryApprovalComment1(Obj.getString("Comment1"));
                                        queryPojo.setmQueryApprovalRequestDate(Obj.getString("RequestDate"));
                                        queryPojo.setmQueryApprovalCompleteDate(Obj.getString("CompleteDate"));
                                        queryPojo.setmQueryApprovalRequestType(Obj.getString("RequestType"));
                                        queryPojo.setmQueryApprovalSelectType(Obj.getString("SelectType"));
                                        queryPojo.setmQueryApprovalAttendanceType(Obj.getString("AttendanceType"));
                                        queryPojo.setmQueryApprovalSubType(Obj.getString("SubType"));
                                        queryPojo.setmQueryApprovalPayrollType(Obj.getString("PayrollType"));
                                        queryPojo.setmQueryApprovalAdministrationType(Obj.getString("AdministrationType"));
                                        queryPojo.setmQueryApprovalRetiralsBenefitsType(Obj.getString("RetiralsBenefitsType"));
                                        queryPojo.setmQueryApprovalRequester(Obj.getString("Requester"));
                                        queryPojo.setmQueryApprovalLeadTime(Obj.getString("LeadTime"));
                                        queryPojo.setmQueryApprovalResolution(Obj.getString("Resolution"));
                                        queryPojo.setmQueryApprovalloginEmpCode(Obj.getString("loginEmpCode"));
                                        queryPojo.setmQueryApprovalQuery(Obj.getString("Query"));
                                        queryPojo.setmAskQueryApprovalStatus(Obj.getString("Status"));
                                        queryPojo.setmAskQueryApprovalReqNo(Obj.getInt("ReqNo"));
                                        // These first-stage flags, with the payroll month, HR
                                        // comment, HRBy and HROn, are passed back unchanged when
                                        // the item is "Waiting for HR approval"; for "Waiting for
                                        // Plant HR approval" the dialog's own choices take those
                                        // leading positions.
                                        queryPojo.setAskQueryApprovalSolved(Obj.getBoolean("IsSolved"));
                                        queryPojo.setAskQueryApprovalForwarded(Obj.getBoolean("IsForwarded"));;
                                        queryPojo.setAskQueryApprovalNotFeasible(Obj.getBoolean("IsNotFeasible"));
                                        queryPojo.setAskQueryApprovalPayrollInputYes(Obj.getBoolean("PayrollInputYes"));
                                        queryPojo.setAskQueryApprovalPayrollInputNo(Obj.getBoolean("PayrollInputNo"));
                                        queryPojo.setAskQueryApprovalPayrollInputTBD(Obj.getBoolean("PayrollInputTBD"));
                                        queryPojo.setmAskQueryApprovalHRComment(Obj.getString("HRComment"));
                                        queryPojo.setmAskQueryApprovalHRBy(Obj.getString("HRBy"));
                                        queryPojo.setmAskQueryApprovalAttachment(Obj.getString("Attachment"));
                                        // A HROn equal to the fixed timestamp compared here is
                                        // stored as "", so the dialog and the update payload carry
                                        // an empty HROn instead of that text. Any other value,
                                        // including the text "null", is kept as it is.
                                        if (!Obj.getString("HROn").equals("0001-01-01T00:00:00")) {
                                            queryPojo.setmAskQueryApprovalHROn(Obj.getString("HROn"));
                                        } else {
                                            queryPojo.setmAskQueryApprovalHROn("");
                                        }
                                        // The IR-prefixed values are passed back unchanged when
                                        // the item is "Waiting for Plant HR approval"; for
                                        // "Waiting for HR approval" the dialog's choices fill
                                        // those positions instead.
                                        queryPojo.setAskQueryApprovalResolved(Obj.getBoolean("IsResolved"));
                                        queryPojo.setAskQueryApprovalIRNotFeasible(Obj.getBoolean("IRNotFeasible"));
                                        queryPojo.setAskQueryApprovalIRPayrollInputYes(Obj.getBoolean("IRPayrollInputYes"));
                                        queryPojo.setAskQueryApprovalIRPayrollInputNo(Obj.getBoolean("IRPayrollInputNo"));;
                                        queryPojo.setmAskQueryApprovalIRPayrollMonth(Obj.getString("IRPayrollMonth"));
                                        queryPojo.setmAskQueryApprovalIRComment(Obj.getString("IRComment"));
                                        // Same rule as HROn: the fixed timestamp becomes "" and
                                        // any other text is kept.
                                        if (!Obj.getString("IROn").equals("0001-01-01T00:00:00")) {
                                            queryPojo.setmAskQueryApprovalIROn(Obj.getString("IROn"));
                                        } else {
                                            queryPojo.setmAskQueryApprovalIROn("");
                                        }
                                        queryPojo.setmAskQueryApprovalIRBy(Obj.getString("IRBy"));
                                        queryPojo.setmAskQueryApprovalPayrollMonth(Obj.getString("PayrollMonth"));

                                        // Dismissing an already dismissed dialog does nothing, so
                                        // calling this once per entry only closes it the first
                                        // time.
                                        nDialog.dismiss();
                                        approvalList.add(queryPojo);
                                    } catch (JSONException e) {
                                        // A bad entry is skipped; the remaining entries are still read
                                        e.printStackTrace();
                                        nDialog.dismiss();
                                        approvalListRecyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                    }
                                }
                                // One notify after the whole loop redraws every row at once; the
                                // spinner and the progress dialog stop here whether or not an
                                // entry failed.
                                swipeRefreshLayout.setRefreshing(false);
                                nDialog.dismiss();
                                approvalAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks status, Message or QueriesList;
                    // those failures come before the clear, so the list keeps whatever it held
                    // while the error text is shown.
                    e.printStackTrace();
                    Log.e("EXCEPTION", String.valueOf(e));
                    nDialog.dismiss();
                    approvalListRecyclerView.setVisibility(View.GONE);
                    ll_datanotfound.setVisibility(View.VISIBLE);
                    txt_nodatafound.setText(R.string.oops_something_went_wrong);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog and the spinner are stopped before the detach check, so they
                // end even when the fragment has left its activity.
                Log.e("ERROR", String.valueOf(error));
                nDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // getActivity is null once the fragment is detached; returning here keeps the
                // toasts and the intent below from needing a context.
                if (getActivity() == null) return;
                // Volley reports HTTP 401 and 403 as AuthFailureError, and the user is then sent
                // to SplashActivity in a new task. Error types not named in this chain, such as a
                // plain VolleyError, end silently after the dismissals above.
                if (error instanceof AuthFailureError) {
                    Intent i = new Intent(getActivity(), SplashActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(i);
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError || error instanceof TimeoutError) {
                    // A lost connection or a timeout; pulling to refresh loads again.
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Returns no parameters; for this GET everything the server reads is in the query
            // string.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            /*token for authorization*/
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token goes in exactly as received in the arguments; no scheme prefix is
                // added here.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", mToken);/* pass your token*/
                return headers;
            }
        };
        // 30 seconds per attempt and zero automatic retries inside Volley.
        int socketTimeout = 30000;
        // The backoff multiplier has no effect with zero retries, since there is no second attempt
        // whose timeout it could lengthen.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(retryPolicy);

        /* Adding request to request queue*/
        App.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Copies the argument strings into fields. A null bundle leaves every field null; the list URL
     * then ends in "empcode=null" and the Authorization header value is null.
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
     * Builds and shows the decision dialog for one tapped item. The fragment-level choice flags
     * and month are reset first so choices from an earlier dialog are not sent with this one.
     * Listeners created here close over the item, the views and mRequestType, and write into the
     * fragment fields that the submit listener reads.
     */
    @Override
    public void onApproveSelected(final WishesPojo wishesPojoObject) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        isResolved = false;
        isAssignQuery = false;
        isNotFeasible = false;
        isPayrollYes = false;
        isPayrollNo = false;
        isPayrollTBD = false;
        mSelectedMonth = "";
        View alertLayout = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        builder.setView(alertLayout);
        // The layout is shared and its view ids do not match their content here: tv_printerName
        // shows the request id, tv_serialNo the requester, tv_Quantity department and unit,
        // tv_tentativecost the grade, tv_actualcost the request type and tv_itremark the query
        // text.
        TextView tv_printerName = (TextView) alertLayout.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = (TextView) alertLayout.findViewById(R.id.tv_Quantity);
        TextView tv_serialNo = (TextView) alertLayout.findViewById(R.id.tv_serialNo);
        TextView tv_tentativecost = (TextView) alertLayout.findViewById(R.id.tv_tentativecost);
        TextView tv_actualcost = (TextView) alertLayout.findViewById(R.id.tv_actualcost);
        TextView tv_itremark = (TextView) alertLayout.findViewById(R.id.tv_itremark);
        TextView tv_itsStatus = (TextView) alertLayout.findViewById(R.id.tv_itsStatus);
        TextView tv_pendingfor = (TextView) alertLayout.findViewById(R.id.tv_pendingfor);
        TextView tv_status = (TextView) alertLayout.findViewById(R.id.tv_status);
        TextView tv_requestedon = (TextView) alertLayout.findViewById(R.id.tv_requestedon);
        TextView tv_closeddate = (TextView) alertLayout.findViewById(R.id.tv_closeddate);
        TextView tv_comment = (TextView) alertLayout.findViewById(R.id.tv_comment);
        final TextView tv_error_empComment = (TextView) alertLayout.findViewById(R.id.tv_error_empComment);
        // Fields of the shared layout that this screen does not fill are hidden.
        tv_itsStatus.setVisibility(View.GONE);
        tv_pendingfor.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_requestedon.setVisibility(View.GONE);
        tv_closeddate.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        final Button btn_cancel = (Button) alertLayout.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) alertLayout.findViewById(R.id.btn_submit);
        final LinearLayout ll_btnview = (LinearLayout) alertLayout.findViewById(R.id.llbtnView);
        final LinearLayout ll_commentAndDateview = (LinearLayout) alertLayout.findViewById(R.id.ll_commentAndDateTextView);
        final LinearLayout ll_spinnerMonthList = (LinearLayout) alertLayout.findViewById(R.id.ll_spinnerMonthList);
        final AutoCompleteTextView et_currentDate = (AutoCompleteTextView) alertLayout.findViewById(R.id.tv_currentDate);
        final AutoCompleteTextView et_empComment = (AutoCompleteTextView) alertLayout.findViewById(R.id.tv_empComment);
        final RadioGroup rdg_approveOrReject = (RadioGroup) alertLayout.findViewById(R.id.rdg_approveOrReject);
        RadioGroup rdg_yesOrno = (RadioGroup) alertLayout.findViewById(R.id.rdg_yesOrno);
        final RadioGroup radioGroup_Query = (RadioGroup) alertLayout.findViewById(R.id.radioGroup_Query);
        final RadioGroup radiogroupPayroll = (RadioGroup) alertLayout.findViewById(R.id.radiogroupPayroll);
        final RadioButton radioButton_payrollYes = (RadioButton) alertLayout.findViewById(R.id.radioButton_payrollYes);
        final RadioButton radioButton_PayrollNo = (RadioButton) alertLayout.findViewById(R.id.radioButton_PayrollNo);
        final RadioButton radioButton_TBD = (RadioButton) alertLayout.findViewById(R.id.radioButton_TBD);
        final RadioButton radioButton_resolved = (RadioButton) alertLayout.findViewById(R.id.radioButton_resolved);
        final RadioButton radioButton_assignQuery = (RadioButton) alertLayout.findViewById(R.id.radioButton_assignQuery);
        final RadioButton radioButton_notFeasible = (RadioButton) alertLayout.findViewById(R.id.radioButton_notFeasible);
        TextInputLayout txtip_currentDate = (TextInputLayout) alertLayout.findViewById(R.id.txtip_currentDate);
        final LinearLayout ll_considerInPayroll = (LinearLayout) alertLayout.findViewById(R.id.ll_considerInPayroll);
        final LinearLayout ll_queryView = (LinearLayout) alertLayout.findViewById(R.id.ll_queryView);
        final LinearLayout ll_itemadd = (LinearLayout) alertLayout.findViewById(R.id.ll_itemadd);
        final MaterialSpinner spinner_monthListType = (MaterialSpinner) alertLayout.findViewById(R.id.spinner_monthListType);
        et_empComment.setVisibility(View.VISIBLE);
        // Every step of the setup is inside this try, so an exception skips the remaining
        // listeners, but the dialog is still created and shown after the catch, possibly with
        // buttons that have no listener.
        try {
            tv_printerName.setText(wishesPojoObject.getmQueryApprovalReqId());
            // Only the label is wrapped in a black font tag; the server value is inserted raw into
            // the HTML, so markup inside it is rendered too.
            tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requester_name) + "</font>: " + wishesPojoObject.getmQueryApprovalRequester()));
            tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.department) + "</font>: " + wishesPojoObject.getmQueryApprovalDepartment() + "       " + "<font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_unit) + "</font>: " + wishesPojoObject.getmQueryApprovalUnit()));
            tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.grade) + "</font>: " + wishesPojoObject.getmQueryApprovalGrade()));
            tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>: " + wishesPojoObject.getmQueryApprovalSelectType()));
            // Kept final so the submit listener can read it later; only the texts "Attendance" and
            // "Payroll" switch on the payroll section and its checks.
            final String mRequestType = wishesPojoObject.getmQueryApprovalSelectType();
            rdg_yesOrno.setVisibility(View.GONE);
            tv_itremark.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.asked_query) + "</font>: " + wishesPojoObject.getmQueryApprovalQuery()));
            rdg_approveOrReject.setVisibility(View.GONE);
            /**** Adding Attachment ******/
            if(!wishesPojoObject.getmAskQueryApprovalAttachment().equals("")) {
                String s = wishesPojoObject.getmAskQueryApprovalAttachment();
                // split does not trim, so "a.pdf, b.png" yields " b.png" with a leading space,
                // which Uri.encode later turns into "%20b.png" in the download path.
                List<String> items = Arrays.asList(s.split(","));
                try {
                    ArrayList<String> array = new ArrayList<>(items);
                    for (int i = 0; i < array.size(); i++) {
                        final String attachFileNamePdf = array.get(i);
                        // add a row for each attached file
                        View addView = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                        // Each row is inflated without a parent and then added to ll_itemadd, so
                        // the rows stack in attachment order.
                        ll_itemadd.addView(addView);

                        TextView spinnerFileNametext = (TextView) addView.findViewById(R.id.tv_fileName);
                        LinearLayout file_clk = (LinearLayout) addView.findViewById(R.id.ll_clk);
                        spinnerFileNametext.setText(attachFileNamePdf);

                        // Built from a fixed prefix with the request id appended, a slash, and the
                        // file name passed through Uri.encode, so spaces and commas in a name
                        // cannot break the path; for example "my file.pdf" becomes
                        // "my%20file.pdf".
                        final String mFileUrl = "https://hrportal.example:8051/UploadedFiles/Queries" + wishesPojoObject.getmQueryApprovalReqId() + "/" + android.net.Uri.encode(attachFileNamePdf);
                        file_clk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Each tap starts a new download task; AsyncTask.execute runs
                                    // tasks one after another, so repeated taps queue up rather
                                    // than run in parallel.
                                    new AskQueriesApprovalFragment.DownloadUploadedFile().execute(mFileUrl);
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

            // Attendance and Payroll queries get the payroll section as well as the comment and
            // query views; every other type gets only the comment and query views plus the
            // buttons.
            if (mRequestType.equals("Attendance") || mRequestType.equals("Payroll")) {
                if (ll_queryView.getVisibility() == View.GONE) {
                    ll_commentAndDateview.setVisibility(View.VISIBLE);
                    ll_queryView.setVisibility(View.VISIBLE);
                    ll_considerInPayroll.setVisibility(View.VISIBLE);
                    // For a query in "Waiting for HR approval" the TBD payroll choice is hidden,
                    // and only in the branch where the query view started hidden.
                    if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for HR approval")) {
                        if (radioButton_TBD.getVisibility() == View.VISIBLE) {
                            radioButton_TBD.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ll_commentAndDateview.setVisibility(View.VISIBLE);
                    ll_considerInPayroll.setVisibility(View.VISIBLE);
                }
                ll_btnview.setVisibility(View.VISIBLE);
            } else {
                ll_commentAndDateview.setVisibility(View.VISIBLE);
                ll_queryView.setVisibility(View.VISIBLE);
                ll_btnview.setVisibility(View.VISIBLE);
            }

            // The payroll listeners are attached only if radiogroupPayroll is visible at this
            // moment; if not, isPayrollYes, isPayrollNo and isPayrollTBD stay false from the
            // reset, and an Attendance or Payroll submit stops at "Please select payroll inputs".
            if (radiogroupPayroll.getVisibility() == View.VISIBLE) {
                radioButton_payrollYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Yes shows the month spinner, and No or TBD hide it. When the buttons
                        // share a RadioGroup, checking one unchecks the previous one, which fires
                        // its listener with false, so the old choice's flag drops back to false.
                        if (isChecked) {
                            ll_spinnerMonthList.setVisibility(View.VISIBLE);
                            isPayrollYes = true;
                        } else if (!isChecked) {
                            ll_spinnerMonthList.setVisibility(View.GONE);
                            isPayrollYes = false;
                        }
                    }
                });
                radioButton_PayrollNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ll_spinnerMonthList.setVisibility(View.GONE);
                            isPayrollNo = true;
                        } else if (!isChecked) {
                            ll_spinnerMonthList.setVisibility(View.GONE);
                            isPayrollNo = false;
                        }
                    }
                });
                radioButton_TBD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            ll_spinnerMonthList.setVisibility(View.GONE);
                            isPayrollTBD = true;
                        } else if (!isChecked) {
                            // Unchecking TBD leaves the spinner's visibility to whichever option
                            // was checked instead.
                            isPayrollTBD = false;
                        }
                    }
                });
            }

            // Each selection overwrites mSelectedMonth; nothing clears it when the spinner is
            // hidden again, so a month chosen under Yes is still held after switching to No.
            spinner_monthListType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mSelectedMonth = String.valueOf(spinner_monthListType.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Each of these three listeners mirrors its button's checked state into a flag; submit
            // only asks that at least one of them is true.
            radioButton_resolved.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isResolved = true;
                    } else if (!isChecked) {
                        isResolved = false;
                    }
                }
            });

            radioButton_assignQuery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isAssignQuery = true;
                    } else if (!isChecked) {
                        isAssignQuery = false;
                    }
                }
            });

            radioButton_notFeasible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isNotFeasible = true;
                    } else if (!isChecked) {
                        isNotFeasible = false;
                    }
                }
            });
            // Checks run in this order: a non-empty comment; then, for Attendance and Payroll, a
            // query status, a payroll input, and a month if the spinner is visible; for other
            // types, a query status only. Each failed check shows its own message and sends
            // nothing.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mComment = et_empComment.getText().toString().trim();
                    // The emptiness check below runs on the text after replaceSpecialChar, so the
                    // comment that is checked is exactly the one sent.
                    mComment = utils.replaceSpecialChar(mComment);
                    if (!mComment.equals("")) {
                        tv_error_empComment.setVisibility(View.GONE);
                        if (mRequestType.equals("Attendance") || mRequestType.equals("Payroll")) {
                            // isAssignQuery counts toward this check, but none of the
                            // OntheSpotPojo calls below receives it.
                            if (isResolved || isNotFeasible || isAssignQuery) {
                                if (isPayrollYes || isPayrollNo || isPayrollTBD) {
                                    // A month is required only while the month spinner is showing,
                                    // which the Yes listener controls.
                                    if(ll_spinnerMonthList.getVisibility() == View.VISIBLE) {
                                        // Rejects both "" and the text "null" that String.valueOf
                                        // gives for a null item.
                                        if (!mSelectedMonth.equals("") && !mSelectedMonth.equals("null") && !mSelectedMonth.isEmpty()) {
                                            // For "Waiting for Plant HR approval" the dialog's
                                            // choices, comment and mEmployeeCode take the leading
                                            // constructor positions, while the item's HROn and its
                                            // IR-prefixed values are passed through unchanged at
                                            // the end.
                                            if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for Plant HR approval")) {
                                                OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                                        isResolved, wishesPojoObject.getAskQueryApprovalForwarded(), isNotFeasible,
                                                        isPayrollYes, isPayrollNo, isPayrollTBD, mSelectedMonth, mComment, mEmployeeCode,
                                                        wishesPojoObject.getmAskQueryApprovalHROn(), wishesPojoObject.getAskQueryApprovalResolved(), wishesPojoObject.getAskQueryApprovalIRNotFeasible(), wishesPojoObject.getAskQueryApprovalIRPayrollInputYes(), wishesPojoObject.getAskQueryApprovalIRPayrollInputNo(),
                                                        wishesPojoObject.getmAskQueryApprovalIRPayrollMonth(), wishesPojoObject.getmAskQueryApprovalIRComment(), wishesPojoObject.getmAskQueryApprovalIROn(), wishesPojoObject.getmAskQueryApprovalIRBy());
                                                ApproveRequest(pojo, getContext());
                                            } else if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for HR approval")) {
                                                OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                                        wishesPojoObject.getAskQueryApprovalSolved(), wishesPojoObject.getAskQueryApprovalForwarded(), wishesPojoObject.getAskQueryApprovalNotFeasible(),
                                                        wishesPojoObject.getAskQueryApprovalPayrollInputYes(), wishesPojoObject.getAskQueryApprovalPayrollInputNo(), wishesPojoObject.getAskQueryApprovalPayrollInputTBD(),
                                                        wishesPojoObject.getmAskQueryApprovalPayrollMonth(), wishesPojoObject.getmAskQueryApprovalHRComment(), wishesPojoObject.getmAskQueryApprovalHRBy(), wishesPojoObject.getmAskQueryApprovalHROn(),
                                                        isResolved, isNotFeasible, isPayrollYes, isPayrollNo, mSelectedMonth, mComment, wishesPojoObject.getmAskQueryApprovalIROn(), mEmployeeCode);
                                                ApproveRequest(pojo, getContext());
                                            }
                                        } else {
                                            Toast.makeText(getContext(), "Please select month", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // With the spinner hidden, mSelectedMonth is sent as it
                                        // stands: "" if no month was picked, or a month picked
                                        // earlier under Yes.
                                        if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for Plant HR approval")) {
                                            OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                                    isResolved, wishesPojoObject.getAskQueryApprovalForwarded(), isNotFeasible,
                                                    isPayrollYes, isPayrollNo, isPayrollTBD, mSelectedMonth, mComment, mEmployeeCode,
                                                    wishesPojoObject.getmAskQueryApprovalHROn(), wishesPojoObject.getAskQueryApprovalResolved(), wishesPojoObject.getAskQueryApprovalIRNotFeasible(), wishesPojoObject.getAskQueryApprovalIRPayrollInputYes(), wishesPojoObject.getAskQueryApprovalIRPayrollInputNo(),
                                                    wishesPojoObject.getmAskQueryApprovalIRPayrollMonth(), wishesPojoObject.getmAskQueryApprovalIRComment(), wishesPojoObject.getmAskQueryApprovalIROn(), wishesPojoObject.getmAskQueryApprovalIRBy());
                                            ApproveRequest(pojo, getContext());
                                        } else if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for HR approval")) {
                                            OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                                    wishesPojoObject.getAskQueryApprovalSolved(), wishesPojoObject.getAskQueryApprovalForwarded(), wishesPojoObject.getAskQueryApprovalNotFeasible(),
                                                    wishesPojoObject.getAskQueryApprovalPayrollInputYes(), wishesPojoObject.getAskQueryApprovalPayrollInputNo(), wishesPojoObject.getAskQueryApprovalPayrollInputTBD(),
                                                    wishesPojoObject.getmAskQueryApprovalPayrollMonth(), wishesPojoObject.getmAskQueryApprovalHRComment(), wishesPojoObject.getmAskQueryApprovalHRBy(), wishesPojoObject.getmAskQueryApprovalHROn(),
                                                    isResolved, isNotFeasible, isPayrollYes, isPayrollNo, mSelectedMonth, mComment, wishesPojoObject.getmAskQueryApprovalIROn(), mEmployeeCode);
                                            ApproveRequest(pojo, getContext());
                                        }
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Please select payroll inputs", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Please select query status", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Other request types skip the payroll checks; the payroll flags and
                            // mSelectedMonth go out as they stand, which is false and "" unless
                            // the payroll controls were used.
                            if (isResolved || isNotFeasible || isAssignQuery) {
                                if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for Plant HR approval")) {
                                    OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                            isResolved, wishesPojoObject.getAskQueryApprovalForwarded(), isNotFeasible,
                                            isPayrollYes, isPayrollNo, isPayrollTBD, mSelectedMonth, mComment, mEmployeeCode,
                                            wishesPojoObject.getmAskQueryApprovalHROn(), wishesPojoObject.getAskQueryApprovalResolved(), wishesPojoObject.getAskQueryApprovalIRNotFeasible(), wishesPojoObject.getAskQueryApprovalIRPayrollInputYes(), wishesPojoObject.getAskQueryApprovalIRPayrollInputNo(),
                                            wishesPojoObject.getmAskQueryApprovalIRPayrollMonth(), wishesPojoObject.getmAskQueryApprovalIRComment(), wishesPojoObject.getmAskQueryApprovalIROn(), wishesPojoObject.getmAskQueryApprovalIRBy());
                                    ApproveRequest(pojo, getContext());
                                } else if (wishesPojoObject.getmAskQueryApprovalStatus().equals("Waiting for HR approval")) {
                                    OntheSpotPojo pojo = new OntheSpotPojo(wishesPojoObject.getmAskQueryApprovalStatus(), wishesPojoObject.getmAskQueryApprovalReqNo(),
                                            wishesPojoObject.getAskQueryApprovalSolved(), wishesPojoObject.getAskQueryApprovalForwarded(), wishesPojoObject.getAskQueryApprovalNotFeasible(),
                                            wishesPojoObject.getAskQueryApprovalPayrollInputYes(), wishesPojoObject.getAskQueryApprovalPayrollInputNo(), wishesPojoObject.getAskQueryApprovalPayrollInputTBD(),
                                            wishesPojoObject.getmAskQueryApprovalPayrollMonth(), wishesPojoObject.getmAskQueryApprovalHRComment(), wishesPojoObject.getmAskQueryApprovalHRBy(), wishesPojoObject.getmAskQueryApprovalHROn(),
                                            isResolved, isNotFeasible, isPayrollYes, isPayrollNo, mSelectedMonth, mComment, wishesPojoObject.getmAskQueryApprovalIROn(), mEmployeeCode);
                                    ApproveRequest(pojo, getContext());
                                }
                            } else {
                                Toast.makeText(getContext(), "Please select query status", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // With an empty comment only the error text is shown and nothing is sent;
                        // the dialog stays open.
                        tv_error_empComment.setVisibility(View.VISIBLE);
                    }
                }
            });
            // alertDialog is assigned at the end of this method, before the dialog is shown, so it
            // is set by the time this button can be tapped.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created and shown after the try, so the dialog appears even when part of the setup
        // threw.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends one update for a query. The JSON goes into the "model" query parameter of a POST with
     * an empty body, URL-encoded as a whole. When offline, nothing is sent and a toast is shown
     * instead.
     */
    private void ApproveRequest(OntheSpotPojo pojo, final Context Context) {
        /**** Loader progress  ****/
        nDialog = new ProgressDialog(Context);
        // Replaces the nDialog reference without dismissing a dialog it may already hold; each
        // response path below dismisses the new one through the field.
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // The progress dialog is already showing when this check runs, so the offline branch must
        // dismiss it.
        if (Internet.isConnectingToInternet(getActivity())) {
            JSONObject approveRequestDataJsonObj = new JSONObject();
            // A put that throws is swallowed by the empty catch below, leaving that key and every
            // later one out of the payload while the request is still sent.
            try {
                // Keys mirror the names read from the list response, so a value read there goes
                // back under the same name.
                approveRequestDataJsonObj.put("Status", pojo.getmAskQueryApprovalStatus());
                approveRequestDataJsonObj.put("ReqNo", pojo.getmAskQueryApprovalReqNo());
                approveRequestDataJsonObj.put("IsSolved", pojo.getAskQueryApprovalSolved());
                approveRequestDataJsonObj.put("IsForwarded", pojo.getAskQueryApprovalForwarded());
                approveRequestDataJsonObj.put("IsNotFeasible", pojo.getAskQueryApprovalNotFeasible());
                approveRequestDataJsonObj.put("PayrollInputYes", pojo.getAskQueryApprovalPayrollInputYes());
                approveRequestDataJsonObj.put("PayrollInputNo", pojo.getAskQueryApprovalPayrollInputNo());
                approveRequestDataJsonObj.put("PayrollInputTBD", pojo.getAskQueryApprovalPayrollInputTBD());
                approveRequestDataJsonObj.put("PayrollMonth", pojo.getmAskQueryApprovalPayrollMonth());
                approveRequestDataJsonObj.put("HRComment", pojo.getmAskQueryApprovalHRComment());
                approveRequestDataJsonObj.put("HRBy", pojo.getmAskQueryApprovalHRBy());
                approveRequestDataJsonObj.put("HROn", pojo.getmAskQueryApprovalHROn());
                approveRequestDataJsonObj.put("IsResolved", pojo.getAskQueryApprovalResolved());
                approveRequestDataJsonObj.put("IRNotFeasible", pojo.getAskQueryApprovalIRNotFeasible());
                approveRequestDataJsonObj.put("IRPayrollInputYes", pojo.getAskQueryApprovalIRPayrollInputYes());
                approveRequestDataJsonObj.put("IRPayrollInputNo", pojo.getAskQueryApprovalIRPayrollInputNo());
                approveRequestDataJsonObj.put("IRPayrollMonth", pojo.getmAskQueryApprovalIRPayrollMonth());
                approveRequestDataJsonObj.put("IRComment", pojo.getmAskQueryApprovalIRComment());
                approveRequestDataJsonObj.put("IROn", pojo.getmAskQueryApprovalIROn());
                approveRequestDataJsonObj.put("IRBy", pojo.getmAskQueryApprovalIRBy());
            } catch (Exception e) {
            }

            // The whole JSON text goes into one "model" query parameter, encoded by Uri.encode;
            // for example {"ReqNo":5} becomes %7B%22ReqNo%22%3A5%7D.
            url = "https://hrportal.example:8051/api/AskHRAPI/UpdateQuery?model=" + android.net.Uri.encode(approveRequestDataJsonObj.toString());
            url = url.replace(" ", "%20");
            Log.e("SENDING URL", url);
            // A POST whose getParams returns an empty map, so Volley sends no body and the server
            // reads only the query string.
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // status must be present, since getString throws without it, but only
                        // Message decides the outcome below.
                        String status = jObj.getString("status");
                        String Message = jObj.getString("Message");

                        // Both success messages are handled the same way. Any other Message
                        // is reported as a failure.
                        if (Message.equals("Request Submit successfully")) {
                            // Resets three choice flags and the month, then reloads the list,
                            // which opens a fresh progress dialog, and finally shows the success
                            // message dialog over it.
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            isResolved = false;
                            isAssignQuery = false;
                            isNotFeasible = false;
                            mSelectedMonth = "";
                            getApprovalList();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (Message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            if (alertDialog != null && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            isResolved = false;
                            isAssignQuery = false;
                            isNotFeasible = false;
                            mSelectedMonth = "";
                            getApprovalList();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        Log.e("EXception", String.valueOf(e));
                        Toast.makeText(getActivity(), "Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every path first dismisses the progress dialog. A timeout shows only the
                    // message dialog; server, network and parse errors show it plus a toast; an
                    // auth failure restarts at SplashActivity; any other error type shows nothing
                    // more.
                    Log.e("ErroE", String.valueOf(error));
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    if (error instanceof TimeoutError) {
                        // On a timeout the update may already have been applied, so it is not
                        // sent again.
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                    } else if (error instanceof AuthFailureError) {
                        Intent i = new Intent(getActivity(), SplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
                    } else if (error instanceof ServerError) {
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                /*token for authorization*/
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", mToken);/* pass your token*/
                    return headers;
                }
            };
            /* Adding request to request queue*/
            App.getInstance().addToRequestQueue(strReq);
        } else {
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }
            // Offline, nothing is sent and the decision dialog stays open with its input.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts a reload only when online, then stops the pull spinner at once, so during the load
     * only the progress dialog shows; the response sets the spinner off again.
     */
    @Override
    public void onRefresh() {
        if (Internet.isConnectingToInternet(getContext())) {
            getApprovalList();
        }
        /****** Swipe refresh view *********/
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Downloads one attachment URL into a timestamped file under the public Downloads folder and
     * then hands it to utils.viewFile. onPreExecute, onProgressUpdate and onPostExecute run on the
     * main thread and doInBackground on a worker thread; as an inner class it reaches the fragment
     * through getActivity and AskQueriesApprovalFragment.this.
     */
    private class DownloadUploadedFile extends AsyncTask<String, String, String> {

        /**
         * fileName and folder are written in doInBackground and read in onPostExecute; AsyncTask
         * makes those writes visible to the later main-thread step.
         */
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // Horizontal style with a default maximum of 100, matching the percentages published
            // below; not cancelable, so it stays until onPostExecute dismisses it.
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            // Only f_url[0] is read, so the task handles exactly one URL per execute call.
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The saved name is the last path segment of this URL, still percent-encoded,
                // prefixed with the current time and an underscore; a name sent as my%20file.pdf
                // keeps the %20 on disk.
                URL url = new URL(f_url[0]);
                // This connection is used only for the content length; url.openStream below opens
                // a second connection that carries the data.
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                //Extract file name from URL
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());

                //Append timestamp to file name
                fileName = (new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss")).format(new Date()) + "_" + fileName;

                //External directory path to save file
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";

                //Create folder if it does not exist
                File directory = new File(folder);

                // A failed mkdirs is not reported here; the FileOutputStream below then throws and
                // the catch leads to the failure text.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Output stream to write file
                output = new FileOutputStream(folder + fileName);

                // Copies in 1024-byte chunks on top of the 8192-byte buffered input stream.
                byte[] data = new byte[1024];

                // A long, so total * 100 cannot overflow: with an int, a 30,000,000-byte file
                // would reach 3,000,000,000, past the int limit.
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // Percent is total * 100 / lengthOfFile, so 512 of 2048 bytes gives 25.
                    // getContentLength returns -1 when the server sends no length, and the values
                    // then come out negative, -102400 after the first 1024 bytes; a length of 0
                    // makes the long division throw ArithmeticException, which the catch turns
                    // into the failure text.
                    Log.d(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                // On success both streams are closed here; on an exception the catch closes them
                // quietly instead.
                input.close();

                // This text is both the toast and the message handed to utils.viewFile.
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                // A partly written file stays in the folder; nothing here deletes it.
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
                Log.e("Error: ", String.valueOf(e));
            }

            // Reached only after an exception; fileName may still be null if the failure came
            // before it was set, and onPostExecute passes it on regardless.
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String message) {
            // dismiss the dialog after the file was downloaded
            progressDialog.dismiss();

            // Called on both outcomes, with the same message the toast shows.
            utils.viewFile(AskQueriesApprovalFragment.this, fileName, message);

            // Display File path after downloading
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the result in a MessageDialogFragment with a fixed title and tag, using the activity's
     * fragment manager; this fragment is its listener, so the positive button arrives at
     * onDialogPositiveClick.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The positive button only closes the message; no reload or other action follows.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
