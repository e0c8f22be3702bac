/*
 * Verifies a one-time code for the phone number handed over by the previous screen, then saves the
 * returned employee profile and opens the dashboard. onCreate reads the intent extras. onResume
 * wires both the button and the keyboard Done/Enter key to the same path: an empty-input check,
 * then checkCredentials, then sendOtp, which posts the number and code through the app-wide Volley
 * queue. On the success reply, the profile fields go both into the MyPrefsFile preferences and
 * into extras for DashBoardActivity, and this screen finishes. Every path shares the progress
 * dialog field, which sendOtp creates before any handler dismisses it.
 */
package com.telteza.commonActivities.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.PreferenceUtils;
import com.telteza.commonActivities.other.utils;
import com.mahfa.dnswitch.DayNightSwitch;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtpActivity extends AppCompatActivity {

    /**
     * Opened once in init and committed only inside the success runnables, so every profile key
     * below is written through this single editor.
     */
    SharedPreferences.Editor editor;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final String KEY_DAY_NIGHT_SWITCH_STATE = "galaxy_user_switch_state";
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    PreferenceUtils pref;
    private ImageView img_Logo;
    private Button btn_Login;
    private EditText edt_otp;
    private DayNightSwitch switch_galaxyUser;
    private TextView txt_isGalxyUser, tv_error_phone;
    /**
     * mUserName keeps its empty initial value in this class; mToken arrives as an intent extra and
     * is stored with a "bearer " prefix; mEmployeeCode is overwritten for each employee entry in a
     * reply.
     */
    private String mUserName = "", mUrl, mOtp = "", registrationId = "",
            mToken = "", mEmployeeCode, mPhoneNumber = "";
    /**
     * isGalaxyUser is never reassigned here, so it is stored as true; isFirstTimeUser is set to
     * false just before being stored.
     */
    private boolean isGalaxyUser = true, isFirstTimeUser = true;
    /**
     * Assigned in sendOtp and dismissed by whichever response path finishes, so it must exist
     * before any of those handlers runs.
     */
    private Dialog progress_spinner;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private Pattern pattern;
    private Matcher matcher;
    private String regex;
    private String IMEI, device_unique_id;
    /**
     * The activity itself, kept so the anonymous listeners, where this means the listener, still
     * have a Context for Toast.
     */
    private final Context context = this;
    private TextView txt_Login,txt_verficationcodeinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        init(savedInstanceState);
    }

    /**
     * Binds the views and reads registrationId, phoneNumber and employeeToken from the launching
     * intent; these fields feed sendOtp and the success handler later.
     */
    private void init(final Bundle savedInstanceState) {
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        pref = new PreferenceUtils(getApplicationContext());
        btn_Login = findViewById(R.id.btn_login);
        edt_otp = findViewById(R.id.edt_otp);
        tv_error_phone = findViewById(R.id.tv_error_phone);
        img_Logo = findViewById(R.id.img_logo);
        txt_verficationcodeinfo=findViewById(R.id.txt_verficationcodeinfo);
        Intent intent = getIntent();
        registrationId = intent.getStringExtra("registrationId");
        mPhoneNumber = intent.getStringExtra("phoneNumber");
        mToken = intent.getStringExtra("employeeToken");
        // The code is shown with a fixed +91 prefix; a missing phoneNumber extra gives null, which
        // string concatenation prints as the text null.
        String please_type_verification_code_Ssent_to=getApplicationContext().getResources().getString(R.string.please_type_verification_code_Ssent_to) + " +91"+mPhoneNumber;
        txt_verficationcodeinfo.setText(please_type_verification_code_Ssent_to);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume installs new listeners, and each setter replaces the previous one, so a
        // press never triggers more than one listener.
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate always returns true, so control goes straight to the empty-code check.
                if (validate()) {
                    mOtp = edt_otp.getText().toString().trim();
                    if (mOtp.isEmpty()) {
                        // After this step the view is always visible, so the next GONE test is
                        // false and control reaches the else-if, where both inner branches set the
                        // same please_enter_otp text.
                        if (tv_error_phone.getVisibility() == View.GONE) {
                            tv_error_phone.setVisibility(View.VISIBLE);
                        }
                        if (tv_error_phone.getVisibility() == View.GONE) {
                            tv_error_phone.setVisibility(View.VISIBLE);
                            tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                        } else if (tv_error_phone.getVisibility() == View.VISIBLE) {
                            if (tv_error_phone.getText().toString() == getResources().getString(R.string.please_enter_otp)) {
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                            } else {
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                            }
                        }
                    } else {
                        // Only a non-blank trimmed code reaches the server; for example, an input
                        // of three spaces trims to empty and shows the error instead.
                        checkCredentials(mOtp);
                    }
                }
            }
        });
        edt_otp.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on a hardware Enter key event or on the soft keyboard's Done action; for
                // Done the event may be null, hence the null check.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (validate()) {
                        mOtp = edt_otp.getText().toString().trim();
                        if (mOtp.isEmpty()) {
                            if (tv_error_phone.getVisibility() == View.GONE) {
                                tv_error_phone.setVisibility(View.VISIBLE);
                            }
                            if (tv_error_phone.getVisibility() == View.GONE) {
                                tv_error_phone.setVisibility(View.VISIBLE);
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                            } else if (tv_error_phone.getVisibility() == View.VISIBLE) {
                                if (tv_error_phone.getText().toString() == getResources().getString(R.string.please_enter_otp)) {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                                } else {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_otp));
                                }
                            }
                        } else {
                            mOtp = edt_otp.getText().toString().trim();
                            // The boolean result is not used, so the code is submitted whatever
                            // the pattern check returns.
                            isValidPhoneNumber(mUserName);
                            checkCredentials(mOtp);
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the editor still applies its
                // default action handling.
                return false;
            }
        });
    }

    private boolean validate() {
        return true;
    }

    /**
     * Matches an optional plus, then exactly six characters: a digit, four digits, spaces or
     * hyphens, and a final digit. For example, "+123-45" matches, while a ten-digit number fails
     * because the pattern requires exactly six characters.
     */
    private boolean isValidPhoneNumber(String phone) {
        String regex = "\\+?\\d[\\d -]{4}\\d";
        matcher = Pattern.compile(regex).matcher(phone);
        return matcher.matches();
    }

    private void checkCredentials(String otp) {
        // Clears any earlier empty-code error before the request starts.
        tv_error_phone.setVisibility(View.GONE);
        sendOtp(otp, mPhoneNumber);
    }

    private void sendOtp(final String otp, final String phoneNumber) {

        // The callers run on the main thread, where runOnUiThread runs the runnable at once, so
        // progress_spinner is set before the offline branch below dismisses it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress_spinner = utils.LoadingSpinner(OtpActivity.this);
                progress_spinner.show();
            }
        });
        // check for Internet status
        if (Internet.isConnectingToInternet(getApplicationContext())) {
            // Mobile and OTP travel only in the query string, each escaped by Uri.encode;
            // getParams returns an empty map, so the POST has no form fields.
            mUrl = "https://portal.example:8051/api/AccountsAPI/VerifyOTP?" + "Mobile" + "=" + Uri.encode(phoneNumber) + "&" + "OTP" + "=" + Uri.encode(otp);
// replace space to %20,if exist
            mUrl = mUrl.replace(" ", "%20");
            // Volley delivers both listeners on the main thread, so the runOnUiThread calls inside
            // them also run immediately.
            StringRequest otpRequest = new StringRequest(com.android.volley.Request.Method.POST, mUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject reader;
                            try {
                                reader = new JSONObject(response);
                                String status = reader.getString("status");
                                String message = reader.getString("Message");
                                // Both fields must match exactly, case included: "Success" with
                                // "Login Successful", or "failed" with "Login failed". Any other
                                // pair takes neither branch. A missing status, Message or employee
                                // key throws JSONException, which shows the generic message.
                                if (status.equals("Success") && message.equals("Login Successful")) {
                                    // If EmpDetails is empty, no runnable is posted and the
                                    // spinner stays on screen; the same happens when status and
                                    // Message match neither pair above.
                                    final JSONArray empArray = reader.getJSONArray("EmpDetails");
                                    if (empArray != null && empArray.length() > 0) {
                                        for (int i = 0; i < empArray.length(); i++) {
                                            final JSONObject jsonObject = empArray.getJSONObject(i);
                                            // This is a field, not a local, and the runnable reads
                                            // it when it runs; because it runs at once on the main
                                            // thread, it sees this iteration's value.
                                            mEmployeeCode = jsonObject.getString("EmpCode");
                                            final String mEmployeeName = jsonObject.getString("DisplayName");
                                            final String mEmployeeDepartment = jsonObject.getString("DeptCode");
                                            final String mEmployeeManager = jsonObject.getString("Manager");
                                            final String mEmployeeMobileNumber = jsonObject.getString("Mobile");
                                            final String mEmployeePhoneNo = jsonObject.getString("PhoneNo");
                                            final String mEmployeeEmailId = jsonObject.getString("EmailId");
                                            final String mEmployeeBdate = jsonObject.getString("Birthdate");
                                            final String mEmployeeCompCode = jsonObject.getString("CompCode");
                                            final String mEmployeeCatCode = jsonObject.getString("CatCode");
                                            final String mEmployeeGrade = jsonObject.getString("Grade");
                                            final String mEmployeeSalaryAdvCount = jsonObject.getString("SalaryAdvCnt");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(OtpActivity.this, DashBoardActivity.class);
                                                    isFirstTimeUser = false;
                                                    intent.putExtra("employeeCode", mEmployeeCode);
                                                    intent.putExtra("employeeName", mEmployeeName);
                                                    intent.putExtra("employeeDepartment", mEmployeeDepartment);
                                                    // The image address is built from the employee code,
                                                    // so a code of 123 gives a path ending in
                                                    // EmpImages/123.jpg.
                                                    intent.putExtra("employeeImage", "https://portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                                                    intent.putExtra("employeeGalaxyId", phoneNumber);
                                                    intent.putExtra("employeeCatCode", mEmployeeCatCode);
                                                    intent.putExtra("employeeCompCode", mEmployeeCompCode);
                                                    intent.putExtra("employeeToken", "bearer " + mToken);
                                                    intent.putExtra("employeeGrade", mEmployeeGrade);
                                                    intent.putExtra("employeeSalaryAdvCount", mEmployeeSalaryAdvCount);
                                                    editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                                                    editor.putBoolean("useIsGalaxyUser", isGalaxyUser);
                                                    editor.putString("userEmailId", mEmployeeEmailId);
                                                    editor.putString("userEmpId", mEmployeeCode);
                                                    editor.putString("userMobileNumber", mEmployeeMobileNumber);
                                                    editor.putString("userEmpImage", "https://portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                                                    editor.putString("userEmpName", mEmployeeName);
                                                    editor.putString("userGalaxyId_userEmpId", phoneNumber);
                                                    // Both userPassword and userPhoneNumber receive the
                                                    // phone number used for the request; userCompCode is
                                                    // put twice with the same value.
                                                    editor.putString("userPassword", phoneNumber);
                                                    editor.putString("userEmpManager", mEmployeeManager);
                                                    editor.putString("userEmpBirthdate", mEmployeeBdate);
                                                    editor.putString("userEmpDepartment", mEmployeeDepartment);
                                                    editor.putString("userEmpExtension", mEmployeePhoneNo);
                                                    editor.putString("userCompCode", mEmployeeCompCode);
                                                    editor.putString("userCatCode", mEmployeeCatCode);
                                                    editor.putString("userCompCode", mEmployeeCompCode);
                                                    editor.putString("userDeviceID", registrationId);
                                                    editor.putString("userPhoneNumber", phoneNumber);
                                                    editor.putString("userToken", "bearer " + mToken);
                                                    editor.putString("userEmpGrade", mEmployeeGrade);
                                                    editor.putString("userEmpSalaryAdvCnt", mEmployeeSalaryAdvCount);
                                                    // commit writes synchronously, so the preferences
                                                    // are on disk before the dashboard starts and can
                                                    // read them.
                                                    editor.commit();
                                                    // finish only marks this screen to close, so
                                                    // dismissing the dialog and starting the dashboard
                                                    // after it still take effect.
                                                    finish();
                                                    progress_spinner.dismiss();
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    }
                                } else if (status.equals("failed") && message.equals("Login failed")) {
                                    // The failure reply only dismisses the dialog and shows a
                                    // short toast, leaving the entered code in place for another
                                    // try.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String login_failed=getResources().getString(R.string.login_failed);
                                            progress_spinner.dismiss();
                                            Toast.makeText(context,login_failed , Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                // Reached on malformed JSON or any missing key, including a
                                // missing key inside an EmpDetails entry, which then prevents
                                // navigation for that reply.
                                e.printStackTrace();
                                progress_spinner.dismiss();
                                Toast.makeText(context, getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Covers transport failures, timeouts and non-success HTTP status
                            // codes reported by Volley.
                            progress_spinner.dismiss();
                            Toast.makeText(OtpActivity.this, getApplicationContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // An empty map means Volley sends an empty form body.
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };
            // Adding request to request queue
            App.getInstance().addToRequestQueue(otpRequest);
        } else {
            // The dialog was created synchronously above, so it is non-null here.
            progress_spinner.dismiss();
            String check_your_internet_connection = getApplicationContext().getResources().getString(R.string.no_internet_found);
            Toast.makeText(getApplicationContext(), check_your_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a form-encoded body holding only the username and grant_type; mPassword and empArray
     * are accepted but not placed in the request.
     */
    private void getAccessToken(final String mUserid, final String mPassword, final JSONArray empArray) {
        OkHttpClient client1 = new OkHttpClient();

        try {
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create(mediaType, "username=" + mUserid + "&grant_type=password");
            // The later patch call replaces the method set by get, so the request is sent as PATCH
            // with the form body.
            Request request = new Request.Builder()
                    .url("https://portal.example:8051/token")
                    .get()
                    .patch(body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("cache-control", "no-cache")
                    .build();
            // execute blocks the calling thread until a response arrives; the Response it returns
            // is not read here.
            client1.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // This dismiss runs on the calling thread, while the toast is posted to the UI thread.
            progress_spinner.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OtpActivity.this.context, getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Parses an access_token reply, then does the same save-and-navigate work as the sendOtp
     * success path for each employee entry, using the token from the reply instead of the
     * intent's.
     */
    private void getToken(final String response, final String mUserid, final String mPassword, final JSONArray empArray) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // This local shadows the mToken field, so the stored and forwarded bearer value comes
            // from this reply.
            final String mToken = jsonObject.getString("access_token");
            if (empArray != null && empArray.length() > 0) {
                for (int i = 0; i < empArray.length(); i++) {
                    final JSONObject jsonObject2 = empArray.getJSONObject(i);
                    final String mEmployeeCode = jsonObject2.getString("EmpCode");
                    final String mEmployeeName = jsonObject2.getString("DisplayName");
                    final String mEmployeeDepartment = jsonObject2.getString("DeptCode");
                    final String mEmployeeManager = jsonObject2.getString("Manager");
                    final String mEmployeeMobileNumber = jsonObject2.getString("Mobile");
                    final String mEmployeePhoneNo = jsonObject2.getString("PhoneNo");
                    final String mEmployeeEmailId = jsonObject2.getString("EmailId");
                    final String mEmployeeBdate = jsonObject2.getString("Birthdate");
                    final String mEmployeeCompCode = jsonObject2.getString("CompCode");
                    final String mEmployeeCatCode = jsonObject2.getString("CatCode");
                    final String mEmployeeGrade = jsonObject2.getString("Grade");
                    final String mEmployeeSalaryAdvCount = jsonObject2.getString("SalaryAdvCnt");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(OtpActivity.this, DashBoardActivity.class);
                            isFirstTimeUser = false;
                            intent.putExtra("employeeCode", mEmployeeCode);
                            intent.putExtra("employeeName", mEmployeeName);
                            intent.putExtra("employeeDepartment", mEmployeeDepartment);
                            intent.putExtra("employeeImage", "https://portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                            // Here the galaxy id and the userGalaxyId_userEmpId key use mUserid,
                            // while userPassword takes the mPhoneNumber field and userPhoneNumber
                            // takes mPassword.
                            intent.putExtra("employeeGalaxyId", mUserid);
                            intent.putExtra("employeeCatCode", mEmployeeCatCode);
                            intent.putExtra("employeeCompCode", mEmployeeCompCode);
                            intent.putExtra("employeeToken", "bearer " + mToken);
                            intent.putExtra("employeeGrade", mEmployeeGrade);
                            intent.putExtra("employeeSalaryAdvCount", mEmployeeSalaryAdvCount);
                            editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                            editor.putBoolean("useIsGalaxyUser", isGalaxyUser);
                            editor.putString("userEmailId", mEmployeeEmailId);
                            editor.putString("userEmpId", mEmployeeCode);
                            editor.putString("userMobileNumber", mEmployeeMobileNumber);
                            editor.putString("userEmpImage", "https://portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                            editor.putString("userEmpName", mEmployeeName);
                            editor.putString("userGalaxyId_userEmpId", mUserid);
                            editor.putString("userPassword", mPhoneNumber);
                            editor.putString("userEmpManager", mEmployeeManager);
                            editor.putString("userEmpBirthdate", mEmployeeBdate);
                            editor.putString("userEmpDepartment", mEmployeeDepartment);
                            editor.putString("userEmpExtension", mEmployeePhoneNo);
                            editor.putString("userCompCode", mEmployeeCompCode);
                            editor.putString("userCatCode", mEmployeeCatCode);
                            editor.putString("userCompCode", mEmployeeCompCode);
                            editor.putString("userDeviceID", registrationId);
                            editor.putString("userPhoneNumber", mPassword);
                            editor.putString("userToken", "bearer " + mToken);
                            editor.putString("userEmpGrade", mEmployeeGrade);
                            editor.putString("userEmpSalaryAdvCnt", mEmployeeSalaryAdvCount);
                            editor.commit();
                            finish();
                            progress_spinner.dismiss();
                            startActivity(intent);
                        }
                    });
                }
            }
        } catch (final Throwable t) {
            // Catching Throwable covers a missing access_token, a bad entry, and any runtime error
            // thrown while the loop runs.
            progress_spinner.dismiss();
            Toast.makeText(OtpActivity.this.context, getApplicationContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onPause and onRestart only delegate to the superclass.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Restores the code typed before a configuration change, using the textOTP key written in
     * onSaveInstanceState.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            edt_otp.setText(savedInstanceState.getString("textOTP"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current field text under textOTP so that onRestoreInstanceState can put it
        // back.
        if (edt_otp.getText().toString() != null) {
            outState.putString("textOTP", edt_otp.getText().toString());
        }
    }
}
