/*
 * Runs the launch screen: it shows an animated splash, then decides whether a returning user goes
 * straight to the dashboard or to the login screen. onCreate reads the stored profile from the
 * "MyPrefsFile" preferences and the push token from "ah_firebase". CheckStatus then either
 * schedules the delayed login screen through callHandler or starts a worker thread that calls
 * userLogin. userLogin posts the stored mobile number and token to the server and passes the reply
 * to getLoginResponse. On success that method checks the server's version number, saves the
 * profile and opens the dashboard; otherwise it routes to login or to a forced-update dialog.
 * Meanwhile the Play in-app update API is queried in onCreate and checked again in onResume, so an
 * immediate update is started or resumed.
 */
package com.telteza.commonActivities.activities;

import android.annotation.SuppressLint;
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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.WSCallerVersionListener;
import com.telteza.commonActivities.Sinch.BaseActivity;
import com.telteza.commonActivities.Sinch.SinchService;
import com.telteza.commonActivities.other.Internet;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sinch.android.rtc.SinchError;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the Sinch start listener and the version-check callback. Its fields hold the profile
 * copied out of preferences in onCreate, which the login thread and the UI-thread handoff both
 * read.
 */
public class SplashActivity extends BaseActivity implements SinchService.StartFailedListener,
        WSCallerVersionListener {
    private static final String TAG = "SplashActivity";
    /**
     * Delay in milliseconds before callHandler opens the login screen; 5000 gives a five-second
     * splash.
     */
    private static int SPLASH_TIME_OUT = 5000;
    private String version;
    private String url;

    private boolean isFirstTimeUser;
    private boolean isGalaxyUserOrNot;
    /**
     * Set on the first socket timeout in userLogin, so the login request is retried at most once
     * per activity instance.
     */
    private boolean timeoutRetried;

    private String mUserEmpEmailId;
    private String mUserEmpId;
    private String mUserEmpMobileNumber;
    private String mUserEmpImage;
    private String mUserEmpName;
    private String mUserIsGalaxyUserOrNot;

    private String mUserPassword;
    private String mUserEmpManager;
    private String mUserEmpBithdate;
    private String mUserEmpDepartment;
    private String mUserEmpExtension;
    private String mUserEmpCompCode;
    private String mUserEmpCatCode;

    private String mUserDeviceRegistrationId;
    private String mUserPhoneNumber;
    private String mUserToken;
    private String mSignUpMobile;

    private String mPackageName;
    private String mUserEmpGrade;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Push token read by displayFirebaseRegId. It starts as "" and becomes null if no "regId" is
     * stored; CheckStatus and the timeout retry send it to the server as the device id.
     */
    private String registrationId = "";
    private ImageView txt_splashText;
    Animation animation_together;
    private ImageView imageView;
    SharedPreferences.Editor editor;

    private String mUserSalaryAdvCnt;
    final String PREFS_NAME = "MyPrefsFile";
    SharedPreferences prefs;
    /**
     * Request code passed to startUpdateFlowForResult; onActivityResult uses it to recognise the
     * update flow's result.
     */
    private static int MY_REQUEST_CODE = 1001;
    AppUpdateManager appUpdateManager;
    String currentVersion=null;
    double onlineversion=0.00;
    double oldversion=0.00;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Both prefs and editor point at the same "MyPrefsFile" file, so values written through
        // editor after a successful login are what the next launch reads here.
        prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();

        // Binding through the application context with BIND_AUTO_CREATE creates the Sinch service
        // if it is not running; this activity is passed as the connection callback.
        getApplicationContext().bindService(new Intent(SplashActivity.this,
                SinchService.class), this, BIND_AUTO_CREATE);

        // Notification channels exist only from API 26, so the channel is created only there;
        // creating a channel whose id already exists leaves that channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                    .NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW));
        }


        //Register notification listener
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // "registrationComplete" subscribes to the "global" topic and re-reads the stored
                // token; "pushNotification" shows the "message" extra as a long toast.
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                    displayFirebaseRegId();
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // The same receiver is registered under two filters, and the single unregister in
        // onDestroy removes both registrations.
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).
                registerReceiver(mRegistrationBroadcastReceiver, new IntentFilter("pushNotification"));
        // Must run before CheckStatus, which compares the stored device id with registrationId;
        // without it registrationId would still be "".
        displayFirebaseRegId();

         imageView = findViewById(R.id.imageView);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
        // Glide loads the remote GIF into a GlideDrawableImageViewTarget, which plays animated
        // drawables in the ImageView while the splash waits.
        Glide.with(this).load("https://portal.example:8051/UploadedFiles/FestivalImages/festival.gif").into(imageViewTarget);

        animation_together = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        txt_splashText = findViewById(R.id.tv_splashText);

        txt_splashText.startAnimation(animation_together);
        // Defaults: a missing "userIsFirstTimeUser" counts as a first-time user, and missing
        // strings become "", which CheckStatus treats as not signed up.
        isFirstTimeUser = prefs.getBoolean("userIsFirstTimeUser", true);
        isGalaxyUserOrNot = prefs.getBoolean("useIsGalaxyUser", true);
        mUserEmpEmailId = prefs.getString("userEmailId", "");
        mUserEmpId = prefs.getString("userEmpId", "");
        mUserEmpMobileNumber = prefs.getString("userMobileNumber", "");
        mUserEmpImage = prefs.getString("userEmpImage", "");
        mUserEmpName = prefs.getString("userEmpName", "");
        mUserIsGalaxyUserOrNot = prefs.getString("userGalaxyId_userEmpId", "");
        mUserPassword = prefs.getString("userPassword", "");
        mUserEmpManager = prefs.getString("userEmpManager", "");
        mUserEmpBithdate = prefs.getString("userEmpBirthdate", "");
        mUserEmpDepartment = prefs.getString("userEmpDepartment", "");
        mUserEmpExtension = prefs.getString("userEmpExtension", "");
        mUserEmpCompCode = prefs.getString("userCompCode", "");
        mUserEmpCatCode = prefs.getString("userCatCode", "");
        mUserDeviceRegistrationId = prefs.getString("userDeviceID", "");
        mUserPhoneNumber = prefs.getString("userPhoneNumber", "");
        mUserToken = prefs.getString("userToken", "");
        mSignUpMobile = prefs.getString("signup_mobile", "");
        mUserEmpGrade = prefs.getString("userEmpGrade", "'");
        mUserSalaryAdvCnt = prefs.getString("userEmpSalaryAdvCnt", "'");
        Log.e("DEVICEID", mUserDeviceRegistrationId);
        // CheckStatus runs before in_app_update, so the login request on its worker thread and the
        // asynchronous update check proceed together.
        CheckStatus();
        Log.e("Code", "Ended");

        in_app_update();
    }

    /**
     * Fetches update info asynchronously. Only when an update is available and the immediate type
     * is allowed does it start the full-screen update flow; that flow's result comes back in
     * onActivityResult under MY_REQUEST_CODE. Exceptions from creating the manager or starting the
     * flow are swallowed, so launching continues without an update.
     */
    public void in_app_update() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
                {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashActivity.this,
                                MY_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception ee){

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled or failed immediate update, re-runs
        // the check, so the prompt reappears while an update remains available.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                in_app_update();
            }
        }
    }

    /**
     * Reads the push token saved under "regId" in the "ah_firebase" preferences; this activity
     * only reads that file, never writes it.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        registrationId = pref.getString("regId", null);
    }

    /**
     * Chooses the launch path from the stored profile. An empty sign-up mobile, or the literal
     * text "null", sends the user to the delayed login screen. If neither a category nor a company
     * code is stored, the user also goes to the delayed login screen. Otherwise a worker thread
     * runs userLogin.
     */
    private void CheckStatus() {

        if (mSignUpMobile.isEmpty() || mSignUpMobile.equals("null")) {
            callHandler();
        } else {
            if (mUserEmpCatCode.equals("") && mUserEmpCatCode != null && mUserEmpCatCode.isEmpty() && (mUserEmpCatCode.equals("null") || mUserEmpCatCode != null) && mUserEmpCompCode.isEmpty() && mUserEmpCompCode.equals("") && mUserEmpCompCode.equals("null")) {
                callHandler();
            } else if (TextUtils.isEmpty(mUserEmpCatCode) && TextUtils.isEmpty(mUserEmpCompCode)) {
                callHandler();
            } else {
                // A separate thread is used because userLogin calls OkHttp's blocking execute,
                // which must not run on the main thread.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // When the stored device id equals the current token it is sent as is;
                        // otherwise the current token is sent, so the server gets the latest one.
                        if (mUserDeviceRegistrationId.equals(registrationId)) {
                            userLogin(mSignUpMobile, mUserDeviceRegistrationId);
                        } else {
                            userLogin(mSignUpMobile, registrationId);
                        }

                    }
                });
                thread.start();

            }
        }
    }

    /**
     * Posts to the main looper after SPLASH_TIME_OUT. Callers on the worker thread can therefore
     * use it as well, and the splash stays visible for five seconds first.
     */
    private void callHandler() {
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the
                        // splash only finishes and opens no new login screen.
                        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                            finish();
                            return;
                        }
                        Intent mainIntent = new Intent(SplashActivity.this, NewLoginActivity.class);
                        // NO_HISTORY keeps the login screen out of the back stack once the user
                        // leaves it. Finishing the splash first means Back never returns here.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        SplashActivity.this.startActivity(mainIntent);
                    }
    },SPLASH_TIME_OUT);
    }

    /**
     * Runs on a worker thread. When offline it opens login at once, without the splash delay. When
     * online it posts the mobile number, device id, first-time flag and app name to CheckMobileNo
     * and passes the raw reply to getLoginResponse.
     */
    private void userLogin(String phoneNumber, String deviceRegistrationId) {
        if (Internet.isConnectingToInternet(getApplicationContext())) {
            OkHttpClient client = null;
            try {
                client = new OkHttpClient();

                // Each timeout is 100 seconds, so a stalled connect, write or read can keep the
                // splash up that long before the IOException handling below runs.
                client.setConnectTimeout(100, TimeUnit.SECONDS);
                client.setWriteTimeout(100, TimeUnit.SECONDS);
                client.setReadTimeout(100, TimeUnit.SECONDS);

                // The boundary in the content type must match the body's delimiters. Each part
                // starts with "--" plus the boundary, so "----WebKitFormBoundary..." appears in
                // the body with six dashes, and the final delimiter ends with an extra "--".
                MediaType mediaType = MediaType.parse("multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW");
                // isFirstTimeUser is concatenated as "true" or "false"; it stays true until a
                // successful login stores false.
                RequestBody body = RequestBody.create(mediaType, "------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"Mobile\"\r\n\r\n" + phoneNumber + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"DeviceId\"\r\n\r\n" + deviceRegistrationId + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"isNewUser\"\r\n\r\n" + isFirstTimeUser + "\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW\r\nContent-Disposition: form-data; name=\"AppName\"\r\n\r\nAskHr\r\n------WebKitFormBoundary7MA4YWxkTrZu0gW--");
                Request request = new Request.Builder()
                        .url("https://portal.example:8051/api/AccountsAPI/CheckMobileNo")
                        .post(body)
                        .addHeader("content-type", "multipart/form-data; boundary=----WebKitFormBoundary7MA4YWxkTrZu0gW")
                        .addHeader("cache-control", "no-cache")
                        .build();
                Log.e("SENDINGSRETWW", String.valueOf(request.url()));

                if (String.valueOf(request.url()).contains("An error has occurred.")) {
                    callHandler();
                }

                // Blocking call. A non-2xx reply is not an exception here: its body still goes to
                // getLoginResponse, where unparsable text ends in the catch and the delayed login
                // screen.
                Response response = client.newCall(request).execute();



                getLoginResponse(response.body().string(), phoneNumber);
            } catch (IOException e) {

                e.printStackTrace();
                Log.e("Exception", String.valueOf(e));

                // Only a socket timeout, recognised from the exception's text, gets a retry, and
                // the retry sends registrationId instead of the passed id. Example: the first
                // attempt times out and timeoutRetried becomes true; if the second attempt also
                // times out, it falls through to the login screen.
                if (String.valueOf(e).contains("SocketTimeoutException") && !timeoutRetried) {
                    timeoutRetried = true;
                    userLogin(phoneNumber, registrationId);
                    return;
                }
                // Navigation is posted to the UI thread because this code runs on the worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashActivity.this, NewLoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }
                });

            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, NewLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Interprets the CheckMobileNo reply. "Success" with a matching version number opens the
     * dashboard, and "Success" with a different number shows the forced-update dialog. "failed" or
     * any other status opens login at once. A reply without "status", or any error while handling
     * it, goes through the delayed callHandler.
     */
    private void getLoginResponse(String response, String phoneNumber) {
        String status, mServiceAdvCnt, mToken;

        try {
            JSONObject jsonObject = new JSONObject(response);

            // All four keys must be present. getString throws on a missing one, and the catch at
            // the end falls back to the delayed login screen.
            if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
                jsonObject.getString("Message");
                mServiceAdvCnt = jsonObject.getString("SalaryAdvCnt");
                mToken = jsonObject.getString("Token");
                if (status.equals("Success")) {
                    // the server's required version must match the installed version, otherwise an update is forced
                    if (Integer.parseInt(jsonObject.getString("versionNumberTelteZa")) == checkApplicationCurrentVersion()) {
                        // Example: the server sends "42" and the installed versionCode is 42, so
                        // this branch runs; with versionCode 41 the dialog appears instead. A
                        // non-numeric value throws NumberFormatException and reaches the catch
                        // below.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
                                // Set to false and stored below, so the next launch sends
                                // isNewUser=false to the server.
                                isFirstTimeUser = false;
                                intent.putExtra("employeeCode", mUserEmpId);
                                // Starts the Sinch client under the employee id unless it is
                                // already running.
                                if (!getSinchServiceInterface().isStarted()) {
                                    getSinchServiceInterface().startClient(mUserEmpId);
                                }
                                intent.putExtra("employeeName", mUserEmpName);
                                intent.putExtra("employeeDepartment", mUserEmpDepartment);
                                intent.putExtra("employeeImage", "https://portal.example:8051/Imagesss/EmpImages/" + mUserEmpId + ".jpg");
                                intent.putExtra("employeeGalaxyId", mUserEmpId);
                                intent.putExtra("employeeCatCode", mUserEmpCatCode);
                                intent.putExtra("employeeCompCode", mUserEmpCompCode);
                                // The server token gets a "bearer " prefix both in this extra and
                                // in the stored "userToken", so readers receive a ready header
                                // value.
                                intent.putExtra("employeeToken", "bearer " + mToken);
                                intent.putExtra("employeeGrade", mUserEmpGrade);
                                intent.putExtra("employeeSalaryAdvCount", mServiceAdvCnt);
                                editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                                editor.putBoolean("useIsGalaxyUser", isGalaxyUserOrNot);
                                editor.putString("userEmailId", mUserEmpEmailId);
                                editor.putString("userEmpId", mUserEmpId);
                                editor.putString("userMobileNumber", mUserEmpMobileNumber);
                                editor.putString("userEmpImage", "https://portal.example:8051/Imagesss/EmpImages/" + mUserEmpId + ".jpg");
                                editor.putString("userEmpName", mUserEmpName);
                                editor.putString("userGalaxyId_userEmpId", mUserEmpId);
                                // The "userPassword" key receives the sign-up mobile number.
                                editor.putString("userPassword", mSignUpMobile);
                                editor.putString("userEmpManager", mUserEmpManager);
                                editor.putString("userEmpBirthdate", mUserEmpBithdate);
                                editor.putString("userEmpDepartment", mUserEmpDepartment);
                                editor.putString("userEmpExtension", mUserEmpExtension);
                                editor.putString("userCompCode", mUserEmpCompCode);
                                editor.putString("userCatCode", mUserEmpCatCode);
                                editor.putString("userCompCode", mUserEmpCompCode);
                                editor.putString("userDeviceID", mUserDeviceRegistrationId);
                                editor.putString("userPhoneNumber", phoneNumber);
                                editor.putString("userToken", "bearer " + mToken);
                                editor.putString("userEmpGrade", mUserEmpGrade);
                                editor.putString("userEmpSalaryAdvCnt", mServiceAdvCnt);
                                // commit writes synchronously, so the profile is saved before this
                                // activity finishes and the dashboard starts.
                                editor.commit();
                                finish();
                                startActivity(intent);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog is built on the UI thread; any exception while
                                    // showing it is ignored, leaving the splash on screen.
                                    showCompulsoryUpdateDialog();
                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } else if (status.equals("failed")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(SplashActivity.this, NewLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            finish();
                            startActivity(intent);
                        }
                    });

                } else {
                    // A status other than "Success" or "failed" also opens login immediately,
                    // without the splash delay.
                    Intent intent = new Intent(SplashActivity.this, NewLoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }
            } else {
                // A reply without a "status" key is treated like a missing profile and goes
                // through the five-second delay to login.
                callHandler();
            }

        } catch (Throwable tx) {
            callHandler();
        }
    }

    /**
     * Sends a form-encoded username with grant_type=password to the token endpoint and passes the
     * reply to getToken. The call blocks, so it needs a worker thread; I/O errors are only printed
     * and no screen change follows.
     */
    private void getAccessToken(String username, String phoneNumber, String salAdvCnt) {
        OkHttpClient client = new OkHttpClient();
        Request request = null;
        try {
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            RequestBody body = RequestBody.create(mediaType, "username=" + username + "&grant_type=password");
            request = new Request.Builder()
                    .url("https://portal.example:8051/token").get()
                    .patch(body)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("cache-control", "no-cache")
                    .build();
            Response response = client.newCall(request).execute();
            getToken(response.body().string(), username, phoneNumber, salAdvCnt);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires both "access_token" and "token_type", then performs the same dashboard handoff and
     * preference writes as a successful login. It differs in two ways: the galaxy id comes from
     * username, and no Sinch client is started. Any exception is swallowed, so the splash stays on
     * screen.
     */
    private void getToken(String response, String username, String phoneNumber, String salAdvCnt) {
        String mToken;

        try {
            JSONObject jsonObject = new JSONObject(response);
            mToken = jsonObject.getString("access_token");
            jsonObject.getString("token_type");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, DashBoardActivity.class);
                    isFirstTimeUser = false;
                    intent.putExtra("employeeCode", mUserEmpId);
                    intent.putExtra("employeeName", mUserEmpName);
                    intent.putExtra("employeeDepartment", mUserEmpDepartment);
                    intent.putExtra("employeeImage", "https://portal.example:8051/Imagesss/EmpImages/" + mUserEmpId + ".jpg");
                    intent.putExtra("employeeGalaxyId", username);
                    intent.putExtra("employeeCatCode", mUserEmpCatCode);
                    intent.putExtra("employeeCompCode", mUserEmpCompCode);
                    intent.putExtra("employeeToken", "bearer " + mToken);
                    intent.putExtra("employeeGrade", mUserEmpGrade);
                    intent.putExtra("employeeSalaryAdvCount", salAdvCnt);
                    editor.putBoolean("userIsFirstTimeUser", isFirstTimeUser);
                    editor.putBoolean("useIsGalaxyUser", isGalaxyUserOrNot);
                    editor.putString("userEmailId", mUserEmpEmailId);
                    editor.putString("userEmpId", mUserEmpId);
                    editor.putString("userMobileNumber", mUserEmpMobileNumber);
                    editor.putString("userEmpImage", "https://portal.example:8051/Imagesss/EmpImages/" + mUserEmpId + ".jpg");
                    editor.putString("userEmpName", mUserEmpName);
                    editor.putString("userGalaxyId_userEmpId", username);
                    editor.putString("userPassword", mSignUpMobile);
                    editor.putString("userEmpManager", mUserEmpManager);
                    editor.putString("userEmpBirthdate", mUserEmpBithdate);
                    editor.putString("userEmpDepartment", mUserEmpDepartment);
                    editor.putString("userEmpExtension", mUserEmpExtension);
                    editor.putString("userCompCode", mUserEmpCompCode);
                    editor.putString("userCatCode", mUserEmpCatCode);
                    editor.putString("userCompCode", mUserEmpCompCode);
                    editor.putString("userDeviceID", mUserDeviceRegistrationId);
                    editor.putString("userPhoneNumber", phoneNumber);
                    editor.putString("userToken", "bearer " + mToken);
                    editor.putString("userEmpGrade", mUserEmpGrade);
                    editor.putString("userEmpSalaryAdvCnt", salAdvCnt);
                    editor.commit();
                    finish();
                    startActivity(intent);
                }
            });
        } catch (Throwable tx) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered under both filters in onCreate, so broadcasts no longer
        // reach a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume checks whether an immediate update started earlier is still in progress.
        checkAppUpdateProgress();
    }
    /**
     * When Play reports DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS, the immediate update screen is
     * launched again. appUpdateManager is assigned in in_app_update during onCreate, which runs
     * before onResume. If it is still null, the resulting exception is caught and ignored.
     */
    public void checkAppUpdateProgress() {
        try {
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, SplashActivity.this, MY_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ee) {

        }
    }

    @Override
    public void onGetResponse(boolean isRequirePostponeVersion, String url) {
        Log.e("New Version", url);

        if (isRequirePostponeVersion) {
            showCompulsoryUpdateDialog();
        } else {
            if (mSignUpMobile.equals("") && mSignUpMobile.isEmpty() && (mSignUpMobile.equals("null") || mUserDeviceRegistrationId.isEmpty()) && mUserDeviceRegistrationId.equals("") && mUserDeviceRegistrationId.equals("null")) {
                callHandler();
            } else {
                if (mUserEmpCatCode.equals("") && mUserEmpCatCode != null && mUserEmpCatCode.isEmpty() && (mUserEmpCatCode.equals("null") || mUserEmpCatCode != null) && mUserEmpCompCode.isEmpty() && mUserEmpCompCode.equals("") && mUserEmpCompCode.equals("null")) {
                    callHandler();
                } else if (TextUtils.isEmpty(mUserEmpCatCode) && TextUtils.isEmpty(mUserEmpCompCode)) {
                    callHandler();
                } else {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mUserDeviceRegistrationId.equals(registrationId)) {
                                userLogin(mSignUpMobile, mUserDeviceRegistrationId);
                            } else {
                                userLogin(mSignUpMobile, registrationId);
                            }

                        }
                    });
                    thread.start();

                }
            }
        }
    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onStartFailed(SinchError sinchError) {

    }

    private void showCompulsoryUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashActivity.this);
        alertDialogBuilder.setTitle(getString(R.string.app_name));
        alertDialogBuilder.setMessage(getString(R.string.update_message));
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));

                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }

    /**
     * Returns the installed versionCode, which getLoginResponse compares with the server's number.
     * If the package lookup throws, it falls back to the version_number string resource parsed as
     * an int.
     */
    public int checkApplicationCurrentVersion() {
        int appvs = 0;
        PackageManager packageManager = getApplicationContext().getPackageManager();
        Integer.parseInt(getResources().getString(R.string.version_number));
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            appvs = packageInfo.versionCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            appvs = Integer.parseInt(getResources().getString(R.string.version_number));
        }
        return appvs;
    }
}
