/*
 * Shows one job position taken from the fragment arguments and lets the user refer a candidate for
 * it with a name, email, mobile number and one or more attached files. The attach button opens a
 * system file chooser. onActivityResult filters the chosen path by extension, adds a removable row
 * and records the path in arrList_selectedFilePath, which validate() and the upload both read.
 * Submit runs validate(), then methodUploadFile sends everything as one multipart request through
 * Retrofit, and a recognised success reply clears the candidate fields and attachments. The back
 * key, handled in onResume, replaces this screen with a list or home fragment chosen by the
 * "fragment_name" argument.
 */
package com.telteza.commonActivities.fragment;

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
import com.telteza.commonActivities.other.helper.MultipartUtilityIrefer;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;

import java.io.File;
import java.io.IOException;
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
 * Implements MessageDialogListener so the result dialog opened by showMessageDialog reports its
 * positive button to onDialogPositiveClick here.
 */
public class IReferFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "IReferFragment";
    private String mNameOfPosition,mGrade,mDepartment,mLocation;
    private String mJobObjective,mJonResponsibility,mQualification;
    private String mPersonalChar;

    private String mCandidateName;
    private String mCandidateEmailId;
    private String mCandidatePhoneNumber;
    /**
     * Only uploadFile creates this progress dialog, so the Retrofit callbacks dismiss it only when
     * it exists and is showing.
     */
    private ProgressDialog dialog;
    private String mEmployeeCode;
    private String mFragmentName;
    private String mNotificationCount = "";
    private String mPositionId;
    private String mToken;
    /**
     * Holds one entry per attachment row still on screen, in pick order. The same path can appear
     * twice if it is picked twice, and each row's delete icon removes one copy.
     */
    private ArrayList<String> arrList_selectedFilePath;
    private String encodedString = "";
    /**
     * Passed to MultipartUtilityIrefer by uploadFile; the Retrofit upload does not read it.
     */
    String charset = "UTF-8";
    private Button btn_submit;
    private String mEmpGalxyId ="";

    /**
     * Scratch values written by the name loops in methodUploadFile and uploadFile.
     * attachedfilename ends as the last path's file name, and allfilenames appends each name with
     * a trailing comma, keeping earlier contents between calls.
     */
    private String attachedfilename = "";
    private String allfilenames = "";

    /**
     * getFileName sets both together, and onActivityResult reads them right after, so they hold
     * the state of the latest call only.
     */
    private Matcher matcher;
    private Pattern pattern;
    SharedPreferences prefs;

    private String url;
    private String mReasonFor = "";

    private String mEmpOtherReason = "";
    private String mSelectedType = "";
    private String mUserEmpId;
    private String mUserEmpName;
    private String mUserEmpDepartment;
    private String mTitle;
    private String mUserEmpBithdate;
    private String mUserEmpMobileNumber;
    private String mUserEmpEmailId;
    private String mUserEmpImage;
    private String mUserEmpManager;
    private String mUserPassword;
    private String mUserEmpExtension;
    private String mUserIsGalaxyUserOrNot;

    /**
     * Path of the most recent pick. It is reset to "" when the last row is deleted or after a
     * successful Retrofit submit.
     */
    private String selectedFilePath = "";

    private AutoCompleteTextView tv_nameOfPosition , tv_Grade,tv_Department, tv_Location;
    private AutoCompleteTextView tv_jobObjective,tv_keyRoleAndResponsibilities,tv_Qualification,tv_personalCharacteristic;
    private AutoCompleteTextView tv_candidateName,tv_MobileNumber,tv_emailId;
    private TextView tv_error_nameOfPosition ,tv_error_Grade,tv_error_Department, tv_error_Location;
    private TextView tv_error_jonObjective,tv_error_keyRoleAndResponsibilities,tv_error_Qualification,tv_error_personalCharacteristic;
    private TextView tv_error_candidateName,tv_error_mobileNo,tv_error_emailId;
    private LinearLayout ll_allDataView, ll_attachment;

    private LinearLayout ll_attachedItem;
    private Button btn_attachFile;

    File filePath;

    /**
     * Set by the loop in methodUploadFile to the last path in the list and used to build filePath.
     */
    private String currentFilePath;

    /**
     * Creates a new instance of the fragment with the given arguments.
     *
     * @param argBundle
     *            Argument bundle with the position and user details
     * @return A new instance of IReferFragment with its arguments set
     */
    public static IReferFragment newInstance(Bundle argBundle) {
        IReferFragment fragment = new IReferFragment();
        fragment.setArguments(argBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_irefer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the action bar's current title and sets it back unchanged, keeping a copy in
        // mTitle. The casts require the host activity to be a DashBoardActivity.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // prefs must exist before readBundle runs, because readBundle falls back to it for the
        // galaxy id.
        prefs = getActivity().getSharedPreferences(
                "MyPrefsFile", Context.MODE_PRIVATE);
        readBundle(getArguments());

        btn_submit = (Button)view.findViewById(R.id.btn_submit);

        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachedItem = (LinearLayout)view.findViewById(R.id.ll_attachedItem);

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

        tv_nameOfPosition = (AutoCompleteTextView)view.findViewById(R.id.tv_nameOfPosition);
        tv_Grade = (AutoCompleteTextView) view.findViewById(R.id.tv_Grade);
        tv_Department = (AutoCompleteTextView) view.findViewById(R.id.tv_Department);
        tv_Location = (AutoCompleteTextView)view.findViewById(R.id.tv_Location);
        tv_jobObjective = (AutoCompleteTextView)view.findViewById(R.id.tv_jobObjective);
        tv_keyRoleAndResponsibilities = (AutoCompleteTextView)view.findViewById(R.id.tv_keyRoleAndResponsibilities);
        tv_Qualification = (AutoCompleteTextView)view.findViewById(R.id.tv_Qualification);
        tv_personalCharacteristic = (AutoCompleteTextView)view.findViewById(R.id.tv_personalCharacteristic);
        tv_candidateName = (AutoCompleteTextView)view.findViewById(R.id.tv_candidateName);
        tv_MobileNumber = (AutoCompleteTextView)view.findViewById(R.id.tv_MobileNumber);
        tv_emailId = (AutoCompleteTextView)view.findViewById(R.id.tv_emailId);
        ll_allDataView = (LinearLayout)view.findViewById(R.id.ll_allDataView);
        ll_attachment = (LinearLayout)view.findViewById(R.id.ll_attachment);

        // The list is created before any listener is set, so it is ready when onActivityResult or
        // validate() reads it.
        arrList_selectedFilePath = new ArrayList<>();
        // Copies the position details that readBundle stored into their fields. The candidate
        // fields start empty.
        setData();

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The argument is not passed on; showFileChooser starts the chooser with request
                // code 1.
                showFileChooser(1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

              // validate() shows every missing-field error at once and refuses an empty attachment
              // list, so the upload runs only with at least one path.
              if (validate()){
                  // Values are trimmed here, after validation has checked the untrimmed text.
                  mCandidateName = tv_candidateName.getText().toString().trim();
                  mCandidateEmailId = tv_emailId.getText().toString().trim();
                  mCandidatePhoneNumber = tv_MobileNumber.getText().toString().trim();

                  if(selectedFilePath!=null) {

                      methodUploadFile(selectedFilePath,arrList_selectedFilePath,mCandidateName,mCandidatePhoneNumber,mCandidateEmailId,mPositionId);

                  }
              }

            }
        });

    }

    /**
     * Sends one multipart request with the candidate fields, the position id, the employee code as
     * GalaxyID and a file part per path of arrList_selectedFilePath. The reply is handled on the
     * Retrofit callback, and UI changes are posted to the UI thread.
     */
    private void methodUploadFile(String file, ArrayList<String> arrList_selectedFilePath, String mCandidateName, String mCandidatePhoneNumber, String mCandidateEmailId, String mPositionId) {

        // Keeps the text after each path's last "/" as its file name. For ["/sdcard/a.pdf",
        // "/sdcard/docs/b.doc"] the loop ends with attachedfilename "b.doc" and currentFilePath
        // "/sdcard/docs/b.doc", and allfilenames gains "a.pdf,b.doc,".
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

            String[] path = arrList_selectedFilePath.get(i).split("/");
            attachedfilename = path[path.length - 1];
            currentFilePath = arrList_selectedFilePath.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        // FORM gives a multipart/form-data body, so each text part becomes a named form field
        // beside the files.
        bodyBuilder.setType(MultipartBody.FORM);
        // currentFilePath and attachedfilename keep whatever the final loop pass set. validate()
        // refuses an empty list, so currentFilePath is set by the time this runs.
        filePath = new File(currentFilePath);

        if(attachedfilename!=null){
            // A file part per picked path, always declared application/pdf, whatever the file's
            // extension.
            com.telteza.commonActivities.other.utils.addFileParts(bodyBuilder, arrList_selectedFilePath);
            // Text fields follow the file parts. fileName carries only the last path's name even
            // when several files are attached, and GalaxyID carries the employee code from the
            // arguments, not mEmpGalxyId.
            bodyBuilder.addFormDataPart("PositionID",mPositionId);
            bodyBuilder.addFormDataPart("CandidateName",mCandidateName);
            bodyBuilder.addFormDataPart("MobileNo",mCandidatePhoneNumber);
            bodyBuilder.addFormDataPart("Emailid",mCandidateEmailId);
            bodyBuilder.addFormDataPart("fileName",attachedfilename);
            bodyBuilder.addFormDataPart("GalaxyID",mEmployeeCode);
        }

        MultipartBody requestBody = bodyBuilder.build();

        try {
            // A new Retrofit instance is built for each submit, and Gson turns the reply body into
            // a Fileuploadresponse.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create()).build();

            ProfileApi profileApi = retrofit.create(ProfileApi.class);

            // The token from the arguments goes with the body; how it is sent is decided by the
            // ProfileApi declaration.
            Call<Fileuploadresponse> call = profileApi.UploadeIReferFile(mToken,requestBody);

            // enqueue runs the request off the calling thread and returns at once. The result
            // arrives in one of the two callbacks below.
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, final Response<Fileuploadresponse> response) {
                      // The fragment may have been detached while the request ran. With no
                      // activity there is nothing to update, so the reply is dropped.
                      if (getActivity() == null) {
                          return;
                      }
                      // Only a 2xx reply is examined. Any other status, or a params text other
                      // than the two matched below, leaves the form as it is with no message.
                      if(response.isSuccessful()){
                          response.body().getStatus();
                          final String str = response.body().getParams();

                          // Success is decided by an exact match on the params text alone, so any
                          // change in case or extra text misses both branches.
                          if(str.equals("Request submit successfully")){
                              getActivity().runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {

                                      // Clears the candidate fields, rows, path list and
                                      // selectedFilePath so the next referral starts empty. The
                                      // position fields stay filled.
                                      if (dialog != null && dialog.isShowing()) {
                                          dialog.dismiss();
                                      }
                                      tv_candidateName.setText("");
                                      tv_emailId.setText("");
                                      tv_MobileNumber.setText("");
                                      ll_attachedItem.removeAllViews();
                                      arrList_selectedFilePath.clear();
                                      IReferFragment.this.selectedFilePath = "";
                                      Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                      showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                  }
                              });

                          }else if(str.equals("Request update successfully")){
                              getActivity().runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {

                                      if (dialog != null && dialog.isShowing()) {
                                          dialog.dismiss();
                                      }
                                      tv_candidateName.setText("");
                                      tv_emailId.setText("");
                                      tv_MobileNumber.setText("");
                                      ll_attachedItem.removeAllViews();
                                      arrList_selectedFilePath.clear();
                                      IReferFragment.this.selectedFilePath = "";
                                      Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                      showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                  }
                              });

                          }

                      }

                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call,final Throwable t) {
                    // On a network or conversion failure, the throwable's localised message is
                    // shown as a toast. The form keeps its content, so the user can submit again.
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

        }catch (Exception e){
            // Catches exceptions thrown while building Retrofit or the call, before anything is
            // sent; they are only printed.
            e.printStackTrace();
        }

    }

    /**
     * Sends only the single path given as file, with the candidate fields in the URL query instead
     * of form parts. It uses MultipartUtilityIrefer on a background thread while a progress dialog
     * shows.
     */
    private void uploadFile(final String file, final ArrayList<String> arrList_selectedFilePath, final String mCandidateName, final String mCandidatePhoneNumber, final String mCandidateEmailId, final String mPositionId) {

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();
        if (file != null) {

            // The blocking HTTP work runs on its own thread, and UI changes are posted back with
            // runOnUiThread.
            Thread mainThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < arrList_selectedFilePath.size(); i++) {
                        String[] path = arrList_selectedFilePath.get(i).split("/");
                        attachedfilename = path[path.length - 1];
                         allfilenames = allfilenames + attachedfilename + ",";
                    }

                    try {
                        // Query values are joined as they are, and only spaces are escaped on the
                        // next line; for example, CandidateName "Ann Lee" becomes Ann%20Lee.
                        url ="https://hr-portal.example:8051/api/AskHRAPI/SubmitiRefer?PositionID="+mPositionId+"&CandidateName="+mCandidateName+"&MobileNo="+mCandidatePhoneNumber+"&Emailid="+mCandidateEmailId+"&fileName="+attachedfilename+"&GalaxyID="+mEmployeeCode;
                            url = url.replace(" ","%20");

                        MultipartUtilityIrefer multipart = new MultipartUtilityIrefer(url, charset,mToken);
                        multipart.addFilePart("file", new File(file));

                        final String response = multipart.finish();
                        // Uses contains rather than equals, so the success text may sit inside a
                        // longer reply. The update text is tested before the submit text.
                        if ( response.contains("Request update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    // This path clears the fields and rows but leaves
                                    // arrList_selectedFilePath and selectedFilePath as they were.
                                    tv_candidateName.setText("");
                                    tv_emailId.setText("");
                                    tv_MobileNumber.setText("");
                                    ll_attachedItem.removeAllViews();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        }else if(response.contains("Request submit successfully")){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    tv_candidateName.setText("");
                                    tv_emailId.setText("");
                                    tv_MobileNumber.setText("");
                                    ll_attachedItem.removeAllViews();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        }

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }

            });

            // Start the upload thread
            mainThread.start();
        }
    }

    /**
     * Lets any file type be picked through the system chooser. The result comes back to
     * onActivityResult with request code 1.
     */
    private void showFileChooser(int i) {

        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a completed pick is handled. A cancelled chooser gives another result code, and
        // nothing happens.
        if (resultCode == Activity.RESULT_OK){

            // Request code 0 is ignored; the chooser here uses 1.
            if (requestCode == 0)
                return;
            Uri selectedImageUri;
            if (data == null) {

                return;
            }
            selectedImageUri= data.getData();
            // Each test resolves the URI to a path through FilePath and looks for the extension
            // anywhere in it, so a folder name containing ".mp3" is refused too.
            if (FilePath.getPath(getActivity(), selectedImageUri).contains(".mp3") ||
                    FilePath.getPath(getActivity(), selectedImageUri).contains(".wav")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            } else {
                // Video paths are refused with the same message as audio. Any path with ".mpeg"
                // also contains ".mpe", so those two tests overlap.
                if (FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".3gp") ||
                        FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".mpg") ||
                        FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".mpeg") ||
                        FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".mpe") ||
                        FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".mp4") ||
                        FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".avi")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();

                } else {
                    // Package files are refused as well, again with the audio message.
                    if (FilePath.getPath(getActivity(), selectedImageUri).toString().contains(".apk"))
                    {
                        Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();

                    }
                    else{

                    // The row is inflated with no parent and added directly to ll_attachedItem.
                    // Each row holds a file name and an icon reused as a delete button.
                    final View someView = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                    ll_attachedItem.addView(someView);

                    final TextView filName = (TextView)someView.findViewById(R.id.tv_fileName);

                    final ImageView deleteIcon = (ImageView)someView.findViewById(R.id.img_download);
                    deleteIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                    // rowPath freezes this row's path for its delete listener, since
                    // selectedFilePath changes with the next pick.
                    selectedFilePath = FilePath.getPath(getActivity(), selectedImageUri);
                        arrList_selectedFilePath.add(selectedFilePath);
                        final String rowPath = selectedFilePath;

                        deleteIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Only one stored path equal to the one added with this row is
                                // removed. Counting down removes the latest matching entry.
                                for (int i =arrList_selectedFilePath.size()-1;i>=0;i--){

                                    if (arrList_selectedFilePath.get(i).equals(rowPath)){

                                        arrList_selectedFilePath.remove(i);
                                        break;
                                    }

                                }

                                ll_attachedItem.removeView(someView);

                                // When the last row is removed, selectedFilePath is cleared.
                                // Otherwise it keeps whatever path was picked last.
                                if (arrList_selectedFilePath.size()==0){

                                    selectedFilePath = "";

                                }
                            }
                        });

                    // Shows just the file name when the path has a slash, otherwise the whole
                    // path; for example, "/storage/Download/cv.pdf" is shown as "cv.pdf".
                    if (selectedFilePath!=null && !selectedFilePath.equals("")){
                        getFileName(selectedFilePath);

                        if(matcher.find())
                        {
                            if(matcher.group(1)!=null)
                            {
                                filName.setText(matcher.group(1));

                            }else
                            {
                                filName.setText(selectedFilePath);
                            }
                        }else
                        {
                            filName.setText(selectedFilePath);
                        }

                    }else {
                        // Reached when the resolved path is empty.
                        Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();

                    }

                    }
                }
            }
        }

    }

    // Group 1 captures the part of the path after the last slash
    private void getFileName(String filenames) {
        // The greedy .* makes the match stop at the last slash, and \\s* drops spaces right after
        // it. A path with no slash gives no match.
        this.pattern = Pattern.compile(".*/\\s*(.*)");
        this.matcher = this.pattern.matcher(filenames);
    }

    /**
     * Fills the read-only position fields from the values readBundle stored, so it must run after
     * readBundle and after the views are found.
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
     * Copies the position, employee, navigation and token values from the arguments. With a null
     * bundle every field keeps its default.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mPositionId = bundle.getString("positionId");
            mNameOfPosition = bundle.getString("nameOfPositon");
            mGrade = bundle.getString("grade");
            mDepartment = bundle.getString("department");
            mLocation = bundle.getString("location");
            mJobObjective = bundle.getString("jobObjective");
            mJonResponsibility = bundle.getString("jobResponsibilities");
            mQualification = bundle.getString("jobQualification");
            mPersonalChar = bundle.getString("personalChar");
            mEmployeeCode = bundle.getString("EmpCode");
            // mEmpGalxyId starts as "", so on a first read the else branch runs and the id comes
            // from the "userGalaxyId_userEmpId" preference, or "" when that is absent.
            if (!mEmpGalxyId.equals("") && mEmpGalxyId != null) {
                mEmpGalxyId = bundle.getString("emp_galax_id");
            } else {
                mEmpGalxyId = prefs.getString("userGalaxyId_userEmpId", "");

            }
            mFragmentName = bundle.getString("fragment_name");
            mNotificationCount = bundle.getString("notificationCount");
            mToken = bundle.getString("userToken");

        }
    }
    /**
     * Runs every check without stopping at the first failure, so all error labels update in one
     * pass. Returns true only when all three fields are non-empty and at least one file is
     * attached.
     */
    private boolean validate(){
        boolean isValidate = true;

        // Compares the untrimmed text, so a field holding only spaces counts as filled here.
        if (tv_emailId.getText().toString().equals("")) {
            tv_error_emailId.setVisibility(View.VISIBLE);
            tv_error_emailId.setText(getActivity().getResources().getString(R.string.please_enter_candidate_emailid));
            isValidate = false;
        } else if (!tv_emailId.getText().toString().equals("")) {
            tv_error_emailId.setVisibility(View.GONE);
        }

        if (tv_candidateName.getText().toString().equals("")) {
            tv_error_candidateName.setVisibility(View.VISIBLE);
            tv_error_candidateName.setText(getActivity().getResources().getString(R.string.please_enter_candidate_name));

            isValidate = false;
        } else if (!tv_candidateName.getText().toString().equals("")) {
            tv_error_candidateName.setVisibility(View.GONE);

        }

        if (tv_MobileNumber.getText().toString().equals("")) {
            tv_error_mobileNo.setVisibility(View.VISIBLE);
            tv_error_mobileNo.setText(getActivity().getResources().getString(R.string.please_enter_candidate_number));
            isValidate = false;
        } else if (!tv_MobileNumber.getText().toString().equals("")) {
            tv_error_mobileNo.setVisibility(View.GONE);
        }

        // There is no inline label for attachments, so a toast reports the missing file.
        if(arrList_selectedFilePath.isEmpty()){

            Toast.makeText(getActivity(),R.string.please_attach_file, Toast.LENGTH_SHORT).show();

            isValidate = false;
        }

        return isValidate;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view must be focusable and focused to receive key events, which is how the back
        // key reaches the listener below.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();

        this.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting on the key-up event only makes one back press trigger one transaction,
                // not one for the down event and another for the up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Bundle bundle = new Bundle();
                        bundle.putString("emp_id", mEmployeeCode);
                        bundle.putString("emp_notificationCount", mNotificationCount);
                        bundle.putString("userToken", mToken);

                        // The back target depends on the "fragment_name" argument. For any other
                        // name the press is still consumed and no fragment is shown. The list
                        // receives the employee code, notification count and token under the keys
                        // above; Home gets back the arguments it opened this screen with.
                        if (mFragmentName.equals("IReferList")) {
                            Fragment fragment;
                            fragment = IReferListFragment.newInstance(bundle);
                            ((DashBoardActivity) getActivity()).getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.content_frame, fragment).addToBackStack(null)
                                    .commit();
                        } else if (mFragmentName.equals("homefragment")) {
                            Fragment fragment;
                            fragment = HomeFragment.newInstance(getArguments());
                            ((DashBoardActivity) getActivity()).getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.content_frame, fragment).addToBackStack(null)
                                    .commit();
                        }

                        // Returning true consumes the back press, so the activity does not also
                        // handle it.
                        return true;
                    }
                    // Other keys, and any key-down event, are not consumed.
                    return false;
                }

                return false;
            }
        });

    }

    /**
     * The text passed in becomes the dialog message under a fixed title, and this fragment is the
     * listener that closes it.
     */
    private void showMessageDialog(String loggedInUserDisplayName) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results",loggedInUserDisplayName,
                this);
        // Shown with the activity's fragment manager under the "scan_results" tag.
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog; the form was already cleared before it
        // opened.
        dialog.dismiss();
    }
}
