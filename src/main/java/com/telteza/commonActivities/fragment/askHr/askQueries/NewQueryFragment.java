/*
 * Lets an employee send an HR query with a category from a fixed list, the query text and any
 * number of attached files. readBundle takes the employee code and token from the arguments when
 * the view is created. The attach button opens a system file chooser, and onActivityResult hands
 * each picked file to utils.addAttachment, which fills both the attachment row layout and
 * arrList_selectedFilePath. On submit, validate and a connectivity check gate submitQuery, which
 * builds a multipart body from that path list and the form, sends it through Retrofit and, on a
 * success message, clears the form and the attachments together.
 */
package com.telteza.commonActivities.fragment.askHr.askQueries;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * "New Query" under Ask Queries: the employee picks a category, writes the query and may attach
 * files; all of it goes to SubmitQuery as one multipart request. The result is shown through
 * MessageDialogFragment, and this fragment acts as its listener.
 */
public class NewQueryFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

  /** The categories the query lists (AskQueriesStatusLogFragment, AskQueriesApprovalFragment) read back. */
  private static final String[] CATEGORIES = {"Attendance", "Payroll", "Administration", "Retirals Benefits"};

  /**
   * Filled from CATEGORIES; validate treats a null selected item as no category chosen.
   */
  private MaterialSpinner spinner_askQueryCategory;
  private AutoCompleteTextView tv_empQuery;
  private TextView tv_error_empQuery;
  private LinearLayout ll_attachedItem;
  private Dialog progress_spinner;
  private String mEmployeeCode;
  private String mToken;
  /**
   * Final and owned by this fragment; utils.addAttachment appends to it, and it is emptied only
   * after a successful submit, so after a failure the same files are sent again on the next
   * submit.
   */
  private final ArrayList<String> arrList_selectedFilePath = new ArrayList<String>();

  public static NewQueryFragment newInstance(Bundle bundle) {
    NewQueryFragment fragment = new NewQueryFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_new_query, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    readBundle(getArguments());
    tv_empQuery = (AutoCompleteTextView) view.findViewById(R.id.tv_empQuery);
    tv_error_empQuery = (TextView) view.findViewById(R.id.tv_error_empQuery);
    ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
    spinner_askQueryCategory = (MaterialSpinner) view.findViewById(R.id.spinner_askQueryCategory);
    spinner_askQueryCategory.setHint(getResources().getString(R.string.please_select_category));
    // The adapter reads the fixed CATEGORIES array, so the selected item is always one of those
    // four strings or null.
    spinner_askQueryCategory.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, CATEGORIES));

    TextView btn_attachFile = (TextView) view.findViewById(R.id.btn_attachFile);
    btn_attachFile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attach_file_black_24dp, 0, 0, 0);
    btn_attachFile.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Request code 1 is the value onActivityResult checks before accepting the result.
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
      }
    });

    view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (validate()) {
          // Connectivity is checked before submitQuery, so the loading spinner is only shown when
          // a request will actually be sent.
          if (Internet.isConnectingToInternet(getActivity())) {
            // String.valueOf turns the selected category string into the Category form value.
            submitQuery(String.valueOf(spinner_askQueryCategory.getSelectedItem()),
                utils.replaceSpecialChar(tv_empQuery.getText().toString().trim()));
          } else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
  }

  private void readBundle(Bundle bundle) {
    if (bundle != null) {
      mEmployeeCode = bundle.getString("emp_id");
      // With a null bundle both fields stay null, and the multipart builder would then receive a
      // null empcode value.
      mToken = bundle.getString("userToken");
    }
  }

  /** Both checks always run, so the category toast and the query error label can appear together. */
  private boolean validate() {
    boolean valid = true;
    if (spinner_askQueryCategory.getSelectedItem() == null) {
      valid = false;
      Toast.makeText(getActivity(), R.string.please_select_category, Toast.LENGTH_SHORT).show();
    }
    // A query of only spaces trims to "" and counts as missing.
    if (tv_empQuery.getText().toString().trim().equals("")) {
      valid = false;
      tv_error_empQuery.setVisibility(View.VISIBLE);
    } else {
      tv_error_empQuery.setVisibility(View.GONE);
    }
    return valid;
  }

  /** Posts Category, Query, empcode and one Files part per attached file to SubmitQuery. */
  private void submitQuery(String mCategory, String mQuery) {
    // Stored in a field because the Retrofit callbacks dismiss it after the request finishes.
    progress_spinner = utils.LoadingSpinner(getActivity());
    progress_spinner.show();
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    // With no attachments the loop adds no Files parts, and the request carries only the three
    // text fields.
    for (String path : arrList_selectedFilePath) {
      File file = new File(path);
      // Each part is named Files, so several files appear as repeated parts with that name; the
      // file name is the last path segment, and the type is always application/octet-stream
      // whatever the real content.
      builder.addFormDataPart("Files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }
    builder.addFormDataPart("Category", mCategory);
    builder.addFormDataPart(WebServices.QUERY, mQuery);
    builder.addFormDataPart(WebServices.EMPCODE, mEmployeeCode);

    // A new Retrofit client is built on every submit, using the shared BASE_PATH and Gson to parse
    // the reply into Fileuploadresponse.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(WebServices.BASE_PATH)
        .addConverterFactory(GsonConverterFactory.create())
        .build();
    // mToken is passed as the first argument of UploadQueryFile next to the built body; the call
    // is asynchronous, so submitQuery returns at once.
    retrofit.create(ProfileApi.class).UploadQueryFile(mToken, builder.build()).enqueue(new Callback<Fileuploadresponse>() {
      @Override
      public void onResponse(Call<Fileuploadresponse> call, final Response<Fileuploadresponse> response) {
        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progress_spinner.dismiss();
            // params is null for any non-2xx reply or an empty body, which makes the checks below
            // fall through to the status code. Example: a 401 reply has isSuccessful false, params
            // null, and so reaches the 401/403 branch.
            String params = response.isSuccessful() && response.body() != null ? response.body().getParams() : null;
            if ("Request submit successfully".equals(params) || "Request update successfully".equals(params)) {
              spinner_askQueryCategory.setSelection(0);
              tv_empQuery.setText("");
              // The attachment rows and the path list are cleared together so the list never holds
              // paths that no longer show on screen.
              ll_attachedItem.removeAllViews();
              arrList_selectedFilePath.clear();
              showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
            } else if (response.code() == 401 || response.code() == 403) {
              Intent intent = new Intent(getActivity(), SplashActivity.class);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getActivity().startActivity(intent);
            } else {
              showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
            }
          }
        });
      }

      @Override
      public void onFailure(Call<Fileuploadresponse> call, Throwable t) {
        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progress_spinner.dismiss();
            // onFailure covers requests that never got an HTTP reply, such as a lost connection or
            // a timeout, so the message points to the connection.
            showMessageDialog(getResources().getString(R.string.please_check_your_internet_connection));
          }
        });
      }
    });
  }

  /** Adds the picked file as a row with a delete icon (utils.addAttachment). */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Ignores results from other request codes, cancelled picks and intents without a content URI.
    if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
      return;
    }
    utils.addAttachment(this, data, ll_attachedItem, arrList_selectedFilePath);
  }

  private void showMessageDialog(String mMessage) {
    // Uses the same title and tag as the other Ask HR forms, and passes this fragment as the
    // listener.
    MessageDialogFragment.newInstance("Scan Results", mMessage, this)
        .show(getActivity().getSupportFragmentManager(), "scan_results");
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialogFragment) {
    dialogFragment.dismiss();
  }
}
