/*
 * Binds the resignation form, wires the date picker and the attach and submit buttons, then loads
 * the employee's record with an authorised Volley GET. That load decides which panel shows. It
 * also fills mNoticePeriod and mPolicyReleivingDate, which submitResignation later sends
 * unchanged, so both go out empty if the load failed or the joining date could not be parsed.
 * Submit checks the date and the letter text, then posts a Retrofit multipart form carrying at
 * most one file, whose path onActivityResult keeps in selectedFilePath. The dialog field always
 * holds the progress dialog of the latest request, whether that is the record load or the submit.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Resignation form of a DET employee. The employee's details come from GetDETEmpInfo, the notice
 * period and the relieving date as per policy follow the rule of ESeperationApprovalFragment, and
 * the request is posted as a multipart form to SubmitSeparationRequest. When GetDETEmpInfo already
 * holds an expected resign date, a request exists and only a notice is shown.
 */
public class DetResignationFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private LinearLayout ll_resignForm, ll_attachedItem;
    private TextView tv_alreadySubmitted, tv_empInfo, tv_expectedReleivingDate, tv_error_expectedReleivingDate,
            tv_error_resignationContent;
    private AutoCompleteTextView tv_resignationContent;
    private Button btn_attachFile, btn_submit;
    /**
     * readBundle overwrites the "" default of mToken with the bundle value, which is null if the
     * key is absent. Only getDetEmpInfo sets mNoticePeriod and mPolicyReleivingDate, and
     * selectedFilePath is "" whenever no letter is attached.
     */
    private String mEmployeeCode, mToken = "", mNoticePeriod = "", mPolicyReleivingDate = "", selectedFilePath = "";
    private ProgressDialog dialog;

    public static DetResignationFragment newInstance(Bundle args) {
        DetResignationFragment fragment = new DetResignationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_detresignation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be DashBoardActivity, or the cast throws.
        String mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        readBundle(getArguments());

        ll_resignForm = view.findViewById(R.id.ll_resignForm);
        ll_attachedItem = view.findViewById(R.id.ll_attachedItem);
        tv_alreadySubmitted = view.findViewById(R.id.tv_alreadySubmitted);
        tv_empInfo = view.findViewById(R.id.tv_empInfo);
        tv_expectedReleivingDate = view.findViewById(R.id.tv_expectedReleivingDate);
        tv_error_expectedReleivingDate = view.findViewById(R.id.tv_error_expectedReleivingDate);
        tv_resignationContent = view.findViewById(R.id.tv_resignationContent);
        tv_error_resignationContent = view.findViewById(R.id.tv_error_resignationContent);
        btn_attachFile = view.findViewById(R.id.btn_attachFile);
        btn_submit = view.findViewById(R.id.btn_submit);

        // The chosen date is shown as dd MMM yyyy, and that text is what validate checks and what
        // submit sends.
        tv_expectedReleivingDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // c is taken at click time and serves both as the dialog's starting date and as
                // the "today" used in the check.
                final Calendar c = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Starting from now means set() changes only the date. The time of day
                        // does not matter, because only the year and the day of year are compared.
                        Calendar picked = Calendar.getInstance();
                        // Each date scores year*400 plus its day of year. A day of year never goes
                        // above 366, so any day of a later year outscores every day of an earlier
                        // one: (Y+1)*400+1 beats Y*400+366.
                        picked.set(year, monthOfYear, dayOfMonth);
                        // A day before today is refused, as in the approval screen.
                        if (picked.get(Calendar.YEAR) * 400 + picked.get(Calendar.DAY_OF_YEAR)
                                < c.get(Calendar.YEAR) * 400 + c.get(Calendar.DAY_OF_YEAR)) {
                            // Clearing the text makes validate report the date as missing.
                            tv_expectedReleivingDate.setText("");
                            Toast.makeText(getContext(), R.string.sorry_you_cant_select_due_date_before_todays_date, Toast.LENGTH_SHORT).show();
                        } else {
                            // The format uses the device's default locale, so the month
                            // abbreviation follows it.
                            tv_expectedReleivingDate.setText(new SimpleDateFormat("dd MMM yyyy").format(picked.getTime()));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 1 marks the picker; onActivityResult ignores code 0.
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // The letter text passes through utils.replaceSpecialChar before it is sent,
                    // while the date is sent exactly as displayed.
                    submitResignation(tv_expectedReleivingDate.getText().toString().trim(),
                            utils.replaceSpecialChar(tv_resignationContent.getText().toString().trim()));
                }
            }
        });

        // This runs last, so every view that the response touches is already bound.
        getDetEmpInfo();
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Loads the employee's separation record. The form shows only when no request exists yet.
     */
    private void getDetEmpInfo() {
        // Without a connection the record is not requested, and neither panel is switched.
        if (!Internet.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        // This dialog is cancelable, unlike the submit dialog, so the user can dismiss it while
        // the load is pending.
        dialog.setCancelable(true);
        dialog.show();
        // The employee code is appended to the URL and spaces become %20; for example, the code "A
        // 1" ends the URL with "A%201".
        String url = (WebServices.URL_GETDETEMPINFO + mEmployeeCode).replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Any other status or message leaves both panels as they are and shows no
                    // toast.
                    if (obj.getString("status").equals("Success") && obj.getString("Message").equals("GetDETEmpInfo")) {
                        JSONObject info = obj.getJSONObject("DETEmpInfo");
                        // A missing key here throws JSONException, which the outer catch turns
                        // into the error toast.
                        String mExpected = info.getString("ExpectedResignDate");
                        // A non-empty expected resign date means a request exists, as in
                        // ESeperationCheckStatusFragment.
                        if (!mExpected.equals("") && !mExpected.equals("null")) {
                            tv_alreadySubmitted.setVisibility(View.VISIBLE);
                            ll_resignForm.setVisibility(View.GONE);
                            return;
                        }
                        // If parsing fails, the date of joining stays "". The notice period and
                        // the policy date then keep their earlier values, which are empty on the
                        // first load.
                        String mDateOfJoining = "";
                        Date startDate = null;
                        try {
                            // The joining date is read with an AM/PM marker. Text that cannot be
                            // parsed is logged and skipped, and the load continues.
                            startDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss aa").parse(info.getString("ActualDateOfJoining"));
                            mDateOfJoining = new SimpleDateFormat("dd MMM yyyy").format(startDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (startDate != null) {
                            // More than a year of service gives 14 days of notice, otherwise 7;
                            // the policy relieving date counts from today.
                            long days = (System.currentTimeMillis() - startDate.getTime()) / (24 * 60 * 60 * 1000);
                            // Days are whole and truncated, so exactly 365 days of service still
                            // gives 7 days of notice, while 366 gives 14.
                            int noticeDays = days > 365 ? 14 : 7;
                            mNoticePeriod = noticeDays + " Days";
                            // The count starts from today, not from the joining date: with 14 days
                            // of notice the date is today plus 14, in the same format as the
                            // picker.
                            Calendar c1 = Calendar.getInstance();
                            c1.add(Calendar.DATE, noticeDays);
                            mPolicyReleivingDate = new SimpleDateFormat("dd MMM yyyy").format(c1.getTime());
                        }
                        // Each of these keys must exist in the record. Otherwise getString throws,
                        // the catch shows the error toast and the panel switch below does not run.
                        tv_empInfo.setText("Employee No. :" + info.getString("EmpCode")
                                + "\nName :" + info.getString("EmpName")
                                + "\nGrade :" + info.getString("Grade")
                                + "\nDesignation :" + info.getString("Designation")
                                + "\nManager Name :" + info.getString("ManagerName")
                                + "\nHOD Name :" + info.getString("HODName")
                                + "\nDate Of Joining :" + mDateOfJoining
                                + "\nNotice Period :" + mNoticePeriod
                                + "\nActual Releiving Date as per Policy :" + mPolicyReleivingDate);
                        // The record has no expected resign date, so the form replaces the notice.
                        tv_alreadySubmitted.setVisibility(View.GONE);
                        ll_resignForm.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every outcome dismisses the dialog before any message or redirect.
                dialog.dismiss();
                // An authentication failure restarts the app flow at SplashActivity, and NEW_TASK
                // is set because the start comes from a callback.
                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (error instanceof NetworkError && !(error instanceof NoConnectionError)) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token from the arguments is sent as it is, with no scheme prefix added.
                headers.put("Authorization", mToken);
                return headers;
            }
        };
        // A timeout of 10 seconds with zero retries, so a slow server fails once and the GET is
        // not repeated.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Both checks always run, so both errors can show together. The date is not trimmed, because
     * only the picker sets it in this class.
     */
    private boolean validate() {
        boolean isValidate = true;
        if (tv_expectedReleivingDate.getText().toString().equals("")) {
            tv_error_expectedReleivingDate.setVisibility(View.VISIBLE);
            isValidate = false;
        } else {
            tv_error_expectedReleivingDate.setVisibility(View.GONE);
        }
        if (tv_resignationContent.getText().toString().trim().equals("")) {
            tv_error_resignationContent.setVisibility(View.VISIBLE);
            isValidate = false;
        } else {
            tv_error_resignationContent.setVisibility(View.GONE);
        }
        return isValidate;
    }

    /**
     * Posts the resignation as a multipart form. Like the approval update, it sends no
     * Authorization header. The letter file is optional.
     */
    private void submitResignation(String mExpectedReleivingDate, String mResignationContent) {
        if (!Internet.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        dialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The same employee code fills both the employee field and the submitter field.
        builder.addFormDataPart(WebServices.EMPLOYEECODE, mEmployeeCode);
        builder.addFormDataPart(WebServices.DETSUBMITTEDBY, mEmployeeCode);
        // Empty strings are sent if getDetEmpInfo could not compute these values.
        builder.addFormDataPart(WebServices.NOTICEPERIOD, mNoticePeriod);
        builder.addFormDataPart(WebServices.ASPERPOLICYRESIGNDATE, mPolicyReleivingDate);
        builder.addFormDataPart(WebServices.EXPECTEDRESIGNDATE, mExpectedReleivingDate);
        builder.addFormDataPart(WebServices.RESIGNATIONCONTENT, mResignationContent);
        // Without a letter, neither the file part nor its name field is added.
        if (!selectedFilePath.equals("")) {
            String attachedfilename = new File(selectedFilePath).getName();
            // The part is declared as application/pdf, whatever the type of the picked file.
            builder.addFormDataPart("Files", attachedfilename,
                    RequestBody.create(MediaType.parse("application/pdf"), new File(selectedFilePath)));
            builder.addFormDataPart(WebServices.SUGGESTIONFILENAME, attachedfilename);
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(WebServices.BASE_PATH)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ProfileApi api = retrofit.create(ProfileApi.class);
        api.SubmitSeperationRequest(builder.build()).enqueue(new Callback<Fileuploadresponse>() {
            @Override
            public void onResponse(Call<Fileuploadresponse> call, final retrofit2.Response<Fileuploadresponse> response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // params stays null for a non-2xx response or an empty body, and that
                        // leads to the error branch.
                        String params = response.isSuccessful() && response.body() != null ? response.body().getParams() : null;
                        // Only these three exact server texts count as success.
                        if ("Request submit successfully".equals(params) || "Request updated successfully".equals(params)
                                || "Request update successfully".equals(params)) {
                            // The request now exists, so the form gives way to the notice.
                            ll_resignForm.setVisibility(View.GONE);
                            tv_alreadySubmitted.setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // The form and its input stay in place so the user can try again.
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // A network or conversion failure shows the exception's own message and
                        // leaves the form unchanged.
                        Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * One letter file is kept; a new pick replaces the previous one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || requestCode == 0 || data == null) {
            return;
        }
        Uri selectedFile = data.getData();
        // The picked content URI is turned into a file path, and the checks below call contains
        // and equals on that string.
        String path = FilePath.getPath(getActivity(), selectedFile);
        // Audio, video and apk files are refused, as in the other forms.
        if (path.contains(".mp3") || path.contains(".wav") || path.contains(".3gp") || path.contains(".mpg")
                || path.contains(".mpeg") || path.contains(".mpe") || path.contains(".mp4") || path.contains(".avi")
                || path.contains(".apk")) {
            // The match is by substring anywhere in the path, so ".mpe" also covers ".mpeg", and a
            // matching folder name triggers the refusal too.
            Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
        } else if (path.equals("")) {
            // An empty path means the picked item could not be resolved to a file, so nothing is
            // attached.
            Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
        } else {
            // Replaces any earlier pick: the old row is removed before the new one is added, so at
            // most one file row exists.
            selectedFilePath = path;
            ll_attachedItem.removeAllViews();
            final View item = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
            ll_attachedItem.addView(item);
            ((TextView) item.findViewById(R.id.tv_fileName)).setText(new File(path).getName());
            ImageView deleteIcon = item.findViewById(R.id.img_download);
            // The row's download icon is reused as a delete button.
            deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the path makes submitResignation skip the file part and its name
                    // field.
                    selectedFilePath = "";
                    ll_attachedItem.removeView(item);
                }
            });
        }
    }

    private void showMessageDialog(String message) {
        // This fragment is passed as the listener, so the dialog's positive button reaches
        // onDialogPositiveClick below.
        MessageDialogFragment.newInstance("Scan Results", message, this)
                .show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
