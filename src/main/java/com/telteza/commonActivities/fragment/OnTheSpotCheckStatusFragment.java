/*
 * Shows an employee's on-the-spot request records, fetched from an HR web API, as a list, and lets
 * the employee rate records that are completed. onViewCreated reads the employee code and token
 * from the arguments, connects the RecyclerView to a StatusAdapter that shares contactList, and
 * starts getStatusListData, which sends a Volley GET and rebuilds contactList from the JSON reply.
 * Tapping a row calls onCartSelected, which opens a detail dialog; for a Completed record its
 * submit button calls giveFeedback to POST the rating. nDialog, skeletonScreen and alertDialog are
 * set by the methods that open them and dismissed later by asynchronous callbacks, and
 * swipe-to-refresh reruns the list load.
 */
package com.telteza.commonActivities.fragment;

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
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.android.volley.RetryPolicy;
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
import com.hsalf.smilerating.BaseRating;
import com.hsalf.smilerating.SmileRating;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter's row listener, the message dialog's listener and the swipe-refresh
 * listener, so one instance receives all three kinds of callback.
 */
public class OnTheSpotCheckStatusFragment extends Fragment implements StatusAdapter.StatusAdapterListener , MessageDialogFragment.MessageDialogListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "OnTheSpotCheckStatusFragment";
    /**
     * The same list instance is handed to StatusAdapter in onViewCreated; the load callback clears
     * and refills it in place and then notifies the adapter, so replacing the reference would
     * leave the adapter showing an old list.
     */
    private List<StatusPojo> contactList;
    private RecyclerView recyclerView;
    private StatusAdapter mAdapter;
    private SearchView searchView;
    /**
     * Filled from the arguments Bundle by readBundle; mEmployeeCode goes into both request URLs,
     * and mTitle holds the action bar title.
     */
    private String mEmployeeCode,mEmployeeName,mEmployeeDepartment,mEmployeeGrade,mEmpDesignation,mEmpSuperVisorName,mEmpHodName,mTitle;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * A new progress dialog is created on every load, and the response and error callbacks dismiss
     * whichever one this field points to at that moment.
     */
    private ProgressDialog nDialog;
    private LinearLayout ll_datanotfound;
    /**
     * The detail dialog most recently opened by onCartSelected; cancel, a successful submit and a
     * failed submit all dismiss it through this field.
     */
    private AlertDialog alertDialog;
    private TextView txt_nodatafound;
    private String mReasonFor = "";
    private String mToday, mYesterday;
    public SkeletonScreen skeletonScreen;
    /**
     * Authorization header value for both requests, taken from the userToken argument; stays empty
     * when there are no arguments.
     */
    private String mToken = "";
    private String mRequestType = "";
    /**
     * Rating label picked in the detail dialog; it is reset to empty each time a Completed
     * record's dialog opens, and while it is empty submission is refused.
     */
    private String mFeedback = "";
    private String mComment = "";
    private String mCategoryType;
    private String mSubmitFeedbackUrl = "";
    /**
     * Rebuilt from the employee code on every load.
     */
    private String url;

    /**
     * Factory that attaches args as the fragment's arguments; readBundle later reads keys such as
     * emp_id and userToken from them.
     */
    public static OnTheSpotCheckStatusFragment newInstance(Bundle args){
        OnTheSpotCheckStatusFragment fragment = new OnTheSpotCheckStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_status,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the current action bar title and sets it back unchanged; the cast needs the host
        // to be a DashBoardActivity with a support action bar, or it throws.
        mTitle= String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before any load, since getStatusListData and the header builder read
        // mEmployeeCode and mToken.
        readBundle(getArguments());
        swipeRefreshLayout =  view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);
        contactList = new ArrayList<>();
        // This fragment is passed as the adapter's listener, so row taps arrive at onCartSelected.
        mAdapter = new StatusAdapter(getActivity(), contactList, this ,"onTheSpot");
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);
        // Loads right away only when offline, to show the no-internet toast. When online, the
        // posted runnable below does the single load.
        if (!Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }

        //************* implementation of onrefresh listner ********//
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // When offline, the load above has already run and shown its toast, so returning here
        // skips the posted load.
        if (!Internet.isConnectingToInternet(getContext())) {
            return;
        }
        /*
         * Showing Swipe Refresh animation on activity create
         * As animation won't start on onCreate, post runnable is used
         */
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(true);
                        // When online, this is the only load during view creation; the spinner
                        // started just above is stopped by the response or error callback.
                        getStatusListData();
                    }
                }
        );
    }

    /**
     * Loads the employee's on-the-spot records. It shows a progress dialog and a shimmer skeleton
     * over the list, then either queues a GET request or, when offline, removes both again and
     * shows a toast. Volley calls the request's callbacks later on the main thread, and they make
     * all the list and view updates.
     */
    private void getStatusListData() {
        //************** showing of loader *********//
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        // Being cancelable lets the user close the dialog with back; the queued request keeps
        // running and its callbacks still update the list.
        nDialog.setCancelable(true);
        nDialog.show();
        // The response callbacks hide the skeleton most recently bound by this fragment.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();

        if (Internet.isConnectingToInternet(getActivity())) {
            // The employee code is appended without encoding, and the next line only turns spaces
            // into %20, so a code "AB 12" is sent as AB%2012.
            url = "https://hr-portal.example:8051/api/AskHRAPI/GetOntheSpotRecCheckStatus?empcode="+mEmployeeCode     ;

            url = url.replace(" ", "%20");
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        // getString throws JSONException when status or Message is missing; that
                        // lands in the outer catch, which shows the error panel.
                        String strStatus = jsonObj.getString("status");
                        String strMessage = jsonObj.getString("Message");

                        // The list is rebuilt only when both status and message equal these exact
                        // strings; for any other pair neither branch below runs.
                        if (strStatus.equals("Success") && strMessage.equals("GetOntheSpotRecCheckStatus")) {
                            nDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            JSONArray statusArray = jsonObj.getJSONArray("OntheSpotRecCheckStatus");
                            // Clearing before the size check means an empty array also empties the
                            // list shown.
                            contactList.clear();
                            if (!statusArray.equals(null) && statusArray.length() > 0) {

                                // Brings the list back after an earlier empty or failed load hid
                                // it behind the not-found panel.
                                if (recyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                int len = statusArray.length();

                                for (int i = 0; i < len; i++) {
                                    // A bad item is skipped and the not-found panel is shown, but
                                    // the loop goes on: with 5 items where item 3 lacks EmpCode,
                                    // items 1, 2, 4 and 5 still go into contactList.
                                    try {
                                        StatusPojo contact = new StatusPojo();
                                        JSONObject statusItem = statusArray.getJSONObject(i);
                                        contact.setmReqNo(statusItem.getString("ReqId"));
                                        contact.setmEmpCode(statusItem.getString("EmpCode"));
                                        contact.setmEmpName(statusItem.getString("EmpName"));
                                        contact.setmDesignation(statusItem.getString("Designation"));
                                        contact.setmDepartment(statusItem.getString("Department"));
                                        contact.setmPendingFor(statusItem.getString("PendingFor"));
                                        contact.setmStatus(statusItem.getString("Status"));
                                        // The Amount value is stored through setmRequestDate and
                                        // Appln_Type through setmScreenShot; onCartSelected reads
                                        // them back through the matching getters to show the
                                        // amount and the requested type.
                                        contact.setmRequestDate(statusItem.getString("Amount"));
                                        contact.setmNextStatus(statusItem.getString("NextStatus"));
                                        contact.setmSuggestion(statusItem.getString("Description"));
                                        contact.setmScreenShot(statusItem.getString("Appln_Type"));
                                        contactList.add(contact);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        nDialog.dismiss();
                                        recyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                    }
                                }
                                nDialog.dismiss();
                                // Hidden only after the loop, so the shimmer covers the list until
                                // notifyDataSetChanged binds the refilled data.
                                skeletonScreen.hide();
                                swipeRefreshLayout.setRefreshing(false);
                                mAdapter.notifyDataSetChanged();

                            } else {
                                // With an empty array the list is hidden and the not-found panel
                                // shows its default text.
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not JSON or lacks status, Message or the array;
                        // the not-found panel then shows the generic error text.
                        e.printStackTrace();
                        nDialog.dismiss();
                        skeletonScreen.hide();
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The request can finish after the view is destroyed; without this check the
                    // view and getActivity calls below could fail.
                    if (getView() == null) {
                        return;
                    }
                    skeletonScreen.hide();
                    nDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    // Set first as the default panel text; the NetworkError branch below replaces
                    // it.
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    // In Volley NoConnectionError is a subclass of NetworkError, so this check has
                    // to come before the NetworkError branch for a lost connection to stay free of
                    // a toast.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // nothing further to show for timeouts or missing connection
                    } else if (error instanceof AuthFailureError) {
                        // An authorization failure opens SplashActivity with
                        // FLAG_ACTIVITY_NEW_TASK set; this fragment is left as it is.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof ParseError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Empty map; a GET in Volley sends no body, so all input travels in the URL.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // Sends the token from the arguments as the whole Authorization header value,
                    // with no prefix added.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // Ten seconds for a single attempt; with a retry count of 0 Volley reports a
            // TimeoutError after it instead of sending again, so the backoff multiplier has no
            // effect.
            int socketTimeout = 10000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            App.getInstance().addToRequestQueue(strReq);
        }
        else {
            // The offline path removes the dialog and skeleton that were just shown; the swipe
            // spinner is not touched here.
            nDialog.dismiss();
            skeletonScreen.hide();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Copies the employee fields and token out of the arguments; with null arguments every field
     * keeps its previous value, and a missing key gives null.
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

    /**
     * Row-tap callback from StatusAdapter. It builds a detail dialog from customdailog, fills its
     * rows from contact, and for a Completed record adds rating controls whose submit button calls
     * giveFeedback. The dialog is kept in alertDialog so the button handlers and giveFeedback's
     * callbacks can dismiss it.
     */
    @Override
    public void onCartSelected(StatusPojo contact) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        dialogBuilder.setView(mView);

        // The layout ids are reused on this screen: tv_printerName shows the request number,
        // tv_SerialNo the requested type, tv_Quantity pending-for, tv_tentativeCost the amount and
        // tv_actualCost the description.
        TextView tv_printerName = (TextView) mView.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = (TextView) mView.findViewById(R.id.tv_Quantity);
        TextView tv_SerialNo = (TextView) mView.findViewById(R.id.tv_serialNo);
        TextView tv_tentativeCost = (TextView) mView.findViewById(R.id.tv_tentativecost);
        TextView tv_actualCost = (TextView) mView.findViewById(R.id.tv_actualcost);
        TextView tv_ItRemark = (TextView) mView.findViewById(R.id.tv_itremark);
        TextView tv_ItStatus = (TextView) mView.findViewById(R.id.tv_itsStatus);
        TextView tv_PendingFor = (TextView) mView.findViewById(R.id.tv_pendingfor);
        TextView tv_Status = (TextView) mView.findViewById(R.id.tv_status);
        TextView tv_RequestedOn = mView.findViewById(R.id.tv_requestedon);
        TextView tv_ClosedDate = mView.findViewById(R.id.tv_closeddate);

        TextView tv_typeOfRequest = (TextView) mView.findViewById(R.id.tv_requestType);
        TextView tv_typeOfAttendanceRequest = (TextView) mView.findViewById(R.id.tv_attendaceType);
        TextView tv_typeOfSubRequest = (TextView) mView.findViewById(R.id.tv_subType);
        TextView tv_typeOfPayrollRequest = (TextView) mView.findViewById(R.id.tv_payrollType);
        TextView tv_typeOfAdministrationationRequest = (TextView) mView.findViewById(R.id.tv_administationType);
        TextView tv_typeOfRetiralRequest = (TextView) mView.findViewById(R.id.tv_retiralsBenifitsType);
        TextView tv_typeOfLeadTime = (TextView) mView.findViewById(R.id.tv_leadTime);
        TextView tv_typeOfResolution = (TextView) mView.findViewById(R.id.tv_resolution);


        TextView tv_error_empComment_feedback = (TextView) mView.findViewById(R.id.tv_error_empComment_feedback);
        LinearLayout ll_wholeView = (LinearLayout) mView.findViewById(R.id.ll_wholeView);
        ll_wholeView.setVisibility(View.VISIBLE);
        LinearLayout ll_smiley = (LinearLayout) mView.findViewById(R.id.ll_smiley);
        LinearLayout ll_btnView_feedback = (LinearLayout) mView.findViewById(R.id.llbtnView_feedback);
        TextView btn_cancel_feedback = (TextView) mView.findViewById(R.id.btn_cancel_feedback);
        Button btn_submit_feedback = (Button) mView.findViewById(R.id.btn_submit_feedback);
        AutoCompleteTextView tv_empComment_feedback = (AutoCompleteTextView) mView.findViewById(R.id.tv_empComment_feedback);
        SmileRating smileRating = (SmileRating) mView.findViewById(R.id.smile_rating);

        // Any exception while filling, such as a getter returning null before equals is called, is
        // printed, and the dialog is still shown with the rows filled up to that point.
        try {
            tv_printerName.setText(contact.getmReqNo());
            tv_SerialNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>: " + contact.getmScreenShot()));
            // A JSON null read through getString arrives as the text null, so both the empty
            // string and "null" count as no value and hide the row.
            if (!contact.getmPendingFor().equals("") && !contact.getmPendingFor().equals("null")) {
                if (tv_Quantity.getVisibility() == View.GONE) {
                    tv_Quantity.setVisibility(View.VISIBLE);
                    tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor()));
                }else {
                    tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor()));
                }
            } else {
                tv_Quantity.setVisibility(View.GONE);
            }
            // The status has its own line, so pending-for stays shown beside it.
            if (!contact.getmStatus().equals("") && !contact.getmStatus().equals("null")) {
                if (tv_Status.getVisibility() == View.GONE) {
                    tv_Status.setVisibility(View.VISIBLE);
                }
                tv_Status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>: " + contact.getmStatus()));
            }else {
                tv_Status.setVisibility(View.GONE);
            }
            if (!contact.getmRequestDate().equals("") && !contact.getmRequestDate().equals("null")) {
                if (tv_actualCost.getVisibility() == View.GONE) {
                    tv_actualCost.setVisibility(View.VISIBLE);
                }
                tv_tentativeCost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.amount) + "</font>: " + contact.getmRequestDate()));
            }else {
                tv_tentativeCost.setVisibility(View.GONE);
            }
            if (!contact.getmSuggestion().equals("") && !contact.getmSuggestion().equals("null")) {
                if (tv_actualCost.getVisibility() == View.GONE) {
                    tv_actualCost.setVisibility(View.VISIBLE);
                }
                tv_actualCost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.description) + "</font>: " + contact.getmSuggestion()));
            }else {
                tv_actualCost.setVisibility(View.GONE);
            }


            // None of these rows takes a value from the record on this screen, so all of them are
            // hidden.
            tv_ItRemark.setVisibility(View.GONE);
            tv_PendingFor.setVisibility(View.GONE);
            tv_RequestedOn.setVisibility(View.GONE);
            tv_ClosedDate.setVisibility(View.GONE);

            // Only a status of exactly Completed shows the rating row and the submit and cancel
            // buttons; for any other status the check below depends on the layout's default
            // visibility for ll_smiley.
            if (contact.getmStatus().equals("Completed")) {
                ll_smiley.setVisibility(View.VISIBLE);
                ll_btnView_feedback.setVisibility(View.VISIBLE);

            }

            // Tests visibility rather than status, so the rating controls are set up whenever the
            // row ends up visible.
            if (ll_smiley.getVisibility() == View.VISIBLE) {
                mFeedback = "";
                // Relabels the five smileys with this app's scale; the listener below maps each
                // one to the English label sent to the server, for example OKAY shows
                // R.string.good and sends Good.
                smileRating.setNameForSmile(BaseRating.TERRIBLE, R.string.poor);
                smileRating.setNameForSmile(BaseRating.BAD, R.string.average);
                smileRating.setNameForSmile(BaseRating.OKAY, R.string.good);
                smileRating.setNameForSmile(BaseRating.GOOD, R.string.very_good);
                smileRating.setNameForSmile(BaseRating.GREAT, R.string.excellent);
                smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(@BaseRating.Smiley int smiley, boolean reselected) {
                        // mFeedback is cleared when this dialog opens and keeps the last selection
                        // until another smiley is picked.
                        switch (smiley) {
                            case SmileRating.TERRIBLE:
                                mFeedback = "Poor";
                                break;
                            case SmileRating.BAD:
                                mFeedback = "Average";
                                break;
                            case SmileRating.OKAY:
                                mFeedback = "Good";
                                break;
                            case SmileRating.GOOD:
                                mFeedback = "Very Good";
                                break;
                            case SmileRating.GREAT:
                                mFeedback = "Excellent";
                                break;
                        }
                    }
                });

                btn_cancel_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the field, which points to this dialog because it is
                        // assigned before the dialog can be shown and clicked.
                        alertDialog.dismiss();
                    }
                });

                btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Keeps the trimmed comment when one is typed; mComment is worked out
                        // again below before any send.
                        if (!tv_empComment_feedback.getText().toString().trim().equals("")) {
                            if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                tv_error_empComment_feedback.setVisibility(View.GONE);
                            }
                            mComment = tv_empComment_feedback.getText().toString().trim();
                            mComment = utils.replaceSpecialChar(mComment);
                        }
                        // Checks in this order: no rating shows a toast and stops; Poor with a
                        // blank comment shows the inline error; every other case sends. For
                        // example, Good with an empty comment sends Comment as an empty string.
                        if (!mFeedback.equals("")) {
                            // a "Poor" rating requires a comment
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
                                    // The request type comes from the tapped StatusPojo, and the
                                    // request number from its ReqId value.
                                    giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());
                                }
                            } else {
                                if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                    tv_error_empComment_feedback.setVisibility(View.GONE);
                                }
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
        // Created after all listeners are set; they read alertDialog only when clicked, and by
        // then this assignment has run.
        alertDialog = dialogBuilder.create();
        alertDialog.show();

    }

    /**
     * POSTs one rating with every value in the query string and an empty body. The parameters hide
     * the fields of the same names, so the values passed in are the ones sent.
     */
    private void giveFeedback(String mEmployeeCode, String mRequestType, String mFeedback, String mComment, String mReqNo) {
        if (Internet.isConnectingToInternet(getActivity())) {
            // Only spaces are encoded, as in the list URL: Feedback "Very Good" becomes
            // Very%20Good; the comment has already been passed through utils.replaceSpecialChar.
            mSubmitFeedbackUrl = "https://hr-portal.example:8051/api/AskHRAPI/SubmitFeedback?empcode="+mEmployeeCode+"&Type="+mRequestType+"&Feedback="+mFeedback+"&Comment="+mComment+"&ReqNo="+mReqNo     ;

            mSubmitFeedbackUrl = mSubmitFeedbackUrl.replace(" ", "%20");
            Log.e("SENDINGURL",mSubmitFeedbackUrl);
            StringRequest strReq = new StringRequest(Request.Method.POST, mSubmitFeedbackUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        Log.e("jso", String.valueOf(jsonObj));
                        // Status is read only so that a missing key throws; success is decided by
                        // Message alone.
                        jsonObj.getString("status");
                        String strMessage = jsonObj.getString("Message");
                        // Each of these three messages counts as success and shows a toast, closes
                        // the detail dialog, then shows the message dialog; any other message
                        // leaves the detail dialog open with no notice.
                        if (strMessage.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        } else if (strMessage.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        } else if (strMessage.equals("Feedback Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    // The detail dialog is closed for every error type, before the message for
                    // that type.
                    alertDialog.dismiss();
                    // Same order as in the list load: NoConnectionError extends NetworkError, so
                    // it has to be caught here first.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // nothing further to show for timeouts or missing connection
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
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization",mToken);
                    return headers;
                }

            };
            // Thirty seconds for a single attempt, with no resend.
            int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            App.getInstance().addToRequestQueue(strReq);
        } else {

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reruns the load when online; either way the spinner is stopped at once, so during a refresh
     * the progress dialog and skeleton show progress instead. When offline a pull only stops the
     * spinner, with no toast.
     */
    @Override
    public void onRefresh() {
        if (Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Shows a MessageDialogFragment with this fragment as its listener, so its positive button
     * comes back to onDialogPositiveClick.
     */
    private void showMessageDialog(String message) {
        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", message, this);
        fragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment fragment) {
        // Closes the message dialog; each caller of showMessageDialog has already dismissed the
        // detail dialog before showing it.
        fragment.dismiss();
    }

}
