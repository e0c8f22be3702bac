/*
 * Lets an employee request a visiting card for themselves or, through an employee search, for
 * someone else. The employee's profile arrives in the fragment arguments and is copied into
 * read-only fields. Choosing "Other" opens a search dialog whose result comes back through
 * onActivityResult and loads that person's details with a GET call. The chosen grade decides
 * whether the HOD approval section and official-reason field are shown. Submit validates the unit,
 * reason and comment, POSTs everything in the query string with the token header, then resets the
 * form and reports the outcome in a message dialog. Shared fields carry state between listeners:
 * mSelectedUnit from the spinners, isHodOffline from the checkbox, mSelectedType from the radio
 * buttons and mOtherEmpCode from the search result.
 */
package com.telteza.commonActivities.fragment.askHr;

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
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.dialog.SearchEmployeeDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.utils;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.Map;

import net.igenius.customcheckbox.CustomCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the visiting card request; it also receives the positive click of its own message
 * dialogs.
 */
public class VisitingCardFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private final static String TAG = "VisitingCardFragment";
    private String url;
    private ProgressDialog dialog;

    /**
     * Profile of the signed-in employee, filled by readBundle and shown by setData; only
     * mEmployeeCode and the grade take part in submission logic.
     */
    private String mEmployeeCode,mEmployeeName,mEmpSuperVisorName,mEmpHodName;
    /**
     * mOtherEmpCode is set from the search result and is sent instead of mEmployeeCode when the
     * type is "Other"; mToken becomes the Authorization header of both requests.
     */
    private String mEmployeeGrade = "",mEmpDesignation,mEmpCompEmailId,mOtherEmpCode = "",
            mEmployeeDepartment,mEmployeeImageImage, mToken = "",mEmpMobielNo;
    /**
     * mSelectedType holds the visible label of the checked radio button, so "Other" in onClick
     * must match that label exactly.
     */
    private String mEmpExtension,mEmpUnit,mEmpCatCode,mEmpCompCode,mSelectedType = "",mTitle;

    /**
     * Grade of the searched employee; an empty value means no other employee has been loaded,
     * which onViewCreated uses to fall back to the employee's own grade.
     */
    private String mOtherEmpGrade = "";
    private String mEmpOfficialReason = "";
    private String mEmpComment;
    /**
     * Unit label from whichever plant spinner the user touched last; validate rejects it while it
     * is empty or "null".
     */
    private String mSelectedUnit = "";
    /**
     * Mirrors the HOD checkbox and is sent as the ishodoffline query value.
     */
    private Boolean isHodOffline = false;

    private TextView tv_informatory,tv_error_empComment,tv_error_empOfficialReason,
            tv_error_empUnit,tv_error_empExtension,tv_error_empMobileNo,tv_error_empEmailId,
            tv_error_empHodName,tv_error_empManagerName,tv_error_empDesignation,
            tv_error_empGrade,tv_error_empDepartment,tv_error_empName,tv_error_empId;
    private LinearLayout ll_visitingCard,ll_hodApproval;
    private Button btn_submit;
    private RadioButton rdbSelf,rdbOther;

    private AutoCompleteTextView tv_empId,tv_empName,tv_empDepartment,tv_empGrade,tv_empDesignation,
            tv_empManagerName,tv_empHodName,tv_empEmailId,tv_empMobileNo,tv_empExtension,
            tv_empUnit, tv_empOfficialReason,tv_empComment;

    private MaterialSpinner spinner_plantForJaipur,spinner_plantForPune;
    private CustomCheckBox checkBox_Hod_Permission;

    /**
     * Builds the fragment with the profile bundle whose keys readBundle expects (emp_id,
     * emp_grade, emp_comp_code, userToken and others).
     */
    public static VisitingCardFragment newInstance(Bundle bundle) {
        VisitingCardFragment fragment = new VisitingCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // The false flag leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_visitingcard,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Casts the host to DashBoardActivity, so this fragment can only live in that activity;
        // the current title is read and written back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before the company-code check and setData below, because both read the fields
        // it fills.
        readBundle(getArguments());
        checkBox_Hod_Permission = view.findViewById(R.id.checkBox_hod_permission);
        rdbOther = view.findViewById(R.id.rdbOther);
        rdbSelf = view.findViewById(R.id.rdbSelf);
        // Checked before the radio listeners exist, so the Self listener's logic does not run
        // here; the grade block at the end of this method does the same job for the first display.
        rdbSelf.setChecked(true);

        tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
        tv_error_empOfficialReason = view.findViewById(R.id.tv_error_empOfficialReason);
        tv_error_empUnit = view.findViewById(R.id.tv_error_empUnit);
        tv_error_empExtension = view.findViewById(R.id.tv_error_empExtension);
        tv_error_empMobileNo = view.findViewById(R.id.tv_error_empMobileNo);
        tv_error_empEmailId = view.findViewById(R.id.tv_error_empEmailId);
        tv_error_empHodName = view.findViewById(R.id.tv_error_empHodName);
        tv_error_empManagerName = view.findViewById(R.id.tv_error_empManagerName);
        tv_error_empDesignation = view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = view.findViewById(R.id.tv_error_empName);
        tv_error_empId = view.findViewById(R.id.tv_error_empId);

        tv_empId = view.findViewById(R.id.tv_empId);
        tv_empName = view.findViewById(R.id.tv_empName);
        tv_empDepartment = view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = view.findViewById(R.id.tv_empDesignation);
        tv_empManagerName = view.findViewById(R.id.tv_empManagerName);
        tv_empHodName = view.findViewById(R.id.tv_empHodName);
        tv_empEmailId = view.findViewById(R.id.tv_empEmailId);
        tv_empMobileNo = view.findViewById(R.id.tv_empMobileNo);
        tv_empExtension = view.findViewById(R.id.tv_empExtension);
        tv_empUnit = view.findViewById(R.id.tv_empUnit);
        tv_empOfficialReason = view.findViewById(R.id.tv_empOfficialReason);
        tv_empComment = view.findViewById(R.id.tv_empComment);

        ll_visitingCard = view.findViewById(R.id.ll_visitingCard);
        ll_visitingCard.setVisibility(View.GONE);
        ll_hodApproval = view.findViewById(R.id.ll_hodApproval);

        btn_submit = view.findViewById(R.id.btn_submit);
        tv_informatory = view.findViewById(R.id.tv_informatory);

        spinner_plantForJaipur = view.findViewById(R.id.spinner_plantForJaipur);
        spinner_plantForPune = view.findViewById(R.id.spinner_plantForPune);

        // Company code "S" leaves only the Pune spinner, "U" only the Jaipur one; any other code
        // keeps the visibility from the layout.
        if (mEmpCompCode.equals("S")){
            spinner_plantForJaipur.setVisibility(View.GONE);
        }else if (mEmpCompCode.equals("U")){
            spinner_plantForPune.setVisibility(View.GONE);
            spinner_plantForJaipur.setVisibility(View.VISIBLE);
        }

        // Always true at this point because of the setChecked call above, so the type starts as
        // the Self label.
        if (rdbSelf.isChecked()){
            mSelectedType = rdbSelf.getText().toString();
        }

        // Selects one of two info icons depending on whether the device runs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21){
            Drawable icon = getContext().getResources().getDrawable( R.drawable.ic_info_outline_black_24dp );
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds( icon, null, null, null );
        }else {
            Drawable icon = getContext().getResources().getDrawable( R.drawable.info_24 );
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds( icon, null, null, null );
        }

        setData();

        // Remember the selected plant unit
        spinner_plantForJaipur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedUnit = String.valueOf(spinner_plantForJaipur.getSelectedItem());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner_plantForPune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedUnit = String.valueOf(spinner_plantForPune.getSelectedItem());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        checkBox_Hod_Permission.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox checkBox, boolean isChecked) {
                Log.e("CustomCheckBox",String.valueOf(isChecked));
                // Each toggle overwrites the flag, so the value sent is the checkbox state at the
                // moment of submit.
                isHodOffline = isChecked;

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Nothing is read or sent unless validate passes; its own messages tell the user
               // what is missing.
               if (validate()){
                   mEmpOfficialReason = tv_empOfficialReason.getText().toString().trim();
                   mEmpComment = tv_empComment.getText().toString().trim();
                   // The comment is passed through utils.replaceSpecialChar before it goes into
                   // the request.
                   mEmpComment = utils.replaceSpecialChar(mEmpComment);
                   if (!mSelectedType.equals("")){
                       // Other sends the searched employee's code; Self sends the signed-in
                       // employee's own code, so for example a Self request by code 1234 carries
                       // empcode=1234.
                       if (mSelectedType.equals("Other")){
                           submitVisitingCardRequest(mSelectedType,mEmpOfficialReason,isHodOffline,mEmpComment,mOtherEmpCode);

                       }else{
                           submitVisitingCardRequest(mSelectedType,mEmpOfficialReason,isHodOffline,mEmpComment,mEmployeeCode);

                       }
                   }else{
                       Toast.makeText(getActivity(), "Please select all fields",Toast.LENGTH_SHORT).show();
                   }

               }

            }
        });

        rdbSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked state matters; the matching uncheck event is ignored.
                if (isChecked){
                    // Clearing the other grade makes later checks use the user's own grade again.
                    mOtherEmpGrade = "";
                    tv_empComment.setText("");
                    mSelectedType = rdbSelf.getText().toString();
                    // The other-employee panel is hidden whichever branch runs.
                    if (ll_visitingCard.getVisibility() == View.VISIBLE){
                        ll_visitingCard.setVisibility(View.GONE);
                    }else {
                        ll_visitingCard.setVisibility(View.GONE);
                    }
                    // The grade test is a substring search over this comma-joined text, so "L2"
                    // and "Tech Trainee" match, as does any grade that is a fragment of it, such
                    // as "DET-" or "Tech".
                    String manager = "L1,L2,L3,L4,T,T1,T2,Tech Trainee,Trainee,DET,DET-1,DET-2,Operator";
                    if (manager.contains(mEmployeeGrade)) {
                        // Shows the section only when both views are hidden; if just one of them
                        // is visible, nothing changes.
                        if (ll_hodApproval.getVisibility() == View.GONE && tv_empOfficialReason.getVisibility() == View.GONE){
                            ll_hodApproval.setVisibility(View.VISIBLE);
                            tv_empOfficialReason.setVisibility(View.VISIBLE);
                        }
                    }else{
                        ll_hodApproval.setVisibility(View.GONE);
                        tv_empOfficialReason.setVisibility(View.GONE);
                    }
                }
            }
        });
        rdbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching to Other wipes every field so no data from the signed-in employee is
                // carried over into the other person's request.
                if (isChecked){
                    tv_empComment.setText("");
                    mSelectedType = rdbOther.getText().toString();
                    if (ll_visitingCard.getVisibility() != View.VISIBLE){
                        ll_visitingCard.setVisibility(View.VISIBLE);
                    }
                    tv_empId.setText("");
                    tv_empId.requestFocus();
                    // Puts a search icon at the end of the employee id field, again choosing a
                    // drawable by API level.
                    if (Build.VERSION.SDK_INT >= 21){
                        tv_empId.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.ic_search_black_24dp, 0);
                    }else {
                        tv_empId.setCompoundDrawablesWithIntrinsicBounds( 0, 0, R.drawable.search_icon24, 0 );
                    }

                    tv_empName.setText("");
                    tv_empDepartment.setText("");
                    tv_empGrade.setText("");
                    tv_empDesignation.setText("");
                    tv_empManagerName.setText("");
                    tv_empHodName.setText("");
                    tv_empEmailId.setText("");
                    tv_empMobileNo.setText("");
                    tv_empExtension.setText("");
                    tv_empUnit.setText("");
                    tv_empOfficialReason.setText("");
                    tv_empComment.setText("");
                    checkBox_Hod_Permission.setChecked(false);

                    // Each check of Other sets a new listener, which replaces the earlier one. The
                    // dialog targets this fragment with request code 2, which onActivityResult
                    // matches to pick up the chosen employee.
                    tv_empId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SearchEmployeeDialogFragment searchEmployeeDialogFragment = new SearchEmployeeDialogFragment();
                            searchEmployeeDialogFragment.setTargetFragment(VisitingCardFragment.this,2);
                            searchEmployeeDialogFragment.show(getFragmentManager(), getResources().getString(R.string.search_employee));

                        }
                    });
                }
            }
        });


        // Sets the first visibility of the HOD section. On creation mOtherEmpGrade is still empty,
        // so the own grade decides; an empty own grade leaves the layout defaults as they are.
        if (mOtherEmpGrade.equals("")){
            if (!mEmployeeGrade.equals("")){
                String manager = "L1,L2,L3,L4,T,T1,T2,Tech Trainee,Trainee,DET,DET-1,DET-2,Operator";
                if (manager.contains(mEmployeeGrade)) {
                    if (ll_hodApproval.getVisibility() == View.GONE && tv_empOfficialReason.getVisibility() == View.GONE) {
                        ll_hodApproval.setVisibility(View.VISIBLE);
                        tv_empOfficialReason.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_hodApproval.setVisibility(View.GONE);
                    tv_empOfficialReason.setVisibility(View.GONE);
                }
            }
        }else{
            String manager = "L1,L2,L3,L4,T,T1,T2,Tech Trainee,Trainee,DET,DET-1,DET-2,Operator";
            if (manager.contains(mOtherEmpGrade)) {
                if (ll_hodApproval.getVisibility() == View.GONE && tv_empOfficialReason.getVisibility() == View.GONE) {
                    ll_hodApproval.setVisibility(View.VISIBLE);
                    tv_empOfficialReason.setVisibility(View.VISIBLE);
                }
            }else{
                ll_hodApproval.setVisibility(View.GONE);
                tv_empOfficialReason.setVisibility(View.GONE);
            }
        }
    }
    private void getData() {
    }

    /**
     * Copies the profile values from the arguments into the read-only fields; a key missing from
     * the bundle shows as empty text.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empManagerName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);
        tv_empEmailId.setText(mEmpCompEmailId);
        tv_empMobileNo.setText(mEmpMobielNo);
        tv_empExtension.setText(mEmpExtension);
        tv_empUnit.setText(mEmpUnit);
    }

    /**
     * Bundle.getString returns null for a missing key; with no bundle at all, every field keeps
     * its initial value.
     */
    private void readBundle(Bundle arguments) {
        if(arguments!=null){
            mEmployeeCode = arguments.getString("emp_id");
            mEmployeeName = arguments.getString("emp_name");
            mEmployeeDepartment = arguments.getString("emp_dept");
            mEmployeeImageImage = arguments.getString("emp_image");
            mEmployeeGrade = arguments.getString("emp_grade");
            mEmpDesignation = arguments.getString("emp_designation");
            mEmpCompEmailId = arguments.getString("emp_comp_email_d");
            mEmpSuperVisorName = arguments.getString("emp_supervisor_name");
            mEmpHodName = arguments.getString("emp_hod_name");
            mEmpMobielNo = arguments.getString("emp_mobile_no");
            mEmpExtension = arguments.getString("emp_extension");
            mEmpUnit = arguments.getString("emp_unit");
            mEmpCatCode = arguments.getString("emp_cat_code");
            mEmpCompCode = arguments.getString("emp_comp_code");
            mToken = arguments.getString("userToken");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 2, the employee search, is handled; the code
        // defaults to an empty string when the extra is absent.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==2){
                mOtherEmpCode = data.getExtras().getString("otherEmpCode", "");
                getEmployeeDetails(mOtherEmpCode);
            }
        }

    }

    private void getEmployeeDetails(final String mEmpCOde) {
        // The code is concatenated raw, so the next line turns spaces into %20 to keep the URL
        // valid.
        url ="https://hr-portal.example:8051/api/AskHRAPI/GetEmpDetailsList?Empcode="+mEmpCOde;
        url = url.replace(" ", "%20");
        Log.e("UEL",url);
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response may arrive after the fragment is detached; returning avoids
                // touching views and context that are gone.
                if (getActivity() == null) {
                    return;
                }
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(response);
                    String status = responseObj.getString("status");
                    String msg = responseObj.getString("Message");
                    // Both the status and the message text must match; any other reply leaves the
                    // fields unchanged without telling the user.
                    if (status.equals("Success")&& msg.equals("GetEmpDetails")) {
                        JSONArray jsonArray;
                        jsonArray = responseObj.getJSONArray("EmpList");
                        if(jsonArray!=null){
                            // Each element overwrites the same fields, so with several entries the
                            // last one is what the user sees.
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject job = jsonArray.getJSONObject(i);
                                tv_empId.setText(mEmpCOde);
                                tv_empName.setText(job.getString("DisplayName"));
                                tv_empDepartment.setText(job.getString("DeptCode"));
                                tv_empGrade.setText(job.getString("Grade"));
                                tv_empDesignation.setText(job.getString("Designation"));
                                tv_empManagerName.setText(job.getString("ManagerName"));
                                tv_empHodName.setText(job.getString("HODName"));
                                tv_empEmailId.setText(job.getString("EmailId"));
                                tv_empMobileNo.setText(job.getString("MobileNo"));
                                tv_empExtension.setText(job.getString("ExtensionNo"));
                                tv_empUnit.setText(job.getString("Unit"));
                                // The searched employee's grade replaces the own grade for the HOD
                                // decision, using the same substring test as onViewCreated.
                                mOtherEmpGrade = job.getString("Grade");
                                String manager = "L1,L2,L3,L4,T,T1,T2,Tech Trainee,Trainee,DET,DET-1,DET-2,Operator";
                                if (manager.contains(mOtherEmpGrade)) {
                                    if (ll_hodApproval.getVisibility() == View.GONE && tv_empOfficialReason.getVisibility() == View.GONE){
                                        ll_hodApproval.setVisibility(View.VISIBLE);
                                        tv_empOfficialReason.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    ll_hodApproval.setVisibility(View.GONE);
                                    tv_empOfficialReason.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed or incomplete reply is only logged, and whatever the fields
                    // showed before stays on screen.
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null) {
                    return;
                }
                // Tested first because Volley's NoConnectionError is a NetworkError; timeouts and
                // lost connections are therefore silent here instead of reaching the NetworkError
                // toast.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {

                } else if (volleyError instanceof AuthFailureError) {
                    // An authentication failure sends the user back to SplashActivity, started as
                    // a new task.
                    Intent i = new Intent(getActivity(), SplashActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(i);
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {

                // Volley sends params only as the body of POST or PUT requests, so this empty map
                // adds nothing to the GET.
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                // The token from the arguments is sent as is, without any scheme prefix.
                headerParams.put("Authorization", mToken);
                return headerParams;
            }
        };
        App.getInstance().addToRequestQueue(mStringRequest);
    }

    // Checks the unit, official reason and comment fields
    private boolean validate() {
        // mSelectedUnit is only set by a spinner selection, and String.valueOf of a null item
        // gives the text "null". So a fresh screen fails with "", and a spinner with no item
        // selected fails with "null".
        boolean valid = true;
        if (mSelectedUnit.equals("") || mSelectedUnit == null || mSelectedUnit.equals("null") || mSelectedUnit == "null"){
            Toast.makeText(getActivity(),R.string.please_select_unit_for_request,Toast.LENGTH_SHORT).show();
            valid = false;
        }else {
            // The official reason is checked only when the unit passes and the reason field is
            // visible, that is, for grades that need HOD approval.
            String mOfficalResion = tv_empOfficialReason.getText().toString();
            if (tv_empOfficialReason.getVisibility() == View.VISIBLE && mOfficalResion.equals("")) {
                tv_error_empOfficialReason.setVisibility(View.VISIBLE);
                valid = false;
            } else {
                tv_error_empOfficialReason.setVisibility(View.GONE);
            }
        }
        // The comment is always required; its error view is shown or hidden independently, so
        // several errors can show at once.
        if (tv_empComment.getText().toString().equals("")){
            tv_error_empComment.setVisibility(View.VISIBLE);
            valid = false;
        }else {
            if (!tv_empComment.getText().toString().equals("")){
                tv_error_empComment.setVisibility(View.GONE);
            }
        }
        return valid;
    }

    // Submits the visiting card request for the selected employee
    private void submitVisitingCardRequest(final String mSelectedType, final String mEmpOfficialReason, Boolean isHodOffline, final String mEmpComment, String mEmpCode) {
        // Without a connection nothing is sent and no progress dialog appears; only the toast
        // below is shown.
        if (Internet.isConnectingToInternet(getActivity())) {
            // A new progress dialog replaces the field on each submit; every response and error
            // branch below dismisses it.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(
                    (getResources().getString(R.string.loading_dot)));
            dialog.show();
            // Values are joined into the query percent-encoded by Uri.encode. The Boolean becomes
            // the literal "true" or "false"; for example, a HOD-offline request ends in
            // "&ishodoffline=true&comment=...".
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitVisitingCard?Type="+Uri.encode(mSelectedType)+"&officialreason="+Uri.encode(mEmpOfficialReason)+"&ishodoffline="+isHodOffline+"&comment="+Uri.encode(mEmpComment)+"&empcode="+Uri.encode(mEmpCode);
            url = url.replace(" ", "%20");
            // The POST has no body, since getParams returns an empty map; all request data travels
            // in the query string.
            StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Returning early here also leaves the progress dialog open, because the
                    // fragment no longer has an activity to show results in.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(response);
                        // The status value is not used, but a reply without it throws here and
                        // lands in the catch branch.
                        json.getString("status");
                        String msg = json.getString("Message");

                        // The server answers success with either of two texts, handled the same
                        // way: toast, reset, dismiss, confirmation dialog.
                        if(msg.equals("Request update successfully")){

                            Toast.makeText(getActivity(),getResources().getString(R.string.request_submitted_successfully),Toast.LENGTH_SHORT).show();

                            // After Other, the panel's fields are cleared and the panel hidden;
                            // after Self, only the radio is unchecked. Calling setChecked(false)
                            // leaves both buttons unchecked while mSelectedType keeps its old
                            // value.
                            if (rdbOther.isChecked()){
                                rdbOther.setChecked(false);
                                tv_empId.setText("");
                                tv_empName.setText("");
                                tv_empDepartment.setText("");
                                tv_empGrade.setText("");
                                tv_empDesignation.setText("");
                                tv_empManagerName.setText("");
                                tv_empHodName.setText("");
                                tv_empEmailId.setText("");
                                tv_empMobileNo.setText("");
                                tv_empExtension.setText("");
                                tv_empUnit.setText("");
                                ll_visitingCard.setVisibility(View.GONE);
                            }else if (rdbSelf.isChecked()){
                                rdbSelf.setChecked(false);
                            }
                            tv_empOfficialReason.setText("");
                            tv_empComment.setText("");
                            if (checkBox_Hod_Permission.isChecked()){
                                checkBox_Hod_Permission.setChecked(false);
                            }
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                        }else if (msg.equals("Request submit successfully")){
                            Toast.makeText(getActivity(),getResources().getString(R.string.request_submitted_successfully),Toast.LENGTH_SHORT).show();

                            if (rdbOther.isChecked()){
                                rdbOther.setChecked(false);
                                tv_empId.setText("");
                                tv_empName.setText("");
                                tv_empDepartment.setText("");
                                tv_empGrade.setText("");
                                tv_empDesignation.setText("");
                                tv_empManagerName.setText("");
                                tv_empHodName.setText("");
                                tv_empEmailId.setText("");
                                tv_empMobileNo.setText("");
                                tv_empExtension.setText("");
                                tv_empUnit.setText("");
                                ll_visitingCard.setVisibility(View.GONE);
                            }else if (rdbSelf.isChecked()){
                                rdbSelf.setChecked(false);
                            }
                            tv_empOfficialReason.setText("");
                            tv_empComment.setText("");
                            if (checkBox_Hod_Permission.isChecked()){
                                checkBox_Hod_Permission.setChecked(false);
                            }
                            dialog.dismiss();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        // A reply that is not valid JSON, or lacks the expected keys, shows the
                        // generic error both as a dialog and as a toast.
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.oops_something_went_wrong),Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Dismissed before the branches, so every error type closes the progress
                    // dialog.
                    dialog.dismiss();
                    // Unlike the details lookup, a timeout or lost connection here is reported in
                    // a dialog.
                    if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (volleyError instanceof AuthFailureError) {
                        Intent i = new Intent(getActivity(), SplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
                    } else if (volleyError instanceof ServerError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof NetworkError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (volleyError instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            })
            {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headerParams = new HashMap<String, String>();
                    headerParams.put("Authorization", mToken);
                    return headerParams;
                }
            };
            // DefaultRetryPolicy arguments are the timeout in milliseconds, the retry count and
            // the backoff multiplier: one 30-second attempt with no retries, so Volley never
            // resends a submission on its own.
            mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    1.0f));
            App.getInstance().addToRequestQueue(mStringRequest);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the result in a MessageDialogFragment titled "Scan Results" on the activity's support
     * fragment manager, with this fragment as listener; it needs an attached activity.
     */
    private void showMessageDialog(String results) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", results,VisitingCardFragment.this);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        dialog.show(fm, "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog; the form was already reset when the result
        // arrived.
        dialog.dismiss();
    }
}
