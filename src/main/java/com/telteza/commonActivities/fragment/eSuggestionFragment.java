/*
 * Shows a staff suggestion form with eleven area checkboxes, four text fields and a list of picked
 * attachments, and sends them as one request to the HR portal. The checkbox listeners keep
 * arrList_selectedType in step with the checked labels, and the file picker appends paths to
 * arrList_selectedFilePath and adds a removable row for each. On submit, getSelectedType folds the
 * labels into the comma list mSuggestionType and validate() checks the form. If nothing is
 * attached and the main values are present, methodSubmitQueryRequest posts a text-only Retrofit
 * multipart form. Otherwise onSubmitButtonClick checks connectivity, shows the shared
 * ProgressDialog and hands the files to methodUploadFIle on a worker thread. On a success reply
 * the callbacks clear the texts, checkboxes, rows and stored paths, and readBundle must have run
 * first so that mEmployeeCode and mToken are set.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The fragment implements MessageDialogListener so that showMessageDialog can pass this as the
 * listener, and the dialog's positive button then calls back into onDialogPositiveClick.
 */
public class eSuggestionFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    /**
     * Labels next to each checkbox. A checkbox stores its label's trimmed text in
     * arrList_selectedType, so editing a label string changes the SuggestionType value that is
     * sent. The tv_error_ views hold the messages that validate() shows and hides.
     */
    private TextView tv_Quality, tv_Cost, tv_RevenueGeneration, tv_customerOrientation, tv_delivery, tv_5s,
            tv_innovation, tv_productivity, tv_safety, tv_morale, tv_environment, tv_informatory,
            tv_error_empSuggestion, tv_error_empExplainSuggestion, tv_error_empbenefitsSuggestion, tv_error_empSuggestionForDepartment;
    /**
     * The four free-text inputs. The submit handler trims them before sending, while validate()
     * checks their untrimmed text.
     */
    private AutoCompleteTextView tv_empSuggestion, tv_empExplainSuggestion, tv_empbenefitsSuggestion, tv_empSuggestionForDepartments;
    /**
     * Each checkbox gets its listener in onViewCreated, and every success branch unchecks
     * whichever boxes are still checked.
     */
    private CheckBox chb_Quality, chb_Cost, chb_RevenueGeneration, chb_customerOrientation, chb_delivery, chb_5s,
            chb_innovation, chb_productivity, chb_safety, chb_morale, chb_environment;
    /**
     * Filled by readBundle from the fragment arguments. mEmployeeCode is sent as the empcode
     * field, and mToken goes with every request. mToken starts as "" so that a missing bundle
     * still leaves a non-null token.
     */
    private String mEmployeeCode, mEmployeeName, mEmployeeGrade, mEmployeeDepartment, mEmpDesignation,
            mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber, mToken = "";
    private Button btn_Submit, btn_attachFile;
    private LinearLayout ll_employeeStatus3, ll_attachment, ll_attachedItem;
    /**
     * selectedFilePath holds the most recently picked path, or "" when no attachment is left.
     * mSuggestionType holds the joined labels from getSelectedType. attachedfilename and
     * allfilenames collect file names from the upload loops.
     */
    private String url, attachedfilename = "", allfilenames = "", selectedFilePath = "", mTitle, mSuggestionType = "";
    /**
     * fileName is never assigned after this initializer in this class, so the FileName part or
     * query parameter is always sent empty.
     */
    private String fileName = "", selectedDateNumber, encodedString = "";
    /**
     * getFileName sets both fields, and onActivityResult reads matcher on the very next line, so
     * the two calls must stay together in that order.
     */
    private Pattern pattern;
    private Matcher matcher;
    /**
     * arrList_selectedFilePath keeps picked paths in pick order, and a file picked twice appears
     * twice. arrList_selectedType keeps checked labels in the order they were checked.
     */
    private ArrayList<String> arrList_selectedFilePath, arrList_selectedType;
    private String mOtherReason = "", mComment = "";
    /**
     * One progress dialog shared by every submit path. Each submit replaces it with a new
     * instance, and every callback dismisses whichever instance the field holds when the reply
     * arrives.
     */
    private ProgressDialog dialog;
    private static final String TAG = eSuggestionFragment.class.getSimpleName();

    //File upload
    String charset = "UTF-8";
    /**
     * Scratch state for getSelectedType: ids is rebuilt on each call and idList holds its
     * bracketed toString form.
     */
    private List<String> ids;
    private String idList;
    /**
     * Set by the methodUploadFIle loop to the last path in the list, then used to build Filepath.
     */
    private String files;
    File Filepath;


    /**
     * The bundle is stored as the fragment arguments, so getArguments() still returns it after the
     * system recreates the fragment, and readBundle reads it again in onViewCreated.
     */
    public static eSuggestionFragment newInstance(Bundle bundle) {
        eSuggestionFragment fragment = new eSuggestionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflates the form layout with attachToRoot false, because the fragment manager adds the
     * returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_esuggestion, container, false);
    }

    /**
     * Binds every view, reads the arguments and wires all listeners. Both lists are created here,
     * so any submit or pick only works after this has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the host's current action bar title and sets it back unchanged. The cast requires
        // the host to be DashBoardActivity, and any other host throws ClassCastException here.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Runs before the listeners are attached, so mEmployeeCode and mToken are already in place
        // by the time a submit can happen.
        readBundle(getArguments());
        chb_Quality = (CheckBox) view.findViewById(R.id.chb_Quality);
        chb_Cost = (CheckBox) view.findViewById(R.id.chb_Cost);
        chb_RevenueGeneration = (CheckBox) view.findViewById(R.id.chb_RevenueGeneration);
        chb_customerOrientation = (CheckBox) view.findViewById(R.id.chb_customerOrientation);
        chb_delivery = (CheckBox) view.findViewById(R.id.chb_delivery);
        chb_5s = (CheckBox) view.findViewById(R.id.chb_5s);
        chb_innovation = (CheckBox) view.findViewById(R.id.chb_innovation);
        chb_productivity = (CheckBox) view.findViewById(R.id.chb_productivity);
        chb_safety = (CheckBox) view.findViewById(R.id.chb_safety);
        chb_morale = (CheckBox) view.findViewById(R.id.chb_morale);
        chb_environment = (CheckBox) view.findViewById(R.id.chb_environment);
        tv_environment = (TextView) view.findViewById(R.id.tv_environment);
        tv_5s = (TextView) view.findViewById(R.id.tv_5s);
        tv_Cost = (TextView) view.findViewById(R.id.tv_Cost);
        tv_customerOrientation = (TextView) view.findViewById(R.id.tv_customerOrientation);
        tv_delivery = (TextView) view.findViewById(R.id.tv_delivery);
        tv_morale = (TextView) view.findViewById(R.id.tv_morale);
        tv_innovation = (TextView) view.findViewById(R.id.tv_innovation);
        tv_productivity = (TextView) view.findViewById(R.id.tv_productivity);
        tv_safety = (TextView) view.findViewById(R.id.tv_safety);
        tv_RevenueGeneration = (TextView) view.findViewById(R.id.tv_RevenueGeneration);
        tv_Quality = (TextView) view.findViewById(R.id.tv_Quality);
        tv_empSuggestion = (AutoCompleteTextView) view.findViewById(R.id.tv_empSuggestion);
        tv_empExplainSuggestion = (AutoCompleteTextView) view.findViewById(R.id.tv_empExplainSuggestion);
        tv_empbenefitsSuggestion = (AutoCompleteTextView) view.findViewById(R.id.tv_empbenefitsSuggestion);
        tv_empSuggestionForDepartments = (AutoCompleteTextView) view.findViewById(R.id.tv_empSuggestionForDepartments);
        tv_error_empSuggestion = (TextView) view.findViewById(R.id.tv_error_empSuggestion);
        tv_error_empExplainSuggestion = (TextView) view.findViewById(R.id.tv_error_empExplainSuggestion);
        tv_error_empbenefitsSuggestion = (TextView) view.findViewById(R.id.tv_error_empbenefitsSuggestion);
        tv_error_empSuggestionForDepartment = (TextView) view.findViewById(R.id.tv_error_empSuggestionForDepartment);
        btn_Submit = (Button) view.findViewById(R.id.btn_submit);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        // Fresh lists are created each time the view is created, so a rebuilt view starts with no
        // selected types and no attachments.
        arrList_selectedFilePath = new ArrayList<>();
        arrList_selectedType = new ArrayList<>();
        // Opens the system file chooser. showFileChooser uses request code 1 whatever argument it
        // is given.
        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser(1);
            }
        });
        // Adds the label on check and removes one matching entry on uncheck. For example, checking
        // Cost and then Quality gives ["Cost", "Quality"], which getSelectedType turns into
        // "Cost,Quality". The other ten listeners below follow the same rule, each with its own
        // label.
        chb_Quality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_Quality.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_Quality.getText().toString().trim();
                    // The contains test turns an uncheck into a no-op when the list was already
                    // cleared. The success handlers rely on this, because they clear the list
                    // before unchecking the boxes.
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_Cost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_Cost.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_Cost.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_RevenueGeneration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_RevenueGeneration.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_RevenueGeneration.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_customerOrientation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_customerOrientation.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_customerOrientation.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_delivery.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_delivery.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_5s.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_5s.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_5s.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_innovation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_innovation.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_innovation.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_productivity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_productivity.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_productivity.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_safety.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_safety.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_safety.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_morale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_morale.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_morale.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        chb_environment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrList_selectedType.add(tv_environment.getText().toString().trim());
                } else if (!isChecked) {
                    String selectedType = tv_environment.getText().toString().trim();
                    if (arrList_selectedType.contains(selectedType)) {
                        arrList_selectedType.remove(selectedType);
                    }
                }
            }
        });

        // The submit handler builds the type list, validates, cleans the texts, and then chooses
        // the direct path or the attachment path.
        btn_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before validate(), because validate reads mSuggestionType to decide
                // whether any area was chosen.
                getSelectedType(arrList_selectedType);
                Log.e("SELECTEDTYPE", mSuggestionType);
                // When this returns false the error labels or a toast are already showing and
                // nothing is sent.
                if (validate()) {
                    // The values are trimmed and passed through the utils helpers. The
                    // implementation text goes only through replaceSpecialChar, while the other
                    // three also go through replacesingleQuote.
                    String mSuggestion = utils.replacesingleQuote(utils.replaceSpecialChar(tv_empSuggestion.getText().toString().trim()));
                    String mImplementationOfSuggestion = utils.replaceSpecialChar(tv_empExplainSuggestion.getText().toString().trim());
                    String mBenefitsOfSuggestion = utils.replacesingleQuote(utils.replaceSpecialChar(tv_empbenefitsSuggestion.getText().toString().trim()));
                    String mSuggestionForDepartment = utils.replacesingleQuote(utils.replaceSpecialChar(tv_empSuggestionForDepartments.getText().toString().trim()));
                    // No attachment: send the form directly; otherwise go through the upload path
                    if (!mEmployeeCode.equals("") && !mSuggestion.equals("") && !mBenefitsOfSuggestion.equals("") && !mImplementationOfSuggestion.equals("")
                            && selectedFilePath.equals("") && arrList_selectedFilePath.size() == 0) {
                        // The direct path creates no ProgressDialog and does no connectivity
                        // check. Its callbacks dismiss the dialog only if the field is non-null
                        // and showing.
                        methodSubmitQueryRequest(mSuggestion, mImplementationOfSuggestion, mBenefitsOfSuggestion, mSuggestionForDepartment, fileName, mSuggestionType, mEmployeeCode);
                    } else {
                        // Reached when there is an attachment, or when the employee code,
                        // suggestion, benefits or implementation text is empty after trimming. For
                        // example, a suggestion of "   " passes validate's untrimmed test, trims
                        // to "", and lands here; onSubmitButtonClick then finds no files and still
                        // calls methodSubmitQueryRequest.
                        onSubmitButtonClick(selectedFilePath, arrList_selectedFilePath, mSuggestion, mImplementationOfSuggestion, mBenefitsOfSuggestion, mSuggestionForDepartment, fileName, mSuggestionType, mEmployeeCode);
                    }
                }
            }
        });
    }

    /**
     * Gates the submit on connectivity and a second validation, shows the progress dialog, and
     * chooses the worker-thread upload when files are listed.
     */
    private void onSubmitButtonClick(final String selectedFilePath, final ArrayList<String> arrList_selectedFilePath, final String mSuggestion, final String mImplementationOfSuggestion,
                                     final String mBenefitsOfSuggestion, final String mSuggestionForDepartment, final String fileName, final String mSuggestionType, final String mEmployeeCode) {
        // When offline, only a toast is shown and the form and its attachments are kept as they
        // are.
        if (Internet.isConnectingToInternet(getActivity())) {
            // Re-runs validate on the same state the button handler just checked, so it passes
            // whenever that check passed.
            if (validate()) {
                // A new dialog is created for each submit and stored in the shared field, which
                // the reply callbacks later dismiss.
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage(getResources().getString(R.string.loading_dot));
                dialog.show();
                // Check if attachment exists
                if (arrList_selectedFilePath.size() > 0) {
                    // The filename loop and the multipart build run off the UI thread. Retrofit's
                    // enqueue inside is asynchronous either way.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            methodUploadFIle(selectedFilePath, arrList_selectedFilePath, fileName, mSuggestion, mImplementationOfSuggestion, mBenefitsOfSuggestion, mSuggestionForDepartment, mSuggestionType, mEmployeeCode);
                        }
                    }).start();
                } else {
                    // Reached from the button when no files are listed but a trimmed value was
                    // empty. The dialog shown above is closed by this call's callbacks.
                    methodSubmitQueryRequest(mSuggestion, mImplementationOfSuggestion, mBenefitsOfSuggestion, mSuggestionForDepartment, fileName, mSuggestionType, mEmployeeCode);
                }

            }
        }
        else {
            Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the form fields without files as a multipart form through Retrofit, and on a success
     * reply resets the whole form.
     */
    private void methodSubmitQueryRequest(String mSuggestion, String mImplementationOfSuggestion, String mBenefitsOfSuggestion, String mSuggestionForDepartment, String fileName, String mSuggestionType, String mEmployeeCode) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // attachedfilename starts as "" and is only ever set from split results, so it is never
        // null and the fields are always added.
        if (attachedfilename != null) {
            builder.addFormDataPart("SuggestionType", mSuggestionType);
            builder.addFormDataPart("Suggestion", mSuggestion);
            builder.addFormDataPart("ImplementSuggestion", mImplementationOfSuggestion);
            builder.addFormDataPart("BenefitSuggestion", mBenefitsOfSuggestion);
            builder.addFormDataPart("SuggestionBelongsTo", mSuggestionForDepartment);
            builder.addFormDataPart("FileName", fileName);
            builder.addFormDataPart("empcode", mEmployeeCode);
        }
        MultipartBody requestBody = builder.build();
        try {
            // A new Retrofit instance is built on every call against the portal base URL. Gson
            // converts the reply into a Fileuploadresponse.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-portal.example:8051/").addConverterFactory(GsonConverterFactory.create()).build();
            ProfileApi filterService = retrofit.create(ProfileApi.class);
            // UploadeSuggestionFile receives the token and the body. Nothing goes over the network
            // until enqueue below.
            Call<Fileuploadresponse> message = filterService.UploadeSuggestionFile(mToken, requestBody);
            // enqueue returns at once. On Android, Retrofit runs these callbacks on the main
            // thread by default, so the runOnUiThread calls inside run their blocks immediately.
            message.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // A reply after the fragment is detached is ignored, because getActivity()
                    // returns null then. Other status codes, and reply texts other than the two
                    // below, close the progress dialog and leave the form and its input as they are.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        Fileuploadresponse msg = response.body();
                        // getParams carries the reply text. The two comparisons below use equals,
                        // so they are exact and case-sensitive: "Request submit successfully"
                        // would fall through to showSubmitError.
                        String status = response.body().getStatus();
                        String mMessage = response.body().getParams();
                        if (mMessage.equals("Request Submit successfully")) {
                            // The reset only touches views and fields, so it is posted to the UI
                            // thread to stay correct whichever thread delivers the callback.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    // Cleared before the unchecking below, so each checkbox
                                    // listener finds nothing left to remove.
                                    arrList_selectedType.clear();
                                    tv_empbenefitsSuggestion.setText("");
                                    tv_empExplainSuggestion.setText("");
                                    tv_empSuggestion.setText("");
                                    tv_empSuggestionForDepartments.setText("");
                                    if (chb_Quality.isChecked()) {
                                        chb_Quality.setChecked(false);
                                    }
                                    if (chb_Cost.isChecked()) {
                                        chb_Cost.setChecked(false);
                                    }
                                    if (chb_RevenueGeneration.isChecked()) {
                                        chb_RevenueGeneration.setChecked(false);
                                    }
                                    if (chb_customerOrientation.isChecked()) {
                                        chb_customerOrientation.setChecked(false);
                                    }
                                    if (chb_delivery.isChecked()) {
                                        chb_delivery.setChecked(false);
                                    }
                                    if (chb_5s.isChecked()) {
                                        chb_5s.setChecked(false);
                                    }
                                    if (chb_innovation.isChecked()) {
                                        chb_innovation.setChecked(false);
                                    }
                                    if (chb_productivity.isChecked()) {
                                        chb_productivity.setChecked(false);
                                    }
                                    if (chb_safety.isChecked()) {
                                        chb_safety.setChecked(false);
                                    }
                                    if (chb_morale.isChecked()) {
                                        chb_morale.setChecked(false);
                                    }
                                    if (chb_environment.isChecked()) {
                                        chb_environment.setChecked(false);
                                    }
                                    // Rows are removed only while the attachment layout is
                                    // visible; a hidden layout keeps its rows.
                                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                        ll_attachedItem.removeAllViews();
                                    }
                                    // Emptying both the path and the list makes the next submit
                                    // take the direct path unless a new file is picked.
                                    selectedFilePath = "";
                                    arrList_selectedFilePath.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    // Both a toast and a message dialog show the same success
                                    // string.
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (mMessage.equals("Request update successfully")) {
                            // An update reply gets the same reset and the same success string as a
                            // submit reply.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    arrList_selectedType.clear();
                                    tv_empbenefitsSuggestion.setText("");
                                    tv_empExplainSuggestion.setText("");
                                    tv_empSuggestion.setText("");
                                    tv_empSuggestionForDepartments.setText("");
                                    if (chb_Quality.isChecked()) {
                                        chb_Quality.setChecked(false);
                                    }
                                    if (chb_Cost.isChecked()) {
                                        chb_Cost.setChecked(false);
                                    }
                                    if (chb_RevenueGeneration.isChecked()) {
                                        chb_RevenueGeneration.setChecked(false);
                                    }
                                    if (chb_customerOrientation.isChecked()) {
                                        chb_customerOrientation.setChecked(false);
                                    }
                                    if (chb_delivery.isChecked()) {
                                        chb_delivery.setChecked(false);
                                    }
                                    if (chb_5s.isChecked()) {
                                        chb_5s.setChecked(false);
                                    }
                                    if (chb_innovation.isChecked()) {
                                        chb_innovation.setChecked(false);
                                    }
                                    if (chb_productivity.isChecked()) {
                                        chb_productivity.setChecked(false);
                                    }
                                    if (chb_safety.isChecked()) {
                                        chb_safety.setChecked(false);
                                    }
                                    if (chb_morale.isChecked()) {
                                        chb_morale.setChecked(false);
                                    }
                                    if (chb_environment.isChecked()) {
                                        chb_environment.setChecked(false);
                                    }
                                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                        ll_attachedItem.removeAllViews();
                                    }
                                    selectedFilePath = "";
                                    arrList_selectedFilePath.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                    }
                            });

                        } else {
                            showSubmitError();
                        }

                        } else {
                            showSubmitError();
                        }
                    }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // Failures close the progress dialog and show the throwable's message, and the
                    // typed input is kept so it can be sent again.
                    if (getActivity() == null) return;
                    // The throwable's localized message is shown as a toast and may be null for
                    // some failures.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                });
            } catch(Exception e){
                // An exception while building Retrofit or the call is only printed to the stack
                // trace, and the user sees no message for it.
                e.printStackTrace();
            }
        }

        /**
         * Runs on the worker thread started in onSubmitButtonClick. It builds the multipart body
         * with a file part per picked path plus the form fields and enqueues it.
         */
        private void methodUploadFIle(String selectedFilePath, ArrayList < String > arrList_selectedFilePath, String fileName, String
        mSuggestion, String mImplementationOfSuggestion, String mBenefitsOfSuggestion, String mSuggestionForDepartment, String mSuggestionType, String mEmployeeCode){

            // After the loop, only the last path is kept in files and attachedfilename. For
            // ["/sdcard/a.pdf", "/sdcard/Download/b.docx"],
            // attachedfilename is "b.docx", files is "/sdcard/Download/b.docx", and allfilenames
            // grows by "a.pdf,b.docx,". The method expects at least one path; otherwise files
            // keeps whatever it held before.
            for (int i = 0; i < arrList_selectedFilePath.size(); i++) {
                // Splitting on "/" and taking the last piece gives the file name. For
                // "/storage/emulated/0/report.pdf" the pieces end in "report.pdf".
                String[] tempArray = arrList_selectedFilePath.get(i).split("/");
                int size = tempArray.length;
                attachedfilename = tempArray[size - 1]; // getting only filename from path
                files = arrList_selectedFilePath.get(i).toString();
                // allfilenames is never reset in this class, so each upload appends its names
                // after those of earlier uploads.
                allfilenames = allfilenames + attachedfilename + ",";

            }
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            Filepath = new File(files); // received filepath
            // attachedfilename is never null here, for the same reason as in
            // methodSubmitQueryRequest, so the file parts and fields are always added.
            if (attachedfilename != null) {
                // One "Files" part per picked path, declared as application/pdf whatever kind of
                // file was picked.
                utils.addFileParts(builder, arrList_selectedFilePath);
                builder.addFormDataPart("SuggestionType", mSuggestionType);
                builder.addFormDataPart("Suggestion", mSuggestion);
                builder.addFormDataPart("ImplementSuggestion", mImplementationOfSuggestion);
                builder.addFormDataPart("BenefitSuggestion", mBenefitsOfSuggestion);
                builder.addFormDataPart("SuggestionBelongsTo", mSuggestionForDepartment);
                builder.addFormDataPart("FileName", fileName);
                builder.addFormDataPart("empcode", mEmployeeCode);
            }
            MultipartBody requestBody = builder.build();
        try {
            // Same base URL, service method and token as methodSubmitQueryRequest. The body
            // differs only by the file parts added above.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://hr-portal.example:8051/").addConverterFactory(GsonConverterFactory.create()).build();
            ProfileApi filterService = retrofit.create(ProfileApi.class);
            Call<Fileuploadresponse> message = filterService.UploadeSuggestionFile(mToken, requestBody);
            // enqueue is called from the worker thread, but the callbacks are still delivered
            // through Retrofit's callback executor rather than on this thread.
            message.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // The fragment may have been detached while the upload ran, and getActivity()
                    // then returns null, so the reply is dropped.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        Fileuploadresponse msg = response.body();
                        String status = response.body().getStatus();
                        // As in the text-only path, the reply text comes from getParams and is
                        // matched exactly against two literals.
                        String mMessage = response.body().getParams();
                        if (mMessage.equals("Request Submit successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    arrList_selectedType.clear();
                                    tv_empbenefitsSuggestion.setText("");
                                    tv_empExplainSuggestion.setText("");
                                    tv_empSuggestion.setText("");
                                    tv_empSuggestionForDepartments.setText("");
                                    if (chb_Quality.isChecked()) {
                                        chb_Quality.setChecked(false);
                                    }
                                    if (chb_Cost.isChecked()) {
                                        chb_Cost.setChecked(false);
                                    }
                                    if (chb_RevenueGeneration.isChecked()) {
                                        chb_RevenueGeneration.setChecked(false);
                                    }
                                    if (chb_customerOrientation.isChecked()) {
                                        chb_customerOrientation.setChecked(false);
                                    }
                                    if (chb_delivery.isChecked()) {
                                        chb_delivery.setChecked(false);
                                    }
                                    if (chb_5s.isChecked()) {
                                        chb_5s.setChecked(false);
                                    }
                                    if (chb_innovation.isChecked()) {
                                        chb_innovation.setChecked(false);
                                    }
                                    if (chb_productivity.isChecked()) {
                                        chb_productivity.setChecked(false);
                                    }
                                    if (chb_safety.isChecked()) {
                                        chb_safety.setChecked(false);
                                    }
                                    if (chb_morale.isChecked()) {
                                        chb_morale.setChecked(false);
                                    }
                                    if (chb_environment.isChecked()) {
                                        chb_environment.setChecked(false);
                                    }
                                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                        ll_attachedItem.removeAllViews();
                                    }
                                    // The parameter selectedFilePath shadows the field, so a bare
                                    // assignment would only change the parameter. The qualified
                                    // name resets the field the submit button reads.
                                    eSuggestionFragment.this.selectedFilePath = "";
                                    // The list parameter refers to the same object as the field,
                                    // but the qualified name makes it plain that the fragment's
                                    // list is being emptied.
                                    eSuggestionFragment.this.arrList_selectedFilePath.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });
                        } else if (mMessage.equals("Request update successfully")) {
                            // The update reply performs the same reset as the submit reply above.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null && dialog.isShowing())
                                        dialog.dismiss();
                                    arrList_selectedType.clear();
                                    tv_empbenefitsSuggestion.setText("");
                                    tv_empExplainSuggestion.setText("");
                                    tv_empSuggestion.setText("");
                                    tv_empSuggestionForDepartments.setText("");
                                    if (chb_Quality.isChecked()) {
                                        chb_Quality.setChecked(false);
                                    }
                                    if (chb_Cost.isChecked()) {
                                        chb_Cost.setChecked(false);
                                    }
                                    if (chb_RevenueGeneration.isChecked()) {
                                        chb_RevenueGeneration.setChecked(false);
                                    }
                                    if (chb_customerOrientation.isChecked()) {
                                        chb_customerOrientation.setChecked(false);
                                    }
                                    if (chb_delivery.isChecked()) {
                                        chb_delivery.setChecked(false);
                                    }
                                    if (chb_5s.isChecked()) {
                                        chb_5s.setChecked(false);
                                    }
                                    if (chb_innovation.isChecked()) {
                                        chb_innovation.setChecked(false);
                                    }
                                    if (chb_productivity.isChecked()) {
                                        chb_productivity.setChecked(false);
                                    }
                                    if (chb_safety.isChecked()) {
                                        chb_safety.setChecked(false);
                                    }
                                    if (chb_morale.isChecked()) {
                                        chb_morale.setChecked(false);
                                    }
                                    if (chb_environment.isChecked()) {
                                        chb_environment.setChecked(false);
                                    }
                                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                        ll_attachedItem.removeAllViews();
                                    }
                                    eSuggestionFragment.this.selectedFilePath = "";
                                    eSuggestionFragment.this.arrList_selectedFilePath.clear();
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                }
                            });

                        } else {
                            showSubmitError();
                        }

                    } else {
                        showSubmitError();
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                    // Same detached-fragment guard as onResponse, so the dialog and toast are
                    // skipped once getActivity() is null.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
                });
            } catch(Exception e){
                // As in the text-only path, build or call creation errors are only printed.
                e.printStackTrace();
            }
        }
  /**
   * Sends the form values in the query string and one file through MultipartUtility. finish()
   * returns the reply as a String, so the call waits for the server, and the UI changes are then
   * posted with runOnUiThread.
   */
  private void uploadFile(final String selectedFilePath, ArrayList<String> arrList_selectedFilePath, final String fileName, final String suggestion,
                          final String implementSuggestion, final String benefitSuggestion, final String suggestionBelongsTo, final String suggestionType, final String employeeCode) {
      // The loop only computes names and logs each path. Only selectedFilePath, the last picked
      // path, is attached below.
      for (int i = 0; i < arrList_selectedFilePath.size(); i++) {
          String[] tempArray = arrList_selectedFilePath.get(i).split("/");
          int size = tempArray.length;
          attachedfilename = tempArray[size - 1];
          Log.e("ALL FILES", arrList_selectedFilePath.get(i));
          allfilenames = allfilenames + attachedfilename + ",";
      }
      try {
          // Shows the shared dialog, which the caller must already have created; this method does
          // not create one.
          dialog.show();
          // Every value is placed into the URL as given. The only encoding applied is the space
          // replacement below, so characters such as "&" or "#" in the text change how the query
          // is read.
          url = "https://hr-portal.example:8051/api/AskHRAPI/SubmiteSuggestion?SuggestionType=" + suggestionType + "&Suggestion=" + suggestion + "&ImplementSuggestion=" + implementSuggestion +
                  "&BenefitSuggestion=" + benefitSuggestion + "&SuggestionBelongsTo=" + suggestionBelongsTo + "&FileName=" + fileName + "&empcode=" + employeeCode;
          // setting space in url with %20
          url = url.replace(" ", "%20");
          // MultipartUtility receives the URL, the "UTF-8" charset field and the raw token.
          MultipartUtility multipartUtility = new MultipartUtility(url, charset, mToken);
          // A single part named "file" built from selectedFilePath; other entries in the list are
          // not sent.
          multipartUtility.addFilePart("file", new File(selectedFilePath));
          String response = multipartUtility.finish();

        // contains rather than equals, so the success text matches wherever it appears in the raw
        // reply body, including inside JSON.
        if (response.contains("Request Submit successfully")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // Shows a literal message, not the string resource, followed by the same reset
                    // as the Retrofit paths.
                    showMessageDialog("Request Submitted successfully");
                    arrList_selectedType.clear();
                    tv_empbenefitsSuggestion.setText("");
                    tv_empExplainSuggestion.setText("");
                    tv_empSuggestion.setText("");
                    tv_empSuggestionForDepartments.setText("");
                    if (chb_Quality.isChecked()) {
                        chb_Quality.setChecked(false);
                    }
                    if (chb_Cost.isChecked()) {
                        chb_Cost.setChecked(false);
                    }
                    if (chb_RevenueGeneration.isChecked()) {
                        chb_RevenueGeneration.setChecked(false);
                    }
                    if (chb_customerOrientation.isChecked()) {
                        chb_customerOrientation.setChecked(false);
                    }
                    if (chb_delivery.isChecked()) {
                        chb_delivery.setChecked(false);
                    }
                    if (chb_5s.isChecked()) {
                        chb_5s.setChecked(false);
                    }
                    if (chb_innovation.isChecked()) {
                        chb_innovation.setChecked(false);
                    }
                    if (chb_productivity.isChecked()) {
                        chb_productivity.setChecked(false);
                    }
                    if (chb_safety.isChecked()) {
                        chb_safety.setChecked(false);
                    }
                    if (chb_morale.isChecked()) {
                        chb_morale.setChecked(false);
                    }
                    if (chb_environment.isChecked()) {
                        chb_environment.setChecked(false);
                    }
                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                        ll_attachedItem.removeAllViews();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                }
            });
        } else if (response.contains("Request update successfully")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    showMessageDialog("Request Submitted successfully");
                    arrList_selectedType.clear();
                    tv_empbenefitsSuggestion.setText("");
                    tv_empExplainSuggestion.setText("");
                    tv_empSuggestion.setText("");
                    tv_empSuggestionForDepartments.setText("");
                    if (chb_Quality.isChecked()) {
                        chb_Quality.setChecked(false);
                    }
                    if (chb_Cost.isChecked()) {
                        chb_Cost.setChecked(false);
                    }
                    if (chb_RevenueGeneration.isChecked()) {
                        chb_RevenueGeneration.setChecked(false);
                    }
                    if (chb_customerOrientation.isChecked()) {
                        chb_customerOrientation.setChecked(false);
                    }
                    if (chb_delivery.isChecked()) {
                        chb_delivery.setChecked(false);
                    }
                    if (chb_5s.isChecked()) {
                        chb_5s.setChecked(false);
                    }
                    if (chb_innovation.isChecked()) {
                        chb_innovation.setChecked(false);
                    }
                    if (chb_productivity.isChecked()) {
                        chb_productivity.setChecked(false);
                    }
                    if (chb_safety.isChecked()) {
                        chb_safety.setChecked(false);
                    }
                    if (chb_morale.isChecked()) {
                        chb_morale.setChecked(false);
                    }
                    if (chb_environment.isChecked()) {
                        chb_environment.setChecked(false);
                    }
                    if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                        ll_attachedItem.removeAllViews();
                    }
                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                }
            });

        }

    } catch (
    IOException e) {
        // Only IOException is caught here. The stack trace and a log line are written, and the UI
        // is not updated.
        e.printStackTrace();
        Log.e("EXCEPTIOn", String.valueOf(e));
    }
}

    /**
     * Rebuilds mSuggestionType from the current list on every submit, so a label unchecked since
     * the last submit no longer appears.
     */
    private void getSelectedType(ArrayList<String> arrList_selectedType) {
        int size = arrList_selectedType.size();
        // A fresh list on each call keeps entries from a previous submit out of the result.
        ids = new ArrayList<String>();
        // Start from an empty selection so that unchecked types are not reused
        mSuggestionType = "";
        // With an empty list the loop body never runs and mSuggestionType stays "", which
        // validate() reports as no area chosen.
        for (int i = 0; i < size; i++) {
            String entry = "";
            try {
                entry = arrList_selectedType.get(i);
                ids.add(entry);
            } catch (Exception e) {
                e.printStackTrace();
            }
            idList = ids.toString();
            // The value is recomputed on every pass, so only the last pass counts. For ["Quality",
            // "Cost"], toString gives "[Quality, Cost]", the substring drops the brackets to
            // "Quality, Cost", and the replace gives "Quality,Cost". A single entry gives
            // "[Quality]" and then "Quality".
            mSuggestionType = idList.substring(1, idList.length() - 1).replace(", ", ",");  // Multiple selected types without [ ]

        }

    }

    /**
     * Every check runs even after one fails, so all error labels are updated in one pass and the
     * result is false if any check failed.
     */
    private boolean validate() {
        boolean valid = true;

        // The area check shows a toast instead of an error label, because no tv_error_ view
        // belongs to the checkbox group.
        if (mSuggestionType.equals("")) {
            Toast.makeText(getActivity(), R.string.please_checkbox_as_per_area, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        // A field that is hidden is skipped entirely, so its emptiness never blocks the submit.
        if (tv_empbenefitsSuggestion.getVisibility() == View.VISIBLE) {
            // The test is on untrimmed text, so a field holding only spaces passes here and is
            // emptied only later, by the trim in the submit handler.
            if (tv_empbenefitsSuggestion.getText().toString().equals("")) {
                tv_error_empbenefitsSuggestion.setVisibility(View.VISIBLE);
                tv_error_empbenefitsSuggestion.setText(getActivity().getResources().getString(R.string.please_enter_benefits_of_suggestion));
                valid = false;
            } else {
                tv_error_empbenefitsSuggestion.setVisibility(View.GONE);
            }

        }

        if (tv_empExplainSuggestion.getVisibility() == View.VISIBLE) {
            if (tv_empExplainSuggestion.getText().toString().equals("")) {
                tv_error_empExplainSuggestion.setVisibility(View.VISIBLE);
                tv_error_empExplainSuggestion.setText(getActivity().getResources().getString(R.string.please_explain_suggestion));
                valid = false;
            } else {
                tv_error_empExplainSuggestion.setVisibility(View.GONE);
            }
        }

        if (tv_empSuggestion.getVisibility() == View.VISIBLE) {
            if (tv_empSuggestion.getText().toString().equals("")) {
                tv_error_empSuggestion.setVisibility(View.VISIBLE);
                tv_error_empSuggestion.setText(getActivity().getResources().getString(R.string.please_enter_suggestion));
                valid = false;
            } else {
                tv_error_empSuggestion.setVisibility(View.GONE);
            }
        }

        if (tv_empSuggestionForDepartments.getVisibility() == View.VISIBLE) {
            if (tv_empSuggestionForDepartments.getText().toString().equals("")) {
                tv_error_empSuggestionForDepartment.setVisibility(View.VISIBLE);
                tv_error_empSuggestionForDepartment.setText(getActivity().getResources().getString(R.string.please_department_suggestion));
                valid = false;
            } else {
                tv_error_empSuggestionForDepartment.setVisibility(View.GONE);
            }
        }
        // True only when a type was chosen and every visible field had text.
        return valid;
    }



    /*
     * this method is used to choose file from Filesystem
     * */
    private void showFileChooser(int choosertype) {
        // Create the ACTION_GET_CONTENT Intent
        Intent getContentIntent = new Intent();
        // Any MIME type is offered. Audio, video and APK files are filtered afterwards, in
        // onActivityResult, by looking at the path text.
        getContentIntent.setType("*/*"); // to set any type of file
        getContentIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Wraps the request in a chooser so that the user picks which app supplies the file.
        Intent intent = Intent.createChooser(getContentIntent, "Choose File to Upload..");
        // Request code 1. Calling startActivityForResult on the fragment routes the result to this
        // fragment's onActivityResult.
        startActivityForResult(intent, 1);

    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
        // Any non-zero request code with RESULT_OK is handled, which covers the code 1 used by
        // showFileChooser.
        if (resultCode == Activity.RESULT_OK && requestCode != 0) {
            // Get the Uri of the selected file
            if (data == null)
                return;
            // FilePath.getPath resolves this Uri again for each test below and once more when the
            // path is stored.
            Uri uri = data.getData();
            // The tests use contains on the whole path, so a folder name such as "/songs.mp3/"
            // rejects every file inside it. The audio, video and APK branches all show the same
            // message resource.
            if (FilePath.getPath(getActivity(), uri).contains(".mp3")|| FilePath.getPath(getActivity(), uri).contains(".wav")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            }
            else if (FilePath.getPath(getActivity(), uri).toString().contains(".3gp") || FilePath.getPath(getActivity(), uri).toString().contains(".mpg") ||
                    FilePath.getPath(getActivity(), uri).toString().contains(".mpeg") || FilePath.getPath(getActivity(), uri).toString().contains(".mpe") ||
                    FilePath.getPath(getActivity(), uri).toString().contains(".mp4") || FilePath.getPath(getActivity(), uri).toString().contains(".avi")) {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            }
            else if (FilePath.getPath(getActivity(), uri).toString().contains(".apk")) {
                // APK files are refused with the same message as audio and video.
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            }
            else {
                // An accepted pick gets its own row, holding a name label and a delete icon, in
                // the attachment layout.
                LayoutInflater inflater = getLayoutInflater();
                // The row is inflated with no parent and then added to ll_attachedItem.
                final View inflatedLayout = inflater.inflate(R.layout.upload_filelayout, null);
                ll_attachedItem.addView(inflatedLayout);
                final TextView filName = (TextView) inflatedLayout.findViewById(R.id.tv_fileName);
                ImageView imgDelete = (ImageView) inflatedLayout.findViewById(R.id.img_download);
                // The row's image view is given the delete icon, and its click listener below
                // removes the row.
                imgDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));     //setting delete  image on imageView
                selectedFilePath = FilePath.getPath(getActivity(), uri);
                // Each pick appends to the list, so picking the same file twice gives two entries
                // and two rows.
                arrList_selectedFilePath.add(selectedFilePath);
                // Captured per row so each delete button removes its own path, even after later
                // picks change selectedFilePath.
                final String rowFilePath = selectedFilePath;
                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Walks backwards so that remove(i) does not shift an entry into a slot
                        // that has already been checked. Only one entry equal to this row's
                        // picked path is dropped, so other attachments and duplicate picks stay.
                        for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                            if (rowFilePath.equals(arrList_selectedFilePath.get(i))) {
                                arrList_selectedFilePath.remove(i);
                                break;
                            }
                        }
                        // The row is removed from the layout even if no matching path was found in
                        // the list.
                        ll_attachedItem.removeView(inflatedLayout);
                        // Once the last attachment is deleted, the empty path lets the next submit
                        // take the direct, text-only path.
                        if (arrList_selectedFilePath.size() == 0) {
                            selectedFilePath = "";
                        }
                    }
                });
                if (selectedFilePath != null && !selectedFilePath.equals("")) {

                    // Sets matcher for the path; the find below must follow this call, because the
                    // matcher is only set here.
                    getFileName(selectedFilePath);   // will fetch file name from selected file Path.
                    // Group 1 always takes part when find succeeds, so the label shows the text
                    // after the last slash. For "/storage/emulated/0/Download/report.pdf" that is
                    // "report.pdf".
                    if (matcher.find()) {
                        if (matcher.group(1) != null)
                            filName.setText(matcher.group(1));
                        else
                            filName.setText(selectedFilePath);
                    } else {
                        // A path without any slash does not match, so the full path is shown
                        // instead.
                        filName.setText(selectedFilePath);
                    }
                } else {
                    // The file could not be given a usable path, and a toast says it cannot be
                    // uploaded.
                    Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //will fetch filename from selected file path.
    private void getFileName(String selectedFilePath) {
        pattern = Pattern.compile(".*/\\s*(.*)");
        matcher = pattern.matcher(selectedFilePath);
    }

    /**
     * Copies the employee fields and token out of the arguments. With a null bundle, mToken keeps
     * its "" default and mEmployeeCode stays null.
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
            mEmpGalxyId = bundle.getString("emp_galax_id");
            mEmpEmailId = bundle.getString("emp_emailid");
            mEmpMobileNumber = bundle.getString("emp_mobileNumber");
            // Bundle.getString returns null for a missing key, so an argument bundle without
            // "userToken" replaces the "" default with null.
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * A Volley alternative to the Retrofit paths. It sends every field in the query string of a
     * POST and the token in the Authorization header, and retries on timeouts and lost
     * connections.
     */
    private void submitQueryRequest(final String mSuggestion, final String mImplementationOfSuggestion, final String mBenefitsOfSuggestion, final String mSuggestionForDepartment, final String fileName, final String mSuggestionType, final String mEmployeeCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        // The dialog cannot be cancelled, so it stays until a reply, an error or the offline
        // branch dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        // When offline, the dialog just shown is dismissed and a toast is shown instead of a
        // request.
        if (Internet.isConnectingToInternet(getActivity())) {
            // As in uploadFile, values go into the URL as given and only spaces are replaced with
            // %20.
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmiteSuggestion?SuggestionType=" + mSuggestionType + "&Suggestion=" + mSuggestion +
                    "&ImplementSuggestion=" + mImplementationOfSuggestion + "&BenefitSuggestion=" + mBenefitsOfSuggestion + "&SuggestionBelongsTo=" + mSuggestionForDepartment +
                    "&FileName=" + fileName + "&empcode=" + mEmployeeCode;
            // setting space in url with %20
            url = url.replace(" ", "%20");
            // POST with an empty body map; every value travels in the URL.
            StringRequest submitQueryRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The reply must be a JSON object with "status" and "Message" keys. A
                        // missing key or text that is not JSON throws JSONException, which is
                        // handled below.
                        JSONObject jsonObject = new JSONObject(response);
                        Log.e("JSOCFESUGGES", String.valueOf(jsonObject));
                        String status = jsonObject.getString("status");
                        String mMessage = jsonObject.getString("Message");
                        if (mMessage.equals("Request Submit successfully")) {
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            // clearString resets mSuggestionType, and getSelectedType rebuilds it
                            // anyway on the next submit.
                            clearString();
                            arrList_selectedType.clear();
                            tv_empbenefitsSuggestion.setText("");
                            tv_empExplainSuggestion.setText("");
                            tv_empSuggestion.setText("");
                            tv_empSuggestionForDepartments.setText("");
                            if (chb_Quality.isChecked()) {
                                chb_Quality.setChecked(false);
                            }
                            if (chb_Cost.isChecked()) {
                                chb_Cost.setChecked(false);
                            }
                            if (chb_RevenueGeneration.isChecked()) {
                                chb_RevenueGeneration.setChecked(false);
                            }
                            if (chb_customerOrientation.isChecked()) {
                                chb_customerOrientation.setChecked(false);
                            }
                            if (chb_delivery.isChecked()) {
                                chb_delivery.setChecked(false);
                            }
                            if (chb_5s.isChecked()) {
                                chb_5s.setChecked(false);
                            }
                            if (chb_innovation.isChecked()) {
                                chb_innovation.setChecked(false);
                            }
                            if (chb_productivity.isChecked()) {
                                chb_productivity.setChecked(false);
                            }
                            if (chb_safety.isChecked()) {
                                chb_safety.setChecked(false);
                            }
                            if (chb_morale.isChecked()) {
                                chb_morale.setChecked(false);
                            }
                            if (chb_environment.isChecked()) {
                                chb_environment.setChecked(false);
                            }
                            if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                ll_attachedItem.removeAllViews();
                            }
                            // Emptying the paths makes the next submit take the direct path unless
                            // a new file is picked.
                            arrList_selectedFilePath.clear();
                            selectedFilePath = "";
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else if (mMessage.equals("Request update successfully")) {
                            // The update reply performs the same reset as the submit reply.
                            clearString();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            arrList_selectedFilePath.clear();
                            selectedFilePath = "";
                            arrList_selectedType.clear();
                            tv_empbenefitsSuggestion.setText("");
                            tv_empExplainSuggestion.setText("");
                            tv_empSuggestion.setText("");
                            tv_empSuggestionForDepartments.setText("");
                            if (chb_Quality.isChecked()) {
                                chb_Quality.setChecked(false);
                            }
                            if (chb_Cost.isChecked()) {
                                chb_Cost.setChecked(false);
                            }
                            if (chb_RevenueGeneration.isChecked()) {
                                chb_RevenueGeneration.setChecked(false);
                            }
                            if (chb_customerOrientation.isChecked()) {
                                chb_customerOrientation.setChecked(false);
                            }
                            if (chb_delivery.isChecked()) {
                                chb_delivery.setChecked(false);
                            }
                            if (chb_5s.isChecked()) {
                                chb_5s.setChecked(false);
                            }
                            if (chb_innovation.isChecked()) {
                                chb_innovation.setChecked(false);
                            }
                            if (chb_productivity.isChecked()) {
                                chb_productivity.setChecked(false);
                            }
                            if (chb_safety.isChecked()) {
                                chb_safety.setChecked(false);
                            }
                            if (chb_morale.isChecked()) {
                                chb_morale.setChecked(false);
                            }
                            if (chb_environment.isChecked()) {
                                chb_environment.setChecked(false);
                            }
                            if (ll_attachedItem.getVisibility() == View.VISIBLE) {
                                ll_attachedItem.removeAllViews();
                            }
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed closes the dialog and shows the generic
                        // error both as a dialog and as a toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERRORRESPONSE", String.valueOf(error));
                    // Dismissed before branching, so a retry below shows only its own new dialog.
                    dialog.dismiss();
                    // In Volley, NoConnectionError is a subclass of NetworkError, so this test
                    // must stay ahead of the NetworkError branch or offline errors would show a
                    // message instead of retrying. Each retry rechecks connectivity and stops with
                    // a toast once the device is offline.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // Resends with the same values, creating a new request, URL and dialog.
                        submitQueryRequest(mSuggestion, mImplementationOfSuggestion, mBenefitsOfSuggestion, mSuggestionForDepartment, fileName, mSuggestionType, mEmployeeCode);
                    } else if (error instanceof AuthFailureError) {
                        // Volley reports 401 and 403 replies as AuthFailureError. The splash
                        // screen is then started in a new task.
                        getActivity().startActivity(new Intent(getActivity(), SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else if (error instanceof ServerError) {
                        // Server error responses get the generic error message as both a dialog
                        // and a toast.
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    } else if (error instanceof NetworkError) {
                        // Other network errors, which do not include NoConnectionError because it
                        // was caught above, ask the user to check the connection.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                // Returns an empty map, so the POST carries no form body.
                @Override
                protected Map<String, String> getParams() {

                    HashMap<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    // The raw token is sent as the Authorization value with no scheme prefix added
                    // here.
                    headers.put("Authorization", mToken);
                    return headers;
                }
            };
            // Queued on the app-wide request queue reached through App.getInstance().
            App.getInstance().addToRequestQueue(submitQueryRequest);
        } else {
            dialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets only the joined type string. The checkbox list and the views are cleared by the
     * callers.
     */
    private void clearString() {
        mSuggestionType = "";
    }

    /**
     * Closes the progress dialog and tells the user that the submit failed. Used for a reply that is
     * not a success; it runs on the UI thread, as the success branches do.
     */
    private void showSubmitError() {
        // Posted to the UI thread because it touches the dialog and fragment manager, matching how
        // the success branches post their reset.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // The input is not cleared, so the user can send the same form again.
                showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
            }
        });
    }

    /**
     * The local DialogFragment named dialog shadows the ProgressDialog field inside this method. A
     * new message dialog is created for each call, titled "Scan Results".
     */
    private void showMessageDialog(String mMessage) {
        DialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", mMessage, this);
        // Shown through the host activity's support fragment manager under the tag "scan_results",
        // with this fragment as the listener.
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The dialog argument is the message dialog that was clicked, not the ProgressDialog field.
     * Closing it leaves the form as it is.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
