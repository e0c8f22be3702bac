/*
 * Drives a login screen: it collects a user name and password (or, in the other switch position,
 * an employee code and mother's name), checks them on the UI thread, then posts them as a
 * hand-built multipart form from a background thread to one of two login endpoints. A matching
 * success response triggers a second request for an access token. The token and the returned
 * employee fields are then written to the MyPrefsFile preferences and passed as extras to
 * DashBoardActivity, which replaces this screen. onCreate runs init before onResume attaches the
 * listeners, since those listeners use the views and the isGalaxyUser flag that init and the
 * switch set. The device's line-1 phone number, read once the phone-state permission is granted,
 * and the Firebase registration id, read from preferences, are kept in fields and sent with every
 * login request.
 */
package com.telteza.commonActivities.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.PreferenceUtils;
import com.telteza.commonActivities.other.utils;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mahfa.dnswitch.DayNightSwitch;
import com.mahfa.dnswitch.DayNightSwitchListener;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity{
    /**
     * Two pairs of these fields point at the same views: init binds tv_error_password and
     * txt_passwordError to one id, and tv_error_username and txt_usernameError to another. So
     * validate and the listeners change the same two labels through different names.
     */
    private TextView tv_error_phone, tv_error_password, tv_error_username, txt_isGalxyUser, txt_usernameError,
            txt_passwordError;
    private EditText edt_Password, edt_userName, et_phone_number ;
    private Button btn_Login;
    private TextView txt_Login;
    private ImageView img_Logo;
    /**
     * Holds the result of TelephonyManager.getLine1Number(), not a device id. It stays null until
     * READ_PHONE_STATE is granted, and it is sent as the Mobile form part of both login requests.
     */
    private String IMEI;
    private final Context context = this;
    private Pattern pattern;
    /**
     * Set by checkUserName. Every listener calls checkUserName just before reading
     * matcher.matches(), so matcher is always assigned by the time it is read.
     */
    private Matcher matcher;
    private String mUserName = "", mPassword = "";
    private String regId;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Firebase registration id read by displayFirebaseRegId. It can be null, and string
     * concatenation then puts the text null into the DeviceId form part.
     */
    private String registrationId = "";
    private String regex;
    /**
     * Created on the UI thread when a login attempt starts and dismissed by whichever success or
     * error path ends it. It is null until the first attempt, which is why some error paths check
     * it first.
     */
    private Dialog progress_spinner;
    /**
     * True for the default switch position. It chooses between checkCredentials and
     * checkNonGalaxyCredentials and is stored in preferences after a successful login.
     */
    private boolean isGalaxyUser = true;
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Editor over MyPrefsFile, taken once in init. getToken fills it and then commits, so nothing
     * written through it is persisted before that commit.
     */
    SharedPreferences.Editor editor;
    private DayNightSwitch switch_galaxyUser;
    /**
     * Bundle key for the switch position, written in onSaveInstanceState and read back in init
     * when the activity is recreated, for example after rotation.
     */
    public static final String KEY_DAY_NIGHT_SWITCH_STATE = "galaxy_user_switch_state";
    /**
     * Set to false just before it is saved in getToken, so a completed login always stores
     * userIsFirstTimeUser as false.
     */
    private boolean isFirstTimeUser = true;
    PreferenceUtils pref;
    /**
     * ANDROID_ID string, filled at the same time as IMEI once the permission is granted.
     */
    private String device_unique_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // init binds the views and restores the saved switch state. It must run before anything
        // below that touches those views.
        init(savedInstanceState);
        // Either reads the phone number now or starts a permission request, whose answer arrives
        // later in onRequestPermissionsResult.
        loadIMEI();
        // Notification channels exist only from API 26. Creating a channel with an id that already
        // exists does not add a second one, so repeating this on every launch leaves a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Handles two local broadcast actions. registrationComplete subscribes to the global topic
        // and re-reads the stored registration id; pushNotification shows the message extra in a
        // long toast.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
        // The same receiver is registered once for each action. The single unregister call in
        // onDestroy removes both filters.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));
        // Reads any id stored by an earlier run, so registrationId is filled even when no
        // registrationComplete broadcast arrives while this screen is open.
        displayFirebaseRegId();
    }

    //Fetching the Firebase registration id from shared preferences
    private void displayFirebaseRegId() {
        // Reads the regId key of the ah_firebase preferences. It returns null when nothing has
        // been stored yet, which leaves registrationId null.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        registrationId = pref.getString("regId", null);
    }

    /**
     * If the permission is missing and the system says a rationale should be shown, nothing is
     * requested and IMEI and device_unique_id stay null. The login path started from the button's
     * editor action then refuses to go on, because it requires a non-empty IMEI.
     */
    public void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted; request it unless a rationale should be shown.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                // Request code 0 ties the answer to the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            // READ_PHONE_STATE permission is already been granted.
            TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = tMgr.getLine1Number();//Retrieving the phone number
            device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE request is handled. grantResults must hold exactly one granted
        // entry, so the empty arrays returned for a cancelled dialog fall to the toast branch.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {

            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // READ_PHONE_STATE permission granted
                TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                IMEI = tMgr.getLine1Number();//Retrieving the phone number
                device_unique_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

            } else {
                // Shows a short fixed toast and leaves IMEI and device_unique_id null.
                Toast.makeText(this, "ehgehfg", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void init(Bundle savedInstanceState) {
        // edit() is called once and the editor is kept; every later preference write in this class
        // goes through it.
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        pref = new PreferenceUtils(getApplicationContext());
        btn_Login = (Button) findViewById(R.id.btn_login);
        txt_Login = (TextView) findViewById(R.id.txt_Login);
        edt_Password = (EditText) findViewById(R.id.edt_password);
        edt_userName = (EditText) findViewById(R.id.edt_userName);
        tv_error_phone = (TextView) findViewById(R.id.tv_error_phone);
        tv_error_password = (TextView) findViewById(R.id.tv_error_password);
        tv_error_username = (TextView) findViewById(R.id.tv_error_username);
        img_Logo = (ImageView) findViewById(R.id.img_logo);
        txt_passwordError = (TextView) findViewById(R.id.tv_error_password);
        txt_usernameError = (TextView) findViewById(R.id.tv_error_username);
        switch_galaxyUser = (DayNightSwitch) findViewById(R.id.switch_isGalaxyUser);
        txt_isGalxyUser = (TextView) findViewById(R.id.isGalaxyUser);
        // Galaxy mode is the starting position before any saved state is applied, which matches
        // the initial value of isGalaxyUser.
        switch_galaxyUser.setIsNight(true);
        // when screen rotations happens
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DAY_NIGHT_SWITCH_STATE)) {
            Boolean dayNightState = savedInstanceState.getBoolean(KEY_DAY_NIGHT_SWITCH_STATE);
            // true restores text input with user-name and password hints. false switches the first
            // field to numeric input with employee-code and mother's-name hints.
            if (dayNightState) {
                switch_galaxyUser.setIsNight(dayNightState);
                edt_userName.setHint(getResources().getString(R.string.enter_username));
                edt_userName.setInputType(InputType.TYPE_CLASS_TEXT);
                edt_Password.setHint(getResources().getString(R.string.enter_password));
                edt_userName.setInputType(InputType.TYPE_CLASS_TEXT);
                edt_userName.requestFocus();
            } else {
                if (dayNightState == false) {
                    switch_galaxyUser.setIsNight(dayNightState);
                    edt_userName.setHint(getResources().getString(R.string.enter_employee_code));
                    edt_userName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edt_Password.setHint(getResources().getString(R.string.enter_mother_name));
                    edt_userName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edt_userName.requestFocus();

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume. Each setter replaces the earlier listener, so
        // repeated resumes do not stack handlers.
        edt_userName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                edt_userName.requestFocus();
                // Returning false lets the touch go on to the EditText's own handling after focus
                // has been requested.
                return false;
            }
        });
        edt_userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_userName.requestFocus();
            }
        });
        /* login button click listener  - Manual click*/
        btn_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate only flags empty fields that are visible. The isEmpty check below also
                // covers a field that validate skipped because it was hidden.
                if (validate()) {
                    mUserName = edt_userName.getText().toString();
                    mPassword = edt_Password.getText().toString();
                   /*If the device is galaxy user , get galaxy user id and password.
                     Else, fetch their employee code and mother's name instead of their username and password resp.*/
                    if (mUserName.isEmpty() || mPassword.isEmpty()) {
                        // Both labels are made visible. The username label reads
                        // please_enter_username if it was hidden and please_enter_password if it
                        // was already visible, since both inner branches set that same text.
                        if (txt_passwordError.getVisibility() == View.GONE) {
                            txt_passwordError.setVisibility(View.VISIBLE);
                        }
                        if (txt_usernameError.getVisibility() == View.GONE) {
                            txt_usernameError.setVisibility(View.VISIBLE);
                            txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                        } else {
                            if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                if (txt_usernameError.getText().toString() == getResources().getString(R.string.please_enter_correct_username)) {
                                    txt_usernameError.setText(getResources().getString(R.string.please_enter_password));
                                } else {
                                    txt_usernameError.setText(getResources().getString(R.string.please_enter_password));
                                }
                            }
                        }
                    } else {
                        // The untrimmed text is checked here, so 'emp42' matches but 'emp42 '
                        // (trailing space) and 'emp_42' do not.
                        checkUserName(mUserName);
                        if (matcher.matches()) {
                            // The labels are hidden only when both are showing. If just one is
                            // visible, it stays on screen while the login goes ahead.
                            if (txt_usernameError.getVisibility() == View.VISIBLE && txt_passwordError.getVisibility() == View.VISIBLE) {
                                txt_usernameError.setVisibility(View.GONE);
                                txt_passwordError.setVisibility(View.GONE);
                            }
                            // The switch position picks the endpoint. Both helpers return at once
                            // and do the network work on a new thread.
                            if (isGalaxyUser) {
                                checkCredentials();
                            } else if (!isGalaxyUser) {
                                checkNonGalaxyCredentials();
                            }
                        } else {
                            // A rejected name shows please_enter_correct_username whether the
                            // label was hidden or already visible.
                            if (txt_usernameError.getVisibility() == View.GONE) {
                                txt_usernameError.setVisibility(View.VISIBLE);
                                txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                            } else {
                                if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                    if (txt_usernameError.getText().toString().equals(getResources().getString(R.string.please_enter_password))) {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                    } else {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                    }
                                }
                            }
                        }
                    }

                }
            }
        });
        //*********************************MANUAL KEYPAD CLICK*************************************//
        edt_userName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this fires either for an Enter key event or for an
                // IME Done action, whose event may be null.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Here the text is trimmed, so input made only of spaces counts as empty,
                    // unlike in validate.
                    if (edt_userName.getText().toString().trim().equals("")) {
                        if (txt_usernameError.getVisibility() == View.GONE) {
                            txt_usernameError.setVisibility(View.VISIBLE);
                            txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                        } else {
                            if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                if (txt_usernameError.getText().toString().equals(getResources().getString(R.string.please_enter_correct_username))) {
                                    txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                                } else {
                                    txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                                }
                            }
                        }
                    } else {
                        // Only the user name is checked on Done in this field; no login starts
                        // from here.
                        mUserName = edt_userName.getText().toString();
                        checkUserName(mUserName);
                        if (matcher.matches()) {
                            if (txt_usernameError.getVisibility() == View.VISIBLE && txt_passwordError.getVisibility() == View.VISIBLE) {
                                txt_usernameError.setVisibility(View.GONE);
                                txt_passwordError.setVisibility(View.GONE);
                            }
                        } else {
                            if (txt_usernameError.getVisibility() == View.GONE) {
                                txt_usernameError.setVisibility(View.VISIBLE);
                                txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                            } else {
                                if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                    if (txt_usernameError.getText().toString().equals(getResources().getString(R.string.please_enter_password))) {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                    } else {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                    }
                                }
                            }
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs.
                        return false;
                    }
                }
                return false;
            }
        });
