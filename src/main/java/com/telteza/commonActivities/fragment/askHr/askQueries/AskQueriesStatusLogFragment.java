/*
 * Lists the signed-in employee's own HR query requests in a pull-to-refresh list and lets the
 * employee rate a completed request. onViewCreated reads the employee code and token from the
 * arguments, wires a RecyclerView to StatusAdapter over the shared contactList, and starts
 * getStatusListData. That method GETs the query list with the token as the Authorization header,
 * refills contactList and switches between the list and a no-data panel. Tapping a row calls
 * onCartSelected, which builds a detail dialog for that row, with a smiley rating and comment form
 * when the request is Completed. Submitting calls giveFeedback, which POSTs the rating and reports
 * the outcome through MessageDialogFragment, with nDialog, alertDialog, mFeedback and mComment
 * shared across these steps.
 */
package com.telteza.commonActivities.fragment.askHr.askQueries;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.StatusAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.StatusPojo;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for three callbacks: row taps from StatusAdapter arrive at onCartSelected,
 * pull-to-refresh arrives at onRefresh, and the message dialog's button arrives at
 * onDialogPositiveClick. The host activity must be a DashBoardActivity, since onViewCreated casts
 * getActivity() to it.
 */
public class AskQueriesStatusLogFragment extends Fragment implements StatusAdapter.StatusAdapterListener, SwipeRefreshLayout.OnRefreshListener,
MessageDialogFragment.MessageDialogListener
{

    /**
     * Each load rebinds it to the current list, and every hide() acts on the skeleton most
     * recently bound by this fragment.
     */
    public SkeletonScreen skeletonScreen;
    private static final String TAG = "AskQueriesStatusLogFragment";
    private SwipeRefreshLayout swipeRefreshLayout;
    private StatusAdapter mAdapter;
    /**
     * Rows shown by the list. The same list object is handed to StatusAdapter once, and each load
     * clears and refills it in place, so the adapter sees new data after notifyDataSetChanged
     * without being rebuilt.
     */
    private List<StatusPojo> contactList;
    private RecyclerView recyclerView;

    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName;
    /**
     * The detail dialog most recently opened by onCartSelected. The cancel button and each success
     * reply in giveFeedback dismiss whatever dialog this field holds at that moment.
     */
    private AlertDialog alertDialog;
    private String mTitle, url, mYesterday, mToday;
    /**
     * Loading dialog shared by the list load and the feedback submit. Each of them creates a new
     * one and assigns it here, and the response handlers dismiss the one this field holds when
     * they run.
     */
    private ProgressDialog nDialog;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private String mReasonFor = "";
    private String mRequestType = "";
    /**
     * Rating word chosen with the smiley control. onCartSelected resets it to empty on every open,
     * and the submit button treats empty as no rating picked yet.
     */
    private String mFeedback = "";
    /**
     * Comment text sent with a rating; the submit button fills it from the comment box after
     * passing it through utils.replaceSpecialChar.
     */
    private String mComment = "";
    /**
     * Built anew for each submission from the rating, comment and request values.
     */
    private String mSubmitFeedbackUrl = "";
    private String mCategoryType;
    private SearchView searchView;
    /**
     * Sent unchanged as the Authorization header of both requests. It starts empty and readBundle
     * replaces it with the userToken argument; Bundle.getString gives null when that key is
     * absent.
     */
    private String mToken = "";


    /**
     * Creates the fragment with the caller's bundle as its arguments; readBundle later reads
     * emp_id, userToken and the other employee keys from it.
     */
    public static AskQueriesStatusLogFragment newInstance(Bundle bundle) {
        AskQueriesStatusLogFragment fragment = new AskQueriesStatusLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Only inflates fragment_status without attaching it to the container; every view lookup and
     * the first load happen in onViewCreated, once the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_status, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Casts the host to DashBoardActivity, so hosting this fragment in any other activity
        // fails here with a ClassCastException. The title is read and written back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before getStatusListData, because the list URL takes mEmployeeCode and the
        // request header takes mToken from these arguments.
        readBundle(getArguments());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        // The adapter keeps this exact list object; replacing contactList with a new list later
        // would leave the adapter showing the old one.
        contactList = new ArrayList<>();
        // Passes this fragment as the adapter's listener, which is how row taps reach
        // onCartSelected; the string is a label handed to the adapter.
        mAdapter = new StatusAdapter(getActivity(), contactList, this, "ASK Queries");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // Starts the first load at once, whether or not a connection exists; getStatusListData
        // handles the offline case itself with a toast.
        getStatusListData();


        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);


        if (Internet.isConnectingToInternet(getContext())) {
            // Posting the runnable delays it until the layout is attached, so setRefreshing(true)
            // takes effect on a laid-out SwipeRefreshLayout. The posted block then runs
            // getStatusListData, which dismisses the dialog opened by the earlier call before
            // opening its own.
            swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            swipeRefreshLayout.setRefreshing(true);
                                            getStatusListData();
                                        }
                                    }
            );
        }

    }


    /**
     * Loads the employee's query list. A progress dialog and a shimmering skeleton cover the list
     * first; then, when online, a GET is queued whose listeners fill contactList or show the
     * no-data panel and take down the dialog, skeleton and refresh spinner. Offline, the dialog
     * and skeleton are removed at once and a toast is shown, with contactList left as it was.
     */
    private void getStatusListData() {
        // Each call closes the previous loader, then creates a new cancelable ProgressDialog in
        // nDialog. The user can dismiss it with back while the request continues.
        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // Placeholder rows from item_skeleton_recyclerview, with shimmer, cover the list until one
        // of the handlers below calls hide().
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();

        if (Internet.isConnectingToInternet(getActivity())) {
            // The list is selected only by the employee code in the query string; for example code
            // E42 gives empcode=E42. With no emp_id argument the code is null and the string
            // concatenation yields empcode=null.
            url = "https://hr.example:8051/api/AskHRAPI/GetQueriesSelfList?" +
                    "empcode=" + mEmployeeCode;

            // Only spaces are escaped, so a code such as AB 12 is sent as AB%2012.
            url = url.replace(" ", "%20");
            Log.e("ASK QUERY STATUS", url);

            // Volley hands the raw body to onResponse on the main thread, where it is parsed as
            // JSON.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A reply can arrive after the fragment's view is destroyed; returning
                            // here keeps the handler from touching the detached views.
                            if (getView() == null) return;

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Log.e("RESPONSE", response);

                                // getString throws JSONException if status or Message is missing,
                                // which lands in the outer catch and shows the generic error text.
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("Message");

                                // Both values must match exactly, case included. Any other pair
                                // leaves contactList and the views untouched.
                                if (status.equals("Success") && message.equals("GetQueriesList")) {
                                    nDialog.dismiss();
                                    JSONArray jsonArray = jsonObject.getJSONArray("QueriesList");
                                    // Cleared before refilling so a refresh replaces the rows
                                    // instead of adding them a second time.
                                    contactList.clear();

                                    // An empty QueriesList array takes the else branch and shows
                                    // the no-data panel.
                                    if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                                        // Brings the list back if an earlier load had swapped it
                                        // for the no-data panel.
                                        if (recyclerView.getVisibility() == View.GONE) {
                                            ll_datanotfound.setVisibility(View.GONE);
                                            recyclerView.setVisibility(View.VISIBLE);
                                        }


                                        // Each record is read into a new StatusPojo and added only
                                        // after every field has been read, so a record missing any
                                        // key below is never half-added. Its JSONException is
                                        // caught per record: the error text is shown and the loop
                                        // goes on with the next record. For example, with five
                                        // records where the third lacks Unit, four are added.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            try {
                                                StatusPojo contact = new StatusPojo();
                                                JSONObject object = jsonArray.getJSONObject(i);

                                                // Keys are matched case-sensitively. A key whose
                                                // JSON value is null still reads without error, as
                                                // the text null, which is why onCartSelected tests
                                                // fields against the string "null".
                                                contact.setmReqNo(object.getString("ReqNo"));
                                                contact.setmEmpCode(object.getString("EmpCode"));
                                                contact.setmEmpName(object.getString("EmpName"));
                                                contact.setmGrade(object.getString("Grade"));
                                                contact.setmDesignation(object.getString("Designation"));
                                                contact.setmMobileNo(object.getString("MobileNo"));
                                                contact.setmExtNo(object.getString("ExtNo"));
                                                contact.setmUnit(object.getString("Unit"));
                                                contact.setmPlant(object.getString("Plant"));
                                                contact.setmDepartment(object.getString("Department"));
                                                contact.setmRequestlettertype(object.getString("Requestlettertype"));
                                                contact.setmReasonforrequest(object.getString("Reasonforrequest"));
                                                contact.setmPendingFor(object.getString("PendingFor"));
                                                contact.setmStatus(object.getString("Status"));
                                                contact.setmServiceNo(object.getString("ServiceNo"));
                                                contact.setmTotalDays(object.getString("TotalDays"));
                                                contact.setmDaysToServe(object.getString("DaysToServe"));
                                                contact.setmFeedback(object.getString("Feedback"));
                                                contact.setmComment1(object.getString("Comment1"));
                                                contact.setmRequestDate(object.getString("RequestDate"));
                                                contact.setmCompleteDate(object.getString("CompleteDate"));
                                                contact.setmRequestType(object.getString("RequestType"));
                                                contact.setmSelectType(object.getString("SelectType"));
                                                contact.setmAttendanceType(object.getString("AttendanceType"));
                                                contact.setmSubType(object.getString("SubType"));
                                                contact.setmPayrollType(object.getString("PayrollType"));
                                                contact.setmAdministrationType(object.getString("AdministrationType"));
                                                contact.setmRetiralsBenefitsType(object.getString("RetiralsBenefitsType"));
                                                contact.setmRequester(object.getString("Requester"));
                                                contact.setmLeadTime(object.getString("LeadTime"));
                                                contact.setmResolution(object.getString("Resolution"));
                                                contact.setMloginEmpCode(object.getString("loginEmpCode"));


                                                // adding contact to contact list
                                                contactList.add(contact);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                nDialog.dismiss();
                                                swipeRefreshLayout.setRefreshing(false);
                                                recyclerView.setVisibility(View.GONE);
                                                ll_datanotfound.setVisibility(View.VISIBLE);
                                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                            }
                                        }

                                        // refreshing recycler view
                                        nDialog.dismiss();
                                        // Together with the dismiss above, stops the spinner and
                                        // takes the skeleton off before the adapter is notified,
                                        // so the rows added above are drawn.
                                        swipeRefreshLayout.setRefreshing(false);
                                        skeletonScreen.hide();
                                        mAdapter.notifyDataSetChanged();

                                    } else {
                                        // No text is set in this branch, so txt_nodatafound keeps
                                        // the text it already had, from the layout or an earlier
                                        // failure.
                                        nDialog.dismiss();
                                        swipeRefreshLayout.setRefreshing(false);
                                        skeletonScreen.hide();
                                        recyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);

                                    }
                                }


                            } catch (JSONException e) {
                                // Reached when the body is not a JSON object or when status,
                                // Message or QueriesList is missing; the list is replaced by the
                                // panel with the generic error text.
                                e.printStackTrace();
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                skeletonScreen.hide();
                                recyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            if (getView() == null) return;
                            // Cleanup runs first for every error type; the branches below only
                            // choose what follows.
                            skeletonScreen.hide();
                            nDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);

                            // Volley reports HTTP 401 and 403 as AuthFailureError; the user is
                            // sent to SplashActivity, started with FLAG_ACTIVITY_NEW_TASK.
                            if (e instanceof AuthFailureError) {
                                Intent mIntent = new Intent(getActivity(), SplashActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(mIntent);
                            } else if (e instanceof ServerError) {
                                // ServerError and ParseError set the same generic text. These
                                // branches set the text only and do not change which of the list
                                // and the panel is visible.
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                            } else if (e instanceof NetworkError || e instanceof TimeoutError) {
                                // A lost connection or a timeout; pulling to refresh loads again.
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                            } else if (e instanceof ParseError) {
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                            }
                        }
                    }
            ) {
                // Volley uses getParams only to build a body for POST or PUT requests, so for this
                // GET the empty map has no effect.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                // Built on each send, so it carries the value mToken has at that moment.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // Ten-second timeout with zero Volley retries. A timeout therefore reaches
            // onErrorResponse after the first attempt. The 1.0 backoff multiplier has no effect
            // when there are no retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    10000,
                    0,
                    1.0f));

            // Adding request to request queue
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            //no internet
            nDialog.dismiss();
            // Offline, the dialog and skeleton are removed and a toast is shown; contactList and
            // the list's visibility are not changed.
            skeletonScreen.hide();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Copies the employee fields and token out of the arguments. With a null bundle nothing is
     * set, leaving mEmployeeCode null and mToken empty; a missing key sets its field to null.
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
            mToken = bundle.getString("userToken");
        }
    }


    /**
     * Called by StatusAdapter with the tapped row. Builds a fresh detail dialog on each call and
     * stores it in alertDialog after all listeners are attached. mFeedback is cleared first so a
     * rating picked in an earlier dialog is not submitted for this request.
     */
    @Override
    public void onCartSelected(final StatusPojo contact) {
        mFeedback = "";
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with no parent because the AlertDialog, not a container, hosts the view.
        View view = inflater.inflate(R.layout.customdailog, null);
        alertDialogBuilder.setView(view);

        // Views are filled by position, not by the wording of their ids: tv_printerName holds
        // ReqNo, tv_serialNo the requested type, tv_Quantity PendingFor and Status,
        // tv_tentativecost ServiceNo, tv_actualcost TotalDays, tv_itremark DaysToServe,
        // tv_pendingfor Feedback, tv_status Comment1, tv_itsStatus RequestDate, tv_requestedon
        // CompleteDate and tv_closeddate LeadTime.
        TextView printerName = (TextView) view.findViewById(R.id.tv_printerName);
        TextView quantity = (TextView) view.findViewById(R.id.tv_Quantity);
        TextView serialNo = (TextView) view.findViewById(R.id.tv_serialNo);
        TextView tentativeCost = (TextView) view.findViewById(R.id.tv_tentativecost);
        TextView actualCost = (TextView) view.findViewById(R.id.tv_actualcost);
        TextView itRemark = (TextView) view.findViewById(R.id.tv_itremark);
        TextView itsStatus = (TextView) view.findViewById(R.id.tv_itsStatus);
        TextView pendingFor = (TextView) view.findViewById(R.id.tv_pendingfor);
        TextView status = (TextView) view.findViewById(R.id.tv_status);
        TextView requestedOn = (TextView) view.findViewById(R.id.tv_requestedon);
        TextView closedDate = (TextView) view.findViewById(R.id.tv_closeddate);

        TextView requestType = (TextView) view.findViewById(R.id.tv_requestType);
        TextView attendanceType = (TextView) view.findViewById(R.id.tv_attendaceType);
        TextView subType = (TextView) view.findViewById(R.id.tv_subType);
        TextView payrollType = (TextView) view.findViewById(R.id.tv_payrollType);
        TextView administrationType = (TextView) view.findViewById(R.id.tv_administationType);
        TextView retiralsBenefitsType = (TextView) view.findViewById(R.id.tv_retiralsBenifitsType);
        TextView leadTime = (TextView) view.findViewById(R.id.tv_leadTime);
        TextView resolution = (TextView) view.findViewById(R.id.tv_resolution);

        // Error label under the comment box, shown when a Poor rating is submitted without a
        // comment.
        TextView tv_error_empComment_feedback = (TextView) view.findViewById(R.id.tv_error_empComment_feedback);


        LinearLayout smileyLayout = (LinearLayout) view.findViewById(R.id.ll_smiley);
        LinearLayout feedbackButtonLayout = (LinearLayout) view.findViewById(R.id.llbtnView_feedback);
        TextView btn_cancel_feedback = (TextView) view.findViewById(R.id.btn_cancel_feedback);
        Button submitFeedbackButton = (Button) view.findViewById(R.id.btn_submit_feedback);
        AutoCompleteTextView tv_empComment_feedback = (AutoCompleteTextView) view.findViewById(R.id.tv_empComment_feedback);
        SmileRating smileRating = (SmileRating) view.findViewById(R.id.smile_rating);


        // Any exception while filling the views, such as a getter returning null, is caught below;
        // the dialog is still created and shown with whatever was set before the failure.
        try {

            printerName.setText(contact.getmReqNo());
            // A non-empty AttendanceType is shown in brackets after SelectType, otherwise SubType
            // is; for example SelectType X with AttendanceType Y reads X (Y).
            if (!contact.getmAttendanceType().equals("")) {
                // Html.fromHtml colours only the label black; the value after the colon keeps the
                // view's own colour.
                serialNo.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.requested_type) + "</font>: " + contact.getmSelectType() + " (" + contact.getmAttendanceType() + ")"));
            } else {
                serialNo.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.requested_type) + "</font>: " + contact.getmSelectType() + " (" + contact.getmSubType() + ")"));
            }

            // Here and below, a field counts as absent when it is empty or the text "null", which
            // is how a JSON null arrives from getString.
            if (!contact.getmPendingFor().equals("") && !contact.getmPendingFor().equals("null")) {
                if (quantity.getVisibility() == View.GONE) {
                    quantity.setVisibility(View.VISIBLE);
                    quantity.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor()));
                } else {
                    quantity.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor()));
                }
            } else {
                quantity.setVisibility(View.GONE);
            }


            // Status shares tv_Quantity with PendingFor. If PendingFor left the view hidden,
            // Status takes it alone; if PendingFor is shown, Status is appended on a new line. For
            // example PendingFor HR and Status Open give two lines, while with PendingFor absent
            // only the Status line appears.
            if (!contact.getmStatus().equals("") && !contact.getmStatus().equals("null")) {
                if (quantity.getVisibility() == View.GONE) {
                    quantity.setVisibility(View.VISIBLE);
                    quantity.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.status) + "</font>: " + contact.getmStatus()));
                } else {
                    quantity.append(Html.fromHtml("<br><font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.status) + "</font>: " + contact.getmStatus()));
                }
            } else if (contact.getmPendingFor().equals("") || contact.getmPendingFor().equals("null")) {
                // Reached when Status is absent and PendingFor is absent too; a lone PendingFor
                // line therefore stays visible.
                quantity.setVisibility(View.GONE);
            }


            if (!contact.getmServiceNo().equals("") && !contact.getmServiceNo().equals("null")) {
                if (actualCost.getVisibility() == View.GONE) {
                    actualCost.setVisibility(View.VISIBLE);
                    tentativeCost.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.service_no) + "</font>: " + contact.getmServiceNo()));
                } else {
                    tentativeCost.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.service_no) + "</font>: " + contact.getmServiceNo()));
                }
            } else {
                tentativeCost.setVisibility(View.GONE);
            }

            if (!contact.getmTotalDays().equals("") && !contact.getmTotalDays().equals("null")) {
                if (actualCost.getVisibility() == View.GONE) {
                    actualCost.setVisibility(View.VISIBLE);
                    actualCost.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.total_days) + "</font>: " + contact.getmTotalDays()));
                } else {
                    actualCost.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                            + getActivity().getResources().getString(R.string.total_days) + "</font>: " + contact.getmTotalDays()));
                }
            } else {
                actualCost.setVisibility(View.GONE);
            }


            // From here each field has its own view, which is filled when the value is present and
            // hidden otherwise.
            if (!contact.getmDaysToServe().equals("") && !contact.getmDaysToServe().equals("null")) {
                itRemark.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.days_to_serve) + "</font>: " + contact.getmDaysToServe()));
            } else {
                itRemark.setVisibility(View.GONE);
            }


            if (!contact.getmFeedback().equals("") && !contact.getmFeedback().equals("null")) {
                pendingFor.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.feedback) + "</font>: " + contact.getmFeedback()));
            } else {
                pendingFor.setVisibility(View.GONE);
            }

            if (!contact.getmComment1().equals("") && !contact.getmComment1().equals("null")) {
                status.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.emp_comment) + "</font>: " + contact.getmComment1()));
            } else {
                status.setVisibility(View.GONE);
            }


            if (!contact.getmRequestDate().equals("") && !contact.getmRequestDate().equals("null")) {
                itsStatus.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.requested_date) + "</font>: " + contact.getmRequestDate()));
            } else {
                itsStatus.setVisibility(View.GONE);
            }


            if (!contact.getmCompleteDate().equals("") && !contact.getmCompleteDate().equals("null")) {
                requestedOn.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.complete_date) + "</font>: " + contact.getmCompleteDate()));
            } else {
                requestedOn.setVisibility(View.GONE);
            }

            if (!contact.getmLeadTime().equals("") && !contact.getmLeadTime().equals("null")) {
                closedDate.setText(Html.fromHtml("<font color=\"" + "#000000" + "\">"
                        + getActivity().getResources().getString(R.string.lead_time) + "</font>: " + contact.getmLeadTime()));
            } else {
                closedDate.setVisibility(View.GONE);
            }

            // Only the exact status Completed reveals the rating row and its buttons; for any
            // other status the layout decides their visibility.
            if (contact.getmStatus().equals("Completed")) {
                smileyLayout.setVisibility(View.VISIBLE);
                feedbackButtonLayout.setVisibility(View.VISIBLE);
            }


            // The rating and button listeners are attached only when the rating row is visible.
            if (smileyLayout.getVisibility() == View.VISIBLE) {
                // Indexes 0 to 4 get labels from poor to excellent, matching the words the
                // listener below stores.
                smileRating.setNameForSmile(0, R.string.poor);
                smileRating.setNameForSmile(1, R.string.average);
                smileRating.setNameForSmile(2, R.string.good);
                smileRating.setNameForSmile(3, R.string.very_good);
                smileRating.setNameForSmile(4, R.string.excellent);

                // Every selection overwrites mFeedback, including picking the same smiley again;
                // an index outside 0 to 4 leaves it unchanged.
                smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(int smiley, boolean reselected) {

                        // smiley index 0..4 maps from worst to best rating
                        switch (smiley) {
                            case 0:
                                mFeedback = "Poor";
                                break;
                            case 1:
                                mFeedback = "Average";
                                break;
                            case 2:
                                mFeedback = "Good";
                                break;
                            case 3:
                                mFeedback = "Very Good";
                                break;
                            case 4:
                                mFeedback = "Excellent";
                                break;
                        }
                    }
                });


                btn_cancel_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks can happen only after show(), by which time alertDialog holds the
                        // dialog built below for this row.
                        alertDialog.dismiss();
                    }
                });


                submitFeedbackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The comment is optional for any rating except Poor. This first read
                        // clears a visible error and stores a non-empty comment; the branches
                        // below read the box again before sending.
                        if (!tv_empComment_feedback.getText().toString().trim().equals("")) {
                            if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                tv_error_empComment_feedback.setVisibility(View.GONE);
                            }

                            mComment = tv_empComment_feedback.getText().toString().trim();
                            mComment = utils.replaceSpecialChar(mComment);
                        }


                        // An empty mFeedback means no smiley has been picked since this dialog
                        // was opened. In that case a toast asks for a rating and nothing is sent.
                        if (!mFeedback.equals("")) {
                            // Poor needs a comment: with a blank box the error label shows
                            // please_enter_comment and nothing is sent. For example Poor with the
                            // comment late is sent, while Poor with only spaces is not.
                            if (mFeedback.equals("Poor")) {
                                if (tv_empComment_feedback.getText().toString().trim().equals("")) {
                                    if (tv_error_empComment_feedback.getVisibility() == View.GONE) {
                                        tv_error_empComment_feedback.setVisibility(View.VISIBLE);
                                    }
                                    tv_error_empComment_feedback.setText(getContext().getResources().getString(R.string.please_enter_comment));
                                } else {
                                    if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                        tv_error_empComment_feedback.setVisibility(View.GONE);
                                    }
                                    mComment = tv_empComment_feedback.getText().toString().trim();
                                    mComment = utils.replaceSpecialChar(mComment);

                                    // The request type and number come from the tapped row
                                    // captured in contact; the employee code comes from the
                                    // fragment's arguments.
                                    giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());
                                }

                            } else {
                                if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                    tv_error_empComment_feedback.setVisibility(View.GONE);
                                }
                                // Ratings other than Poor are sent even with an empty comment, in
                                // which case Comment= is empty in the URL.
                                mComment = tv_empComment_feedback.getText().toString().trim();
                                mComment = utils.replaceSpecialChar(mComment);

                                giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());
                            }


                        } else {
                            Toast.makeText(getContext(), getContext().getResources().getString(R.string.please_get_rating), Toast.LENGTH_SHORT).show();
                        }


                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Created after the listeners, so the views they captured belong to this dialog; the field
        // is replaced on every row tap.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }


    /**
     * The parameters share names with the fields, so inside this method mEmployeeCode,
     * mRequestType, mFeedback and mComment are the parameters.
     */
    private void giveFeedback(String mEmployeeCode, String mRequestType, String mFeedback, String mComment, String mReqNo) {
        // Shows its own loading dialog, stored in nDialog, then either queues the POST or,
        // offline, dismisses it with a toast. The outcome is reported through showMessageDialog,
        // and on success the detail dialog is dismissed as well.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {

            // Every value travels in the query string, joined as it is; for example feedback Very
            // Good and request number R1 give Feedback=Very Good and ReqNo=R1 before the space
            // replacement below.
            mSubmitFeedbackUrl = "https://hr.example:8051/api/AskHRAPI/SubmitFeedback?" +
                    "empcode=" + mEmployeeCode +
                    "&Type=" + mRequestType +
                    "&Feedback=" + mFeedback +
                    "&Comment=" + mComment +
                    "&ReqNo=" + mReqNo;

            // Only spaces are escaped, turning Very Good into Very%20Good.
            mSubmitFeedbackUrl = mSubmitFeedbackUrl.replace(" ", "%20");
            Log.e("SENDINGURL", mSubmitFeedbackUrl);

            // Sent as POST, but getParams returns an empty map, so the body is empty and the
            // server reads everything from the query string.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, mSubmitFeedbackUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Guards on the activity rather than the view, since this handler
                            // needs the activity for resources, toasts and the message dialog.
                            if (getActivity() == null) return;

                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                Log.e("jso", String.valueOf(jsonObject));

                                // A missing status or Message throws into the catch below; the
                                // status value itself plays no part in the decision.
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("Message");

                                // Three Message texts count as success. Each dismisses the loading
                                // dialog and the detail dialog and shows a confirmation; the HOD
                                // reply toasts feedback_submitted while its message dialog says
                                // request_submitted.
                                if (message.equals("Request update successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }
                                    alertDialog.dismiss();
                                } else if (message.equals("Request submit successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }
                                    alertDialog.dismiss();
                                } else if (message.equals("HOD update successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }

                                    alertDialog.dismiss();
                                } else {
                                    // A refusal shows the server's message.
                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }
                                    // The detail dialog stays open, so the user can change the
                                    // rating or comment and submit again.
                                    showMessageDialog(message);
                                }
                            } catch (JSONException e) {
                                // Covers a body that is not JSON or lacks status or Message; the
                                // detail dialog stays open.
                                e.printStackTrace();
                                if (nDialog != null && nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }

                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError e) {
                            if (getActivity() == null) return;
                            Log.e("ERRORRESPONSE", String.valueOf(e));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            // Auth failures go to SplashActivity, as in the list load.
                            if (e instanceof AuthFailureError) {

                                Intent mIntent = new Intent(getActivity(), SplashActivity.class);
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getActivity().startActivity(mIntent);

                            } else if (e instanceof ServerError || e instanceof TimeoutError) {
                                // Here a timeout gets the generic error text, while in
                                // getStatusListData a timeout gets the connection message.
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            } else if (e instanceof NetworkError) {
                                showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                            } else if (e instanceof ParseError) {
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {
                // Empty, which leaves the POST body empty.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }


                // Same header as the list request, with the token read at send time.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // Thirty-second timeout, again with zero Volley retries. A timeout or missing
            // connection is reported by the error listener, not resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    1.0f));

            // Adding request to request queue
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            //no internet

            if (nDialog != null && nDialog.isShowing()) {
                // Offline, nothing is sent and the detail dialog stays open.
                nDialog.dismiss();
            }

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Pull-to-refresh handler. The spinner is stopped at once, whether or not a load started;
     * while online, the progress dialog and skeleton from getStatusListData show loading instead,
     * and the response handlers stop the spinner again.
     */
    @Override
    public void onRefresh() {
        if (Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Shows MessageDialogFragment with this fragment as its listener, so its button calls
     * onDialogPositiveClick. It needs an attached activity for the fragment manager; the title
     * Scan Results and the tag scan_results are fixed.
     */
    private void showMessageDialog(String mMessage) {
        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", mMessage, this);
        fragment.show(getActivity().getSupportFragmentManager(),
                "scan_results");
    }


    /**
     * Only dismisses the message dialog; the list is not reloaded after a submission.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }


}
