/*
 * Shows a pull-to-refresh list of Ask HR requests that wait for this employee's decision, and lets
 * the employee approve or reject one of them. onViewCreated reads the arguments, binds the adapter
 * to approvalList and calls getApprovalList. getApprovalList GETs the list with mToken in the
 * Authorization header and refills approvalList in place. A row tap reaches onApproveSelected,
 * which builds a detail dialog. When updateUrl knows the row's RequestType, that dialog's Submit
 * goes through submitApproval, which closes the dialog and reloads the list on a success message.
 * Attachment rows are saved by DownloadUploadedFile.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Dialog;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.ApprovalAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Make Request > Approval: the Ask HR requests waiting for this employee (GetRequestList, the same
 * row shape as AskHrStatusFragment's GetRequestSelfList). Tapping a row shows its details in
 * customdailog; Approve or Reject with a comment goes to the Update URL of the row's RequestType.
 */
public class AskHrApprovalFragment extends Fragment implements ApprovalAdapter.ApprovalAdapterListener,
        SwipeRefreshLayout.OnRefreshListener, MessageDialogFragment.MessageDialogListener {

    /**
     * Log tag for the JSON and download errors logged below.
     */
    private static final String TAG = "AskHrApprovalFragment";
    private RecyclerView recyclerView;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter holds this same instance from onViewCreated on, so it must not be reassigned;
     * both getApprovalList callbacks read or rewrite it.
     */
    private List<WishesPojo> approvalList;
    private ApprovalAdapter mAdapter;
    /**
     * Non-null only while a shimmer placeholder is bound; endLoading hides it and sets it back to
     * null so the next load can bind a fresh one.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * The last detail dialog built by onApproveSelected; each tap overwrites it, and Cancel or a
     * successful submit dismisses whatever it holds.
     */
    private AlertDialog alertDialog;
    /**
     * Loading dialog for submitApproval; both of its callbacks dismiss it before checking isAdded,
     * so it is closed even when the fragment has gone.
     */
    private Dialog progress_spinner;

    /**
     * Employee code appended to the list URL and sent as EMPCODE on submit; stays null when the
     * fragment has no arguments.
     */
    private String mEmployeeCode;
    /**
     * Compared with "NotificationList" using the literal's equals, so a null value from the bundle
     * is handled.
     */
    private String mFromActivity = "";
    /**
     * Sent unchanged as the Authorization header on both requests.
     */
    private String mToken = "";

    /**
     * The framework recreates fragments through this constructor, so the values come in through
     * setArguments rather than through constructor parameters.
     */
    public AskHrApprovalFragment() {
        // Required empty public constructor
    }

    /** Reads emp_id, from_activity and userToken from the bundle. */
    public static AskHrApprovalFragment newInstance(Bundle bundle) {
        AskHrApprovalFragment fragment = new AskHrApprovalFragment();
        // Stored as arguments so that they survive recreation and readBundle finds them in
        // onViewCreated.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_ireferlist, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before getApprovalList at the end of this method, because the URL uses
        // mEmployeeCode and the header uses mToken.
        readBundle(getArguments());

        // From the drawer the title set by DashBoard is kept; from a notification it is Approval.
        String mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        if ("NotificationList".equals(mFromActivity) || mTitle.equals("")) {
            ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.approval));
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);

        // The adapter keeps this list; it is cleared and refilled in place.
        approvalList = new ArrayList<>();
        // This fragment is passed as the ApprovalAdapterListener, so the adapter's row callbacks
        // land in onApproveSelected with that row's WishesPojo.
        mAdapter = new ApprovalAdapter(getActivity(), approvalList, "AskHr", this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 36));
        recyclerView.setAdapter(mAdapter);

        // A pull runs onRefresh, which repeats the same load as the first one.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // First load; it shows the skeleton and the refresh indicator until a callback calls
        // endLoading.
        getApprovalList();
    }

    private void readBundle(Bundle bundle) {
        // Without arguments the fields keep their defaults: mEmployeeCode null, mFromActivity and
        // mToken empty.
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mFromActivity = bundle.getString("from_activity");
            mToken = bundle.getString("userToken");
        }
    }

    @Override
    public void onRefresh() {
        // Goes through the same offline check and skeleton logic as the first load; rows stay in
        // place until a response replaces them.
        getApprovalList();
    }

    /** GETs the requests awaiting this employee and refills the list. */
    private void getApprovalList() {
        // Offline: stops any refresh indicator a swipe started and returns without touching the
        // list or its visibility.
        if (!Internet.isConnectingToInternet(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set here as well, so the first load shows the indicator even though no swipe started it.
        swipeRefreshLayout.setRefreshing(true);
        // The skeleton is bound only when none is showing, so a pull during a running load does
        // not stack a second placeholder.
        if (skeletonScreen == null) {
            skeletonScreen = Skeleton.bind(recyclerView)
                    .adapter(mAdapter)
                    .load(R.layout.item_skeleton_recyclerview)
                    .shimmer(true)
                    .show();
        }

        // Appends the employee code to the list endpoint and encodes only spaces; for example the
        // code "E 12" gives a URL ending in "E%2012".
        String url = (WebServices.URL_GETASKHRAPPROVALLIST + mEmployeeCode).replace(" ", "%20");
        // Volley delivers both callbacks on the main thread, so they can touch views directly.
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity, when
                        // getString and getActivity are no longer usable.
                        if (!isAdded()) {
                            return;
                        }
                        // Called before parsing, so the skeleton and indicator disappear whatever
                        // the outcome.
                        endLoading();
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String status = jObject.getString("status");
                            String message = jObject.getString("Message");
                            // Both fields must match exactly; a "Success" status with any other
                            // Message still shows the no-data text. approvalList keeps its old
                            // rows here, and only the recycler is hidden.
                            if (!status.equals("Success") || !message.equals("GetRequestList")) {
                                showNoData(getString(R.string.no_request_found));
                                return;
                            }
                            JSONArray jsonArray = jObject.getJSONArray("StationaryList");
                            // Cleared only after a good status, just before filling, so a refresh
                            // replaces rows instead of appending to them.
                            approvalList.clear();
                            // One missing required key makes getString throw and sends the whole
                            // response to the catch block, which also clears the rows added before
                            // it.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.getJSONObject(i);
                                WishesPojo pojo = new WishesPojo();
                                // Every key but Attachment and the values of one form (bank, route, VPF,
                                // loan) is required, as in GetRequestSelfList.
                                pojo.setmAskHrApprovalReqId(jobj.getString("ReqNo"));
                                pojo.setmAskHrApprovalEmpCode(jobj.getString("EmpCode"));
                                pojo.setmAskHrApprovalEmpName(jobj.getString("EmpName"));
                                pojo.setmAskHrApprovalGrade(jobj.getString("Grade"));
                                pojo.setmAskHrApprovalDesignation(jobj.getString("Designation"));
                                pojo.setmAskHrApprovalUnit(jobj.getString("Unit"));
                                pojo.setmAskHrApprovalDepartment(jobj.getString("Department"));
                                pojo.setmAskHrApprovalReasonforrequest(jobj.getString("Reasonforrequest"));
                                pojo.setmAskHrApprovalPendingFor(jobj.getString("PendingFor"));
                                pojo.setmAskHrApprovalStatus(jobj.getString("Status"));
                                pojo.setmAskHrApprovalServiceNo(jobj.getString("ServiceNo"));
                                pojo.setmAskHrApprovalTotalDays(jobj.getString("TotalDays"));
                                pojo.setmAskHrApprovalDaysToServe(jobj.getString("DaysToServe"));
                                pojo.setmAskHrApprovalFeedback(jobj.getString("Feedback"));
                                pojo.setmAskHrApprovalComment(jobj.getString("Comment"));
                                pojo.setmAskHrApprovalRequestDate(jobj.getString("RequestDate"));
                                pojo.setmAskHrApprovalCompleteDate(jobj.getString("CompleteDate"));
                                pojo.setmAskHrApprovalRequestType(jobj.getString("RequestType"));
                                // optString returns "" for a missing key and the text "null" for a
                                // JSON null; setLine and the attachment check treat both as
                                // absent.
                                pojo.setmAskHrApprovalAttachment(jobj.optString("Attachment"));
                                pojo.setmBankNameNew(jobj.optString(WebServices.BANKNAME));
                                pojo.setmAccNoNew(jobj.optString(WebServices.BANKACCOUNTNO));
                                pojo.setmIFSCCodeNew(jobj.optString(WebServices.IFSCCODE));
                                pojo.setmNewRoute(jobj.optString("NewRoute"));
                                pojo.setmContribution(jobj.optString("Contribution"));
                                pojo.setmEffectiveForm(jobj.optString("RecoveryMonth"));
                                // The company loan amount goes into the generic amount field,
                                // which the dialog shows on the amount line.
                                pojo.setAmount(jobj.optString("CompanyLoanAmount"));
                                approvalList.add(pojo);
                            }
                            // Notified once, after the whole list is built.
                            mAdapter.notifyDataSetChanged();
                            if (approvalList.isEmpty()) {
                                showNoData(getString(R.string.no_request_found));
                            } else {
                                ll_datanotfound.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, String.valueOf(e));
                            // Drops any rows parsed before the failure so that a half-built list
                            // is never shown.
                            approvalList.clear();
                            mAdapter.notifyDataSetChanged();
                            showNoData(getString(R.string.oops_something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }
                        endLoading();
                        // An authentication failure opens SplashActivity in a new task instead of
                        // showing a toast.
                        if (error instanceof AuthFailureError) {
                            openSplash();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(getActivity(), getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                        // After a failed refresh the rows of the last good load stay on screen;
                        // only an empty list gets the error text.
                        if (approvalList.isEmpty()) {
                            showNoData(getString(R.string.oops_something_went_wrong));
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is sent exactly as received from the arguments, with nothing added to
                // it.
                headers.put("Authorization", mToken);
                return headers;
            }
        };
        // 30-second timeout with zero retries, so a failed GET is reported once and never
        // repeated.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the shared application request queue.
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Can run more than once; the null check skips hide when the skeleton has already been
     * removed.
     */
    private void endLoading() {
        swipeRefreshLayout.setRefreshing(false);
        if (skeletonScreen != null) {
            skeletonScreen.hide();
            skeletonScreen = null;
        }
    }

    /**
     * Only changes visibility and text; approvalList and the adapter keep their contents.
     */
    private void showNoData(String text) {
        recyclerView.setVisibility(View.GONE);
        ll_datanotfound.setVisibility(View.VISIBLE);
        txt_nodatafound.setText(text);
    }

    private void openSplash() {
        Intent intent = new Intent(getActivity(), SplashActivity.class);
        // Both callers check isAdded first, so getActivity is non-null when this runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * The Update URL (ending in "ReqNo=") for a RequestType, named as the Make Request children of
     * DashBoardActivity; null for the types that have none (Employee Transfer, LTA, Salary Advance,
     * Company Loan).
     */
    private static String updateUrl(String requestType) {
        // The match is exact and case-sensitive against the RequestType text from the server. Two
        // types share one URL, and a type not listed returns null, which leaves the dialog
        // read-only.
        switch (requestType) {
            case "Office Stationary":
                return WebServices.URL_SUBMITSTATIONARYAPPROVAL;
            case "Employment Letters":
                return WebServices.URL_SUBMITEMPLOYEMENTLETTERAPPRVAL;
            case "Education/Certification Updation":
                return WebServices.URL_SUBMITUPDATEEDUCATIONAPPRVAL;
            case "Visiting Card":
                return WebServices.URL_SUBMITVISITINGCARDAPPRVAL;
            case "I Card":
                return WebServices.URL_SUBMITICARDAPPRVAL;
            case "Safety Shoes/ Apron":
            case "Uniform":
                return WebServices.URL_SUBMITSAFETYSHOESAPPRVAL;
            case "Library":
                return WebServices.URL_SUBMITLIBRARYAPPRVAL;
            case "Data Card/Sim Card":
                return WebServices.URL_SUBMITSIMANDDATACARDAPPRVAL;
            case "Bank Account Details":
                return WebServices.URL_UPDATEBNAKDETAILSREQUEST;
            case "Marriage Gift":
                return WebServices.URL_UPDATEMARRIAGEGIFTREQUEST;
            case "Route Change":
                return WebServices.URL_UPDATETRANSPORTROUTECHANGEREQUEST;
            case "Voluntary PF":
                return WebServices.URL_UPDATEVPFREQUEST;
            default:
                return null;
        }
    }

    /** Shows "label: value" in black-labelled HTML, or hides the line when value is "" or "null". */
    private void setLine(TextView textView, String text, String value) {
        // The null test comes first so that the equals calls cannot throw; for example, a value of
        // "null" hides the line just as an empty one does.
        if (value == null || value.equals("") || value.equals("null")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Only the value is escaped, so a value such as "A&B" shows literally; the label is
            // inserted as HTML.
            textView.setText(Html.fromHtml("<font color=\"#000000\">" + text + "</font>: " + Html.escapeHtml(value)));
        }
    }

    @Override
    public void onApproveSelected(final WishesPojo pojo) {
        // Builds a new dialog from a freshly inflated customdailog on every tap. The view ids are
        // filled by position, not by name; for example, tv_pendingfor shows Status and
        // tv_itsStatus shows Pending For.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.customdailog, null);
        builder.setView(view);

        ((TextView) view.findViewById(R.id.tv_printerName)).setText(pojo.getmAskHrApprovalReqId());
        view.findViewById(R.id.tv_NomineeName).setVisibility(View.GONE);
        setLine((TextView) view.findViewById(R.id.tv_serialNo), getString(R.string.requester_name),
                pojo.getmAskHrApprovalEmpName() + " (" + pojo.getmAskHrApprovalEmpCode() + ")");
        setLine((TextView) view.findViewById(R.id.tv_Quantity), getString(R.string.department), pojo.getmAskHrApprovalDepartment());
        setLine((TextView) view.findViewById(R.id.tv_tentativecost), getString(R.string.emp_unit), pojo.getmAskHrApprovalUnit());
        setLine((TextView) view.findViewById(R.id.tv_actualcost), getString(R.string.grade), pojo.getmAskHrApprovalGrade());
        setLine((TextView) view.findViewById(R.id.tv_queries), getString(R.string.emp_designation), pojo.getmAskHrApprovalDesignation());
        String reason = pojo.getmAskHrApprovalReasonforrequest();
        // The reason is appended in parentheses only when present; type "I Card" with reason
        // "Lost" shows as "I Card(Lost)".
        setLine((TextView) view.findViewById(R.id.tv_itremark), getString(R.string.requested_type), pojo.getmAskHrApprovalRequestType()
                + (reason.equals("") || reason.equals("null") ? "" : "(" + reason + ")"));
        setLine((TextView) view.findViewById(R.id.tv_itsStatus), getString(R.string.pending_for), pojo.getmAskHrApprovalPendingFor());
        setLine((TextView) view.findViewById(R.id.tv_pendingfor), getString(R.string.status), pojo.getmAskHrApprovalStatus());
        setLine((TextView) view.findViewById(R.id.tv_status), getString(R.string.service_no), pojo.getmAskHrApprovalServiceNo());
        setLine((TextView) view.findViewById(R.id.tv_requestedon), getString(R.string.requested_date), pojo.getmAskHrApprovalRequestDate());
        setLine((TextView) view.findViewById(R.id.tv_closeddate), getString(R.string.complete_date), pojo.getmAskHrApprovalCompleteDate());
        setLine((TextView) view.findViewById(R.id.tv_comment), getString(R.string.emp_comment), pojo.getmAskHrApprovalComment());
        setLine((TextView) view.findViewById(R.id.tv_requestType), getString(R.string.total_days), pojo.getmAskHrApprovalTotalDays());
        setLine((TextView) view.findViewById(R.id.tv_attendaceType), getString(R.string.days_to_serve), pojo.getmAskHrApprovalDaysToServe());
        setLine((TextView) view.findViewById(R.id.tv_subType), getString(R.string.feedback), pojo.getmAskHrApprovalFeedback());
        // The values the approver decides on, of the form the request is of.
        view.findViewById(R.id.ll_vpf).setVisibility(View.VISIBLE);
        setLine((TextView) view.findViewById(R.id.tv_bankName), "Bank Name", pojo.getmBankNameNew());
        setLine((TextView) view.findViewById(R.id.tv_bankAccNo), "Account No", pojo.getmAccNoNew());
        setLine((TextView) view.findViewById(R.id.tv_ifscCode), "IFSC Code", pojo.getmIFSCCodeNew());
        setLine((TextView) view.findViewById(R.id.tv_newRoute), "New Route", pojo.getmNewRoute());
        setLine((TextView) view.findViewById(R.id.tv_Contri), "VPF Contribution (%)", pojo.getmContribution());
        setLine((TextView) view.findViewById(R.id.tv_checkbox), getString(R.string.recovery_month), pojo.getmEffectiveForm());
        setLine((TextView) view.findViewById(R.id.tv_payrollType), getString(R.string.amount), pojo.getAmount());

        // Attachment is a comma-separated list of file names under UploadedFiles/<ReqNo>/.
        String attachment = pojo.getmAskHrApprovalAttachment();
        if (attachment != null && !attachment.equals("") && !attachment.equals("null")) {
            LinearLayout ll_itemadd = view.findViewById(R.id.ll_itemadd);
            // Each comma-separated name becomes one row, with spaces trimmed; "a.pdf, b.jpg" gives
            // two rows, and a trailing comma adds none because split drops trailing empty strings.
            for (String name : attachment.split(",")) {
                final String fileName = name.trim();
                View rowView = getLayoutInflater().inflate(R.layout.upload_filelayout, ll_itemadd, false);
                ((TextView) rowView.findViewById(R.id.tv_fileName)).setText(fileName);
                // The download icon is hidden and the whole row takes the click.
                rowView.findViewById(R.id.img_download).setVisibility(View.GONE);
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new task is made for each click because an AsyncTask can execute only
                        // once; the URL is the download base, the request number, "/" and the file
                        // name, with spaces encoded.
                        new DownloadUploadedFile().execute((WebServices.DOWANLOADREQUESTFILES
                                + pojo.getmAskHrApprovalReqId() + "/" + fileName).replace(" ", "%20"));
                    }
                });
                ll_itemadd.addView(rowView);
            }
        }

        // A null URL leaves the comment field, radio group and buttons hidden, so the dialog shows
        // details only and can be closed only by dismissing it.
        final String url = updateUrl(pojo.getmAskHrApprovalRequestType());
        if (url != null) {
            final RadioButton radioButton_Approve = view.findViewById(R.id.radioButton_Approve);
            final RadioButton radioButton_Reject = view.findViewById(R.id.radioButton_Reject);
            final AutoCompleteTextView tv_empComment = view.findViewById(R.id.tv_empComment);
            final TextView tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
            RadioGroup rdg_approveOrReject = view.findViewById(R.id.rdg_approveOrReject);
            view.findViewById(R.id.ll_commentAndDateTextView).setVisibility(View.VISIBLE);
            rdg_approveOrReject.setVisibility(View.VISIBLE);
            view.findViewById(R.id.llbtnView).setVisibility(View.VISIBLE);
            Button btn_submit = view.findViewById(R.id.btn_submit);
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One of the two options must be chosen before any checks on the comment.
                    if (!radioButton_Approve.isChecked() && !radioButton_Reject.isChecked()) {
                        Toast.makeText(getActivity(), getString(R.string.please_select_one_option), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The comment is trimmed and passed through utils.replaceSpecialChar before
                    // validation, so text that comes out empty counts as missing.
                    String comment = utils.replaceSpecialChar(tv_empComment.getText().toString().trim());
                    // As on the sibling approval screens, a reject asks for a comment.
                    boolean noRemark = radioButton_Reject.isChecked() && comment.equals("");
                    // Reset on every press, so the error line disappears once a comment is given
                    // or Approve is chosen.
                    tv_error_empComment.setVisibility(noRemark ? View.VISIBLE : View.GONE);
                    if (noRemark) {
                        return;
                    }
                    // After the check above exactly one option is set, so false here means Reject.
                    submitApproval(url, pojo.getmAskHrApprovalReqId(), radioButton_Approve.isChecked(), comment);
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than a local; it is assigned below before the dialog
                    // is shown, so it is set by the time Cancel can be pressed.
                    alertDialog.dismiss();
                }
            });
        }

        // Created only after all the listeners are in place; storing it in the field lets Cancel
        // and a successful submit dismiss it.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /** POSTs the decision in the query string (empty body) to the request type's Update URL. */
    private void submitApproval(String updateUrl, String reqNo, boolean approve, String comment) {
        // Offline: the dialog stays open with its inputs, so the user can submit again later.
        if (!Internet.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
            return;
        }
        progress_spinner = utils.LoadingSpinner(getActivity());
        progress_spinner.show();

        // Concatenates updateUrl, which ends in "ReqNo=", with reqNo and then the APPROVEORREJECT,
        // HRCOMMENT and EMPCODE pairs, joined by the COMMON_AND and COMMON_EQUALSTO constants.
        // approve prints as true or false, and only spaces are encoded.
        String url = (updateUrl + reqNo
                + WebServices.COMMON_AND + WebServices.APPROVEORREJECT + WebServices.COMMON_EQUALSTO + approve
                + WebServices.COMMON_AND + WebServices.HRCOMMENT + WebServices.COMMON_EQUALSTO + comment
                + WebServices.COMMON_AND + WebServices.EMPCODE + WebServices.COMMON_EQUALSTO + mEmployeeCode)
                .replace(" ", "%20");
        // A POST with no body override, so every value travels in the query string.
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before the isAdded check, so the spinner closes even when the
                        // fragment is gone.
                        progress_spinner.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Read only so that a missing status key throws into the catch; its
                            // value is not checked.
                            jObject.getString("status");
                            String message = jObject.getString("Message");
                            // Only these two exact messages count as success. The dialog is then
                            // closed, a confirmation is shown and the list is loaded again to
                            // reflect the decision.
                            if (message.equals("Request update successfully") || message.equals("Request submit successfully")) {
                                alertDialog.dismiss();
                                showMessageDialog(getString(R.string.request_submitted_successfully));
                                getApprovalList();
                            } else {
                                // On any other message the detail dialog stays open for another
                                // try.
                                showMessageDialog(getString(R.string.oops_something_went_wrong));
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, String.valueOf(e));
                            showMessageDialog(getString(R.string.oops_something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress_spinner.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        if (error instanceof AuthFailureError) {
                            openSplash();
                        } else if (error instanceof NetworkError) {
                            showMessageDialog(getString(R.string.please_check_your_internet_connection));
                        } else {
                            showMessageDialog(getString(R.string.oops_something_went_wrong));
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", mToken);
                return headers;
            }
        };
        // Zero retries, so a timed-out POST is not sent a second time.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(request);
    }

    private void showMessageDialog(String message) {
        // Uses this fragment as the listener; its onDialogPositiveClick only dismisses the
        // message.
        MessageDialogFragment.newInstance("Scan Results", message, AskHrApprovalFragment.this)
                .show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * Saves one attachment under Downloads/My Portal/ with a timestamp prefix, then offers to open
     * it (utils.viewFile) and toasts the result.
     */
    private class DownloadUploadedFile extends AsyncTask<String, Void, String> {
        /**
         * One spinner per download, created in onPreExecute and dismissed in onPostExecute.
         */
        private Dialog spinner;
        /**
         * Set on the worker thread and read in onPostExecute; it stays null when new URL throws
         * before it is assigned, and is still passed to utils.viewFile.
         */
        private String fileName;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread at execute time, before the background work starts.
            spinner = utils.LoadingSpinner(getActivity());
            spinner.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL(f_url[0]);
                // The name is a "yyyy.MM.dd.HH.mm.ss_" timestamp plus the last URL segment taken
                // from the encoded URL, so "a b.pdf" is saved as "<timestamp>_a%20b.pdf".
                fileName = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()) + "_"
                        + f_url[0].substring(f_url[0].lastIndexOf('/') + 1);
                // Public Downloads folder; the mkdirs result is ignored, and an existing folder is
                // reused.
                String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "My Portal/";
                new File(folder).mkdirs();
                // Try-with-resources closes both streams before the catch block runs, so the
                // partial file can be deleted.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(folder + fileName)) {
                    // Copies in 1 KB chunks from an 8 KB buffered network stream until read
                    // returns -1.
                    byte[] data = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                } catch (Exception e) {
                    // Removes the partial file and rethrows; the outer catch logs it and the
                    // method returns the failure text.
                    new File(folder + fileName).delete();
                    throw e;
                }
                // The success text carries the full saved path, and the toast shows it.
                return "Downloaded at: " + folder + fileName;
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e));
            }
            return "Something went wrong";
        }

        @Override
        protected void onPostExecute(String message) {
            // Dismissed before the isAdded check, so the spinner never stays up after the fragment
            // leaves.
            spinner.dismiss();
            if (!isAdded()) {
                return;
            }
            // Called for both success and failure, with the message telling utils.viewFile which
            // case this is.
            utils.viewFile(AskHrApprovalFragment.this, fileName, message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }
}
