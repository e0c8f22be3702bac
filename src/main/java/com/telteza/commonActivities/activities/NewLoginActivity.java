/*
 * Runs the phone-number login screen. A typed number is checked against a phone pattern and posted
 * as a multipart form on a background thread. On success, when the server's version number equals
 * this install's version code, the returned token is stored and the OTP screen opens; a mismatch
 * opens a non-cancelable update dialog instead. onCreate also reads the SIM number when permission
 * allows, binds the Sinch service, prepares the push channel and receiver, loads the stored
 * Firebase registration id sent as DeviceId, and starts a Play in-app update check that onResume
 * and onActivityResult continue. The UI thread and the login thread share registrationId,
 * isFirstTimeUser, matcher and progress_spinner.
 */
package com.telteza.commonActivities.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telteza.R;
import com.telteza.commonActivities.Interface.WSCallerVersionListener;
import com.telteza.commonActivities.Sinch.BaseActivity;
import com.telteza.commonActivities.Sinch.SinchService;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.PreferenceUtils;
import com.telteza.commonActivities.other.utils;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mahfa.dnswitch.DayNightSwitch;
import com.sinch.android.rtc.SinchError;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the Sinch start listener and the version listener; the callbacks for both have empty
 * bodies here, so they only satisfy the interfaces.
 */
