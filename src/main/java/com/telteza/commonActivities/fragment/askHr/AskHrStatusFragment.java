/*
 * Lists the signed-in employee's own HR requests from the server and lets the employee rate a
 * completed request. onViewCreated reads the employee code and auth token from the arguments,
 * wires a StatusAdapter to the shared contactList, and calls getStatusListData. getStatusListData
 * sends a Volley GET and refills that same list in place before notifying the adapter. Tapping a
 * row reaches onCartSelected, which builds a detail dialog and, for some requests, a smiley rating
 * form. Submitting the form calls giveFeedback, which POSTs the rating and reloads the list on a
 * recognised success message. The nDialog, alertDialog, mFeedback and mComment fields carry state
 * between these callbacks.
 */
package com.telteza.commonActivities.fragment.askHr;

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
 * Acts as the list's row-tap listener, the pull-to-refresh listener, and the listener for the
 * result message dialogs it opens.
 */
public class AskHrStatusFragment extends Fragment implements StatusAdapter.StatusAdapterListener
        , SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "AskHrStatusFragment";
    /**
     * Backs the adapter; the adapter is built around this exact instance, so loads clear and
     * refill it rather than replacing it.
     */
    private List<StatusPojo> contactList;
    private RecyclerView recyclerView;
    private StatusAdapter mAdapter;
    private SearchView searchView;
    /**
     * Shimmer placeholder laid over the list while a load runs; it is rebound on every
     * getStatusListData call.
     */
    public SkeletonScreen skeletonScreen;
    private LinearLayout ll_datanotfound;
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mToday;
    private String mYesterday;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String url;
    private String mCategoryType;
    /**
     * Sent unchanged as the Authorization header; readBundle replaces it with the "userToken"
     * argument, which is null when that key is absent.
     */
    private String mToken = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    private String mTitle;
    /**
     * Holds only the most recent progress dialog; each load or submit creates a new one, so older
     * ones are reachable only until replaced.
     */
    private ProgressDialog nDialog;
    private TextView txt_nodatafound;
    /**
     * The detail dialog currently shown; the cancel button and the submit success paths dismiss
     * whatever this field points to at that moment.
     */
    private AlertDialog alertDialog;
    private String mRequestType = "";
    /**
     * Rating label picked in the smiley form, or "" when nothing has been picked; the submit
     * button checks it before sending.
     */
    private String mFeedback = "";
    private String mSubmitFeedbackUrl = "";
    /**
     * Comment text typed in the rating form after utils.replaceSpecialChar has been applied to it.
     */
    private String mComment = "";
    private String mReasonFor = "";

    /**
     * Builds the fragment with the argument bundle that readBundle later reads.
     */
    public static AskHrStatusFragment newInstance(Bundle args) {
        AskHrStatusFragment fragment = new AskHrStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the action bar's current title and sets it back; the cast makes this fragment
        // usable only inside DashBoardActivity.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before any load, because the request URL uses mEmployeeCode and the header uses
        // mToken.
        readBundle(getArguments());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);
        // The list must exist before the adapter, since the adapter receives this reference and
        // later clear/add calls show up through it.
        contactList = new ArrayList<>();
        mAdapter = new StatusAdapter(getActivity(), contactList, this,"ASK HR");
        // Set before setAdapter, because RecyclerView refuses to change stable-id mode once an
        // adapter has observers.
        mAdapter.setHasStableIds(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // First load starts at once, whether or not the device is online; offline it only shows a
        // toast.
        getStatusListData();

        swipeRefreshLayout.setOnRefreshListener(this);

        /*
         * Showing progress indicator and making request
         */
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When online, a second load is posted so it runs after the view is laid out, letting the
        // swipe spinner appear together with the request.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            swipeRefreshLayout.setRefreshing(true);
                            // fetching the status list
                            getStatusListData();
                        }
                    }
            );

        }


    }

    /**
     * Shows a progress dialog and the skeleton, then fetches the list; offline it hides both and
     * shows a toast without sending anything.
     */
    public void getStatusListData() {
        // Dismissing before replacing matters because a posted load and the direct load in
        // onViewCreated can both run, and nDialog keeps only one reference.
        if (nDialog != null && nDialog.isShowing()) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();
        // The skeleton temporarily swaps the adapter for placeholder rows; hide() restores
        // mAdapter, so it has to run before the real rows can be seen.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();
        if (Internet.isConnectingToInternet(getActivity())) {
            // mEmployeeCode is joined straight into the query; a null code from a missing argument
            // becomes the text "null", as in "empcode=null".
            url = "https://hr-portal.example:8051/api/AskHRAPI/GetRequestSelfList?empcode=" + mEmployeeCode;
            // Only spaces are escaped: a code "AB 12" becomes "AB%2012", while other reserved
            // characters pass through unchanged.
            url = url.replace(" ", "%20");
            StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                    url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        Log.e("RESPONSE", String.valueOf(jObject));
                        // getString throws when either key is missing, sending control to the
                        // outer catch that shows the error view.
                        String status = jObject.getString("status");
                        String message = jObject.getString("Message");
                        // Rows are read only when both status and message match exactly; any other
                        // pair skips all of the view updates below.
                        if (status.equals("Success") && message.equals("GetRequestSelfList")) {

                            // The rows sit under the key "StationaryList"; getJSONArray throws if
                            // that key is absent, which also lands in the outer catch.
                            JSONArray jsonArray = jObject.getJSONArray("StationaryList");
                            // Cleared before the refill so a reload replaces the old rows instead
                            // of appending duplicates.
                            contactList.clear();
                            if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                                // Switches back from the no-data layout left by an earlier empty
                                // or failed load.
                                if (recyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                int size = jsonArray.length();
                                for (int i = 0; i < size; i++) {

                                    // Each row is parsed in its own try; a row missing any key is
                                    // dropped and the error text replaces the list, but the loop
                                    // keeps adding the rows that follow.
                                    try {
                                        // Dismissed on the first row; later passes find the dialog
                                        // already gone.
                                        if (nDialog != null && nDialog.isShowing()) {
                                            nDialog.dismiss();
                                        }
                                        StatusPojo contact = new StatusPojo();
                                        JSONObject jobj = jsonArray.getJSONObject(i);
                                        // getString turns a JSON null into the text "null", which
                                        // is why the detail dialog tests every field for both ""
                                        // and "null".
                                        contact.setmReqNo(jobj.getString("ReqNo"));
                                        contact.setmEmpCode(jobj.getString("EmpCode"));
                                        contact.setmEmpName(jobj.getString("EmpName"));
                                        contact.setmGrade(jobj.getString("Grade"));
                                        contact.setmDesignation(jobj.getString("Designation"));
                                        contact.setmMobileNo(jobj.getString("MobNo"));
                                        contact.setmExtNo(jobj.getString("ExtnNo"));
                                        contact.setmUnit(jobj.getString("Unit"));
                                        contact.setmPlant(jobj.getString("Plant"));
                                        contact.setmDepartment(jobj.getString("Department"));
                                        contact.setmRequestlettertype(jobj.getString("Requestlettertype"));
                                        contact.setmReasonforrequest(jobj.getString("Reasonforrequest"));
                                        contact.setmPendingFor(jobj.getString("PendingFor"));
                                        contact.setmStatus(jobj.getString("Status"));
                                        contact.setmServiceNo(jobj.getString("ServiceNo"));
                                        contact.setmTotalDays(jobj.getString("TotalDays"));
                                        contact.setmDaysToServe(jobj.getString("DaysToServe"));
                                        contact.setmFeedback(jobj.getString("Feedback"));
                                        contact.setmComment1(jobj.getString("Comment"));
                                        contact.setmRequestDate(jobj.getString("RequestDate"));
                                        contact.setmCompleteDate(jobj.getString("CompleteDate"));
                                        contact.setmRequestType(jobj.getString("RequestType"));
                                        contact.setmRecoveryMonth(jobj.getString("RecoveryMonth"));
                                        contactList.add(contact);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        if (nDialog != null && nDialog.isShowing()) {
                                            nDialog.dismiss();
                                        }
                                        recyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                    }

                                }
                                // refreshing recycler view
                                if (nDialog != null && nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                                // Ends any pull-to-refresh spinner and removes the skeleton before
                                // notifying, so the new rows draw on the real adapter.
                                swipeRefreshLayout.setRefreshing(false);
                                skeletonScreen.hide();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                if (nDialog != null && nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not JSON or lacks status, Message or
                        // StationaryList; the list is swapped for the error message.
                        e.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        skeletonScreen.hide();
                        recyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Views are reset before the activity check, since they are fields of this
                    // fragment and remain reachable after it detaches.
                    skeletonScreen.hide();
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // A detached fragment has no activity, so the handler stops here before
                    // touching resources or starting activities.
                    if (getActivity() == null) {
                        return;
                    }
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    // Volley's NoConnectionError is a subclass of NetworkError, so testing it
                    // first keeps lost connections out of the NetworkError toast below.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // timeouts and lost connections only show the message above
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure restarts the app at SplashActivity; NEW_TASK allows the
                        // start from this callback.
                        Intent i = new Intent(getActivity(), SplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
                    } else if (error instanceof ServerError) {
                        // Server and parse failures both show the same generic message in a toast.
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
                    // The token goes into Authorization exactly as stored, with no scheme prefix
                    // added here.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // A 30000 ms timeout with 0 retries means each load is sent once and fails after at
            // most about 30 seconds.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            App.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            // Offline: the progress dialog and skeleton are cleared, but the swipe spinner is not
            // touched here.
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }
            skeletonScreen.hide();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null bundle leaves every field at its default, so mEmployeeCode stays null and mToken
     * stays "".
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getString returns null for a missing key; the keys must match those the
            // caller put into the arguments.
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

    @Override
    public void onCartSelected(final StatusPojo contact) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.customdailog, null);
        // The view is inflated with a null parent because the dialog supplies its own container.
        builder.setView(view);


        // The view ids do not match their contents: tv_printerName shows the request number,
        // tv_serialNo the request type, tv_Quantity pending-for, tv_itsStatus status, and
        // tv_tentativecost the service number.
        TextView tv_printerName = (TextView) view.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = (TextView) view.findViewById(R.id.tv_Quantity);
        TextView tv_serialNo = (TextView) view.findViewById(R.id.tv_serialNo);
        TextView tv_tentativecost = (TextView) view.findViewById(R.id.tv_tentativecost);
        TextView tv_actualcost = (TextView) view.findViewById(R.id.tv_actualcost);
        // tv_itremark shows days to serve, tv_pendingfor the feedback, tv_status the comment, and
        // tv_requestType the recovery month.
        TextView tv_itremark = (TextView) view.findViewById(R.id.tv_itremark);
        TextView tv_itsStatus = (TextView) view.findViewById(R.id.tv_itsStatus);
        TextView tv_pendingfor = (TextView) view.findViewById(R.id.tv_pendingfor);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        TextView tv_requestedon = (TextView) view.findViewById(R.id.tv_requestedon);
        TextView tv_closeddate = (TextView) view.findViewById(R.id.tv_closeddate);
        TextView tv_requestType = (TextView) view.findViewById(R.id.tv_requestType);
        final TextView tv_error_empComment_feedback = (TextView) view.findViewById(R.id.tv_error_empComment_feedback);
        final LinearLayout ll_smiley = (LinearLayout) view.findViewById(R.id.ll_smiley);
        final LinearLayout llbtnView_feedback = (LinearLayout) view.findViewById(R.id.llbtnView_feedback);
        final TextView btn_cancel_feedback = (TextView) view.findViewById(R.id.btn_cancel_feedback);
        final Button btn_submit_feedback = (Button) view.findViewById(R.id.btn_submit_feedback);
        final AutoCompleteTextView tv_empComment_feedback = (AutoCompleteTextView) view.findViewById(R.id.tv_empComment_feedback);
        SmileRating smileRating = (SmileRating) view.findViewById(R.id.smile_rating);

        // Any exception, such as a null getter value, is printed, and the dialog is still created
        // below with whatever views were filled.
        try {
            // The rating block starts hidden; only the completed-without-feedback rule further
            // down can show it again.
            if (ll_smiley.getVisibility() == View.VISIBLE) {
                ll_smiley.setVisibility(View.GONE);
            }
            tv_printerName.setText(contact.getmReqNo());
            // With no reason the line reads "label: type"; with one it reads "label:
            // type(reason)", where the label is black and the value keeps the default color.
            if (contact.getmReasonforrequest().equals("") || contact.getmReasonforrequest().equals("null")) {
                tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>"
                        + ": " + contact.getmRequestType()));
            } else {
                tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>"
                        + ": " + contact.getmRequestType() + "(" + contact.getmReasonforrequest() + ")"));
            }
            // Pending-for is hidden when empty or "null"; otherwise it is shown and filled
            // whatever its previous visibility was.
            if (contact.getmPendingFor().equals("") || contact.getmPendingFor().equals("null")) {
                tv_Quantity.setVisibility(View.GONE);
            } else {
                if (tv_Quantity.getVisibility() == View.GONE) {
                    tv_Quantity.setVisibility(View.VISIBLE);
                    tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>"
                            + ": " + contact.getmPendingFor()));
                } else {
                    tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>"
                            + ": " + contact.getmPendingFor()));
                }

            }
            // Status is shown the same way: hidden for "" or "null", otherwise made visible and
            // labelled.
            if (contact.getmStatus().equals("") || contact.getmStatus().equals("null")) {
                tv_itsStatus.setVisibility(View.GONE);
            } else {
                if (tv_itsStatus.getVisibility() == View.GONE) {
                    tv_itsStatus.setVisibility(View.VISIBLE);
                }
                tv_itsStatus.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>"
                        + ": " + contact.getmStatus()));
            }

            // The service number goes into tv_tentativecost, which is hidden when the value is
            // empty or "null".
            if (contact.getmServiceNo().equals("") || contact.getmServiceNo().equals("null")) {
                tv_tentativecost.setVisibility(View.GONE);
            } else {
                if (tv_actualcost.getVisibility() == View.GONE) {
                    tv_actualcost.setVisibility(View.VISIBLE);
                }
                tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.service_no) + "</font>"
                        + ": " + contact.getmServiceNo()));
            }
            // Total days go into tv_actualcost under the same empty-or-"null" rule.
            if (contact.getmTotalDays().equals("") || contact.getmTotalDays().equals("null")) {
                tv_actualcost.setVisibility(View.GONE);
            } else {
                if (tv_actualcost.getVisibility() == View.GONE) {
                    tv_actualcost.setVisibility(View.VISIBLE);
                }
                tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.total_days) + "</font>"
                        + ": " + contact.getmTotalDays()));
            }

            // Days to serve, feedback, comment and the two dates below are only hidden when empty;
            // otherwise their layout visibility is left as it is.
            if (contact.getmDaysToServe().equals("") || contact.getmDaysToServe().equals("null")) {
                tv_itremark.setVisibility(View.GONE);
            } else {
                tv_itremark.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.days_to_serve) + "</font>"
                        + ": " + contact.getmDaysToServe()));
            }
            if (contact.getmFeedback().equals("") || contact.getmFeedback().equals("null")) {
                tv_pendingfor.setVisibility(View.GONE);
            } else {
                tv_pendingfor.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.feedback) + "</font>"
                        + ": " + contact.getmFeedback()));
            }
            if (contact.getmComment1().equals("") || contact.getmComment1().equals("null")) {
                tv_status.setVisibility(View.GONE);
            } else {
                tv_status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_comment) + "</font>"
                        + ": " + contact.getmComment1()));
            }

            if (contact.getmRequestDate().equals("") || contact.getmRequestDate().equals("null")) {
                tv_requestedon.setVisibility(View.GONE);
            } else {
                tv_requestedon.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_date) + "</font>"
                        + ": " + contact.getmRequestDate()));
            }

            if (contact.getmCompleteDate().equals("") || contact.getmCompleteDate().equals("null")) {
                tv_closeddate.setVisibility(View.GONE);
            } else {
                tv_closeddate.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.complete_date) + "</font>"
                        + ": " + contact.getmCompleteDate()));
            }

            // Recovery month is the one line made visible here when present; when absent, the
            // layout's own default visibility decides.
            if (!contact.getmRecoveryMonth().equals("") && !contact.getmRecoveryMonth().equals("null")) {
                tv_requestType.setVisibility(View.VISIBLE);
                tv_requestType.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.recovery_month) + "</font>"
                        + ": " + contact.getmRecoveryMonth()));
            }
            // The form opens only for feedback exactly "" and status exactly "Completed"; feedback
            // that arrived as JSON null reads "null" and keeps the form hidden.
            if (contact.getmFeedback().equals("") && contact.getmStatus().equals("Completed")) {
                if (contact.getmFeedback().equals("")) {
                    ll_smiley.setVisibility(View.VISIBLE);
                    llbtnView_feedback.setVisibility(View.VISIBLE);
                } else {
                    ll_smiley.setVisibility(View.GONE);
                    llbtnView_feedback.setVisibility(View.GONE);
                }
            }
            // Listeners are attached only when the form is visible, so the buttons stay inert for
            // requests that cannot be rated.
            if (ll_smiley.getVisibility() == View.VISIBLE) {
                // Cleared so a rating chosen in an earlier dialog is not sent for this request.
                mFeedback = "";
                // Set name for each smile
                smileRating.setNameForSmile(BaseRating.TERRIBLE, R.string.poor);
                smileRating.setNameForSmile(BaseRating.BAD, R.string.average);
                smileRating.setNameForSmile(BaseRating.OKAY, R.string.good);
                smileRating.setNameForSmile(BaseRating.GOOD, R.string.very_good);
                smileRating.setNameForSmile(BaseRating.GREAT, R.string.excellent);
                //Listen for smile selection changes
                smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(int smiley, boolean reselected) {

                        // Converts the face into the text sent to the server; for example OKAY
                        // becomes "Good" and BAD becomes "Average". A reselection sets the same
                        // value again.
                        switch (smiley) {
                            case SmileRating.BAD:
                                mFeedback = "Average";
                                break;
                            case SmileRating.TERRIBLE:
                                mFeedback = "Poor";
                                break;
                            case SmileRating.GREAT:
                                mFeedback = "Excellent";
                                break;
                            case SmileRating.GOOD:
                                mFeedback = "Very Good";
                                break;
                            case SmileRating.OKAY:
                                mFeedback = "Good";
                                break;
                        }
                    }
                });


                btn_cancel_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // alertDialog is assigned before the dialog is shown, so by the time any
                        // click happens it refers to this dialog.
                        alertDialog.dismiss();
                    }
                });

                btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves a non-blank comment early and clears any old error; the branches
                        // below read the text again before sending.
                        if (!tv_empComment_feedback.getText().toString().trim().equals("")) {
                            if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                tv_error_empComment_feedback.setVisibility(View.GONE);
                            }
                            mComment = tv_empComment_feedback.getText().toString().trim();
                            mComment = utils.replaceSpecialChar(mComment);
                        }

                        // No face picked means nothing is sent and the user is asked for a rating.
                        if (!mFeedback.equals("")) {
                            // a "Poor" rating requires a comment
                            if (mFeedback.equals("Poor")) {
                                // A blank comment with a Poor rating shows the inline error and
                                // stops; the detail dialog stays open.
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
                                    // The request type and number come from the tapped row; the
                                    // employee code comes from the fragment arguments.
                                    giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());
                                }
                            } else {
                                if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                    tv_error_empComment_feedback.setVisibility(View.GONE);
                                }
                                // For any rating other than Poor the comment is optional and may
                                // be sent empty.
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

        // The dialog is created after every view is filled and every listener attached; each tap
        // overwrites the alertDialog field.
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void giveFeedback(String mEmployeeCode, String mRequestType, String
            mFeedback, String mComment, String mReqNo) {
        // A new progress dialog is created without dismissing any earlier one.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();
        if (Internet.isConnectingToInternet(getActivity())) {
            // Every value, including free-text comment, is put into the query string of a POST.
            mSubmitFeedbackUrl = "https://hr-portal.example:8051/api/AskHRAPI/SubmitFeedback?empcode=" +
                    mEmployeeCode + "&Type=" + mRequestType + "&Feedback=" + mFeedback + "&Comment=" + mComment +
                    "&ReqNo=" + mReqNo;
            // Only spaces are escaped, so feedback "Very Good" is sent as "Very%20Good"; any other
            // reserved character in the comment goes through as typed.
            mSubmitFeedbackUrl = mSubmitFeedbackUrl.replace(" ", "%20");
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    mSubmitFeedbackUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jObject = new JSONObject(response);
                        // The status value is unused, but getString still throws when it is
                        // missing, sending the response to the catch block.
                        jObject.getString("status");
                        String message = jObject.getString("Message");
                        // Three success messages are recognised; each one closes the detail dialog
                        // and reloads the list, so the rated row returns with feedback and no
                        // form.
                        if (message.equals("Request update successfully")) {
                            // The first two success messages toast "request submitted", while the
                            // third toasts "feedback submitted"; all three show the same message
                            // dialog.
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            alertDialog.dismiss();
                            getStatusListData();
                        } else if (message.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            alertDialog.dismiss();
                            getStatusListData();
                        } else if (message.equals("Feedback Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            alertDialog.dismiss();
                            getStatusListData();
                        } else {
                            // A refusal shows the server's message.
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(message);
                        }
                    } catch (JSONException e) {
                        // A malformed body shows the error both as a message dialog and as a
                        // toast.
                        e.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error is logged before any message is shown, so the Volley error class
                    // can be seen in the log.
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // timeouts and lost connections show a message without sending again
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure restarts the app at the splash screen, the same as in
                        // the list load.
                        Intent i = new Intent(getActivity(), SplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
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
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The same stored token authorises the submit request as it does the list
                    // request.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // Submitted once with a 30000 ms timeout and no retry, so a timeout gives no automatic
            // resend.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            App.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            if (nDialog != null && nDialog.isShowing()) {
                // Offline nothing is sent; the detail dialog stays open with the user's rating
                // still chosen.
                nDialog.dismiss();
            }
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Offline, a pull only stops the spinner and shows no message.
        if (Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Every result message goes through this dialog, titled "Scan Results" and tagged
     * "scan_results". It needs an attached activity for its fragment manager.
     */
    private void showMessageDialog(String message) {
        DialogFragment dialog = MessageDialogFragment.newInstance("Scan Results",
                message, AskHrStatusFragment.this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the message; the list is not reloaded here.
        dialog.dismiss();
    }
}
