/*
 * Shows the details of one position, received as fragment arguments, and lets the user attach one
 * or more files through the system chooser. It then posts the files, with the candidate's mobile
 * number and email, as a multipart request through Retrofit. readBundle runs before setData, so
 * the position fields show argument values. Each accepted pick appends its path to
 * arrList_selectedFilePath and adds a row with a delete icon to ll_attachedItem. selectedFilePath
 * holds the latest pick and is what validate tests. A recognised server reply clears the inputs
 * and attachments, and onResume turns the back key into replacing this fragment with the screen
 * named in the arguments.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements MessageDialogListener so showMessageDialog can pass this fragment as the listener,
 * and onDialogPositiveClick closes the dialog.
 */
public class IjpFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private String mSignUpMobile;

    private String mReasonFor = "";
    /**
     * The upload callbacks dismiss this only after checking that it is not null and is showing.
     */
    private ProgressDialog dialog;
    private String mEmpOtherReason = "";
    private String mEmployeeCode;
    private String mEmpGalxyId;
    private String mEmpName;
    private String mEmpMobileNumber;
    private String mEmpEmailid;
    private String mPositionId;
    private String mNameOfPosition;
    private String mGrade;
    private String mDepartment;
    private String mLocation;
    private String mJobObjective;
    private String mJonResponsibility;
    private String mQualification;
    private String mPersonalChar;
    private String mFragmentName;
    private String mNotificationCount;
    /**
     * Starts empty but is replaced in readBundle by the "userToken" argument, which is null if
     * that key is absent. It is sent as the first argument of UploadeIJPFile and passed on when
     * going back.
     */
    private String mToken = "";
    /**
     * pattern and matcher are shared state: getFileName sets them and onActivityResult reads
     * matcher right after, so that call must come first.
     */
    private Matcher matcher;
    private Pattern pattern;
    private String mEmpComment;
    private String mEmployeeName;
    private String mTitle;
    private Button btn_attachFile;
    private LinearLayout ll_attachedItem;
    /**
     * After methodUploadFile's loop this holds the last path segment of the final list entry, sent
     * as the fileName part.
     */
    private String attachedfilename = "";
    private String allfilenames = "";
    SharedPreferences prefs;
    private String files;
    private TextView tv_error_nameOfPosition, tv_error_Grade, tv_error_Department, tv_error_Location, tv_error_jonObjective, tv_error_keyRoleAndResponsibilities, tv_error_Qualification, tv_error_personalCharacteristic, tv_error_candidateName,
            tv_error_mobileNo, tv_error_emailId;

    private AutoCompleteTextView tv_nameOfPosition, tv_Grade, tv_Department, tv_Location, tv_jobObjective, tv_keyRoleAndResponsibilities, tv_Qualification, tv_personalCharacteristic,
            tv_candidateName, tv_MobileNumber, tv_emailId;
    private Button btn_submit;
    private LinearLayout ll_candidatedetails,ll_attachment, ll_allDataView;
    private String selectedDateNumber;
    private static final String TAG = "IjpFragment";
    /**
     * An empty string means nothing is attached, and validate rejects it. It is set to each newly
     * picked path and reset to "" when the list empties or after a recognised reply.
     */
    private String selectedFilePath = "";
    private String fileName = "";
    String charset = "UTF-8";
    /**
     * Holds every accepted path in pick order. The same file picked twice gives two entries, and
     * each delete click removes one of them.
     */
    private ArrayList<String> arrList_selectedFilePath;
    private String url;

    private String encodedString = "";


    /**
     * The bundle should carry the keys read in readBundle, since the fragment takes all its
     * position and user data from there.
     */
    public static IjpFragment newInstance(Bundle args) {
        IjpFragment fragment = new IjpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Every view looked up in onViewCreated must exist in this layout, or findViewById returns
        // null and the later calls fail.
        View view = inflater.inflate(R.layout.fragment_irefer, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the current action bar title and sets it back. The cast requires the host activity
        // to be a DashBoardActivity, or it throws ClassCastException.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before setData further down, so the text fields receive argument values. With
        // null arguments every field stays null, and TextView shows null text as empty.
        readBundle(getArguments());
        // Missing preference keys fall back to "". mEmployeeName is later sent as CandidateName.
        prefs = getActivity().getSharedPreferences("MyPrefsFile", getActivity().MODE_PRIVATE);
        mSignUpMobile = prefs.getString("signup_mobile", "");
        mEmployeeName = prefs.getString("userEmpName", "");
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        tv_error_nameOfPosition = (TextView) view.findViewById(R.id.tv_error_nameOfPosition);
        tv_error_Grade = (TextView) view.findViewById(R.id.tv_error_Grade);
        tv_error_Department = (TextView) view.findViewById(R.id.tv_error_Department);
        tv_error_Location = (TextView) view.findViewById(R.id.tv_error_Location);
        tv_error_jonObjective = (TextView) view.findViewById(R.id.tv_error_jonObjective);
        tv_error_keyRoleAndResponsibilities = (TextView) view.findViewById(R.id.tv_error_keyRoleAndResponsibilities);
        tv_error_Qualification = (TextView) view.findViewById(R.id.tv_error_Qualification);
        tv_error_personalCharacteristic = (TextView) view.findViewById(R.id.tv_error_personalCharacteristic);
        tv_error_candidateName = (TextView) view.findViewById(R.id.tv_error_candidateName);
        tv_error_mobileNo = (TextView) view.findViewById(R.id.tv_error_mobileNo);
        tv_error_emailId = (TextView) view.findViewById(R.id.tv_error_emailId);

        tv_nameOfPosition = (AutoCompleteTextView) view.findViewById(R.id.tv_nameOfPosition);
        tv_Grade = (AutoCompleteTextView) view.findViewById(R.id.tv_Grade);
        tv_Department = (AutoCompleteTextView) view.findViewById(R.id.tv_Department);
        tv_Location = (AutoCompleteTextView) view.findViewById(R.id.tv_Location);
        tv_jobObjective = (AutoCompleteTextView) view.findViewById(R.id.tv_jobObjective);
        tv_keyRoleAndResponsibilities = (AutoCompleteTextView) view.findViewById(R.id.tv_keyRoleAndResponsibilities);
        tv_Qualification = (AutoCompleteTextView) view.findViewById(R.id.tv_Qualification);
        tv_personalCharacteristic = (AutoCompleteTextView) view.findViewById(R.id.tv_personalCharacteristic);
        tv_candidateName = (AutoCompleteTextView) view.findViewById(R.id.tv_candidateName);
        tv_MobileNumber = (AutoCompleteTextView) view.findViewById(R.id.tv_MobileNumber);
        tv_emailId = (AutoCompleteTextView) view.findViewById(R.id.tv_emailId);
        ll_allDataView = (LinearLayout) view.findViewById(R.id.ll_allDataView);
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
        ll_candidatedetails = (LinearLayout) view.findViewById(R.id.ll_candidatedetails);
        ll_candidatedetails.setVisibility(View.GONE);
        arrList_selectedFilePath = new ArrayList<>();
        // Fills the position fields from the values readBundle stored.
        setData();


        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser(REQUEST_EXIDE_PICK_FILE);

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate runs every check even after one fails, so all error labels refresh on
                // each tap.
                if (validate()) {
                    if (selectedFilePath != null) {
                        String mobilenumer = tv_MobileNumber.getText().toString().trim();
                        String emailid = tv_emailId.getText().toString().trim();
                        // The whole path list is uploaded, not only selectedFilePath. The mobile
                        // number and email are trimmed before sending.
                        methodUploadFile(selectedFilePath, arrList_selectedFilePath, mEmpGalxyId, mobilenumer, emailid, mEmployeeName, mPositionId);
                    }
                }
            }
        });
    }

    /**
     * Sends one multipart request with a Files part per entry of the list. The loop leaves
     * attachedfilename and files holding the last path; allfilenames is never reset, so it keeps
     * growing across submits.
     */
    private void methodUploadFile(String filePath, ArrayList<String> arrayList_selectedFile, String EmpCode, String mobilenumber, String emailid, String empName, String positonId) {
        // Example: for ["/storage/a/cv.pdf", "/storage/b/id.png"], attachedfilename ends as
        // "id.png", files ends as "/storage/b/id.png", and allfilenames gains "cv.pdf,id.png,".
        // The list is non-empty whenever validate passes, because selectedFilePath is cleared
        // whenever the list empties.
        for (int i = 0; i < arrayList_selectedFile.size(); i++) {
            // The last element after splitting on "/" is the bare file name. A path with no slash
            // is kept whole.
            String f[] = arrayList_selectedFile.get(i).split("/");
            attachedfilename = f[f.length - 1];
            files = arrayList_selectedFile.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }
        MultipartBody.Builder mBuilder = new MultipartBody.Builder();
        // FORM gives the body the multipart/form-data content type.
        mBuilder.setType(MultipartBody.FORM);
        Filepath = new java.io.File(files);
        if (attachedfilename != null) {
            // Each part is always labelled application/pdf, whatever the picked file's real type.
            com.telteza.commonActivities.other.utils.addFileParts(mBuilder, arrayList_selectedFile);
            // The text parts follow the file parts. GalaxyID is filled from mEmployeeCode, which
            // came from the "EmpCode" argument.
            mBuilder.addFormDataPart("PositionID", positonId);
            mBuilder.addFormDataPart("CandidateName", empName);
            mBuilder.addFormDataPart("MobileNo", mobilenumber);
            mBuilder.addFormDataPart("Emailid", emailid);
            mBuilder.addFormDataPart("fileName", attachedfilename);
            mBuilder.addFormDataPart("GalaxyID", mEmployeeCode);
        }
        MultipartBody postBodyImage = mBuilder.build();
        try {
            // A new Retrofit instance is built on each submit. Gson turns the JSON reply into a
            // Fileuploadresponse.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/").addConverterFactory(GsonConverterFactory.create()).build();

            // The token goes in the first argument, ahead of the multipart body.
            retrofit2.Call<Fileuploadresponse> call = retrofit.create(ProfileApi.class).UploadeIJPFile(mToken, postBodyImage);
            // enqueue runs the request off the main thread. On Android, Retrofit delivers both
            // callbacks on the main thread.
            call.enqueue(new retrofit2.Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(retrofit2.Call<Fileuploadresponse> call, retrofit2.Response<Fileuploadresponse> response) {
                    // The fragment may have been detached before the reply arrives, and then
                    // getActivity is null. Returning here avoids touching views or resources.
                    if (getActivity() == null) {
                        return;
                    }
                    // A non-2xx response ends here with no message or toast.
                    if (response.isSuccessful()) {
                        Fileuploadresponse upImg = response.body();
                        String status = response.body().getStatus();
                        String message = response.body().getParams();
                        // The reply text is compared exactly, so any other wording, even a change
                        // of case, shows nothing. Both accepted texts lead to the same clearing
                        // and the same success string.
                        if (message.equals("Request submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Only the candidate inputs are cleared. The position fields
                                    // keep their argument values for another submit.
                                    tv_emailId.setText("");
                                    tv_MobileNumber.setText("");
                                    ll_attachedItem.removeAllViews();
                                    // The list and selectedFilePath are cleared together, so the
                                    // next submit fails validation until a new file is picked.
                                    arrList_selectedFilePath.clear();
                                    selectedFilePath = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (message.equals("Request update successfully")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    // Same reset as the submit branch above: the inputs, rows,
                                    // list and latest path are all cleared.
                                    tv_emailId.setText("");
                                    tv_MobileNumber.setText("");
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    selectedFilePath = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<Fileuploadresponse> call, Throwable t) {
                    // Called for network or conversion errors. It shows the throwable's localized
                    // message as a toast.
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFileChooser(int requestExidePickFile) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }

    /**
     * Equals the request code 1 passed to startActivityForResult.
     */
    private static final int REQUEST_EXIDE_PICK_FILE = 1;
    File Filepath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-zero request code with RESULT_OK is handled as a file pick.
        if (resultCode == Activity.RESULT_OK && requestCode != 0) {

            if (data == null) {
                return;
            }
            Uri uri = data.getData();

            // These are substring tests on the resolved path, not suffix tests.
            // "/docs/report.mpeg.pdf" contains ".mpe" and is refused, and so is any path with a
            // folder named like "clips.mp4". All three refusal branches show the same string
            // resource.
            if (FilePath.getPath(getActivity(), uri).contains(".mp3") || FilePath.getPath(getActivity(), uri).contains(".wav")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), uri).toString().contains(".3gp") || FilePath.getPath(getActivity(), uri).toString().contains(".mpg")
                    || FilePath.getPath(getActivity(), uri).toString().contains(".mpeg") || FilePath.getPath(getActivity(), uri).toString().contains(".mpe")
                    || FilePath.getPath(getActivity(), uri).toString().contains(".mp4") || FilePath.getPath(getActivity(), uri).toString().contains(".avi")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else if (FilePath.getPath(getActivity(), uri).toString().contains(".apk")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else {


                // Each accepted pick adds exactly one row. mView is captured by the delete
                // listener, so a tap removes that row.
                View mView = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                ll_attachedItem.addView(mView);
                final TextView filName = (TextView) mView.findViewById(R.id.tv_fileName);
                final ImageView download = (ImageView) mView.findViewById(R.id.img_download);
                // Swaps the row's icon for a delete icon; tapping it detaches the file.
                download.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                selectedFilePath = FilePath.getPath(getActivity(), uri);
                arrList_selectedFilePath.add(selectedFilePath);
                // A final copy is captured so each row's listener removes its own path, even after
                // later picks change selectedFilePath.
                final String addedPath = selectedFilePath;
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks backwards so removing an entry does not shift the indexes still to
                        // be visited. Only one entry equal to this row's own path is removed.
                        for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                            if (arrList_selectedFilePath.get(i).equals(addedPath)) {
                                arrList_selectedFilePath.remove(i);
                                break;
                            }
                        }
                        ll_attachedItem.removeView(mView);
                        // Emptying the list resets selectedFilePath so validate blocks the submit.
                        // If other rows remain, selectedFilePath keeps the latest pick even when
                        // that row was the one deleted, since validate only tests for "".
                        if (arrList_selectedFilePath.size() == 0) {
                            selectedFilePath = "";
                        }
                    }
                });

                // This branch only picks the row's label. The row and the list entry were already
                // added above, even for an empty path.
                if (selectedFilePath != null && !selectedFilePath.equals("")) {

                    String pathextension = selectedFilePath;
                    getFileName(pathextension);
                    // Example: "/storage/emulated/0/Download/cv.pdf" gives group 1 "cv.pdf". A
                    // path with no slash makes find fail, and the full path is shown.
                    if (matcher.find()) {
                        if (matcher.group(1) != null) {
                            String extractedName = matcher.group(1);
                            filName.setText(extractedName);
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

    // Group 1 captures the part of the path after the last slash.
    private void getFileName(String pathextension) {
        // The greedy ".*" moves the match to the last slash, and "\s*" drops spaces after it, so
        // "/dir/ cv.pdf" gives "cv.pdf".
        pattern = Pattern.compile(".*/\\s*(.*)");
        matcher = pattern.matcher(pathextension);
    }

    /**
     * Fields left null by a missing argument show as empty text.
     */
    private void setData() {
        tv_nameOfPosition.setText(mNameOfPosition);
        tv_Grade.setText(mGrade);
        tv_Department.setText(mDepartment);
        tv_Location.setText(mLocation);
        tv_jobObjective.setText(mJobObjective);
        tv_keyRoleAndResponsibilities.setText(mJonResponsibility);
        tv_Qualification.setText(mQualification);
        tv_personalCharacteristic.setText(mPersonalChar);
    }

    /**
     * The key strings must match the caller's spelling exactly. Bundle.getString returns null for
     * a missing key, so such fields stay null.
     */
    private void readBundle(Bundle arguments) {
        if (arguments != null) {
            mPositionId = arguments.getString("positionId");
            mNameOfPosition = arguments.getString("nameOfPositon");
            mGrade = arguments.getString("grade");
            mDepartment = arguments.getString("department");
            mLocation = arguments.getString("location");
            mJobObjective = arguments.getString("jobObjective");
            mJonResponsibility = arguments.getString("jobResponsibilities");
            mQualification = arguments.getString("jobQualification");
            mPersonalChar = arguments.getString("personalChar");
            mEmployeeCode = arguments.getString("EmpCode");
            mEmpGalxyId = arguments.getString("emp_galax_id");
            mEmpName = arguments.getString("emp_name");
            mEmpMobileNumber = arguments.getString("emp_mobile_no");
            mEmpEmailid = arguments.getString("emp_comp_email_d");
            mFragmentName = arguments.getString("fragment_name");
            mNotificationCount = arguments.getString("notificationCount");
            mToken = arguments.getString("userToken");
        }
    }


    /**
     * The missing file is reported by toast, while mobile and email errors show in their inline
     * labels.
     */
    private boolean validate() {

        boolean return_flag = true;

        if (selectedFilePath.equals("")) {
            Toast.makeText(getActivity(), R.string.please_upload_cv, Toast.LENGTH_SHORT).show();
            return_flag = false;
        } else {
            // A later check can still set the flag to false. With a file attached, an empty mobile
            // number and an email filled in, the flag goes true and then false, and only the
            // mobile label is shown.
            return_flag = true;
        }
        String email = "", mobilenumber = "";
        email = tv_emailId.getText().toString().trim();
        mobilenumber = tv_MobileNumber.getText().toString().trim();

        if (mobilenumber.equals("")) {
            tv_error_mobileNo.setVisibility(View.VISIBLE);
            tv_error_mobileNo.setText(getActivity().getResources().getString(R.string.please_enter_candidate_number));
            return_flag = false;
        } else {
            tv_error_mobileNo.setVisibility(View.GONE);
        }

        if (email.equals("")) {
            tv_error_emailId.setVisibility(View.VISIBLE);
            tv_error_emailId.setText(getActivity().getResources().getString(R.string.please_enter_candidate_emailid));
            return_flag = false;
        } else {
            tv_error_emailId.setVisibility(View.GONE);
        }
        return return_flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus to receive key events. This
        // is redone on each resume, since focus may have moved.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one back press navigate once, not on both key
                // down and key up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Bundle bundle = new Bundle();
                    // The list screen gets a fresh bundle with the id, notification count and
                    // token. The home screen is instead given this fragment's own arguments.
                    bundle.putString("emp_id", mEmployeeCode);
                    bundle.putString("emp_notificationCount", mNotificationCount);
                    bundle.putString("userToken", mToken);

                    if (mFragmentName.equals("IjpList")) {
                        IjpListFragment fragment = IjpListFragment.newInstance(bundle);
                        ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();

                    } else if (mFragmentName.equals("homefragment")) {
                        HomeFragment fragment = HomeFragment.newInstance(getArguments());
                        ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
                    }
                    // The back key is consumed even when mFragmentName matches neither name, so no
                    // navigation happens then.
                    return true;
                }
                return false;
            }
        });
    }

    private void showMessageDialog(String message) {
        // The title "Scan Results" and tag "scan_results" are fixed. Only the message changes.
        DialogFragment fragment = MessageDialogFragment.newInstance("Scan Results", message, this);
        fragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog; no other state changes.
        dialog.dismiss();
    }
}
