/*
 * Collects an identity-card request from the employee and posts it to the HR service.
 * onViewCreated reads the employee details from the arguments, fills the form, and wires the
 * reason spinner, the attach button and the submit button. Picked files are kept in
 * arrList_selectedFilePath and shown as removable rows. Submit validates the form, then sends
 * either a text-only multipart form or, on a background thread, a multipart form with the files,
 * both through Retrofit calls that carry mToken. The shared fields dialog, attachedfilename and
 * selectedFilePath link the request paths to the form reset that follows a recognised server
 * reply.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MultipartUtility;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Serves as the listener for the message dialogs it opens, so their positive button lands in
 * onDialogPositiveClick.
 */
public class ICardFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = "ICardFragment";

    /**
     * setData fills the first six inputs from the arguments. The other-reason and comment inputs
     * are read when the form is submitted.
     */
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade, tv_empDesignation,
            tv_empBloodGroup, tv_empOtherReason,tv_empComment;
    /**
     * Of these labels, validate toggles only the other-reason and comment ones.
     */
    private TextView tv_error_empOtherReason, tv_error_empName, tv_error_empDepartment, tv_error_empGrade, tv_error_empDesignation,
            tv_error_empBloodGroup, tv_error_empComment, tv_informatory;
    /**
     * The submit handler checks this wrapper's visibility, not the input's, to decide whether to
     * read the other-reason text.
     */
    private TextInputLayout tv_OtherReason;

    private Button btn_submit, btn_attachFile;
    /**
     * Each selection copies the text of the selected item into mReasonFor.
     */
    private MaterialSpinner spinner_reasonFor;
    /**
     * mReasonFor starts as "", so validate refuses a submit until the spinner reports a selection.
     * mToken starts as "" and is replaced by the userToken argument, which Bundle.getString
     * returns as null when the key is absent. mEmpOtherReason is cleared whenever a reason other
     * than the other-reason label is chosen.
     */
    private String mTitle, mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation,
            mEmpBloodGroup, mReasonFor = "", mToken = "", mEmpOtherReason = "", mEmpComment, mEducation, mEducationType,
            selectedDateNumber;
    /**
     * Hidden as soon as the view is created.
     */
    private LinearLayout ll_allICardView;
    /**
     * getFileName sets matcher, and onActivityResult uses it right afterwards to label an
     * attachment row.
     */
    private Matcher matcher;
    private Pattern pattern;
    /**
     * Every request path shares this progress dialog. Each one checks it for null and isShowing
     * before dismissing it, because the direct form-only call from the submit button runs without
     * creating one.
     */
    private ProgressDialog dialog;
    private Boolean isAuthorised;
    private LinearLayout ll_attachment, ll_attachedItem;
    /**
     * attachedfilename holds the name part of the last listed path and is sent as the fileName
     * value. allfilenames adds every name with a trailing comma and grows across uploads.
     * selectedFilePath is the most recent pick, or "" when no rows remain.
     */
    private String attachedfilename = "", allfilenames = "", selectedFilePath = "",fileName = "",encodedString = "";
    /**
     * Full path of the last listed attachment. Only the loop in methodUploadFiles sets it.
     */
    private String files;

    /**
     * Holds one entry per attachment row, in pick order. A file picked twice appears twice.
     */
    private ArrayList<String> arrList_selectedFilePath;

    /**
     * uploadFile and submitICardRequest build this query-string address just before they send
     * their requests.
     */
    private String url;
    String charset = "UTF-8";

    /**
     * A File for the last listed attachment, built by methodUploadFiles whenever files is set.
     */
    File Filepath;

    /**
     * Stores the bundle as the fragment's arguments. When the view is created, readBundle reads
     * the emp_id, emp_name, emp_dept, emp_grade, emp_designation, emp_blood_group and userToken
     * keys from it.
     */
    public static ICardFragment newInstance(Bundle bundle) {
        ICardFragment fragment = new ICardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the form layout without attaching it to the container. All lookups and listeners
     * wait for onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_icard, container, false);
    }

    /**
     * The host must be DashBoardActivity, because the action bar is reached through that cast.
     * readBundle must run before setData, or the employee inputs receive null values.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The current title is read and written back unchanged, so the screen keeps the title the
        // dashboard already set.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        readBundle(getArguments());

        btn_submit = view.findViewById(R.id.btn_submit);
        spinner_reasonFor = view.findViewById(R.id.spinner_reasonFor);
        tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
        tv_error_empOtherReason = view.findViewById(R.id.tv_error_empOtherReason);
        tv_error_empBloodGroup = view.findViewById(R.id.tv_error_empBloodGroup);
        tv_error_empDesignation = view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = view.findViewById(R.id.tv_error_empName);
        tv_empId = view.findViewById(R.id.tv_empId);
        tv_empName = view.findViewById(R.id.tv_empName);
        tv_empDepartment = view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = view.findViewById(R.id.tv_empDesignation);
        tv_empBloodGroup = view.findViewById(R.id.tv_empBloodGroup);
        tv_empOtherReason = view.findViewById(R.id.tv_empOtherReason);
        tv_empComment = view.findViewById(R.id.tv_empComment);
        tv_OtherReason = view.findViewById(R.id.tv_OtherReason);
        tv_informatory = view.findViewById(R.id.tv_informatory);
        ll_allICardView = view.findViewById(R.id.ll_allICardView);
        ll_allICardView.setVisibility(View.GONE);

        btn_attachFile = view.findViewById(R.id.btn_attachFile);
        ll_attachment = view.findViewById(R.id.ll_attachment);
        ll_attachedItem = view.findViewById(R.id.ll_attachedItem);


        // From Lollipop on, the vector icons go on the info label and the attach button. Older
        // releases get the bitmap versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable img = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            Drawable img_attach = getContext().getResources().getDrawable(R.drawable.ic_attach_file_black_24dp);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(img_attach, null, null, null);
        } else {
            Drawable img = getContext().getResources().getDrawable(R.drawable.info_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            Drawable img_attach = getContext().getResources().getDrawable(R.drawable.attach_24);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(img_attach, null, null, null);
        }

        // Created before any listener is attached, so a pick, a row delete or a submit always
        // finds a list.
        arrList_selectedFilePath = new ArrayList<>();

        setData();

        spinner_reasonFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected text is compared with the other-reason string resource. The branch
                // therefore follows the displayed label, not the position, and a translated label
                // still matches.
                mReasonFor = String.valueOf(spinner_reasonFor.getSelectedItem());
                if (mReasonFor.equals(getResources().getString(R.string.emp_other_reason))) {
                    // The other-reason fields are shown for this reason and hidden again when
                    // another reason is picked.
                    if (tv_empOtherReason.getVisibility() == View.GONE && tv_OtherReason.getVisibility() == View.GONE) {
                        tv_empOtherReason.setVisibility(View.VISIBLE);
                        tv_OtherReason.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Clearing mEmpOtherReason keeps text typed for the other reason out of a
                    // later request for a different reason.
                    tv_empOtherReason.setVisibility(View.GONE);
                    tv_OtherReason.setVisibility(View.GONE);
                    mEmpOtherReason = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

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
            public void onClick(View v) {
                // validate runs here and again inside onSubmitButtonClick, so on the upload path a
                // passing form is checked twice.
                if (validate()) {
                    if (tv_OtherReason.getVisibility() == View.VISIBLE) {
                        // The text is read only while the wrapper is visible. Otherwise
                        // mEmpOtherReason keeps its last value, which the spinner listener resets
                        // to "" when another reason is chosen.
                        mEmpOtherReason = tv_empOtherReason.getText().toString().trim();
                    }
                    mEmpComment = tv_empComment.getText().toString().trim();
                    // The comment passes through utils.replaceSpecialChar, and both request paths
                    // send the cleaned value.
                    mEmpComment = utils.replaceSpecialChar(mEmpComment);
                    // The direct form-only call is taken only when a comment and other-reason text
                    // are both present and nothing is attached. For example, reason Other with
                    // both texts and no rows comes here, with no progress dialog and no
                    // connectivity check. Every other passing form goes through
                    // onSubmitButtonClick.
                    if (!mEmpComment.equals("") && !mEmpOtherReason.equals("") && selectedFilePath.equals("") && arrList_selectedFilePath.size() == 0) {
                        methodSubmitICardRequest(mReasonFor, mEmpOtherReason, mEmpComment);
                    } else {
                        onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath, mEmpComment, mEmpOtherReason);
                    }
                }
            }
        });
    }

    /**
     * Checks connectivity and validates again before showing the progress dialog. The third
     * argument carries the comment and the fourth the other-reason text. When neither check
     * passes, only a toast or an error label results.
     */
    private void onSubmitButtonClick(String selectedFilePath, final ArrayList<String> arrList_selectedFilePath, final String mEmpStatus, final String mQuery) {

        if (Internet.isConnectingToInternet(getActivity())) {
            if (validate()) {
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.loading_dot));
                dialog.show();
                // Any non-null path sends methodUploadFiles to a new thread, including "" when
                // nothing is attached. Only a null path takes the form-only call.
                if (selectedFilePath != null) {
                    new Thread(new Runnable() {
                        public void run() {
                            //creating new thread to handle Http Operations
                            methodUploadFiles(selectedFilePath, arrList_selectedFilePath, fileName, mEmpStatus, mQuery);
                        }
                    }).start();
                } else {
                    methodSubmitICardRequest(mReasonFor,mEmpOtherReason,mEmpComment);
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Form-only submit. It sends the same text keys as methodUploadFiles but no file part, and
     * fileName carries attachedfilename: the last name an upload sent, or "" before any upload and
     * after a successful one.
     */
    private void methodSubmitICardRequest(String reasonfor, String other, String comment){
        // Builds a form-type multipart body whose text parts use the same keys as the upload path.
        // The empcode value comes from the emp_id argument.
        MultipartBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (attachedfilename != null) {
            builder.addFormDataPart("reason",reasonfor);
            builder.addFormDataPart("otherreason",other);
            builder.addFormDataPart("comment", comment);
            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }
        requestBody= builder.build();
        try {
            // Each call builds a new Retrofit instance with the Gson converter. UploadICardFile
            // sends mToken together with the body. enqueue returns at once, and the reply is
            // handled in the callbacks below.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ProfileApi apiService =  retrofit.create(ProfileApi.class);
            Call<Fileuploadresponse> uploadPayrollFile =  apiService.UploadICardFile(mToken,requestBody);
            uploadPayrollFile.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // Only a 2xx reply whose params text is exactly one of the two messages resets
                    // the form. Any other params text dismisses the dialog and is shown; a non-2xx
                    // reply, and onFailure, leave the progress dialog on screen.
                    if(response.isSuccessful()){
                        String payrollresponsestatus = response.body().getStatus();
                        String responsemsg = response.body().getParams();
                        // Both success texts lead to the same reset. The other-reason text is
                        // cleared, the spinner goes back to position 0, the comment and attachment
                        // rows are cleared, and a dialog and a toast follow. Unlike the upload
                        // path, arrList_selectedFilePath, selectedFilePath and attachedfilename
                        // are left unchanged.
                        if (responsemsg.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                                        tv_empOtherReason.setText("");
                                    }
                                    // Position 0 is the spinner's first entry. Moving the spinner
                                    // there fires the selection listener, which updates mReasonFor
                                    // and the visibility of the other-reason fields.
                                    spinner_reasonFor.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responsemsg.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                                        tv_empOtherReason.setText("");
                                    }
                                    spinner_reasonFor.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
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
                                    showMessageDialog(responsemsg);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, Throwable t) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the throwable's message as a short toast.
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the fields mReasonFor, mEmpOtherReason, mEmpComment,
     * attachedfilename and mEmployeeCode, plus the path list for the file parts. It runs on the
     * worker thread started by onSubmitButtonClick. Reply handling is posted to the main thread
     * through runOnUiThread.
     */
    private void methodUploadFiles(String selectedFilePath, ArrayList<String> selectedFilePaths, String selectedFileName, final String empStatus, String query) {
        // Only the last path survives the loop. With [/x/a.pdf, /y/b.jpg], attachedfilename
        // becomes "b.jpg" and files becomes "/y/b.jpg", and allfilenames gains "a.pdf,b.jpg," with
        // a trailing comma.
        for (int i = 0; i < selectedFilePaths.size(); i++) {
            // Splitting on "/" keeps only the name after the last slash, so
            // "/storage/Download/id.pdf" gives "id.pdf".
            String temp[] = selectedFilePaths.get(i).split("/");
            attachedfilename = temp[temp.length - 1];
            files = selectedFilePaths.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }
        MultipartBody requestBody;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // files is set only inside the loop above, so it stays null while no path has been listed.
        if (files != null) {
            // With an empty list the loop sets nothing, so files still holds the path from an
            // earlier upload, if there was one.
            Filepath = new File(files);
        }

        if (attachedfilename != null) {
            // Every attachment is a "Files" part of its own, labelled application/pdf whatever its
            // extension. The form keys below are the names the request carries.
            utils.addFileParts(builder, selectedFilePaths);
            builder.addFormDataPart("reason",mReasonFor);
            builder.addFormDataPart("otherreason",mEmpOtherReason);
            builder.addFormDataPart("comment", mEmpComment);
            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }
        requestBody= builder.build();
        try {
            // Same Retrofit setup and endpoint call as the form-only path. The difference is the
            // file parts that were added to the body.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ProfileApi apiService =  retrofit.create(ProfileApi.class);
            Call<Fileuploadresponse> uploadPayrollFile =  apiService.UploadICardFile(mToken,requestBody);
            uploadPayrollFile.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // The dialog is dismissed first for any reply. A non-2xx code or an
                    // unrecognised params text therefore ends with the dialog gone and no message
                    // shown.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if(response.isSuccessful()){
                        String payrollresponsestatus = response.body().getStatus();
                        String responsemsg = response.body().getParams();
                        if (responsemsg.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                                        tv_empOtherReason.setText("");
                                    }
                                    spinner_reasonFor.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    // After either success text, the attachment state is cleared
                                    // too. The next submit then starts with no rows, no listed
                                    // paths, selectedFilePath as "" and attachedfilename as "".
                                    arrList_selectedFilePath.clear();
                                    ICardFragment.this.selectedFilePath = "";
                                    attachedfilename = "";
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (responsemsg.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                                        tv_empOtherReason.setText("");
                                    }
                                    spinner_reasonFor.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    ICardFragment.this.selectedFilePath = "";
                                    attachedfilename = "";
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, Throwable t) {
                    // Unlike the form-only path, a failure here dismisses the dialog before
                    // showing the toast.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the reason, other-reason text, comment, last file name and employee code in the query
     * string. A single file part named file is built from selectedFilePath through
     * MultipartUtility, which also receives mToken. finish returns the reply text directly, so the
     * call waits for the whole exchange. The form reset is posted back with runOnUiThread.
     */
    private void uploadFile(String selectedFilePath, ArrayList<String> selectedFilePaths,
                            String selectedFileName, final String empStatus,String query) {
        // Only the last path's name reaches the fileName query value. Every name is logged and
        // appended to allfilenames.
        for (int i = 0; i < selectedFilePaths.size(); i++) {
            String temp[] = selectedFilePaths.get(i).split("/");
            attachedfilename = temp[temp.length - 1];
            Log.e("ALL FILES", selectedFilePaths.get(i));
            allfilenames = allfilenames + attachedfilename + ",";
        }
        try {
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitICard?reason="+ mReasonFor + "&otherreason=" + mEmpOtherReason + "&comment=" + mEmpComment + "&fileName=" + attachedfilename + "&empcode=" + mEmployeeCode;
            // Only spaces are encoded, so the reason "Lost card" becomes "Lost%20card". Every
            // other character is sent as typed.
            url = url.replace(" ", "%20");
            Log.e("ICARDURl", url);
            MultipartUtility multipart = new MultipartUtility(url, charset, mToken);
            multipart.addFilePart("file", new File(selectedFilePath));
            String response = multipart.finish();
            // The reply is matched by substring rather than equality, and the update text is
            // checked first. A reply containing neither text leaves the dialog up and shows no
            // message.
            if (response.contains("Request update successfully")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                            tv_empOtherReason.setText("");
                        }
                        spinner_reasonFor.setSelection(0);
                        tv_empComment.setText("");
                        ll_attachedItem.removeAllViews();
                        showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (response.contains("Request submit successfully")) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                            tv_empOtherReason.setText("");
                        }
                        spinner_reasonFor.setSelection(0);
                        tv_empComment.setText("");
                        ll_attachedItem.removeAllViews();
                        showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (IOException e) {
            // An IOException from building or sending the request is only logged, and the progress
            // dialog stays on screen.
            e.printStackTrace();
            Log.e("EXCEPTIOn", String.valueOf(e));
        }
    }

    /**
     * Opens the system chooser for content of any type. The result returns to onActivityResult
     * with request code 1, whatever requestCode is passed.
     */
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries an Intent goes further. Each extension check below
        // resolves the path again through FilePath.getPath.
        if (resultCode == Activity.RESULT_OK && requestCode != Activity.RESULT_CANCELED) {
            if (data == null) {
                //no data present
                return;
            }
            Uri selectedFileUri = data.getData();

            // Audio, video and APK files are rejected
            if (FilePath.getPath(getActivity(), selectedFileUri).contains(".mp3") || FilePath.getPath(getActivity(), selectedFileUri).contains(".wav")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".3gp")
                    || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpg")
                    || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpeg")
                    || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpe")
                    || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mp4")
                    || FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".avi")) {

                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".apk")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else {
                final View mFileLayout;
                // Each accepted pick adds its own row. The row is inflated without a parent and
                // then appended to ll_attachedItem.
                mFileLayout = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                ll_attachedItem.addView(mFileLayout);
                final TextView filName = (TextView) mFileLayout.findViewById(R.id.tv_fileName);
                ImageView cancel = (ImageView) mFileLayout.findViewById(R.id.img_download);

                cancel.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                // The picked path becomes selectedFilePath and a new list entry. rowFilePath
                // captures it so this row's delete button removes the matching entry.
                selectedFilePath = FilePath.getPath(getActivity(), selectedFileUri);
                arrList_selectedFilePath.add(selectedFilePath);
                final String rowFilePath = selectedFilePath;

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is scanned from the end and the first match is removed, so each
                        // press drops one entry. If the same file was picked twice, [a, b, a]
                        // becomes [a, b] after one delete.
                        for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                            if (arrList_selectedFilePath.get(i).equals(rowFilePath)) {
                                arrList_selectedFilePath.remove(i);
                                break;
                            }
                        }
                        ll_attachedItem.removeView(mFileLayout);
                        // selectedFilePath returns to "" only when the last entry is gone. While
                        // rows remain, it keeps the latest pick, even if that row was the one just
                        // removed.
                        if (arrList_selectedFilePath.size() == 0) {
                            selectedFilePath = "";
                        }
                    }
                });
                // The row label is the text after the last slash, with leading spaces dropped:
                // "/sdcard/Download/ id.pdf" is labelled "id.pdf". A path with no slash finds no
                // match and is shown in full.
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
                    // The inflated row and the "" entry added above are left in place alongside
                    // this toast.
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Compiles the pattern again on every call. The greedy .* runs to the last slash, \\s* skips
     * any spaces after it, and group 1 takes the rest of the path.
     */
    private void getFileName(String selectedFilePath) {
        String regexStr = ".*/\\s*(.*)";

        pattern = Pattern.compile(regexStr);
        matcher = pattern.matcher(selectedFilePath);

    }

    /**
     * Returns true in only two cases. In the first, the other-reason input is visible and
     * non-empty; comment and attachments are not checked then. In the second, that input is
     * hidden, a file is listed or fileName is non-empty, and the comment is non-empty. Each
     * refusal shows a toast or an error label, and a passing check hides that label again.
     */
    private boolean validate() {
        // String.valueOf turns a null spinner item into the text "null", so that text is refused
        // along with "".
        if (mReasonFor.equals("") || mReasonFor == null || mReasonFor.equals("") || mReasonFor == "null" || mReasonFor.equals("null")) {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
        } else {
            // The other-reason field is visible only while that reason is selected.
            if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                if (tv_empOtherReason.getText().toString().equals("")) {
                    tv_error_empOtherReason.setVisibility(View.VISIBLE);
                } else {
                    tv_error_empOtherReason.setVisibility(View.GONE);
                    return true;
                }
            } else {
                if(fileName.equals("") && arrList_selectedFilePath.isEmpty()){
                    Toast.makeText(getActivity(), R.string.please_attach_photo, Toast.LENGTH_SHORT).show();
                }
                else {
                    if (tv_empComment.getText().toString().equals("")) {
                        tv_error_empComment.setVisibility(View.VISIBLE);
                    } else if (!tv_empComment.getText().toString().equals("")) {
                        tv_error_empComment.setVisibility(View.GONE);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Copies the argument values into the six employee inputs.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empBloodGroup.setText(mEmpBloodGroup);
    }

    /**
     * With no arguments, every field keeps its default: mToken stays "" and the employee values
     * stay null.
     */
    private void readBundle(Bundle arguments) {
        if (arguments != null) {
            mEmployeeCode = arguments.getString("emp_id");
            mEmployeeName = arguments.getString("emp_name");
            mEmployeeDepartment = arguments.getString("emp_dept");
            mEmployeeGrade = arguments.getString("emp_grade");
            mEmpDesignation = arguments.getString("emp_designation");
            mEmpBloodGroup = arguments.getString("emp_blood_group");
            mToken = arguments.getString("userToken");
        }
    }

    /**
     * A Volley-based submit without attachments. It POSTs every value in the query string with an
     * empty form body and the token as the Authorization header. It reads status and Message from
     * a JSON reply and resets the spinner and comment on either success text.
     */
    private void submitICardRequest(final String mReasonFor, final String mEmpOtherReason,final String mEmpComment) {
        if (Internet.isConnectingToInternet(getActivity())) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));//set message
            dialog.show();
            // Only spaces are encoded here, and no fileName value is sent.
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitICard?reason=" + mReasonFor + "&otherreason=" + mEmpOtherReason + "&comment=" + mEmpComment +"&empcode=" + mEmployeeCode;
            url = url.replace(" ", "%20");
            Log.e("URL", url);
            StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // getString throws JSONException when a key is missing, and the catch
                        // below then shows the generic error message.
                        JSONObject jsonObject = new JSONObject(response);
                        String responsestatus = jsonObject.getString("status");
                        String responsemsg = jsonObject.getString("Message");
                        if (responsemsg.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            spinner_reasonFor.setSelection(0);
                            tv_empComment.setText("");
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (responsemsg.equals("Request submit successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            spinner_reasonFor.setSelection(0);
                            tv_empComment.setText("");
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(responsemsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Timeouts and no-connection errors retry once through the Retrofit form-only
                    // call, which dismisses the same dialog field. NoConnectionError is a Volley
                    // NetworkError subclass, so its test has to stay above the NetworkError
                    // branch.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        methodSubmitICardRequest(mReasonFor, mEmpOtherReason, mEmpComment);
                    } else if (error instanceof AuthFailureError) {
                        // An authentication failure starts SplashActivity in a new task.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else if (error instanceof ServerError) {
                        // This branch and the remaining ones show a message but leave the progress
                        // dialog on screen.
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
                    // No body parameters are sent, because every value travels in the address.
                    return new HashMap<>();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("Authorization", mToken);
                    return map;
                }
            };
            // Sets a 50-second timeout, no retries and a backoff multiplier of 1.0. A slow reply
            // therefore reaches the error listener once instead of being resent.
            request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));
            // Added to the application-wide request queue held by App.
            App.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every message uses the same title and fragment tag, with this fragment as the listener. It
     * needs an attached activity for its fragment manager.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance("Scan Results", message, this);
        messageDialogFragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }


    /**
     * Closes the message dialog on its positive button and leaves the form as it is.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
