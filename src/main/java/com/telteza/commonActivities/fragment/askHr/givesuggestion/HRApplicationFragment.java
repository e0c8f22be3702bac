/*
 * Lets an employee send a suggestion about one HR application, chosen from a list loaded from the
 * server, with optional attached files. onViewCreated reads the token, binds the spinner to
 * mSpinnerArrayList through adapter, and calls getHrApplicationList. That Volley request refills
 * the list and notifies the adapter. Picked files are added by onActivityResult into both the row
 * layout and arrList_selectedFilePath. On submit, validate and a connectivity check gate
 * submitSuggestion, which sends the fixed CATEGORY, the chosen application name, the text and
 * every file as one Retrofit multipart request, and clears the form on a success message.
 */
package com.telteza.commonActivities.fragment.askHr.givesuggestion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.HrApplicationPojo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
 * "HR Application" under Give Us Suggestion: the employee picks an HR application from the server's
 * list, writes a suggestion about it and may attach files; all of it goes to SubmitSuggestion as one
 * multipart request. The result is shown through MessageDialogFragment, and this fragment acts as
 * its listener.
 */
public class HRApplicationFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

  /**
   * Sent as Category; the suggestion lists show NameOfApplication for every type but "Other".
   */
  private static final String CATEGORY = "HR Application";

  /**
   * Shows HrApplicationPojo items through adapter; the submit listener casts its selected item
   * back to HrApplicationPojo.
   */
  private MaterialSpinner spinner_application;
  private EditText tv_empSuggestion;
  private TextView tv_error_empSuggestion;
  private LinearLayout ll_attachedItem;
  private Dialog progress_spinner;
  /**
   * Wraps mSpinnerArrayList itself, so changing that list and then calling notifyDataSetChanged is
   * how new names reach the spinner.
   */
  private ArrayAdapter<HrApplicationPojo> adapter;
  private String mEmployeeCode;
  private String mToken;
  /**
   * Final so that the adapter and the loader always share this same list instance; the loader
   * clears it before each refill to avoid duplicates.
   */
  private final ArrayList<HrApplicationPojo> mSpinnerArrayList = new ArrayList<HrApplicationPojo>();
  /**
   * Appended to by utils.addAttachment and emptied only after a successful submit, so after a
   * failure the same files are sent again.
   */
  private final ArrayList<String> arrList_selectedFilePath = new ArrayList<String>();

  public static HRApplicationFragment newInstance(Bundle bundle) {
    HRApplicationFragment fragment = new HRApplicationFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_hrapplication, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Must run before getHrApplicationList(), which sends mToken as its Authorization header.
    readBundle(getArguments());
    tv_empSuggestion = (EditText) view.findViewById(R.id.tv_empSuggestion);
    tv_error_empSuggestion = (TextView) view.findViewById(R.id.tv_error_empSuggestion);
    ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
    spinner_application = (MaterialSpinner) view.findViewById(R.id.spinner_application);
    spinner_application.setHint(getResources().getString(R.string.select_application));
    // ArrayAdapter displays each item through its toString(), so whatever
    // HrApplicationPojo.toString returns is what the user sees.
    adapter = new ArrayAdapter<HrApplicationPojo>(getActivity(), android.R.layout.simple_spinner_item, mSpinnerArrayList);
    spinner_application.setAdapter(adapter);
    // Runs on every view creation, so returning to this screen reloads the list from the server.
    getHrApplicationList();

    view.findViewById(R.id.btn_attachFile).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
      }
    });

    view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (validate()) {
          if (Internet.isConnectingToInternet(getActivity())) {
            // validate has rejected a null selection, so the cast and getmApplicationName call run
            // on an item from the loaded list.
            submitSuggestion(((HrApplicationPojo) spinner_application.getSelectedItem()).getmApplicationName(),
                utils.replaceSpecialChar(tv_empSuggestion.getText().toString().trim()));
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
      mToken = bundle.getString("userToken");
    }
  }

  /** Loads the application names into the spinner, as RaiseCallLogFragment does. */
  private void getHrApplicationList() {
    // A plain GET with no retry policy set here, so Volley's default timeout and retry apply,
    // unlike the salary advance request.
    StringRequest stringRequest = new StringRequest(Request.Method.GET, WebServices.URL_GETAPPLICATIONLIST,
        new com.android.volley.Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {
              JSONObject json = new JSONObject(response);
              // Both keys must carry exactly these values; any other reply leaves the current list
              // and spinner unchanged.
              if (json.getString("status").equals("Success") && json.getString("Message").equals("GetApplicationList")) {
                JSONArray jsonArray = json.getJSONArray("ApplicationList");
                mSpinnerArrayList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject = jsonArray.getJSONObject(i);
                  // Line breaks in names are stripped, so a name sent as "Leave Portal\r\n"
                  // appears as "Leave Portal"; the ID is stored alongside the name.
                  mSpinnerArrayList.add(new HrApplicationPojo(jsonObject.getString("ID"),
                      jsonObject.getString("ApplicationName").replace("\r\n", "")));
                }
                // Needed because the list is changed in place; without this call the spinner keeps
                // showing its previous items.
                adapter.notifyDataSetChanged();
              }
            } catch (JSONException e) {
              // A malformed reply is only logged, and the user sees no message for it.
              e.printStackTrace();
            }
          }
        }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        // Timeouts and missing connections are ignored here, leaving the spinner empty until the
        // view is created again; validate then blocks submit because nothing can be selected.
        if (getActivity() == null || error instanceof TimeoutError || error instanceof NoConnectionError) {
          return;
        }
        // Volley raises AuthFailureError for HTTP 401 and 403, so a rejected token restarts the
        // app at SplashActivity in a new task.
        if (error instanceof AuthFailureError) {
          Intent intent = new Intent(getActivity(), SplashActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivity().startActivity(intent);
        } else if (error instanceof ServerError || error instanceof ParseError) {
          Toast.makeText(getActivity(), R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
        } else if (error instanceof NetworkError) {
          Toast.makeText(getActivity(), R.string.please_check_your_internet_connection, Toast.LENGTH_SHORT).show();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // The token is sent as the whole Authorization value; a null mToken from a missing bundle
        // would be put in the map as null.
        headers.put("Authorization", mToken);
        return headers;
      }
    };
    App.getInstance().addToRequestQueue(stringRequest);
  }

  /** Both checks always run, so the application toast and the suggestion error label can appear together. */
  private boolean validate() {
    boolean valid = true;
    if (spinner_application.getSelectedItem() == null) {
      valid = false;
      Toast.makeText(getActivity(), R.string.please_select_applicationname_for_request, Toast.LENGTH_SHORT).show();
    }
    // trim() makes a suggestion of only spaces count as missing.
    if (tv_empSuggestion.getText().toString().trim().equals("")) {
      valid = false;
      tv_error_empSuggestion.setVisibility(View.VISIBLE);
    } else {
      tv_error_empSuggestion.setVisibility(View.GONE);
    }
    return valid;
  }

  /** Posts Category, ApplicationName, Suggestion, empcode and one Files part per attached file to SubmitSuggestion. */
  private void submitSuggestion(String mApplicationName, String mSuggestion) {
    // Stored in a field because the Retrofit callbacks dismiss it when the request ends.
    progress_spinner = utils.LoadingSpinner(getActivity());
    progress_spinner.show();
    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
    // With no attachments no Files part is added; with several, each becomes its own part named
    // Files, typed application/octet-stream and named by its last path segment.
    for (String path : arrList_selectedFilePath) {
      File file = new File(path);
      builder.addFormDataPart("Files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }
    // The Category value is always the constant, whichever application is chosen; the application
    // itself travels in its own part.
    builder.addFormDataPart("Category", CATEGORY);
    builder.addFormDataPart(WebServices.APPLICATIONNAME, mApplicationName);
    builder.addFormDataPart(WebServices.SUGGESTION, mSuggestion);
    builder.addFormDataPart(WebServices.EMPCODE, mEmployeeCode);

    // A new Retrofit client is built on every submit; Gson parses the reply into
    // Fileuploadresponse.
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(WebServices.BASE_PATH)
        .addConverterFactory(GsonConverterFactory.create())
        .build();
    // mToken is passed as the first argument of UploadSuggestionFile with the built body, and the
    // call runs asynchronously.
    retrofit.create(ProfileApi.class).UploadSuggestionFile(mToken, builder.build()).enqueue(new Callback<Fileuploadresponse>() {
      @Override
      public void onResponse(Call<Fileuploadresponse> call, final Response<Fileuploadresponse> response) {
        // A detached fragment drops the reply, since getResources and getActivity below need a
        // host.
        if (getActivity() == null) {
          return;
        }
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progress_spinner.dismiss();
            // params is null for any non-2xx reply or an empty body, so only a successful reply
            // with one of the two exact messages clears the form.
            String params = response.isSuccessful() && response.body() != null ? response.body().getParams() : null;
            if ("Request submit successfully".equals(params) || "Request update successfully".equals(params)) {
              spinner_application.setSelection(0);
              tv_empSuggestion.setText("");
              // Rows and paths are cleared together so the next submit does not resend files that
              // are no longer listed.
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
            // Reached when no HTTP reply arrived at all, such as a lost connection or a timeout,
            // so the message points to the connection.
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
    // listener whose onDialogPositiveClick closes it.
    MessageDialogFragment.newInstance("Scan Results", mMessage, this)
        .show(getActivity().getSupportFragmentManager(), "scan_results");
  }

  @Override
  public void onDialogPositiveClick(DialogFragment dialogFragment) {
    dialogFragment.dismiss();
  }
}
