/*
 * Lists the signed-in employee's suggestion requests from the HR server and lets the employee rate
 * a completed one. onViewCreated reads the arguments, wires the RecyclerView to a StatusAdapter
 * over contactList and calls getStatusListData. That method sends a GET request with the token
 * header, parses the reply into StatusPojo rows and refreshes the adapter. A row tap reaches
 * onCartSelected, which builds a detail dialog; for a "Completed" request it adds a smiley rating
 * whose submit button calls giveFeedback to POST the rating and comment. The progress dialog,
 * skeleton, detail dialog and the feedback fields are shared fragment state that each of these
 * calls overwrites.
 */
package com.telteza.commonActivities.fragment.askHr.givesuggestion;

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
 * Acts as the adapter's row-tap listener, the pull-to-refresh listener and the listener for the
 * message dialog's positive button.
 */
public class GiveUsSuggestionStatusLogFragment extends Fragment implements StatusAdapter.StatusAdapterListener,
        SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {

    private static final String TAG = GiveUsSuggestionStatusLogFragment.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    private SearchView searchView;
    /**
     * The employee fields are copied from the arguments bundle by readBundle; mTitle is taken from
     * the action bar in onViewCreated.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mToday, mYesterday, mTitle;
    private RecyclerView recyclerView;
    private StatusAdapter mAdapter;
    /**
     * The adapter is given this same list instance. Loads clear and refill it in place rather than
     * replacing it, so the adapter keeps reading it, but notifyDataSetChanged must follow each
     * refill.
     */
    private List<StatusPojo> contactList;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private String url;
    /**
     * Shared by the list load and the feedback submit; each creates a new one and stores it here,
     * so later dismiss calls act on the newest dialog.
     */
    private ProgressDialog nDialog;
    /**
     * mToken comes from the "userToken" argument and is sent unchanged as the Authorization header
     * on both requests.
     */
    private String mReasonFor = "", mToken = "", mRequestType = "", mCategoryType;
    /**
     * mFeedback is set by the smiley listener and read by the submit button; mComment holds the
     * trimmed, processed comment text; mSubmitFeedbackUrl is rebuilt on every submit.
     */
    private String mFeedback = "", mComment = "", mSubmitFeedbackUrl = "";
    /**
     * The detail dialog built by onCartSelected. Its cancel button and giveFeedback's response
     * handlers dismiss it through this field, so they always act on the most recently opened
     * dialog.
     */
    private AlertDialog alertDialog;

    /**
     * Each load rebinds it, and every hide() acts on the skeleton most recently bound by this
     * fragment.
     */
    public SkeletonScreen skeletonScreen;

    /**
     * The bundle becomes the fragment's arguments and is read by readBundle in onViewCreated, so
     * it must carry the keys readBundle looks up.
     */
    public static GiveUsSuggestionStatusLogFragment newInstance(Bundle args) {
        GiveUsSuggestionStatusLogFragment fragment = new GiveUsSuggestionStatusLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the current action bar title and sets it back. The cast means the fragment must be
        // hosted by DashBoardActivity, or a ClassCastException is thrown here.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before any load, because the list URL uses mEmployeeCode and the request
        // headers use mToken.
        readBundle(getArguments());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        // The adapter receives the list, this fragment as its tap listener, and the "eSuggestion"
        // string.
        contactList = new ArrayList<>();
        mAdapter = new StatusAdapter(getActivity(), contactList, this, "eSuggestion");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // First load, started before the refresh listener is set. It shows its own progress dialog
        // and skeleton and handles the offline case itself.
        getStatusListData();

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When online, one more load is posted to run after the layout is attached, with the
        // refresh spinner turned on. getStatusListData dismisses the previous progress dialog and
        // rebinds the skeleton before sending its request.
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
     * Shows a progress dialog and a skeleton placeholder, then fetches the employee's suggestion
     * list. The response and error listeners run later and undo that loading state. Offline, it
     * clears the loading state at once and shows a toast.
     */
    private void getStatusListData() {
        // Dismisses the dialog from an earlier load before replacing the reference, so a repeat
        // load does not leave an unreachable dialog on screen.
        if (nDialog != null) nDialog.dismiss();
        nDialog = new ProgressDialog(getActivity());
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        if (nDialog != null) {
            nDialog.setMessage("Loading..");
            nDialog.show();
        }

        // Swaps the RecyclerView's adapter for shimmering placeholder rows. hide() restores
        // mAdapter and is called in the success, JSON-failure, Volley-error and offline paths.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(mAdapter)
                .load(R.layout.item_skeleton_recyclerview)
                .shimmer(true)
                .show();

        if (Internet.isConnectingToInternet(getActivity())) {
            // Only spaces are rewritten. For example, an employee code "A 12" is sent as
            // "empcode=A%2012"; other characters are sent as they are.
            url = "https://hr.example:8051/api/AskHRAPI/GetSuggestionSelfList?empcode=" + mEmployeeCode;
            url = url.replace(" ", "%20");
            StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The reply can arrive after the fragment has been detached. getActivity() is
                    // then null and the resource lookups below would throw, so the reply is
                    // dropped.
                    if (getActivity() == null) return;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("SUGGESTION", response);
                        String status = jsonObject.getString("status");
                        String message = jsonObject.getString("Message");
                        // Both fields must match exactly. Any other status and message pair falls
                        // through without touching the list, dialog, skeleton or spinner.
                        if (status.equals("Success") && message.equals("GetSuggestionSelfList")) {
                            if (nDialog != null && nDialog.isShowing())
                                nDialog.dismiss();
                            JSONArray contactsArray = jsonObject.getJSONArray("SuggestionList");
                            // Cleared before refilling, so repeated loads and refreshes do not
                            // duplicate rows.
                            contactList.clear();
                            if (!contactsArray.equals(null) && contactsArray.length() > 0) {
                                // Brings the list back if an earlier load had switched to the
                                // not-found panel.
                                if (recyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                int lenArray = contactsArray.length();
                                if (lenArray > 0) {
                                    for (int Index = 0; Index < lenArray; Index++) {
                                        try {
                                            StatusPojo contact = new StatusPojo();
                                            JSONObject jsonReqListObj = contactsArray.getJSONObject(Index);

                                            // getString throws JSONException when a key is absent.
                                            // The catch below then skips that element and shows
                                            // the error panel, and the loop carries on with the
                                            // next index.
                                            contact.setmReqNo(jsonReqListObj.getString("ReqNo"));
                                            contact.setmEmpCode(jsonReqListObj.getString("EmpCode"));
                                            contact.setmRequestType(jsonReqListObj.getString("RequestType"));
                                            contact.setmRequestlettertype(jsonReqListObj.getString("SelectType"));
                                            contact.setmEmpName(jsonReqListObj.getString("Requester"));
                                            contact.setmGrade(jsonReqListObj.getString("Grade"));
                                            contact.setmMobileNo(jsonReqListObj.getString("MobileNo"));
                                            contact.setmPlant(jsonReqListObj.getString("Plant"));
                                            contact.setmDepartment(jsonReqListObj.getString("Department"));
                                            contact.setmPendingFor(jsonReqListObj.getString("PendingFor"));
                                            contact.setmStatus(jsonReqListObj.getString("Status"));
                                            contact.setmRequestDate(jsonReqListObj.getString("RequestDate"));
                                            contact.setmScreenShot(jsonReqListObj.getString("ScreenShot"));
                                            contact.setmNameOfApplication(jsonReqListObj.getString("NameOfApplication"));
                                            contact.setmPolicyName(jsonReqListObj.getString("PolicyName"));
                                            contact.setmFeedback(jsonReqListObj.getString("Feedback"));
                                            contact.setmTotalDays(jsonReqListObj.getString("TotalDays"));
                                            contact.setmDaysToServe(jsonReqListObj.getString("DaysToServe"));
                                            contact.setmSuggestion(jsonReqListObj.getString("Suggestions"));

                                            contactList.add(contact);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            if (nDialog != null && nDialog.isShowing()) {
                                                nDialog.dismiss();
                                            }
                                            swipeRefreshLayout.setRefreshing(false);
                                            recyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);
                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                                        }
                                    }
                                    if (nDialog != null && nDialog.isShowing()) {
                                        nDialog.dismiss();
                                    }
                                    // After the loop, the skeleton is hidden and the spinner
                                    // stopped. notifyDataSetChanged makes the restored adapter
                                    // rebind from the refilled contactList.
                                    skeletonScreen.hide();
                                    swipeRefreshLayout.setRefreshing(false);
                                    mAdapter.notifyDataSetChanged();
                                }

                            } else {
                                // An empty SuggestionList shows the not-found panel with whatever
                                // text it already holds. The list has just been cleared, so old
                                // rows are gone.
                                if (nDialog != null && nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                recyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not JSON or lacks "status", "Message" or
                        // "SuggestionList". The loading state is cleared and the generic error
                        // text is shown.
                        e.printStackTrace();
                        if (nDialog != null && nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                        skeletonScreen.hide();
                        swipeRefreshLayout.setRefreshing(false);
                        recyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Same detach guard as the success listener. The skeleton and spinner are
                    // stopped before the error type is inspected.
                    if (getActivity() == null) return;
                    skeletonScreen.hide();
                    if (nDialog != null && nDialog.isShowing()) {
                        nDialog.dismiss();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // Volley reports HTTP 401 and 403 as AuthFailureError. The user is sent to
                    // SplashActivity in a new task.
                    if (volleyError instanceof AuthFailureError) {
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        (getActivity()).startActivity(intent);
                    } else if (volleyError instanceof ServerError) {
                        // ServerError covers other error status codes returned by the server; only
                        // the panel text is changed.
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    } else if (volleyError instanceof NetworkError || volleyError instanceof TimeoutError) {
                        // A lost connection or a timeout; pulling to refresh loads again.
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (volleyError instanceof ParseError) {
                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // No form parameters. Volley only builds a body from getParams for methods
                    // such as POST, so this GET sends none anyway.
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // If the "userToken" argument was absent, mToken is null and that null is what
                    // goes into the header map.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // Volley waits 10 seconds and makes zero retries of its own, so the backoff multiplier
            // has no effect.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
            App.getInstance().addToRequestQueue(request);
        } else {
            // Offline: the loading state is cleared and the list keeps whatever rows it showed
            // before.
            nDialog.dismiss();
            skeletonScreen.hide();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Each getString returns null for a missing key, so a present bundle without "userToken"
     * resets mToken from "" to null. With a null bundle every field keeps its initial value;
     * mEmployeeCode stays null and the URL then ends in "empcode=null".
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
     * Called by the adapter when a row is tapped. It fills a detail dialog from the row's
     * StatusPojo; for a "Completed" request it also adds rating controls. The local names describe
     * what each view shows here, for example tv_printerName holds the request number.
     */
    @Override
    public void onCartSelected(final StatusPojo contact) {
        mFeedback = "";

        AlertDialog.Builder alertDialog_builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        // The root is null because the AlertDialog provides the parent when setView is applied.
        final View alertDialogView = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        alertDialog_builder.setView(alertDialogView);

        TextView tv_reqNo = (TextView) alertDialogView.findViewById(R.id.tv_printerName);
        TextView tv_pending_for = (TextView) alertDialogView.findViewById(R.id.tv_Quantity);
        TextView tv_request_type = (TextView) alertDialogView.findViewById(R.id.tv_serialNo);
        TextView tv_total_days = (TextView) alertDialogView.findViewById(R.id.tv_tentativecost);
        TextView tv_days_to_serve = (TextView) alertDialogView.findViewById(R.id.tv_actualcost);
        TextView tv_suggestion = (TextView) alertDialogView.findViewById(R.id.tv_itremark);
        TextView tv_status = (TextView) alertDialogView.findViewById(R.id.tv_itsStatus);
        TextView tv_pending_for_label = (TextView) alertDialogView.findViewById(R.id.tv_pendingfor);
        TextView tv_status_label = (TextView) alertDialogView.findViewById(R.id.tv_status);
        TextView tv_requested_on = (TextView) alertDialogView.findViewById(R.id.tv_requestedon);
        TextView tv_closed_dare = (TextView) alertDialogView.findViewById(R.id.tv_closeddate);
        TextView tv_request_type_label = (TextView) alertDialogView.findViewById(R.id.tv_requestType);
        TextView tv_attendanceType = (TextView) alertDialogView.findViewById(R.id.tv_attendaceType);
        TextView tv_subType = (TextView) alertDialogView.findViewById(R.id.tv_subType);
        TextView tv_payrollType = (TextView) alertDialogView.findViewById(R.id.tv_payrollType);
        TextView tv_administrationType = (TextView) alertDialogView.findViewById(R.id.tv_administationType);
        TextView tv_retiralsBenifitsType = (TextView) alertDialogView.findViewById(R.id.tv_retiralsBenifitsType);
        TextView tv_leadTime = (TextView) alertDialogView.findViewById(R.id.tv_leadTime);
        TextView tv_resolution = (TextView) alertDialogView.findViewById(R.id.tv_resolution);
        TextView tv_error_empComment_feedback = (TextView) alertDialogView.findViewById(R.id.tv_error_empComment_feedback);
        LinearLayout llwholeview = (LinearLayout) alertDialogView.findViewById(R.id.ll_wholeView);
        llwholeview.setVisibility(View.VISIBLE);
        LinearLayout ll_smiley = (LinearLayout) alertDialogView.findViewById(R.id.ll_smiley);
        LinearLayout llbtnView_feedback = (LinearLayout) alertDialogView.findViewById(R.id.llbtnView_feedback);
        TextView btn_cancel_feedback = (TextView) alertDialogView.findViewById(R.id.btn_cancel_feedback);
        Button btn_submit_feedback = (Button) alertDialogView.findViewById(R.id.btn_submit_feedback);
        final AutoCompleteTextView tv_empComment_feedback = (AutoCompleteTextView) alertDialogView.findViewById(R.id.tv_empComment_feedback);
        SmileRating smileRating = (SmileRating) alertDialogView.findViewById(R.id.smile_rating);
        // Every binding step is inside this try. Any exception, for example from a null getter
        // result reaching equals, is printed and skips the remaining steps, and the dialog is
        // still created and shown with whatever was bound.
        try {
            tv_reqNo.setText(contact.getmReqNo());

            // A request whose SelectType is "Other" shows that word itself; any other type shows
            // the NameOfApplication value.
            if (!contact.getmRequestlettertype().equals("Other")) {
                tv_request_type.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>" + ": " + contact.getmNameOfApplication()));
            } else {
                tv_request_type.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.requested_type) + "</font>" + ": " + contact.getmRequestlettertype()));
            }

            Log.e("PENDING FOR", contact.getmPendingFor());
            // Absent values are tested as both "" and the literal "null", because org.json's
            // getString turns a JSON null into the string "null".
            if (contact.getmPendingFor().equals("") || contact.getmPendingFor().equals("null")) {
                tv_pending_for.setVisibility(View.GONE);
            } else {
                if (tv_pending_for.getVisibility() == View.GONE) {
                    tv_pending_for.setVisibility(View.VISIBLE);
                    tv_pending_for.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>" + ": " + contact.getmPendingFor()));
                } else {
                    Log.e("PENDING FOR IN ELse", contact.getmPendingFor());
                    tv_pending_for.setVisibility(View.VISIBLE);
                    tv_pending_for.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.pending_for) + "</font>" + ": " + contact.getmPendingFor()));
                }
            }

            // This status block writes into the same view as pending-for above. If status is
            // present, it is added on a new line after pending-for. The view is hidden only when
            // both are absent.
            if (contact.getmStatus().equals("") || contact.getmStatus().equals("null")) {
                if (contact.getmPendingFor().equals("") || contact.getmPendingFor().equals("null")) {
                    tv_pending_for.setVisibility(View.GONE);
                }
            } else {
                // If pending-for was hidden, status replaces the text. Otherwise it is appended,
                // so pending-for "HR" and status "Open" give two lines: the pending-for label with
                // "HR", then the status label with "Open".
                if (tv_pending_for.getVisibility() == View.GONE) {
                    tv_pending_for.setVisibility(View.VISIBLE);
                    tv_pending_for.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>" + ": " + contact.getmStatus()));
                } else {
                    tv_pending_for.append(Html.fromHtml("<br><font color=\"#000000\">" + getActivity().getResources().getString(R.string.status) + "</font>" + ": " + contact.getmStatus()));
                }
            }


            if (contact.getmTotalDays().equals("") || contact.getmTotalDays().equals("null")) {
                tv_total_days.setVisibility(View.GONE);
            } else {
                if (tv_days_to_serve.getVisibility() == View.GONE) {
                    tv_days_to_serve.setVisibility(View.VISIBLE);

                }
                tv_total_days.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.total_days) + "</font>" + ": " + contact.getmTotalDays()));
            }

            // Days to serve follows the same rule as the other fields: hidden when "" or "null",
            // otherwise labelled and shown.
            if (contact.getmDaysToServe().equals("") || contact.getmDaysToServe().equals("null")) {
                tv_days_to_serve.setVisibility(View.GONE);
            } else {
                if (tv_days_to_serve.getVisibility() == View.GONE) {
                    tv_days_to_serve.setVisibility(View.VISIBLE);
                }
                tv_days_to_serve.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.days_to_serve) + "</font>" + ": " + contact.getmDaysToServe()));
            }

            // The suggestion text is shown with its label unless it is "" or "null".
            if (contact.getmSuggestion().equals("") || contact.getmSuggestion().equals("null")) {
                tv_suggestion.setVisibility(View.GONE);
            } else {
                tv_suggestion.setText(Html.fromHtml("<font color=\"#000000\">" + getActivity().getResources().getString(R.string.emp_suggestion) + "</font>" + ": " + contact.getmSuggestion()));
            }

            // These rows of the dialog layout take no part in the suggestion view, so they are
            // hidden for every request.
            tv_pending_for_label.setVisibility(View.GONE);
            tv_status_label.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            tv_requested_on.setVisibility(View.GONE);
            tv_closed_dare.setVisibility(View.GONE);

            // The match is exact and case-sensitive; only a status of exactly "Completed" reveals
            // the rating row and feedback buttons.
            if (contact.getmStatus().equals("Completed")) {
                ll_smiley.setVisibility(View.VISIBLE);
                llbtnView_feedback.setVisibility(View.VISIBLE);
            }
            // The rating labels and button listeners are attached only when the rating row is
            // visible.
            if (ll_smiley.getVisibility() == View.VISIBLE) {
                // Display names for smiley indexes 0 to 4, in the same order as the feedback
                // labels chosen in the selection listener.
                smileRating.setNameForSmile(0, R.string.poor);
                smileRating.setNameForSmile(1, R.string.average);
                smileRating.setNameForSmile(2, R.string.good);
                smileRating.setNameForSmile(3, R.string.very_good);
                smileRating.setNameForSmile(4, R.string.excellent);

                // mFeedback is a fragment field, reset to "" each time a dialog opens, so only a
                // smiley picked in this dialog is sent.
                smileRating.setOnSmileySelectionListener(new SmileRating.OnSmileySelectionListener() {
                    @Override
                    public void onSmileySelected(int smiley, boolean reselected) {
                        // Smiley index 0..4 maps to the feedback label sent to the server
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
                    public void onClick(View view) {
                        // alertDialog is assigned at the end of onCartSelected, before the dialog
                        // is shown, so it is set by the time this button can be clicked.
                        alertDialog.dismiss();
                    }
                });

                btn_submit_feedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A non-blank comment hides any earlier error message and is stored in
                        // mComment before the rating is checked.
                        if (!tv_empComment_feedback.getText().toString().trim().equals("")) {
                            if (tv_error_empComment_feedback.getVisibility() == View.VISIBLE) {
                                tv_error_empComment_feedback.setVisibility(View.GONE);
                            }
                            mComment = tv_empComment_feedback.getText().toString().trim();
                            mComment = utils.replaceSpecialChar(mComment);
                        }

                        // Without a rating, only a toast is shown. "Poor" requires a non-blank
                        // comment and shows an inline error otherwise. Any other rating is sent
                        // even with a blank comment; for example "Good" with an empty box calls
                        // giveFeedback with Comment "".
                        if (!mFeedback.equals("")) {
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
                                    // The request type and request number come from the tapped
                                    // row; the employee code comes from the fragment's arguments.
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

        // Created after all listeners are attached, and stored in the field that the buttons and
        // giveFeedback dismiss.
        alertDialog = alertDialog_builder.create();
        alertDialog.show();
    }

    /**
     * The parameters shadow the fields of the same names, so the URL below uses the values passed
     * in. A progress dialog stays up until a response, an error or the offline branch dismisses
     * it.
     */
    private void giveFeedback(final String mEmployeeCode, final String mRequestType, final String mFeedback, final String mComment, final String mReqNo) {
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {
            // All values travel in the query string of a POST, and only spaces are rewritten. For
            // example, feedback "Very Good" becomes "Feedback=Very%20Good".
            mSubmitFeedbackUrl = "https://hr.example:8051/api/AskHRAPI/SubmitFeedback?empcode=" + mEmployeeCode + "&Type=" + mRequestType + "&Feedback=" + mFeedback + "&Comment=" + mComment + "&ReqNo=" + mReqNo;
            mSubmitFeedbackUrl = mSubmitFeedbackUrl.replace(" ", "%20");

            Log.e("SENDINGURL", mSubmitFeedbackUrl);
            StringRequest request = new StringRequest(Request.Method.POST, mSubmitFeedbackUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) return;
                    try {
                        JSONObject object = new JSONObject(response);
                        Log.e("jso", String.valueOf(object));
                        String status = object.getString("status");
                        String message = object.getString("Message");

                        // Success is judged by the Message text alone. Each of the three accepted
                        // texts shows a toast and a message dialog, then closes the progress
                        // dialog and the detail dialog; any other text leaves both dialogs open.
                        if (message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing())
                                nDialog.dismiss();
                            alertDialog.dismiss();
                        } else if (message.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing())
                                nDialog.dismiss();
                            alertDialog.dismiss();
                        } else if (message.equals("Feedback Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.feedback_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.feedback_submitted_successfully));
                            if (nDialog != null && nDialog.isShowing())
                                nDialog.dismiss();
                            alertDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        // An unparsable reply closes both dialogs and reports a generic error by
                        // toast and message dialog.
                        e.printStackTrace();
                        if (nDialog != null && nDialog.isShowing())
                            nDialog.dismiss();
                        alertDialog.dismiss();
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() == null) return;

                    if (nDialog != null && nDialog.isShowing())
                        nDialog.dismiss();
                    // In every error branch the detail dialog stays open, so the user can submit
                    // again. Auth failures restart at SplashActivity, as in the list load.
                    if (volleyError instanceof AuthFailureError) {
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        (getActivity()).startActivity(intent);
                    } else if (volleyError instanceof ServerError || volleyError instanceof TimeoutError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof NetworkError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // Empty, so the POST body carries no form fields; all data is in the URL.
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // Feedback submission waits 30 seconds and makes no Volley-level retries. A timeout
            // or lost connection is reported by the error listener, not resent.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
            App.getInstance().addToRequestQueue(request);
        } else {
            // Offline: only the progress dialog closes; the detail dialog stays open with the
            // chosen rating and comment.
            if (nDialog != null && nDialog.isShowing())
                nDialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Pull-to-refresh. The spinner is cleared at once, even while a load is running; that load
     * shows progress through its own dialog and skeleton.
     */
    @Override
    public void onRefresh() {
        if (Internet.isConnectingToInternet(getContext())) {
            getStatusListData();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shows a MessageDialogFragment titled "Scan Results" with this fragment as its listener,
     * through the activity's fragment manager under the tag "scan_results".
     */
    private void showMessageDialog(String result) {
        // Create and show the dialog.
        DialogFragment newFragment = MessageDialogFragment.newInstance(
                "Scan Results", result,this);
        newFragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the message dialog; the list is not reloaded.
        dialog.dismiss();
    }
}
