/*
 * Lets an employee submit a VPF contribution request: a contribution and an effective month are
 * picked from two spinners, an undertaking checkbox is ticked, and the choices are posted to the
 * SubmitVPF endpoint. Employee details and the auth token come from the arguments bundle, which
 * onViewCreated reads before it wires up the view. Spinner and checkbox listeners keep mVpfContri,
 * mEffectiveFrom and mIsUnderSigned current. The submit button runs validate and then submitVPF,
 * which sends those values as query parameters. Replies and errors are shown in a
 * MessageDialogFragment whose positive click this fragment handles.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.igenius.customcheckbox.CustomCheckBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in string fields rather than being read back from the widgets at submit time,
 * so each listener must update its field for validate and submitVPF to see the change.
 */
public class VoluntaryPFFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "BankAccountDetailsFragment";
    private String mTitle;
    private String
            mEmployeeCode,
            mEmployeeName,
            mEmployeeDepartment,
            mEmployeeGrade,
            mEmpDesignation,
            mEmpHodName,
            mEmpSuperVisorName,
            mEmpEmailId,
            mEmpMobileNumber,
            mEmpComment,
            mReasonFor = "",
            mEmpGalxyId = "",
            mNotificationCount = "",
            mEmpOtherReason = "",
            mSelectedType = "",
            mToken;
    private LinearLayout ll_attachedItem, ll_attachment, ll_allDataView;
    private ArrayList<String> arrList_selectedFilePath;
    private Button btn_attachFile;
    private String attachedfilename = "";
    private String allfilenames = "";
    private String selectedFilePath = "";
    private String fileName = "";
    private Pattern pattern;
    private Matcher matcher;
    private String encodedString = "", selectedDateNumber;
    private ProgressDialog dialog;
    SharedPreferences prefs;
    String charset = "UTF-8";
    private TextView tv_error_candidateName, tv_error_nameOfPosition, tv_error_Qualification, tv_error_emailId, tv_error_mobileNo, tv_error_Grade, tv_error_Department, tv_error_Location, tv_error_jonObjective, tv_error_personalCharacteristic, tv_error_keyRoleAndResponsibilities;
    private AutoCompleteTextView tv_jobObjective, tv_keyRoleAndResponsibilities, tv_personalCharacteristic, tv_nameOfPosition, tv_emailId, tv_MobileNumber, tv_candidateName, tv_Qualification, tv_Location, tv_Grade, tv_Department;
    private String url;
    private TextView tv_checkbox;
    private Button btn_submit;
    private String mUserEmpDepartment, mUserEmpImage, mUserIsGalaxyUserOrNot, mUserEmpName, mUserEmpEmailId, mUserEmpMobileNumber, mUserEmpBithdate, mUserEmpManager, mUserEmpExtension, mUserEmpId, mUserPassword, mLocation, mQualification, mGrade, mPositionId, mNameOfPosition, mDepartment, mJobObjective, mJonResponsibility, mCandidateName, mCandidateEmailId, mCandidatePhoneNumber, mPersonalChar;
    private MaterialSpinner spinner_vpfContri, spinner_effectivefrom;
    /**
     * Holds the chosen contribution row as text; an empty string means nothing is chosen, which
     * validate rejects.
     */
    private String mVpfContri = "";
    /**
     * Holds the chosen month-year entry, such as a month name and year joined by a hyphen; an
     * empty string means nothing is chosen.
     */
    private String mEffectiveFrom = "";

    /**
     * The bundle becomes the fragment arguments, so readBundle can pick up the employee keys once
     * the view exists.
     */
    public static VoluntaryPFFragment newInstance(Bundle bundle) {
        VoluntaryPFFragment revoke_regularization_request_fragment = new VoluntaryPFFragment();
        revoke_regularization_request_fragment.setArguments(bundle);
        return revoke_regularization_request_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_voluntarypf, container, false);
    }

    private CustomCheckBox txtCheckBox;
    /**
     * Stays null until the checkbox first changes, then holds "true" or "false"; validate uses
     * "true".equals, so null counts as not signed.
     */
    private String mIsUnderSigned;
    /**
     * Starts as "0" so the undertaking sentence is complete before any contribution is chosen.
     */
    private String mVpfContributionRange = "0";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast means the host must be a DashBoardActivity, or a ClassCastException is thrown;
        // the current title is read and set back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // prefs has to be assigned before readBundle runs, because readBundle falls back to it for
        // the galaxy id.
        prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        readBundle(getArguments());
        tv_checkbox = view.findViewById(R.id.tv_checkbox);
        // The first call comes before any selection, so the sentence shows the bundle's employee
        // name and the initial range "0".
        showUndertaking();
        btn_submit = view.findViewById(R.id.btn_submit);
        spinner_effectivefrom=view.findViewById(R.id.spinner_effectivefrom);
        spinner_vpfContri = view.findViewById(R.id.spinner_vpfContri);
        txtCheckBox = view.findViewById(R.id.checkBox_hod_permission);
        // Calendar.MONTH is zero-based, hence the +1 that the month helpers undo when they index
        // DateFormatSymbols. ca1 is one month ahead and its own YEAR is read, so in December the
        // entries are December-Y and January-(Y+1).
        Calendar calendar = Calendar.getInstance();
        Calendar ca1 = Calendar.getInstance();
        ca1.add(Calendar.MONTH, 1);
        int month = calendar.get(Calendar.MONTH) + 1;
        int month1 = ca1.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int year1 = ca1.get(Calendar.YEAR);
        // Month names come from DateFormatSymbols in the default locale, so the text sent as
        // effectivefrom follows the device language.
        String[] monthYear=new String[]{getCrrentMonth(month)+"-"+year,getNextMonth(month1)+"-"+year1};
        ArrayAdapter adapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_item, monthYear);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_effectivefrom.setAdapter(adapter);
        // Each toggle stores the state as "true" or "false", and that string is sent unchanged as
        // isundersinged.
        txtCheckBox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(@NonNull CustomCheckBox checkBox, boolean isChecked) {
                mIsUnderSigned = String.valueOf(isChecked);
            }
        });
        spinner_vpfContri.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint row (position -1, as after the reset that follows a success) clears
                // the choice, and the undertaking names the chosen contribution ("0" before one).
                mVpfContri = position >= 0 ? String.valueOf(spinner_vpfContri.getSelectedItem()) : "";
                mVpfContributionRange = position >= 0 ? mVpfContri : "0";
                showUndertaking();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_effectivefrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position, such as the hint row, clears the month in the same way the
                // contribution listener clears its value.
                mEffectiveFrom = position >= 0 ? String.valueOf(spinner_effectivefrom.getSelectedItem()) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate runs every check and shows a toast for each gap; the request is sent
                // only when all of them pass.
                if (validate()) {
                    submitVPF(mVpfContri,mEffectiveFrom,mIsUnderSigned,mEmployeeCode);
                }
            }
        });
    }

    /**
     * The sentence is rebuilt from string resources on each call, so it always shows the latest
     * mVpfContributionRange. getActivity() must be non-null, so it needs the fragment to be
     * attached.
     */
    private void showUndertaking() {
        tv_checkbox.setText(getActivity().getResources().getString(R.string.i_undersigned) + " " + mEmployeeName + " " + getActivity().getResources().getString(R.string.bearing_acc) +  " Accounr Number " + getActivity().getResources().getString(R.string.employee_of_sigma) + " " + mVpfContributionRange + " " + getActivity().getResources().getString(R.string.percent_as_mentioned));
    }

    /**
     * The parameters shadow the fields of the same names, so the values used are the ones captured
     * when submit was clicked.
     */
    private void submitVPF(String mVpfContri, String mEffectiveFrom, String mIsUnderSigned, String mEmployeeCode) {
        if (Internet.isConnectingToInternet(getActivity())) {
            // The dialog cannot be cancelled, so it stays up until a response or error path
            // dismisses it, and each path in both listeners does so.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));
            dialog.setCancelable(false);
            dialog.show();
            // Values are appended as they are, and only spaces are replaced with %20; for example,
            // a value "a b" is sent as a%20b.
            url = new StringBuilder()
                    .append("https://api.example:8051/api/AskHRAPI/SubmitVPF")
                    .append("?vpfcontrirange=")
                    .append(mVpfContri)
                    .append("&effectivefrom=")
                    .append(mEffectiveFrom)
                    .append("&isundersinged=")
                    .append(mIsUnderSigned)
                    .append("&empcode=")
                    .append(mEmployeeCode)
                    .toString().replace(" ", "%20");
            Log.e("URL", url);
            StringRequest submitPfRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(final String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The status value is discarded, but getString throws when the key is
                        // missing, so a reply without status ends in the catch block.
                        object.getString("status");
                        String message = object.getString("Message");
                        // Two reply texts count as success and lead to the same steps; any other
                        // Message is shown to the user as it stands.
                        if (message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            // Success resets the checkbox and both spinners so the form starts
                            // over; validate then needs new choices before another submission.
                            if(txtCheckBox.isChecked()) {
                                txtCheckBox.setChecked(false);
                                txtCheckBox.clearFocus();
                            }
                            spinner_effectivefrom.setSelection(0);
                            spinner_vpfContri.setSelection(0);

                            // The progress dialog is dismissed before the result dialog is shown,
                            // so the two never appear together.
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (message.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if(txtCheckBox.isChecked()) {
                                txtCheckBox.setChecked(false);
                                txtCheckBox.clearFocus();
                            }
                            spinner_effectivefrom.setSelection(0);
                            spinner_vpfContri.setSelection(0);

                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(message);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key ends here, with the generic error shown
                        // both as a dialog and as a toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Every error closes the progress dialog first, whatever its type.
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    dialog.dismiss();
                    // A timeout or lost connection is reported to the user, who can submit again;
                    // the retry policy below gives Volley itself zero retries.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof AuthFailureError) {
                        // An auth failure shows no message; it starts SplashActivity in a new task
                        // instead.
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
                    // The params map is empty, so the data travels only in the query string built
                    // above.
                    return new HashMap<String, String>();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The token from the bundle is sent as the whole Authorization value, with no
                    // prefix added here.
                    params.put("Authorization", mToken);
                    return params;
                }
            };
            // The timeout is 30000 ms with 0 retries, so each attempt runs once. A timeout is
            // reported to the user in the error listener.
            submitPfRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is handed to App for queuing; the response and error listeners run
            // later, after this method has returned.
            App.getInstance().addToRequestQueue(submitPfRequest);
        } else {
            // With no connection, nothing is sent and no progress dialog is shown; only a toast
            // appears.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Expects 1 to 12, which is what onViewCreated passes. 0 would index -1 and throw, because
     * getMonths is zero-based.
     */
    private String getNextMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }


    /**
     * Does the same lookup as getNextMonth; it is used for the current-month entry.
     */
    private String getCrrentMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }

    private String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }

    /**
     * A null bundle leaves every field unset, so mEmployeeName would show as null in the
     * undertaking and the request would carry a null empcode and token.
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
            mPositionId = bundle.getString("positionId");
            mNameOfPosition = bundle.getString("nameOfPositon");
            mGrade = bundle.getString("grade");
            mDepartment = bundle.getString("department");
            mLocation = bundle.getString("location");
            mJobObjective = bundle.getString("jobObjective");
            mJonResponsibility = bundle.getString("jobResponsibilities");
            mQualification = bundle.getString("jobQualification");
            mPersonalChar = bundle.getString("personalChar");
            // A galaxy id in the bundle is kept; otherwise the stored value is used, or "" when
            // none is stored.
            if (mEmpGalxyId != null && !mEmpGalxyId.equals("")) {
                mEmpGalxyId = bundle.getString("emp_galax_id");
            } else {
                mEmpGalxyId = prefs.getString("userGalaxyId_userEmpId", "");
            }
            mFragmentName = bundle.getString("fragment_name");
            mNotificationCount = bundle.getString("notificationCount");
            mToken = bundle.getString("userToken");
        }
    }
    private String mFragmentName;

    /**
     * No check stops the others from running, so the user sees a toast for every missing item at
     * once.
     */
    private boolean validate() {
        boolean valid = true;
        // Accepts only the exact string "true", which the checkbox listener sets when the box is
        // ticked.
        if (!"true".equals(mIsUnderSigned)) {
            valid = false;
            Toast.makeText(getActivity(), "Please under signed before sending request", Toast.LENGTH_SHORT).show();
        }
        if (mEffectiveFrom.equals("")) {
            valid = false;
            Toast.makeText(getActivity(), "Please select effective from year", Toast.LENGTH_SHORT).show();
        }
        if (mVpfContri.equals("")) {
            valid = false;
            Toast.makeText(getActivity(), "Please select vpf contribution", Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /**
     * The root view takes focus in touch mode so that its key listener receives hardware key
     * events.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed. Its press and all other keys
                // return false and go on to the default handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Bundle bundle = new Bundle();
                        bundle.putString("emp_id", mEmployeeCode);
                        bundle.putString("emp_notificationCount", mNotificationCount);
                        bundle.putString("userToken", mToken);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * This fragment is passed as the listener, so the dialog's positive button calls
     * onDialogPositiveClick below. Both reply and error dialogs share the tag "scan_results".
     */
    private void showMessageDialog(String string) {
        MessageDialogFragment.newInstance("Scan Results", string, this)
                .show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(final DialogFragment dialog) {
        dialog.dismiss();
    }

}
