/*
 * Loads the signed-in employee's HR call-log requests from the server into a list, and lets the
 * user open any row in a detail dialog. In that dialog, a request whose status is "Completed" can
 * be rated with a smiley and an optional comment, and the rating is posted back as feedback. Both
 * requests take the employee code and token that readBundle copies from the fragment arguments, so
 * readBundle must run before the first load. The row list is handed to StatusAdapter and refilled
 * in place on each load. The progress dialog and the detail dialog are fields shared between the
 * list load and the feedback submit, so each callback dismisses whichever instance the field holds
 * at that moment.
 */
package com.telteza.commonActivities.fragment.askHr.raiseCallLog;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
 * Acts as the listener for three sources: a row tap in StatusAdapter opens onCartSelected, the OK
 * button of MessageDialogFragment reaches onDialogPositiveClick, and a swipe gesture triggers
 * onRefresh.
 */
@SuppressWarnings({"unchecked","deprecation"})
public class RaiseCallLogStatusLogFragment extends Fragment implements StatusAdapter.StatusAdapterListener, MessageDialogFragment.MessageDialogListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = RaiseCallLogStatusLogFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    // Given to mAdapter when it is built. Each load clears it and fills it in place, then calls
    // notifyDataSetChanged so the adapter redraws from the same list object.
    private List<StatusPojo> contactList;
    private StatusAdapter mAdapter;
    // url keeps the most recent list request address built by getStatusListData. mCategoryType,
    // mToday and mYesterday are not assigned anywhere in this class.
    private String mCategoryType, mToday, mYesterday, url;
    // Holds one progress dialog at a time. Both getStatusListData and giveFeedback replace it with
    // a new instance, and their callbacks dismiss whatever instance the field holds when they run.
    private ProgressDialog nDialog;
    private SearchView searchView;
    private SwipeRefreshLayout swipeRefreshLayout;
    // Each load rebinds it to the current recyclerView, and the callbacks hide the screen most
    // recently bound by this fragment.
    public SkeletonScreen skeletonScreen;
    private String mEmployeeCode,mEmployeeName,mEmployeeDepartment,mEmployeeGrade,mEmpDesignation,mEmpSuperVisorName,mEmpHodName,mTitle;
    // mFeedback is an empty string until a smiley is picked, and submit treats empty as "no rating
    // yet". mToken is sent unchanged as the Authorization header of both requests.
    private String mReasonFor = "", mToken = "",mRequestType="",mFeedback="",mComment="",mSubmitFeedbackUrl="";
    // Refers to the detail dialog most recently shown by onCartSelected. The cancel button and
    // every successful feedback reply dismiss it through this field.
    private AlertDialog alertDialog;

    // The bundle should carry the keys that readBundle reads, at least "emp_id" and "userToken",
    // because both requests depend on those two values.
    public static RaiseCallLogStatusLogFragment newInstance(Bundle bundle) {
        RaiseCallLogStatusLogFragment fragment = new RaiseCallLogStatusLogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Only inflates the status layout. All wiring happens in onViewCreated, once the view
    // hierarchy exists.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    // The order matters here: arguments are read first, then views are looked up and the adapter
    // is attached, and only after that is data requested, because the callbacks touch all of these
    // fields.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the current action-bar title and sets it back unchanged. The cast means the
        // fragment must be hosted by DashBoardActivity, or a ClassCastException is thrown.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());

        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must come before getStatusListData, because the list URL is built from mEmployeeCode and
        // the request header comes from mToken.
        readBundle(getArguments());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        contactList = new ArrayList<>();
        // The adapter gets this fragment as its listener, so a row tap lands in onCartSelected.
        // The "Call Log" label is passed to the adapter unchanged.
        mAdapter = new StatusAdapter(getActivity(), contactList, this,"Call Log");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // Starts the first load as soon as the list is attached.
        getStatusListData();

        /**
         * Showing Swipe Refresh animation once the view is laid out;
         * a posted runnable is used so the animation is visible
         */
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // When a connection is present, a second load is posted to run after layout and shows the
        // swipe spinner. In that case two list requests are queued at start-up. Each response
        // clears and refills the same list, so the rows end up matching whichever reply arrives
        // last.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(
                    new Runnable() {
                        @Override
                        public void run() {

                            swipeRefreshLayout.setRefreshing(true);

                            getStatusListData();
                        }
                    }
            );
        }

    }

    // Shows a progress dialog and a shimmering skeleton, then sends one GET for the employee's
    // call-log list. It fills contactList from the reply, or shows the "no data" panel with an
    // error text. Offline, it only shows a toast and removes both loading indicators. The request
    // is made once, with a 10-second timeout and no retry.
    private void getStatusListData() {

        // A second load can start while the first is still running. Dismissing the old dialog here
        // keeps it from staying on screen after the field is pointed at the new one.
        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // Overlays placeholder rows on recyclerView while the request runs. Every path that ends
        // the load calls skeletonScreen.hide() on the screen bound here.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();

        if (Internet.isConnectingToInternet(getActivity())) {

            String CALLLOGSTATUSENDURL = "https://hr-portal.example:8051/api/AskHRAPI/GetCallLogSelfList?empcode=";
            // Uri.encode escapes the employee code for the query string. For example, "AB 12"
            // becomes "AB%2012", giving "...empcode=AB%2012".
            url = CALLLOGSTATUSENDURL + Uri.encode(mEmployeeCode);
            url = url.replace(" ", "%20");

            Log.e("CALL LOG STATUS url", url);
            StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        // The reply must be a JSON object with both "status" and "Message". If
                        // either key is missing, getString throws, and the outer catch below shows
                        // the error panel.
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        String message = obj.getString("Message");

                        // Rows are read only when status is "Success" and Message is
                        // "GetCallLogList".
                        if (status.equals("Success")) {

                            if (message.equals("GetCallLogList")) {

                                nDialog.dismiss();

                                JSONArray usersList = obj.getJSONArray("CallLogList");

                                // Cleared before filling, so repeated loads (start-up, swipe,
                                // refresh) never duplicate rows.
                                contactList.clear();

                                if (!usersList.equals(null) && usersList.length() > 0) {

                                    // Brings the list back if an earlier empty or failed load
                                    // replaced it with the "no data" panel.
                                    if (recyclerView.getVisibility() == View.GONE) {
                                        ll_datanotfound.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    // Each entry must contain every key read below, since
                                    // getString throws on a missing key. A failing entry is
                                    // skipped, and the list is hidden behind the error text. The
                                    // loop still carries on, so the later good entries are added
                                    // to contactList even though the list stays hidden.
                                    for (int i = 0; i < usersList.length(); i++) {

                                        try {

                                            StatusPojo mItems = new StatusPojo();
                                            JSONObject jsonObj = usersList.getJSONObject(i);

                                            mItems.setmReqNo(jsonObj.getString("ReqNo"));
                                            mItems.setmEmpCode(jsonObj.getString("EmpCode"));
                                            mItems.setmEmpName(jsonObj.getString("EmpName"));
                                            mItems.setmGrade(jsonObj.getString("Grade"));
                                            mItems.setmDesignation(jsonObj.getString("Designation"));
                                            mItems.setmMobileNo(jsonObj.getString("MobileNo"));
                                            mItems.setmExtNo(jsonObj.getString("ExtNo"));
                                            mItems.setmUnit(jsonObj.getString("Unit"));
                                            mItems.setmPlant(jsonObj.getString("Plant"));
                                            mItems.setmDepartment(jsonObj.getString("Department"));
                                            mItems.setmRequestlettertype(jsonObj.getString("Requestlettertype"));
                                            mItems.setmReasonforrequest(jsonObj.getString("Reasonforrequest"));
                                            mItems.setmPendingFor(jsonObj.getString("PendingFor"));
                                            mItems.setmStatus(jsonObj.getString("Status"));
                                            mItems.setmServiceNo(jsonObj.getString("ServiceNo"));
                                            mItems.setmTotalDays(jsonObj.getString("TotalDays"));
                                            mItems.setmDaysToServe(jsonObj.getString("DaysToServe"));
                                            mItems.setmFeedback(jsonObj.getString("Feedback"));
                                            mItems.setmComment1(jsonObj.getString("Comment1"));
                                            mItems.setmRequestDate(jsonObj.getString("RequestDate"));
                                            mItems.setmCompleteDate(jsonObj.getString("CompleteDate"));
                                            mItems.setmRequestType(jsonObj.getString("RequestType"));
                                            mItems.setmSelectType(jsonObj.getString("SelectType"));
                                            mItems.setmAttendanceType(jsonObj.getString("AttendanceType"));
                                            mItems.setmSubType(jsonObj.getString("SubType"));
                                            mItems.setmPayrollType(jsonObj.getString("PayrollType"));
                                            mItems.setmAdministrationType(jsonObj.getString("AdministrationType"));
                                            mItems.setmRetiralsBenefitsType(jsonObj.getString("RetiralsBenefitsType"));
                                            mItems.setmRequester(jsonObj.getString("Requester"));
                                            mItems.setmLeadTime(jsonObj.getString("LeadTime"));
                                            mItems.setmResolution(jsonObj.getString("Resolution"));
                                            mItems.setMloginEmpCode(jsonObj.getString("loginEmpCode"));
                                            // The pattern "\\r\\n" matches the literal four
                                            // characters backslash, r, backslash, n, not a real
                                            // line break. For example, the text App\r\nOne becomes
                                            // AppOne.
                                            mItems.setmNameOfApplication(jsonObj.getString("NameOfApplication").replace("\\r\\n", ""));
                                            mItems.setmScreenShot(jsonObj.getString("ScreenShot"));

                                            contactList.add(mItems);


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            nDialog.dismiss();

                                            recyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);
                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                                        }
                                    }
                                    // Runs once after the loop: all three loading indicators are
                                    // cleared, and the adapter is told to redraw from the refilled
                                    // list.
                                    nDialog.dismiss();
                                    skeletonScreen.hide();
                                    swipeRefreshLayout.setRefreshing(false);

                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    // An empty array hides the list and shows the "no data" panel,
                                    // keeping whatever text txt_nodatafound already holds.
                                    nDialog.dismiss();
                                    skeletonScreen.hide();
                                    swipeRefreshLayout.setRefreshing(false);
                                    recyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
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

                    // The reply can arrive after the fragment is detached. getActivity() is then
                    // null, and the resource lookups below would throw.
                    if (getActivity() == null) return;
                    skeletonScreen.hide();
                    nDialog.dismiss();
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    swipeRefreshLayout.setRefreshing(false);

                    // Volley's NoConnectionError is a subclass of NetworkError. Because it is
                    // tested here first, it never reaches the NetworkError toast below.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        // The load is not repeated here; a swipe starts it again.
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    } else if (error instanceof AuthFailureError) {

                        // An AuthFailureError sends the user back to SplashActivity in a new task
                        // instead of showing a toast.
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
                // No form parameters are sent; the employee code travels in the query string.
                @Override
                protected Map<String, String> getParams() {

                    return new HashMap<String, String>();
                }

                // The token is put into the Authorization header exactly as read from the bundle;
                // no scheme prefix is added here.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", mToken);

                    return params;
                }
            };

            // Allows 10000 ms for the single attempt. With 0 retries the backoff multiplier never
            // applies, so a slow server ends in TimeoutError after about 10 seconds.
            int socketTimeout = 10000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            // Queued on the app-wide Volley queue, which delivers both callbacks on the main
            // thread.
            App.getInstance().addToRequestQueue(strReq);

        } else {

            // Offline, the progress dialog and skeleton are removed at once and the list is left
            // as it was.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
            nDialog.dismiss();
            skeletonScreen.hide();
        }
    }

    // With a null bundle every field keeps its default: mToken stays "" and mEmployeeCode stays
    // null. When the bundle exists but lacks a key, getString returns null and overwrites the
    // default.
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

    // Builds a fresh detail dialog for the tapped row. Each text field appears only when its value
    // is neither "" nor the text "null", which is what org.json's getString returns for a JSON
    // null. A "Completed" request also gets the rating section, whose submit button calls
    // giveFeedback.
    @Override
    public void onCartSelected(StatusPojo contact) {
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        // Clears any rating left from a dialog opened earlier, so submit cannot reuse an old
        // choice.
        mFeedback = "";

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated anew on every tap. Views hidden for one request therefore start
        // from the layout's own visibility in the next dialog.
        View alertLayout = inflater.inflate(R.layout.customdailog, null);
        myAlertDialog.setView(alertLayout);

        // Values go to whatever view each id names, whatever the id says. For example, the request
        // number goes to tv_printerName and the application name to tv_serialNo.
        TextView tv_ReqNo = (TextView) alertLayout.findViewById(R.id.tv_printerName);
        TextView tv_Status = (TextView) alertLayout.findViewById(R.id.tv_Quantity);
        TextView tv_NameofApp = (TextView) alertLayout.findViewById(R.id.tv_serialNo);
        TextView tv_ServiceNo = (TextView) alertLayout.findViewById(R.id.tv_tentativecost);
        TextView tv_TotalDays = (TextView) alertLayout.findViewById(R.id.tv_actualcost);
        TextView tv_DaysToServe = (TextView) alertLayout.findViewById(R.id.tv_itremark);
        TextView tv_RequestedDate = (TextView) alertLayout.findViewById(R.id.tv_itsStatus);
        TextView tv_Feedback = (TextView) alertLayout.findViewById(R.id.tv_pendingfor);
        TextView tv_Comment = (TextView) alertLayout.findViewById(R.id.tv_status);
        TextView tv_CompleteDate = (TextView) alertLayout.findViewById(R.id.tv_requestedon);
        TextView tv_LeadTime = (TextView) alertLayout.findViewById(R.id.tv_closeddate);
        TextView tv_requestType = (TextView) alertLayout.findViewById(R.id.tv_requestType);
        TextView tv_attendaceType = (TextView) alertLayout.findViewById(R.id.tv_attendaceType);
        TextView tv_subType = (TextView) alertLayout.findViewById(R.id.tv_subType);
        TextView tv_payrollType = (TextView) alertLayout.findViewById(R.id.tv_payrollType);
        TextView tv_administationType = (TextView) alertLayout.findViewById(R.id.tv_administationType);
        TextView tv_retiralsBenifitsType = (TextView) alertLayout.findViewById(R.id.tv_retiralsBenifitsType);
        TextView tv_leadTime = (TextView) alertLayout.findViewById(R.id.tv_leadTime);
        TextView tv_resolution = (TextView) alertLayout.findViewById(R.id.tv_resolution);

        TextView tv_error_empComment_feedback = (TextView) alertLayout.findViewById(R.id.tv_error_empComment_feedback);
        LinearLayout ll_smiley = (LinearLayout) alertLayout.findViewById(R.id.ll_smiley);
        LinearLayout llbtnView_feedback = (LinearLayout) alertLayout.findViewById(R.id.llbtnView_feedback);
        TextView btn_cancel_feedback = (TextView) alertLayout.findViewById(R.id.btn_cancel_feedback);
        Button btn_submit_feedback = (Button) alertLayout.findViewById(R.id.btn_submit_feedback);
        AutoCompleteTextView tv_empComment_feedback = (AutoCompleteTextView) alertLayout.findViewById(R.id.tv_empComment_feedback);

        SmileRating mSmileRating = (SmileRating) alertLayout.findViewById(R.id.smile_rating);

        // Any exception in this block, such as a null value from a getter, skips the rest of the
        // setup. The dialog is still created and shown below with whatever was set before the
        // failure.
        try {
            tv_ReqNo.setText(contact.getmReqNo());
            // Html.fromHtml draws the label in black and appends the value as raw markup, so tags
            // inside a value are rendered instead of shown as text.
            tv_NameofApp.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.name_of_application) + "</font>" + ": " + contact.getmNameOfApplication()));

            // Both branches set the same text; the visibility check only makes a hidden view
            // visible again first.
            if (!contact.getmPendingFor().equals("") && !contact.getmPendingFor().equals("null")) {
                if (tv_Status.getVisibility() == View.GONE) {
                    tv_Status.setVisibility(View.VISIBLE);
                    tv_Status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>" + ": " + contact.getmPendingFor()));
                } else {
                    tv_Status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>" + ": " + contact.getmPendingFor()));
                }
            } else {
                tv_Status.setVisibility(View.GONE);
            }

            // Pending-for and status share tv_Status and this block runs second. A non-empty
            // status is added on a new line after the pending-for text, and the view is hidden
            // only when both are empty.
            if (!contact.getmStatus().equals("") && !contact.getmStatus().equals("null")) {
                if (tv_Status.getVisibility() == View.GONE) {
                    tv_Status.setVisibility(View.VISIBLE);
                    tv_Status.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>" + ": " + contact.getmStatus()));
                } else {
                    // Example: pending-for "HR Desk" and status "Open" give two lines, "Pending
                    // For: HR Desk" and then "Status: Open". With pending-for empty, the first
                    // branch above is taken and only the status line is shown.
                    tv_Status.append(Html.fromHtml("<br><font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>" + ": " + contact.getmStatus()));
                }
            } else if (contact.getmPendingFor().equals("") || contact.getmPendingFor().equals("null")) {
                tv_Status.setVisibility(View.GONE);
            }

            if (!contact.getmServiceNo().equals("") && !contact.getmServiceNo().equals("null")) {
                if (tv_TotalDays.getVisibility() == View.GONE) {
                    tv_TotalDays.setVisibility(View.VISIBLE);
                }
                tv_ServiceNo.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.service_no) + "</font>" + ": " + contact.getmServiceNo()));
            } else {
                tv_ServiceNo.setVisibility(View.GONE);
            }

            if (!contact.getmTotalDays().equals("") && !contact.getmTotalDays().equals("null")) {
                if (tv_TotalDays.getVisibility() == View.GONE) {
                    tv_TotalDays.setVisibility(View.VISIBLE);
                }
                tv_TotalDays.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.total_days) + "</font>" + ": " + contact.getmTotalDays()));
            } else {
                tv_TotalDays.setVisibility(View.GONE);
            }

            if (!contact.getmDaysToServe().equals("") && !contact.getmDaysToServe().equals("null")) {
                tv_DaysToServe.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.days_to_serve) + "</font>" + ": " + contact.getmDaysToServe()));
            } else {
                tv_DaysToServe.setVisibility(View.GONE);
            }

            if (!contact.getmFeedback().equals("") && !contact.getmFeedback().equals("null")) {
                tv_Feedback.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.feedback) + "</font>" + ": " + contact.getmFeedback()));
            } else {
                tv_Feedback.setVisibility(View.GONE);
            }

            if (!contact.getmComment1().equals("") && !contact.getmComment1().equals("null")) {
                tv_Comment.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_comment) + "</font>" + ": " + contact.getmComment1()));
            } else {
                tv_Comment.setVisibility(View.GONE);
            }

            if (!contact.getmRequestDate().equals("") && !contact.getmRequestDate().equals("null")) {
                tv_RequestedDate.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_date) + "</font>" + ": " + contact.getmRequestDate()));
            } else {
                tv_RequestedDate.setVisibility(View.GONE);
            }

            if (!contact.getmCompleteDate().equals("") && !contact.getmCompleteDate().equals("null")) {
                tv_CompleteDate.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.complete_date) + "</font>" + ": " + contact.getmCompleteDate()));
            } else {
                tv_CompleteDate.setVisibility(View.GONE);
            }

            if (!contact.getmLeadTime().equals("") && !contact.getmLeadTime().equals("null")) {
                tv_LeadTime.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.lead_time) + "</font>" + ": " + contact.getmLeadTime()));
            } else {
                tv_LeadTime.setVisibility(View.GONE);
            }

            // An exact, case-sensitive match; any other status keeps the rating section at the
            // layout's default visibility.
            if (contact.getmStatus().equals("Completed")) {

                ll_smiley.setVisibility(View.VISIBLE);

                llbtnView_feedback.setVisibility(View.VISIBLE);

            }

            // The rating listeners and buttons are wired only when the section is visible, so a
            // hidden section has no working submit.
            if (ll_smiley.getVisibility() == View.VISIBLE) {

                // These calls change only the labels shown under the five faces. The values sent
                // to the server are the fixed English strings in the switch below.
                mSmileRating.setNameForSmile(BaseRating.TERRIBLE, R.string.poor);
                mSmileRating.setNameForSmile(BaseRating.BAD, R.string.average);
                mSmileRating.setNameForSmile(BaseRating.OKAY, R.string.good);
                mSmileRating.setNameForSmile(BaseRating.GOOD, R.string.very_good);
                mSmileRating.setNameForSmile(BaseRating.GREAT, R.string.excellent);

                mSmileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(@SmileRating.Smiley int smiley, boolean reselected) {
                        // Maps each face to the feedback text sent to the server. For example,
                        // picking SmileRating.GOOD stores "Very Good". A value outside these five
                        // cases leaves mFeedback as it was.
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
                    public void onClick(View view) {

                        // alertDialog is assigned at the end of onCartSelected, before the dialog
                        // is shown, so it is always set by the time this button can be pressed.
                        alertDialog.dismiss();

                    }
                });

                btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {

                        // With a non-empty box, the trimmed and processed text is stored and any
                        // error line is hidden. Both branches that submit read the box again, so
                        // the comment sent always reflects the current box text.
                        if (!tv_empComment_feedback.getText().toString().trim().equals("")) {

                            if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                tv_error_empComment_feedback.setVisibility(View.GONE);
                            }
                            mComment = tv_empComment_feedback.getText().toString().trim();
                            // The comment goes through utils.replaceSpecialChar before it reaches
                            // the URL.
                            mComment = utils.replaceSpecialChar(mComment);

                        }
                        // A rating is required: with no face picked, a toast asks for one and
                        // nothing is sent.
                        if (!mFeedback.equals("")) {

                            // A "Poor" rating requires a comment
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
                                    // The employee code comes from this fragment's field, while
                                    // the request type and request number come from the tapped
                                    // row.
                                    giveFeedback(mEmployeeCode, contact.getmRequestType(), mFeedback, mComment, contact.getmReqNo());

                                }

                            } else {

                                if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                    tv_error_empComment_feedback.setVisibility(View.GONE);
                                }

                                // For any rating other than "Poor" the comment is optional; an
                                // empty box sends an empty Comment value.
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

        // Built after every listener is attached. The field now points at this dialog, so cancel
        // and a successful submit close it and not an older one.
        alertDialog = myAlertDialog.create();
        alertDialog.show();
    }


    // Sends the rating as query-string values in a POST with an empty body, allowing 30 seconds
    // for one attempt. Three exact Message texts count as success; each closes the progress and
    // detail dialogs and shows a confirmation dialog. Any other message is shown in a dialog and
    // leaves the detail dialog open, so the user can submit again.
    private void giveFeedback(String mEmployeeCode, String mRequestType, String mFeedback, String mComment, String mReqNo) {

        // Replaces the progress dialog field, so later dismiss calls act on this instance.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {

            String APIURL = "https://hr-portal.example:8051/api/AskHRAPI/SubmitFeedback?empcode=";
            // Every value is escaped on its own. For example, code "E1", type "IT Help", feedback
            // "Very Good", comment "ok" and number "7" give
            // "...?empcode=E1&Type=IT%20Help&Feedback=Very%20Good&Comment=ok&ReqNo=7".
            mSubmitFeedbackUrl = APIURL + Uri.encode(mEmployeeCode) + "&Type=" + Uri.encode(mRequestType) + "&Feedback=" + Uri.encode(mFeedback) + "&Comment=" + Uri.encode(mComment) + "&ReqNo=" + Uri.encode(mReqNo);
            mSubmitFeedbackUrl = mSubmitFeedbackUrl.replace(" ", "%20");

            Log.e("SENDINGURL", mSubmitFeedbackUrl);
            StringRequest strReq = new StringRequest(Request.Method.POST, mSubmitFeedbackUrl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        Log.e("jso", String.valueOf(obj));

                        // status is read, which makes the key required, but the outcome is chosen
                        // only from Message.
                        String status = obj.getString("status");
                        String message = obj.getString("Message");

                        // The first two success texts show a "request submitted" toast, the third
                        // a "feedback submitted" toast. All three then show the same confirmation
                        // dialog.
                        if (message.equals("Request update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            alertDialog.dismiss();

                        } else if(message.equals("Request submit successfully")){

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            alertDialog.dismiss();

                        }else if(message.equals("Feedback Submit successfully")){

                            Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            alertDialog.dismiss();

                        } else {
                            // A refusal shows the server's message.
                            if (nDialog != null && nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                            showMessageDialog(message);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON, or lacks "status" or "Message", shows
                        // the generic error as both a dialog and a toast. The detail dialog stays
                        // open.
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

                    Log.e("ERRORRESPONSE", String.valueOf(error));

                    // The progress dialog is closed first, whatever kind of error arrived.
                    if (nDialog != null && nDialog.isShowing()) {

                        nDialog.dismiss();

                    }

                    // A timeout or missing connection shows nothing more, and the detail dialog
                    // stays open. Because NoConnectionError extends NetworkError, it is caught
                    // here and never reaches the NetworkError branch.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    } else if (error instanceof AuthFailureError) {

                        // As in the list load, an authentication failure restarts at
                        // SplashActivity in a new task.
                        Intent mIntent = new Intent(getActivity(), SplashActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(mIntent);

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

                    return new HashMap<String, String>();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", mToken);

                    return params;
                }
            };

            // Feedback gets 30000 ms, three times the list timeout, and still makes a single
            // attempt with 0 retries.
            int socketTimeout = 30000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(policy);
            App.getInstance().addToRequestQueue(strReq);

        } else {

            // Offline, the progress dialog is closed and a toast is shown. No request is made and
            // the detail dialog stays open.
            if (nDialog != null && nDialog.isShowing()) {
                nDialog.dismiss();
            }

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    // The swipe spinner is turned off as soon as the load is queued. While the request runs,
    // progress is shown only by the progress dialog and the skeleton. Offline, a swipe just stops
    // the spinner and shows no toast.
    @Override
    public void onRefresh() {

        if (Internet.isConnectingToInternet(getContext())) {

            getStatusListData();

        }

        swipeRefreshLayout.setRefreshing(false);

    }

    // Every message, success or error, is shown under the same "Scan Results" title and the
    // "scan_results" tag. The dialog is attached to the activity's fragment manager, with this
    // fragment as its listener.
    private void showMessageDialog(String scanResults) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", scanResults, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    // Closes only the message dialog; the detail dialog and the list are left unchanged.
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        dialog.dismiss();
    }
}
