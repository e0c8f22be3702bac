/*
 * Shows a form for requesting an employment letter, filled with the employee's details from the
 * fragment arguments, and posts the request as a multipart form through Retrofit. onViewCreated
 * binds the views, runs readBundle and then setData, and installs listeners: the two spinners
 * store the chosen texts in mRequestLetterType and mReasonForRequest and show or hide the
 * attachment area and the other-reason field. Picked files arrive in onActivityResult, which adds
 * one row to ll_attachedItem and one path to arrList_selectedFilePath for each file. The submit
 * button validates the form, then calls methodSendEmployementLetterRequest directly when there are
 * no attachments, or onSubmitButtonClick, which starts methodUploadFiles on a new thread. Both
 * senders reset the form only for two exact server texts and show any other text in a message
 * dialog.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the message dialog listener so that the result dialogs opened by showMessageDialog
 * can call back into onDialogPositiveClick.
 */
public class EmployementLetterFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = EmployementLetterFragment.class.getSimpleName();

    /**
     * Created only in onSubmitButtonClick. On the submit path with no attachments it may still be
     * null when the response arrives, which is why every dismissal first checks for null.
     */
    private ProgressDialog dialog;
    public static final int PICK_FILE_REQUEST = 1212;

    /**
     * Employee-detail fields are filled by setData from the bundle values. The comment and
     * other-reason fields are typed by the user and read on submit.
     */
    private AutoCompleteTextView tv_empId;
    private AutoCompleteTextView tv_empName;
    private AutoCompleteTextView tv_empDepartment;
    private AutoCompleteTextView tv_empGrade;
    private AutoCompleteTextView tv_empDesignation;
    private AutoCompleteTextView tv_empCompanyEmailId;
    private AutoCompleteTextView tv_empPersonalEmailId;
    private AutoCompleteTextView tv_empPresentAddress;
    private AutoCompleteTextView tv_empPermanentAddress;
    private AutoCompleteTextView tv_empComment;
    private AutoCompleteTextView tv_empOtherReason;

    /**
     * Of these error labels, only the other-reason, comment and personal email labels are shown or
     * hidden by validate and validity.
     */
    private TextView tv_error_empId;
    private TextView tv_error_empName;
    private TextView tv_error_empDepartment;
    private TextView tv_error_empGrade;
    private TextView tv_error_empDesignation;
    private TextView tv_error_empCompanyEmailId;
    private TextView tv_error_empPersonalEmailId;
    private TextView tv_error_empPresentAddress;
    private TextView tv_error_empPermanentAddress;
    private TextView tv_error_empComment;
    private TextView tv_error_empOtherReason;
    /**
     * The layout that wraps tv_empOtherReason. Both are shown or hidden together by the reason
     * spinner listener.
     */
    private TextInputLayout tv_OtherReason;
    private TextView tv_informatory;
    private TextView tv_informatoryfinal;

    private Button btn_submit;
    private Button btn_attachFile;
    private MaterialSpinner spinner_reasonForRequest;
    private MaterialSpinner spinner_requestLetterType;

    private LinearLayout ll_attachedItem;
    private LinearLayout ll_attachment;
    private LinearLayout ll_allPersonalInfo;

    /**
     * These values come from readBundle. They stay null when the bundle or its key is missing, and
     * validate and validity call equals on the two address values, so both address keys must be
     * supplied.
     */
    private String selectedDateNumber;
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeImageImage;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpCompEmailId;
    private String mEmpPermanentAddress;
    private String mEmpPresentAddress;
    private String mEmPersonalEmailId;
    private String mToken;
    /**
     * These start empty and are set only by the spinner listeners. validate treats an empty value
     * or the text "null" as no selection.
     */
    private String mRequestLetterType = "";
    private String mReasonForRequest = "";
    /**
     * Starts as an empty string and is reassigned only from a split piece in methodUploadFiles, so
     * it is never null when the senders test it.
     */
    private String attachedfilename = "";
    /**
     * Appended to on every upload and never cleared, so it keeps growing across submits.
     */
    private String allfilenames = "";
    private String files;
    /**
     * Holds the path picked most recently. It is reset to "" when the last attachment row is
     * deleted or after a successful upload, and the submit handler treats "" together with an
     * empty list as having no attachments.
     */
    private String selectedFilePath = "";
    /**
     * fileName and encodedString are never assigned in this class, so they are passed on as empty
     * strings.
     */
    private String fileName = "";
    private String encodedString = "";
    private String mOtherReason = "";
    private String mComment = "";

    /**
     * Set by getFileName and read straight after it in onActivityResult to pull out the name shown
     * in the attachment row.
     */
    private Matcher matcher;
    private Pattern pattern;
    /**
     * Holds one entry per attachment row, and the same path can appear twice. It is created in
     * onViewCreated, which must therefore run before any file is picked or the form is submitted.
     */
    private ArrayList<String> arrList_selectedFilePath;

    /**
     * The action bar title captured when the view is created; mOldTitle keeps it so that onStart
     * and onResume can put it back.
     */
    private String mTitle;

    String charset = "UTF-8";
    private String mOldTitle = "";

    /**
     * Built from the last path in the list during methodUploadFiles.
     */
    File Filepath;

    private String url;

    /**
     * The inflated view is not attached to the container, because the fragment manager adds the
     * returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_employementletter, container, false);

    }

    /**
     * The bundle must carry the keys that readBundle reads, such as "emp_id",
     * "emp_present_address" and "userToken".
     */
    public static EmployementLetterFragment newInstance(Bundle bundle) {
        EmployementLetterFragment fragment = new EmployementLetterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted in DashBoardActivity, otherwise it throws
        // ClassCastException.
        ActionBar actionBar = ((DashBoardActivity) getActivity()).getSupportActionBar();
        // String.valueOf turns a null title into the text "null", so mOldTitle is never null.
        mTitle = String.valueOf(actionBar.getTitle());

        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        mOldTitle = mTitle;

        // Must run before setData, because setData copies the fields that readBundle fills into
        // the views.
        readBundle(getArguments());
        //initiate all the artifacts
        tv_empId = (AutoCompleteTextView) view.findViewById(R.id.tv_empId);
        tv_empName = (AutoCompleteTextView) view.findViewById(R.id.tv_empName);
        tv_empDepartment = (AutoCompleteTextView) view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = (AutoCompleteTextView) view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = (AutoCompleteTextView) view.findViewById(R.id.tv_empDesignation);
        tv_empCompanyEmailId = (AutoCompleteTextView) view.findViewById(R.id.tv_empCompanyEmailId);
        tv_empPersonalEmailId = (AutoCompleteTextView) view.findViewById(R.id.tv_empPersonalEmailId);
        tv_empPresentAddress = (AutoCompleteTextView) view.findViewById(R.id.tv_empPresentAddress);
        tv_empPermanentAddress = (AutoCompleteTextView) view.findViewById(R.id.tv_empPermanentAddress);
        tv_empComment = (AutoCompleteTextView) view.findViewById(R.id.tv_empComment);
        tv_empOtherReason = (AutoCompleteTextView) view.findViewById(R.id.tv_empOtherReason);

        tv_error_empComment = (TextView) view.findViewById(R.id.tv_error_empComment);
        tv_error_empPermanentAddress = (TextView) view.findViewById(R.id.tv_error_empPermanentAddress);
        tv_error_empPresentAddress = (TextView) view.findViewById(R.id.tv_error_empPresentAddress);
        tv_error_empPersonalEmailId = (TextView) view.findViewById(R.id.tv_error_empPersonalEmailId);
        tv_error_empCompanyEmailId = (TextView) view.findViewById(R.id.tv_error_empCompanyEmailId);
        tv_error_empDesignation = (TextView) view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = (TextView) view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = (TextView) view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = (TextView) view.findViewById(R.id.tv_error_empName);
        tv_error_empId = (TextView) view.findViewById(R.id.tv_error_empId);
        tv_error_empOtherReason = (TextView) view.findViewById(R.id.tv_error_empOtherReason);
        tv_OtherReason = (TextInputLayout) view.findViewById(R.id.tv_OtherReason);
        tv_informatory = (TextView) view.findViewById(R.id.tv_informatory);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        tv_informatory = (TextView) view.findViewById(R.id.tv_informatory);
        tv_informatoryfinal = (TextView) view.findViewById(R.id.tv_informatoryfinal);
        // The link text comes from a string resource parsed as HTML. LinkMovementMethod is what
        // makes its links respond to taps.
        tv_informatoryfinal.setVisibility(View.VISIBLE);
        tv_informatoryfinal.setMovementMethod(LinkMovementMethod.getInstance());
        tv_informatoryfinal.setText(Html.fromHtml(getString(R.string.mlink)));
        ll_allPersonalInfo = (LinearLayout) view.findViewById(R.id.ll_allPersonalInfo);
        // The personal details section is hidden, but setData still fills it and validity still
        // reads the personal email field inside it.
        ll_allPersonalInfo.setVisibility(View.GONE);
        // From Lollipop on, the vector drawables are used for the info and attach icons. Older
        // versions get the separate bitmap resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable imagefirst = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(imagefirst, null, null, null);
            tv_informatoryfinal.setCompoundDrawablesWithIntrinsicBounds(imagefirst, null, null, null);
            Drawable imagefirst1 = getContext().getResources().getDrawable(R.drawable.ic_attach_file_black_24dp);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(imagefirst1, null, null, null);
        } else {
            Drawable imagefirst = getContext().getResources().getDrawable(R.drawable.info_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(imagefirst, null, null, null);
            tv_informatoryfinal.setCompoundDrawablesWithIntrinsicBounds(imagefirst, null, null, null);
            Drawable imagefirst1 = getContext().getResources().getDrawable(R.drawable.attach_24);
            btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(imagefirst1, null, null, null);
        }
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        spinner_reasonForRequest = (MaterialSpinner) view.findViewById(R.id.spinner_reasonForRequest);
        spinner_requestLetterType = (MaterialSpinner) view.findViewById(R.id.spinner_requestLetterType);
        // Created before the listeners are installed, so the delete and submit handlers always
        // find a list.
        arrList_selectedFilePath = new ArrayList<>();
        setData();

        // The attachment area is visible only when the chosen type equals the address-proof string
        // resource. Choosing any other type hides it but keeps files already picked in the list.
        spinner_requestLetterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null selection becomes the text "null" through String.valueOf, and validate
                // rejects that text as no choice.
                mRequestLetterType = String.valueOf(spinner_requestLetterType.getSelectedItem());
                if (mRequestLetterType.equals(getResources().getString(R.string.address_proof))) {

                    if (ll_attachment.getVisibility() == View.GONE) {
                        ll_attachment.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ll_attachment.getVisibility() == View.VISIBLE) {
                        ll_attachment.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_reasonForRequest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mReasonForRequest = String.valueOf(spinner_reasonForRequest.getSelectedItem());
                // Choosing the other-reason entry shows the free-text field and its wrapper. Any
                // other entry hides them, and validate only checks the field while it is visible.
                if (mReasonForRequest.equals(getResources().getString(R.string.emp_other_reason))) {
                    if (tv_empOtherReason.getVisibility() == View.GONE && tv_OtherReason.getVisibility() == View.GONE) {
                        tv_empOtherReason.setVisibility(View.VISIBLE);
                        tv_OtherReason.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tv_OtherReason.getVisibility() == View.VISIBLE && tv_empOtherReason.getVisibility() == View.VISIBLE) {
                        tv_empOtherReason.setVisibility(View.GONE);
                        tv_OtherReason.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //Set an OnClickListener to the Button
        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chooser's result comes back in onActivityResult.
                showFileChooser(1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares against the literal text "Address Proof" rather than the resource used
                // by the spinner listener. Any type other than that literal, including no type,
                // goes through validate first. Address Proof requests must have at least one
                // attachment before validation even runs.
                if (mRequestLetterType.equals("") || !mRequestLetterType.equals("Address Proof")) {

                    if (validate()) {
                        //initialize all the values
                        mComment = tv_empComment.getText().toString().trim();
                        if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                            mOtherReason = tv_empOtherReason.getText().toString().trim();
                        // if no file is selected
                        if (selectedFilePath.equals("") && arrList_selectedFilePath.size() == 0) {
                            methodSendEmployementLetterRequest(fileName, encodedString, mReasonForRequest, mRequestLetterType, mComment, mOtherReason, mEmPersonalEmailId);

                        } else if (mRequestLetterType.equals("Address Proof")) {
                            if (arrList_selectedFilePath.isEmpty()) {
                                Toast.makeText(getActivity(), R.string.please_attach_document_for_address_proof, Toast.LENGTH_SHORT).show();

                            } else {
                                onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath);
                            }
                        } else {
                            // With attachments, the request goes through onSubmitButtonClick,
                            // which also checks connectivity and runs validity.
                            onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath);
                        }
                    }
                } else {

                    // For an Address Proof letter, the attachment check comes first, so with no
                    // files only this toast appears and no field errors are shown.
                    if (arrList_selectedFilePath.isEmpty()) {
                        Toast.makeText(getActivity(), R.string.please_attach_document_for_address_proof, Toast.LENGTH_SHORT).show();

                    } else {
                        if (validate()) {
                            //initialize all the values
                            mComment = tv_empComment.getText().toString().trim();
                            // Applies the same special-character replacement that
                            // onSubmitButtonClick uses before the comment is sent.
                            mComment = utils.replaceSpecialChar(mComment);
                            if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                                mOtherReason = tv_empOtherReason.getText().toString().trim();

                            // if no file is selected
                            if (selectedFilePath.equals("") && arrList_selectedFilePath.size() == 0) {
                                methodSendEmployementLetterRequest(fileName, encodedString, mReasonForRequest, mRequestLetterType, mComment, mOtherReason, mEmPersonalEmailId);

                            } else if (mRequestLetterType.equals("Address Proof")) {
                                if (arrList_selectedFilePath.isEmpty()) {
                                    Toast.makeText(getActivity(), R.string.please_attach_document_for_address_proof, Toast.LENGTH_SHORT).show();

                                } else {
                                    onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath);
                                }
                            } else {
                                onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath);
                            }
                        }
                    }
                }
            }
        });


    }

    /**
     * Runs every check instead of stopping at the first failure, so all toasts and error labels
     * for the current state appear at once. It returns false if any check fails.
     */
    private boolean validate() {

        boolean valid = true;

        if (mReasonForRequest.equals("") || mReasonForRequest == null || mReasonForRequest.equals("null") || mReasonForRequest == "null") {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (mRequestLetterType.equals("") || mRequestLetterType == null || mRequestLetterType.equals("null") || mRequestLetterType == "null") {
            Toast.makeText(getActivity(), R.string.please_select_request_letter_type, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        // The other reason is required only while its field is visible. The text is not trimmed
        // here, so a value of only spaces passes.
        if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
            if (tv_empOtherReason.getText().toString().equals("")) {
                tv_error_empOtherReason.setVisibility(View.VISIBLE);
                valid = false;
            } else {
                tv_error_empOtherReason.setVisibility(View.GONE);
            }
        }

        // Shows or hides the comment error label to match the current text, so an error from an
        // earlier submit is cleared once the comment is filled.
        if (tv_empComment.getText().toString().equals("")) {
            tv_error_empComment.setVisibility(View.VISIBLE);
            valid = false;
        } else if (!tv_empComment.getText().toString().equals("")) {
            tv_error_empComment.setVisibility(View.GONE);
        }

        // Fails only when both addresses are empty, so either the present or the permanent address
        // alone is enough.
        if (mEmpPresentAddress.equals("") && mEmpPermanentAddress.equals("")) {
            Toast.makeText(getActivity(), "Please update your address in ARS", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Copies the bundle values into the views. It must run after readBundle and after the views
     * are bound.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empCompanyEmailId.setText(mEmpCompEmailId);
        tv_empPersonalEmailId.setText(mEmPersonalEmailId);
        tv_empPresentAddress.setText(mEmpPresentAddress);
        tv_empPermanentAddress.setText(mEmpPermanentAddress);
    }

    /**
     * A null bundle leaves every field null. Bundle.getString returns null for each absent key.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeImageImage = bundle.getString("emp_image");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpCompEmailId = bundle.getString("emp_comp_email_d");
            mEmPersonalEmailId = bundle.getString("emp_personal_email_id");
            mEmpPermanentAddress = bundle.getString("emp_permanent_address");
            mEmpPresentAddress = bundle.getString("emp_present_address");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Accepts any MIME type; audio, video and APK files are filtered out afterwards by their path
     * text. The request code sent is always 1.
     */
    private void showFileChooser(int requestCode) {
        Intent i = new Intent();
        i.setType("*/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Choose File to Upload.."), 1);
    }

    /**
     * Any non-zero request code with RESULT_OK is accepted. Each accepted pick adds exactly one
     * row and one list entry.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode != 0) {

                if (data == null) {
                    return;
                }

                final Uri uri = data.getData();
                // The checks are substring tests on the resolved path, so "/sdcard/notes.mp4.txt"
                // is rejected because it contains ".mp4". All three rejection branches show the
                // same message resource.
                if (FilePath.getPath(getActivity(), uri).contains(".mp3") || FilePath.getPath(getActivity(), uri).contains(".wav")
                ) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else if (FilePath.getPath(getActivity(), uri).toString().contains(".3gp")
                        || FilePath.getPath(getActivity(), uri).toString().contains(".mpg")
                        || FilePath.getPath(getActivity(), uri).toString().contains(".mpeg")
                        || FilePath.getPath(getActivity(), uri).toString().contains(".mpe")
                        || FilePath.getPath(getActivity(), uri).toString().contains(".mp4")
                        || FilePath.getPath(getActivity(), uri).toString().contains(".avi")
                ) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else if (FilePath.getPath(getActivity(), uri).toString().contains(".apk")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else {
                    // The row is inflated without a parent and then appended, so rows appear in
                    // the order files were picked.
                    final View child = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                    ll_attachedItem.addView(child);
                    final TextView filName = (TextView) child.findViewById(R.id.tv_fileName);
                    final ImageView deleteIcon = (ImageView) child.findViewById(R.id.img_download);
                    deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
                    // The field always holds the newest path, while the list keeps every pick.
                    selectedFilePath = FilePath.getPath(getActivity(), uri);
                    arrList_selectedFilePath.add(selectedFilePath);
                    // Captured so that the delete button removes this row's own path even after
                    // later picks overwrite selectedFilePath.
                    final String rowPath = selectedFilePath;
                    deleteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This loop runs backwards so that removing index i does not shift
                            // entries not yet visited. Only the one entry stored for this row
                            // is removed; a second pick of the same file keeps its own entry.
                            for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                                if (rowPath.equals(arrList_selectedFilePath.get(i))) {
                                    arrList_selectedFilePath.remove(i);
                                    break;
                                }
                            }

                            // The row is removed whether or not a matching list entry was found.
                            ll_attachedItem.removeView(child);
                            // selectedFilePath is cleared only when the list empties. Deleting a
                            // row while others remain leaves it holding the last pick, even if
                            // that row was the one deleted.
                            if (arrList_selectedFilePath.size() == 0) {
                                selectedFilePath = "";
                            }

                        }
                    });
                    // By the time this check runs, the row and the list entry have already been
                    // added.
                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        getFileName(selectedFilePath);
                        // The greedy pattern stops at the last slash, so
                        // "/storage/emulated/0/Download/a.pdf" shows "a.pdf". A path without any
                        // '/' does not match and is shown whole.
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

    // Captures the part of the path after the last '/'
    private void getFileName(String filePath) {
        // The \\s* after the slash drops leading spaces from the captured name, so "/dir/
        // report.pdf" gives "report.pdf".
        pattern = Pattern.compile(".*/\\s*(.*)");
        matcher = pattern.matcher(filePath);
    }

    /**
     * The parameters carry the same names as the fields and hide them inside this method. validity
     * adds a personal email check to the checks validate has already made.
     */
    private void onSubmitButtonClick(final String selectedFilePath, final ArrayList<String> arrList_selectedFilePath) {
        if (Internet.isConnectingToInternet(getActivity())) {
            if (validity()) {
                //open progress dialog
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.loading_dot));
                // The dialog is dismissed only by the response or failure callbacks of the sender
                // that is started next.
                dialog.show();
                //check if file is selected for upload
                if (selectedFilePath != null) {
                    //initialize all the values
                    mComment = tv_empComment.getText().toString().trim();
                    mComment = utils.replaceSpecialChar(mComment);
                    // The email is read back from its view, which is hidden, so the value sent is
                    // the bundle value unless the view text was changed.
                    mEmPersonalEmailId = tv_empPersonalEmailId.getText().toString().trim();
                    if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                        mOtherReason = tv_empOtherReason.getText().toString().trim();
                    //now start a thread to upload file to server
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The list object itself is handed over, so the success reset in
                            // methodUploadFiles clears the same list that the delete buttons edit.
                            methodUploadFiles(selectedFilePath, arrList_selectedFilePath, fileName, mReasonForRequest, mRequestLetterType, mComment, mOtherReason, mEmPersonalEmailId);

                        }
                    }).start();

                    //File is not selected for upload
                } else {
                    //initialize all the values
                    mComment = tv_empComment.getText().toString().trim();
                    mComment = utils.replaceSpecialChar(mComment);
                    mEmPersonalEmailId = tv_empPersonalEmailId.getText().toString().trim();
                    if (tv_empOtherReason.getVisibility() == View.VISIBLE)
                        mOtherReason = tv_empOtherReason.getText().toString().trim();
                    //without Attachment
                    methodSendEmployementLetterRequest(fileName, encodedString, mReasonForRequest, mRequestLetterType, mComment, mOtherReason, mEmPersonalEmailId);
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The fileName and encodedString parameters are not used; the "fileName" part is always sent
     * empty.
     */
    private void methodSendEmployementLetterRequest(String fileName, String encodedString, String mReasonForRequest, String mRequestLetterType, String mComment, String mOtherReason, String mEmPersonalEmailId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // attachedfilename is never null, so all seven text parts are always added.
        if (attachedfilename != null) {
            builder.addFormDataPart("PerEmail", mEmPersonalEmailId);
            builder.addFormDataPart("requestlettertype", mRequestLetterType);
            builder.addFormDataPart("reasonforrequest", mReasonForRequest);
            builder.addFormDataPart("otherreason", mOtherReason);
            builder.addFormDataPart("comment", mComment);
            builder.addFormDataPart("fileName", "");
            builder.addFormDataPart("empcode", mEmployeeCode);
        }
        MultipartBody requestBody = builder.build();

        try {

            // A new Retrofit instance with a Gson converter is built for every request.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();


            ProfileApi apis = retrofit.create(ProfileApi.class);
            // The token is the one read from the "userToken" bundle key.
            Call<Fileuploadresponse> call = apis.UploadEmployementLetterFile(mToken, requestBody);
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // Only the two exact Params texts below reset the form. Any other text
                    // dismisses the progress dialog and is shown; a non-2xx response leaves the
                    // dialog showing and the form unchanged.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        Fileuploadresponse loginResponse = response.body();
                        String status = response.body().getStatus();
                        String Params = response.body().getParams();

                        if (Params.equals("Request update successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    // Resets the spinners, the comment, the attachment rows and
                                    // the path list together, so no removed row keeps an entry in
                                    // the list.
                                    spinner_reasonForRequest.setSelection(0);
                                    spinner_requestLetterType.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    // selectedFilePath is left untouched here; on the submit
                                    // button's direct path it is already empty.
                                    arrList_selectedFilePath.clear();
                                    // Success is reported twice, once in a message dialog and once
                                    // in a toast.
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                }
                            });


                        } else if (Params.equals("Request submit successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    spinner_reasonForRequest.setSelection(0);
                                    spinner_requestLetterType.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            // A refusal shows the server's message.
                            showUploadError(Params);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // The fragment may be detached by the time the callback runs, and in that case
                    // nothing is shown.
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Shows the exception's localized message as the only feedback.
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } catch (Exception ex) {
            // Only errors raised while building the client or queuing the call reach this catch.
            // Callback code runs later, outside it.
            ex.printStackTrace();
        }
    }

    /**
     * Each path is split on '/' and only its last piece is kept, so
     * "/storage/emulated/0/Download/a.pdf" gives "a.pdf". When the loop ends, attachedfilename and
     * files hold the last entry of the list, and every entry is sent as a "Files" part.
     * allfilenames keeps growing across calls with a trailing comma, for example "a.pdf,b.jpg,".
     */
    private void methodUploadFiles(String selectedFilePath, ArrayList<String> arrListSelectedFilePath, String fileName, String mReasonForRequest, String mRequestLetterType, String mComment, String mOtherReason, String mEmPersonalEmailId) {


        // Each pass overwrites attachedfilename and files, so after the loop they hold the last
        // entry. For example, with ["/a/x.pdf", "/b/y.jpg"] they end as "y.jpg" and "/b/y.jpg".
        for (int i = 0; i < arrListSelectedFilePath.size(); i++) {

            String[] split = arrListSelectedFilePath.get(i).split("/");
            attachedfilename = split[split.length - 1];
            files = arrListSelectedFilePath.get(i);
            allfilenames += attachedfilename + ",";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // An empty list leaves files null here.
        Filepath = new File(files);
        if (attachedfilename != null) {
            // The media type is fixed to application/pdf whatever the picked file's extension. The
            // "fileName" field carries the last name.
            utils.addFileParts(builder, arrListSelectedFilePath);
            builder.addFormDataPart("PerEmail", mEmPersonalEmailId);
            builder.addFormDataPart("requestlettertype", mRequestLetterType);
            builder.addFormDataPart("reasonforrequest", mReasonForRequest);
            builder.addFormDataPart("otherreason", mOtherReason);
            builder.addFormDataPart("comment", mComment);
            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }
        MultipartBody requestBody = builder.build();
        try {

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            ProfileApi apis = retrofit.create(ProfileApi.class);
            Call<Fileuploadresponse> call = apis.UploadEmployementLetterFile(mToken, requestBody);
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        Fileuploadresponse loginResponse = response.body();
                        String status = response.body().getStatus();
                        String Params = response.body().getParams();

                        if (Params.equals("Request update successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    spinner_reasonForRequest.setSelection(0);
                                    spinner_requestLetterType.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    // This is the field, the same list object that was passed in
                                    // as arrListSelectedFilePath.
                                    arrList_selectedFilePath.clear();
                                    // The outer class is named explicitly because the method
                                    // parameter selectedFilePath hides the field. Clearing the
                                    // field lets the next submit with no attachments take the
                                    // no-file path.
                                    EmployementLetterFragment.this.selectedFilePath = "";
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                }
                            });


                        } else if (Params.equals("Request submit successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    spinner_reasonForRequest.setSelection(0);
                                    spinner_requestLetterType.setSelection(0);
                                    tv_empComment.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    EmployementLetterFragment.this.selectedFilePath = "";
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            // A refusal shows the server's message.
                            showUploadError(Params);
                        }

                    } else {
                        // A non-2xx response closes the progress dialog and shows the
                        // upload-failed message; the form keeps its values so the user can submit
                        // again.
                        dismissProgressWithMessage(R.string.cannot_upload_file_to_server);
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    if (getActivity() == null) return;

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the other sender, the failure path here also dismisses the
                            // progress dialog before showing the error.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });

        } catch (Exception ex) {
            // Errors thrown inside the callbacks are not caught here, because enqueue returns
            // before they run.
            ex.printStackTrace();
        }
    }

    /**
     * Called only from onSubmitButtonClick, after validate has already passed on the same state,
     * so in practice only the personal email check can fail here.
     */
    private boolean validity() {
        boolean valid = true;

        if (mReasonForRequest.equals("") || mReasonForRequest == null || mReasonForRequest.equals("null") || mReasonForRequest == "null") {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (mRequestLetterType.equals("") || mRequestLetterType == null || mRequestLetterType.equals("null") || mRequestLetterType == "null") {
            Toast.makeText(getActivity(), R.string.please_select_request_letter_type, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
            if (tv_empOtherReason.getText().toString().equals("")) {
                tv_error_empOtherReason.setVisibility(View.VISIBLE);
                valid = false;
            } else {
                tv_error_empOtherReason.setVisibility(View.GONE);
            }
        }

        if (tv_empComment.getText().toString().equals("")) {
            tv_error_empComment.setVisibility(View.VISIBLE);
            valid = false;
        } else if (!tv_empComment.getText().toString().equals("")) {
            tv_error_empComment.setVisibility(View.GONE);
        }
        // Unlike the comment check, the email is trimmed, so an email of only spaces fails.
        if (tv_empPersonalEmailId.getText().toString().trim().equals("")) {
            tv_error_empPersonalEmailId.setVisibility(View.VISIBLE);
            valid = false;
        } else if (!tv_empPersonalEmailId.getText().toString().trim().equals("")) {
            tv_error_empPersonalEmailId.setVisibility(View.GONE);
        }

        // As in validate, one non-empty address is enough to pass.
        if (mEmpPresentAddress.equals("") && mEmpPermanentAddress.equals("")) {
            Toast.makeText(getActivity(), "Please update your address in ARS", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }

    /**
     * Each time the fragment resumes, it puts back the title captured in onViewCreated. The title
     * is only left alone when the captured title was empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mOldTitle.equals("")) {
            ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mOldTitle);
        }
    }

    /**
     * Applies the same title restore when the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mOldTitle.equals("")) {
            ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mOldTitle);

        }
    }

    /**
     * The dialog title and tag are fixed texts whatever the message. Passing this fragment makes
     * it the dialog's listener, and the host activity's fragment manager shows it.
     */
    private void showMessageDialog(String message) {
        DialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog and has no further effect on the form.
        dialog.dismiss();
    }

    /** Dismisses the progress dialog and shows the message, on the UI thread. */
    private void showUploadError(final String message) {
        // getActivity() is not checked here; the response callbacks return early when it is null,
        // before calling this method.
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
     * Does its work on the calling thread and skips only the toast when the fragment is no longer
     * attached.
     */
    private void dismissProgressWithMessage(int messageRes) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), messageRes, Toast.LENGTH_SHORT).show();
        }
    }


}
