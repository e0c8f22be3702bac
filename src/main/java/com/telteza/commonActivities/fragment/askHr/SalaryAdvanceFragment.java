/*
 * Collects a salary advance request (a status chosen from radio buttons, an amount and a free-text
 * reason) and posts it with Volley. readBundle runs in onViewCreated and fills the employee code,
 * applied count and token from the arguments. That happens before the count is shown and before
 * any submit reads the token. On submit, isValid gates the call, and submitSalaryAdvanceRequest
 * builds the URL, shows a blocking progress dialog and queues the request. The response or error
 * listener then dismisses that dialog and reports the outcome through showMessageDialog, whose
 * MessageDialogFragment calls back into onDialogPositiveClick.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Salary advance request form. DashBoardActivity opens it only while the employee has applied three
 * times or fewer in the financial year (emp_SaalryAdvCnt, shown here). The request is sent as query
 * parameters of a POST, like the company loan.
 */
public class SalaryAdvanceFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    /**
     * Used as plain text inputs; both are read, trimmed and checked for emptiness by isValid
     * before any request is built.
     */
    private AutoCompleteTextView tv_empSalaryAdvanceAmount, tv_empReasonForSalaryAdvance;
    /**
     * The two error labels are shown or hidden by isValid on each submit; tv_informatory only
     * shows the applied count.
     */
    private TextView tv_error_empSalaryAdvanceAmount, tv_error_empReasonForSalaryAdvance, tv_informatory;
    private RadioGroup rdg_empStatus;
    private Button btn_submit;
    /**
     * mToken starts empty and is overwritten by readBundle when arguments exist; url is rebuilt on
     * every submit.
     */
    private String mTitle, mEmployeeCode, mSalaryAdvCount, mToken = "", url;
    /**
     * Held as a field because the Volley listeners dismiss it later; each submit creates a new
     * dialog, and the listeners dismiss whichever one the field holds when they run.
     */
    private ProgressDialog dialog;

    /**
     * The arguments should carry emp_id, emp_SaalryAdvCnt and userToken, the three keys readBundle
     * reads.
     */
    public static SalaryAdvanceFragment newInstance(Bundle args) {
        SalaryAdvanceFragment fragment = new SalaryAdvanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_salaryadvance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be DashBoardActivity, or the cast throws.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        readBundle(getArguments());

        tv_informatory = view.findViewById(R.id.tv_informatory);
        rdg_empStatus = view.findViewById(R.id.rdg_empStatus);
        tv_empSalaryAdvanceAmount = view.findViewById(R.id.tv_empSalaryAdvanceAmount);
        tv_empReasonForSalaryAdvance = view.findViewById(R.id.tv_empReasonForSalaryAdvance);
        tv_error_empSalaryAdvanceAmount = view.findViewById(R.id.tv_error_empSalaryAdvanceAmount);
        tv_error_empReasonForSalaryAdvance = view.findViewById(R.id.tv_error_empReasonForSalaryAdvance);
        btn_submit = view.findViewById(R.id.btn_submit);

        // The count string taken from the arguments is substituted into the
        // salary_advance_applied_count resource.
        tv_informatory.setText(getString(R.string.salary_advance_applied_count, mSalaryAdvCount));

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValid()) {
                    // The status sent is the text of the checked radio button.
                    RadioButton checked = getView().findViewById(rdg_empStatus.getCheckedRadioButtonId());
                    String mAmount = tv_empSalaryAdvanceAmount.getText().toString().trim();
                    String mReason = utils.replaceSpecialChar(tv_empReasonForSalaryAdvance.getText().toString().trim());
                    // isValid has already rejected the case of no checked button (id -1), so
                    // checked is never null here. The reason goes through
                    // utils.replaceSpecialChar, while the amount is only trimmed.
                    submitSalaryAdvanceRequest(checked.getText().toString(), mAmount, mReason, mEmployeeCode);
                }
            }
        });
    }

    /**
     * With a null bundle all three fields keep their prior values, so mToken stays empty and the
     * other two stay null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mSalaryAdvCount = bundle.getString("emp_SaalryAdvCnt");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Every check runs, so all missing fields are flagged together.
     */
    private boolean isValid() {
        boolean isValid = true;
        // RadioGroup reports -1 when no button is checked; only a toast signals this, since there
        // is no error label for the status.
        if (rdg_empStatus.getCheckedRadioButtonId() == -1) {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        // trim() makes a whitespace-only entry count as empty, so "   " shows the amount error.
        if (tv_empSalaryAdvanceAmount.getText().toString().trim().equals("")) {
            tv_error_empSalaryAdvanceAmount.setVisibility(View.VISIBLE);
            isValid = false;
        } else {
            tv_error_empSalaryAdvanceAmount.setVisibility(View.GONE);
        }
        if (tv_empReasonForSalaryAdvance.getText().toString().trim().equals("")) {
            tv_error_empReasonForSalaryAdvance.setVisibility(View.VISIBLE);
            isValid = false;
        } else {
            tv_error_empReasonForSalaryAdvance.setVisibility(View.GONE);
        }
        return isValid;
    }

    /**
     * The parameters arrive already trimmed and validated from the submit listener; mEmployeeCode
     * here shadows the field of the same name but carries its value.
     */
    private void submitSalaryAdvanceRequest(final String mEmpStatus, final String mAmount, final String mReason, final String mEmployeeCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        // The dialog is shown before the connectivity check, so the offline branch at the end must
        // dismiss it again.
        dialog.show();
        if (Internet.isConnectingToInternet(getActivity())) {
            // All values travel in the query string; only spaces are encoded.
            url = WebServices.URL_SALARYADVANCEREQUEST + mEmpStatus
                    + WebServices.COMMON_AND + WebServices.SALARYADVANCEAMOUNT + WebServices.COMMON_EQUALSTO + mAmount
                    + WebServices.COMMON_AND + WebServices.LOANREASON + WebServices.COMMON_EQUALSTO + mReason
                    + WebServices.COMMON_AND + WebServices.EMPCODE + WebServices.COMMON_EQUALSTO + mEmployeeCode;
            // Example: a reason of "school fees" becomes "school%20fees" in the URL, while
            // characters such as & or = are left as they are.
            url = url.replace(" ", "%20");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // When the fragment is detached before the reply arrives, the listener returns
                    // at once, because getResources and getActivity calls below would fail without
                    // a host.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The value is not used, but getString throws JSONException when "status"
                        // is missing, which sends such a reply to the catch branch.
                        obj.getString("status");
                        String msg = obj.getString("Message");
                        // Success is decided only by an exact match on one of these two Message
                        // texts; any other text, including a different spelling or case, goes to
                        // the else branch.
                        if (msg.equals("Request update successfully") || msg.equals("Request submit successfully")) {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            // Only the two text fields are cleared; the checked radio button stays
                            // selected for a further request.
                            tv_empSalaryAdvanceAmount.setText("");
                            tv_empReasonForSalaryAdvance.setText("");
                        } else {
                            // A refusal (e.g. the yearly limit reached) shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(msg);
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks status or Message, ends here and
                        // gets the generic error as both a dialog and a toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Dismissed before branching, so the progress dialog closes even for an error
                    // type none of the branches below handles.
                    dialog.dismiss();
                    // Timeouts and lost connections are reported, and the user may submit again.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        // Volley raises AuthFailureError for HTTP 401 and 403, so a rejected token
                        // restarts the app at SplashActivity in a new task.
                        Intent m = new Intent(getActivity(), SplashActivity.class);
                        m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(m);
                    } else if (error instanceof ServerError || error instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The token is sent as the whole Authorization value, with no scheme prefix
                    // added here.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // 30-second timeout with 0 retries, so Volley itself never resends the request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the application-wide Volley queue held by App, so the request outlives
            // this method call.
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            dialog.dismiss();
            // Offline, nothing is sent and the form keeps its contents.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call adds a new MessageDialogFragment under the tag "scan_results", passing this
     * fragment as the listener that onDialogPositiveClick serves.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment.newInstance("Scan Results", message, this)
                .show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The dialog passed in is the one being answered, not the progress dialog field named
        // dialog.
        dialog.dismiss();
    }
}