public class NewLoginActivity extends BaseActivity implements SinchService.StartFailedListener, WSCallerVersionListener {

    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 1;
    /**
     * Ties startUpdateFlowForResult in in_app_update and checkAppUpdateProgress to the check in
     * onActivityResult; both must use this same value for a declined update to be retried.
     */
    private static int MY_REQUEST_CODE = 1001;
    private String mUserName = "", mPassword ="";
    private String registrationId ="";
    private String mPhoneNumber="";
    /**
     * IMEI actually holds the SIM line number from getLine1Number, and stays "" when permission is
     * missing or the read throws.
     */
    private String IMEI,device_unique_id;
    private String regex,regId;
    /**
     * Holds the matcher from the last isValidPhoneNumber call; the login handlers read
     * matcher.matches() right after that call, so it must run first.
     */
    private Matcher matcher;
    private Pattern pattern;
    private boolean isGalaxyUser=true;
    /**
     * Sent as isNewUser in the login form; it is set to false after a successful login, so later
     * requests from this instance send false.
     */
    private boolean isFirstTimeUser=true;
    /**
     * Guards the single timeout retry in UserLogin; it is true only while the nested retry call is
     * running.
     */
    private boolean timeoutRetried;
    /**
     * Shared preferences file where a successful login stores signup_mobile, userIsFirstTimeUser
     * and userToken through editor.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    SharedPreferences.Editor editor;
    /**
     * The activity itself, used for toasts raised from inside the runnables in getLoginResponse.
     */
    private final Context context = this;
    PreferenceUtils pref;
    private ImageView img_Logo;
    private TextView txt_isGalxyUser,txt_Login,tv_error_phone,txt_policy;
    private Button btn_Login;
    private DayNightSwitch switch_galaxyUser;
    public static final String KEY_DAY_NIGHT_SWITCH_STATE = "galaxy_user_switch_state";
    /**
     * Created on the UI thread when a request starts and dismissed on each result path; it stays
     * null until the first request with a connection.
     */
    private Dialog progress_spinner;
    private EditText et_phone_number;
    /**
     * One receiver handles both the registrationComplete and pushNotification local broadcasts,
     * and onDestroy unregisters it.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newlogin);
        IMEI = "";
        // init must run before anything touches the views or editor, since it is where they are
        // looked up and created.
        init(savedInstanceState);
        loadIMEI();
        FirebaseApp.initializeApp(this);
        // Binding with the application context keeps the Sinch service bound past this activity;
        // onServiceConnected then sets this activity as the start listener.
        getApplicationContext().bindService(new Intent(this, SinchService.class), this,
                BIND_AUTO_CREATE);

        //Firebase Cloud Messaging Settings
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }

        // Registration complete
        // Firebase Cloud Messaging Settings
        // Push Broadcast implementation
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // The receiver is registered twice, with one filter per action, so both broadcasts reach
        // the same onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Reads any id saved before this launch, so registrationId is set even when no
        // registrationComplete broadcast arrives.
        displayFirebaseRegId();
        // Creates appUpdateManager, which checkAppUpdateProgress in onResume relies on; onResume
        // runs after onCreate, so the manager exists by then.
        in_app_update();

    }

    @Override
    protected void onDestroy() {
        // Removes the receiver for both filters it was registered with.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Asks Play for update info asynchronously and, only when an update is available and the
     * immediate type is allowed, starts the full-screen update flow. Every error is swallowed, so
     * a failed check just leaves the login screen usable.
     */
    public void in_app_update()
    {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

            // Returns a task that checks for an update.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // For a flexible update, use AppUpdateType.FLEXIBLE
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                    // Pass the info that is returned by 'getAppUpdateInfo()'.
                                    appUpdateInfo,
                                    // Or 'AppUpdateType.FLEXIBLE' for flexible updates.
                                    AppUpdateType.IMMEDIATE,
                                    // The current activity making the update request.
                                    this,
                                    // Include a request code to later monitor this update request.
                                    MY_REQUEST_CODE);
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

            });
        }catch (Exception e)
        {}
    }


    /**
     * Receives the result of the immediate update flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == MY_REQUEST_CODE) {
            // Any result other than RESULT_OK, such as the user backing out, runs the check again,
            // so while an update stays available the prompt keeps coming back.
            if (resultCode != RESULT_OK) {
                in_app_update();
            }
        }
    }

    /**
     * Loads the push registration id saved in the "ah_firebase" preferences, falling back to the
     * "regIdIf" key when "regId" is missing or empty; if both are absent registrationId ends up
     * null.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        registrationId = pref.getString("regId", null);
        if(TextUtils.isEmpty(registrationId)){
            registrationId = pref.getString("regIdIf",null);
        }
    }

    /**
     * Reads the SIM line number and Android ID when READ_PHONE_STATE is already granted; otherwise
     * it asks for that permission together with CAMERA, and onRequestPermissionsResult finishes
     * the read.
     */
    public void loadIMEI() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // No explanation is shown and the permission is not requested again
            } else {
                // Both permissions share the phone-state request code, so the result arrives in
                // the single case handled by onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            // The try guards the telephony read; if it throws, IMEI is reset to "".
            try {
                // Phone number of the SIM
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                IMEI = tm.getLine1Number();
                // Android device id
                device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }catch (Exception e){
                IMEI = "";
            }
        }
    }

    /**
     * Repeats the read from loadIMEI once the user answers the permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    try {
                        // Phone number of the SIM
                        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                        IMEI = tm.getLine1Number();
                        // Android device id
                        device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    }catch (Exception e){
                        IMEI = "";
                    }
                }
                break;
            }
        }
    }

    /**
     * Creates the preference editor and helper and looks up the views the listeners use;
     * savedInstanceState is not read.
     */
    private void init(Bundle savedInstanceState) {

        //initialize preferences
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        pref = new PreferenceUtils(getApplicationContext());
        //all components
        btn_Login = (Button)findViewById(R.id.btn_login);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        tv_error_phone = (TextView)findViewById(R.id.tv_error_phone);

        img_Logo = (ImageView)findViewById(R.id.img_logo);
        txt_policy=(TextView)findViewById(R.id.txt_policy);
    }



    /**
     * Listeners are attached here rather than in onCreate, so each resume replaces them with fresh
     * instances; checkAppUpdateProgress runs first to pick up an update flow left running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkAppUpdateProgress();
        // Shows the policy page in a WebView inside a dialog with a single Close button.
        txt_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewLoginActivity.this);
                builder.setTitle("Privacy Policy");
                WebView wv = new WebView(NewLoginActivity.this);
                wv.loadUrl("https://privacy.example/policy");
                // Returning true after loading the URL keeps link clicks inside this WebView
                // instead of handing them to an external browser.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                builder.setView(wv);
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Returning false leaves the touch unconsumed, so the field still places the cursor and
        // opens the keyboard after taking focus.
        et_phone_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                et_phone_number.requestFocus();
                return false;
            }
        });
        et_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone_number.requestFocus();
            }
        });

        /*
        ********************************************************************************
        * Set click listener on "Login" button.
        * 1. validation check
        * 2. User credentials check
        * 3. Show appropriate error message if not valid
        *******************************
        */
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // validate() always returns true, so this branch always runs.
                if (validate()) {
                    mPhoneNumber = et_phone_number.getText().toString();


                    // An empty field makes the error line visible and sets one of the two error
                    // messages, depending on the text it already shows.
                    if (mPhoneNumber.isEmpty()) {
                        if (tv_error_phone.getVisibility() == View.GONE) {
                            tv_error_phone.setVisibility(View.VISIBLE);
                        }
                        if(tv_error_phone.getVisibility()==View.GONE)
                        {
                            tv_error_phone.setVisibility(View.VISIBLE);
                            tv_error_phone.setText(getResources().getString(R.string.please_enter_phonenumber));

                        }
                        else if(tv_error_phone.getVisibility()==View.VISIBLE) {

                            if ((tv_error_phone.getText().toString() == getResources().getString(R.string.please_enter_phonenumber)))
                            {
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));
                            }else
                            {
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_phonenumber));
                            }
                        }
                    }else  {
                        // The return value is ignored; the outcome is read back through the
                        // matcher field the call just set.
                        isValidPhoneNumber(mPhoneNumber);
                        // On a match the error line is hidden and the network login starts; on a
                        // mismatch the line shows the valid-number message.
                        if (matcher.matches()) {
                            if(tv_error_phone.getVisibility()==View.VISIBLE)
                            {
                                tv_error_phone.setVisibility(View.GONE);
                            }
                            checkCredentials();
                        } else {
                            if(tv_error_phone.getVisibility()==View.GONE)
                            {
                                tv_error_phone.setVisibility(View.VISIBLE);
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                            }
                            else  if(tv_error_phone.getVisibility()==View.VISIBLE) {

                                if ((tv_error_phone.getText().toString().equals(getResources().getString(R.string.please_enter_phonenumber)))) {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                                }else
                                {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                                }
                            }
                        }

                    }

                }

            }
        });





        // Runs the same validation as the Login button when the keyboard's Done action or an Enter
        // key arrives.
        et_phone_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this reads (event present and Enter) or Done; a
                // Done action passes even when event is null.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (validate()) {
                        // When the SIM number was read, that number is used only for the emptiness
                        // test below; the typed text is what is then matched and sent.
                        if(!TextUtils.isEmpty(IMEI)){
                            mPhoneNumber = IMEI;
                        }else {
                            mPhoneNumber = et_phone_number.getText().toString().trim();
                        }
                        if (mPhoneNumber.isEmpty()) {
                            if (tv_error_phone.getVisibility() == View.GONE) {
                                tv_error_phone.setVisibility(View.VISIBLE);
                            }
                            if(tv_error_phone.getVisibility()==View.GONE)
                            {
                                tv_error_phone.setVisibility(View.VISIBLE);
                                tv_error_phone.setText(getResources().getString(R.string.please_enter_phonenumber));

                            }
                            else if(tv_error_phone.getVisibility()==View.VISIBLE) {

                                if ((tv_error_phone.getText().toString() == getResources().getString(R.string.please_enter_valid_phonenumber)))
                                {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_phonenumber));
                                }else
                                {
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_phonenumber));
                                }
                            }
                        }else  {
                            // The typed text replaces any SIM number before matching, and
                            // checkCredentials reads the field again itself.
                            mPhoneNumber = et_phone_number.getText().toString().trim();
                            isValidPhoneNumber(mPhoneNumber);
                            if (matcher.matches()) {
                                if(tv_error_phone.getVisibility()==View.VISIBLE)
                                {
                                    tv_error_phone.setVisibility(View.GONE);
                                }
                                checkCredentials();
                            } else {
                                if(tv_error_phone.getVisibility()==View.GONE)
                                {
                                    tv_error_phone.setVisibility(View.VISIBLE);
                                    tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                                }
                                else  if(tv_error_phone.getVisibility()==View.VISIBLE) {

                                    if ((tv_error_phone.getText().toString().equals(getResources().getString(R.string.please_enter_phonenumber)))) {
                                        tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                                    }else
                                    {
                                        tv_error_phone.setText(getResources().getString(R.string.please_enter_valid_phonenumber));

                                    }
                                }
                            }
                        }
                    }

                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Resumes an immediate update that is already under way, for example one left when the
     * activity went to the background. It uses appUpdateManager from in_app_update; if that is
     * null the NullPointerException is swallowed by the empty catch.
     */
    public void checkAppUpdateProgress()
    {
        try {
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability()==UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.IMMEDIATE,
                                this,
                                MY_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e)
        {}
    }

    /**
     * Accepts an optional leading +, then a digit, 8 to 10 digits, spaces or hyphens, and a final
     * digit, so 10 to 12 characters after the plus. For example "98765-43210" matches (9, nine
     * middle characters, 0), while "12345" and a 14-character number both fail.
     */
    private boolean isValidPhoneNumber(String phone_number) {
        String PHONE_PATTERN = "\\+?\\d[\\d -]{8,10}\\d";
        // matches() tests the whole string, so any surrounding spaces or other text cause a
        // mismatch.
        matcher = Pattern.compile(PHONE_PATTERN).matcher(phone_number);
        return matcher.matches();

    }

    /**
     * UserLogin makes a blocking network call, so it runs on a new thread rather than the UI
     * thread.
     */
    private void checkCredentials() {

        new Thread(new Runnable() {
            public void run() {
                UserLogin(et_phone_number.getText().toString().trim());
            }

        }).start();
    }


    /**
     * Runs on the background thread: shows the spinner, posts the number, registration id,
     * first-time flag and app name to the account check endpoint, and passes the raw response body
     * to getLoginResponse. Without a connection it only shows a no-internet toast.
     */
    private void UserLogin(String user_phno) {
        if(Internet.isConnectingToInternet(getApplicationContext())) {
            try {
                // UI work from this thread has to go through runOnUiThread; the spinner is created
                // and shown there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //              Show dialog
                        progress_spinner = utils.LoadingSpinner(NewLoginActivity.this);
                        progress_spinner.show();
                    }
                });

                OkHttpClient client = new OkHttpClient();
                // All three timeouts are 100 seconds, so a stalled server keeps the spinner up for
                // up to that long per phase before the timeout path runs.
                client.setConnectTimeout(100, TimeUnit.SECONDS);
                client.setWriteTimeout(100, TimeUnit.SECONDS);
                client.setReadTimeout(100, TimeUnit.SECONDS);
                // The content type and the header below use the same fixed boundary as the
                // hand-built body; each part starts with two extra hyphens and the body ends with
                // the closing boundary followed by "--".
                MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                String MobileNo ;
                MobileNo = user_phno;
                // isFirstTimeUser is concatenated as the text true or false, and registrationId as
                // the loaded id.
                RequestBody body = RequestBody.create(mediaType,
                        "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Mobile\"\r\n\r\n"+MobileNo+"\r\n" +
                                "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"DeviceId\"\r\n\r\n"+registrationId+"\r\n" +
                                "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"isNewUser\"\r\n\r\n"+isFirstTimeUser+"\r\n" +
                                "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"AppName\"\r\n\r\n"+"AskHr"+"\r\n" +
                                "------WebKitFormBoundary7MA4YWxkTrZu0gW--");
                Request request = new Request.Builder()
                        .url("https://api.example:8051/api/AccountsAPI/CheckMobileNo")
                        .post(body)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("cache-control", "no-cache")
                        .build();
                Log.e("SENDINGSRETWW",String.valueOf(request.url()));
                // execute() blocks this thread until the response arrives or a timeout or IO error
                // throws into the catch below.
                Response response = client.newCall(request).execute();
                String restring = response.body().string();
                // Parsing, preference writes and navigation all happen in getLoginResponse, which
                // dismisses the spinner on each of its paths.
                getLoginResponse(restring, user_phno);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("Exception",String.valueOf(e));
                // A timeout is retried once, synchronously on the same background thread. This
                // attempt's spinner is dismissed first, and nothing more is done for this attempt
                // once the retry returns.
                if(String.valueOf(e).contains("SocketTimeoutException") && !timeoutRetried){
                    timeoutRetried = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress_spinner.dismiss();
                        }
                    });
                    UserLogin(user_phno);
                    timeoutRetried = false;
                    return;
                }
                // Any other IO failure, or a second timeout, dismisses the spinner and shows a
                // generic error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner.dismiss();
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.oops_something_went_wrong_or_check_ur_net_coonection), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The spinner is only created once a request is started
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Parses the server reply and chooses the next screen. A missing "status", "Message" or
     * "Token" key, or a non-integer version field, makes getString or parseInt throw into the
     * catch, which shows the generic error toast.
     */
    private void getLoginResponse(String response, final String phoneNumber) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            // optString returns "" when the key is missing, so this log line never throws; the
            // getString calls below are what enforce the keys.
            Log.e("JSONOBHEBF",String.valueOf(jsonObject.optString("status")));
            String status = jsonObject.getString("status");
            // "Message" must be present in the response
            jsonObject.getString("Message");
            String employeeToken = jsonObject.getString("Token");
            // Only the exact strings "Success" and "failed" get their own branches; any other
            // status gets the login failed message.
            if (status.equals("Success")) {

                // Compares the server's integer version with this install's versionCode; for
                // example server "12" against versionCode 11 opens the update dialog instead of
                // continuing.
                if(Integer.parseInt(jsonObject.getString("versionNumberTelteZa")) == checkApplicationCurrentVersion()){
                    Intent intent = null;
                    intent = new Intent(getApplicationContext(), OtpActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber);
                    intent.putExtra("registrationId", registrationId);
                    intent.putExtra("employeeToken", employeeToken);
                    // The flag is cleared before it is saved, so the stored userIsFirstTimeUser is
                    // false after any successful login.
                    isFirstTimeUser=false;
                    editor.putString("signup_mobile", phoneNumber);
                    editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                    editor.putString("userToken",employeeToken);
                    // commit writes synchronously, so the number and token are on disk before the
                    // OTP screen starts.
                    editor.commit();
                    runOnUiThread(() -> progress_spinner.dismiss());
                    // The OTP screen receives the phone number, registration id and token as
                    // extras; this activity is not finished here.
                    startActivity(intent);
                }else{

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                progress_spinner.dismiss();
                                showCompulsoryUpdateDialog();
                            } catch (Exception e) {
                            }

                        }
                    });
                }
            } else if(status.equals("failed")) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner.dismiss();
                        Toast.makeText(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                progress_spinner.dismiss();
                Toast.makeText(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable t) {
            // Catches Throwable, so JSON errors, a bad version number or anything else thrown
            // while handling the reply all end in the generic error toast.
            Log.e("THES" ,String.valueOf(t));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    Toast.makeText(context, getResources().getString(R.string.oops_something_went_wrong_or_check_ur_net_coonection), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    protected void onServiceConnected(IBinder iBinder) {
        super.onServiceConnected(iBinder);
        getSinchServiceInterface().setStartListener(this);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onStartFailed(SinchError error) {
    }

    /**
     * Returns true in every case, so both login handlers always go on to their own phone checks.
     */
    private boolean validate() {

        boolean valid = true;
        return valid;
    }

    /**
     * Builds a letters-and-digits matcher for the given name and stores it in matcher; a null name
     * leaves the previous matcher in place.
     */
    private void checkUserName(String userName) {

        if (userName!=null) {
            regex = "^[a-zA-Z0-9]+$";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(userName);
        }
    }


    @Override
    public void onGetResponse(boolean status, String result) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Returns the installed versionCode, falling back to the version_number string resource if the
     * package lookup throws. That resource is also parsed first as the starting value, so a
     * non-integer resource throws NumberFormatException out of this method.
     */
    public int checkApplicationCurrentVersion() {
        PackageManager manager = getApplicationContext().getPackageManager();
        int versionNumberTelteZa = Integer.parseInt(getResources().getString(R.string.version_number));;
        try {

            //Reading package info to get version information
            PackageInfo info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);

             // This is the integer versionCode compared against the server's
             // versionNumberTelteZa.
             versionNumberTelteZa = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
            versionNumberTelteZa = Integer.parseInt(getResources().getString(R.string.version_number));
            return versionNumberTelteZa;
        }
        return versionNumberTelteZa;

    }

    //compulsory update dialog
    private void showCompulsoryUpdateDialog(){

        // The dialog cannot be cancelled by back or an outside tap, and its only button opens the
        // store, so the user cannot continue from this dialog without updating.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getResources().getString(R.string.app_name));
        builder1.setMessage(getResources().getString(R.string.update_message));
        builder1.setCancelable(false);


        builder1.setPositiveButton(getResources().getString(R.string.update_now), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The market: scheme opens this app's page in the store app, found by this package
                // name.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                startActivity(i);
                dialog.cancel();
            }
        });

        builder1.show();

    }

}
