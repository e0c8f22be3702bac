/*
 * Shows a marriage gift request form with a spouse name, a date of marriage picked from a calendar
 * dialog, and one or more files picked through the system chooser. Each picked path is stored in
 * arrList_selectedFilePath, and a row with a delete icon is added to ll_attachedItem for it.
 * Submitting runs validate and, when it passes, methodUploadFiles builds a multipart form and
 * sends it through Retrofit with the token read from the fragment arguments. A reply whose params
 * text matches one of two success messages clears the form and opens a message dialog, and this
 * fragment acts as that dialog's listener.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Listens to MessageDialogFragment so that the dialog shown after a successful submit can call
 * back into onDialogPositiveClick.
 */
public class MarriageGiftFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "MarriageGiftFragment";
    File Filepath;
    private TextView tv_date_of_marriage;
    private AutoCompleteTextView tv_nameofspouse;
    private Button btn_attachFile;
    /**
     * Built by methodUploadFiles as each file name followed by a comma, for example
     * "a.pdf,b.jpg,". It is a field, so names from later submissions are appended to the existing
     * text.
     */
    private String allfilenames = "";
    private String fileName = "";
    private String files;
    private String attachedfilename = "";
    private LinearLayout ll_allDataView, ll_attachment, ll_marriageGift, ll_attachedItem;
    private MaterialSpinner spinner_bankname, spinner_reasonForRequest;
    private TextInputLayout text_bankAccountNo, text_ifscCode;
    private TextView tv_error_nameofspouse;
    private TextView tv_error_dom;

    private String mUserPassword, mUserEmpImage, mToken;
    private String mGrade, mDepartment, mLocation, mJobObjective, mJonResponsibility, mQualification, mPersonalChar;
    private TextView tv_checkbox;
    private String mDateOfMarriage;
    private String mSpouseName;

    private String url;
    private ProgressDialog dialog;
    private Button btn_submit;
    private String mCandidatePhoneNumber;
    private String mNameOfPosition;
    private String mPositionId;
    private String mFragmentName;
    private String mReasonFor = "";
    private String mEmpGalxyId = "";
    private String mNotificationCount = "";
    private String mEmpOtherReason = "";
    private String mTitle;
    private String mSelectedType = "";
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmployeeDepartment;
    private String mEmpMobileNumber;
    private String mEmpEmailId;
    private String mEmpComment;
    private String mUserIsGalaxyUserOrNot;
    private String mUserEmpId;
    private String mUserEmpDepartment;
    private String mUserEmpBithdate;
    private String mUserEmpName;
    private String mUserEmpExtension;
    private String mUserEmpMobileNumber;
    private String mUserEmpEmailId;
    private String mUserEmpManager;
    /**
     * Holds the most recently picked path. It becomes "" after a successful submit or when
     * deleting rows empties the list.
     */
    private String selectedFilePath = "";
    private String encodedString = "";
    String charset = "UTF-8";
    private String mVpfContributionRange = "0";
    private Pattern pattern;
    private Matcher matcher;
    SharedPreferences prefs;
    /**
     * Keeps one entry per row in ll_attachedItem, in the order the files were picked. Both are
     * changed together when a file is added, when a row is deleted and when the form is reset. The
     * same path can appear twice if the same file is picked twice.
     */
    private ArrayList<String> arrList_selectedFilePath;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private String selectedDateNumber;

    /**
     * The keys in args are read later by readBundle, once the view exists, and not here.
     */
    public static MarriageGiftFragment newInstance(Bundle args) {
        MarriageGiftFragment fragment = new MarriageGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is shared with other forms, so onViewCreated makes ll_marriageGift visible to
        // show this form's fields.
        View rootView = inflater.inflate(R.layout.fragment_bankaccountdetails, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a DashBoardActivity, or this cast throws ClassCastException. The
        // current action bar title is read and then set again unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        // prefs must be assigned first, because readBundle may read a fallback employee id from
        // it.
        readBundle(getArguments());
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        ll_marriageGift = (LinearLayout) view.findViewById(R.id.ll_marriageGift);
        ll_marriageGift.setVisibility(View.VISIBLE);
        tv_nameofspouse = (AutoCompleteTextView) view.findViewById(R.id.tv_nameofspouse);
        tv_error_nameofspouse = (TextView) view.findViewById(R.id.tv_error_nameofspouse);
        tv_date_of_marriage = (TextView) view.findViewById(R.id.tv_date_of_marriage);
        tv_error_dom = (TextView) view.findViewById(R.id.tv_error_dom);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        // A new list is created each time the view is created, so paths from an earlier view are
        // not kept.
        arrList_selectedFilePath = new ArrayList<>();
        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument does not change the request code, because showFileChooser always
                // starts the chooser with request code 1.
                showFileChooser(1);
            }
        });
        tv_date_of_marriage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                // The picker opens on today's date each time. The chosen date is not remembered
                // between openings.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                tv_date_of_marriage.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only after validate has confirmed that both fields and the file
                // list are non-empty. The values are trimmed before they are sent.
                if (validate()) {
                    mSpouseName = tv_nameofspouse.getText().toString().trim();
                    mDateOfMarriage = tv_date_of_marriage.getText().toString().trim();
                    if (selectedFilePath != null) {
                        methodUploadFiles(selectedFilePath, arrList_selectedFilePath, mSpouseName, mDateOfMarriage, mEmployeeCode);
                    }
                }
            }

        });
    }

    /**
     * The list must be non-empty, because files comes from it and new File(files) would get null
     * otherwise. The submit button calls this only after validate, which rejects an empty list.
     * The progress dialog opened here is closed in both Retrofit callbacks.
     */
    private void methodUploadFiles(String selectedFilePath, ArrayList<String> arrList_selectedFilePath, String spouseName, String dateOfMarriage, String empCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();
        // After this loop, attachedfilename and files hold the last list entry.
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {
            // The name is the text after the last "/", so "/storage/docs/a.pdf" gives "a.pdf". A
            // path with no "/" is kept whole.
            String A[] = arrList_selectedFilePath.get(i).split("/");
            attachedfilename = A[A.length - 1];
            files = arrList_selectedFilePath.get(i);
            allfilenames += attachedfilename + ",";
        }
        MultipartBody requestBody;
        //Multi part type
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sends the body as multipart/form-data, so each part is sent as a named field.
        builder.setType(MultipartBody.FORM);
        Filepath = new File(files);
        if (attachedfilename != null) {
            // A part per picked path; every part is labelled application/pdf, whatever the picked
            // file's real type.
            utils.addFileParts(builder, arrList_selectedFilePath);
            builder.addFormDataPart("spousename", spouseName);
            builder.addFormDataPart("dateofmarriage", dateOfMarriage);
            // Only the last file's name is sent in this part, even when several files are
            // attached.
            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("empcode", empCode);
        }

        requestBody = builder.build();
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);
            // enqueue runs the call in the background and returns at once. The try block catches
            // exceptions thrown while setting up the call, not failures of the request itself.
            Call<Fileuploadresponse> call = uploadAPIs.UploadeMarriageGiftFile(mToken, requestBody);
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {

                    // The reply can arrive after the fragment has left its activity. Returning
                    // early avoids calling getResources and the views with no activity attached.
                    if (getActivity() == null) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Any response closes the progress dialog. Only the two exact params texts
                    // below reset the form.
                    if (response.isSuccessful()) {
                        Fileuploadresponse servicenameData = response.body();
                        // A successful HTTP reply is expected to have a body with non-null params.
                        // A null body would throw here.
                        String status = response.body().getStatus();
                        final String params = response.body().getParams();
                        // Matching is exact and case-sensitive. Any other params text leaves the
                        // form filled in and shows no message.
                        if (params.equals("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    // Text, rows, list and selectedFilePath are cleared together
                                    // so that the next submit starts with no files from this
                                    // request.
                                    tv_nameofspouse.setText("");
                                    tv_date_of_marriage.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    MarriageGiftFragment.this.selectedFilePath = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (params.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                    tv_nameofspouse.setText("");
                                    tv_date_of_marriage.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    MarriageGiftFragment.this.selectedFilePath = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(final Call<Fileuploadresponse> call, Throwable t) {
                    // On a transport failure, the progress dialog is closed and only the
                    // throwable's message is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Only the throwable's localized message is shown. The form keeps its
                            // values, so the user can submit again.
                            Toast.makeText(getActivity(), (t.getLocalizedMessage()), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showFileChooser(int callPermission) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 passes the requestCode != 0 test in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser returns a result code other than RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode != 0) {
            //if we are here means our user has picked a file
            if (data == null) {
                //no data present
                return;
            }

            Uri selectedFile = data.getData();
            // FilePath.getPath is called again for every check below. An empty result stops here
            // before any row is added.
            if (FilePath.getPath(getActivity(), selectedFile).equals("")) {
                Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                return;
            }
            //if the pick file is audio file, its stop user to upload audio file
            if (FilePath.getPath(getActivity(), selectedFile).contains(".mp3") || FilePath.getPath(getActivity(), selectedFile).contains(".wav")) {
                //you cannot pick audio file
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFile).toString().contains(".3gp") ||
                    FilePath.getPath(getActivity(), selectedFile).toString().contains(".mpg") ||
                    FilePath.getPath(getActivity(), selectedFile).toString().contains(".mpeg") ||
                    FilePath.getPath(getActivity(), selectedFile).toString().contains(".mpe") ||
                    FilePath.getPath(getActivity(), selectedFile).toString().contains(".mp4") ||
                    FilePath.getPath(getActivity(), selectedFile).toString().contains(".avi")) {
                //you cannot pick ".3gp", ".mpg", ".mpeg", ".mpe", ".mp4", ".avi" file
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), selectedFile).toString().contains(".apk")) {
                //you cannot pick apk file
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else {
                // The row is added before the path is stored. An empty path has already been
                // rejected above.
                final View item = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                ll_attachedItem.addView(item);
                final TextView filName = (TextView) item.findViewById(R.id.tv_fileName);
                final ImageView imgDownload = (ImageView) item.findViewById(R.id.img_download);
                imgDownload.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
                // The path is stored in the list before the delete listener is set up. The
                // listener captures itemPath, so each row removes its own path and not a later
                // selectedFilePath.
                selectedFilePath = FilePath.getPath(getActivity(), selectedFile);
                arrList_selectedFilePath.add(selectedFilePath);
                final String itemPath = selectedFilePath;
                imgDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loop walks backwards so removals do not shift unvisited entries. The
                        // match is an exact test on this row's path, and only one entry is removed.
                        for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                            // equals compares the whole path. If the same path was added twice,
                            // one click removes one entry, which matches the one row removed.
                            if (arrList_selectedFilePath.get(i).equals(itemPath)) {
                                arrList_selectedFilePath.remove(i);
                                break;
                            }
                        }
                        ll_attachedItem.removeView(item);
                        // selectedFilePath is reset only when the last row is gone. Deleting any
                        // other row leaves it as the latest picked path.
                        if (arrList_selectedFilePath.size() == 0) {
                            selectedFilePath = "";
                        }
                    }
                });

                // This branch chooses between a file name shown in the row and the full path shown
                // as a fallback.
                if (selectedFilePath == null || selectedFilePath.equals("")) {
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                } else {
                    getFileName(selectedFilePath);
                    // find succeeds only if the path contains "/". Otherwise the full path is
                    // shown.
                    if (matcher.find()) {
                        String fileName = matcher.group(1);
                        if (fileName != null) {
                            filName.setText(matcher.group(1));
                        } else {
                            filName.setText(selectedFilePath);
                        }
                    } else {
                        filName.setText(selectedFilePath);
                    }
                }
            }
        }
    }

    private void getFileName(String filePath) {
        //initialize the pattern, to fetch the file name from the path
        pattern = Pattern.compile(".*/\\s*(.*)");
        //initialize the matcher for the path
        matcher = pattern.matcher(filePath);
    }

    /**
     * A null args leaves every field at its default, including mToken, which is later sent with
     * the upload.
     */
    private void readBundle(Bundle args) {
        if (args != null) {
            mEmployeeCode = args.getString("emp_id");
            mPositionId = args.getString("positionId");
            mNameOfPosition = args.getString("nameOfPositon");
            mGrade = args.getString("grade");
            mDepartment = args.getString("department");
            mLocation = args.getString("location");
            mJobObjective = args.getString("jobObjective");
            mJonResponsibility = args.getString("jobResponsibilities");
            mQualification = args.getString("jobQualification");
            mPersonalChar = args.getString("personalChar");

            // mEmpGalxyId starts as "", so on the first call the id comes from prefs under
            // "userGalaxyId_userEmpId", with "" as the default. The argument "emp_galax_id" is
            // read only when the field already holds a value.
            if (mEmpGalxyId.equals("") || mEmpGalxyId == null) {
                mEmpGalxyId = prefs.getString("userGalaxyId_userEmpId", "");
            } else {
                mEmpGalxyId = args.getString("emp_galax_id");
            }
            mFragmentName = args.getString("fragment_name");
            mNotificationCount = args.getString("notificationCount");
            mToken = args.getString("userToken");
        }
    }

    /**
     * All three checks run, not just the first that fails, so every empty field shows its error at
     * once. The missing-file case is reported only as a toast.
     */
    private boolean validate() {
        boolean isValidate = true;
        // The date can only be set by the picker, so the date is either empty or in the picker's
        // "year-month-day" text.
        if (tv_date_of_marriage.getText().toString().equals("")) {
            tv_error_dom.setVisibility(View.VISIBLE);
            isValidate = false;
        } else {
            if (!tv_date_of_marriage.getText().toString().equals("")) {
                tv_error_dom.setVisibility(View.GONE);
            }
        }

        if (tv_nameofspouse.getText().toString().equals("")) {
            tv_error_nameofspouse.setVisibility(View.VISIBLE);
            isValidate = false;
        } else {
            if (!tv_nameofspouse.getText().toString().equals("")) {
                tv_error_nameofspouse.setVisibility(View.GONE);
            }
        }
        if (arrList_selectedFilePath.isEmpty()) {
            isValidate = false;
            Toast.makeText(getActivity(), R.string.please_attach_file, Toast.LENGTH_SHORT).show();
        }
        return isValidate;

    }

    @Override
    public void onResume() {
        super.onResume();
        /* Here we have to write the code of back button */
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true on a back key-up consumes the event, so the key listener does not
                // pass it on for default handling. The bundle built here is not passed anywhere.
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

    private void showMessageDialog(String message) {
        // Passing this as the listener routes the dialog's positive button to
        // onDialogPositiveClick below.
        DialogFragment dialog = MessageDialogFragment.newInstance(
                "Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog. The form was already reset before the dialog
        // was shown.
        dialog.dismiss();
    }
}
