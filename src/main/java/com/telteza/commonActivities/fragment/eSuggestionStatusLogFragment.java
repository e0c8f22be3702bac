/*
 * Lists an employee's eSuggestion entries fetched from an HR web API, shows a detail dialog for a
 * tapped entry, and lets the user rate completed entries with a smiley and a comment.
 * onViewCreated reads the employee code and auth token from the fragment arguments, binds
 * StatusAdapter to the shared contactList, and starts getStatusListData; the swipe-to-refresh
 * gesture calls the same loader again. The GET response either refills contactList and notifies
 * the adapter, or hides the list and shows the no-data panel. onCartSelected builds the detail
 * dialog, where the smiley listener writes mFeedback and the submit button passes it with the
 * comment to giveFeedback. A successful POST closes alertDialog and opens a MessageDialogFragment;
 * both requests send mToken as the Authorization header, and an auth failure relaunches
 * SplashActivity.
 */
package com.telteza.commonActivities.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
 * StatusAdapter receives this fragment as its StatusAdapterListener and calls onCartSelected with
 * a row's StatusPojo. MessageDialogFragment reports its positive button through
 * onDialogPositiveClick, and SwipeRefreshLayout reports the pull gesture through onRefresh.
 */
public class eSuggestionStatusLogFragment extends Fragment implements StatusAdapter.StatusAdapterListener, MessageDialogFragment.MessageDialogListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = eSuggestionStatusLogFragment.class.getSimpleName();
    private String url;
    /**
     * The same list instance is handed to StatusAdapter, so the loader clears and refills it in
     * place and then calls notifyDataSetChanged; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<StatusPojo> contactList;
    private StatusAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    /**
     * Holds only the most recent progress dialog; each load dismisses the previous one before it
     * replaces this reference, and the response callbacks dismiss whichever one is current.
     */
    private ProgressDialog nDialog;
    private SearchView searchView;
    private String mToday, mYesterday;
    private String mEmployeeCode, mEmployeeName, mCategoryType, mEmployeeDepartment, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmployeeGrade, mTitle;
    public SkeletonScreen skeletonScreen;
    private String mReasonFor = "";
    /**
     * Sent unchanged as the Authorization header on both requests; readBundle overwrites it with
     * the "userToken" argument, which is null when the bundle lacks that key.
     */
    private String mToken = "";
    /**
     * mFeedback is shared between the smiley listener, which sets it, and the submit button, which
     * requires it to be non-empty; onCartSelected resets it so a rating from an earlier dialog
     * doesn't carry over.
     */
    private String mRequestType = "", mFeedback = "", mComment = "";
    private String mSubmitFeedbackUrl = "";
    /**
     * The detail dialog most recently opened by onCartSelected; the cancel button and the feedback
     * success path both dismiss it through this field, so opening a new dialog redirects them to
     * the new one.
     */
    private AlertDialog alertDialog;

    /**
     * Factory that attaches the caller's bundle as arguments; readBundle later reads "emp_id",
     * "emp_name", "emp_dept", "emp_grade", "emp_designation", "emp_supervisor_name",
     * "emp_hod_name" and "userToken" from it.
     */
    public static eSuggestionStatusLogFragment newInstance(Bundle bundle) {
        eSuggestionStatusLogFragment fragment = new eSuggestionStatusLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the title the hosting DashBoardActivity already shows and sets it back unchanged;
        // the cast assumes the host is a DashBoardActivity. A null title becomes the text "null"
        // through String.valueOf.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // The arguments must be read before the first load, since the request URL and
        // Authorization header use mEmployeeCode and mToken.
        readBundle(getArguments());
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);
        contactList = new ArrayList<>();
        mAdapter = new StatusAdapter(getActivity(), contactList, this, "eSuggestion");

        // On API 29 and above the list gets only a layout manager and the adapter; older versions
        // also get the default item animator and MyDividerItemDecoration dividers.
        if (Build.VERSION.SDK_INT >= 29) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mAdapter);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 36));
            recyclerView.setAdapter(mAdapter);
        }

        // Runs whether or not the device is online, so an offline start shows the no-internet
        // toast from the loader's else branch.
        getStatusListData();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When online, a second load is posted to the view's message queue so it runs after the
        // layout is attached, with the swipe spinner turned on first; per the loader's own rule,
        // this second call dismisses the progress dialog opened by the first.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    getStatusListData();
                }
            });
        }
    }

    /**
     * Shows a cancellable progress dialog and a shimmer skeleton, then GETs the suggestion status
     * list. Each call closes the previous ProgressDialog before it makes a new one, which the
     * callbacks dismiss.
     */
    private void getStatusListData() {

        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // Any hide() call acts on the skeleton most recently bound by this fragment.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();

        if (Internet.isConnectingToInternet(getActivity())) {

            // The employee code is percent-encoded with Uri.encode so spaces or symbols in it
            // cannot split the query string.
            url = "https://hr-portal.example:8051/api/AskHRAPI/GeteSuggestionCheckStatus?empcode=" + Uri.encode(mEmployeeCode);
            Log.e("ASK QUERY STATUS", url);
            StringRequest str = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jso = new JSONObject(response);
                        Log.e("RESPONSE", String.valueOf(jso));
                        String mStatus = jso.getString("status");
                        String mMessage = jso.getString("Message");

                        // Only the pair status "Success" and Message "GetOpenSuggestion" counts as
                        // a valid list; any other combination falls to the else branch and shows
                        // the "something went wrong" panel.
                        if (mStatus.equals("Success") && mMessage.equals("GetOpenSuggestion")) {

                            nDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            // getJSONArray throws when "eSuggestionCheckStatus" is absent, which
                            // lands in the outer catch and shows the error panel.
                            JSONArray mResponse = jso.getJSONArray("eSuggestionCheckStatus");
                            // Cleared before the length check so an empty response also empties
                            // the list rather than leaving stale rows.
                            contactList.clear();
                            if (!mResponse.equals(null) && mResponse.length() > 0) {
                                // Restores the list if an earlier empty or failed load had hidden
                                // it and shown the no-data panel.
                                if (recyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);

                                }
                                int length = mResponse.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObject = null;
                                    // Each item is parsed in its own try, and getString throws
                                    // when a key is missing, so a bad item is skipped alone; its
                                    // catch hides the list and shows the error text, yet later
                                    // items are still added and the adapter is still notified
                                    // after the loop.
                                    try {
                                        StatusPojo contact = new StatusPojo();
                                        jsonObject = mResponse.getJSONObject(i);
                                        contact.setmReqNo(jsonObject.getString("Review_ID"));
                                        contact.setmEmpCode(jsonObject.getString("EmpCode"));
                                        contact.setmEmpName(jsonObject.getString("EmpName"));
                                        contact.setmGrade(jsonObject.getString("Grade"));
                                        contact.setmDesignation(jsonObject.getString("Designation"));
                                        contact.setmMobileNo(jsonObject.getString("MobileNo"));
                                        contact.setmPlant(jsonObject.getString("Plant"));
                                        contact.setmDepartment(jsonObject.getString("Department"));
                                        contact.setmPendingFor(jsonObject.getString("PendingFor"));
                                        contact.setmStatus(jsonObject.getString("Status"));
                                        contact.setmRequestDate(jsonObject.getString("SubmitedOn"));
                                        contact.setmNextStatus(jsonObject.getString("NextStatus"));
                                        contact.setmSuggestion(jsonObject.getString("Suggestion"));
                                        // The "FileName" value is stored as the screenshot field
                                        // and "SubmitedOn" as the request date; the JSON keys are
                                        // matched exactly as spelled here.
                                        contact.setmScreenShot(jsonObject.getString("FileName"));
                                        contact.setmESSID(jsonObject.getString("ESSID"));
                                        contactList.add(contact);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        nDialog.dismiss();
                                        swipeRefreshLayout.setRefreshing(false);
                                        recyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(R.string.oops_something_went_wrong);
                                    }
                                }
                                nDialog.dismiss();
                                skeletonScreen.hide();
                                swipeRefreshLayout.setRefreshing(false);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                            }
                        } else {
                            nDialog.dismiss();
                            skeletonScreen.hide();
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.GONE);
                            ll_datanotfound.setVisibility(View.VISIBLE);
                            txt_nodatafound.setText(R.string.oops_something_went_wrong);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        nDialog.dismiss();
                        skeletonScreen.hide();
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(R.string.oops_something_went_wrong);
                    }
                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //hide progress indicator
                    skeletonScreen.hide();
                    nDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    // The UI work above uses only fields, but the steps below need the hosting
                    // activity, so they stop when the fragment is no longer attached.
                    if (getActivity() == null) return;

                    // check for error response
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // timeouts and lost connections are ignored
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure restarts from SplashActivity; FLAG_ACTIVITY_NEW_TASK is
                        // set on the intent even though it is started from an activity.
                        Intent mIntent = new Intent(getActivity(), SplashActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(mIntent);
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
                    // The GET sends no form body; all input travels in the URL query.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", mToken);
                    return params;
                }
            };
            int socketTimeout = 10000;
            // A 10000 ms timeout with zero retries and multiplier 1.0 means exactly one attempt
            // that fails after 10 seconds without a reply.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
            str.setRetryPolicy(policy);

            // Requests go through the app-wide queue held by App, so callbacks may arrive after
            // the user has left this screen.
            App.getInstance().addToRequestQueue(str);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    private void readBundle(Bundle bundle) {
        // A null bundle leaves every field at its default: null for the employee details and ""
        // for mToken.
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

    @Override
    public void onCartSelected(final StatusPojo contact) {
        // Builds a fresh dialog on every tap from the customdailog layout, inflated without a
        // parent because the AlertDialog supplies its own container.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        View mView = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        mBuilder.setView(mView);
        mFeedback = "";

        // The layout's view ids name other kinds of data than what goes into them here: the
        // request number goes into tv_printerName, the suggestion into tv_serialNo, pending-for
        // into tv_Quantity and the request date into tv_tentativecost; the other views are hidden
        // below.
        TextView mTxt_printerName = (TextView) mView.findViewById(R.id.tv_printerName);
        TextView mTxt_quantity = (TextView) mView.findViewById(R.id.tv_Quantity);
        TextView mTxt_serialNo = (TextView) mView.findViewById(R.id.tv_serialNo);
        TextView mTxt_tentative_cost_name = (TextView) mView.findViewById(R.id.tv_tentativecost);
        TextView mTxt_actual_cost_name = (TextView) mView.findViewById(R.id.tv_actualcost);
        TextView mTxt_it_remark = (TextView) mView.findViewById(R.id.tv_itremark);
        TextView mTxt_it_status = (TextView) mView.findViewById(R.id.tv_itsStatus);
        TextView mTxt_pending_for = (TextView) mView.findViewById(R.id.tv_pendingfor);
        TextView mTxt_status = (TextView) mView.findViewById(R.id.tv_status);
        TextView mTxt_requested_on = (TextView) mView.findViewById(R.id.tv_requestedon);
        TextView mTxt_ticketclosed_date = (TextView) mView.findViewById(R.id.tv_closeddate);
        TextView mTxt_requestType = (TextView) mView.findViewById(R.id.tv_requestType);
        TextView mTxt_attendance_type = (TextView) mView.findViewById(R.id.tv_attendaceType);
        TextView mTxt_subType = (TextView) mView.findViewById(R.id.tv_subType);

        TextView mTxt_payrollType = (TextView) mView.findViewById(R.id.tv_payrollType);
        TextView mTxt_administationType = (TextView) mView.findViewById(R.id.tv_administationType);
        TextView mTxt_retiralsBenifitsType = (TextView) mView.findViewById(R.id.tv_retiralsBenifitsType);

        TextView mTxt_leaveTime = (TextView) mView.findViewById(R.id.tv_leadTime);
        TextView mTxt_resolution_status = (TextView) mView.findViewById(R.id.tv_resolution);

        TextView mTxt_comment = (TextView) mView.findViewById(R.id.tv_error_empComment_feedback);

        LinearLayout mll_wholeView;
        mll_wholeView = (LinearLayout) mView.findViewById(R.id.ll_wholeView);
        mll_wholeView.setVisibility(View.VISIBLE);

        LinearLayout mll_smile_view, mll_button_view;
        TextView mBtn_cancel_press;
        Button mBtn_submit_feedback;
        AutoCompleteTextView mAutoTxt_comment;
        SmileRating mSmile_rating_view;

        mll_smile_view = (LinearLayout) mView.findViewById(R.id.ll_smiley);
        mll_button_view = (LinearLayout) mView.findViewById(R.id.llbtnView_feedback);
        mBtn_cancel_press = (TextView) mView.findViewById(R.id.btn_cancel_feedback);
        mBtn_submit_feedback = (Button) mView.findViewById(R.id.btn_submit_feedback);
        mAutoTxt_comment = (AutoCompleteTextView) mView.findViewById(R.id.tv_empComment_feedback);
        mSmile_rating_view = (SmileRating) mView.findViewById(R.id.smile_rating);


        // Any exception while filling the dialog, such as a null field on the StatusPojo, is only
        // printed; the dialog is still created and shown with whatever had been set.
        try {
            mTxt_printerName.setText(contact.getmReqNo());

            // The label is preceded by an opening black font tag and followed by "</font>: ", so
            // only the label is black; for status "Completed" and the label "Status" the markup is
            // <font color="#000000">Status</font>: Completed.
            String mSuggestion = getActivity().getResources().getString(R.string.emp_suggestion) + "</font>: " + contact.getmSuggestion();
            mTxt_serialNo.setText(Html.fromHtml("<font color=\"#000000\">" + mSuggestion));

            // The server can send the literal text "null" as well as an empty string, so both
            // values hide the row instead of printing them.
            if (!(contact.getmPendingFor().equals("")) && !(contact.getmPendingFor().equals("null"))) {
                if (mTxt_quantity.getVisibility() == View.GONE) {
                    mTxt_quantity.setVisibility(View.VISIBLE);
                    String mPendingFor = getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor();
                    mTxt_quantity.setText(Html.fromHtml("<font color=\"#000000\">" + mPendingFor));
                } else {
                    String mPendingFor = getActivity().getResources().getString(R.string.pending_for) + "</font>: " + contact.getmPendingFor();
                    mTxt_quantity.setText(Html.fromHtml("<font color=\"#000000\">" + mPendingFor));
                }
            } else {
                mTxt_quantity.setVisibility(View.GONE);
            }

            // Each detail row follows the same rule: shown with its label when the value is
            // neither empty nor "null", hidden otherwise.
            if (!(contact.getmStatus().equals("")) && !(contact.getmStatus().equals("null"))) {

                if (mTxt_status.getVisibility() == View.GONE) {
                    mTxt_status.setVisibility(View.VISIBLE);
                }
                String mStatus = getActivity().getResources().getString(R.string.status) + "</font>: " + contact.getmStatus();
                mTxt_status.setText(Html.fromHtml("<font color=\"#000000\">" + mStatus));
            } else {
                mTxt_status.setVisibility(View.GONE);
            }

            // The request-date check reveals the tv_actualcost view but writes the date into
            // tv_tentativecost; tv_actualcost is hidden again a few lines below.
            if (!(contact.getmRequestDate().equals("")) && !(contact.getmRequestDate().equals("null"))) {
                if (mTxt_actual_cost_name.getVisibility() == View.GONE) {
                    mTxt_actual_cost_name.setVisibility(View.VISIBLE);
                }

                String mRequestedDate = getActivity().getResources().getString(R.string.requested_date) + "</font>: " + contact.getmRequestDate();
                mTxt_tentative_cost_name.setText(Html.fromHtml("<font color=\"#000000\">" + mRequestedDate));

            } else {
                mTxt_tentative_cost_name.setVisibility(View.GONE);
            }

            // These views belong to other request kinds in the shared layout and carry no
            // eSuggestion data, so they are hidden unconditionally.
            mTxt_actual_cost_name.setVisibility(View.GONE);
            mTxt_it_remark.setVisibility(View.GONE);
            mTxt_pending_for.setVisibility(View.GONE);

            mTxt_it_status.setVisibility(View.GONE);
            mTxt_requested_on.setVisibility(View.GONE);

            mTxt_ticketclosed_date.setVisibility((View.GONE));

            // Only entries whose status is exactly "Completed" reveal the rating row and the
            // submit/cancel buttons; for other entries the dialog is read-only as far as this code
            // reveals.
            if (contact.getmStatus().equals("Completed")) {
                mll_smile_view.setVisibility(View.VISIBLE);
                mll_button_view.setVisibility(View.VISIBLE);
            }

            // Listeners are wired only while the smiley row is visible, so the buttons do nothing
            // unless the row is shown, whether by the Completed check above or by the layout's own
            // default visibility.
            if (mll_smile_view.getVisibility() == View.VISIBLE) {
                // Sets the caption under each of the five smileys from string resources; the text
                // sent to the server comes from the switch below, not from these captions.
                mSmile_rating_view.setNameForSmile(BaseRating.TERRIBLE, R.string.poor);
                mSmile_rating_view.setNameForSmile(BaseRating.BAD, R.string.average);
                mSmile_rating_view.setNameForSmile(BaseRating.OKAY, R.string.good);
                mSmile_rating_view.setNameForSmile(BaseRating.GOOD, R.string.very_good);
                mSmile_rating_view.setNameForSmile(BaseRating.GREAT, R.string.excellent);

                mSmile_rating_view.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(@BaseRating.Smiley int smiley, boolean reselected) {

                        // Maps the smiley to the feedback text sent to the server: TERRIBLE to
                        // "Poor", BAD to "Average", OKAY to "Good", GOOD to "Very Good" and GREAT
                        // to "Excellent"; the reselected flag is ignored, so tapping the same face
                        // again keeps the same value.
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

                mBtn_cancel_press.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                mBtn_submit_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A non-blank comment is stored in mComment after trimming and
                        // utils.replaceSpecialChar, and any earlier error label is hidden; a blank
                        // comment leaves mComment as it was.
                        if (!mAutoTxt_comment.getText().toString().trim().equals("")) {
                            if (mTxt_comment.getVisibility() == View.VISIBLE) {
                                mTxt_comment.setVisibility(View.GONE);
                            }
                            mComment = mAutoTxt_comment.getText().toString().trim();
                            mComment = utils.replaceSpecialChar(mComment);
                        }

                        // Submission needs a rating first; with no smiley chosen, only a toast
                        // asks for one and nothing is sent.
                        if (!mFeedback.equals("")) {
                            // a "Poor" rating requires a comment
                            if (mFeedback.equals("Poor")) {
                                // A "Poor" rating with a blank comment shows the
                                // please-enter-comment label under the field and sends nothing.
                                if (mAutoTxt_comment.getText().toString().trim().equals("")) {
                                    if (mTxt_comment.getVisibility() == View.GONE) {
                                        mTxt_comment.setVisibility(View.VISIBLE);
                                    }
                                    mTxt_comment.setText(getContext().getResources().getString(R.string.please_enter_comment));
                                } else {

                                    if (mTxt_comment.getVisibility() == View.VISIBLE) {
                                        mTxt_comment.setVisibility(View.GONE);
                                    }

                                    mComment = mAutoTxt_comment.getText().toString().trim();
                                    mComment = utils.replaceSpecialChar(mComment);

                                    giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());
                                }
                            } else {
                                if (mTxt_comment.getVisibility() == View.VISIBLE) {
                                    mTxt_comment.setVisibility(View.GONE);
                                }

                                // For any rating other than "Poor" the comment is optional; a
                                // blank field yields an empty comment after trimming, and it is
                                // still passed through replaceSpecialChar.
                                mComment = mAutoTxt_comment.getText().toString().trim();
                                mComment = utils.replaceSpecialChar(mComment);

                                // The request type comes from the tapped StatusPojo and the
                                // employee code from the fragment field, not from the row.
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
        alertDialog = mBuilder.create();
        alertDialog.show();
    }

    private void giveFeedback(String mEmployeeCode, String mRequestType, String mFeedback, String mComment, String mReqNo) {

        if (Internet.isConnectingToInternet(getActivity())) {

            // Every value, including the comment, travels percent-encoded in the query string even
            // though the request is a POST with an empty body.
            mSubmitFeedbackUrl = "https://hr-portal.example:8051/api/AskHRAPI/SubmitFeedback?empcode=" + Uri.encode(mEmployeeCode) + "&Type=" + Uri.encode(mRequestType) +
                    "&Feedback=" + Uri.encode(mFeedback) + "&Comment=" + Uri.encode(mComment) + "&ReqNo=" + Uri.encode(mReqNo);

            Log.e("SENDINGURL", mSubmitFeedbackUrl);

            StringRequest feedbackStr = new StringRequest(Request.Method.POST, mSubmitFeedbackUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        Log.e("jso", String.valueOf(json));

                        // The value is discarded, but getString throws when "status" is missing,
                        // so such a response lands in the catch and shows nothing.
                        json.getString("status");

                        String message = json.getString("Message");

                        // Three Message texts count as success, and each closes the detail dialog
                        // and shows the feedback-submitted dialog; any other message leaves the
                        // detail dialog open with no feedback to the user.
                        if (message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            //dismiss info dailog box
                            alertDialog.dismiss();
                            //show alert dailog box for success/failure of any operation
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        } else if (message.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            //dismiss info dailog box
                            alertDialog.dismiss();
                            //show alert dailog box for success/failure of any operation
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        } else if (message.equals("Feedback Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();//   dismiss info dailog box
                            //show alert dailog box for success/failure of any operation
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // check for error response
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    // Unlike the list loader, this listener has no attached-activity check before
                    // the getActivity() calls in the branches below.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // timeouts and lost connections are ignored
                    } else if (error instanceof AuthFailureError) {
                        Intent mIntent = new Intent(getActivity(), SplashActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(mIntent);
                    } else if (error instanceof ServerError) {
                        // Server, network and parse failures each show both a message dialog and a
                        // toast with the same text.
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
                    // Empty body map; all feedback fields are already in the URL.
                    HashMap<String, String> params = new HashMap<String, String>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", mToken);
                    return params;
                }
            };

            // A 30 000 ms timeout and zero retries: one attempt, failing after 30 seconds without
            // a reply.
            int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            feedbackStr.setRetryPolicy(policy);

            App.getInstance().addToRequestQueue(feedbackStr);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    //used for refreshing your list from server
    @Override
    public void onRefresh() {
        // Offline pulls do nothing except clear the spinner; no toast is shown here.
        if (Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }
        // The spinner is cleared right away, so after a pull the progress dialog and skeleton, not
        // the swipe indicator, show that loading continues.
        swipeRefreshLayout.setRefreshing(false);
    }

    private void showMessageDialog(String message) {
        // Passing this fragment as listener routes the dialog's positive button to
        // onDialogPositiveClick; the dialog is shown through the activity's fragment manager under
        // the tag "scan_results".
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(String.valueOf("Scan Results"), message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Closing the message dialog is the only action on its positive button; the list is not
        // reloaded after feedback is submitted.
        dialog.dismiss();
    }
}
