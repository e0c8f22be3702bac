/*
 * Lets an employee file an education or a certification record. It fills read-only profile fields
 * from the fragment arguments, switches between an education section and a certification section
 * with two radio buttons, and collects picked file paths as attachment rows. On submit, validate()
 * gates the request. The form is then sent either as a multipart Retrofit upload built on a worker
 * thread behind a progress dialog, or as an encoded query string through the app's Volley queue.
 * The reply text picks the outcome, and a success reply resets the fields, the attachments and
 * isAuthorised. The user token read from the arguments goes with every request.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also serves as the listener of each MessageDialogFragment it opens, so that dialog's positive
 * button calls back into onDialogPositiveClick at the end of this class.
 */
public class EducationFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = "EducationFragment";
    /**
     * Read from the "emp_id" argument, shown in tv_empId and sent as the empcode value in both the
     * multipart forms and the query-string request.
     */
    private String mEmployeeCode;
    private AutoCompleteTextView tv_empId;
    private String mEmployeeName;
    private AutoCompleteTextView tv_empName;
    private String mEmployeeDepartment;
    private AutoCompleteTextView tv_empDepartment;
    private String mEmployeeGrade;
    private AutoCompleteTextView tv_empGrade;
    private String mEmpDesignation;
    private AutoCompleteTextView tv_empDesignation;
    private String mEmpSuperVisorName;
    private AutoCompleteTextView tv_empSuperVisorName;
    private String mEmpHodName;
    private AutoCompleteTextView tv_empHodName;
    private String mEmpCertification;
    private AutoCompleteTextView tv_empCertification;
    private String mEmpQualification;
    private AutoCompleteTextView tv_empQualification;
    private String mEmpComment;
    private AutoCompleteTextView tv_empComment;
    private String mEmpInstitute;
    private AutoCompleteTextView tv_empInstitute;
    /**
     * Sent as TrainingDuration. Only the certification branch of the submit handler assigns it, so
     * an education submit sends "" or whatever an earlier certification submit left here.
     */
    private String mEmpDuration = "";
    /**
     * Sent as University. Only the education branch assigns it, so a certification submit sends ""
     * or the value of an earlier education submit.
     */
    private String mEmpUniversity = "";
    private String mEducation;
    private AutoCompleteTextView tv_empEducation;
    private String mTitle;
    private Button btn_submit;
    private RadioButton radioButton_Education;
    private RadioButton radioButton_Certification;

    private LinearLayout ll_education;
    private LinearLayout ll_certification;
    private LinearLayout ll_attachementView;
    private LinearLayout ll_educationView;
    private AutoCompleteTextView tv_empNameOfTrainingInstitute;
    private AutoCompleteTextView tv_empCertificationName;
    private AutoCompleteTextView tv_empDuration;
    private AutoCompleteTextView tv_empUniversity;
    /**
     * The progress dialog of the latest submission. Each entry point creates a new one and stores
     * it here, and every response handler dismisses whatever this field refers to when it runs.
     */
    private ProgressDialog dialog;
    private TextView tv_error_empComment, tv_error_empSuperVisorName, tv_error_empHodName;
    private TextView tv_error_empGrade, tv_error_empDepartment, tv_error_empName, tv_error_empId;
    private TextView tv_error_empInstitute, tv_error_empCertification, tv_error_empEducation, tv_error_empUniversity, tv_error_empNameOfTrainingInstitute,
            tv_error_empCertificationName, tv_error_empDuration;
    private MaterialSpinner spinner_educationType;
    /**
     * Holds the spinner's selected item as text once the spinner reports a selection, and stays
     * null until then.
     */
    private String mEducationType;
    private RadioButton rdbYes, rdbNo, rdbYes_certification, rdbNo_certification;
    /**
     * Tri-state: null means no yes/no answer was given, which validate() refuses. The education
     * pair and the certification pair both write this one field, so the last button checked in
     * either section decides the value.
     */
    private Boolean isAuthorised;
    private TextInputLayout tv_OtherReason;
    private LinearLayout ll_attachment, ll_attachedItem;
    private Button btn_attachFile;
    /**
     * Base name of an attachment, taken from the text after the last '/'. The upload loops
     * overwrite it for each picked path, so it ends up as the last file's name.
     */
    private String attachedfilename = "";
    /**
     * Comma-terminated names appended by every upload pass; nothing in this class resets it.
     */
    private String allfilenames = "";
    /**
     * Full path of the last list entry processed by an upload loop; Filepath is built from it.
     */
    private String files;
    /**
     * Holds one entry for each attachment row in ll_attachedItem. A pick appends an entry and that
     * row's delete button removes it; validate() refuses the form while this list is empty.
     */
    private ArrayList<String> arrList_selectedFilePath;
    /**
     * The most recently picked path. It is set to "" when the last row is deleted or when an
     * upload success handler resets the form.
     */
    private String selectedFilePath = "";
    private String selectedDateNumber;
    private String fileName = "";
    /**
     * Written by getFileName and read straight afterwards in onActivityResult to pull the display
     * name of a picked file.
     */
    private Matcher matcher;
    private Pattern pattern;
    private TextView tv_informatory;
    private String url;
    /**
     * Read from the "userToken" argument; stays "" when no arguments were given.
     */
    private String mToken = "";
    /**
     * The text of whichever section radio was last checked. The submit handler compares it with
     * "Education" and "Certification", so those exact label texts decide which branch runs.
     */
    private String mSelectedEducationOrCertification = "";
    String charset = "UTF-8";
    private String encodedString = "";
    File Filepath;

    /**
     * The bundle is kept as the fragment arguments, which Android restores when the fragment is
     * recreated. That lets readBundle read the same keys on every onViewCreated.
     */
    public static EducationFragment newInstance(Bundle b) {
        EducationFragment obj = new EducationFragment();
        obj.setArguments(b);
        return obj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_education, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casting the host means this fragment works only inside DashBoardActivity. The current
        // action-bar title is read and written back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before setData further down, which copies these argument values into the
        // profile fields.
        readBundle(getArguments());

        tv_empId = view.findViewById(R.id.tv_empId);
        tv_empName = view.findViewById(R.id.tv_empName);
        tv_empDepartment = view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = view.findViewById(R.id.tv_empDesignation);
        tv_empSuperVisorName = view.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = view.findViewById(R.id.tv_empHodName);
        tv_empCertification = view.findViewById(R.id.tv_empCertification);
        tv_empComment = view.findViewById(R.id.tv_empComment);
        tv_empInstitute = view.findViewById(R.id.tv_empInstitute);
        tv_empEducation = view.findViewById(R.id.tv_empEducation);
        tv_empQualification = view.findViewById(R.id.tv_empQualification);
        tv_empUniversity = view.findViewById(R.id.tv_empUniversity);
        tv_empDuration = view.findViewById(R.id.tv_empDuration);
        tv_empCertificationName = view.findViewById(R.id.tv_empCertificationName);
        tv_empNameOfTrainingInstitute = view.findViewById(R.id.tv_empNameOfTrainingInstitute);


        tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
        tv_error_empSuperVisorName = view.findViewById(R.id.tv_error_empSuperVisorName);
        tv_error_empHodName = view.findViewById(R.id.tv_error_empHodName);
        tv_error_empGrade = view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = view.findViewById(R.id.tv_error_empName);
        tv_error_empId = view.findViewById(R.id.tv_error_empId);
        tv_error_empInstitute = view.findViewById(R.id.tv_error_empInstitute);
        tv_error_empCertification = view.findViewById(R.id.tv_error_empCertification);
        tv_error_empEducation = view.findViewById(R.id.tv_error_empEducation);
        tv_error_empUniversity = view.findViewById(R.id.tv_error_empUniversity);
        tv_error_empNameOfTrainingInstitute = view.findViewById(R.id.tv_error_empNameOfTrainingInstitute);

        tv_error_empCertificationName = view.findViewById(R.id.tv_error_empCertificationName);
        tv_error_empDuration = view.findViewById(R.id.tv_error_empDuration);

        // All four sections start hidden; the radio logic below decides which ones to show.
        ll_educationView = view.findViewById(R.id.ll_educationView);
        ll_educationView.setVisibility(View.GONE);
        ll_education = view.findViewById(R.id.ll_education);
        ll_education.setVisibility(View.GONE);
        ll_certification = view.findViewById(R.id.ll_certification);
        ll_certification.setVisibility(View.GONE);
        ll_attachementView = view.findViewById(R.id.ll_attachementView);
        ll_attachementView.setVisibility(View.GONE);

        btn_submit = view.findViewById(R.id.btn_submit);

        btn_attachFile = view.findViewById(R.id.btn_attachFile);

        spinner_educationType = view.findViewById(R.id.spinner_educationType);

        tv_OtherReason = view.findViewById(R.id.tv_OtherReason);

        ll_attachment = view.findViewById(R.id.ll_attachment);
        ll_attachedItem = view.findViewById(R.id.ll_attachedItem);

        radioButton_Education = view.findViewById(R.id.radioButton_Education);
        radioButton_Certification = view.findViewById(R.id.radioButton_Certification);

        // Checked before any listener is attached, so no listener fires for this initial state;
        // the block further down applies the same layout by hand.
        radioButton_Education.setChecked(true);

        tv_informatory = view.findViewById(R.id.tv_informatory);

        // Lollipop and later get the vector icons for the info text and the attach button; older
        // versions get the bitmap icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable errorIcon = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);

            Drawable attachicon = getContext().getResources().getDrawable(R.drawable.ic_attach_file_black_24dp);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(attachicon, null, null, null);

        } else {
            Drawable errorIcon = getContext().getResources().getDrawable(R.drawable.info_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(errorIcon, null, null, null);

            Drawable attachicon = getContext().getResources().getDrawable(R.drawable.attach_24);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(attachicon, null, null, null);
        }

        rdbYes = view.findViewById(R.id.rdbYes);
        rdbNo = view.findViewById(R.id.rdbNo);

        rdbNo_certification = view.findViewById(R.id.rdbNo_certification);
        rdbYes_certification = view.findViewById(R.id.rdbYes_certification);

        // Runs after every profile field has been looked up above, since it writes into all of
        // them.
        setData();

        arrList_selectedFilePath = new ArrayList<>();

        // Repeats the education listener's layout logic for the initial check. Every section was
        // set GONE above, so this lands in the last branch: certification stays hidden, and the
        // education and attachment sections are shown.
        if (radioButton_Education.isChecked()) {
            mSelectedEducationOrCertification = radioButton_Education.getText().toString();

            if (ll_education.getVisibility() == View.VISIBLE && ll_attachementView.getVisibility() == View.VISIBLE) {

            } else if (ll_education.getVisibility() == View.GONE && ll_attachementView.getVisibility() == View.VISIBLE) {
                ll_education.setVisibility(View.VISIBLE);
                ll_certification.setVisibility(View.GONE);
            } else {
                ll_certification.setVisibility(View.GONE);
                ll_education.setVisibility(View.VISIBLE);
                ll_attachementView.setVisibility(View.VISIBLE);
            }

        }

        // Acts only when the button becomes checked; unchecking does nothing. If education and
        // attachments are both showing, nothing changes. If education is hidden while attachments
        // show, education returns and certification hides. Any other state hides certification and
        // shows education and attachments. Example: after a certification success both sections
        // are GONE, so the last branch applies.
        radioButton_Education.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEducationOrCertification = radioButton_Education.getText().toString();

                    if (ll_education.getVisibility() == View.VISIBLE && ll_attachementView.getVisibility() == View.VISIBLE) {

                    } else if (ll_education.getVisibility() == View.GONE && ll_attachementView.getVisibility() == View.VISIBLE) {
                        ll_education.setVisibility(View.VISIBLE);
                        ll_certification.setVisibility(View.GONE);
                    } else {
                        ll_certification.setVisibility(View.GONE);
                        ll_education.setVisibility(View.VISIBLE);
                        ll_attachementView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // If education is showing, it is swapped for certification and the attachment area is left
        // as it is. If certification and attachments are both hidden, both are shown. If only
        // attachments are showing, certification is shown and every child view of
        // ll_attachementView is removed. When certification is already visible, no branch matches
        // and only the selection text changes.
        radioButton_Certification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEducationOrCertification = radioButton_Certification.getText().toString();
                    if (ll_education.getVisibility() == View.VISIBLE) {
                        ll_education.setVisibility(View.GONE);
                        ll_certification.setVisibility(View.VISIBLE);
                    } else if (ll_certification.getVisibility() == View.GONE && ll_attachementView.getVisibility() == View.GONE) {
                        ll_attachementView.setVisibility(View.VISIBLE);
                        ll_certification.setVisibility(View.VISIBLE);
                    } else if (ll_certification.getVisibility() == View.GONE && ll_attachementView.getVisibility() == View.VISIBLE) {
                        ll_certification.setVisibility(View.VISIBLE);
                        ll_attachementView.removeAllViews();
                    }
                }
            }
        });

        // Each yes/no button records its value only when it becomes checked. Unchecking leaves
        // isAuthorised untouched, which is why the success handlers set it back to null
        // themselves.
        rdbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAuthorised = true;
                }
            }
        });

        rdbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAuthorised = false;
                }
            }
        });

        // The certification pair writes the same isAuthorised field as the education pair above.
        rdbYes_certification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAuthorised = true;
                }
            }
        });

        rdbNo_certification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAuthorised = false;
                }
            }
        });

        spinner_educationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // If the spinner reports a null item, String.valueOf stores the text "null", which
                // is one of the values validate() rejects.
                mEducationType = String.valueOf(spinner_educationType.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read from the views only after validate() passes. The comment and the
                // institute name go through utils.replaceSpecialChar before they are sent.
                if (validate()) {
                    mEmpComment = tv_empComment.getText().toString().trim();
                    mEmpComment = utils.replaceSpecialChar(mEmpComment);

                    if (!mSelectedEducationOrCertification.equals("") || mSelectedEducationOrCertification.equals("null")) {
                        // If the selection text is anything other than these two exact strings,
                        // the handler sends nothing once validation has passed.
                        if (mSelectedEducationOrCertification.equals("Education")) {
                            mEducation = tv_empEducation.getText().toString().trim();
                            mEmpInstitute = tv_empInstitute.getText().toString().trim();
                            mEmpInstitute = utils.replaceSpecialChar(mEmpInstitute);
                            mEmpUniversity = tv_empUniversity.getText().toString().trim();

                            // The upload path is taken when any of the three values is empty or
                            // when any path is held. The query-string request runs only when all
                            // three values are filled and neither selectedFilePath nor the list
                            // holds a path. Example: one attached file makes the list size 1, so
                            // the upload path is taken even with every field filled.
                            if (mEducation.equals("") || mEmpInstitute.equals("") || mEmpUniversity.equals("")
                                    || !selectedFilePath.equals("") || arrList_selectedFilePath.size() != 0) {
                                onSubmitButtonClickEducation(selectedFilePath, arrList_selectedFilePath, mSelectedEducationOrCertification, mEducation, mEducationType,
                                        isAuthorised, mEmpInstitute, mEmpDuration, fileName, mEmpComment, mEmpUniversity);
                            } else {
                                submitEducationalRequest(mSelectedEducationOrCertification, mEducation, mEducationType, isAuthorised, mEmpInstitute, mEmpDuration,
                                        fileName, mEmpComment, mEmpUniversity);
                            }
                        } else if (mSelectedEducationOrCertification.equals("Certification")) {
                            // Certification reuses mEducation for the certificate name and
                            // mEmpInstitute for the training institute. This lets both request
                            // builders send the same parameter names.
                            mEducation = tv_empCertificationName.getText().toString().trim();
                            mEmpDuration = tv_empDuration.getText().toString().trim();
                            mEmpInstitute = tv_empNameOfTrainingInstitute.getText().toString().trim();
                            mEmpInstitute = utils.replaceSpecialChar(mEmpInstitute);
                            if (mEducation.equals("") || mEmpInstitute.equals("") || mEmpDuration.equals("") || !selectedFilePath.equals("") || arrList_selectedFilePath.size() != 0) {
                                onSubmitButtonClickCertification(selectedFilePath, arrList_selectedFilePath, mSelectedEducationOrCertification, mEducation, mEducationType,
                                        isAuthorised, mEmpInstitute, mEmpDuration, fileName, mEmpComment, mEmpUniversity);


                            } else {
                                methodSubmitCertificationRequest(mSelectedEducationOrCertification, mEducation, mEducationType, mEmpDuration, isAuthorised, mEmpInstitute, fileName, mEmpComment, mEmpUniversity);
                            }
                        }
                    } else {
                        if (mSelectedEducationOrCertification.equals("null") || mSelectedEducationOrCertification.equals("")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_select_certification_or_education), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Every accepted pick adds one row and one path, so several files can be attached by
        // tapping again.
        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser(4);
            }
        });
    }

    /**
     * Needs a connection first; without one it only shows a toast and opens no dialog. With a
     * connection, the progress dialog is shown on the UI thread before the work is handed off, and
     * the upload's callbacks dismiss it.
     */
    private void onSubmitButtonClickCertification(final String selectedFilePath, final ArrayList<String> arrList_selectedFilePath, final String mSelectedEducationOrCertification,
                                                  final String mEducation, final String mEducationType, final Boolean isAuthorised, final String mEmpInstitute,
                                                  final String mEmpDuration,
                                                  final String fileName, final String mEmpComment, final String mEmpUniversity) {
        if (Internet.isConnectingToInternet(getActivity())) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));
            dialog.show();

            // Any non-null path, including "", sends the work to a new thread. Only a null path
            // sends the request without files, and that happens on this thread.
            if (selectedFilePath != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        methodUploadCertificateFiles(selectedFilePath, arrList_selectedFilePath, fileName, mSelectedEducationOrCertification, mEducation, mEducationType, isAuthorised, mEmpInstitute, mEmpDuration,
                                mEmpComment, mEmpUniversity);
                    }
                }).start();
            } else {
                methodSubmitCertificationRequest(mSelectedEducationOrCertification, mEducation, mEducationType,
                        mEmpDuration, isAuthorised, mEmpInstitute, fileName, mEmpComment, mEmpUniversity);
            }


        } else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the same text parts as the certification upload but adds no file parts, then sends
     * them through UploadCertificationFile with the token. The fileName part carries the
     * attachedfilename field, which holds "" or the name left by an earlier upload.
     * TrainingDuration is added twice with the same value.
     */
    private void methodSubmitCertificationRequest(String mSelectedEducationOrCertification, String mEducation, String mEducationType, String mEmpDuration, Boolean isAuthorised,
                                                  String mEmpInstitute, String fileName,
                                                  String mEmpComment, String mEmpUniversity) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        if (attachedfilename != null) {
            builder.addFormDataPart("Type", mSelectedEducationOrCertification);
            builder.addFormDataPart("education", mEducation);
            builder.addFormDataPart("institutename", mEmpInstitute);
            builder.addFormDataPart("University", mEmpUniversity);
            builder.addFormDataPart("educationtype", mEducationType);
            builder.addFormDataPart("isauthorised", String.valueOf(isAuthorised));
            builder.addFormDataPart("TrainingDuration", mEmpDuration);

            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("TrainingDuration", mEmpDuration);
            builder.addFormDataPart("comment", mEmpComment);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }

        MultipartBody requestBody = builder.build();

        try {
            // A new Retrofit client is built for each submission. Gson converts the JSON reply
            // into a Fileuploadresponse, whose params text the callbacks compare.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            com.telteza.commonActivities.Interface.ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);

            Call<Fileuploadresponse> call = uploadAPIs.UploadCertificationFile(mToken, requestBody);

            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // The reply text in getParams() decides the outcome. Only the two exact
                    // strings below reset the form. Any other text dismisses the progress dialog
                    // and is shown; a non-2xx response leaves the form and the dialog as they are.
                    if (response.isSuccessful()) {

                        String status = response.body().getStatus();
                        String Message = response.body().getParams();
                        if (Message.equals("Request submit successfully")) {
                            // runOnUiThread keeps every view change on the main thread, whichever
                            // thread delivers the callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Success reset: certification is unchecked, and its fields
                                    // and yes/no buttons are cleared. The attachment rows and both
                                    // stored path holders are emptied, isAuthorised goes back to
                                    // null, and the form returns to the education section.
                                    radioButton_Certification.setChecked(false);

                                    tv_empCertificationName.setText("");
                                    tv_empDuration.setText("");
                                    tv_empNameOfTrainingInstitute.setText("");


                                    // Both yes/no buttons are unchecked, and isAuthorised goes
                                    // back to null below.
                                    if (rdbNo_certification.isChecked()) {
                                        rdbNo_certification.setChecked(false);
                                    } else if (rdbYes_certification.isChecked()) {
                                        rdbYes_certification.setChecked(false);
                                    }

                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;
                                    ll_attachementView.setVisibility(View.GONE);
                                    ll_certification.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    // Checking education fires its listener. With certification
                                    // and attachments already hidden, it takes its last branch, so
                                    // the two visibility calls after it repeat that state.
                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (Message.equals("Request update successfully")) {
                            // An update reply gets the same reset and the same success text as a
                            // new submission.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    radioButton_Certification.setChecked(false);

                                    tv_empCertificationName.setText("");
                                    tv_empDuration.setText("");
                                    tv_empNameOfTrainingInstitute.setText("");


                                    if (rdbNo_certification.isChecked()) {
                                        rdbNo_certification.setChecked(false);
                                    } else if (rdbYes_certification.isChecked()) {
                                        rdbYes_certification.setChecked(false);
                                    }

                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;
                                    ll_attachementView.setVisibility(View.GONE);
                                    ll_certification.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });

                        } else {
                            // A refusal shows the server's message.
                            showUploadError(Message);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // Runs when the call fails without a usable response, for example on a network
                    // failure. The throwable's localized message is shown as a toast.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building the client or queuing the call are only printed.
            ex.printStackTrace();
        }
    }

    /**
     * Runs on the worker thread started by onSubmitButtonClickCertification. It attaches each
     * picked file and sends them with the certification fields.
     */
    private void methodUploadCertificateFiles(String selectedFilePath, ArrayList<String> arrList_selectedFilePath, String fileName,
                                              String mSelectedEducationOrCertification, String mEducation, String mEducationType, Boolean isAuthorised, String mEmpInstitute,
                                              String mEmpDuration, String mEmpComment, String mEmpUniversity) {
        // Each pass overwrites attachedfilename and files, so after the loop they hold the last
        // list entry. Example: paths "/d/a.pdf" and "/d/b.pdf" leave attachedfilename =
        // "b.pdf" and files = "/d/b.pdf", and append "a.pdf,b.pdf," to allfilenames. allfilenames
        // is a field and is never cleared here, so it keeps growing across submissions.
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

            String[] parts = arrList_selectedFilePath.get(i).split("/");
            attachedfilename = parts[parts.length - 1];
            files = arrList_selectedFilePath.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Built from the last path in the list. validate() refuses an empty list, so the loop
        // above has always set files by the time a validated submit gets here.
        Filepath = new File(files);

        if (attachedfilename != null) {
            // A file part per picked path, always labelled application/pdf, whatever kind of file
            // was picked.
            utils.addFileParts(builder, arrList_selectedFilePath);
            // The same text parts as the request without files, including the repeated
            // TrainingDuration. fileName names only the last picked file, even when several file
            // parts are sent.
            builder.addFormDataPart("Type", mSelectedEducationOrCertification);
            builder.addFormDataPart("education", mEducation);
            builder.addFormDataPart("institutename", mEmpInstitute);
            builder.addFormDataPart("University", mEmpUniversity);
            builder.addFormDataPart("educationtype", mEducationType);
            builder.addFormDataPart("isauthorised", String.valueOf(isAuthorised));
            builder.addFormDataPart("TrainingDuration", mEmpDuration);

            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("TrainingDuration", mEmpDuration);
            builder.addFormDataPart("comment", mEmpComment);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }

        MultipartBody requestBody = builder.build();

        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            com.telteza.commonActivities.Interface.ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);

            Call<Fileuploadresponse> call = uploadAPIs.UploadCertificationFile(mToken, requestBody);

            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // Unlike the request without files, a non-2xx reply here dismisses the dialog
                    // and shows the generic error text.
                    if (response.isSuccessful()) {

                        String status = response.body().getStatus();
                        String Message = response.body().getParams();
                        if (Message.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Same certification reset as in the request without files:
                                    // the form goes back to the education section with no
                                    // attachments and no authorisation answer.
                                    radioButton_Certification.setChecked(false);

                                    tv_empCertificationName.setText("");
                                    tv_empDuration.setText("");
                                    tv_empNameOfTrainingInstitute.setText("");


                                    if (rdbNo_certification.isChecked()) {
                                        rdbNo_certification.setChecked(false);
                                    } else if (rdbYes_certification.isChecked()) {
                                        rdbYes_certification.setChecked(false);
                                    }

                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;
                                    ll_attachementView.setVisibility(View.GONE);
                                    ll_certification.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (Message.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    radioButton_Certification.setChecked(false);

                                    tv_empCertificationName.setText("");
                                    tv_empDuration.setText("");
                                    tv_empNameOfTrainingInstitute.setText("");


                                    if (rdbNo_certification.isChecked()) {
                                        rdbNo_certification.setChecked(false);
                                    } else if (rdbYes_certification.isChecked()) {
                                        rdbYes_certification.setChecked(false);
                                    }

                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;
                                    ll_attachementView.setVisibility(View.GONE);
                                    ll_certification.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });

                        } else {
                            // A refusal shows the server's message.
                            showUploadError(Message);
                        }
                    } else {
                        showUploadError();
                    }

                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // This failure path dismisses the progress dialog before showing the toast.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors the certification entry point: a connection check, then a progress dialog, then the
     * education upload on a new thread when the path is not null. When the path is null,
     * submitEducationalRequest runs on this thread; it opens its own second dialog, and the dialog
     * field keeps only that one.
     */
    private void onSubmitButtonClickEducation(final String selectedFilePath, final ArrayList<String> arrList_selectedFilePath, final String mSelectedEducationOrCertification,
                                              final String mEducation, final String mEducationType, final Boolean isAuthorised, final String mEmpInstitute,
                                              final String mEmpDuration, final String fileName, final String mEmpComment, final String mEmpUniversity) {
        if (Internet.isConnectingToInternet(getActivity())) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));
            dialog.show();

            if (selectedFilePath != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        methodUploadEducationFile(selectedFilePath, arrList_selectedFilePath, fileName, mSelectedEducationOrCertification, mEducation, mEducationType, isAuthorised, mEmpInstitute, mEmpDuration,
                                mEmpComment, mEmpUniversity);
                    }
                }).start();
            } else {
                submitEducationalRequest(mSelectedEducationOrCertification, mEducation, mEducationType,
                        isAuthorised, mEmpInstitute, mEmpDuration, fileName, mEmpComment, mEmpUniversity);
            }


        } else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the worker thread started by onSubmitButtonClickEducation. Like the certification
     * upload, it sends a file part per path in the list.
     */
    private void methodUploadEducationFile(String selectedFilePath, ArrayList<String> arrList_selectedFilePath, String fileName,
                                           String mSelectedEducationOrCertification, String mEducation, String mEducationType, Boolean isAuthorised, String mEmpInstitute,
                                           String mEmpDuration, String mEmpComment, String mEmpUniversity) {
        // The same naming pass as the certification upload: the last path supplies
        // attachedfilename and files, and every name is appended to allfilenames. Example: a path
        // without '/', such as "cv.pdf", splits into one part, so the whole string becomes the
        // name.
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

            String[] parts = arrList_selectedFilePath.get(i).split("/");
            attachedfilename = parts[parts.length - 1];
            files = arrList_selectedFilePath.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // As in the certification upload, this is built from the last path, which the loop has set
        // when validate() passed.
        Filepath = new File(files);

        if (attachedfilename != null) {
            // A file part per path, labelled application/pdf regardless of its extension.
            utils.addFileParts(builder, arrList_selectedFilePath);
            builder.addFormDataPart("Type", mSelectedEducationOrCertification);
            builder.addFormDataPart("education", mEducation);
            builder.addFormDataPart("institutename", mEmpInstitute);
            builder.addFormDataPart("University", mEmpUniversity);
            builder.addFormDataPart("educationtype", mEducationType);
            builder.addFormDataPart("isauthorised", String.valueOf(isAuthorised));
            builder.addFormDataPart("TrainingDuration", mEmpDuration);

            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("TrainingDuration", mEmpDuration);
            builder.addFormDataPart("comment", mEmpComment);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }

        MultipartBody requestBody = builder.build();

        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            com.telteza.commonActivities.Interface.ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);

            // The text and file parts match the certification upload; only the API method called
            // differs.
            Call<Fileuploadresponse> call = uploadAPIs.UploadEducationFile(mToken, requestBody);

            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    if (response.isSuccessful()) {

                        String status = response.body().getStatus();
                        String Message = response.body().getParams();
                        if (Message.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Education reset: the three text fields are cleared, the
                                    // spinner goes back to position 0, and whichever yes/no button
                                    // was checked is unchecked. The attachment rows and both
                                    // stored path holders are emptied, and isAuthorised returns to
                                    // null.
                                    tv_empEducation.setText("");
                                    tv_empUniversity.setText("");
                                    tv_empInstitute.setText("");
                                    spinner_educationType.setSelection(0);
                                    if (rdbYes.isChecked()) {
                                        rdbYes.setChecked(false);
                                    } else if (rdbNo.isChecked()) {
                                        rdbNo.setChecked(false);
                                    }

                                    ll_attachedItem.removeAllViews();
                                    tv_empComment.setText("");
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;

                                    // Education stays selected with its section and the attachment
                                    // area visible, ready for the next entry.
                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (Message.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    tv_empEducation.setText("");
                                    tv_empUniversity.setText("");
                                    tv_empInstitute.setText("");
                                    spinner_educationType.setSelection(0);
                                    if (rdbYes.isChecked()) {
                                        rdbYes.setChecked(false);
                                    } else if (rdbNo.isChecked()) {
                                        rdbNo.setChecked(false);
                                    }

                                    ll_attachedItem.removeAllViews();
                                    tv_empComment.setText("");
                                    ll_attachementView.setVisibility(View.VISIBLE);
                                    ll_attachedItem.removeAllViews();
                                    EducationFragment.this.arrList_selectedFilePath.clear();
                                    EducationFragment.this.selectedFilePath = "";
                                    EducationFragment.this.isAuthorised = null;

                                    radioButton_Education.setChecked(true);
                                    ll_education.setVisibility(View.VISIBLE);
                                    ll_attachementView.setVisibility(View.VISIBLE);

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                }
                            });
                        } else {
                            // A refusal shows the server's message.
                            showUploadError(Message);
                        }
                    } else {
                        showUploadError();
                    }

                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Used when the server sends no message of its own, such as on a non-2xx reply.
     */
    private void showUploadError() {
        showUploadError(getResources().getString(R.string.oops_something_went_wrong));
    }

    /** Dismisses the progress dialog and shows the message, on the UI thread. */
    private void showUploadError(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showMessageDialog(message);
            }
        });
    }

    /**
     * Runs every check instead of stopping at the first failure, so all empty fields show their
     * error views at once. It returns early only when isAuthorised is null in a section, or when
     * the comment is empty and neither section is visible. Example: education with an empty
     * institute and no yes/no choice shows the institute error, toasts the authorisation message
     * and returns false.
     */
    private boolean validate() {
        boolean result = true;

        // An empty or "null" selection fails with a toast, but the remaining checks still run and
        // may add their own toasts.
        if (mSelectedEducationOrCertification.equals("") || mSelectedEducationOrCertification == null || mSelectedEducationOrCertification.equals("null") || mSelectedEducationOrCertification == "null") {
            result = false;
            Toast.makeText(getActivity(), R.string.please_select_certification_or_education, Toast.LENGTH_SHORT).show();
        }

        // With no attachment, none of the section fields is checked, so their error views keep
        // whatever state an earlier validation left.
        if (arrList_selectedFilePath.isEmpty()) {
            result = false;
            Toast.makeText(getActivity(), R.string.please_attach_file, Toast.LENGTH_SHORT).show();
        } else {

            // The visible section picks the set of rules. Education values are compared untrimmed,
            // so a value of only spaces passes here, while the certification checks below trim
            // first.
            if (ll_education.getVisibility() == View.VISIBLE) {
                if (tv_empEducation.getVisibility() == View.VISIBLE) {
                    if (tv_empEducation.getText().toString().equals("")) {
                        tv_error_empEducation.setVisibility(View.VISIBLE);
                        result = false;
                    } else {
                        tv_error_empEducation.setVisibility(View.GONE);
                    }
                }

                if (tv_empInstitute.getText().toString().equals("")) {
                    tv_error_empInstitute.setVisibility(View.VISIBLE);
                    tv_error_empInstitute.setText(getActivity().getResources().getString(R.string.please_enter_institute_name));
                    result = false;
                } else if (!tv_empInstitute.getText().toString().equals("")) {
                    tv_error_empInstitute.setVisibility(View.GONE);
                }

                if (tv_empUniversity.getText().toString().equals("")) {
                    tv_error_empUniversity.setVisibility(View.VISIBLE);
                    tv_error_empUniversity.setText(getActivity().getResources().getString(R.string.please_enter_university));
                    result = false;
                } else if (!tv_empUniversity.getText().toString().equals("")) {
                    tv_error_empUniversity.setVisibility(View.GONE);
                }

                if (tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.VISIBLE);
                    result = false;
                } else if (!tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.GONE);
                }

                // A missing education type only shows a toast; the spinner has no error view of
                // its own.
                if (mEducationType.equals("") || mEducationType == null || mEducationType.equals("null") || mEducationType == "null") {
                    result = false;
                    Toast.makeText(getActivity(), R.string.please_select_education_type, Toast.LENGTH_SHORT).show();
                }
                if (isAuthorised == null) {
                    result = false;
                    Toast.makeText(getActivity(), R.string.please_confirm_institure_authorisation, Toast.LENGTH_SHORT).show();
                    return result;
                }
            } else if (ll_certification.getVisibility() == View.VISIBLE) {
                if (tv_empCertificationName.getText().toString().trim().equals("")) {
                    tv_error_empCertificationName.setVisibility(View.VISIBLE);
                    result = false;
                } else {
                    tv_error_empCertificationName.setVisibility(View.GONE);
                }
                if (tv_empNameOfTrainingInstitute.getText().toString().trim().equals("")) {
                    tv_error_empNameOfTrainingInstitute.setVisibility(View.VISIBLE);
                    tv_error_empNameOfTrainingInstitute.setText(getActivity().getResources().getString(R.string.please_enter_institute_name));
                    result = false;
                } else {
                    tv_error_empNameOfTrainingInstitute.setVisibility(View.GONE);
                }
                if (tv_empDuration.getText().toString().trim().equals("")) {
                    tv_error_empDuration.setVisibility(View.VISIBLE);
                    tv_error_empDuration.setText(getActivity().getResources().getString(R.string.please_enter_duration));
                    result = false;
                } else {
                    tv_error_empDuration.setVisibility(View.GONE);
                }
                if (tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.VISIBLE);
                    result = false;
                } else if (!tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.GONE);
                }

                if (isAuthorised == null) {
                    result = false;
                    Toast.makeText(getActivity(), R.string.please_confirm_institure_authorisation, Toast.LENGTH_SHORT).show();
                    return result;
                }

            } else {
                // Neither section is visible: only the comment is required.
                if (tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.VISIBLE);
                    result = false;
                    return result;
                } else if (!tv_empComment.getText().toString().equals("")) {
                    tv_error_empComment.setVisibility(View.GONE);
                }
            }

        }
        return result;
    }


    /**
     * Copies the argument values into the read-only profile fields. A key missing from the bundle
     * leaves its field null, and TextView.setText(null) shows that as empty text.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empHodName.setText(mEmpHodName);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empCertification.setText(mEmpCertification);
        tv_empQualification.setText(mEmpQualification);
    }

    /**
     * Reads the profile values and the token by key. With no bundle, every field keeps its initial
     * value: mToken stays "" and the profile strings stay null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpHodName = bundle.getString("emp_hod_name");
            mEmpQualification = bundle.getString("emp_qualification");
            mEmpCertification = bundle.getString("emp_certification");
            mEmpSuperVisorName = bundle.getString("emp_supervisor_name");
            // This token is later sent as the Authorization header of the Volley request and as
            // the first argument of the Retrofit upload calls.
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Asks for any MIME type through ACTION_GET_CONTENT wrapped in a chooser. The chooser is
     * started with request code 1, and onActivityResult turns away only code 0.
     */
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Accepts only RESULT_OK with data. It resolves the Uri to a path through
        // FilePath.getPath, refuses paths with audio, video or .apk extensions, and otherwise adds
        // one attachment row that holds the path and its file name.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                return;
            }
            if(data == null) {
                //no data present
                return;
            }
            Uri selectedFileUri = data.getData();

            // Each test uses contains on the whole path, so an extension anywhere in it counts:
            // "/d/song.mp3.txt" is refused, and ".mpe" also matches ".mpeg". getPath is called
            // again for every test, and all three refusal branches show the same string resource.
            if (FilePath.getPath(getActivity(), selectedFileUri).contains(".mp3") ||
                    FilePath.getPath(getActivity(), selectedFileUri).contains(".wav")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".3gp") ||
                    FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpg") ||
                    FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpeg") ||
                    FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpe") ||
                    FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mp4") ||
                    FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".avi")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".apk")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else {

                // The row is inflated and added before the path is checked. The check further down
                // only decides the row's label, or shows the cannot-upload toast when the path is
                // empty.
                final View child = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                ll_attachedItem.addView(child);

                final TextView filName = (TextView) child.findViewById(R.id.tv_fileName);

                ImageView imgDownload = (ImageView) child.findViewById(R.id.img_download);
                // The row's image is turned into a delete icon; the listener below gives it the
                // delete action.
                imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                // The path is stored in the list before the empty check below, so even an empty
                // path gets an entry that its row's delete button can remove.
                selectedFilePath = FilePath.getPath(getActivity(), selectedFileUri);

                arrList_selectedFilePath.add(selectedFilePath);
                // Captured for each row, so each delete button removes its own path even after
                // later picks change selectedFilePath.
                final String rowPath = selectedFilePath;

                // Delete removes the row and the stored path that belongs to it.
                imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Scanning from the end removes the last equal entry. Example: the same
                        // file picked twice gives two equal entries and two rows, and one delete
                        // leaves one entry and one row.
                        for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                            // Only one entry equal to this row's path is removed.
                            if (arrList_selectedFilePath.get(i).equals(rowPath)) {
                                arrList_selectedFilePath.remove(i);
                                break;
                            }
                        }

                        ll_attachedItem.removeView(child);

                        // selectedFilePath is cleared only once no entry is left. Deleting one row
                        // of several keeps it at the latest pick, even when that pick was the row
                        // just deleted.
                        if (arrList_selectedFilePath.size() == 0) {
                            selectedFilePath = "";
                        }
                    }
                });
                // filName is set after the delete listener is attached.
                if (selectedFilePath != null && !selectedFilePath.equals("")) {
                    getFileName(selectedFilePath);
                    // find() must be called before group(); with no match the whole path becomes
                    // the label.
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
                    //Cannot upload file to server
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * The greedy prefix runs up to the last '/', and \s* drops any blanks after it. Example:
     * "/storage/docs/ cv.pdf" gives group 1 = "cv.pdf", while a path with no '/' does not match at
     * all. The pattern is compiled again on every call.
     */
    private void getFileName(String selectedFilePath) {
        pattern = Pattern.compile(".*/\\s*(.*)");
        matcher = pattern.matcher(selectedFilePath);
    }

    /**
     * Sends the education values as query parameters of a POST whose form body is empty, through
     * the shared Volley queue held by App. The progress dialog is shown before the connection
     * check and is dismissed on each outcome: a reply, unreadable JSON, an error response, or no
     * connection.
     */
    private void submitEducationalRequest(String mSelectedEducationOrCertification, String mEducation, String mEducationType, Boolean isAuthorised, String mEmpInstitute,
                                          String mEmpDuration,
                                          String fileName, String mEmpComment, String mEmpUniversity) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {
            // Each value is percent-encoded by Uri.encode, so "&", "=" or "#" in a value cannot
            // change which parameters the server receives. Example: "B Sc" becomes "B%20Sc".
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitEducationalQualification" +
                    "?Type=" + Uri.encode(mSelectedEducationOrCertification) +
                    "&education=" + Uri.encode(mEducation) +
                    "&institutename=" + Uri.encode(mEmpInstitute) +
                    "&University=" + Uri.encode(mEmpUniversity) +
                    "&educationtype=" + Uri.encode(mEducationType) +
                    "&isauthorised=" + isAuthorised +
                    "&TrainingDuration=" + Uri.encode(mEmpDuration) +
                    "&fileName=" + Uri.encode(fileName) +
                    "&comment=" + Uri.encode(mEmpComment) +
                    "&empcode=" + Uri.encode(mEmployeeCode);
            url = url.replace(" ", "%20");
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

                // The reply is read as JSON text; its Message field, not the HTTP status, decides
                // the outcome.
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when either key is missing, which lands
                        // in the catch below with the generic error text.
                        String status = obj.getString("status");
                        String Message = obj.getString("Message");
                        // An update reply keeps education checked and its sections visible for
                        // another entry. The attachment rows are removed here, but the stored
                        // paths and isAuthorised are left as they are.
                        if (Message.equals("Request update successfully")) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            radioButton_Education.setChecked(true);
                            tv_empEducation.setText("");
                            tv_empUniversity.setText("");
                            tv_empInstitute.setText("");
                            spinner_educationType.setSelection(0);
                            if (rdbYes.isChecked()) {
                                rdbYes.setChecked(false);
                            } else if (rdbNo.isChecked()) {
                                rdbNo.setChecked(false);
                            }

                            ll_attachedItem.removeAllViews();
                            tv_empComment.setText("");
                            ll_attachementView.setVisibility(View.VISIBLE);
                            ll_education.setVisibility(View.VISIBLE);
                            dialog.dismiss();

                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                        } else if (Message.equals("Request submit successfully")) {
                            // A new submission unchecks education and hides both the education and
                            // attachment sections, so a radio button must be checked again to
                            // bring a section back. As with an update, the stored paths and
                            // isAuthorised are left as they are.
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            radioButton_Education.setChecked(false);
                            tv_empEducation.setText("");
                            tv_empUniversity.setText("");
                            tv_empInstitute.setText("");
                            spinner_educationType.setSelection(0);
                            if (rdbYes.isChecked()) {
                                rdbYes.setChecked(false);
                            } else if (rdbNo.isChecked()) {
                                rdbNo.setChecked(false);
                            }

                            ll_attachedItem.removeAllViews();
                            tv_empComment.setText("");
                            ll_attachementView.setVisibility(View.GONE);
                            ll_education.setVisibility(View.GONE);
                            dialog.dismiss();

                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(Message);
                        }

                    } catch (JSONException e) {
                        // Covers a reply that is not JSON or lacks either key: the dialog closes
                        // and the generic error is shown as both a dialog and a toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new com.android.volley.Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // Timeouts and missing connections resend by calling this method again with
                    // the same values, which opens a new progress dialog. This repeats for as long
                    // as each attempt fails the same way. NoConnectionError extends NetworkError
                    // in Volley, so this test must stay ahead of the NetworkError branch. Error
                    // types not listed here only get the dismissal above.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        submitEducationalRequest(mSelectedEducationOrCertification, mEducation, mEducationType,
                                isAuthorised, mEmpInstitute, mEmpDuration, fileName, mEmpComment, mEmpUniversity);
                    } else if (error instanceof AuthFailureError) {
                        // An authorisation failure starts SplashActivity in a new task; this
                        // fragment's form is left as it was.
                        Intent intent = new Intent(getActivity(),
                                SplashActivity.class);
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
                // Returns an empty map because every value already travels in the URL.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;

                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The raw token is sent as the Authorization value; no scheme prefix is added
                    // here.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };

            // A 30-second timeout with zero Volley retries; the error listener's own call back
            // into this method is the only resend.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            // Queued on the app-wide queue held by App rather than on a queue owned by this
            // fragment.
            App.getInstance().addToRequestQueue(stringRequest);

        } else {
            // The dialog is closed at once. This path shows the no_internet_found text, while the
            // upload entry points show internet_not_available.
            dialog.dismiss();

            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every outcome message goes through this one dialog type with a fixed title and tag, and this
     * fragment is passed in as its listener.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(
                "Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The positive button only closes the dialog; no form state changes.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }

}
