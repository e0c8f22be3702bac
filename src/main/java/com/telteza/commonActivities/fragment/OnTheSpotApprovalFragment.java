/*
 * Shows the on-the-spot recognition requests waiting for the signed-in employee's approval, and
 * lets that employee approve or reject one. The arguments bundle is read first, because its
 * employee code and token feed every request. getApprovalList fetches JSON from the HR API into
 * approvalList, which is shared with ApprovalAdapter, and switches between the list and a no-data
 * panel. When a row is picked, the adapter calls onApproveSelected, which shows a dialog with
 * earlier stage decisions. On submit it packs the row plus the new decision into an OntheSpotPojo
 * for ApproveRequest, and a successful submission closes the dialogs and reloads the list.
 */
package com.telteza.commonActivities.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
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
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.OntheSpotPojo;
import com.telteza.commonActivities.pojo.WishesPojo;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class OnTheSpotApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener,  SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "OnTheSpotApprovalFragment";
    /**
     * alertDialog holds the approval dialog currently on screen. It is a field so that both the
     * cancel button and the success handler in ApproveRequest can dismiss it.
     */
    private AlertDialog alertDialog, BdayAlertDialog;
    private TextView txt_nodatafound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_datanotfound;
    /**
     * The same list instance is handed to ApprovalAdapter, so it is cleared and refilled in place,
     * never replaced. Replacing it would leave the adapter showing a stale list.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter approvalAdapter;
    /**
     * Filled by readBundle from the fragment arguments. mEmployeeCode is used both as the query
     * value for the list fetch and as the acting approver's code in every submission.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mTitle;
    private String url, mbdayUrl, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber;
    /**
     * One progress dialog shared by the list fetch and the submit call. Each call creates a new
     * one and overwrites this field, so only the latest can be dismissed through it.
     */
    private ProgressDialog nDialog;
    /**
     * mAmountPaid is refreshed from the selected row on every submit click, and is empty when the
     * row has no paid amount.
     */
    private String mListUrl, mAmountPaid;
    /**
     * mToken is sent as the Authorization header of every request. It stays empty only when no
     * arguments bundle was given; a bundle without the token key sets it to null. selected_day
     * receives the display text of an accepted distribution date.
     */
    private String mToken = "", selected_day;
    private DatePickerDialog datePickerDialog;
    /**
     * Day-month-year with dashes, sent as PaymentDate at the final stage. It is set to today when
     * that dialog opens and replaced when a valid date is picked.
     */
    private String selectedDateNumber = "";
    /**
     * Scratch values for turning a stage timestamp into display form. Because these are fields, a
     * stage with an empty date leaves mAOD holding the value from an earlier stage or an earlier
     * dialog.
     */
    private String mAOD = "", mApprovalDate = "";
    private String mFragmentName;
    private String mCategoryType;
    /**
     * Written by the two radio button listeners and read when submit is pressed. onApproveSelected
     * resets both, so a new dialog never inherits an earlier choice.
     */
    private Boolean isApproved = false, isRejected = false;
    private RecyclerView approvalListRecyclerView;

    /**
     * Factory that attaches the caller's bundle as arguments. readBundle later reads the employee
     * keys and userToken from it.
     */
    public static OnTheSpotApprovalFragment newInstance(final Bundle bundle) {
        final OnTheSpotApprovalFragment fragment = new OnTheSpotApprovalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the shared list layout, which holds the swipe container, the recycler view and the
     * no-data panel that the other methods look up by id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ireferlist, container, false);
    }

    /**
     * Wires the list and the no-data panel, reads the arguments, and starts the first load. It
     * requires the host activity to be DashBoardActivity, because the casts below fail otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the toolbar title the activity has already set and writes the same text back, so
        // this screen keeps that title.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before any fetch, because getApprovalList and both request headers depend on
        // mEmployeeCode and mToken.
        readBundle(getArguments());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        approvalListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        // The adapter receives the shared list, the fixed name OnTheSpot and this fragment as its
        // listener, which is how row taps reach onApproveSelected.
        approvalList = new ArrayList<>();
        mFragmentName = "OnTheSpot";
        approvalAdapter = new ApprovalAdapter(getActivity(), approvalList, mFragmentName, this);
        final LinearLayoutManager layoutManagerForrecyclerView = new LinearLayoutManager(getActivity());

        approvalListRecyclerView.setLayoutManager(layoutManagerForrecyclerView);
        approvalListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider between rows through MyDividerItemDecoration, with the numeric value
        // passed exactly as written.
        approvalListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayout.HORIZONTAL, 36));
        approvalListRecyclerView.setAdapter(approvalAdapter);

        if (!Internet.isConnectingToInternet(getContext())) {
            getApprovalList();
        }

        // The screen starts on the no-data panel with the no-request text. getApprovalList
        // switches to the list only when rows arrive.
        approvalListRecyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_request_found));

        // A pull gesture calls onRefresh, which fetches again when a connection is reported.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Posting defers the work until the view is attached and laid out, so the refresh spinner
        // actually shows during the first load.
        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    getApprovalList();
                }
            });
        }
    }

    /**
     * Fetches the pending approvals for mEmployeeCode and rebuilds approvalList. A success status
     * with the expected message and a non-empty array fills the list and shows it. An empty array
     * shows the no-data text, and a parse failure shows the error text. Network errors are handled
     * by the error listener, which stops both progress indicators.
     */
    private void getApprovalList() {
        // A new cancelable progress dialog is created for every fetch and stored in nDialog, where
        // the response and error paths dismiss it.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // The employee code is appended to the query string without URL encoding.
        mListUrl = "https://hr-api.example:8051/api/AskHRAPI/GetOntheSpotRecApproval?empcode=" + mEmployeeCode;
        // Only spaces are escaped, so a code with a space still forms a valid URL. Other reserved
        // characters pass through unchanged.
        mListUrl = mListUrl.replace(" ", "%20");
        Log.e("URL", mListUrl);

        StringRequest request = new StringRequest(Request.Method.GET, mListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the fragment has left its activity. Returning here
                // keeps the code from touching views and resources that are no longer usable.
                if (getActivity() == null) {
                    return;
                }
                try {
                    Log.e("RESPONSE", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status or Message is missing, which
                    // sends control to the outer catch and its error text.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("Message");
                    // Rows are processed only when status is Success and the message names this
                    // API. Any other combination leaves the current list and indicators as they
                    // are.
                    if (status.equals("Success")) {
                        if (message.equals("GetOntheSpotRecApproval")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("OntheSpotRecApproval");
                            // Clearing first makes a refresh replace the rows instead of appending
                            // to them.
                            approvalList.clear();
                            if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                                // The panels are swapped only when the list is hidden, so repeated
                                // refreshes do not toggle visibility for nothing.
                                if (approvalListRecyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    approvalListRecyclerView.setVisibility(View.VISIBLE);
                                }
                                // Each array entry is mapped field by field into a WishesPojo.
                                // getInt, getBoolean and getString throw when a key is missing or
                                // has the wrong type. The inner catch then skips that one row,
                                // hides the list and shows the error text, while later rows are
                                // still parsed and added.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        WishesPojo wishesPojo = new WishesPojo();
                                        JSONObject resultObject = jsonArray.getJSONObject(i);
                                        nDialog.dismiss();
                                        // ReqId is read as an int, and later identifies the
                                        // request when it is submitted.
                                        wishesPojo.setReqId(resultObject.getInt("ReqId"));
                                        wishesPojo.setEmpCode(resultObject.getString("EmpCode"));
                                        wishesPojo.setmOnTheSpotEmpName(resultObject.getString("EmpName"));
                                        wishesPojo.setmOnTheSpotEmpDepartment(resultObject.getString("Department"));
                                        wishesPojo.setRole(resultObject.getString("Role"));
                                        wishesPojo.setAmount(resultObject.getString("Amount"));
                                        wishesPojo.setDescription(resultObject.getString("Description"));
                                        // Each stage has an approve flag, a reject flag and a
                                        // comment. onApproveSelected uses the flags to decide
                                        // which earlier decisions to display.
                                        wishesPojo.setHODApprove(resultObject.getBoolean("HODApprove"));
                                        wishesPojo.setHODReject(resultObject.getBoolean("HODReject"));
                                        wishesPojo.setHODComment(resultObject.getString("HODComment"));
                                        wishesPojo.setManager2Approve(resultObject.getBoolean("Manager2Approve"));
                                        wishesPojo.setManager2Reject(resultObject.getBoolean("Manager2Reject"));
                                        wishesPojo.setManager2Comment(resultObject.getString("Manager2Comment"));
                                        wishesPojo.setFAAApprove(resultObject.getBoolean("FAAApprove"));
                                        wishesPojo.setFAAReject(resultObject.getBoolean("FAAReject"));
                                        wishesPojo.setFAAComment(resultObject.getString("FAAComment"));
                                        wishesPojo.setHRApprove(resultObject.getBoolean("HRApprove"));
                                        wishesPojo.setHRReject(resultObject.getBoolean("HRReject"));
                                        wishesPojo.setHRComment(resultObject.getString("HRComment"));
                                        wishesPojo.setFinanceComment(resultObject.getString("FinanceComment"));
                                        wishesPojo.setPaymentDate(resultObject.getString("PaymentDate"));
                                        wishesPojo.setAmountPaid(resultObject.getString("AmountPaid"));
                                        // LastStatus and NextStatus together identify the stage
                                        // the request is at. onApproveSelected and the submit
                                        // switch branch on these two numbers.
                                        wishesPojo.setLastStatus(resultObject.getInt("LastStatus"));
                                        wishesPojo.setNextStatus(resultObject.getInt("NextStatus"));
                                        wishesPojo.setHODBy(resultObject.getString("HODBy"));
                                        // The server sends one fixed sentinel timestamp for a
                                        // stage that has not acted. It is stored as an empty
                                        // string, and the dialog then skips date formatting for
                                        // that stage.
                                        if (!resultObject.getString("HODOn").equals("0001-01-01T00:00:00")) {
                                            wishesPojo.setHODOn(resultObject.getString("HODOn"));
                                        } else {
                                            wishesPojo.setHODOn("");
                                        }
                                        wishesPojo.setManager2By(resultObject.getString("Manager2By"));
                                        // Same sentinel-to-empty mapping for the second manager
                                        // stage.
                                        if (!resultObject.getString("Manager2On").equals("0001-01-01T00:00:00")) {
                                            wishesPojo.setManager2On(resultObject.getString("Manager2On"));
                                        } else {
                                            wishesPojo.setManager2On("");
                                        }
                                        wishesPojo.setFAABy(resultObject.getString("FAABy"));
                                        // Same sentinel-to-empty mapping for the FAA stage.
                                        if (!resultObject.getString("FAAOn").equals("0001-01-01T00:00:00")) {
                                            wishesPojo.setFAAOn(resultObject.getString("FAAOn"));
                                        } else {
                                            wishesPojo.setFAAOn("");
                                        }
                                        wishesPojo.setHRBy(resultObject.getString("HRBy"));
                                        // Same sentinel-to-empty mapping for the HR stage.
                                        if (!resultObject.getString("HROn").equals("0001-01-01T00:00:00")) {
                                            wishesPojo.setHROn(resultObject.getString("HROn"));
                                        } else {
                                            wishesPojo.setHROn("");
                                        }
                                        wishesPojo.setFinanceBy(resultObject.getString("FinanceBy"));
                                        // Same sentinel-to-empty mapping for the finance stage.
                                        if (!resultObject.getString("FinanceOn").equals("0001-01-01T00:00:00")) {
                                            wishesPojo.setFinanceOn(resultObject.getString("FinanceOn"));
                                        } else {
                                            wishesPojo.setFinanceOn("");
                                        }
                                        wishesPojo.setNomineeEmpName(resultObject.getString("NomineeEmpName"));
                                        wishesPojo.setNomineeEmpCode(resultObject.getString("NomineeEmpCode"));
                                        wishesPojo.setNomineeGrade(resultObject.getString("NomineeGrade"));
                                        wishesPojo.setNomineeDepartment(resultObject.getString("NomineeDepartment"));
                                        wishesPojo.setMonth_of_EOM(resultObject.getString("Month_of_EOM"));
                                        wishesPojo.setNomineeDesignation(resultObject.getString("NomineeDesignation"));
                                        wishesPojo.setDesignation(resultObject.getString("Designation"));
                                        wishesPojo.setPendingFor(resultObject.getString("PendingFor"));
                                        wishesPojo.setStatus(resultObject.getString("Status"));
                                        wishesPojo.setPendingForEmpCode(resultObject.getString("PendingForEmpCode"));
                                        wishesPojo.setAppln_Type(resultObject.getString("Appln_Type"));
                                        // Stops the swipe spinner once at least one row has
                                        // parsed. The call after the loop covers the case where
                                        // none did.
                                        swipeRefreshLayout.setRefreshing(false);

                                        // Only rows that parsed completely reach the list, because
                                        // an exception above jumps past this add.
                                        approvalList.add(wishesPojo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        nDialog.dismiss();
                                        swipeRefreshLayout.setRefreshing(false);
                                        approvalListRecyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(txt_nodatafound.getContext().getResources().getString(R.string.oops_something_went_wrong));
                                    }
                                }
                                // The adapter is notified once, after all rows have been added,
                                // rather than once per row.
                                swipeRefreshLayout.setRefreshing(false);
                                approvalAdapter.notifyDataSetChanged();
                            } else {
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                approvalListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                                txt_nodatafound.setText(txt_nodatafound.getContext().getResources().getString(R.string.no_datafound));
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("EXCEPTION", String.valueOf(e));
                    nDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    approvalListRecyclerView.setVisibility(View.GONE);
                    ll_datanotfound.setVisibility(View.VISIBLE);
                    txt_nodatafound.setText(txt_nodatafound.getContext().getResources().getString(R.string.oops_something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detached-fragment guard as in the success path.
                if (getActivity() == null) {
                    return;
                }
                Log.e("ERROR", String.valueOf(error));
                nDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // This second check repeats the guard before the Intent below needs the activity.
                if (getActivity() == null) {
                    return;
                }
                // Timeouts and lost connections show a connection toast. An auth failure
                // sends the user to SplashActivity in a new task. Other error types only stop the
                // progress indicators.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(txt_nodatafound.getContext(), txt_nodatafound.getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    // FLAG_ACTIVITY_NEW_TASK starts SplashActivity as a new task instead of
                    // stacking it on the current screen.
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (error instanceof ServerError) {

                } else if (error instanceof NetworkError) {

                } else if (error instanceof ParseError) {

                }
            }
        }) {
            // Volley reads getParams only for POST and PUT bodies, so this empty map has no effect
            // on the GET.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", mToken);
                return headers;
            }
        };
        // Ten-second timeout with zero retries inside Volley. A timeout therefore reaches
        // onErrorResponse at once, and is reported there.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request runs on the request queue held by the App singleton. Both listeners are
        // called back on the main thread, where they update views.
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Turns any value into text and escapes it as HTML, so server text is shown literally inside
     * Html.fromHtml. For example, A&B<C becomes A&amp;B&lt;C. A null value becomes the four
     * letters null.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Copies the known keys into fields. A null bundle leaves every field at its default. A
     * missing key yields null, which replaces mToken's empty default.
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
     * Called by ApprovalAdapter when a row is chosen. It builds a detail dialog from the shared
     * customdailog layout and hides the widgets this screen does not use. LastStatus and
     * NextStatus choose the form: the pairs 1 to 2 up to 4 to 5 show approve and reject with
     * earlier decisions, and 5 to 6 shows a distribution date picker. Submit builds an
     * OntheSpotPojo for the current stage and calls ApproveRequest.
     */
    @Override
    public void onApproveSelected(WishesPojo wishesPojo) {
        // Both values are final so the submit listener can capture them. They are assigned inside
        // the try block from the row.
        final int nextStatus, mLastStatus;
        // Each dialog starts with neither approve nor reject chosen.
        isApproved = false;
        isRejected = false;
        AlertDialog.Builder aBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        // The layout's view ids refer to other fields, but here they are reused to show request
        // id, nominee, department, grade, designation, amount and stage history.
        final View mView = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        aBuilder.setView(mView);

        TextView tv_printerName = (TextView) mView.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = (TextView) mView.findViewById(R.id.tv_Quantity);
        TextView tv_serialNo = (TextView) mView.findViewById(R.id.tv_serialNo);
        TextView tv_tentativecost = (TextView) mView.findViewById(R.id.tv_tentativecost);
        TextView tv_actualcost = (TextView) mView.findViewById(R.id.tv_actualcost);
        TextView tv_QueryResponse = (TextView) mView.findViewById(R.id.tv_itremark);
        TextView tv_itsStatus = (TextView) mView.findViewById(R.id.tv_itsStatus);
        TextView tv_pendingfor = (TextView) mView.findViewById(R.id.tv_pendingfor);
        TextView tv_status = (TextView) mView.findViewById(R.id.tv_status);
        TextView tv_requestedon = (TextView) mView.findViewById(R.id.tv_requestedon);
        TextView tv_closeddate = (TextView) mView.findViewById(R.id.tv_closeddate);
        TextView tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
        TextView tv_NomineeName = (TextView) mView.findViewById(R.id.tv_NomineeName);
        final EditText et_due_date = (EditText) mView.findViewById(R.id.et_due_date);
        // Not focusable, so a tap goes to the click listener that opens the date picker instead of
        // raising a keyboard.
        et_due_date.setFocusable(false);
        tv_itsStatus.setVisibility(View.GONE);
        tv_pendingfor.setVisibility(View.GONE);
        tv_status.setVisibility(View.GONE);
        tv_requestedon.setVisibility(View.GONE);
        tv_closeddate.setVisibility(View.GONE);
        tv_comment.setVisibility(View.GONE);
        LinearLayout SubmitAndCancelView = (LinearLayout) mView.findViewById(R.id.llbtnView);
        LinearLayout commentAndDateView = (LinearLayout) mView.findViewById(R.id.ll_commentAndDateTextView);
        final AutoCompleteTextView tv_currentDate = (AutoCompleteTextView) mView.findViewById(R.id.tv_currentDate);
        final AutoCompleteTextView tv_empComment = (AutoCompleteTextView) mView.findViewById(R.id.tv_empComment);
        RadioGroup approveOrRejectRadioGroup = (RadioGroup) mView.findViewById(R.id.rdg_approveOrReject);
        RadioGroup yesOrnoRadioGroup = (RadioGroup) mView.findViewById(R.id.rdg_yesOrno);
        TextInputLayout txtip_currentDate = (TextInputLayout) mView.findViewById(R.id.txtip_currentDate);
        LinearLayout ll_considerInPayroll = (LinearLayout) mView.findViewById(R.id.ll_considerInPayroll);
        LinearLayout ll_queryView = (LinearLayout) mView.findViewById(R.id.ll_queryView);
        LinearLayout ll_distributionDate = (LinearLayout) mView.findViewById(R.id.ll_distributionDate);
        Button btn_submit = (Button) mView.findViewById(R.id.btn_submit);
        Button btn_cancel = (Button) mView.findViewById(R.id.btn_cancel);
        RadioButton radioButton_Approve = (RadioButton) mView.findViewById(R.id.radioButton_Approve);
        RadioButton radioButton_Reject = (RadioButton) mView.findViewById(R.id.radioButton_Reject);
        tv_empComment.setVisibility(View.VISIBLE);
        // Everything that fills the dialog sits in this try block. An exception stops the
        // remaining setup, including the listeners not yet attached, but the dialog is still
        // created and shown below.
        try {
            tv_printerName.setText(String.valueOf(wishesPojo.getReqId()));

            // Several nominees arrive comma-separated and are shown one per line. For example,
            // A,B,C becomes three lines A, B and C.
            if (wishesPojo.getNomineeEmpName().contains(",")) {
                tv_NomineeName.setText(wishesPojo.getNomineeEmpName().replaceAll(",", "\n"));
            }else {
                tv_NomineeName.setText(wishesPojo.getNomineeEmpName());
            }

            // Labels come from string resources in black font, and every server value passes
            // through htmlText before Html.fromHtml renders the markup.
            tv_serialNo.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.nominee_name) +"</font>: " + htmlText(wishesPojo.getNomineeEmpName())));
            tv_Quantity.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.department) +"</font>: " + htmlText(wishesPojo.getNomineeDepartment())+"       <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.grade) +"</font>: " + htmlText(wishesPojo.getNomineeGrade())));
            tv_tentativecost.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_designation) +"</font>: " + htmlText(wishesPojo.getNomineeDesignation())));
            // The amount is prefixed with a fixed Rs. before the escaped value.
            tv_actualcost.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.amount) +"</font>: "+"Rs." + htmlText(wishesPojo.getAmount())));
            nextStatus = wishesPojo.getNextStatus();
            mLastStatus = wishesPojo.getLastStatus();
            yesOrnoRadioGroup.setVisibility(View.GONE);
            // These four pairs are consecutive approval stages. For example, LastStatus 2 and
            // NextStatus 3 enter this branch, and on submit the decision goes to the second
            // manager slots through case 2 below.
            if ((mLastStatus == 1 && nextStatus == 2) || (mLastStatus == 2 && nextStatus == 3)
                    || (mLastStatus == 3 && nextStatus == 4) || (mLastStatus == 4 && nextStatus == 5)) {
                // The comment box and the radio group are shown only while the query view is
                // hidden.
                if (ll_queryView.getVisibility() == View.GONE) {
                    commentAndDateView.setVisibility(View.VISIBLE);
                    approveOrRejectRadioGroup.setVisibility(View.VISIBLE);
                }
                // The HOD result is shown only after HOD has approved or rejected. Otherwise its
                // text view stays hidden.
                if (!wishesPojo.isHODApprove() && !wishesPojo.isHODReject()) {
                    tv_QueryResponse.setVisibility(View.GONE);
                } else if (wishesPojo.isHODApprove() || wishesPojo.isHODReject()) {
                    // A date of the form yyyy-MM-ddTHH:mm:ss is cut at T, and the date part is
                    // reformatted as dd MMM yyyy. An empty date leaves mAOD as it was.
                    mApprovalDate = wishesPojo.getHODOn();
                    if (!mApprovalDate.equals("")) {
                        if (mApprovalDate.contains("T")) {
                            String[] splitDate = mApprovalDate.split("T");
                            mAOD = splitDate[0];
                        } else {
                            Log.e("DATE OF JOININNH", mApprovalDate);
                        }
                    }
                    SimpleDateFormat outputdateformat = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    try {
                        // When mAOD is empty or not in yyyy-MM-dd form, parse throws
                        // ParseException. The catch only logs, so mAOD is displayed unformatted.
                        d = outputdateformat.parse(mAOD);
                        outputdateformat = new SimpleDateFormat("dd MMM yyyy");
                        mAOD = outputdateformat.format(d);

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    tv_QueryResponse.setVisibility(View.VISIBLE);
                    // The approve flag is checked first, so a row with both flags set is shown as
                    // Approved.
                    if (wishesPojo.isHODApprove()) {
                        tv_QueryResponse.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.hod_approval) +"</font>: " + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Approved" + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "\n" + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getHODComment())));
                    } else {
                        if (wishesPojo.isHODReject()) {
                            tv_QueryResponse.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.hod_approval) +"</font>: " + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Rejected" + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "\n" + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getHODComment())));

                        }
                    }
                }
                // The second manager's decision goes into the text view that is otherwise hidden
                // as pendingfor. Its date is formatted the same way as the HOD date above.
                if (wishesPojo.isManager2Approve() || wishesPojo.isManager2Reject()) {
                    if (wishesPojo.isManager2Approve() || wishesPojo.isManager2Reject()) {
                        mApprovalDate = wishesPojo.getManager2On();
                        if (!mApprovalDate.equals("")) {
                            if (mApprovalDate.contains("T")) {
                                String[] splitDate = mApprovalDate.split("T");
                                mAOD = splitDate[0];
                            } else {
                                Log.e("DATE OF JOININNH", mApprovalDate);
                            }
                        }
                        SimpleDateFormat outputdateformat = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            d = outputdateformat.parse(mAOD);
                            outputdateformat = new SimpleDateFormat("dd MMM yyyy");
                            mAOD = outputdateformat.format(d);

                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        tv_pendingfor.setVisibility(View.VISIBLE);
                        // Approve wins over reject here too when both flags are set.
                        if (wishesPojo.isManager2Approve()) {
                            tv_pendingfor.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.manager_approval) +"</font>:" + "\n <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Approved" + " <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getManager2Comment())));
                        } else if (wishesPojo.isManager2Reject()){
                            if (wishesPojo.isManager2Reject()) {
                                tv_pendingfor.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.manager_approval) +"</font>:" + "\n <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Rejected" + " <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getManager2Comment())));
                            }
                        }
                    }
                }

                // The FAA decision reuses the hidden status text view, with the same date handling
                // as the earlier stages. HR and finance decisions are not displayed in this
                // dialog.
                if (wishesPojo.isFAAApprove() || wishesPojo.isFAAReject()) {
                    //FAA
                    mApprovalDate = wishesPojo.getFAAOn();
                    if (!mApprovalDate.equals("")) {
                        if (mApprovalDate.contains("T")) {
                            String[] splitDate = mApprovalDate.split("T");
                            mAOD = splitDate[0];
                        } else {
                            Log.e("DATE OF JOININNH", mApprovalDate);
                        }
                    }
                    SimpleDateFormat outputdateformat = new SimpleDateFormat("yyyy-MM-dd");
                    Date d = null;
                    try {
                        d = outputdateformat.parse(mAOD);
                        outputdateformat = new SimpleDateFormat("dd MMM yyyy");
                        mAOD = outputdateformat.format(d);

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    tv_status.setVisibility(View.VISIBLE);
                    if (wishesPojo.isFAAApprove()) {
                        tv_status.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.faa_approval) +"</font>:" + "\n <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Approved" + " <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getFAAComment())));
                    } else {
                        if (wishesPojo.isFAAReject()) {
                            tv_status.setText(Html.fromHtml("<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.faa_approval) +"</font>:" + "\n <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.request) +"</font>: " + "Rejected" + " <font color=\"#000000\">"+ getActivity().getResources().getString(R.string.closed_date) +"</font>: " + htmlText(mAOD) + "<font color=\"#000000\">"+ getActivity().getResources().getString(R.string.emp_comment) +"</font>: " + htmlText(wishesPojo.getFAAComment())));
                        }
                    }
                }

                // Submit and cancel are made visible only for the stage pairs 1 to 2 through 4 to
                // 5.
                SubmitAndCancelView.setVisibility(View.VISIBLE);
            } else if (mLastStatus == 5 && nextStatus == 6) {
                commentAndDateView.setVisibility(View.VISIBLE);
                ll_distributionDate.setVisibility(View.VISIBLE);
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
                String dateString = formatter.format(date);
                et_due_date.setText(dateString);

                Date date1 = new Date(System.currentTimeMillis());
                SimpleDateFormat formatterdate = new SimpleDateFormat("dd-MM-yyyy");
                selectedDateNumber = formatterdate.format(date1);
                et_due_date.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker opens on today's date, and those same values are the lower
                        // bound for the check below.
                        final Calendar mcurrentDate = Calendar.getInstance();
                        final int mYear = mcurrentDate.get(Calendar.YEAR);
                        final int mMonth = mcurrentDate.get(Calendar.MONTH);
                        final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

                        datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // Both strings are built from plain ints without zero padding. For
                                // example, day 5 of month index 2 gives 5-3 followed by the year.
                                // The dd-MM-yyyy parser reads one or two digits, so both still
                                // parse to midnight of that day.
                                String greaterdate = mDay + "-" + (mMonth + 1) + "-" + mYear;
                                String selecteddate = dayOfMonth + "-" + (month + 1) + "-" + year;
                                try {
                                    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");

                                    Date strDate = null;
                                    try {
                                        strDate = dateFormatter.parse(greaterdate);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Date endDate = dateFormatter.parse(selecteddate);

                                    // Month names come from the default locale and are indexed by
                                    // the picker's 0-based month, which the range check keeps
                                    // within 0 to 11.
                                    String[] months = new DateFormatSymbols().getMonths();

                                    if (month >= 0 && month <= 11) {
                                        String month_name = months[month];

                                        String startdate = strDate.toString().substring(0, 10);
                                        String enddate = endDate.toString().substring(0, 10);
                                        // A later day is accepted with the picked date. The same
                                        // day is accepted with today's string. An earlier day
                                        // clears the field and shows a toast, and
                                        // selectedDateNumber keeps its previous value.
                                        if (endDate.after(strDate)) {
                                            selectedDateNumber = selecteddate;
                                            et_due_date.setText(dayOfMonth + " " + month_name + " " + year);
                                            selected_day = et_due_date.getText().toString();
                                        } else if (endDate.equals(strDate)) {
                                            et_due_date.setText(dayOfMonth + " " + month_name + " " + year);
                                            selected_day = et_due_date.getText().toString();
                                            selectedDateNumber = greaterdate;
                                        }else {
                                            et_due_date.setText("");
                                            Toast.makeText(getContext(),getContext().getResources().getString( R.string.sorry_you_cant_select_due_date_before_todays_date),Toast.LENGTH_SHORT).show();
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
            }


            // Each radio button drives its own flag. Inside a RadioGroup, checking one unchecks
            // the other, so at most one flag is true. When neither is chosen, both are sent as
            // false.
            radioButton_Approve.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isApproved = true;
                    } else if (!isChecked) {
                        isApproved = false;
                    }
                }
            });
            radioButton_Reject.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isRejected = true;
                    } else if (!isChecked) {
                        isRejected = false;
                    }
                }
            });

            // On submit, the row and the new decision are copied into an OntheSpotPojo for the
            // current stage and passed to ApproveRequest with the nominee code. Stage pairs other
            // than the five listed send nothing.
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int reqId = wishesPojo.getReqId();
                    // An empty paid amount stays empty, and a non-empty one is copied as is, so
                    // the field always holds this row's value.
                    if(!wishesPojo.getAmountPaid().equals("")) {
                        mAmountPaid = wishesPojo.getAmountPaid();
                    }else{
                        mAmountPaid ="";
                    }
                    String mSelectedEmpCode = wishesPojo.getNomineeEmpCode();
                    // The comment is trimmed and passed through utils.replaceSpecialChar before it
                    // goes into the model.
                    String mEmpComment = utils.replaceSpecialChar(tv_empComment.getText().toString().trim());
                    // Each case copies every stage from the row except the current one. The
                    // current stage's approve, reject, comment and by slots get isApproved,
                    // isRejected, mEmpComment and mEmployeeCode. Case 1 fills the HOD slots, case
                    // 2 the second manager's, case 3 the FAA's, and case 4 the HR slots.
                    switch (mLastStatus) {
                        case 1:
                            switch (nextStatus) {
                                case 2:
                                    OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getEmpCode(), wishesPojo.getAmount(), wishesPojo.getDescription(), wishesPojo.getRole(), wishesPojo.getLastStatus(), wishesPojo.getNextStatus(), isApproved, isRejected, mEmpComment, mEmployeeCode, wishesPojo.getHODOn(), wishesPojo.isManager2Approve(), wishesPojo.isManager2Reject(), wishesPojo.getManager2Comment(), wishesPojo.getManager2By(), wishesPojo.getManager2On(), wishesPojo.isFAAApprove(), wishesPojo.isFAAReject(), wishesPojo.getFAAComment(), wishesPojo.getFAABy(), wishesPojo.getFAAOn(), wishesPojo.isHRApprove(), wishesPojo.isHRReject(), wishesPojo.getHRComment(), wishesPojo.getHRBy(), wishesPojo.getHROn(), wishesPojo.getFinanceComment(), wishesPojo.getFinanceBy(), wishesPojo.getFinanceOn(), wishesPojo.getPaymentDate(), mAmountPaid, reqId);
                                    ApproveRequest(ontheSpotPojo, mSelectedEmpCode);
                                    break;
                            }
                            break;
                        case 2:
                            if (nextStatus == 3) {
                                OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getEmpCode(), wishesPojo.getAmount(), wishesPojo.getDescription(), wishesPojo.getRole(), wishesPojo.getLastStatus(), wishesPojo.getNextStatus(), wishesPojo.isHODApprove(), wishesPojo.isHODReject(), wishesPojo.getHODComment(), wishesPojo.getHODBy(), wishesPojo.getHODOn(), isApproved, isRejected, mEmpComment, mEmployeeCode, wishesPojo.getManager2On(), wishesPojo.isFAAApprove(), wishesPojo.isFAAReject(), wishesPojo.getFAAComment(), wishesPojo.getFAABy(), wishesPojo.getFAAOn(), wishesPojo.isHRApprove(), wishesPojo.isHRReject(), wishesPojo.getHRComment(), wishesPojo.getHRBy(), wishesPojo.getHROn(), wishesPojo.getFinanceComment(), wishesPojo.getFinanceBy(), wishesPojo.getFinanceOn(), wishesPojo.getPaymentDate(),mAmountPaid, reqId);
                                ApproveRequest(ontheSpotPojo, mSelectedEmpCode);
                            }
                            break;
                        case 3:
                            if (nextStatus == 4) {
                                OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getEmpCode(), wishesPojo.getAmount(), wishesPojo.getDescription(), wishesPojo.getRole(), wishesPojo.getLastStatus(), wishesPojo.getNextStatus(), wishesPojo.isHODApprove(), wishesPojo.isHODReject(), wishesPojo.getHODComment(), wishesPojo.getHODBy(), wishesPojo.getHODOn(),wishesPojo.isManager2Approve(), wishesPojo.isManager2Reject(), wishesPojo.getManager2Comment(), wishesPojo.getManager2By(), wishesPojo.getManager2On(), isApproved, isRejected, mEmpComment, mEmployeeCode, wishesPojo.getFAAOn(), wishesPojo.isHRApprove(), wishesPojo.isHRReject(), wishesPojo.getHRComment(), wishesPojo.getHRBy(), wishesPojo.getHROn(), wishesPojo.getFinanceComment(), wishesPojo.getFinanceBy(), wishesPojo.getFinanceOn(), wishesPojo.getPaymentDate(),mAmountPaid, reqId);
                                ApproveRequest(ontheSpotPojo, mSelectedEmpCode);
                            }
                            break;
                        case 4:
                            if (nextStatus == 5) {
                                OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getEmpCode(), wishesPojo.getAmount(), wishesPojo.getDescription(), wishesPojo.getRole(), wishesPojo.getLastStatus(), wishesPojo.getNextStatus(), wishesPojo.isHODApprove(), wishesPojo.isHODReject(), wishesPojo.getHODComment(), wishesPojo.getHODBy(), wishesPojo.getHODOn(),wishesPojo.isManager2Approve(), wishesPojo.isManager2Reject(), wishesPojo.getManager2Comment(), wishesPojo.getManager2By(), wishesPojo.getManager2On(),wishesPojo.isFAAApprove(), wishesPojo.isFAAReject(), wishesPojo.getFAAComment(), wishesPojo.getFAABy(), wishesPojo.getFAAOn(), isApproved, isRejected,mEmpComment, mEmployeeCode, wishesPojo.getHROn(), wishesPojo.getFinanceComment(), wishesPojo.getFinanceBy(), wishesPojo.getFinanceOn(), wishesPojo.getPaymentDate(),mAmountPaid, reqId);
                                ApproveRequest(ontheSpotPojo, mSelectedEmpCode);
                            }
                            break;
                        case 5:
                            if (nextStatus == 6) {
                                // At the final stage the decision fills the HR slots as in case 4.
                                // The comment is also passed as the finance comment, and
                                // selectedDateNumber replaces the stored payment date.
                                OntheSpotPojo ontheSpotPojo = new OntheSpotPojo(wishesPojo.getEmpCode(), wishesPojo.getAmount(), wishesPojo.getDescription(), wishesPojo.getRole(), wishesPojo.getLastStatus(), wishesPojo.getNextStatus(), wishesPojo.isHODApprove(), wishesPojo.isHODReject(), wishesPojo.getHODComment(), wishesPojo.getHODBy(), wishesPojo.getHODOn(),wishesPojo.isManager2Approve(), wishesPojo.isManager2Reject(), wishesPojo.getManager2Comment(), wishesPojo.getManager2By(), wishesPojo.getManager2On(),wishesPojo.isFAAApprove(), wishesPojo.isFAAReject(), wishesPojo.getFAAComment(), wishesPojo.getFAABy(), wishesPojo.getFAAOn(), isApproved, isRejected,mEmpComment, mEmployeeCode, wishesPojo.getHROn(), mEmpComment, wishesPojo.getFinanceBy(), wishesPojo.getFinanceOn(), selectedDateNumber, mAmountPaid, reqId);
                                ApproveRequest(ontheSpotPojo, mSelectedEmpCode);
                            }
                            break;
                    }
                }
            });
            // alertDialog is assigned below before the dialog is shown, so it is already set by
            // the time this button can be pressed.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created after the try block, so a failure while filling the view still produces a
        // dialog, and the field always points at the dialog now on screen.
        alertDialog = aBuilder.create();
        alertDialog.show();
    }
    /**
     * Posts one approval decision. The whole model is serialized to JSON and sent URL-encoded in
     * the model query parameter, together with NomineeEmpCode, with no request body. On an
     * accepted reply it closes both dialogs and calls getApprovalList. On any failure it keeps the
     * approval dialog open and shows a toast.
     */
    private void ApproveRequest(OntheSpotPojo ontheSpotFragment, String mSelectedEmpCode) {
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("please wait..");
        nDialog.setIndeterminate(false);
        // Not cancelable, so the user cannot dismiss the wait dialog while the submission is in
        // flight.
        nDialog.setCancelable(false);
        nDialog.show();
        // With no connection, nothing is sent. The else branch closes the wait dialog and shows a
        // toast, and the approval dialog stays open for a retry.
        if (Internet.isConnectingToInternet(getActivity())) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Keys mirror the fields read in getApprovalList, with the current stage's
                // decision already substituted by onApproveSelected.
                jsonObject.put("EmpCode", ontheSpotFragment.getEmpCode());
                jsonObject.put("Amount", ontheSpotFragment.getAmount());
                jsonObject.put("Description",ontheSpotFragment.getDescription());
                jsonObject.put("Role",ontheSpotFragment.getRole());
                jsonObject.put("LastStatus",ontheSpotFragment.getLastStatus());
                jsonObject.put("NextStatus",ontheSpotFragment.getNextStatus());
                jsonObject.put("HODApprove",ontheSpotFragment.isHODApprove());
                jsonObject.put("HODReject",ontheSpotFragment.isHODReject());
                jsonObject.put("HODComment",ontheSpotFragment.getHODComment());
                jsonObject.put("HODBy",ontheSpotFragment.getHODBy());
                jsonObject.put("HODOn",ontheSpotFragment.getHODOn());
                jsonObject.put("Manager2Approve",ontheSpotFragment.isManager2Approve());
                jsonObject.put("Manager2Reject",ontheSpotFragment.isManager2Reject());
                jsonObject.put("Manager2Comment",ontheSpotFragment.getManager2Comment());
                jsonObject.put("Manager2By",ontheSpotFragment.getManager2By());
                jsonObject.put("Manager2On",ontheSpotFragment.getManager2On());
                jsonObject.put("FAAApprove",ontheSpotFragment.isFAAApprove());
                jsonObject.put("FAAReject",ontheSpotFragment.isFAAReject());
                jsonObject.put("FAAComment",ontheSpotFragment.getFAAComment());
                jsonObject.put("FAABy",ontheSpotFragment.getFAABy());
                jsonObject.put("FAAOn",ontheSpotFragment.getFAAOn());
                jsonObject.put("HRApprove",ontheSpotFragment.isHRApprove());
                jsonObject.put("HRReject",ontheSpotFragment.isHRReject());
                jsonObject.put("HRComment",ontheSpotFragment.getHRComment());
                jsonObject.put("HRBy",ontheSpotFragment.getHRBy());
                jsonObject.put("HROn",ontheSpotFragment.getHROn());
                jsonObject.put("FinanceComment",ontheSpotFragment.getFinanceComment());
                jsonObject.put("FinanceBy",ontheSpotFragment.getFinanceBy());
                jsonObject.put("FinanceOn",ontheSpotFragment.getFinanceOn());
                jsonObject.put("PaymentDate",ontheSpotFragment.getPaymentDate());
                jsonObject.put("AmountPaid",ontheSpotFragment.getAmountPaid());
                jsonObject.put("ReqId",ontheSpotFragment.getReqId());
            } catch (Exception ignored) {

            }
            // Uri.encode escapes both values, so the JSON's braces, quotes and spaces travel
            // safely inside the query string.
            url = "https://hr-api.example:8051/api/AskHRAPI/SubmitOntheSpotRec?model=" + Uri.encode(jsonObject.toString()) + "&NomineeEmpCode=" + Uri.encode(String.valueOf(mSelectedEmpCode));
            url = url.replace(" ", "%20");
            Log.e("SENDING URL", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject jObject = new JSONObject(response);
                        String status = jObject.getString("status");
                        String message = jObject.getString("Message");

                        // Either of two exact messages counts as success. Both show the same
                        // toast, close the wait and approval dialogs, and reload the list so the
                        // handled request drops out.
                        if (message.equals("Request Submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            if (nDialog != null) {
                                if (nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                            }
                            if (alertDialog != null) {
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                            getApprovalList();
                        }else if (message.equals("Request update successfully")){
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            if (nDialog != null) {
                                if (nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                            }
                            if (alertDialog != null) {
                                if (alertDialog.isShowing()) {
                                    alertDialog.dismiss();
                                }
                            }
                            getApprovalList();
                        } else {
                            if (nDialog != null) {
                                if (nDialog.isShowing()) {
                                    nDialog.dismiss();
                                }
                            }
                            Toast.makeText(getActivity(), getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("EXception", String.valueOf(e));
                        if (nDialog != null) {
                            if (nDialog.isShowing()) {
                                nDialog.dismiss();
                            }
                        }
                        Toast.makeText(getActivity(), ">Oops.. Something went wrong..\nPlease try again..!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Guards against a reply that arrives after the fragment has detached.
                    if (getActivity() == null) {
                        return;
                    }
                    Log.e("ErroE", String.valueOf(error));
                    if (nDialog != null) {
                        if (nDialog.isShowing()) {
                            nDialog.dismiss();
                        }
                    }
                    // A timeout or lost connection only shows a connection toast. The
                    // progress dialog from this attempt has already been dismissed above.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure sends the user to SplashActivity as a new task, the same
                        // as in the list fetch.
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
                    // Same token header as the list fetch.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            if (nDialog != null) {
                if (nDialog.isShowing()) {
                    nDialog.dismiss();
                }
            }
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
}
