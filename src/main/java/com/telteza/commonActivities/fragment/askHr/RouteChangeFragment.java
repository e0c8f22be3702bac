/*
 * Shows a route-change request form in which employee details come from the fragment arguments and
 * the new-route choices come from the server. onViewCreated reads the arguments, fills the
 * read-only fields, hides the parts of the shared layout this form does not use and starts the
 * route-list GET. The two spinner listeners keep mReason and mReasonFor current, and the submit
 * button reads both. When validate passes, submitRouteRequest sends them with the comment and the
 * other reason as a Volley POST carrying mToken as the Authorization header. Each server reply or
 * error ends in a toast, a message dialog or a reset of the form.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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
import com.telteza.commonActivities.pojo.TransportRoutePojo;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers as the MessageDialogFragment listener so that the result dialogs it opens call back
 * into onDialogPositiveClick.
 */
public class RouteChangeFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "RouteChangeFragment";

    /**
     * Container of the layout's extra views, hidden for this form.
     */
    private LinearLayout ll_allSafetyView;


    private String mEmployeeCode;
    private String mEmployeeName, mEmployeeDepartment, mEmployeeImageImage, mEmployeeGrade;
    /**
     * Raw value of the "userToken" argument, sent unchanged as the Authorization header of both
     * requests; it stays "" when no arguments were given.
     */
    private String mToken = "";
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade, tv_empDesignation, tv_empGender,
            tv_empComment, tv_empSuperVisorName, tv_empHodName, tv_empYearsOfServices, tv_empNoOfPreviousRequest,
            tv_empRequestDate, tv_empOtherReason;
    private String mEmpDesignation, mEmpGender, mEmpComment, mEmpSuperVisorName, mEmpHodName, mEmpYearsOfSigmanService,
            mEmpNoOfPreviousRequest, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber;
    private String mEmpOtherReason = "";
    private TextView tv_error_empId, tv_error_empName, tv_error_empDepartment, tv_error_empGrade, tv_error_empDesignation,
            tv_error_empGender, tv_error_empSuperVisorName, tv_error_empHodName, tv_error_empComment,
            tv_error_empYearsOfServices, tv_error_empNoOfPreviousRequest, tv_error_empOtherReason, tv_error_empRequestDate;


    private Button btn_submit;
    private TextView tv_informatory;

    private MaterialSpinner spinner_appronSize;
    private MaterialSpinner spinner_newroute,spinner_reason;
    private MaterialSpinner spinner_reasonFor;
    private MaterialSpinner spinner_shoesNo;
    private MaterialSpinner spinner_reasonForJaipur;
    private MaterialSpinner spinner_reasonForroutechange;


    /**
     * Backs the new-route spinner. It is cleared and refilled on each successful route-list
     * response, so a repeated response does not add duplicate rows.
     */
    private ArrayList<TransportRoutePojo> mSpinnerArrayList;
    private ArrayAdapter<TransportRoutePojo> adapter;

    /**
     * currentDate is today truncated to yyyy-MM-dd; dateOfJoining is parsed from the
     * years-of-service argument. Both feed printDifference.
     */
    private Date dateOfJoining, currentDate;

    private String mTitle = "";
    /**
     * Text of the selected new route, as produced by String.valueOf of the adapter item, which is
     * the item's toString. It is sent as the newroute query value.
     */
    private String mReasonFor = "";
    /**
     * mShoesNo and mAppronSize are only checked by validate while their spinners are visible, and
     * onViewCreated hides both spinners for this form.
     */
    private String mShoesNo = "";
    private String mAppronSize = "";
    /**
     * Text of the selected reason, sent as requestFor. It stays "" until the reason spinner
     * reports a selection, so validate rejects a submit made before that.
     */
    private String mReason = "";


    /**
     * Input layout that wraps tv_empOtherReason. The two are shown and hidden together, and its
     * visibility decides whether the other reason is sent.
     */
    private TextInputLayout tv_OtherReason;

    private ProgressDialog dialog;



    /**
     * Creates the fragment with the bundle as its arguments. readBundle later reads keys such as
     * "emp_id", "userToken" and "emp_years_of_Services" from it.
     */
    public static RouteChangeFragment newInstance(Bundle bundle) {

        RouteChangeFragment fragment = new RouteChangeFragment();
        fragment.setArguments(bundle);
        return fragment;

    }



    /**
     * Only inflates the layout; all lookups and listeners are set up in onViewCreated once the
     * view exists.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_safety, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the action bar's current title and sets it back, so the title stays as it is. The
        // cast requires the host activity to be a DashBoardActivity.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        Bundle bundle = getArguments();
        // The arguments must be read before setData runs below, because setData writes those
        // fields into the views.
        readBundle(bundle);
        tv_empId = (AutoCompleteTextView) view.findViewById(R.id.tv_empId);
        tv_empName = (AutoCompleteTextView) view.findViewById(R.id.tv_empName);
        tv_empDepartment = (AutoCompleteTextView) view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = (AutoCompleteTextView) view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = (AutoCompleteTextView) view.findViewById(R.id.tv_empDesignation);
        tv_empGender = (AutoCompleteTextView) view.findViewById(R.id.tv_empGender);
        tv_empSuperVisorName = (AutoCompleteTextView) view.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = (AutoCompleteTextView) view.findViewById(R.id.tv_empHodName);
        tv_empYearsOfServices = (AutoCompleteTextView) view.findViewById(R.id.tv_empYearsOfServices);
        tv_empRequestDate = view.findViewById(R.id.tv_empRequestDate);
        // The request-date and previous-request views are hidden, though setData still writes text
        // into them.
        tv_empRequestDate.setVisibility(View.GONE);
        tv_empComment = (AutoCompleteTextView) view.findViewById(R.id.tv_empComment);
        tv_empOtherReason = (AutoCompleteTextView) view.findViewById(R.id.tv_empOtherReason);
        tv_empNoOfPreviousRequest = view.findViewById(R.id.tv_empNoOfPreviousRequest);
        tv_empNoOfPreviousRequest.setVisibility(View.GONE);

        tv_error_empComment = (TextView) view.findViewById(R.id.tv_error_empComment);
        tv_error_empGender = (TextView) view.findViewById(R.id.tv_error_empGender);
        tv_error_empSuperVisorName = (TextView) view.findViewById(R.id.tv_error_empSuperVisorName);
        tv_error_empHodName = (TextView) view.findViewById(R.id.tv_error_empHodName);
        tv_error_empDesignation = (TextView) view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empYearsOfServices = (TextView) view.findViewById(R.id.tv_error_empYearsOfServices);
        tv_error_empGrade = (TextView) view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = (TextView) view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = (TextView) view.findViewById(R.id.tv_error_empName);
        tv_error_empId = (TextView) view.findViewById(R.id.tv_error_empId);
        tv_error_empOtherReason = (TextView) view.findViewById(R.id.tv_error_empOtherReason);
        tv_error_empNoOfPreviousRequest = (TextView) view.findViewById(R.id.tv_error_empNoOfPreviousRequest);
        tv_error_empRequestDate = (TextView) view.findViewById(R.id.tv_error_empRequestDate);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);
        tv_informatory = view.findViewById(R.id.tv_informatory);
        tv_informatory.setVisibility(View.GONE);


        ll_allSafetyView = view.findViewById(R.id.ll_allSafetyView);
        ll_allSafetyView.setVisibility(View.GONE);
        mSpinnerArrayList = new ArrayList<>();


        // Picks the info icon by API level. The informatory text that shows it was just hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        } else {
            Drawable drawable1 = getContext().getResources().getDrawable(R.drawable.info_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        }


        // Of the layout's spinners, only the new-route and route-change-reason spinners are left
        // visible. The others stay hidden, which also switches off their checks in validate.
        spinner_appronSize = view.findViewById(R.id.spinner_appronSize);
        spinner_appronSize.setVisibility(View.GONE);

        spinner_newroute = view.findViewById(R.id.spinner_newroute);
        spinner_newroute.setVisibility(View.VISIBLE);


        spinner_reason = view.findViewById(R.id.spinner_reason);
        spinner_reason.setVisibility(View.GONE);

        spinner_reasonFor = view.findViewById(R.id.spinner_reasonFor);
        spinner_reasonFor.setVisibility(View.GONE);
        spinner_shoesNo = view.findViewById(R.id.spinner_shoesNo);
        spinner_shoesNo.setVisibility(View.GONE);
        spinner_reasonForJaipur = view.findViewById(R.id.spinner_reasonForJaipur);
        spinner_reasonForJaipur.setVisibility(View.GONE);
        spinner_reasonForroutechange = view.findViewById(R.id.spinner_reasonForroutechange);
        spinner_reasonForroutechange.setVisibility(View.VISIBLE);



        tv_OtherReason = view.findViewById(R.id.tv_OtherReason);

        // Runs after every view above has been found, since it writes into them and derives the
        // years of service.
        setData();


        spinner_reasonForroutechange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected item's text. Only the entry equal to
                // R.string.emp_other_reason shows the free-text reason.
                mReason = String.valueOf(spinner_reasonForroutechange.getSelectedItem());
                if (mReason.equals(getResources().getString(R.string.emp_other_reason))) {
                    // The pair is shown only when both views are hidden, so choosing the
                    // other-reason entry again does nothing.
                    if (tv_empOtherReason.getVisibility() == View.GONE && tv_OtherReason.getVisibility() == View.GONE) {
                        tv_OtherReason.setVisibility(View.VISIBLE);
                        tv_empOtherReason.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Any other reason hides the pair. Text already typed stays in the field but
                    // is not sent, because the submit handler reads it only while tv_OtherReason
                    // is visible.
                    tv_OtherReason.setVisibility(View.GONE);
                    tv_empOtherReason.setVisibility(View.GONE);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The route list arrives asynchronously. The listener set below only records the selection
        // and does not depend on the list having loaded.
        getNewRouteChange();
         spinner_newroute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mReasonFor = String.valueOf(spinner_newroute.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // validate shows errors for every failing field at once. The comment is then
                // checked again here because validate tests the untrimmed text: a comment of only
                // spaces passes validate but becomes "" after trim and replaceSpecialChar, so the
                // error label is shown and nothing is submitted.
                if(validate()){
                    // Other reason is read only while visible; otherwise none is sent.
                    mEmpOtherReason = tv_OtherReason.getVisibility() == View.VISIBLE ? tv_empOtherReason.getText().toString().trim() : "";
                    mEmpComment = tv_empComment.getText().toString().trim();
                    mEmpComment = utils.replaceSpecialChar(mEmpComment);

                    if (!mEmpComment.equals("")) {
                        if (tv_error_empComment.getVisibility() == View.VISIBLE) {
                            tv_error_empComment.setVisibility(View.GONE);
                        }
                        submitRouteRequest(mReason, mReasonFor,mEmpOtherReason,mEmpComment);
                    }else {
                        tv_error_empComment.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }
    /**
     * Shared by both requests. Each method overwrites it before building its StringRequest.
     */
    private String url = "";

    /**
     * Fetches the route names with an authorized GET and loads them into spinner_newroute. The
     * spinner is filled only when status is "Success", Message is "GetNewRouteList" and the
     * "GetNewRouteList" array parses; each element contributes its "RouteName" string.
     */
    private void getNewRouteChange() {

        url = "https://portal.example:8051/api/AskHRAPI/GetNewRouteList";
        url = url.replace(" ", "%20");

        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A response that arrives after the fragment has left its activity is
                        // dropped, because the adapter and the toasts need a context.
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            mSpinnerArrayList.clear();
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString("status");
                            String message = jObj.getString("Message");

                            if (status.equals("Success")) {
                                if (message.equals("GetNewRouteList")) {

                                    JSONArray jsonArray = jObj.getJSONArray("GetNewRouteList");
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);

                                            TransportRoutePojo transportRoutePojo = new TransportRoutePojo();
                                            transportRoutePojo.setmTransportRouteName(object.getString("RouteName"));

                                            mSpinnerArrayList.add(transportRoutePojo);
                                        }

                                        // A new adapter is built over the refilled list each time.
                                        // ArrayAdapter shows each TransportRoutePojo through its
                                        // toString.
                                        adapter = new ArrayAdapter<TransportRoutePojo>(getActivity(),
                                                android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                        spinner_newroute.setAdapter(adapter);


                                    }
                                }

                            }


                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // In Volley NoConnectionError is a subclass of NetworkError. Testing it first
                // makes timeouts and lost connections fail silently here instead of reaching the
                // NetworkError toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
                    // An authentication failure opens SplashActivity in a new task instead of
                    // showing a message.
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


            // Returns no form parameters; the request sends only the Authorization header.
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

        // Adding request to request queue
        App.getInstance().addToRequestQueue(strReq);

    }

    /**
     * Copies the argument fields into the form and derives the years of service. An
     * "emp_previous_request" value that is null or the text "null" is shown as empty.
     */
    private void setData(){
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empGender.setText(mEmpGender);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);

        if (mEmpNoOfPreviousRequest == null || mEmpNoOfPreviousRequest.equals("null")){
            tv_empNoOfPreviousRequest.setText("");
        }else {
            tv_empNoOfPreviousRequest.setText(mEmpNoOfPreviousRequest);

        }

        // Keeps the part before the first 'T', so a timestamp such as "2015-01-01T00:00:00"
        // becomes "2015-01-01" for the yyyy-MM-dd parse below.
        String str = mEmpYearsOfSigmanService;
        String[] arrOfStr = str.split("T");
        for (int j=0; j<arrOfStr.length; j++){
            mEmpYearsOfSigmanService = arrOfStr[0];
        }

        //for Years of service
        Date   currentTime = java.util.Calendar.getInstance().getTime();
        // Formatting today's date and parsing it back drops the time of day, so the difference
        // starts from midnight on both dates.
        DateFormat dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
        String  date = dateFormat.format (currentTime);
        dateFormat = new SimpleDateFormat ("yyyy-MM-dd");
        try {
            currentDate = dateFormat.parse(date);
            dateOfJoining = dateFormat.parse(mEmpYearsOfSigmanService);
            printDifference(currentDate, dateOfJoining);
            DateFormat dateFormat11 = new SimpleDateFormat ("dd MMM yyyy");
            String  date11 = dateFormat11.format (currentDate);
            // Fills the request date as, for example, "05 Mar 2020". When the joining date cannot
            // be parsed, the ParseException skips this line and the years-of-service text.
            tv_empRequestDate.setText(date11);

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    // Service length using 360-day years and 30-day months
    private void printDifference(Date startDate, Date endDate){


        // startDate is today and endDate is the joining date, so the difference is positive for a
        // past joining. For example, 2015-01-01 to 2020-01-01 is 1826 days: 1826/360 gives 5 years
        // with 26 days left, and 26/30 gives 0 months, so the text is "5 years 0 months". For a
        // future joining date the truncating division gives zero or negative counts.
        long different = startDate.getTime() - endDate.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;
        long year = 360;
        long month = 30;

        long years = different / (year * daysInMilli);
        different = different % (year * daysInMilli);
        long elapsedMonths = different / (month * daysInMilli);
        different = different % (month * daysInMilli);
        long elapsedDays = different / daysInMilli;
        different = different % daysInMilli;

        // Only years and months are shown; the leftover days are computed but not displayed.
        tv_empYearsOfServices.setText("" + years + " years " + elapsedMonths + " months" );

    }
    /**
     * Reads the employee fields and the token from the arguments. With no bundle every field keeps
     * its initial value: null for most, and "" for mToken.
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
            mEmpNoOfPreviousRequest = bundle.getString("emp_previous_request");
        }
    }

    /**
     * Runs every check without returning early, so several toasts and error labels can appear from
     * one tap. It returns true only when none of them failed.
     */
    private boolean validate() {

        boolean flag = true;
        // The reason and the route must both be chosen; an empty value or the text "null" counts
        // as not chosen.
        if (mReason.equals("") || mReason == null || mReason.equals("null") || mReason == "null") {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            flag = false;
        }
        if (mReasonFor.equals("") || mReasonFor == null || mReasonFor.equals("null") || mReasonFor == "null") {
            Toast.makeText(getActivity(), R.string.please_select_request_for, Toast.LENGTH_SHORT).show();
            flag = false;
        }

        if (spinner_shoesNo.getVisibility() == View.VISIBLE) {
            if (mShoesNo.equals("")) {
                flag = false;
            }
        }

        if (spinner_appronSize.getVisibility() == View.VISIBLE) {
            if (mAppronSize.equals("")) {
                flag = false;
            }
        }

        // The other reason is required only while its field is visible, which onViewCreated's
        // reason listener allows only for the other-reason entry.
        if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
            if (tv_empOtherReason.getText().toString().trim().equals("")) {
                tv_error_empOtherReason.setVisibility(View.VISIBLE);
                flag = false;
            } else {
                tv_error_empOtherReason.setVisibility(View.GONE);
            }
        }

        // This checks the raw text, so whitespace passes here and is caught by the trim in the
        // submit handler.
        if (tv_empComment.getText().toString().equals("")) {
            tv_error_empComment.setVisibility(View.VISIBLE);
            flag = false;
        } else {
            if (!tv_empComment.getText().toString().equals("")) {
                tv_error_empComment.setVisibility(View.GONE);
            }
        }


        return flag;

    }


    /**
     * Shows a progress dialog and sends the request only when Internet.isConnectingToInternet
     * reports a connection. The dialog is dismissed in every outcome handled below.
     */
    private void submitRouteRequest(final String mReason, final String mReasonFor, final String mEmpOtherReason, final String mEmpComment) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.show();

        // The query carries newroute from mReasonFor and requestFor from mReason. The POST body
        // stays empty because getParams returns an empty map.
        if (Internet.isConnectingToInternet(getActivity())) {
            // Every value goes into the query string percent-encoded by Uri.encode, so '&', '=' or
            // '#' in a value cannot change the query the server receives.
            url = "https://portal.example:8051/api/AskHRAPI/SubmitRouteChange?" + "newroute=" + Uri.encode(mReasonFor) + "&requestFor=" + Uri.encode(mReason) + "&otherreason=" + Uri.encode(mEmpOtherReason) + "&comment=" + Uri.encode(mEmpComment) + "&empcode=" + Uri.encode(mEmployeeCode);

            url = url.replace(" ", "%20");

            StringRequest strReq = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }

                            try {
                                JSONObject jObj = new JSONObject(response);
                                jObj.getString("status");
                                String message = jObj.getString("Message");
                                // The server reports success with two message texts, "Request
                                // submit successfully" and "Request update successfully". Both
                                // show the same success toast and dialog and reset the spinners to
                                // position 0 and clear the text fields.
                                if (message.equals("Request submit successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));
                                    spinner_newroute.setSelection(0);
                                    spinner_reasonForroutechange.setSelection(0);
                                    tv_empComment.setText("");
                                    tv_empOtherReason.setText("");

                                    dialog.dismiss();
                                } else if (message.equals("Request update successfully")) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));
                                    spinner_newroute.setSelection(0);
                                    spinner_reasonForroutechange.setSelection(0);

                                    // Only one of the apron and shoe spinners is reset, the apron
                                    // one taking priority. Both are hidden in this form, so
                                    // neither is reset here.
                                    if (spinner_appronSize.getVisibility() == View.VISIBLE) {
                                        spinner_appronSize.setSelection(0);
                                    } else if (spinner_shoesNo.getVisibility() == View.VISIBLE) {
                                        spinner_shoesNo.setSelection(0);
                                    }


                                    tv_empNoOfPreviousRequest.setText("");
                                    tv_empComment.setText("");
                                    if (tv_empOtherReason.getVisibility() == View.VISIBLE) {
                                        tv_empOtherReason.setText("");
                                    }
                                    dialog.dismiss();
                                } else {
                                    // A refusal shows the server's message.
                                    dialog.dismiss();
                                    showMessageDialog(message);
                                }
                            } catch (JSONException e) {
                                // JSON error
                                e.printStackTrace();
                                // A reply that is not valid JSON, or that lacks "status" or
                                // "Message", ends here with a generic error dialog and toast.
                                dialog.dismiss();
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();


                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // When the fragment has left its activity the handler returns before
                    // dismissing the progress dialog.
                    if (getActivity() == null) {
                        return;
                    }
                    Log.e("EROR", String.valueOf(error));
                    dialog.dismiss();

                    // Timeouts and lost connections are reported, and the user may submit again.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof AuthFailureError) {

                        // An authentication failure opens SplashActivity in a new task and also
                        // shows a generic error dialog.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));


                    } else if (error instanceof ServerError) {

                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));


                    } else if (error instanceof NetworkError) {


                        // A NetworkError that is not a NoConnectionError shows the internet toast
                        // but a generic error dialog.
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


            // 50000 ms timeout with 0 retries, so Volley sends each request only once.
            int socketTimeout = 50000;
            // DEFAULT_BACKOFF_MULT has no effect because the retry count is zero.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            strReq.setRetryPolicy(retryPolicy);

            // Adding request to request queue
            App.getInstance().addToRequestQueue(strReq);

        } else {
            // With no connection no request is built; the progress dialog is closed and a toast is
            // shown.
            dialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Opens MessageDialogFragment with the fixed title "Scan Results" under the tag
     * "scan_results", passing this fragment as the listener for its positive button.
     */
    private void showMessageDialog(String msg) {
        DialogFragment dialog = MessageDialogFragment.newInstance(
                "Scan Results", msg, this);
        dialog.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    /**
     * The positive button only closes the dialog; the form is left as it is.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();

    }
}
