/*
 * Collects a bank account details request: a bank from a list fetched at view creation, a reason
 * from a spinner (with a free-text field for "Other Reason"), the account number typed twice, an
 * IFSC code, and one or more picked files. When the view is created, readBundle loads the token
 * and employee code from the arguments and getBankName fills the bank spinner through Volley. On
 * submit, validate() checks every field, and methodUploadFile then posts a multipart form through
 * Retrofit. The spinner listeners write mSelectedBankName and mOtherReason, and onActivityResult
 * keeps arrList_selectedFilePath in step with the attachment rows; submit reads all three. Two
 * exact server reply texts reset the form; any other reply is shown in a message dialog.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.BankPojo;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements MessageDialogListener so the result dialog created in showMessageDialog can call back
 * onDialogPositiveClick on this fragment.
 */
public class BankAccountDetailsFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = "BankAccountDetailsFragment";
    private MaterialSpinner spinner_bankname, spinner_reasonForRequest;
    private AutoCompleteTextView tv_Qualification, tv_candidateName, tv_MobileNumber, tv_emailId, tv_personalCharacteristic, tv_jobObjective, tv_keyRoleAndResponsibilities;
    private AutoCompleteTextView tv_bankAccountNo, tv_confirmBankAccountNo, tv_ifscCode, tv_otherreason;
    private TextView tv_error_otherreason, tv_error_bankAccountNo, tv_error_confirmBankAccountNo, tv_error_ifscCode;
    /**
     * Set together by getFileName and read straight afterwards in onActivityResult, so getFileName
     * must run before matcher.find() is used.
     */
    private Matcher matcher;
    private Pattern pattern;
    private Button btn_attachFile;
    private TextInputLayout tv_OtherReason;
    private LinearLayout ll_bankAccountDetails, ll_attachedItem;
    /**
     * mOtherReason starts as the text "null", and the submit handler treats that the same as an
     * empty reason, falling back to the spinner's current item.
     */
    private String mNameOfPosition, mPositionId, mGrade, mReasonFor = "", mDepartment, mLocation, mJobObjective, mJonResponsibility,
            mQualification, mPersonalChar, mToken, mTitle, mCandidateName, mCandidateEmailId,
            mCandidatePhoneNumber, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId,
            mEmpMobileNumber, mEmployeeCode, mEmployeeDepartment, mEmployeeName, mFragmentName, mNotificationCount = "", mOtherReason = "null",
            mReason, mEmpComment, mEmpOtherReason = "", mSelectedType = "", mBankAccountNo, mConfBankAccountNO, mIfscCode;
    //Login Data
    private String mUserPassword, mUserEmpId, mUserEmpExtension, mUserEmpImage, mUserEmpDepartment, mUserEmpEmailId, mUserEmpMobileNumber, mUserEmpManager, mUserEmpName, mUserEmpBithdate, mUserIsGalaxyUserOrNot;

    private Button btn_submit;
    /**
     * attachedfilename ends up holding the name of the last attached file after each upload loop;
     * allfilenames is only ever appended to.
     */
    private String attachedfilename = "", allfilenames = "";
    File Filepath;
    /**
     * Paths of the attached files in the order they were picked, one for each row added to
     * ll_attachedItem; validate() requires at least one.
     */
    private ArrayList<String> arrList_selectedFilePath;
    /**
     * selectedFilePath holds the most recently picked path and is reset to "" when the list
     * empties or a submit succeeds; files holds the last path seen by the upload loop.
     */
    private String selectedFilePath = "", fileName = "", encodedString = "", files;
    SharedPreferences prefs;
    private ArrayAdapter<BankPojo> adapter;
    /**
     * Replaced by a new ProgressDialog on each upload; every callback path checks that it is
     * showing before dismissing it.
     */
    private ProgressDialog dialog;
    private LinearLayout ll_allDataView, ll_attachment;
    String charset = "UTF-8";
    private ArrayList<String> mBankList;
    /**
     * Stays "" until the bank spinner reports a selection, and validate() refuses to submit while
     * it is "".
     */
    private String mSelectedBankName = "";
    private String arrBankNameList[];
    /**
     * Backs the bank spinner's adapter; it is cleared at the start of each bank list response, so
     * a repeat fetch does not duplicate entries.
     */
    private ArrayList<BankPojo> mSpinnerArrayList;
    // State Booleans
    private boolean mSpinnerInitializedAbnormality;
    private String url;
    private String selectedDateNumber;

    /**
     * Callers put the employee, token and position values into args under the keys that readBundle
     * reads.
     */
    public static BankAccountDetailsFragment newInstance(Bundle args) {
        BankAccountDetailsFragment fragment = new BankAccountDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bankaccountdetails, container, false);
    }

    //this method is actually similar to onCreate
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // prefs must be assigned before readBundle, which reads it when the arguments have no
        // employee id under "emp_galax_id".
        prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        readBundle(getArguments());

        ll_bankAccountDetails = (LinearLayout) view.findViewById(R.id.ll_bankAccountDetails);
        ll_bankAccountDetails.setVisibility(View.VISIBLE);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        tv_otherreason = (AutoCompleteTextView) view.findViewById(R.id.tv_otherreason);
        tv_OtherReason = (TextInputLayout) view.findViewById(R.id.txt_otherReason);
        spinner_bankname = (MaterialSpinner) view.findViewById(R.id.spinner_bankname);
        spinner_reasonForRequest = (MaterialSpinner) view.findViewById(R.id.spinner_reasonForRequest);

        mBankList = new ArrayList<>();
        arrBankNameList = new String[]{};
        tv_error_otherreason = (TextView) view.findViewById(R.id.tv_error_otherreason);
        tv_error_bankAccountNo = (TextView) view.findViewById(R.id.tv_error_bankAccountNo);
        tv_error_confirmBankAccountNo = (TextView) view.findViewById(R.id.tv_error_confirmBankAccountNo);
        tv_error_ifscCode = (TextView) view.findViewById(R.id.tv_error_ifscCode);
        tv_bankAccountNo = (AutoCompleteTextView) view.findViewById(R.id.tv_bankAccountNo);
        tv_confirmBankAccountNo = (AutoCompleteTextView) view.findViewById(R.id.tv_confirmBankAccountNo);
        tv_ifscCode = (AutoCompleteTextView) view.findViewById(R.id.tv_ifscCode);

        ll_allDataView = (LinearLayout) view.findViewById(R.id.ll_allDataView);
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);

        arrList_selectedFilePath = new ArrayList<>();
        mSpinnerArrayList = new ArrayList<>();

        // The bank list loads asynchronously, so the spinner stays empty until the response
        // arrives; the listeners below are attached in the meantime.
        getBankName();

        spinner_bankname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // ArrayAdapter renders each BankPojo through toString(), and this line stores that
                // same text, so the bankName sent on submit is exactly what the spinner shows.
                mSelectedBankName = String.valueOf(spinner_bankname.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spinner_reasonForRequest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Every selection overwrites mOtherReason with the item text; only the exact text
                // "Other Reason" reveals the free-text field and its layout, and any other item
                // hides both.
                mOtherReason = String.valueOf(spinner_reasonForRequest.getSelectedItem());
                if (mOtherReason.equals("Other Reason")) {
                    if (tv_otherreason.getVisibility() == View.GONE && tv_OtherReason.getVisibility() == View.GONE) {
                        tv_otherreason.setVisibility(View.VISIBLE);
                        tv_OtherReason.setVisibility(View.VISIBLE);
                    } else {
                        tv_otherreason.setVisibility(View.VISIBLE);
                        tv_OtherReason.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_OtherReason.getVisibility() == View.VISIBLE && tv_otherreason.getVisibility() == View.VISIBLE) {
                        tv_otherreason.setVisibility(View.GONE);
                        tv_OtherReason.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser(1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate() checks every field before anything is read; when it returns false,
                // nothing is sent.
                if (validate()) {
                    if (tv_otherreason.getVisibility() == View.VISIBLE) {
                        mOtherReason = tv_otherreason.getText().toString().trim();
                    }
                    // Example: choosing "Other Reason" and leaving the text empty gives "", so the
                    // reason sent is the spinner text "Other Reason" itself.
                    if (mOtherReason.equals("null") || mOtherReason.equals("")) {
                        mOtherReason = String.valueOf(spinner_reasonForRequest.getSelectedItem());
                    }
                    mBankAccountNo = tv_bankAccountNo.getText().toString().trim();
                    mConfBankAccountNO = tv_confirmBankAccountNo.getText().toString().trim();
                    mIfscCode = tv_ifscCode.getText().toString().trim();

                    // The list is non-empty by this point because validate() rejects an empty
                    // attachment list.
                    if (selectedFilePath != null) {
                        methodUploadFile(selectedFilePath, arrList_selectedFilePath, mOtherReason, mBankAccountNo, mConfBankAccountNO,
                                mIfscCode, mEmployeeCode, mSelectedBankName);
                    }

                }
            }
        });


    }

    /*********************
     * @param filePath
     * @param arrFilePath
     * @param reason
     * @param bankAccountNo
     * @param confBankAccountNo
     * @param ifscCode
     * @param empCode
     * @param bankName
     * Uploads the attached file together with the bank account details
    /*******************************/
    private void methodUploadFile(final String filePath, final ArrayList<String> arrFilePath, String reason, String bankAccountNo,
                                  String confBankAccountNo, String ifscCode, String empCode, String bankName) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();

        // Each pass overwrites attachedfilename and files, so they hold the last path in the list.
        // For "/sdcard/a.pdf" and "/sdcard/b.pdf" that is "b.pdf", and allfilenames
        // gains "a.pdf,b.pdf,". allfilenames is a field and is not cleared here, so it grows
        // across submits.
        for (int i = 0; i < arrFilePath.size(); i++) {
            String array[] = arrFilePath.get(i).split("/");
            attachedfilename = array[array.length - 1];
            files = arrFilePath.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // files holds the last path from the loop above; this relies on the list being non-empty,
        // because new File(null) throws a NullPointerException.
        Filepath = new File(files);
        // attachedfilename starts as "" and split never produces null elements, so the form parts
        // are added on every call.
        if (attachedfilename != null) {
            // A part per picked path, always declared as application/pdf, whatever kind of file.
            utils.addFileParts(builder, arrFilePath);
            builder.addFormDataPart("reason", reason);
            builder.addFormDataPart("bankAccountNo", bankAccountNo);
            builder.addFormDataPart("ConfbankAccountNo", confBankAccountNo);
            builder.addFormDataPart("IfscCode", ifscCode);
            builder.addFormDataPart("bankName", bankName);
            // The form keys must match what the server reads; "filename" carries only the last
            // attached file's name, even when several files are uploaded.
            builder.addFormDataPart("filename", attachedfilename);
            builder.addFormDataPart("empcode", empCode);
        }
        MultipartBody requestBody = builder.build();


        try {

            Retrofit retrofit;
            // Retrofit requires a base URL that ends in "/", and GsonConverterFactory turns the
            // JSON reply into a Fileuploadresponse.
            retrofit = new retrofit2.Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ProfileApi userService = retrofit.create(ProfileApi.class);
            // mToken comes from the fragment arguments and is passed to the API call along with
            // the multipart body.
            Call<Fileuploadresponse> call = userService.UploadBankAccountDetailsFile(mToken, requestBody);
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // The reply can arrive after the fragment has left its activity; returning
                    // here avoids calling runOnUiThread on a null activity.
                    if (getActivity() == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        Fileuploadresponse pojo_user = response.body();
                        String status = response.body().getStatus();
                        String values = response.body().getParams();

                        // Success is recognised only by these two exact params texts, and both
                        // clear the form the same way. Any other text dismisses the progress dialog
                        // and shows that text; an unsuccessful HTTP status shows an error.
                        if (values.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Resetting both spinners to position 0 and clearing the
                                    // attachments returns the form to its initial state.
                                    spinner_reasonForRequest.setSelection(0);
                                    tv_bankAccountNo.setText("");
                                    tv_confirmBankAccountNo.setText("");
                                    tv_ifscCode.setText("");
                                    spinner_bankname.setSelection(0);
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    selectedFilePath = "";
                                    if (tv_OtherReason.getVisibility() == View.VISIBLE && tv_otherreason.getVisibility() == View.VISIBLE) {
                                        tv_otherreason.setText("");
                                        tv_otherreason.setVisibility(View.GONE);
                                        tv_OtherReason.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });

                        } else if (values.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    spinner_reasonForRequest.setSelection(0);
                                    tv_bankAccountNo.setText("");
                                    tv_confirmBankAccountNo.setText("");
                                    tv_ifscCode.setText("");
                                    spinner_bankname.setSelection(0);
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    selectedFilePath = "";
                                    if (tv_OtherReason.getVisibility() == View.VISIBLE && tv_otherreason.getVisibility() == View.VISIBLE) {
                                        tv_otherreason.setText("");
                                        tv_otherreason.setVisibility(View.GONE);
                                        tv_OtherReason.setVisibility(View.GONE);
                                    }
                                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else {
                            // A refusal shows the server's message.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    showMessageDialog(values);
                                }
                            });
                        }

                    } else {
                        // A non-2xx HTTP status ends here; the activity is known to be present
                        // because of the check at the top of onResponse.
                        showUploadError();
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // Same detached-fragment guard as in onResponse.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Network or conversion failures show the throwable's message after
                            // the progress dialog is dismissed.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } catch (Exception e) {
            // Only exceptions thrown while building Retrofit or queuing the call reach this block;
            // network errors that happen later arrive in onFailure.
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the progress dialog and shows a generic toast. It calls getActivity() without a
     * null check, so callers must confirm the fragment is still attached.
     */
    private void showUploadError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getBankName() {
        // Fetched with Volley, separately from the Retrofit upload, and authorised with the same
        // token in the headers below.
        url = "https://hr-portal.example:8051/api/AskHRAPI/GetBankList";
        url = url.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mSpinnerArrayList.clear();
                    JSONObject obj = new JSONObject(response);
                    String msg = obj.getString("status");
                    String message = obj.getString("Message");
                    // The list is used only when status is "Success" and Message is "GetBankList";
                    // the banks are read from the "StationaryList" array, one "BankName" from each
                    // entry.
                    if (msg.equals("Success") && message.equals("GetBankList")) {
                        JSONArray array = obj.getJSONArray("StationaryList");
                        if (array != null) {

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataOBJ = array.getJSONObject(i);
                                BankPojo pojo = new BankPojo();
                                pojo.setmBankName(dataOBJ.getString("BankName"));
                                mSpinnerArrayList.add(pojo);
                            }
                            // A new adapter is set on each successful response, which resets the
                            // spinner to the freshly loaded list.
                            adapter = new ArrayAdapter<BankPojo>(getActivity(), android.R.layout.simple_spinner_item, mSpinnerArrayList);
                            spinner_bankname.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The order of checks matters: in Volley, NoConnectionError is a subclass of
                // NetworkError, so it has to be tested first to stay silent alongside timeouts.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {

                } else if (volleyError instanceof AuthFailureError) {
                    // An authorisation failure sends the user back to SplashActivity in a new
                    // task.
                    Intent in = new Intent(getActivity(), SplashActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(in);

                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                }
            }
        }) {
            // Volley reads getParams only for requests that have a body, so this empty map adds
            // nothing to the GET request.
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token goes into the Authorization header exactly as it was received, with no
                // scheme prefix added.
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", mToken);
                return headers;
            }

        };
        // The request is added to the shared queue held by App, which sends it and delivers the
        // response back to the listeners above.
        App.getInstance().addToRequestQueue(stringRequest);


    }

    /********************
     * @param requestCode
     * It is used to open file dialog to choose the file
    /************************/
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result always comes back with request code 1, whatever requestCode the caller
        // passes.
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, request code 0 and results without data are all ignored without any
        // message.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 0) {
                return;
            } else {
                if (data == null) {
                    //no data present
                    return;
                }

                Uri selectedFileUri = data.getData();
                String resolvedPath = FilePath.getPath(getActivity(), selectedFileUri);
                // An empty resolved path means the picked Uri could not be turned into a file
                // path, so the file is refused.
                if (resolvedPath.equals("")) {
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks search the whole path with a case-sensitive contains.
                // "/sdcard/my.mp3s/a.pdf" is refused, while "/sdcard/SONG.MP3" is accepted. ".mpe"
                // also matches any ".mpeg" path.
                if (FilePath.getPath(getActivity(), selectedFileUri).contains(".mp3") || FilePath.getPath(getActivity(), selectedFileUri).contains(".wav")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".3gp") || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpg") ||
                        FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpeg") || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpe") ||
                        FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mp4") || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".avi")) {

                    // Video files and APKs are refused with the same audio message string as audio
                    // files.
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".apk")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else {
                    // The row is added before the path is stored. An empty path has
                    // already been rejected above.
                    final View child = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                    // Each accepted file gets its own row; its delete button removes both the row
                    // and the matching stored path.
                    ll_attachedItem.addView(child);
                    final TextView filName = child.findViewById(R.id.tv_fileName);
                    ImageView imgDelete = child.findViewById(R.id.img_download);
                    imgDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                    // Resolve the file path of the selected Uri
                    selectedFilePath = FilePath.getPath(getActivity(), selectedFileUri);
                    arrList_selectedFilePath.add(selectedFilePath);
                    final String rowPath = selectedFilePath;

                    imgDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one stored entry equal to this row's path is removed, so
                            // duplicates and similarly named files keep their own entries.
                            for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                                if (arrList_selectedFilePath.get(i).equals(rowPath)) {
                                    arrList_selectedFilePath.remove(i);
                                    break;
                                }
                            }
                            ll_attachedItem.removeView(child);
                            // Once the last row is deleted, selectedFilePath goes back to "",
                            // matching the state of a fresh form.
                            if (arrList_selectedFilePath.size() == 0) {
                                selectedFilePath = "";
                            }
                        }
                    });

                    // The row's label is set to the text after the last slash, or to the full path
                    // when the pattern does not match.
                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        getFileName(selectedFilePath);
                        if (matcher.find()) {
                            if (matcher.group(1) != null) {
                                filName.setText(matcher.group(1));
                            } else {
                                filName.setText(selectedFilePath);
                            }
                        } else {
                            filName.setText(selectedFilePath);
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }
    }

    private void getFileName(String path) {
        String regex = ".*/\\s*(.*)";
        pattern = Pattern.compile("" + regex);
        matcher = pattern.matcher(path);
    }

    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            // Each value is null when its key is missing from the bundle; a null bundle leaves all
            // of these fields unset.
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
            // When "emp_galax_id" is missing or empty, the value stored in the shared preferences
            // is used instead, defaulting to "".
            if (mEmpGalxyId != null && !mEmpGalxyId.equals("")) {
                mEmpGalxyId = bundle.getString("emp_galax_id");
            } else {
                mEmpGalxyId = prefs.getString("userGalaxyId_userEmpId", "");
            }
            mFragmentName = bundle.getString("fragment_name");
            mNotificationCount = bundle.getString("notificationCount");
            // The token is read a second time with the same key, so this assignment gives the same
            // value as the one above.
            mToken = bundle.getString("userToken");
        }
    }


    /*********************
     * @return
     * used to handle validations
     */
    /******************************/
    private boolean validate() {
        // Checks do not stop at the first failure, so every error label is updated in a single
        // pass and several toasts can appear at once.
        boolean valid = true;
        if (mSelectedBankName.equals("")) {
            Toast.makeText(getActivity(), "Please select bank name", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if (tv_bankAccountNo.getText().toString().equals("")) {
            tv_error_bankAccountNo.setVisibility(View.VISIBLE);
            tv_error_bankAccountNo.setText(getActivity().getResources().getString(R.string.please_enter_bank_acc_no));
            valid = false;
        } else if (!tv_bankAccountNo.getText().toString().equals("")) {
            tv_error_bankAccountNo.setVisibility(View.GONE);
        }
        if (tv_confirmBankAccountNo.getText().toString().equals("")) {
            tv_error_confirmBankAccountNo.setVisibility(View.VISIBLE);
            tv_error_confirmBankAccountNo.setText(getActivity().getResources().getString(R.string.please_enter_conf_bank_acc_no));
            valid = false;
        } else if (!tv_confirmBankAccountNo.getText().toString().equals("")) {
            tv_error_confirmBankAccountNo.setVisibility(View.GONE);
        }
        if (tv_ifscCode.getText().toString().equals("")) {
            tv_error_ifscCode.setVisibility(View.VISIBLE);
            tv_error_ifscCode.setText(getActivity().getResources().getString(R.string.please_enter_ifsc_code));
            valid = false;
        } else if (!tv_ifscCode.getText().toString().equals("")) {
            tv_error_ifscCode.setVisibility(View.GONE);
        }
        // Both values are trimmed before they are compared, as the submit step does.
        if (!tv_confirmBankAccountNo.getText().toString().equals("") && !tv_bankAccountNo.getText().toString().equals("")) {
            String str_startedEt = tv_bankAccountNo.getText().toString().trim();
            if (!tv_confirmBankAccountNo.getText().toString().trim().equals(str_startedEt)) {
                // This check runs after the empty checks and can replace the confirm field's
                // label. Example: "12345" against "12354" shows the mismatch message.
                tv_error_confirmBankAccountNo.setVisibility(View.VISIBLE);
                tv_error_confirmBankAccountNo.setText(getActivity().getResources().getString(R.string.bank_acc_should_be_same));
                valid = false;
            } else {
                tv_error_confirmBankAccountNo.setVisibility(View.GONE);
            }
        }

        // At least one attachment row is required before anything is uploaded.
        if (arrList_selectedFilePath.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_attach_file, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    // Consumes the back key while this fragment has focus
    @Override
    public void onResume() {

        super.onResume();
        // The view has to be focusable and focused to receive key events; getView() is non-null
        // here because onCreateView has already returned a view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of the back key is consumed; the press and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Bundle bundle = new Bundle();
                    bundle.putString("emp_id", mEmployeeCode);
                    bundle.putString("emp_notificationCount", mNotificationCount);
                    bundle.putString("userToken", mToken);
                    return true;

                }
                return false;
            }
        });
    }

    /*********************
     * @param count
     * It is used to open MessageDialogFragment popup
    /******************************/
    private void showMessageDialog(String count) {
        // Every message uses the fixed title "Scan Results", and this fragment is passed in as the
        // listener that receives the positive click.
        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", count, this);
        fragment.show(getActivity().getSupportFragmentManager(), "scan_results");

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog; the form state is left as it is.
        dialog.dismiss();
    }
}
