/*
 * Lets an employee submit a data card or SIM card request to the HR portal. onViewCreated binds
 * the form, and readBundle followed by setData fills the employee details from the arguments
 * bundle. Listeners keep the chosen card type in mSelectedType and the spinner reason in
 * mReasonFor. On submit, validate checks the reason and then either the other-reason text or the
 * comment, and submitDataRequest sends all values as URL query parameters in a Volley POST with
 * the token header. Replies and errors are shown through MessageDialogFragment, and a successful
 * reply resets the form for another request.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = DataFragment.class.getSimpleName();

    /**
     * readBundle fills these once from the arguments, and each one is null when its key is absent.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName;
    /**
     * mReasonFor and mEmpOtherReason start as empty strings, so validate and the request builder
     * can call equals on them before any selection is made. mEmpComment is set only on submit.
     */
    private String mTitle, mReasonFor = "", mEmpComment, mEmpOtherReason = "";

    private String mToken = "";
    /**
     * Holds the label text of whichever radio button was last checked. An empty string means no
     * type has been chosen, and the submit handler refuses to send in that case.
     */
    private String mSelectedType = "";

    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade, tv_empDesignation, tv_empSuperVisorName, tv_empHodName, tv_empOtherReason, tv_empComment;
    private MaterialSpinner spinner_reasonFor;
    private Button btn_submit;
    private TextInputLayout tv_OtherReason;

    private TextView tv_informatory,
            tv_error_empComment,
            tv_error_empName,
            tv_error_empDepartment,
            tv_error_empGrade,
            tv_error_empDesignation,
            tv_error_empSuperVisorName,
            tv_error_empHodName,
            tv_error_empOtherReason;
    private LinearLayout ll_allDataView;
    private RadioButton rdbDataCard, rdbSimCard;

    /**
     * A null bundle leaves the fragment without arguments, so readBundle gets null and all fields
     * keep their defaults.
     */
    public static DataFragment newInstance(Bundle bundle) {
        DataFragment fragment = new DataFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_data, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Writes the host's current action bar title back unchanged. The casts require the host
        // activity to be DashBoardActivity.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // This must run before setData, which copies these fields into the views.
        readBundle(getArguments());

        btn_submit = view.findViewById(R.id.btn_submit);
        spinner_reasonFor = view.findViewById(R.id.spinner_reasonFor);

        tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
        tv_error_empOtherReason = view.findViewById(R.id.tv_error_empOtherReason);
        tv_error_empHodName = view.findViewById(R.id.tv_error_empHodName);
        tv_error_empSuperVisorName = view.findViewById(R.id.tv_error_empSuperVisorName);
        tv_error_empDesignation = view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = view.findViewById(R.id.tv_error_empName);

        tv_empId = view.findViewById(R.id.tv_empId);
        tv_empName = view.findViewById(R.id.tv_empName);
        tv_empDepartment = view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = view.findViewById(R.id.tv_empDesignation);
        tv_empSuperVisorName = view.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = view.findViewById(R.id.tv_empHodName);
        tv_empOtherReason = view.findViewById(R.id.tv_empOtherReason);
        tv_empComment = view.findViewById(R.id.tv_empComment);

        tv_OtherReason = view.findViewById(R.id.tv_OtherReason);
        tv_informatory = view.findViewById(R.id.tv_informatory);

        ll_allDataView = view.findViewById(R.id.ll_allDataView);
        // The container is hidden from the start, and nothing in this class makes it visible
        // again.
        ll_allDataView.setVisibility(View.GONE);

        rdbDataCard = view.findViewById(R.id.rdbDataCard);
        rdbSimCard = view.findViewById(R.id.rdbSimCard);
        // The button is checked before the listeners below are attached, so no listener fires for
        // this default. That is why mSelectedType is set by hand further down.
        rdbDataCard.setChecked(true);

        // API 21 and above use ic_info_outline_black_24dp and older versions use infoicon_24.
        // Either icon is placed to the left of the info text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable img = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } else {
            Drawable top = getContext().getResources().getDrawable(R.drawable.infoicon_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(top, null, null, null);
        }

        // This needs both readBundle and the findViewById calls above to have run. A null field
        // shows as an empty text view.
        setData();

        spinner_reasonFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // String.valueOf turns a null item into the text "null", which validate treats as
                // no reason. Choosing the entry equal to R.string.emp_other_reason shows the
                // other-reason field and its layout. Any other choice hides both, so validate then
                // requires the comment instead.
                mReasonFor = String.valueOf(spinner_reasonFor.getSelectedItem());
                if (mReasonFor.equals(getResources().getString(R.string.emp_other_reason))) {
                    if (tv_empOtherReason.getVisibility() == View.GONE && tv_OtherReason.getVisibility() == View.GONE) {
                        tv_empOtherReason.setVisibility(View.VISIBLE);
                        tv_OtherReason.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_empOtherReason.setVisibility(View.GONE);
                    tv_OtherReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Sets the value the data card listener would have stored, because the default check
        // happened before that listener existed.
        if (rdbDataCard.isChecked()) {
            mSelectedType = rdbDataCard.getText().toString();
        }
        rdbSimCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching the card type resets the form: the spinner goes back to position 0,
                // the comment is cleared, and the other-reason text is cleared only if it is
                // shown. The new button's label is then stored. The data card listener below does
                // the same for its own button.
                if (isChecked) {
                    spinner_reasonFor.setSelection(0);
                    if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                        tv_empOtherReason.setText("");
                    tv_empComment.setText("");
                    mSelectedType = rdbSimCard.getText().toString();
                }


            }
        });
        rdbDataCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    spinner_reasonFor.setSelection(0);
                    if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                        tv_empOtherReason.setText("");
                    tv_empComment.setText("");
                    mSelectedType = rdbDataCard.getText().toString();
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate shows the field errors itself, so nothing more is needed here when it
                // returns false.
                if (validate()) {
                    // The other reason is read only while its layout is visible. Otherwise
                    // mEmpOtherReason is cleared to "".
                    if (tv_OtherReason.getVisibility() == View.VISIBLE) {
                        mEmpOtherReason = tv_empOtherReason.getText().toString().trim();
                    } else {
                        mEmpOtherReason = "";
                    }
                    mEmpComment = tv_empComment.getText().toString().trim();
                    // Only the comment goes through utils.replaceSpecialChar before sending. The
                    // other-reason text is sent as it is, only trimmed.
                    mEmpComment = utils.replaceSpecialChar(mEmpComment);

                    // mSelectedType is empty only if neither radio button has ever stored its
                    // label.
                    if (!mSelectedType.equals("")) {
                        submitDataRequest(mSelectedType, mReasonFor, mEmpOtherReason, mEmpComment);
                    } else {
                        Toast.makeText(getActivity(), "Select Sim Card/Data Card.", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);
    }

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
     * Returns true only when a reason is chosen and the one required text field is filled. That
     * field is the other-reason text while it is visible, and the comment otherwise. Example: a
     * chosen reason with the other-reason field visible and blank, and the comment also blank,
     * gives false with only the other-reason error showing. With no reason chosen, a toast appears
     * and the error labels keep their previous state.
     */
    private boolean validate() {
        boolean isValidate = false;
        if (!mReasonFor.equals("") && !mReasonFor.equals(null) && !mReasonFor.equals("null")) {
            isValidate = true;
            if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                // The comment is not asked for here, so an earlier error about it goes.
                tv_error_empComment.setVisibility(View.GONE);
                if (tv_empOtherReason.getText().toString().trim().equals("")) {
                    isValidate = false;
                    tv_error_empOtherReason.setVisibility(View.VISIBLE);
                } else
                    tv_error_empOtherReason.setVisibility(View.GONE);
            } else {
                if (tv_empComment.getText().toString().trim().equals("")) {
                    isValidate = false;
                    tv_error_empComment.setVisibility(View.VISIBLE);
                } else {
                    if (!tv_empComment.getText().toString().equals("")) {
                        tv_error_empComment.setVisibility(View.GONE);
                    }
                }
            }
        } else
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
        return isValidate;
    }

    private String url;
    private ProgressDialog dialog;

    private void submitDataRequest(final String mSelectedType, final String mReasonFor, final String mEmpOtherReason, final String mEmpComment) {
        // With no connection, only a toast appears and no request is made.
        if (Internet.isConnectingToInternet(getActivity())) {
            // The dialog is kept in a field because the response and error callbacks both dismiss
            // it. It is not cancelable, so the user waits until one of them runs.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));
            dialog.setCancelable(false);
            dialog.show();

            // parameter values are encoded so characters like '&' or '=' cannot alter the query
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitDataCard?Type=" + Uri.encode(mSelectedType) + "&reason=" + Uri.encode(mReasonFor) + "&otherreason=" + Uri.encode(mEmpOtherReason) +
                    "&comment=" + Uri.encode(mEmpComment) + "&empcode=" + Uri.encode(mEmployeeCode);
            url = url.replace(" ", "%20");
            Log.e("URL", url);
            StringRequest dropCvRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // getString throws JSONException when its key is missing, so a reply
                        // without both status and Message ends up in the catch block.
                        JSONObject jsonObject = new JSONObject(response);
                        jsonObject.getString("status");
                        String msg = jsonObject.getString("Message");
                        // Two exact server texts count as success and are handled the same way.
                        // Focus leaves the checked radio button, the spinner goes to position 0,
                        // and the comment and any visible other-reason text are cleared. The
                        // progress dialog then closes and a confirmation dialog opens. The chosen
                        // card type stays as it was.
                        if (msg.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            if (rdbDataCard.isChecked())
                                rdbDataCard.clearFocus();
                            else if (rdbSimCard.isChecked())
                                rdbSimCard.clearFocus();

                            spinner_reasonFor.setSelection(0);
                            tv_empComment.setText("");
                            if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                                tv_empOtherReason.setText("");
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (msg.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                            if (rdbDataCard.isChecked())
                                rdbDataCard.clearFocus();
                            else if (rdbSimCard.isChecked())
                                rdbSimCard.clearFocus();

                            spinner_reasonFor.setSelection(0);
                            tv_empComment.setText("");
                            if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                                tv_empOtherReason.setText("");

                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(msg);
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON shows the generic error both as a dialog
                        // and as a toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is closed first for every error. Error types not matched
                    // below get no message at all.
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    dialog.dismiss();
                    // Timeouts and lost connections are reported, and the user may submit again.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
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
                    return new HashMap<>();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // The token from the arguments is sent as the whole Authorization value. It is
                    // null when the bundle lacked userToken, and "" when there was no bundle.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", mToken);
                    return headers;
                }

            };

            // Uses a 30000 ms timeout with zero retries, so Volley itself never resends.
            dropCvRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The request is queued through App's shared instance, and one of the listeners above
            // runs when it completes or fails.
            App.getInstance().addToRequestQueue(dropCvRequest);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every message is shown with the title "Scan Results" and this fragment as its listener, so
     * the positive button leads to onDialogPositiveClick below.
     */
    private void showMessageDialog(String message) {
        DialogFragment dialogKiosk = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialogKiosk.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * Only closes the dialog, and the form keeps whatever state the response handler left.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