//*********************************MANUAL KEYPAD CLICK*************************************//
        edt_Password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    // The whole condition reduces to "the text is empty or only whitespace".
                    if (edt_Password.getText().toString().equals("") || edt_Password.getText().toString().trim().isEmpty() && edt_Password.getText().toString().trim().equals("") || edt_Password.getText().toString().trim().isEmpty()) {
                        // The first check already makes the label visible, so the GONE branch of
                        // the second check is skipped. The else path then sets
                        // please_enter_password in both of its branches.
                        if (txt_passwordError.getVisibility() == View.GONE) {
                            txt_passwordError.setVisibility(View.VISIBLE);
                        }
                        if (txt_passwordError.getVisibility() == View.GONE) {
                            txt_passwordError.setVisibility(View.VISIBLE);
                            txt_passwordError.setText(getResources().getString(R.string.please_enter_password));
                        } else {
                            if (txt_passwordError.getVisibility() == View.VISIBLE) {
                                if (txt_passwordError.getText().toString() == getResources().getString(R.string.please_enter_correct_username)) {
                                    txt_passwordError.setText(getResources().getString(R.string.please_enter_password));
                                } else {
                                    txt_passwordError.setText(getResources().getString(R.string.please_enter_password));
                                }
                            }
                        }
                    } else {
                        // A non-blank password triggers the button's click listener, which reuses
                        // its full validation and login path.
                        btn_Login.performClick();
                    }
                }
                return false;
            }
        });

        //*********************************MANUAL KEYPAD CLICK*************************************//
        btn_Login.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Follows the click listener with two differences. It also requires IMEI to be
                // non-null and non-empty, and it trims both fields before the regex check and the
                // login.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (validate()) {
                        mUserName = edt_userName.getText().toString();
                        mPassword = edt_Password.getText().toString();
                        String imei = IMEI;
                   /*If the device is galaxy user , get galaxy user id and password.
                     Else, fetch their employee code and mother's name instead of their username and password resp.*/
                        if (mUserName.isEmpty() || mPassword.isEmpty() || imei == null || imei.isEmpty()) {
                            // A missing phone number produces the same labels as empty input: the
                            // password label is shown and the username label reads
                            // please_enter_username.
                            if (txt_passwordError.getVisibility() == View.GONE) {
                                txt_passwordError.setVisibility(View.VISIBLE);
                            }
                            if (txt_usernameError.getVisibility() == View.GONE) {
                                txt_usernameError.setVisibility(View.VISIBLE);
                                txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                            } else {
                                if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                    if (txt_usernameError.getText().toString() == getResources().getString(R.string.please_enter_correct_username)) {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                                    } else {
                                        txt_usernameError.setText(getResources().getString(R.string.please_enter_username));
                                    }
                                }
                            }
                        } else {
                            // Trimmed values are matched here, so 'emp42 ' passes on this path
                            // even though it fails on the click path.
                            mUserName = edt_userName.getText().toString().trim();
                            mPassword = edt_Password.getText().toString().trim();
                            checkUserName(mUserName);
                            if (matcher.matches()) {
                                if (txt_usernameError.getVisibility() == View.VISIBLE && txt_passwordError.getVisibility() == View.VISIBLE) {
                                    txt_usernameError.setVisibility(View.GONE);
                                    txt_passwordError.setVisibility(View.GONE);
                                }
                                if (isGalaxyUser) {
                                    checkCredentials();
                                } else if (!isGalaxyUser) {
                                    checkNonGalaxyCredentials();
                                }
                            } else {
                                if (txt_usernameError.getVisibility() == View.GONE) {
                                    txt_usernameError.setVisibility(View.VISIBLE);
                                    txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                } else {
                                    if (txt_usernameError.getVisibility() == View.VISIBLE) {
                                        if (txt_usernameError.getText().toString().equals(getResources().getString(R.string.please_enter_password))) {
                                            txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                        } else {
                                            txt_usernameError.setText(getResources().getString(R.string.please_enter_correct_username));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });

        // The night position means galaxy-user mode, with text input and user-name and password
        // hints. The day position switches to a numeric employee code and a mother's-name hint.
        // isGalaxyUser is only changed here, so it follows the switch once this listener is
        // attached.
        switch_galaxyUser.setListener(new DayNightSwitchListener() {
            @Override
            public void onSwitch(boolean is_night) {
                if (is_night) {
                    txt_isGalxyUser.setText(getApplicationContext().getResources().getString(R.string.galaxy_user));
                    isGalaxyUser = true;
                    edt_userName.setHint(getResources().getString(R.string.enter_username));
                    edt_userName.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_Password.setHint(getResources().getString(R.string.enter_password));
                } else if (!is_night) {
                    txt_isGalxyUser.setText(getApplicationContext().getResources().getString(R.string.txt_non_galaxy_user));
                    isGalaxyUser = false;
                    edt_userName.setHint(getResources().getString(R.string.enter_employee_code));
                    edt_userName.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edt_Password.setHint(getResources().getString(R.string.enter_mother_name));
                }
            }
        });
    }

    /**
     * Checks only visible fields. An empty visible field shows its error label and makes the
     * result false; a filled one hides its label. Whitespace counts as filled, so '  ' passes. If
     * both fields are hidden, the result is true.
     */
    private boolean validate() {
        boolean valid = true;
        if (edt_userName.getVisibility() == View.VISIBLE) {
            if (edt_userName.getText().toString().equals("")) {
                valid = false;
                tv_error_username.setVisibility(View.VISIBLE);
            } else {
                tv_error_username.setVisibility(View.GONE);
            }
        }
        if (edt_Password.getVisibility() == View.VISIBLE) {
            if (edt_Password.getText().toString().equals("")) {
                valid = false;
                tv_error_password.setVisibility(View.VISIBLE);
            } else {
                tv_error_password.setVisibility(View.GONE);
            }
        }
        return valid;
    }

    /**
     * Accepts an optional plus sign, then 10 to 12 characters: the first and last must be digits,
     * and the 8 to 10 in between may be digits, spaces or hyphens. For example, 0123456789 (1+8+1)
     * and 012 345 6789 (12 characters) match, while 12345 does not.
     */
    private boolean isValidPhoneNumber(String number) {
        String phoneNumberRegex = "\\+?\\d[\\d -]{8,10}\\d";
        Pattern pattern = Pattern.compile(phoneNumberRegex);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    private void checkNonGalaxyCredentials() {
        // OkHttp's execute() blocks, and Android rejects network calls on the main thread, so the
        // request runs on a new thread. The field values are read on that thread when it starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                nonGalaxyLogin(edt_userName.getText().toString().trim(), edt_Password.getText().toString().trim(), IMEI);
            }
        }).start();
    }

    private void checkCredentials() {
        // Same hand-off as checkNonGalaxyCredentials, but it calls galaxyUserLogin.
        new Thread(new Runnable() {
            @Override
            public void run() {
                galaxyUserLogin(edt_userName.getText().toString().trim(), edt_Password.getText().toString().trim(), IMEI);
            }
        }).start();
    }

    /**
     * Galaxy user login
     */

    private void galaxyUserLogin(String username, String password, String phoneNumber) {
        // Checked on the worker thread before any spinner is shown. When offline, the else branch
        // only dismisses a spinner left over from an earlier attempt and shows a toast.
        if (Internet.isConnectingToInternet(getApplicationContext())) {
            try {
                // The spinner is posted to the UI thread, and the request below goes ahead without
                // waiting for it to appear.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner = utils.LoadingSpinner(LoginActivity.this);
                        progress_spinner.show();
                    }
                });
                OkHttpClient client = new OkHttpClient();
                // Connect, write and read timeouts are each 100 seconds here; the non-galaxy path
                // keeps the client defaults.
                client.setConnectTimeout(100, TimeUnit.SECONDS);
                client.setWriteTimeout(100, TimeUnit.SECONDS);
                client.setReadTimeout(100, TimeUnit.SECONDS);
                // The boundary in this media type must match the delimiter lines in the body. Each
                // part starts with two dashes plus the boundary, and the closing line adds two
                // more dashes after it.
                MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                // Five parts in this order: Galaxyid, Password, Mobile (the line-1 number held in
                // IMEI), DeviceId (the Firebase registration id) and a fixed AppName value. Values
                // are concatenated as they are, so a null becomes the text null.
                RequestBody body = RequestBody.create(mediaType, "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Galaxyid\"\r\n\r\n" +
                        username + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Password\"\r\n\r\n" +
                        password + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Mobile\"\r\n\r\n" +
                        phoneNumber + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"DeviceId\"\r\n\r\n" +
                        registrationId + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"AppName\"\r\n\r\nAskHr\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW--");

                Request request = new Request.Builder()
                        .url("https://hr-portal.example:8051/api/AccountsAPI/loginpro")
                        .post(body)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("cache-control", "no-cache")
                        .build();
                Log.e("SENDINGSRETWW", String.valueOf(request.url()));
                // execute() blocks until the full response arrives or a timeout fires. The body is
                // read into a string and passed to getLoginResponse on this same worker thread.
                Response response = client.newCall(request).execute();
                String jsonData = response.body().string();
                getLoginResponse(jsonData, username, password, phoneNumber);
            } catch (IOException e) {
                // Timeouts and connection failures end here, and the UI thread then dismisses the
                // spinner and shows a toast.
                e.printStackTrace();
                Log.e("Exception", String.valueOf(e));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner.dismiss();
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.oops_something_went_wrong_or_check_ur_net_coonection), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Non - Galaxy user login
     */
    private void nonGalaxyLogin(String username, String password, String phoneNumber) {

        if (Internet.isConnectingToInternet(getApplicationContext())) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner = utils.LoadingSpinner(LoginActivity.this);
                        progress_spinner.show();
                    }
                });
                OkHttpClient client = new OkHttpClient();
                MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                // Same layout as the galaxy request, except that the first two parts are EmpCode
                // and mothername. They carry the employee code and the mother's name typed into
                // the two fields.
                RequestBody body = RequestBody.create(mediaType, "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"EmpCode\"\r\n\r\n" +
                        username + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"mothername\"\r\n\r\n" +
                        password + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Mobile\"\r\n\r\n" +
                        phoneNumber + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"DeviceId\"\r\n\r\n" +
                        registrationId + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"AppName\"\r\n\r\nAskHr" +
                        "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW--");

                Request request = new Request.Builder()
                        .url("https://hr-portal.example:8051/api/AccountsAPI/nonGalaxylogin")
                        .post(body)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("cache-control", "no-cache")
                        .build();
                Log.e("REQIEST", String.valueOf(request));
                Response response = client.newCall(request).execute();
                String jsonData = response.body().string();
                getLoginResponse(jsonData, username, password, phoneNumber);
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress_spinner.dismiss();
                        Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress_spinner != null) {
                        progress_spinner.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     *  get login response and unpack json and display error or success message
     */
    private void getLoginResponse(String responseval, String username, String password, String phoneNumber) {
        // Runs on the worker thread. Success needs both status Success and Message Login
        // Successful, and then passes EmpDetails to the token request. Status failed with Login
        // failed dismisses the spinner and shows login_failed. Any other pair does nothing, so the
        // spinner stays up.
        try {
            JSONObject jsonObject = new JSONObject(responseval);
            Log.e("JSONOBHEBF", String.valueOf(jsonObject));
            String status = jsonObject.getString("status");
            String mMessage = jsonObject.getString("Message");
            if (status.equals("Success") && mMessage.equals("Login Successful")) {
                getAccessToken(username, password, phoneNumber, jsonObject.getJSONArray("EmpDetails"));
            } else {
                if (status.equals("failed") && mMessage.equals("Login failed")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progress_spinner.dismiss();
                            Toast.makeText(context, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Throwable t) {
            // Malformed JSON, or a missing status, Message or EmpDetails key, throws and ends in
            // the generic error toast.
            Log.e("THES", String.valueOf(t));
            showLoginError();
        }
    }

    //This method gets the access token
    private void getAccessToken(String username, String password, String phoneNumber, JSONArray mEmployeeDetail) {
        // Still on the login worker thread, so this second blocking call is allowed. Only the user
        // name and grant_type go into the form body.
        OkHttpClient client = new OkHttpClient();
        try {
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create(mediaType, "username=" + username + "&grant_type=password");
            // The request builder keeps the last method set, so patch replaces get and the call is
            // sent as PATCH with this form body.
            Request request = new Request.Builder()
                    .url("https://hr-portal.example:8051/token")
                    .get()
                    .patch(body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("cache-control", "no-cache")
                    .build();
            Response response = client.newCall(request).execute();
            String jsonData = response.body().string();
            // The raw response goes to getToken; a network failure goes to showLoginError instead.
            getToken(jsonData, username, password, phoneNumber, mEmployeeDetail);
        } catch (IOException e) {
            e.printStackTrace();
            showLoginError();
        }
    }

    private void getToken(String response, String username, String password, String phoneNumber, JSONArray mEmployeeDetail) {
        try {
            // access_token and token_type must both be present, because getString throws on a
            // missing key and sends control to showLoginError. The token_type value itself is
            // discarded.
            JSONObject jsonObject = new JSONObject(response);
            final String mToken = jsonObject.getString("access_token");
            jsonObject.getString("token_type");
            // A null or empty array ends quietly, and the spinner from the login request stays on
            // screen.
            if (mEmployeeDetail == null || mEmployeeDetail.length() <= 0) { // do nothing
            } else {
                // All twelve keys read below are required; a missing one throws before that
                // entry's runnable is posted. One UI runnable is posted for each array entry.
                for (int i = 0; i < mEmployeeDetail.length(); i++) {
                    JSONObject employeeObject = mEmployeeDetail.getJSONObject(i);
                    final String mEmployeeCode = employeeObject.getString("EmpCode");
                    final String mEmployeeName = employeeObject.getString("DisplayName");
                    final String mEmployeeDepartment = employeeObject.getString("DeptCode");
                    final String mEmployeeManager = employeeObject.getString("Manager");
                    final String mEmployeeMobileNumber = employeeObject.getString("Mobile");
                    final String mEmployeePhoneNo = employeeObject.getString("PhoneNo");
                    final String mEmployeeEmailId = employeeObject.getString("EmailId");
                    final String mEmployeeBdate = employeeObject.getString("Birthdate");
                    final String mEmployeeCompCode = employeeObject.getString("CompCode");
                    final String mEmployeeCatCode = employeeObject.getString("CatCode");
                    final String mEmployeeGrade = employeeObject.getString("Grade");
                    final String mEmployeeSalaryAdvCnt = employeeObject.getString("SalaryAdvCnt");
                    // The values are held in final locals so the UI-thread runnable can use them
                    // after this loop iteration ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Intent mDashBoardActivity = new Intent(LoginActivity.this, DashBoardActivity.class);
                            isFirstTimeUser = false;
                            mDashBoardActivity.putExtra("employeeCode", mEmployeeCode);
                            mDashBoardActivity.putExtra("employeeName", mEmployeeName);
                            mDashBoardActivity.putExtra("employeeDepartment", mEmployeeDepartment);
                            // The image address is built from the employee code; for example, code
                            // 1001 gives an address ending in /EmpImages/1001.jpg.
                            mDashBoardActivity.putExtra("employeeImage", "https://hr-portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                            mDashBoardActivity.putExtra("employeeGalaxyId", username);
                            mDashBoardActivity.putExtra("employeeCatCode", mEmployeeCatCode);
                            mDashBoardActivity.putExtra("employeeCompCode", mEmployeeCompCode);
                            // The token gets the 'bearer ' prefix both in this extra and in
                            // preferences, so both hold the string 'bearer <token>'.
                            mDashBoardActivity.putExtra("employeeToken", "bearer " + mToken);
                            mDashBoardActivity.putExtra("employeeGrade", mEmployeeGrade);
                            mDashBoardActivity.putExtra("employeeSalaryAdvCount", mEmployeeSalaryAdvCnt);
                            editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                            editor.putBoolean("useIsGalaxyUser", isGalaxyUser);
                            editor.putString("userEmailId", mEmployeeEmailId);
                            editor.putString("userEmpId", mEmployeeCode);
                            editor.putString("userMobileNumber", mEmployeeMobileNumber);
                            editor.putString("userEmpImage", "https://hr-portal.example:8051/Imagesss/EmpImages/" + mEmployeeCode + ".jpg");
                            editor.putString("userEmpName", mEmployeeName);
                            // Holds whatever was typed in the first field: the galaxy id or the
                            // employee code, depending on the switch.
                            editor.putString("userGalaxyId_userEmpId", username);
                            // Any previously stored password is removed rather than saved.
                            editor.remove("userPassword");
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
                            editor.putString("userEmpSalaryAdvCnt", mEmployeeSalaryAdvCnt);
                            // commit() writes synchronously on the UI thread, so the values are
                            // stored before the dashboard starts.
                            editor.commit();
                            progress_spinner.dismiss();
                            // finish removes this screen from the back stack; the startActivity
                            // call after it still launches the dashboard.
                            finish();
                            startActivity(mDashBoardActivity);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            showLoginError();
        }
    }

    private void showLoginError() {
        // Posts to the UI thread so that worker threads can call it. The null check covers
        // failures that happen before any spinner exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress_spinner != null) {
                    progress_spinner.dismiss();
                }
                Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compiles the pattern again on every call and replaces matcher. A null name leaves the
     * previous matcher in place.
     */
    private void checkUserName(String username) {
        if (username != null) {
            regex = "^[a-zA-Z0-9]+$";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(username);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the switch position so that init can restore the hints and input type after the
        // activity is recreated.
        if (switch_galaxyUser.isNight()) {
            savedInstanceState.putBoolean(KEY_DAY_NIGHT_SWITCH_STATE, true);
        } else {
            savedInstanceState.putBoolean(KEY_DAY_NIGHT_SWITCH_STATE, false);
        }

    }

    @Override
    protected void onDestroy() {
        // Removes every filter registered for the receiver in onCreate before the activity is torn
        // down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }
}
