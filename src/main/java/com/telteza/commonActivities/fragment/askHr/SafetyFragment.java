/*
 * Shows an employee's details, taken from the fragment arguments, and lets them choose and submit
 * a request for shoes, an apron or a uniform, then sends it to the server as a POST through
 * Volley. onViewCreated first calls readBundle to fill the employee fields and then calls setData
 * to copy them into the views, so that order must hold. It also wires the spinners, whose
 * listeners store the current choices in the mReasonFor, mShoesNo, mAppronSize and mReason fields.
 * The submit button runs validate and then submitSafetyRequest, which reads those fields. The
 * response handlers reset the form and report the outcome through MessageDialogFragment, with this
 * fragment as its listener.
 */
package com.telteza.commonActivities.fragment.askHr;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageDialogListener because showMessageDialog passes this fragment to each dialog
 * it opens, so onDialogPositiveClick receives the button press.
 */
public class SafetyFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    /**
     * Sent unchanged as the Authorization header. It stays "" until readBundle replaces it, and
     * Bundle.getString gives null when the bundle has no "userToken" key.
     */
    private String mToken = "";

    private static final String TAG = SafetyFragment.class.getSimpleName();

    /**
     * A new progress dialog is created for each submission, and the offline, response and error
     * paths dismiss it.
     */
    private ProgressDialog dialog;
    private TextView tv_informatory;
    /**
     * Display fields filled by setData. Only tv_empComment and tv_empOtherReason are read back, by
     * validate and by the submit handler.
     */
    private AutoCompleteTextView tv_empId, tv_empName, tv_empGrade, tv_empDepartment, tv_empDesignation, tv_empGender,
            tv_empSuperVisorName, tv_empHodName, tv_empYearsOfServices, tv_empNoOfPreviousRequest, tv_empOtherReason, tv_empRequestDate;
    private AutoCompleteTextView tv_empComment;
    private TextInputLayout tv_OtherReason;
    /**
     * Only tv_error_empOtherReason and tv_error_empComment are ever shown or hidden here. The
     * other labels are just bound to their views.
     */
    private TextView tv_error_empId, tv_error_empName, tv_error_empGrade, tv_error_empDepartment, tv_error_empDesignation, tv_error_empGender,
            tv_error_empSuperVisorName, tv_error_empHodName, tv_error_empYearsOfServices, tv_error_empRequestDate,
            tv_error_empNoOfPreviousRequest, tv_error_empOtherReason, tv_error_empComment;

    private Button btn_submit;
    /**
     * Rebuilt from the current choices on every submission.
     */
    private String url;
    private LinearLayout ll_allSafetyView;
    /**
     * Both dates are formatted and then parsed back in setData, which strips the time of day so
     * printDifference compares two midnights.
     */
    private Date currentDate, dateOfJoining;

    private MaterialSpinner spinner_reason, spinner_appronSize ;

    /**
     * The bundle's keys are read later by readBundle from onViewCreated, so an argument missing
     * here only shows up as a null field at that point.
     */
    public static SafetyFragment newInstance(Bundle bundle) {
        SafetyFragment fragment = new SafetyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_safety, container, false);
        return view;
    }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Reads the action bar title and sets it back, keeping it in mTitle. The cast means
            // the host activity must be a DashBoardActivity, or a ClassCastException is thrown.
            mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
            ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
            // Must run before setData, which reads every field that readBundle fills.
            readBundle(getArguments());
            tv_empId = (AutoCompleteTextView) view.findViewById(R.id.tv_empId);
            tv_empName = (AutoCompleteTextView) view.findViewById(R.id.tv_empName);
            tv_empDepartment = (AutoCompleteTextView) view.findViewById(R.id.tv_empDepartment);
            tv_empGrade = (AutoCompleteTextView) view.findViewById(R.id.tv_empGrade);
            tv_empDesignation = (AutoCompleteTextView) view.findViewById(R.id.tv_empDesignation);
            tv_empGender = (AutoCompleteTextView) view.findViewById(R.id.tv_empGender);
            tv_empSuperVisorName = (AutoCompleteTextView) view.findViewById(R.id.tv_empSuperVisorName);
            tv_empHodName = (AutoCompleteTextView) view.findViewById(R.id.tv_empHodName);
            tv_empYearsOfServices = (AutoCompleteTextView) view.findViewById(R.id.tv_empYearsOfServices);
            tv_empRequestDate = (AutoCompleteTextView) view.findViewById(R.id.tv_empRequestDate);
            tv_empComment = (AutoCompleteTextView) view.findViewById(R.id.tv_empComment);
            tv_empOtherReason = (AutoCompleteTextView) view.findViewById(R.id.tv_empOtherReason);
            tv_empNoOfPreviousRequest = (AutoCompleteTextView) view.findViewById(R.id.tv_empNoOfPreviousRequest);
            // Hidden from the start, yet setData still writes the previous-request count into it
            // and a successful submit clears it.
            tv_empNoOfPreviousRequest.setVisibility(View.GONE);

            tv_error_empComment = (TextView) view.findViewById(R.id.tv_error_empComment);
            tv_error_empGender = (TextView) view.findViewById(R.id.tv_error_empGender);
            tv_error_empSuperVisorName  = (TextView) view.findViewById(R.id.tv_error_empSuperVisorName);
            tv_error_empHodName = (TextView) view.findViewById(R.id.tv_error_empHodName) ;
            tv_error_empDesignation = (TextView) view.findViewById(R.id.tv_error_empDesignation);
            tv_error_empYearsOfServices= (TextView) view.findViewById(R.id.tv_error_empYearsOfServices) ;
            tv_error_empGrade = (TextView) view.findViewById(R.id.tv_error_empGrade) ;
            tv_error_empDepartment= (TextView) view.findViewById(R.id.tv_error_empDepartment);
            tv_error_empName = (TextView) view.findViewById(R.id.tv_error_empName);
            tv_error_empId= (TextView) view.findViewById(R.id.tv_error_empId);
            tv_error_empOtherReason = (TextView) view.findViewById(R.id.tv_error_empOtherReason);
            tv_error_empNoOfPreviousRequest = (TextView) view.findViewById(R.id.tv_error_empNoOfPreviousRequest);
            tv_error_empRequestDate= (TextView) view.findViewById(R.id.tv_error_empRequestDate);
            btn_submit= (Button) view.findViewById(R.id.btn_submit);
            tv_informatory = (TextView) view.findViewById(R.id.tv_informatory);
            ll_allSafetyView = (LinearLayout) view.findViewById(R.id.ll_allSafetyView);
            ll_allSafetyView.setVisibility(View.GONE);
            // API 21 and later get the vector info icon, older versions get info_24. Either one is
            // placed at the start of the informatory text.
            if(Build.VERSION.SDK_INT>=21){
                Drawable img = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
                tv_informatory.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
            }else{
                Drawable img = getContext().getResources().getDrawable(R.drawable.info_24);
                tv_informatory.setCompoundDrawablesWithIntrinsicBounds(img,null,null,null);
            }

            spinner_appronSize = (MaterialSpinner) view.findViewById(R.id.spinner_appronSize);
            spinner_reason = (MaterialSpinner) view.findViewById(R.id.spinner_reason);
            spinner_reasonFor = (MaterialSpinner) view.findViewById(R.id.spinner_reasonFor);
            spinner_shoesNo = (MaterialSpinner) view.findViewById(R.id.spinner_shoesNo);
            spinner_reasonForJaipur = (MaterialSpinner) view.findViewById(R.id.spinner_reasonForJaipur);



            // Which request-for spinner is shown depends on the static dashboard title. For any
            // other title, neither listener is attached, so mReasonFor stays "" and validate
            // rejects every submit with the "please select request for" toast.
            if(DashBoardActivity.mFragmentTitle.equals("Safety Shoes/ Apron")){
                spinner_reasonFor.setVisibility(View.VISIBLE);
                spinner_reasonForJaipur.setVisibility(View.GONE);

                spinner_reasonFor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // If getSelectedItem returns null, String.valueOf gives the text "null",
                        // which validate treats as no choice.
                        mReasonFor = String.valueOf(spinner_reasonFor.getSelectedItem());
                        if(mReasonFor.equals(getResources().getString(R.string.shoes))){
                            // (shoes hidden AND apron visible) OR shoes hidden reduces to "shoes
                            // hidden". So picking shoes swaps the size spinners only when the shoe
                            // spinner is not already showing, and picking it again changes
                            // nothing.
                            if((spinner_shoesNo.getVisibility()==View.GONE) && (spinner_appronSize.getVisibility()==View.VISIBLE) ||
                                    (spinner_shoesNo.getVisibility()==View.GONE)){
                                spinner_appronSize.setVisibility(View.GONE);
                                spinner_shoesNo.setVisibility(View.VISIBLE);
                            }
                        }else if(mReasonFor.equals(getResources().getString(R.string.appron))){
                            // Mirror of the shoes case. The condition reduces to "apron hidden",
                            // so the apron size spinner replaces the shoe-number spinner only when
                            // it is not already visible.
                            if((spinner_appronSize.getVisibility()==View.GONE) && (spinner_shoesNo.getVisibility()==View.VISIBLE) ||
                                    (spinner_appronSize.getVisibility()==View.GONE)){
                                spinner_shoesNo.setVisibility(View.GONE);
                                spinner_appronSize.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }else if (DashBoardActivity.mFragmentTitle.equals("Uniform")){
                spinner_reasonFor.setVisibility(View.GONE);
                spinner_reasonForJaipur.setVisibility(View.VISIBLE);
                spinner_reasonForJaipur.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        mReasonFor = String.valueOf(spinner_reasonForJaipur.getSelectedItem());
                        // Only the uniform value is handled. The apron size spinner is reused for
                        // uniform sizes and given a uniform hint, and any other value leaves
                        // visibility unchanged.
                        if(mReasonFor.equals(getResources().getString(R.string.uniform))){
                            if((spinner_appronSize.getVisibility()==View.GONE) && (spinner_shoesNo.getVisibility()==View.VISIBLE) ||
                                    (spinner_appronSize.getVisibility()==View.GONE)){
                                spinner_shoesNo.setVisibility(View.GONE);
                                spinner_appronSize.setVisibility(View.VISIBLE);
                                spinner_appronSize.setHint(getActivity().getResources().getString(R.string.select_uniform_size));
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }


            // The layout that wraps the other-reason field. The spinner_reason listener shows and
            // hides it together with tv_empOtherReason, and the submit handler checks its
            // visibility.
            tv_OtherReason = (TextInputLayout) view.findViewById(R.id.tv_OtherReason);

        // Runs after both readBundle and the view lookups, because it needs both the field values
        // and the views.
        setData();

        spinner_shoesNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A negative position stores "", so validate fails while the shoe spinner is
                // visible. Otherwise the text of the chosen item is kept.
                mShoesNo = position < 0 ? "" : String.valueOf(spinner_shoesNo.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

            spinner_appronSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Same rule as the shoe number: a negative position stores "" and counts as no
                    // size chosen.
                    mAppronSize = position < 0 ? "" : String.valueOf(spinner_appronSize.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        spinner_reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The other-reason input appears only when the chosen text equals the
                // emp_other_reason string. Any other reason hides it but keeps its typed text,
                // which the submit handler then ignores because the layout is hidden.
                mReason = String.valueOf(spinner_reason.getSelectedItem());
                if(mReason.equals(getResources().getString(R.string.emp_other_reason))){
                    // The two views are always switched together, so both being hidden means the
                    // input is currently off.
                    if(tv_empOtherReason.getVisibility()==View.GONE && tv_OtherReason.getVisibility()==View.GONE){
                        tv_OtherReason.setVisibility(View.VISIBLE);
                        tv_empOtherReason.setVisibility(View.VISIBLE);
                    }
                }else {
                    tv_OtherReason.setVisibility(View.GONE);
                    tv_empOtherReason.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // validate tests the comment without trimming it. A comment of only spaces
               // therefore passes validate, becomes "" after trim and replaceSpecialChar, and is
               // stopped by the check below, which shows the comment error.
               if(validate()){
                   // The other-reason text is read only while its field is shown; otherwise
                   // it is cleared to "".
                   if(tv_OtherReason.getVisibility()==View.VISIBLE){
                       mEmpOtherReason = tv_empOtherReason.getText().toString().trim();

                   } else {
                       mEmpOtherReason = "";
                   }
                   mEmpComment = tv_empComment.getText().toString().trim();
                   // The sanitised comment is what gets sent and what the empty check below tests.
                   mEmpComment = utils.replaceSpecialChar(mEmpComment);

                   if(!mEmpComment.equals("")) {
                       if (tv_error_empComment.getVisibility() == View.VISIBLE) {
                           tv_error_empComment.setVisibility(View.GONE);
                       }
                           // Passes the current field values. The method's parameters share these
                           // names and shadow the fields inside it.
                           submitSafetyRequest(mReason, mShoesNo, mAppronSize, mReasonFor, mEmpOtherReason, mEmpComment);
                   }else
                       tv_error_empComment.setVisibility(View.VISIBLE);
               }

            }
        });
    }

    /**
     * Copies the bundle values into the display views. It then turns the joining timestamp into a
     * service length and today's date for the request-date field.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empGender.setText(mEmpGender);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);
        // Both a null value and the literal text "null" show as an empty field.
        if(mEmpNoOfPreviousRequest != null && !mEmpNoOfPreviousRequest.equals("null"))
        tv_empNoOfPreviousRequest.setText(mEmpNoOfPreviousRequest);
        else
        tv_empNoOfPreviousRequest.setText("");


        // Keeps the text before the first "T", so a value shaped like yyyy-MM-ddThh:mm:ss becomes
        // yyyy-MM-dd. The value must be non-null, or split throws. A value without "T" is kept
        // whole.
        String[] separated = mEmpYearsOfSigmanService.split("T");
        for(int i = 0; i<separated.length; i++){
            mEmpYearsOfSigmanService = separated[0];
        }

        Date todayDate = Calendar.getInstance().getTime();
        // Today is formatted with the same pattern and parsed back, so currentDate is midnight and
        // the day difference comes out whole.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(todayDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
             currentDate = dateFormat.parse(currentTime);
             // If the joining date does not match yyyy-MM-dd, ParseException skips both
             // printDifference and the request date, leaving both fields empty.
             dateOfJoining = dateFormat.parse(mEmpYearsOfSigmanService);
            printDifference(currentDate,dateOfJoining);
            // The request date is displayed as, for example, two-digit day, short month name and
            // four-digit year.
            SimpleDateFormat sdfDateFormat = new SimpleDateFormat("dd MMM yyyy");
            currentTime = sdfDateFormat.format(currentDate);
            tv_empRequestDate.setText(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }
    /**
     * The size spinners are swapped by the request-for listeners, and validate and the reset after
     * a success read their visibility.
     */
    private MaterialSpinner spinner_reasonFor,spinner_shoesNo,spinner_reasonForJaipur;
    /**
     * The choices start as "" so that validate treats an untouched spinner as no choice.
     */
    private String mReasonFor = "", mShoesNo = "" ,mAppronSize="";
    private String mReason = "", mEmpOtherReason = "";
    /**
     * A null bundle leaves every employee field null and mToken as "". Any key that is missing
     * yields null from getString.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeImageImage = bundle.getString("emp_image");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpGender = bundle.getString("emp_gender");
            mEmpSuperVisorName = bundle.getString("emp_supervisor_name");
            mEmpHodName = bundle.getString("emp_hod_name");
            mEmpYearsOfSigmanService = bundle.getString("emp_years_of_Services");
            mToken = bundle.getString("userToken");
            mEmpNoOfPreviousRequest= bundle.getString("emp_previous_request");
        }

    }

    private String  mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmployeeImageImage, mEmpGender,
            mEmpDesignation, mEmpHodName, mEmpSuperVisorName, mEmpNoOfPreviousRequest, mEmpComment, mEmpYearsOfSigmanService;
    private String mTitle;


    /**
     * Runs every check instead of stopping at the first, so one tap can show two toasts and
     * several error labels. A missing shoe number or apron size fails without any message.
     */
    private boolean validate() {
        boolean valid = true;

        // The listeners store either "" or String.valueOf text, so in practice the "" and "null"
        // tests are what catch an unset reason.
        if (mReason.equals("") || mReason == null || mReason.equals("null") || mReason == "null") {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            valid = false;
        }

        if ((mReasonFor.equals("")) || mReasonFor == null || mReasonFor.equals("null") || mReasonFor == "null") {
            Toast.makeText(getActivity(), R.string.please_select_request_for, Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // A size is required only from whichever size spinner is visible, which matches the
        // current request-for choice.
        if((spinner_shoesNo.getVisibility()== View.VISIBLE)){
            if(mShoesNo.equals("")){
                valid = false;
            }
        }

        if((spinner_appronSize.getVisibility()== View.VISIBLE)){
            if(mAppronSize.equals("")){
                valid = false;
            }
        }

        // The other-reason text is required only while its field is shown. Text of only spaces
        // counts as empty here, because it is trimmed.
        if (tv_empOtherReason.getVisibility()== View.VISIBLE) {
            if (tv_empOtherReason.getText().toString().trim().equals("")) {
                tv_error_empOtherReason.setVisibility(View.VISIBLE);
                valid = false;
            } else {
                tv_error_empOtherReason.setVisibility(View.GONE);
            }
        }

        // Untrimmed test; the trimmed empty case is caught in the submit handler.
        if (tv_empComment.getText().toString().equals("")) {
            valid = false;
            tv_error_empComment.setVisibility(View.VISIBLE);
        } else {
            if (!tv_empComment.getText().toString().equals("")) {
                tv_error_empComment.setVisibility(View.GONE);
            }
        }
        return valid;
    }

    // Service length using 30-day months and 360-day years
    private void printDifference(Date startDate, Date endDate){

        // startDate is today and endDate is the joining date, so a past joining date gives a
        // positive span. A future one gives a negative span, and Java's truncating division then
        // yields negative parts: -40 days gives 0 years and -1 months.
        long different = startDate.getTime() - endDate.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long monthInMilli = daysInMilli * 30;
        long yearsInMilli = monthInMilli * 12;

        // Example: 400 days divided by 360 gives 1 year with 40 days left over, and 40 divided by
        // 30 gives 1 month. The field reads "1 years 1 months".
        long elapsedYears = different / yearsInMilli;
        different = different % yearsInMilli;

        long elapsedMonths = different / monthInMilli;
        different = different % monthInMilli;


        // The remaining days are computed but not included in the displayed text.
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        tv_empYearsOfServices.setText(elapsedYears + " years " + elapsedMonths + " months");


    }


    /**
     * All request data travels in the POST URL's query string, each value passed through
     * Uri.encode, and getParams adds no body fields. The progress dialog appears before the
     * connectivity check, so the offline branch has to dismiss it.
     */
    private void submitSafetyRequest(final String mReason, final String mShoesNo, final String mAppronSize, final String mReasonFor,
                                     final String mEmpOtherReason, final String mEmpComment) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();

        if (Internet.isConnectingToInternet(getActivity())) {
            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitSafetyShoes?reasonfor=" + Uri.encode(mReasonFor) + "&shoesno=" +
                    Uri.encode(mShoesNo) + "&appronsize=" + Uri.encode(mAppronSize) + "&reason=" + Uri.encode(mReason) + "&otherreason=" + Uri.encode(mEmpOtherReason) + "&comment="+ Uri.encode(mEmpComment) + "&empcode=" + Uri.encode(mEmployeeCode) ;
            url = (url.replace(" ", "%20"));

            StringRequest jsonObjReq = new StringRequest(Request.Method.POST,
                    url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A response that arrives after the fragment has left its activity
                            // returns at once, before any view or resource is touched.
                            if (getActivity() == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Fails into the JSON error path when the response has no status
                                jsonObject.getString("status");
                                // The server's Message text selects the outcome. The submit and
                                // update messages are both treated as success, and any other text
                                // is shown to the user as it is.
                                String message = jsonObject.getString("Message");
                                if (message.equals("Request submit successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));

                                    // Resets the choices to the first item. Only the size spinner
                                    // that is currently visible is reset.
                                    spinner_reasonFor.setSelection(0);
                                    spinner_reason.setSelection(0);
                                    if(spinner_appronSize.getVisibility()==View.VISIBLE){
                                      spinner_appronSize.setSelection(0);
                                    }else if(spinner_shoesNo.getVisibility()==View.VISIBLE){
                                        spinner_shoesNo.setSelection(0);
                                    }

                                    // Cleared even though the view is hidden.
                                    tv_empNoOfPreviousRequest.setText("");
                                    tv_empComment.setText("");
                                    if(tv_empOtherReason.getVisibility()==View.VISIBLE){
                                        tv_empOtherReason.setText("");
                                    }

                                    // Dismissed after the form reset, so the spinner stays up
                                    // until the fields are cleared.
                                    dialog.dismiss();
                                } else if (message.equals("Request update successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));

                                    spinner_reasonFor.setSelection(0);
                                    spinner_reason.setSelection(0);
                                    if(spinner_appronSize.getVisibility()==View.VISIBLE){
                                        spinner_appronSize.setSelection(0);
                                    }else if(spinner_shoesNo.getVisibility()==View.VISIBLE){
                                        spinner_shoesNo.setSelection(0);
                                    }

                                    tv_empNoOfPreviousRequest.setText("");
                                    tv_empComment.setText("");
                                    if(tv_empOtherReason.getVisibility()==View.VISIBLE){
                                        tv_empOtherReason.setText("");
                                    }


                                    dialog.dismiss();

                                } else {
                                    // A refusal shows the server's message.
                                    dialog.dismiss();
                                    showMessageDialog(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same detached-fragment guard as in the response handler.
                    if (getActivity() == null) {
                        return;
                    }
                    Log.e("EROR", String.valueOf(error));
                    dialog.dismiss();
                    // Volley's NoConnectionError extends NetworkError, so it must be tested before
                    // the NetworkError branch to get the connection message. An error of any other
                    // type only dismisses the progress dialog.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // Timeouts and lost connections are reported, and the user may submit again.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        // An authentication failure opens SplashActivity in a new task and still
                        // shows the error dialog over the current activity.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                    } else if (error instanceof ParseError) {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    return params;
                }


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", mToken);
                    return params;
                }
            };
            // 50-second timeout with zero Volley retries, so Volley itself never resends this
            // POST.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Queued on the application-wide request queue. Volley delivers both callbacks on the
            // main thread, so they can touch the views directly.
            App.getInstance().addToRequestQueue(jsonObjReq);
        } else {
            dialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Needs an attached activity for its fragment manager, which is why both network callbacks
     * return early when getActivity is null. Every message uses the same dialog title and tag.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("Scan Results", message, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
