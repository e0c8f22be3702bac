/*
 * Builds a DET referral form and posts it with its attachments in one multipart upload. When the
 * view is created, the grade spinner is filled from the comma-separated
 * WebServices.GRADELISTFORDET, and the spinner listener keeps mSelectedGrade in step with the
 * current choice. The attach button opens a system file picker. Its result goes through
 * onActivityResult into utils.addAttachment, together with the attachment container and the path
 * list. Submit runs validate, then methodUploadFile, which sends the token from the arguments
 * through Retrofit. A successful reply resets the form, and any other outcome leaves the input in
 * place.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Refers a candidate for a DET grade: the candidate's name, mobile number, email id and CV, posted
 * as the iRefer multipart form with the chosen DET grade in place of the position. Opened from the
 * "DET Referral" drawer entry and from the referral card on Home.
 */
public class DetRefferalFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private MaterialSpinner spinner_detGrade;
    private AutoCompleteTextView tv_candidateName, tv_MobileNumber, tv_emailId;
    private TextView tv_error_detGrade, tv_error_candidateName, tv_error_mobileNo, tv_error_emailId;
    private LinearLayout ll_attachedItem;
    private Button btn_attachFile, btn_submit;
    /**
     * mSelectedGrade holds the chosen grade text, or "" while no real grade is chosen; validate
     * treats "" as missing. mEmployeeCode and mToken are set only from the fragment arguments and
     * stay null if none were given.
     */
    private String mEmployeeCode, mToken, mSelectedGrade = "";
    /**
     * Paths of the attached files, in pick order. The list is read by validate and
     * methodUploadFile, and it is cleared only after a successful submit.
     */
    private ArrayList<String> arrList_selectedFilePath;
    /**
     * Shared progress dialog; the upload callbacks dismiss whichever dialog this field holds when
     * they run.
     */
    private ProgressDialog dialog;

    /**
     * The arguments are expected to carry "emp_id" and "userToken", which readBundle reads back in
     * onViewCreated.
     */
    public static DetRefferalFragment newInstance(Bundle args) {
        DetRefferalFragment fragment = new DetRefferalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_detrefferal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Home card opens this screen without setting a title, so it is set here.
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.detreferral));
        // Reads the employee code and token before any listener can use them.
        readBundle(getArguments());

        spinner_detGrade = view.findViewById(R.id.spinner_detGrade);
        tv_error_detGrade = view.findViewById(R.id.tv_error_detGrade);
        tv_candidateName = view.findViewById(R.id.tv_candidateName);
        tv_error_candidateName = view.findViewById(R.id.tv_error_candidateName);
        tv_MobileNumber = view.findViewById(R.id.tv_MobileNumber);
        tv_error_mobileNo = view.findViewById(R.id.tv_error_mobileNo);
        tv_emailId = view.findViewById(R.id.tv_emailId);
        tv_error_emailId = view.findViewById(R.id.tv_error_emailId);
        ll_attachedItem = view.findViewById(R.id.ll_attachedItem);
        btn_attachFile = view.findViewById(R.id.btn_attachFile);
        btn_submit = view.findViewById(R.id.btn_submit);
        // A new list is created each time the view is created, so attachments do not survive a
        // rebuild of the view.
        arrList_selectedFilePath = new ArrayList<>();

        // Each comma-separated part becomes one row, and the parts are not trimmed: a constant of
        // the form "X,Y" gives the rows "X" and "Y".
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                WebServices.GRADELISTFORDET.split(","));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_detGrade.setAdapter(adapter);
        spinner_detGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint row gives position -1 and clears the choice.
                mSelectedGrade = position >= 0 ? String.valueOf(spinner_detGrade.getSelectedItem()) : "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("*/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless a grade is chosen, all three text fields are filled and
                // at least one file is attached.
                if (validate()) {
                    methodUploadFile(tv_candidateName.getText().toString().trim(), tv_MobileNumber.getText().toString().trim(),
                            tv_emailId.getText().toString().trim(), mSelectedGrade);
                }
            }
        });
    }

    /**
     * A null bundle leaves both the employee code and the token null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * Every check runs, so all errors show at once. An empty attachment list adds a toast.
     */
    private boolean validate() {
        boolean isValidate = true;
        // The grade error keeps the text from its layout, while each of the three text checks
        // below sets its own message every time it fails.
        if (mSelectedGrade.equals("")) {
            tv_error_detGrade.setVisibility(View.VISIBLE);
            isValidate = false;
        } else {
            tv_error_detGrade.setVisibility(View.GONE);
        }
        // Input that is blank or only spaces counts as empty because of the trim.
        if (tv_candidateName.getText().toString().trim().equals("")) {
            tv_error_candidateName.setVisibility(View.VISIBLE);
            tv_error_candidateName.setText(getActivity().getResources().getString(R.string.please_enter_candidate_name));
            isValidate = false;
        } else {
            tv_error_candidateName.setVisibility(View.GONE);
        }
        if (tv_MobileNumber.getText().toString().trim().equals("")) {
            tv_error_mobileNo.setVisibility(View.VISIBLE);
            tv_error_mobileNo.setText(getActivity().getResources().getString(R.string.please_enter_candidate_number));
            isValidate = false;
        } else {
            tv_error_mobileNo.setVisibility(View.GONE);
        }
        if (tv_emailId.getText().toString().trim().equals("")) {
            tv_error_emailId.setVisibility(View.VISIBLE);
            tv_error_emailId.setText(getActivity().getResources().getString(R.string.please_enter_candidate_emailid));
            isValidate = false;
        } else {
            tv_error_emailId.setVisibility(View.GONE);
        }
        // Files have no error view, so a toast reports them; the toast shows even when other
        // fields also fail.
        if (arrList_selectedFilePath.isEmpty()) {
            Toast.makeText(getActivity(), R.string.please_attach_file, Toast.LENGTH_SHORT).show();
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Sends one multipart request with the candidate fields, the DET grade as PositionID, the
     * employee code as GalaxyID, a file part per attached file and the last one's name as fileName,
     * as IReferFragment does.
     */
    private void methodUploadFile(String mCandidateName, String mCandidatePhoneNumber, String mCandidateEmailId, String mGrade) {
        // The dialog cannot be dismissed by back or by an outside touch; only the callbacks below
        // close it.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        dialog.show();
        // This call is safe only because validate refuses an empty list. For example, with the
        // paths [a.pdf, b.doc] the file name sent is "b.doc".
        String currentFilePath = arrList_selectedFilePath.get(arrList_selectedFilePath.size() - 1);
        String attachedfilename = new File(currentFilePath).getName();

        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
        bodyBuilder.setType(MultipartBody.FORM);
        utils.addFileParts(bodyBuilder, arrList_selectedFilePath);
        // The chosen grade fills the position field, so the receiving end reads it as the referred
        // position.
        bodyBuilder.addFormDataPart(WebServices.POSITIONID, mGrade);
        bodyBuilder.addFormDataPart(WebServices.CANDIDATENAME, mCandidateName);
        bodyBuilder.addFormDataPart(WebServices.MOBILENUMBER, mCandidatePhoneNumber);
        bodyBuilder.addFormDataPart(WebServices.EMAILID, mCandidateEmailId);
        bodyBuilder.addFormDataPart(WebServices.FILENAME, attachedfilename);
        bodyBuilder.addFormDataPart(WebServices.GALAXYID, mEmployeeCode);

        Retrofit retrofit = new Retrofit.Builder().baseUrl(WebServices.BASE_PATH)
                .addConverterFactory(GsonConverterFactory.create()).build();
        ProfileApi profileApi = retrofit.create(ProfileApi.class);
        // The token from the arguments is passed as the first argument of the upload call.
        Call<Fileuploadresponse> call = profileApi.UploadeIReferFile(mToken, bodyBuilder.build());
        call.enqueue(new Callback<Fileuploadresponse>() {
            @Override
            public void onResponse(Call<Fileuploadresponse> call, final Response<Fileuploadresponse> response) {
                // Once the fragment is detached, getActivity() is null, and the callback returns
                // without touching any view or the dialog.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // params stays null for a non-2xx response or an empty body, and that
                        // leads to the error branch.
                        String params = response.isSuccessful() && response.body() != null ? response.body().getParams() : null;
                        // Only these two exact server texts count as success; any other text, even
                        // one differing only in case, shows the error dialog.
                        if ("Request submit successfully".equals(params) || "Request update successfully".equals(params)) {
                            // Clears every field, resets the spinner and removes all attachments,
                            // so the next referral starts from an empty form.
                            tv_candidateName.setText("");
                            tv_emailId.setText("");
                            tv_MobileNumber.setText("");
                            spinner_detGrade.setSelection(0);
                            ll_attachedItem.removeAllViews();
                            arrList_selectedFilePath.clear();
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            showMessageDialog(getResources().getString(R.string.oops_something_went_wrong));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Fileuploadresponse> call, final Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // A network or conversion failure shows the exception's own message, and
                        // the form keeps its input for a retry.
                        Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick that carries data and a non-zero request code is handled.
        if (resultCode != Activity.RESULT_OK || requestCode == 0 || data == null) {
            return;
        }
        // utils.addAttachment receives the container and the path list, and it is the only call in
        // this class that can add to that list.
        utils.addAttachment(this, data, ll_attachedItem, arrList_selectedFilePath);
    }

    private void showMessageDialog(String message) {
        // This fragment is passed as the listener, so the dialog's positive button reaches
        // onDialogPositiveClick below.
        MessageDialogFragment.newInstance("Scan Results", message, this)
                .show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
