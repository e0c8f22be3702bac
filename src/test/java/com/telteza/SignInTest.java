/*
 * Drives the sign-in screens under Robolectric against the HR portal server from AppHost.server().
 * Each test checks what a screen shows, which activity AppHost.next reports as opened next, and
 * what the server or the MyPrefsFile preferences hold afterwards. Tests that start from a stored
 * session write it into the preference file with storeSession, and number entry goes through
 * enterNumber. Both build real activities through setup(). The server's required version is
 * static, so one test's change to it would reach later tests unless tearDown resets it.
 */
package com.telteza;

import static com.telteza.AppHost.app;
import static com.telteza.AppHost.string;
import static com.telteza.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.firebase.messaging.RemoteMessage;
import com.mahfa.dnswitch.DayNightSwitch;
import com.telteza.commonActivities.Sinch.IncomingCallScreenActivity;
import com.telteza.commonActivities.Sinch.PushMessagingService;
import com.telteza.commonActivities.activities.LoginActivity;
import com.telteza.commonActivities.activities.NewLoginActivity;
import com.telteza.commonActivities.activities.OtpActivity;
import com.telteza.commonActivities.activities.SplashActivity;

import hrportal.HrPortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in jobs: splash routing, the mobile number and one-time password, the push token and pushed messages, the
 * legacy login, logout, privacy policy; and the incoming call screen a ringing phone opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Kept from setUp so tests can read the OTP the server last issued for a number and the
     * employee records it stores.
     */
    private HrPortalServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.server();
    }

    @After
    public void tearDown() {
        // splashRequiresTheServersVersion raises the static required version to 42; putting it
        // back to 41 after every test keeps later splash screens from stopping at the update
        // dialog.
        HrPortalServer.setRequiredVersion(41);
    }

    /**
     * Writes the keys the splash screen reads as a signed-in session: mobile, employee code, name,
     * company, category and grade. commit() writes before returning, so the values are in place
     * before the next activity is built.
     */
    private static void storeSession(String mobile, String code, String name, String comp, String cat, String grade) {
        app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putString("signup_mobile", mobile)
                .putString("userEmpId", code).putString("userEmpName", name).putString("userCompCode", comp)
                .putString("userCatCode", cat).putString("userEmpGrade", grade).commit();
    }

    /**
     * Builds the number screen through its full lifecycle, types the number and taps login. It
     * returns that activity so callers can read its error label or wait for the screen it opens
     * next.
     */
    private static Activity enterNumber(String number) throws InterruptedException {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(number);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void splashWithoutSessionOpensLogin() throws Exception {
        // With no stored session, the splash routes straight to the number screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppHost.next(10) instanceof NewLoginActivity);
    }

    @Test
    public void splashWithSessionSignsInAgainAndOpensDashboard() throws Exception {
        // A stored session alone is enough: no number or password is typed. The dashboard intent
        // must carry the stored name and category code.
        storeSession("9876500003", "11003", "Amit Patil", "S", "010", "DET");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity dashboard = AppHost.next(10);
        assertTrue(dashboard instanceof DashBoardActivity);
        assertEquals("Amit Patil", dashboard.getIntent().getStringExtra("employeeName"));
        assertEquals("010", dashboard.getIntent().getStringExtra("employeeCatCode"));
    }

    @Test
    public void splashRequiresTheServersVersion() throws Exception {
        // One version above the value tearDown restores, so the app is behind and must offer the
        // update.
        HrPortalServer.setRequiredVersion(42);
        storeSession("9876500001", "11001", "Rajesh Kulkarni", "S", "001", "M4");
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The dialog appears only after the version reply arrives, so the test polls for it
        // instead of reading it at once.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(string(R.string.update_now),
                ((androidx.appcompat.app.AlertDialog) update).getButton(Dialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void loginChecksTheNumber() throws Exception {
        // An empty number shows the please-enter error; next, a number with a letter and dash
        // shows the valid-number error.
        Activity login = enterNumber("");
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_error_phone).getVisibility());
        assertEquals(string(R.string.please_enter_phonenumber), text(login.getWindow().getDecorView(), R.id.tv_error_phone));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("98765-x");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.please_enter_valid_phonenumber), text(login.getWindow().getDecorView(), R.id.tv_error_phone));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("+91 98765 00004");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_error_phone).getVisibility());
    }

    @Test
    public void loginRefusesAnUnknownNumber() throws Exception {
        // A well-formed number the server has no employee for ends in the login-failed toast; the
        // toast comes after the server reply, hence the wait.
        enterNumber("9000000000");
        String failed = string(R.string.login_failed);
        assertTrue(AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    @Test
    public void otpSignsInWithThePasswordTheServerSent() throws Exception {
        // AppHost.signIn runs the number and OTP steps; the dashboard header must then show the
        // employee's name.
        Activity dashboard = AppHost.signIn("9876500001");
        assertEquals("Rajesh Kulkarni", text(dashboard.getWindow().getDecorView(), R.id.tv_userName));
    }

    @Test
    public void keyboardDoneOnTheNumberAndThePasswordSignsIn() throws Exception {
        EditText number = Robolectric.buildActivity(NewLoginActivity.class).setup().get().findViewById(R.id.et_phone_number);
        number.setText("9876500001");
        // The keyboard's Done action takes the place of the login button on both screens.
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditText password = AppHost.next(10).findViewById(R.id.edt_otp);
        // The OTP is read back from the server, so the test does not depend on how codes are
        // generated.
        password.setText(server.lastOtp("9876500001"));
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppHost.next(10) instanceof DashBoardActivity);
    }

    @Test
    public void otpRefusesAWrongPassword() throws Exception {
        enterNumber("9876500002");
        Activity otp = AppHost.next(10);
        // The OTP screen must not open with a dialog still showing; the call also needs some
        // dialog to have been created by then, since a null would throw.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Two taps on an empty OTP still give only the please-enter error.
        otp.findViewById(R.id.btn_login).performClick();
        otp.findViewById(R.id.btn_login).performClick();
        assertEquals(string(R.string.please_enter_otp), text(otp.getWindow().getDecorView(), R.id.tv_error_phone));
        ((EditText) otp.findViewById(R.id.edt_otp)).setText("000000".equals(server.lastOtp("9876500002")) ? "111111" : "000000");
        otp.findViewById(R.id.btn_login).performClick();
        String failed = string(R.string.login_failed);
        assertTrue(AppHost.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 10));
        // A refusal from the server clears the local error label instead of leaving the
        // empty-field error up.
        assertEquals(View.GONE, otp.findViewById(R.id.tv_error_phone).getVisibility());
    }

    @Test
    public void pushTokenReachesTheServerAndPushedMessagesShow() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The token arrives while the splash is routing, before any number is entered; the last
        // assertion shows that login later sends it to the server as the employee's DeviceId.
        PushMessagingService push = Robolectric.setupService(PushMessagingService.class);
        push.onNewToken("push-token-11002");
        Activity login = AppHost.next(10);
        push.onMessageReceived(new RemoteMessage.Builder("100000000000@fcm.googleapis.com").addData("message", "Your leave is approved").build());
        // The toast for a pushed message is posted rather than shown at once, so queued work is
        // run before reading it.
        AppHost.idle();
        assertEquals("Push notification: Your leave is approved", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("9876500002");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppHost.next(10) instanceof OtpActivity);
        assertEquals("push-token-11002", server.employees.get("11002").get("DeviceId"));
    }

    @Test
    public void ringingPhoneOpensTheIncomingCallScreen() throws Exception {
        // A phone-state broadcast with the ringing state is all it takes; the incoming call screen
        // opens with no signed-in session.
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(AppHost.next(10) instanceof IncomingCallScreenActivity);
    }

    @Test
    public void legacyLoginSignsInGalaxyAndNonGalaxyUsers() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_userName)).setText("rkulkarni");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Pune@2009");
        login.findViewById(R.id.btn_login).performClick();
        Activity dashboard = AppHost.next(10);
        assertTrue(dashboard instanceof DashBoardActivity);
        assertEquals("11001", dashboard.getIntent().getStringExtra("employeeCode"));
        // The typed password must not end up as any value in the preferences file.
        assertFalse(app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getAll().containsValue("Pune@2009"));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        DayNightSwitch galaxy = login.findViewById(R.id.switch_isGalaxyUser);
        // With the switch turned on, the employee code and a different password form are accepted
        // as the user name and password.
        galaxy.performClick();
        ((EditText) login.findViewById(R.id.edt_userName)).setText("11002");
        ((EditText) login.findViewById(R.id.edt_password)).setText("Kavita");
        login.findViewById(R.id.btn_login).performClick();
        dashboard = AppHost.next(10);
        assertTrue(dashboard instanceof DashBoardActivity);
        assertEquals("11002", dashboard.getIntent().getStringExtra("employeeCode"));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
        // AppHost.open picks the Logout menu entry; the null child means no sub-entry is chosen.
        AppHost.open(AppHost.signIn("9876500011"), "Logout", null);
        assertTrue(AppHost.next(10) instanceof NewLoginActivity);
        // Logout must clear every preference key, not just the session fields.
        assertTrue(app().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void privacyPolicyOpensInADialog() throws Exception {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The policy dialog is shown in the click itself; no wait is needed.
        login.findViewById(R.id.txt_policy).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertNotNull(policy);
        assertTrue(policy.isShowing());
    }
}
