/*
 * A form fragment for submitting a candidate's CV: the user types a name and extra details, picks
 * an experience level and one or more departments, and attaches files through the system chooser.
 * The department list is fetched on start with an authorized Volley GET, and the result fills the
 * function spinner's adapter. On submit, the ticked departments are collected, the form is
 * validated, and the attachments and fields go out as one multipart Retrofit upload. The employee
 * code and token read from the arguments feed both requests, and the picked-path list drives both
 * the attachment rows and the upload. A server reply matching one of two exact success texts
 * resets the form and reloads the departments.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.adapter.askHr.CustomBookSpinnerAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.helper.MultipartUtility;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.LibraryBooksPojo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the message dialog listener so that the result dialogs it shows call back here to be
 * dismissed.
 */
public class DropCvFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = "DropCvFragment";
    private AutoCompleteTextView tv_candidateName, tv_empAdditionalInformation ;
    private TextView tv_error_candidateName,tv_error_empReturnDate;
    private LinearLayout ll_attachment, ll_attachedItem ,ll_dropcv;
    private Button btn_attachFile, btn_submit;
    /**
     * Only mToken starts as ""; the other employee fields stay null until readBundle copies them
     * from the arguments, and a missing key leaves null, mToken included.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mToken = "";
    private DatePickerDialog datePickerDialog;
    private String selected_day;
    private String selectedDateNumber;
    private String mTitle;
    private ProgressDialog dialog;
    /**
     * Filled from the spinner's selected item with String.valueOf, so a null item is stored as the
     * text "null", which validate refuses.
     */
    private String mSelectedFunction = "";
    private String mSelectedExperience = "";
    private CustomBookSpinnerAdapter adapter;
    private MaterialSpinner spinner_function, spinner_experience;
    private ArrayList<LibraryBooksPojo> mSpinnerArrayList;
    private String mDepartmentName = null;
    /**
     * Comma-joined names of the ticked departments, such as "HR,IT", set by
     * getSelectedDepartments; "" means none, and validate refuses it.
     */
    private String mSelectedDepartments = "";
    private List<String> ids;
    private String idList;
    /**
     * Paths picked through the chooser, in pick order; each has a matching row in ll_attachedItem,
     * and the whole list is sent on submit.
     */
    private ArrayList<String> arrList_selectedFilePath;
    private String files;

    private String attachedfilename = "";
    private String allfilenames = "";

    /**
     * The most recently picked path; it is set to "" once deleting rows has emptied the list.
     */
    private String selectedFilePath = "";
    private String fileName = "";
    File Filepath;
    private String encodedString = "";
    String charset = "UTF-8";
    /**
     * pattern and matcher are set by getFileName and read straight after it in onActivityResult to
     * pull the displayed file name out of a path.
     */
    private Pattern pattern;
    private Matcher matcher;
    /**
     * Shared by getFunctionList and uploadFile, each of which rebuilds it before use.
     */
    private String url;


    public DropCvFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is read by readBundle in onViewCreated, under keys such as "emp_id" and
     * "userToken".
     */
    public static DropCvFragment newInstance(Bundle args) {
        DropCvFragment fragment = new DropCvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_drop_cv, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll_dropcv = (LinearLayout) view.findViewById(R.id.ll_dropcv);

        // Assumes the host is DashBoardActivity; the current title is read and written back
        // unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());

        // Set actionbar title
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        Log.e("mTitle", mTitle);

        // Must run before getFunctionList, whose URL takes mEmployeeCode and whose header takes
        // mToken.
        readBundle(getArguments());

        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        tv_candidateName = (AutoCompleteTextView) view.findViewById(R.id.tv_candidateName);
        tv_empAdditionalInformation = (AutoCompleteTextView) view.findViewById(R.id.tv_empAdditionalInformation);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        spinner_function = (MaterialSpinner) view.findViewById(R.id.spinner_function);
        spinner_experience = (MaterialSpinner) view.findViewById(R.id.spinner_experience);
        tv_error_candidateName = (TextView) view.findViewById(R.id.tv_error_candidateName);

        // Created before getFunctionList so that its response callback can clear and refill the
        // list.
        mSpinnerArrayList = new ArrayList<>();
        arrList_selectedFilePath = new ArrayList<>();

        // Asynchronous: adapter stays null until the reply has been parsed.
        getFunctionList();


        spinner_function.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stored as text; validate checks it against "" and "null".
                mSelectedFunction = String.valueOf(spinner_function.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_experience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mSelectedExperience = String.valueOf(spinner_experience.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1; onActivityResult accepts any non-zero code.
                showFileChooser(1);

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Must run before validate, which reads mSelectedDepartments.
                getSelectedDepartments();

                // The attachment check comes first, so with no file the validation messages are
                // not shown.
                if (arrList_selectedFilePath.isEmpty()){

                    Toast.makeText(getActivity(), R.string.please_attach_file, Toast.LENGTH_SHORT).show();

                }

                else {

                    // validate runs every check and can show several messages at once.
                    if (validate()) {

                        // Kept in a field so that the upload callbacks can dismiss it.
                        dialog = new ProgressDialog(getActivity());
                        dialog.setMessage(getResources().getString(R.string.loading_dot));

                        dialog.show();



                        String mCandidateName = tv_candidateName.getText().toString().trim();

                        String mCandidateAdditionalINformation = tv_empAdditionalInformation.getText().toString().trim();

                        if (selectedFilePath != null) {

                            // The department names in mSelectedDepartments are what fills the
                            // upload's "Function" field.
                            methodUploadFiles(selectedFilePath,arrList_selectedFilePath,mCandidateAdditionalINformation, mCandidateName, mSelectedDepartments
                                    , mSelectedFunction,mSelectedExperience);

                        }




                    }
                }
            }
        });

    }

    /**
     * Builds a multipart form from every path in the list plus the text fields, posts it through
     * Retrofit with mToken, and shows the result on the UI thread.
     */
    private void methodUploadFiles(String selectedFilePath, ArrayList<String> arrList_selectedFilePath,String mCandidateAdditionalINformation,
                                   String mCandidateName, String mSelectedDepartments, String mSelectedFunction, String mSelectedExperience) {


        // After the loop, attachedfilename and files hold only the last picked path. For
        // example, "/storage/emulated/0/Download/cv.pdf" gives
        // attachedfilename "cv.pdf". allfilenames is never reset, so it keeps growing across
        // calls, for example "a.pdf,b.pdf,".
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

            String filename = arrList_selectedFilePath.get(i);

            String[] filenames = filename.split("/");

            attachedfilename = filenames[filenames.length - 1];

            files =arrList_selectedFilePath.get(i);;

            allfilenames = allfilenames + attachedfilename + ",";
        }

        //okhttp
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM makes the body multipart/form-data.
        builder.setType(MultipartBody.FORM);

        Filepath = new File(files);

        if (attachedfilename != null) {
            // A file part per picked path, always labelled application/pdf, whatever the picked
            // file actually is.
            utils.addFileParts(builder, arrList_selectedFilePath);

            // fileName carries only the last attachment's name, even when several file parts are
            // sent.
            builder.addFormDataPart("Name", mCandidateName);
            builder.addFormDataPart("AdditinalInfo", mCandidateAdditionalINformation);
            builder.addFormDataPart("fileName", attachedfilename);
            builder.addFormDataPart("Function", mSelectedDepartments);
            builder.addFormDataPart("Experience", mSelectedExperience);
            builder.addFormDataPart("empcode", mEmployeeCode);

        }


        MultipartBody requestBody = builder.build();
        Retrofit retrofit = null;

        try {
            // A new Retrofit instance is built for each upload; Retrofit requires the base URL to
            // end with "/".
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory( GsonConverterFactory.create())
                    .build();

            ProfileApi methodName = retrofit.create(ProfileApi.class);
            // mToken is passed to the interface method along with the body; where it goes in the
            // request depends on the ProfileApi declaration.
            Call<Fileuploadresponse> uploadImage = methodName.UploadeDropCVFile(mToken,requestBody);

            uploadImage.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, retrofit2.Response<Fileuploadresponse> response) {
                    // The reply can arrive after the fragment has been detached; getActivity() is
                    // then null and no UI work is done.
                    if (getActivity() == null) {
                        return;
                    }

                    // isSuccessful is true for HTTP 2xx codes only.
                    if (response.isSuccessful()) {

                        Fileuploadresponse serverResponse = response.body();
                        response.body().getStatus();
                        // The reply text to compare comes from getParams on the Gson-parsed body.
                        final String message = response.body().getParams();


                        // Only these two exact server messages reset the form. Any other message
                        // is shown and keeps the attachments.
                        if (message.equals("Request submit successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    // Position 0 puts the experience spinner back to its first
                                    // entry.
                                    spinner_experience.setSelection(0);

                                    // A new adapter over the same list drops the visible ticks;
                                    // getFunctionList below then refills the list with every entry
                                    // unticked.
                                    adapter = new CustomBookSpinnerAdapter(getActivity(),
                                            android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                    spinner_function.setAdapter(adapter);

                                    tv_candidateName.setText("");

                                    if (!tv_empAdditionalInformation.getText().toString().trim().equals("")) {
                                        tv_empAdditionalInformation.setText("");
                                    }

                                    ll_attachedItem.removeAllViews();
                                    // With the list empty, the next submit stops at the attach
                                    // check until a file is picked again.
                                    DropCvFragment.this.arrList_selectedFilePath.clear();

                                    getFunctionList();

                                    // The result is shown twice, as a dialog and as a toast.
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });


                        } else if (message.equals("Request update successfully")) {

                            // Same reset as the submit branch; this reply also shows the
                            // "submitted" text.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    spinner_experience.setSelection(0);

                                    adapter = new CustomBookSpinnerAdapter(getActivity(),
                                            android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                    spinner_function.setAdapter(adapter);

                                    tv_candidateName.setText("");

                                    if (!tv_empAdditionalInformation.getText().toString().trim().equals("")) {
                                        tv_empAdditionalInformation.setText("");
                                    }

                                    ll_attachedItem.removeAllViews();
                                    DropCvFragment.this.arrList_selectedFilePath.clear();

                                    getFunctionList();

                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // A refusal shows the server's message.
                            showUploadError(message);
                        }

                    } else {
                        // An unsuccessful HTTP status shows an error.
                        showUploadError(getResources().getString(R.string.oops_something_went_wrong));
                    }

                }




                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }

                    // Failures dismiss the progress dialog and show the throwable's message.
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
        }
        catch (Exception e){

            // Exceptions while building Retrofit or creating the call are only printed; no message
            // is shown.
            e.printStackTrace();
        }
    }

    /** Dismisses the progress dialog and shows the message, on the UI thread. */
    private void showUploadError(final String message) {
        // Callers have already checked getActivity() against null.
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
     * Another way to upload: the fields go in the query string instead of form parts, only
     * selectedFilePath is attached, and the reply is matched by substring on a worker thread.
     */
    private void uploadFile(final String selectedFilePath, final ArrayList<String> arrList_selectedFilePath, final String mCandidateAdditionalINformation,
                            final String mCandidateName, final String mSelectedDepartments, final String mSelectedFunction, final String mSelectedExperience) {

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));

        dialog.show();

        if (selectedFilePath != null) {


            // Network I/O runs on a new thread because Android forbids it on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // As in methodUploadFiles, attachedfilename ends up holding the last path's
                    // name.
                    for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

                        String filename = arrList_selectedFilePath.get(i);

                        String[] filenames = filename.split("/");

                        attachedfilename = filenames[filenames.length - 1];

                        Log.e("ALL FILES", arrList_selectedFilePath.get(i));

                        allfilenames = allfilenames + attachedfilename + ",";
                    }


                    String response = "";

                    try {


                        // Values are concatenated without encoding; only spaces are replaced
                        // below, so a name of "John Doe" is sent as "John%20Doe".
                        url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitDropCV?Name=" + mCandidateName + "&" +
                                "AdditinalInfo=" + mCandidateAdditionalINformation + "" +
                                "&fileName=" + attachedfilename + "&Function=" + mSelectedDepartments + "&Experience=" + mSelectedExperience + "" +
                                "&empcode=" + mEmployeeCode + "";

                        url = url.replace(" ", "%20");


                        MultipartUtility multipart = new MultipartUtility(url, charset, mToken);


                        // adds a file part to be uploaded on server
                        multipart.addFilePart("file", new File(selectedFilePath));

                        response = multipart.finish();

                        // contains() accepts the phrase anywhere in the reply text.
                        if (response.contains("Request submit successfully")) {

                            // UI changes are posted to the main thread because this code runs on
                            // the worker thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.dismiss();

                                    spinner_experience.setSelection(0);

                                    adapter = new CustomBookSpinnerAdapter(getActivity(),
                                            android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                    spinner_function.setAdapter(adapter);

                                    tv_candidateName.setText("");

                                    if (!tv_empAdditionalInformation.getText().toString().trim().equals("")) {
                                        tv_empAdditionalInformation.setText("");
                                    }

                                    ll_attachedItem.removeAllViews();
                                    DropCvFragment.this.arrList_selectedFilePath.clear();

                                    getFunctionList();

                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });


                        } else if (response.contains("Request update successfully")) {

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    dialog.dismiss();

                                    spinner_experience.setSelection(0);

                                    adapter = new CustomBookSpinnerAdapter(getActivity(),
                                            android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                    spinner_function.setAdapter(adapter);

                                    tv_candidateName.setText("");

                                    if (!tv_empAdditionalInformation.getText().toString().trim().equals("")) {
                                        tv_empAdditionalInformation.setText("");
                                    }

                                    ll_attachedItem.removeAllViews();
                                    DropCvFragment.this.arrList_selectedFilePath.clear();

                                    getFunctionList();

                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    } catch (IOException e) {
                        // IO errors are only logged; no message is shown.
                        e.printStackTrace();
                        Log.e("EXCEPTIOn", String.valueOf(e));
                    }
                }
            }).start();
        }


    }


    /**
     * Collects the names of ticked departments into mSelectedDepartments. When adapter is null or
     * the list is empty, the loop body never runs and the previous value stays.
     */
    private void getSelectedDepartments() {

        // adapter is assigned only when the department list response arrives. Until
        // getFunctionList has succeeded once, no department counts as selected.
        int mCount = adapter == null ? 0 : adapter.getArrayList().size();

        // Reset on every call so that earlier ticks are not carried over.
        ids = new ArrayList<String>();

        for (int i = 0; i < mCount; i++) {
            try {
                LibraryBooksPojo libraryBooksPojo = adapter.getArrayList().get(i);

                // The department name, not the code, is what gets sent.
                mDepartmentName = libraryBooksPojo.getmBookName();

                if (libraryBooksPojo.isSelected()) {
                    ids.add(mDepartmentName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            idList = ids.toString();

            // ids.toString() gives "[HR, IT]"; stripping the brackets and ", " gives "HR,IT". With
            // nothing ticked, "[]" becomes "".
            mSelectedDepartments = idList.substring(1, idList.length() - 1).replace(", ", ",");
        }


    }


    private void showFileChooser(int requestCode) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The fragment's own startActivityForResult sends the result to this fragment's
        // onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only an OK result with a non-zero request code is handled; cancelling does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode != 0) {

                if (data == null) {
                    //no data present
                    return;
                }

                final Uri selectedFileUri = data.getData();
                // FilePath.getPath is called again for each check below; "" means the URI could
                // not be resolved to a path.
                if (FilePath.getPath(getActivity(), selectedFileUri).equals("")) {
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Get the File path from the Uri
                if (!com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).contains(".mp3") && !FilePath.getPath(getActivity(), selectedFileUri).contains(".wav")) {

                    // Video extensions are refused with the same message as audio; ".mpe" also
                    // matches any path containing ".mpeg".
                    if (!com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".3gp")
                            && !com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpg")
                            && !com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpeg")
                            && !com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mpe")
                            && !com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".mp4")
                            && !com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".avi")) {

                        // Paths containing ".apk" are refused with the same message.
                        if (!com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri).toString().contains(".apk")) {
                            // The row view and the list entry are added before the path is
                            // stored. An empty path has already been rejected above.
                            final View v = getLayoutInflater().inflate(R.layout.upload_filelayout, null);

                            ll_attachedItem.addView(v);

                            final TextView filName = (TextView) v.findViewById(R.id.tv_fileName);
                            final ImageView imgDeleit = (ImageView) v.findViewById(R.id.img_download);
                            // The row's image is turned into a delete button.
                            imgDeleit.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

                            selectedFilePath = com.telteza.commonActivities.other.FilePath.getPath(getActivity(), selectedFileUri);

                            arrList_selectedFilePath.add(selectedFilePath);
                            // Captured so that the delete button removes this row's path even
                            // after later picks change selectedFilePath.
                            final String rowPath = selectedFilePath;

                            imgDeleit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Only one stored path equal to the one added with this row
                                    // is removed. Counting down removes the latest matching entry.
                                    for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {

                                        if (arrList_selectedFilePath.get(i).equals(rowPath)) {

                                            arrList_selectedFilePath.remove(i);
                                            break;

                                        }

                                    }

                                    // The row view is removed whether or not a matching path was
                                    // found.
                                    ll_attachedItem.removeView(v);

                                    // Once the last attachment is gone, selectedFilePath is
                                    // cleared as well.
                                    if (arrList_selectedFilePath.size() == 0) {
                                        selectedFilePath = "";
                                    }

                                }
                            });

                            if ((selectedFilePath != null) && (!selectedFilePath.equals(""))) {

                                // Sets the pattern and matcher fields read on the next lines.
                                getFileName(selectedFilePath);

                                // The greedy ".*\/" runs up to the last slash, and group 1 is the
                                // rest after any spaces, so "/storage/Download/cv.pdf" shows
                                // "cv.pdf"; a path with no "/" does not match, and the full path
                                // is shown.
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
                        } else {
                            Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                }

        }

    }

    private void getFileName(String selectedFilePath) {

        // Recompiled on every call.
        pattern = Pattern.compile(".*\\/\\s*(.*)");
        matcher = pattern.matcher(selectedFilePath);

    }


    /**
     * Fetches the departments with a Volley GET that carries mToken, refills mSpinnerArrayList and
     * puts a new adapter on the function spinner.
     */
    private void getFunctionList() {

        // A null mEmployeeCode is concatenated as the text "null".
        url = "https://hr-portal.example:8051/api/AskHRAPI/GetDepartmentList?empcode=" + mEmployeeCode + "";

        url = url.replace(" ", "%20");

        Log.e("DROPCV", url);

        StringRequest sr = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }

                try {

                    // Cleared before the status check, so a reply that fails the check leaves the
                    // list empty.
                    mSpinnerArrayList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("Message");

                    // status and Message must both match exactly, including case.
                    if (status.equals("Success") && message.equals("GetDepartmentList")) {

                        JSONArray jsonArray_company = jsonObject.getJSONArray("DepartmentList");

                        // org.json's getJSONArray throws JSONException when the key is missing or
                        // not an array, so that case ends in the catch below.
                        if (jsonArray_company != null) {
                            for (int x = 0; x < jsonArray_company.length(); x++) {

                                JSONObject jsonObject_currData = jsonArray_company.getJSONObject(x);

                                LibraryBooksPojo bloodGroup = new LibraryBooksPojo();

                                // DeptCode becomes the id and Department the name; only the name
                                // is sent on submit.
                                bloodGroup.setmBookId(jsonObject_currData.getString("DeptCode"));
                                bloodGroup.setmBookName(jsonObject_currData.getString("Department"));
                                // Every department starts unticked.
                                bloodGroup.setSelected(false);

                                mSpinnerArrayList.add(bloodGroup);

                            }

                            adapter = new CustomBookSpinnerAdapter(getActivity(),
                                    android.R.layout.simple_spinner_item, mSpinnerArrayList);
                            spinner_function.setAdapter(adapter);


                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The token is sent as the Authorization value exactly as stored.
                headers.put("Authorization", mToken);
                return headers;
            }
        };

        // Thirty-second timeout, no retries, backoff multiplier 1.0.
        sr.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        // Queued on the app-wide request queue held by App.
        App.getInstance().addToRequestQueue(sr);
    }


    /**
     * A null bundle leaves the employee fields null and mToken "".
     */
    private void readBundle(Bundle bundle) {

        if (bundle != null) {

            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mToken = bundle.getString("userToken");

        }
    }


    /**
     * Every check runs with no early return, so each failing field shows its own message; the
     * result is true only when all four flags are true.
     */
    private boolean validate() {

        boolean mValid_autoProvision = false, mValid_candidateName = false,
                mValid_ExpertArea = false, mValid_ExperienceOption = false;

        if (mSelectedExperience.equals("")) {
            Toast.makeText(getActivity(), R.string.please_select_experience_of_candidate, Toast.LENGTH_SHORT).show();
            mValid_ExperienceOption = false;
        } else {
            mValid_ExperienceOption = true;
        }

        // The candidate name is required only while its field is visible.
        if (tv_candidateName.getVisibility() == View.VISIBLE) {

            // Compared without trimming, so input made only of spaces counts as entered.
            if (tv_candidateName.getText().toString().equals("")) {
                tv_error_candidateName.setVisibility(View.VISIBLE);
                tv_error_candidateName.setText(getActivity().getResources().getString(R.string.please_enter_candidate_name));
                mValid_candidateName = false;
            } else {
                tv_error_candidateName.setVisibility(View.GONE);
                mValid_candidateName = true;
            }

        } else {
            mValid_candidateName = true;
        }

        if (mSelectedDepartments.equals("")) {
            Toast.makeText(getActivity(), R.string.please_select_expertise_area, Toast.LENGTH_SHORT).show();
            mValid_ExpertArea = false;
        } else
            mValid_ExpertArea = true;


        // Also refuses "null", the text String.valueOf gives for a null spinner item.
        if (!mSelectedExperience.equals("") && (mSelectedExperience != null) &&
                !mSelectedExperience.equals("null") && mSelectedExperience != "null") {
            mValid_autoProvision = true;
        } else {
            Toast.makeText(getActivity(), R.string.please_select_experience_of_candidate, Toast.LENGTH_SHORT).show();
            mValid_autoProvision = false;
        }


        return mValid_ExpertArea == true && mValid_ExperienceOption == true && mValid_autoProvision == true
                && mValid_candidateName == true;

    }

    private void showMessageDialog(String message) {
        // Passes this fragment as the listener, so the positive button comes back to
        // onDialogPositiveClick.
        MessageDialogFragment messageDialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        messageDialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    // Dismisses the message dialog on positive click
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Closes the dialog that was clicked; the form is left as it is.
        dialog.dismiss();
    }


}
