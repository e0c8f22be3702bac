/*
 * Lets an employee raise an HR query by picking an application from a server-loaded spinner,
 * typing the query and optionally attaching files, then posting everything as a multipart form.
 * onViewCreated reads the employee code and token from the arguments, starts the application-list
 * request and wires the attach and submit buttons. On submit, a form without attachments goes to
 * methodSubmitRaiseCallRequest; otherwise onSubmitButtonClick shows a progress dialog and calls
 * methodUploadFiles on a background thread. Picked files are kept in arrList_selectedFilePath and
 * selectedFilePath, each with one row in ll_attachedItem, and a recognised success reply resets
 * the spinner, text and rows. mToken is passed to every request the fragment makes.
 */
package com.telteza.commonActivities.fragment.askHr.raiseCallLog;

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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
import com.telteza.commonActivities.pojo.HrApplicationPojo;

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
 * Implements MessageDialogListener so that the dialogs opened by showMessageDialog report their
 * positive click back to onDialogPositiveClick.
 */
public class RaiseCallLogFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
  private static final String TAG = "RaiseCallLogFragment";

  private AutoCompleteTextView tv_empQuery;
  private MaterialSpinner spinner_askQueriesCategory;
  private TextView tv_informatory;
  private Button btn_submit, btn_attachFile;
  private String mReasonFor = "";
  private LinearLayout ll_employeeStatus3;
  private LinearLayout ll_radioGroup, ll_attachment, ll_attachedItem;
  /**
   * Starts empty and is replaced in readBundle by the "userToken" argument; a bundle without that
   * key leaves it null.
   */
  private String mToken = "";
  private String mEmpOtherReason = "";
  private String mEmpStatus = "";
  private String mTitle;
  private String mEmployeeName;
  private String mEmployeeCode;
  private String mEmployeeGrade;
  private String mEmployeeDepartment;
  private String mEmpHodName;
  private String mEmpDesignation;
  private String mEmpSuperVisorName;
  /**
   * Holds String.valueOf of the spinner's selected item. It is null until the first selection and
   * is set to "" after a successful submit; validate and validity reject null, "" and "null".
   */
  private String mCategoryType;
  private String mEmpComment;
  private TextView tv_error_empQuery;
  private String selectedDateNumber;
  /**
   * Holds the last-path-segment name produced by methodUploadFiles. It starts as "" and is only
   * ever assigned split results, so the null checks in both submit methods pass.
   */
  private String attachedfilename = "";
  /**
   * Accumulates file names, each followed by a comma. For example, two files give "a.pdf,b.png,".
   */
  private String allfilenames = "";
  /**
   * Holds the most recently picked path. It is "" before any pick and again after the last
   * attachment row is removed; the submit button uses it to choose between the direct and upload
   * paths.
   */
  private String selectedFilePath = "";
  private String fileName = "";
  private String encodedString = "";
  private String mOtherReason = "";
  private String mComment = "";
  /**
   * A single progress dialog shared by all submit paths, which is why each callback checks it for
   * null and isShowing before dismissing.
   */
  private ProgressDialog dialog;
  private String url;
  private ArrayAdapter<HrApplicationPojo> adapter;
  private ArrayList<HrApplicationPojo> mSpinnerArrayList;

  /**
   * Keeps one entry per row in ll_attachedItem, in pick order. The same path may appear more than
   * once.
   */
  private ArrayList<String> arrList_selectedFilePath;
  /**
   * pattern and matcher are set by getFileName and read immediately afterwards in
   * onActivityResult.
   */
  private Pattern pattern;
  private Matcher matcher;
  String charset = "UTF-8";
  /**
   * Filepath and files end up holding the last path in the list after methodUploadFiles runs its
   * loop.
   */
  File Filepath;
  private String files;

  /**
   * readBundle reads the arguments bundle in onViewCreated, so employee code and token must be
   * supplied here.
   */
  public static RaiseCallLogFragment newInstance(Bundle bundle) {
    RaiseCallLogFragment fragment = new RaiseCallLogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_new_query, container, false);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reads the current action-bar title from the host and sets it back. This cast requires the
    // host to be a DashBoardActivity.
    mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
    ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
    // Runs before any request is started, so mEmployeeCode and mToken are already set when
    // getHrApplicationList and the submit paths use them.
    readBundle(getArguments());
    btn_submit = (Button) view.findViewById(R.id.btn_submit);
    ll_radioGroup = (LinearLayout) view.findViewById(R.id.ll_radioGroup);
    ll_radioGroup.setVisibility(View.GONE);
    tv_error_empQuery = (TextView) view.findViewById(R.id.tv_error_empQuery);
    tv_empQuery = (AutoCompleteTextView) view.findViewById(R.id.tv_empQuery);
    spinner_askQueriesCategory = (MaterialSpinner) view.findViewById(R.id.spinner_askQueryCategory);
    spinner_askQueriesCategory.setHint(getActivity().getResources().getString(R.string.select_application));
    btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
    ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
    ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
    // Chooses the attach icon by API level: API 21 and later get ic_attach_file_black_24dp, older
    // versions get attach_24.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_attach_file_black_24dp);
      btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else {
      Drawable drawable = getContext().getResources().getDrawable(R.drawable.attach_24);
      btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
    // Both lists are created before getHrApplicationList, because its response callback clears and
    // fills mSpinnerArrayList.
    arrList_selectedFilePath = new ArrayList<String>();
    mSpinnerArrayList = new ArrayList<HrApplicationPojo>();
    // The request is asynchronous, so the spinner has no adapter and cannot be selected until the
    // response arrives.
    getHrApplicationList();
    btn_attachFile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the picker with request code 1. onActivityResult only returns early for code 0, so
        // code 1 is treated as a pick.
        showFileChooser(1);
      }
    });

    spinner_askQueriesCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // If getSelectedItem returns null, String.valueOf gives "null", and validate rejects that
        // value.
        mCategoryType = String.valueOf(spinner_askQueriesCategory.getSelectedItem());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // validate shows a toast and the inline error itself, so nothing happens here when it
        // fails.
        if (validate()) {
          // The text is cleaned by utils.replaceSpecialChar and then trimmed. The same value is
          // sent as the Query form field.
          final String mTextFromEditText = utils.replaceSpecialChar(tv_empQuery.getText().toString().trim());
          // Without any attachment the request is sent directly, otherwise the files are uploaded with it
          if (!mCategoryType.equals("") && !mTextFromEditText.equals("") && selectedFilePath.equals("") &&
              arrList_selectedFilePath.size() == 0) {

            // Taken only when no path was ever picked, or when every row was deleted. Deleting the
            // last row resets selectedFilePath to "" and empties the list.
            methodSubmitRaiseCallRequest(mCategoryType, mTextFromEditText);

          } else {

            // Used whenever any attachment remains, and also when selectedFilePath is still set.
            onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath, mCategoryType, mTextFromEditText);

          }
        }
      }
    });
  }

  /**
   * Posts ApplicationName, Query and empcode as a multipart form with no file parts. It does not
   * create the progress dialog, so the dismiss checks in its callbacks only act on one left from
   * an earlier submit. The server's params text selects one of three outcomes: two reset the form,
   * and the third shows that text.
   */
  private void methodSubmitRaiseCallRequest(String mCategoryType, String mTextFromEditText) {

    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    if (attachedfilename != null) {
      builder.addFormDataPart("ApplicationName", mCategoryType);
      builder.addFormDataPart("Query", mTextFromEditText);
      // mEmployeeCode comes from the "emp_id" argument.
      builder.addFormDataPart("empcode", mEmployeeCode);

    }
    MultipartBody postBodyImage = builder.build();
    try {
      // A new Retrofit instance is built on each call. Its Gson converter decodes the reply body
      // into Fileuploadresponse.
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl("https://hr-portal.example:8051/")
          .addConverterFactory(GsonConverterFactory.create())
          .build();

      ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);

      Call<Fileuploadresponse> responseBodyCall = uploadAPIs.UploadFile(mToken, postBodyImage);
      // enqueue returns at once. runOnUiThread keeps the UI updates in the callbacks on the main
      // thread, whichever thread delivers them.
      responseBodyCall.enqueue(new Callback<Fileuploadresponse>() {


        @Override
        public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {

          if (response.isSuccessful()) {
            Fileuploadresponse profilepojoo = response.body();
            String status = response.body().getStatus();
            String params = response.body().getParams();
            // params is compared with exact literal strings; any other wording falls through to
            // the branch that shows the server's text.
            if (params.equals("Request submit successfully")) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  // Resets the spinner to position 0 and clears mCategoryType, so validate asks
                  // for a new selection before the next submit.
                  spinner_askQueriesCategory.setSelection(0);
                  RaiseCallLogFragment.this.mCategoryType = "";
                  tv_empQuery.setText("");
                  ll_attachedItem.removeAllViews();
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                  Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                }

              });
            } else if (params.equals("Request update successfully")) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  spinner_askQueriesCategory.setSelection(0);
                  RaiseCallLogFragment.this.mCategoryType = "";
                  tv_empQuery.setText("");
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
                  showMessageDialog(params);
                }
              });
            }


          }

        }

        @Override
        public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
          // A transport failure only shows a toast with the throwable's message.
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();

            }
          });

        }

      });

    } catch (Exception e) {
      // Catches exceptions thrown while building the client or enqueuing. Network errors arrive
      // later in onFailure instead.
      e.printStackTrace();
    }

  }

  /**
   * Checks connectivity, re-validates with validity, shows the progress dialog, and then starts
   * the upload.
   */
  private void onSubmitButtonClick(String selectedFilePath, ArrayList<String> arrList_selectedFilePath, String mCategoryType, String mTextFromEditText) {
    if (Internet.isConnectingToInternet(getActivity())) {
      // validity checks the raw query text, and only while the query box is visible. validate
      // checks the text cleaned by utils.replaceSpecialChar.
      if (validity()) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();


        // This parameter shadows the field. "" is not null, so the upload thread is started for ""
        // too; the direct request is used only when the path is null.
        if (selectedFilePath != null) {

          // The multipart body, including the file parts, is built off the main thread. The reply
          // still reaches the UI through runOnUiThread.
          new Thread(new Runnable() {
            public void run() {

              methodUploadFiles(selectedFilePath, arrList_selectedFilePath, fileName, mCategoryType, mTextFromEditText);

            }
          }).start();
        } else
          methodSubmitRaiseCallRequest(mCategoryType, mTextFromEditText);

      }
    } else {
      Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Builds a form with one Files part per picked path plus the three text fields, then posts it
   * through the same UploadFile call as the direct path.
   */
  private void methodUploadFiles(String selectedFilePath, ArrayList<String> arrList_selectedFilePath, String fileName, String mCategoryType, String mTextFromEditText) {

    for (int i = 0; i < arrList_selectedFilePath.size(); i++) {

      // Takes the text after the last slash as the name. For example,
      // "/storage/emulated/0/Download/report.pdf" splits to a last element "report.pdf", and
      // allfilenames gains "report.pdf,".
      String[] filespath = arrList_selectedFilePath.get(i).split("/");
      attachedfilename = filespath[filespath.length - 1];
      files = arrList_selectedFilePath.get(i);
      allfilenames = allfilenames + attachedfilename + ",";

    }

    MultipartBody.Builder builder = new MultipartBody.Builder();
    builder.setType(MultipartBody.FORM);
    // files holds the last path in the list after the loop.
    Filepath = new File(files);
    if (attachedfilename != null) {
      // Each picked path becomes a Files part of its own (utils.addFileParts).
      utils.addFileParts(builder, arrList_selectedFilePath);
      // The text fields are added after the file parts, in the same order as the direct path.
      builder.addFormDataPart("ApplicationName", mCategoryType);
      builder.addFormDataPart("Query", mTextFromEditText);
      builder.addFormDataPart("empcode", mEmployeeCode);

    }
    MultipartBody postBodyImage = builder.build();
    try {
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl("https://hr-portal.example:8051/")
          .addConverterFactory(GsonConverterFactory.create())
          .build();

      ProfileApi uploadAPIs = retrofit.create(ProfileApi.class);

      Call<Fileuploadresponse> responseBodyCall = uploadAPIs.UploadFile(mToken, postBodyImage);
      // The callbacks work as in methodSubmitRaiseCallRequest, except that success also clears the
      // attachments and any other reply shows a generic error.
      responseBodyCall.enqueue(new Callback<Fileuploadresponse>() {
        @Override
        public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {

          if (response.isSuccessful()) {
            Fileuploadresponse profilepojoo = response.body();
            String status = response.body().getStatus();
            String params = response.body().getParams();
            if (params.equals("Request submit successfully")) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  spinner_askQueriesCategory.setSelection(0);
                  RaiseCallLogFragment.this.mCategoryType = "";
                  tv_empQuery.setText("");
                  ll_attachedItem.removeAllViews();
                  // This parameter is the same list object as the field, because
                  // onSubmitButtonClick passes the field through. Clearing it therefore empties
                  // the fragment's attachment list.
                  arrList_selectedFilePath.clear();
                  // The outer-class qualifier is needed because the parameter shadows the field.
                  // Resetting it to "" sends the next submit without attachments down the direct
                  // path.
                  RaiseCallLogFragment.this.selectedFilePath = "";
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                  Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                }

              });
            } else if (params.equals("Request update successfully")) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                  }
                  spinner_askQueriesCategory.setSelection(0);
                  RaiseCallLogFragment.this.mCategoryType = "";
                  tv_empQuery.setText("");
                  ll_attachedItem.removeAllViews();
                  arrList_selectedFilePath.clear();
                  RaiseCallLogFragment.this.selectedFilePath = "";
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                  Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();

                }

              });
            } else {
              // Unlike the direct path, an unrecognised params value is not shown to the user;
              // only the generic error toast appears.
              showUploadError();
            }


          } else {
            // A non-2xx HTTP reply is also reported through the generic error.
            showUploadError();
          }

        }

        @Override
        public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
          // Dismisses the progress dialog before the toast, so the form can be used again.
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
   * Dismisses the progress dialog and shows the generic error toast, posted to the main thread
   * because upload callbacks call it.
   */
  private void showUploadError() {
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        Toast.makeText(getActivity(), R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Returns true only when a category is set and, if the query box is visible, its text is not
   * empty. For example, mCategoryType "null" shows the selection toast and returns false.
   */
  private boolean validity() {
    boolean isUploadFileValid = false;
    if (mCategoryType != null && !(mCategoryType.equals("")) && !mCategoryType.equals("null") && mCategoryType != "null") {
      isUploadFileValid = true;
    } else {
      isUploadFileValid = false;
      Toast.makeText(getActivity(), R.string.please_select_applicationname_for_request, Toast.LENGTH_SHORT).show();
    }
    // When the query box is hidden, the text check is skipped and only the category decides the
    // result.
    if (tv_empQuery.getVisibility() == View.VISIBLE) {
      // The raw text is compared, so whitespace-only input passes this check.
      if (tv_empQuery.getText().toString().equals("")) {
        isUploadFileValid = false;
        tv_error_empQuery.setVisibility(View.VISIBLE);
      } else {
        tv_error_empQuery.setVisibility(View.GONE);
      }
    }
    return isUploadFileValid;
  }


  /**
   * Any MIME type is offered through a system chooser. The result comes back with request code 1.
   */
  private void showFileChooser(int attachmentId) {
    Intent intent = new Intent();
    intent.setType("*/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick and request code 0 are both ignored.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 0) {
        return;
      } else {
        if (data == null) {
          return;
        }
        Uri uri = data.getData();
        // Audio, video and apk files are rejected
        if (FilePath.getPath(getActivity(), uri).contains(".mp3") || FilePath.getPath(getActivity(), uri).contains(".wav")
            ) {
          Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
        } else if (FilePath.getPath(getActivity(), uri).toString().contains(".3gp") || FilePath.getPath(getActivity(), uri).toString().contains(".mpg")
            || FilePath.getPath(getActivity(), uri).toString().contains(".mpeg")
            || FilePath.getPath(getActivity(), uri).toString().contains(".mpe")
            || FilePath.getPath(getActivity(), uri).toString().contains(".mp4")
            || FilePath.getPath(getActivity(), uri).toString().contains(".avi")
            ) {
          Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
        } else if (FilePath.getPath(getActivity(), uri).toString().contains(".apk")) {
          Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
        } else {
          LayoutInflater inflater = getLayoutInflater();
          // The row is inflated without a parent and attached to ll_attachedItem before its child
          // views are looked up.
          final View child = inflater.inflate(R.layout.upload_filelayout, null);

          ll_attachedItem.addView(child);
          final TextView filName = (TextView) child.findViewById(R.id.tv_fileName);
          // The img_download view is reused as this row's delete button by giving it the delete
          // icon.
          final ImageView imgDelete = (ImageView) child.findViewById(R.id.img_download);
          imgDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));

          // The path goes into both the field and the list. rowFilePath captures it so that this
          // row's listener removes its own path even after later picks change selectedFilePath.
          selectedFilePath = FilePath.getPath(getActivity(), uri);
          arrList_selectedFilePath.add(selectedFilePath);
          final String rowFilePath = selectedFilePath;

          imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // One stored path equal to this row's path is removed, so a file picked twice
              // keeps the entry of its other row.
              for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                // Scans from the end so that the most recent matching entry is removed.
                if (arrList_selectedFilePath.get(i).equals(rowFilePath)) {
                  arrList_selectedFilePath.remove(i);
                  break;
                }
              }
              ll_attachedItem.removeView(child);
              // Once no paths remain, selectedFilePath is reset so that the submit button takes
              // the direct path.
              if (arrList_selectedFilePath.size() == 0) {
                selectedFilePath = "";
              }
            }
          });


          // A row is added for every accepted pick. The name text is filled only when the path is
          // not empty; otherwise a toast is shown and the row keeps no name.
          if (selectedFilePath != null && !selectedFilePath.equals("")) {
            getFileName(selectedFilePath);
            if (matcher.find()) {
              if (matcher.group(1) != null)
                filName.setText(matcher.group(1));
              else
                filName.setText(selectedFilePath);
            } else
              filName.setText(selectedFilePath);

          } else
            Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  /**
   * Only prepares the matcher. The caller must call find before reading groups.
   */
  private void getFileName(String filePath) {
    pattern = Pattern.compile(".*/\\s*(.*)");
    matcher = pattern.matcher(filePath);
  }


  /**
   * Loads the application names with a Volley GET that carries mToken as Authorization, and fills
   * the spinner on a recognised reply.
   */
  private void getHrApplicationList() {

    url = "https://hr-portal.example:8051/api/AskHRAPI/ApplicationList";
    url = url.replace(" ", "%20");
    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
        new com.android.volley.Response.Listener<String>() {
          @Override
          public void onResponse(String response) {

            try {

              // Clearing first keeps repeated calls from duplicating entries.
              mSpinnerArrayList.clear();
              JSONObject json = new JSONObject(response);
              String status = json.getString("status");
              String message = json.getString("Message");
              JSONArray jsonArray = null;


              // Both status and Message must match exactly. Any other reply leaves the spinner
              // without an adapter.
              if (status.equals("Success") && message.equals("GetApplicationList")) {
                jsonArray = json.getJSONArray("ApplicationList");
                if (jsonArray != null) {
                  for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    HrApplicationPojo hrApplicationPojo = new HrApplicationPojo();
                    hrApplicationPojo.setmId(jsonObject.getString("ID"));
                    // Removes CR-LF pairs from each name before it is stored.
                    hrApplicationPojo.setmApplicationName(jsonObject.getString("ApplicationName").replace("\r\n", ""));
                    mSpinnerArrayList.add(hrApplicationPojo);
                  }
                  // ArrayAdapter displays each item's toString(). mCategoryType uses
                  // String.valueOf of the selected item, so the same text becomes the
                  // ApplicationName sent on submit.
                  adapter = new ArrayAdapter<HrApplicationPojo>(getActivity(),
                      android.R.layout.simple_spinner_item, mSpinnerArrayList);
                  spinner_askQueriesCategory.setAdapter(adapter);


                }
              }
            } catch (JSONException e) {
              // A malformed reply only logs the stack trace, and the spinner stays empty.
              e.printStackTrace();
            }

          }
        }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Timeouts and lost connections are silent here. NoConnectionError must be tested before
        // NetworkError, because Volley's NoConnectionError is a subclass of NetworkError.
        if (error instanceof TimeoutError || error instanceof NoConnectionError) {

        } else if (error instanceof AuthFailureError) {
          // An authorisation failure starts SplashActivity in a new task.
          Intent intent = new Intent(getActivity(), SplashActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivity().startActivity(intent);
        } else if (error instanceof ServerError) {
          Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
          Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
        } else if (error instanceof ParseError) {
          Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
      }
    }) {
      protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        return params;
      }

      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // The token is sent unchanged as the header value.
        headers.put("Authorization", mToken);
        return headers;
      }
    };


    // App.getInstance() supplies the shared Volley queue, which runs the request and delivers the
    // callbacks.
    App.getInstance().addToRequestQueue(stringRequest);
  }


  /**
   * Any missing key gives null. A null bundle leaves mToken as "" and the employee fields as null.
   */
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
   * Runs both checks every time, so the category toast and the query error can appear together.
   * For example, a chosen category with empty text hides nothing, shows tv_error_empQuery and
   * returns false.
   */
  private boolean validate() {
    boolean isUploadFileValid = false;
    if (mCategoryType != null && !(mCategoryType.equals("")) && !mCategoryType.equals("null") && mCategoryType != "null") {
      isUploadFileValid = true;
    } else {
      isUploadFileValid = false;
      Toast.makeText(getActivity(), R.string.please_select_applicationname_for_request, Toast.LENGTH_SHORT).show();
    }
    // The text is cleaned by utils.replaceSpecialChar but not trimmed, so whitespace-only input
    // passes here and becomes "" only after the trim in the submit handler.
    if (utils.replaceSpecialChar(tv_empQuery.getText().toString()).equals("")) {
      isUploadFileValid = false;
      tv_error_empQuery.setVisibility(View.VISIBLE);
    } else {
      tv_error_empQuery.setVisibility(View.GONE);
    }
    return isUploadFileValid;
  }


  /**
   * Sends the query as a POST with its fields in the URL and mToken as Authorization. A
   * non-cancellable progress dialog is shown before the connectivity check, and every outcome
   * below dismisses it.
   */
  private void submitRaiseCallRequest(String mQueryType, final String mEmpQuery) {
    dialog = new ProgressDialog(getActivity());
    dialog.setMessage(getResources().getString(R.string.loading_dot));
    dialog.setCancelable(false);
    dialog.show();
    if (Internet.isConnectingToInternet(getActivity())) {
      // Only spaces are encoded, so "Leave Portal" becomes "Leave%20Portal", while other
      // characters go into the URL unchanged.
      url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitCallLog?ApplicationName=" + mQueryType +
          "&Query=" + mEmpQuery + "&empcode=" + mEmployeeCode;
      url = url.replace(" ", "%20");
      Log.e("URLLOG", url);
      StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
          new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

              try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String message = json.getString("Message");
                // The outcome is chosen by the Message field, not by status.
                if (message.equals("Request update successfully")) {
                  Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                  spinner_askQueriesCategory.setSelection(0);
                  mCategoryType = "";
                  tv_empQuery.setText("");
                  ll_attachedItem.removeAllViews();

                  dialog.dismiss();

                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                } else if (message.equals("Request submit successfully")) {
                  Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                  spinner_askQueriesCategory.setSelection(0);
                  mCategoryType = "";
                  tv_empQuery.setText("");
                  ll_attachedItem.removeAllViews();

                  dialog.dismiss();
                  showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                } else {
                  // A refusal shows the server's message.
                  dialog.dismiss();
                  // Any other message is shown to the user as the server sent it.
                  showMessageDialog(message);
                }
              } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                // An unparsable body shows the generic error as both a dialog and a toast.
                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
              }
            }
          }, new com.android.volley.Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          Log.e("ERRORRESPONSE", String.valueOf(error));
          dialog.dismiss();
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
        protected Map<String, String> getParams() {
          Map<String, String> params = new HashMap<String, String>();
          return params;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
          Map<String, String> headers = new HashMap<String, String>();
          headers.put("Authorization", mToken);
          return headers;
        }
      };
      // Uses a 30000 ms timeout with zero retries, so the request is sent once.
      stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      App.getInstance().addToRequestQueue(stringRequest);
    } else {
      dialog.dismiss();
      Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Every message uses the title "Scan Results" and the tag "scan_results", with this fragment as
   * the listener.
   */
  private void showMessageDialog(String mMessage) {
    FragmentManager fm = getActivity().getSupportFragmentManager();
    MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance("Scan Results", mMessage, this);
    messageDialogFragment.show(fm, "scan_results");
  }


  @Override
  public void onDialogPositiveClick(DialogFragment dialogFragment) {
    // The positive button only closes the dialog; the form keeps its current state.
    dialogFragment.dismiss();
  }
}
