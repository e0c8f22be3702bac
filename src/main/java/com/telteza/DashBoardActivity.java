/*
 * Hosts the employee self-service dashboard: a navigation drawer whose expandable list opens
 * request, status and approval screens as fragments in one content frame, plus a few external
 * pages. On create it reads the logged-in employee's codes, token and grade from the launching
 * intent, fetches the full profile over the network, shows the home fragment and binds the Sinch
 * calling service. Each onStart checks runtime permissions, rebuilds the drawer menu data and
 * wires the drawer toggle and back-stack listener. Every drawer click copies the profile fields
 * into a Bundle, sets mFragmentTitle and commits a fragment replacement, after which
 * onBackStackChanged keeps the action bar title in step with the back stack. Play Core in-app
 * update checks run on create, on resume and after a declined update flow.
 */
package com.telteza;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telteza.commonActivities.Sinch.BaseActivity;
import com.telteza.commonActivities.Sinch.SinchService;
import com.telteza.commonActivities.activities.GeneralsettingsWebViewActivity;
import com.telteza.commonActivities.activities.NewLoginActivity;
import com.telteza.commonActivities.adapter.ExpandableCheckAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.fragment.DropCvFragment;
import com.telteza.commonActivities.fragment.ESuggestionApprovalFragment;
import com.telteza.commonActivities.fragment.HomeFragment;
import com.telteza.commonActivities.fragment.IReferListFragment;
import com.telteza.commonActivities.fragment.IjpListFragment;
import com.telteza.commonActivities.fragment.MarriageGiftFragment;
import com.telteza.commonActivities.fragment.MyCardFragment;
import com.telteza.commonActivities.fragment.OnTheSpotApprovalFragment;
import com.telteza.commonActivities.fragment.OnTheSpotCheckStatusFragment;
import com.telteza.commonActivities.fragment.OntheSpotFragment;
import com.telteza.commonActivities.fragment.UserDetailsFragment;
import com.telteza.commonActivities.fragment.askHr.AskHrApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.AskHrStatusFragment;
import com.telteza.commonActivities.fragment.askHr.BankAccountDetailsFragment;
import com.telteza.commonActivities.fragment.askHr.CashlessFragment;
import com.telteza.commonActivities.fragment.askHr.CompanyLoanFragment;
import com.telteza.commonActivities.fragment.askHr.DataFragment;
import com.telteza.commonActivities.fragment.askHr.DetRefferalFragment;
import com.telteza.commonActivities.fragment.askHr.DetResignationFragment;
import com.telteza.commonActivities.fragment.askHr.ESeperationApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.ESeperationCheckStatusFragment;
import com.telteza.commonActivities.fragment.askHr.EducationFragment;
import com.telteza.commonActivities.fragment.askHr.EmployementLetterFragment;
import com.telteza.commonActivities.fragment.askHr.ICardFragment;
import com.telteza.commonActivities.fragment.askHr.LtaFragment;
import com.telteza.commonActivities.fragment.askHr.RouteChangeFragment;
import com.telteza.commonActivities.fragment.askHr.SafetyFragment;
import com.telteza.commonActivities.fragment.askHr.SalaryAdvanceFragment;
import com.telteza.commonActivities.fragment.askHr.StationaryFragment;
import com.telteza.commonActivities.fragment.askHr.VisitingCardFragment;
import com.telteza.commonActivities.fragment.askHr.VoluntaryPFFragment;
import com.telteza.commonActivities.fragment.askHr.askQueries.AskQueriesApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.askQueries.AskQueriesStatusLogFragment;
import com.telteza.commonActivities.fragment.askHr.askQueries.NewQueryFragment;
import com.telteza.commonActivities.fragment.askHr.givesuggestion.GiveUsSuggestionStatusLogFragment;
import com.telteza.commonActivities.fragment.askHr.givesuggestion.HRApplicationFragment;
import com.telteza.commonActivities.fragment.askHr.givesuggestion.SuggestionApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.raiseCallLog.RaiseCallLogApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.raiseCallLog.RaiseCallLogFragment;
import com.telteza.commonActivities.fragment.askHr.raiseCallLog.RaiseCallLogStatusLogFragment;
import com.telteza.commonActivities.fragment.eSuggestionFragment;
import com.telteza.commonActivities.fragment.eSuggestionStatusLogFragment;
import com.telteza.commonActivities.fragment.searchEmployeeFragment.SearchEmployeeFragment;
import com.telteza.commonActivities.other.CircleTransform;
import com.telteza.commonActivities.pojo.AdminCategory;
import com.telteza.commonActivities.pojo.WishesPojo;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.FirebaseApp;
import com.sinch.android.rtc.SinchError;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sinch service callbacks arrive through StartFailedListener and the BaseActivity service hooks;
 * permission results arrive through EasyPermissions; and each fragment push or pop arrives through
 * the back-stack listener registered in onStart.
 */
public class DashBoardActivity extends BaseActivity implements SinchService.StartFailedListener, EasyPermissions.PermissionCallbacks, FragmentManager.OnBackStackChangedListener {
    public static final int PICK_FILE_REQUEST = 1;
    /**
     * Static so other code can reach the drawer list; init assigns it from this activity's layout
     * and onDestroy clears it only when it still belongs to the instance being destroyed.
     */
    public static ExpandableListView categoriesList;
    /**
     * Title for the next fragment pushed on the back stack; every click handler assigns it before
     * committing, because onBackStackChanged reads it when the committed transaction actually
     * runs.
     */
    public static String mFragmentTitle;
    public static final String BACK_STACK_ROOT_TAG = "root_fragment";
    private static final int RC_LOCATION_CONTACTS_PERM = 124;
    /**
     * Request code for the Play Core immediate-update flow; onActivityResult compares against it
     * to decide whether to start the check again.
     */
    private static int MY_REQUEST_CODE = 1001;
    /**
     * Rebuilt by getDummyNavigationData on every onStart, so its contents reflect the company,
     * category and grade values current at that moment.
     */
    public static JSONArray jsonArray, jsonArray1;
    private DrawerLayout mDrawerLayout;
    Intent intent;
    /**
     * mTitle and mMatchTitle are set together by the click handlers; the title is applied to the
     * action bar only when both hold the same text.
     */
    private CharSequence mTitle = "";
    private String mMatchTitle = "";
    /**
     * Activity title captured in onStart and shown while the drawer is open.
     */
    private CharSequence mDrawerTitle;
    /**
     * Sum of the per-task counts from the last notification-count response; init puts the value
     * current at that time into homeBundle.
     */
    private int notificationCount = 0;
    private List<WishesPojo> notificationCountList;
    private String mEmpCompCode = "";
    private String mEmpCatCode = "";
    private String mAwardeeUrl = "";
    private String mEmpDepartment,mToken = "";
    private String mEmpGalaxyId;
    /**
     * Titles of fragments on the back stack, top entry being the one on screen; recreated empty on
     * every onStart.
     */
    Stack<String> mFragPositionTitleDisplayed;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] mNavigationDrawerItemTitles;
    private static final String TAG = "DashBoardActivity";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private String url;
    private String mEmpMobielNo,mEmpExtension,mEmpQualification,mEmpCertification,mEmpUnit;
    /**
     * Back-stack entry count seen at the previous onBackStackChanged call, used to tell a push
     * from a pop.
     */
    private int mPreviousBackStackCount = 0;
    private String mEmpName,mEmpDateOfJoining="";
    private String mEmpCode, mEmpImage;
    /**
     * Arguments for the home fragment; only created when the launching intent carries extras, so
     * onCreate shows no home fragment otherwise.
     */
    Bundle homeBundle;
    /**
     * Shared by all click handlers; a handler whose switch matches no case leaves this field
     * holding the fragment chosen by the previous click.
     */
    Fragment fragment;
    FragmentManager fragmentManager;
    private ArrayList<AdminCategory> categories;
    private String mEmployeeName;
    private String mEmployeeImageImage;
    private String mEmployeeCode;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpHodName;
    private String mEmpSuperVisorName;
    private String mEmpGender;
    private String mEmPersonalEmailId;
    private String mEmpCompEmailId;
    private String mEmpPresentAddress;
    private String mEmpPermanentAddress;
    private String mEmpYearsOfSigmanService = "";
    private String mEmpNoOfPreviousRequest;
    private String mEmpBloodGroup;
    /**
     * Parsed salary-advance count from the intent; the Salary Advance child item opens its form
     * only when this is non-null and at most 3.
     */
    private Integer salaryAdvCntInInt;
    private AlertDialog alertDialog;
    private boolean shouldLoadHomeFragOnBackPress = true;
    private String mEmployeeSalaryAdvCnt;
    private ExpandableCheckAdapter adapter;
    /**
     * Assigned in in_app_update; checkAppUpdateProgress reuses it on each resume.
     */
    AppUpdateManager appUpdateManager;
    Intent test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init must run before the home fragment check below, because it creates homeBundle from
        // the intent extras and finds the drawer views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // Relaxes the main thread's StrictMode policy to permit all operations, so disk or network
        // work on this thread is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        init();
        FirebaseApp.initializeApp(this);
        Intent intent1 = new Intent(this, SinchService.class);
        // Binds through the application context with this activity as the ServiceConnection; once
        // bound, the BaseActivity hook calls onServiceConnected below, which registers this
        // activity as the start listener.
        getApplicationContext().bindService(intent1, this, Context.BIND_AUTO_CREATE);
        // On recreation the FragmentManager restores its own fragments, so the home fragment is
        // added only on a fresh launch that supplied extras; adding it again would stack a
        // duplicate.
        if (savedInstanceState == null && homeBundle != null) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.content_frame, HomeFragment.newInstance(homeBundle)).commit();
        }
        // Starts the first update check; the result of any update flow it launches comes back
        // through onActivityResult with MY_REQUEST_CODE.
        in_app_update();


    }

    /**
     * Asks Play Core for update info asynchronously; only when an update is available and the
     * IMMEDIATE type is allowed does it launch the full-screen update flow from this activity. Any
     * exception while creating the manager or registering the listener is swallowed, so the
     * dashboard keeps working without an update check.
     */
    public void in_app_update() {
        try {
            // Creates instance of the manager.
            appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

            // Returns a task that delivers the current update info.
            com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                // Both conditions are needed: an available update that only allows the FLEXIBLE
                // type is ignored here.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Request the update.
                    try {
                        // Launches the blocking update UI; the outcome is delivered to
                        // onActivityResult with MY_REQUEST_CODE, where any result other than
                        // RESULT_OK restarts this check.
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
        } catch (Exception e) {

        }
    }

    /**
     * Called from onResume to pick up an immediate update that was already started, for example
     * when the user left the app while the update screen was showing. It relies on
     * appUpdateManager from in_app_update; if that field is null the resulting exception is
     * swallowed by the outer catch.
     */
    public void checkAppUpdateProgress() {
        try {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener(
                            appUpdateInfo -> {

                                // DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS means an update this app
                                // started is still running, so the same IMMEDIATE flow is shown
                                // again rather than starting a new check.
                                if (appUpdateInfo.updateAvailability()
                                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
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
        } catch (Exception e) {

        }
    }

    /**
     * Re-runs the per-start setup each time the activity becomes visible: permission check, drawer
     * menu rebuild, a fresh title stack and a new drawer toggle wired to the action bar.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("ONSTART", "Called");

        // May raise the EasyPermissions request dialog; its return value is not used here.
        checkPermission();
        // Rebuilds the drawer contents from the company code, category code and grade held at this
        // moment; the grade may still be the intent value if the profile response has not arrived
        // yet.
        getDummyNavigationData();
        // The current activity title becomes both the working title and the title shown while the
        // drawer is open.
        mTitle = mDrawerTitle = getTitle();

        // A new stack discards titles pushed before the last stop, while mPreviousBackStackCount
        // keeps its value.
        mFragPositionTitleDisplayed = new Stack<>();

        // Both branches build a toggle with the same behaviour; on close the fragment's title is
        // restored only if mTitle still equals mMatchTitle, and on open the drawer title is shown.
        if (Build.VERSION.SDK_INT >= 21) {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    // mTitle can be changed by setTitle calls from elsewhere; the comparison keeps
                    // such a title off the bar unless a click handler set mMatchTitle to the same
                    // text.
                    if (mTitle != null) {
                        if (mMatchTitle.equals(String.valueOf(mTitle))) {
                            getSupportActionBar().setTitle(mTitle);
                        }
                    }
                }

                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    getSupportActionBar().setTitle(mDrawerTitle);
                }
            };
        } else {
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
                public void onDrawerClosed(View view) {
                    super.onDrawerClosed(view);
                    if (mTitle != null) {
                        if (mMatchTitle.equals(String.valueOf(mTitle))) {
                            getSupportActionBar().setTitle(mTitle);
                        }
                    }
                }

                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    getSupportActionBar().setTitle(mDrawerTitle);
                }
            };
        }

        // A new toggle is attached on each onStart; onPostCreate and onConfigurationChanged use
        // whichever toggle was created last.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Removing before adding keeps the activity registered once, since this runs on every
        // onStart and the FragmentManager would otherwise call onBackStackChanged once per
        // registration.
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    /**
     * Builds the drawer's group descriptions as JSON objects, each holding a group label plus
     * comma-joined child display names and lowercase child keys, and collects them into the static
     * jsonArray. Which groups appear depends on mEmpCompCode, mEmpCatCode and mEmployeeGrade. It
     * then hands the array to forReapeatData, which sets the adapter and the click listeners.
     */
    public void getDummyNavigationData() {
        try {
            JSONObject jsonObject2 = new JSONObject();
            jsonArray = new JSONArray();
            jsonArray1 = new JSONArray();

            JSONObject jsonObject2MakeRequest = new JSONObject();
            JSONObject jsonObject2AskQueries = new JSONObject();
            JSONObject jsonObject2RaiseCallLog = new JSONObject();
            JSONObject jsonObject2GiveSuggestion = new JSONObject();
            JSONObject jsonObject2Emediclaim = new JSONObject();
            JSONObject jsonObject2eSeperation = new JSONObject();
            JSONObject jsonObject2ESuggestion = new JSONObject();
            JSONObject jsonObject2OnTheSpot = new JSONObject();
            JSONObject jsonObject2iRefer = new JSONObject();
            JSONObject jsonObject2IJP = new JSONObject();
            JSONObject jsonObject2DetReferral = new JSONObject();
            JSONObject jsonObject2MyPay = new JSONObject();
            JSONObject jsonObject2Policy = new JSONObject();
            JSONObject jsonObject2Help = new JSONObject();
            JSONObject jsonObject2Logout = new JSONObject();
            JSONObject jsonObject2SearchEmployee = new JSONObject();

            // The company code picks one of two child lists for the Make Request group, and
            // category "010" trims it further; a code other than "S" or "U" leaves the Make
            // Request object empty, yet it is still added below.
            boolean s = mEmpCompCode.equals("S");
            // Company "S" outside category 010 gets 18 children, including Library, Salary
            // Advance, Company Loan and LTA; every `equals` here runs before its null check, so
            // those null checks are never what decides the branch.
            if (s && !mEmpCatCode.equals("010") && mEmpCatCode != null && mEmpCompCode != null) {
                jsonObject2MakeRequest.put(getResources().getString(R.string.group), getResources().getString(R.string.make_request));
                jsonObject2MakeRequest.put(getResources().getString(R.string.child), "Employment Letters,Safety Shoes/ Apron,Data Card/Sim Card,I Card,Visiting Card,Employee Transfer,Education/Certification Updation,Office Stationary,Library,Salary Advance,Company Loan,LTA,Bank Account Details,Voluntary PF,Marriage Gift,Route Change,Check Status,Approval");
                jsonObject2MakeRequest.put(getResources().getString(R.string.subchild), "employment letters,safety shoes/ appron,data card/sim card,i Card,visiting card,employee transfer,educational/certification updation,office stationary,library,salary advance,company loan,lta,bank account details,voluntary pF,marriage gift,route change,check status,approval");
            } else if (mEmpCompCode.equals("U") && !mEmpCatCode.equals("010") && mEmpCatCode != null && mEmpCompCode != null) {
                jsonObject2MakeRequest.put(getResources().getString(R.string.group), getResources().getString(R.string.make_request));
                jsonObject2MakeRequest.put(getResources().getString(R.string.child), "Employment Letters,Uniform,Data Card/Sim Card,I Card,Visiting Card,Employee Transfer,Education/Certification Updation,Office Stationary,Salary Advance,Company Loan,Bank Account Details,Voluntary PF,Marriage Gift,Route Change,Check Status,Approval");
                jsonObject2MakeRequest.put(getResources().getString(R.string.subchild), "employment letters,uniform,data card/sim card,i Card,visiting card,employee transfer,educational/certification updation,office stationary,salary advance,company loan,bank account details,voluntary pF,marriage gift,route change,check status,approval");
            } else if (mEmpCompCode.equals("U") && mEmpCatCode.equals("010") && mEmpCatCode != null && mEmpCompCode != null) {
                jsonObject2MakeRequest.put(getResources().getString(R.string.group), getResources().getString(R.string.make_request));
                jsonObject2MakeRequest.put(getResources().getString(R.string.child), "Employment Letters,Uniform,I Card,Bank Account Details,Voluntary PF,Marriage Gift,Route Change,Check Status,Approval");
                jsonObject2MakeRequest.put(getResources().getString(R.string.subchild), "employment letters,uniform,i Card,bank account details,voluntary pF,marriage gift,route change,check status,approval");
            } else if (mEmpCompCode.equals("S") && mEmpCatCode.equals("010") && mEmpCatCode != null && mEmpCompCode != null) {
                jsonObject2MakeRequest.put(getResources().getString(R.string.group), getResources().getString(R.string.make_request));
                jsonObject2MakeRequest.put(getResources().getString(R.string.child), "Employment Letters,Safety Shoes/ Apron,I Card,Bank Account Details,Voluntary PF,Marriage Gift,Route Change,Check Status,Approval");
                jsonObject2MakeRequest.put(getResources().getString(R.string.subchild), "employment letters,safety shoes/ appron,i Card,bank account details,voluntary pF,marriage gift,route change,check status,approval");
            }


            // Groups with a Check Status and an Approval child are told apart later by group name,
            // since onChildClick matches those two child names and then tests selectedGroup.
            jsonObject2AskQueries.put(getResources().getString(R.string.group), getResources().getString(R.string.ask_queries));
            jsonObject2AskQueries.put(getResources().getString(R.string.child), "New Query,Check Status,Approval");
            jsonObject2AskQueries.put(getResources().getString(R.string.subchild), "new query,check status,approval");

            jsonObject2RaiseCallLog.put(getResources().getString(R.string.group), getResources().getString(R.string.raise_calllog));
            jsonObject2RaiseCallLog.put(getResources().getString(R.string.child), "Raise Call Log,Check Status,Approval");
            jsonObject2RaiseCallLog.put(getResources().getString(R.string.subchild), "raise call log,check status,approval");

            jsonObject2GiveSuggestion.put(getResources().getString(R.string.group), getResources().getString(R.string.give_us_suggestion));
            jsonObject2GiveSuggestion.put(getResources().getString(R.string.child), "HR Application,Check Status,Approval");
            jsonObject2GiveSuggestion.put(getResources().getString(R.string.subchild), "hr application,check status,approval");

            jsonObject2ESuggestion.put(getResources().getString(R.string.group), getResources().getString(R.string.e_suggestionorbrainwave));
            jsonObject2ESuggestion.put(getResources().getString(R.string.child), "eSuggestion,Check Status,Approval");
            jsonObject2ESuggestion.put(getResources().getString(R.string.subchild), "esuggestion,check status,approval");

            jsonObject2OnTheSpot.put(getResources().getString(R.string.group), getResources().getString(R.string.onspotrecognition));
            jsonObject2OnTheSpot.put(getResources().getString(R.string.child), "On The Spot Recognition,Check Status,Approval");
            jsonObject2OnTheSpot.put(getResources().getString(R.string.subchild), "on the spot recognition,check status,approval");

            jsonObject2IJP.put(getResources().getString(R.string.group), getResources().getString(R.string.ijp));
            // "NA" is the value used for groups that open directly, such as IJP, DET Referral,
            // MyPay, Policy, Help and Logout; onGroupClick handles these when the adapter reports
            // zero children.
            jsonObject2IJP.put(getResources().getString(R.string.child), "NA");
            jsonObject2IJP.put(getResources().getString(R.string.subchild), "NA");

            jsonObject2iRefer.put(getResources().getString(R.string.group), getResources().getString(R.string.irefer));
            jsonObject2iRefer.put(getResources().getString(R.string.child), "Current Openings,Drop CV");
            jsonObject2iRefer.put(getResources().getString(R.string.subchild), "current opening,drop cv");

            jsonObject2eSeperation.put(getResources().getString(R.string.group), getResources().getString(R.string.eseperation));
            jsonObject2eSeperation.put(getResources().getString(R.string.child), "Resign,Check Status,Approval");
            jsonObject2eSeperation.put(getResources().getString(R.string.subchild), "resign,check status,approval");

            jsonObject2DetReferral.put(getResources().getString(R.string.group), getResources().getString(R.string.detreferral));
            jsonObject2DetReferral.put(getResources().getString(R.string.child), "NA");
            jsonObject2DetReferral.put(getResources().getString(R.string.subchild), "NA");

            jsonObject2MyPay.put(getResources().getString(R.string.group), getResources().getString(R.string.mypay));
            jsonObject2MyPay.put(getResources().getString(R.string.child), "NA");
            jsonObject2MyPay.put(getResources().getString(R.string.subchild), "NA");

            jsonObject2Policy.put(getResources().getString(R.string.group), getResources().getString(R.string.policy));
            jsonObject2Policy.put(getResources().getString(R.string.child), "NA");
            jsonObject2Policy.put(getResources().getString(R.string.subchild), "NA");

            jsonObject2Help.put(getResources().getString(R.string.group), getResources().getString(R.string.help));
            jsonObject2Help.put(getResources().getString(R.string.child), "NA");
            jsonObject2Help.put(getResources().getString(R.string.subchild), "NA");

            jsonObject2Logout.put(getResources().getString(R.string.group), getResources().getString(R.string.logout));
            jsonObject2Logout.put(getResources().getString(R.string.child), "NA");
            jsonObject2Logout.put(getResources().getString(R.string.subchild), "NA");

            // Order of insertion is the drawer order: Make Request, Ask Queries, Raise Call Log,
            // Give Us Suggestion, an empty slot, eSuggestion, On The Spot, iRefer, IJP, DET
            // Referral, MyPay, then the grade-dependent groups, then Policy, Help and Logout.
            jsonArray.put(jsonObject2MakeRequest);
            jsonArray.put(jsonObject2AskQueries);
            jsonArray.put(jsonObject2RaiseCallLog);
            jsonArray.put(jsonObject2GiveSuggestion);

            // The object added here is still empty; the eMediclaim entry for non-DET grades is
            // created as a separate object and added near the end.
            jsonArray.put(jsonObject2Emediclaim);
            jsonArray.put(jsonObject2ESuggestion);
            jsonArray.put(jsonObject2OnTheSpot);
            jsonArray.put(jsonObject2iRefer);
            jsonArray.put(jsonObject2IJP);
            jsonArray.put(jsonObject2DetReferral);
            jsonArray.put(jsonObject2MyPay);

            // A substring test against the literal text, not a list lookup. Example: grade "DET-1"
            // occurs in the text, so Search Employee is skipped; grade "M3" does not, so Search
            // Employee is added after MyPay.
            if (!"DET,DET-1,DET-2".contains(mEmployeeGrade)) {
                jsonObject2SearchEmployee.put(getResources().getString(R.string.group), getResources().getString(R.string.search_employee));
                jsonObject2SearchEmployee.put(getResources().getString(R.string.child), "NA");
                jsonObject2SearchEmployee.put(getResources().getString(R.string.subchild), "NA");

                jsonArray.put(jsonObject2SearchEmployee);
            }

            if (!"DET,DET-1,DET-2".contains(mEmployeeGrade)) {

                // a new object, so the empty entry placed earlier stays empty
                jsonObject2Emediclaim = new JSONObject();
                jsonObject2Emediclaim.put(getResources().getString(R.string.group), getResources().getString(R.string.emediclaim));
                jsonObject2Emediclaim.put(getResources().getString(R.string.child), "My Card,Cashless");
                jsonObject2Emediclaim.put(getResources().getString(R.string.subchild), "my card,cashless");

                jsonArray.put(jsonObject2Emediclaim);
            }

            // Exactly one of the two grade-dependent sets is added: non-DET grades get Search
            // Employee and eMediclaim, and DET grades get eSeperation instead.
            if ("DET,DET-1,DET-2".contains(mEmployeeGrade)) {
                jsonArray.put(jsonObject2eSeperation);
            }

            // Policy, Help and Logout always close the list, whatever the grade or company.
            jsonArray.put(jsonObject2Policy);
            jsonArray.put(jsonObject2Help);
            jsonArray.put(jsonObject2Logout);

            // Wrapping the array in a "data" object and reading it back yields the same array that
            // was just built.
            jsonObject2.put("data", jsonArray);
            jsonArray = jsonObject2.getJSONArray("data");

            if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                forReapeatData(jsonArray);
            } else {
                categoriesList.setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the employee profile with a GET request, sending mToken as the Authorization header,
     * and on a response with status "Success" and Message "GetEmpDetails" copies each EmpList
     * entry into the profile fields. The call is asynchronous: fields stay at their previous
     * values until the response arrives, and bundles built before then carry those earlier values.
     */
    private void getEmployeeDetails(String mEmpCode) {
        url = "https://hr-api.example:8051/api/AskHRAPI/GetEmpDetailsList?" +
                "Empcode=" + mEmpCode;

        // Only spaces are percent-encoded; other characters in the employee code go into the query
        // unchanged.
        url = url.replace(" ", "%20");
        Log.e("Details", url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Log.e("REsponse", response);
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String Message = jsonObject.getString("Message");

                    // Both markers must match exactly; any other status or message leaves every
                    // field untouched without logging.
                    if (status.equals("Success") && Message.equals("GetEmpDetails")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("EmpList");

                        if (jsonArray != null) {
                            // Every entry overwrites the same fields, so with several entries the
                            // last one wins. A missing key makes getString throw JSONException,
                            // ending the loop with the fields already assigned for that entry
                            // kept.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject j = jsonArray.getJSONObject(i);

                                // The photo URL is derived from the returned EmpCode plus ".jpg"
                                // rather than read from the response.
                                mEmployeeImageImage = "https://hr-api.example:8051/Imagesss/EmpImages/" + j.getString("EmpCode") + ".jpg";
                                mEmployeeName = j.getString("DisplayName");
                                mEmployeeCode = j.getString("EmpCode");
                                mEmployeeDepartment = j.getString("DeptCode");
                                mEmployeeGrade = j.getString("Grade");

                                mEmpDesignation = j.getString("Designation");
                                mEmpCompEmailId = j.getString("EmailId");
                                mEmPersonalEmailId = j.getString("PerEmailId");
                                mEmpPermanentAddress = j.getString("PermanentAddress");
                                mEmpPresentAddress = j.getString("PresentAddress");
                                mEmpGender = j.getString("Gender");
                                mEmpSuperVisorName = j.getString("ManagerName");
                                mEmpHodName = j.getString("HODName");
                                mEmpYearsOfSigmanService = j.getString("DateOfJoining");
                                mEmpNoOfPreviousRequest = j.getString("NoOfPrevRequestSafety");
                                mEmpBloodGroup = j.getString("BloodGroup");
                                mEmpMobielNo = j.getString("MobileNo");
                                mEmpExtension = j.getString("ExtensionNo");
                                mEmpQualification = j.getString("Qualification");
                                mEmpCertification = j.getString("Certification");
                                mEmpUnit = j.getString("Unit");
                                if (j.has("DateOfJoining")){
                                    mEmpDateOfJoining=j.getString("DateOfJoining");
                                }


                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("exception", String.valueOf(e));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, so the profile fields keep whatever values they
                // had.
                Log.e("Error", String.valueOf(error));
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                return param;
            }

            // Sends the session token read from the intent in init; it is read when Volley builds
            // the request, so a null token is sent as null.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Authorization", mToken);
                return map;

            }

        };
        // 30-second timeout and zero retries, so a single slow or failed attempt ends the request.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Installs the adapter built from AdminCategory.getCategories() and the two click listeners.
     * Group clicks handle entries without children, child clicks handle the rest; both copy the
     * current profile fields into a fresh Bundle and commit a fragment replacement onto the back
     * stack.
     */
    public void forReapeatData(JSONArray jsonArray) {

        // The listeners below index this list by the positions the ExpandableListView reports, so
        // adapter and list must stay in step.
        categories = AdminCategory.getCategories();
        adapter = new ExpandableCheckAdapter(this, categories, categoriesList);
        categoriesList.setAdapter(adapter);
        // Removing both indicators leaves the row layouts from the adapter as the only visual
        // marker of expansion state.
        categoriesList.setGroupIndicator(null);
        categoriesList.setChildIndicator(null);

        // Always returns false, so a group with children still expands or collapses through the
        // default ExpandableListView handling.
        categoriesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                String selectedItem = categories.get(groupPosition).name;
                int childcount = parent.getExpandableListAdapter().getChildrenCount(groupPosition);
                mFragmentTitle = getResources().getString(R.string.app_name);

                // Only childless groups navigate; the profile values are copied when clicked, so
                // entries opened before the profile response arrives get the earlier values.
                if (childcount == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("emp_id", mEmpCode);
                    bundle.putString("emp_name", mEmployeeName);
                    bundle.putString("emp_image", mEmployeeImageImage);
                    bundle.putString("emp_dept", mEmployeeDepartment);
                    bundle.putString("emp_grade", mEmployeeGrade);
                    bundle.putString("emp_designation", mEmpDesignation);
                    bundle.putString("emp_comp_email_d", mEmpCompEmailId);
                    bundle.putString("emp_personal_email_id", mEmPersonalEmailId);
                    bundle.putString("emp_permanent_address", mEmpPermanentAddress);
                    bundle.putString("emp_present_address", mEmpPresentAddress);
                    bundle.putString("emp_gender", mEmpGender);
                    bundle.putString("emp_supervisor_name", mEmpSuperVisorName);
                    bundle.putString("emp_hod_name", mEmpHodName);
                    bundle.putString("emp_years_of_Services", mEmpYearsOfSigmanService);
                    bundle.putString("emp_previous_request", mEmpNoOfPreviousRequest);
                    bundle.putString("emp_blood_group", mEmpBloodGroup);
                    bundle.putString("emp_mobile_no", mEmpMobielNo);
                    bundle.putString("emp_extension", mEmpExtension);
                    bundle.putString("emp_qualification", mEmpQualification);
                    bundle.putString("emp_certification", mEmpCertification);
                    bundle.putString("emp_unit", mEmpUnit);
                    bundle.putString("emp_date_of_joining", mEmpDateOfJoining);
                    bundle.putString("emp_galax_id", mEmpGalaxyId);
                    bundle.putString("emp_cat_code", mEmpCatCode);
                    bundle.putString("emp_comp_code", mEmpCompCode);
                    bundle.putString("userToken", mToken);
                    bundle.putString("emp_SaalryAdvCnt", mEmployeeSalaryAdvCnt);

                    // Entries handled here either assign fragment and fall through to the commit,
                    // or open something outside this activity and return early without touching
                    // the back stack.
                    switch (selectedItem) {
                        case "Search Employee":
                            fragment = SearchEmployeeFragment.newInstance(bundle);
                            break;

                        case "DET Referral":
                            fragment = DetRefferalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.detreferral);
                            break;

                        // Opens the policy page in a separate activity with request code 2; its
                        // result reaches onActivityResult and the fragment forwarding there.
                        case "HR Policy Manual":
                            Intent intent = new Intent(DashBoardActivity.this, GeneralsettingsWebViewActivity.class);
                            intent.putExtra("selectedOption", "policy");
                            startActivityForResult(intent, 2);
                            mDrawerLayout.closeDrawer(Gravity.START);
                            return false;

                        case "Help":
                            Uri webpage = Uri.parse("https://youtu.be/xC8rfiEZqf8");
                            Intent intenth = new Intent(Intent.ACTION_VIEW, webpage);
                            intenth.putExtra("force_fullscreen",true);
                            startActivity(intenth);
                            mDrawerLayout.closeDrawer(Gravity.START);
                            return false;

                        // Clears every key in MyPrefsFile, including the token saved in init, then
                        // starts a new login task and finishes this one so Back cannot return to
                        // the dashboard.
                        case "Logout":
                            Intent login = new Intent(DashBoardActivity.this, NewLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.clear();
                            editor.commit();

                            startActivity(login);
                            DashBoardActivity.this.finish();
                            return false;

                        case "IJP":
                            fragment = IjpListFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.ijp);

                            break;

                        case "MyPay":
                            Uri pay = Uri.parse("https://payroll.example/#");
                            Intent payintent = new Intent(Intent.ACTION_VIEW, pay);
                            startActivity(payintent);
                            mDrawerLayout.closeDrawer(Gravity.START);
                            return false;
                    }
                    // Search Employee keeps the app name as its title, since mFragmentTitle was
                    // reset before the switch and that case does not set it.
                    try {
                        fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .replace(R.id.content_frame, fragment)
                                .addToBackStack(null)
                                .commit();

                        mTitle = selectedItem;
                        mMatchTitle = selectedItem;
                        mDrawerLayout.closeDrawer(Gravity.START);

                    } catch (Exception e) {

                    }
                }
                // Returning false hands the click back to the list for its default group
                // behaviour.
                return false;
            }
        });

        // Resolves the clicked child to a fragment by its display name, with Check Status and
        // Approval further split by the parent group's name, then commits it under a back-stack
        // entry named after the child.
        categoriesList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Names come from the categories list, so they must match the case labels below
                // character for character; AdminCategory's labels and these strings are kept in
                // step only by hand.
                String selectedItem = categories.get(groupPosition).children.get(childPosition).name;
                String selectedGroup = categories.get(groupPosition).name;
                Bundle bundle = new Bundle();
                bundle.putString("emp_id", mEmpCode);
                bundle.putString("emp_name", mEmployeeName);
                bundle.putString("emp_image", mEmployeeImageImage);
                bundle.putString("emp_dept", mEmployeeDepartment);
                bundle.putString("emp_grade", mEmployeeGrade);
                bundle.putString("emp_designation", mEmpDesignation);
                bundle.putString("emp_comp_email_d", mEmpCompEmailId);
                bundle.putString("emp_personal_email_id", mEmPersonalEmailId);
                bundle.putString("emp_permanent_address", mEmpPermanentAddress);
                bundle.putString("emp_present_address", mEmpPresentAddress);
                bundle.putString("emp_gender", mEmpGender);
                bundle.putString("emp_supervisor_name", mEmpSuperVisorName);
                bundle.putString("emp_hod_name", mEmpHodName);
                bundle.putString("emp_years_of_Services", mEmpYearsOfSigmanService);
                bundle.putString("emp_previous_request", mEmpNoOfPreviousRequest);
                bundle.putString("emp_blood_group", mEmpBloodGroup);
                bundle.putString("emp_mobile_no", mEmpMobielNo);
                bundle.putString("emp_extension", mEmpExtension);
                bundle.putString("emp_qualification", mEmpQualification);
                bundle.putString("emp_certification", mEmpCertification);
                bundle.putString("emp_unit", mEmpUnit);
                bundle.putString("emp_date_of_joining", mEmpDateOfJoining);
                bundle.putString("emp_galax_id", mEmpGalaxyId);
                bundle.putString("emp_cat_code", mEmpCatCode);
                bundle.putString("emp_comp_code", mEmpCompCode);
                bundle.putString("emp_SaalryAdvCnt", mEmployeeSalaryAdvCnt);
                // Only child-item bundles carry "from_activity" with "DashBoard"; the group and
                // profile bundles do not.
                bundle.putString("from_activity", "DashBoard");
                bundle.putString("userToken", mToken);
                mFragmentTitle = getResources().getString(R.string.app_name);


                switch (selectedItem) {
                    case "Office Stationary":
                        fragment = StationaryFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.stationary);
                        break;

                    case "Resign":
                        fragment = DetResignationFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.resign);
                        break;

                    case "Visiting Card":
                        fragment = VisitingCardFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.visiting_card);
                        break;

                    case "Safety Shoes/ Apron":
                        fragment = SafetyFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.safetyshoesnappron);
                        break;
                    // Uniform opens the same SafetyFragment as Safety Shoes/ Apron, with its own
                    // title; likewise Employee Transfer and LTA both open LtaFragment.
                    case "Uniform":
                        fragment = SafetyFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.uniform);
                        break;

                    case "HR Application":
                        fragment = HRApplicationFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    case "Raise Call Log":
                        fragment = RaiseCallLogFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.new_query);
                        break;

                    case "Data Card/Sim Card":
                        fragment = DataFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.data);
                        break;

                    case "I Card":
                        fragment = ICardFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.i_card);
                        break;

                    case "Employee Transfer":
                        fragment = LtaFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.employee_transfer);
                        break;

                    case "New Query":
                        fragment = NewQueryFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.new_query);
                        break;

                    case "Education/Certification Updation":
                        fragment = EducationFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.educational);
                        break;

                    case "Employment Letters":
                        fragment = EmployementLetterFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.employment);
                        break;

                    case "Marriage Gift":
                        fragment = MarriageGiftFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    case "Bank Account Details":
                        fragment = BankAccountDetailsFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    case "Voluntary PF":
                        fragment = VoluntaryPFFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    case "Route Change":
                        fragment = RouteChangeFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    case "Drop CV":
                        fragment = DropCvFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.dropcv);
                        break;

                    case "LTA":
                        fragment = LtaFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.lta);
                        break;

                    // Chooses by the count parsed in init. Example: count 4 shows the "already
                    // applied" dialog and opens eSuggestionFragment; count 3 opens
                    // SalaryAdvanceFragment; a null count opens eSuggestionFragment without a
                    // dialog.
                    case "Salary Advance":
                        if (salaryAdvCntInInt != null) {
                            if (salaryAdvCntInInt > 3) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardActivity.this, R.style.CustomAlertDialog);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogView = inflater.inflate(R.layout.fragment_dialog, null);
                                builder.setView(dialogView);

                                TextView mapp_message = (TextView) dialogView.findViewById(R.id.txt_username);
                                mapp_message.setText(getResources().getString(R.string.you_have_already_applied_three_time_in_this_financial_year));

                                alertDialog = builder.create();
                                alertDialog.show();
                                fragment = eSuggestionFragment.newInstance(bundle);
                                mFragmentTitle = getResources().getString(R.string.e_suggestion);
                            } else {
                                fragment = SalaryAdvanceFragment.newInstance(bundle);
                                mFragmentTitle = getResources().getString(R.string.salary_advance);
                            }

                        } else {
                            fragment = eSuggestionFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.e_suggestion);
                        }
                        break;

                    case "Company Loan":
                        fragment = CompanyLoanFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.companyloan);
                        break;

                    case "My Card":
                        fragment = MyCardFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.card);
                        break;

                    case "Cashless":
                        fragment = CashlessFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.cashless);
                        break;

                    case "Current Openings":
                        fragment = IReferListFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.irefer);
                        break;

                    case "eSuggestion":
                        fragment = eSuggestionFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.e_suggestion);
                        break;

                    case "On The Spot Recognition":
                        fragment = OntheSpotFragment.newInstance(bundle);
                        mFragmentTitle = getResources().getString(R.string.hr_application);
                        break;

                    // Opens the library page in an external viewer, closes the drawer and returns
                    // before any fragment transaction.
                    case "Library":
                        Uri webpage = Uri.parse("https://intranet.example/elibrary/");
                        Intent intentct = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intentct);
                        mDrawerLayout.closeDrawer(Gravity.START);
                        return true;

                    // The group names tested here are literal text, so a group whose label
                    // differs, even in letter case, matches no branch and leaves fragment
                    // unchanged.
                    case "Check Status":

                        if (selectedGroup.equals("Make Request")) {
                            fragment = AskHrStatusFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("Ask Queries")) {
                            fragment = AskQueriesStatusLogFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("Raise Call log")) {
                            fragment = RaiseCallLogStatusLogFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("BrainWave/eSuggestion")) {
                            fragment = eSuggestionStatusLogFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("Give Us Suggestion")) {
                            fragment = GiveUsSuggestionStatusLogFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("On The Spot Recognition")) {
                            fragment = OnTheSpotCheckStatusFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        } else if (selectedGroup.equals("eSeperation")) {
                            fragment = ESeperationCheckStatusFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        }
                        break;


                    case "Approval":

                        if (selectedGroup.equals("Make Request")) {
                            fragment = AskHrApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("Ask Queries")) {
                            fragment = AskQueriesApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("Raise Call log")) {
                            fragment = RaiseCallLogApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("BrainWave/eSuggestion")) {
                            fragment = ESuggestionApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("Give Us Suggestion")) {
                            fragment = SuggestionApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("On The Spot Recognition")) {
                            fragment = OnTheSpotApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.approval);
                        } else if (selectedGroup.equals("eSeperation")) {
                            fragment = ESeperationApprovalFragment.newInstance(bundle);
                            mFragmentTitle = getResources().getString(R.string.check_status);
                        }
                        break;
                }
                // mFragmentTitle is already set, so onBackStackChanged pushes the right title when
                // this asynchronous commit runs.
                try {
                    fragmentManager = getSupportFragmentManager();
                    fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.content_frame, fragment)
                            .addToBackStack(selectedItem)
                            .commit();
                    mTitle = selectedItem;
                    mMatchTitle = selectedItem;
                    mDrawerLayout.closeDrawer(Gravity.START);
                    // Setting the adapter again and notifying it redraws the list from its current
                    // data after the drawer closes.
                    categoriesList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {

                }
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Asks the server for per-task notification counts for mEmployeeCode and totals them into
     * notificationCount, keeping each task name and count in notificationCountList.
     */
    private void getNotificationCount() {
        mAwardeeUrl = "https://hr-api.example:8051/api/AskHRAPI/NotificationCount?" +
                "empcode=" + mEmployeeCode;
        mAwardeeUrl = mAwardeeUrl.replace(" ", "%20");
        StringRequest request = new StringRequest(Request.Method.GET, mAwardeeUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Both are reset at the start of each response, so counts never add up across
                    // calls.
                    notificationCount = 0;
                    notificationCountList = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String Message = jsonObject.getString("Message");

                    // Example: entries with Count 2 and 5 give notificationCount 7; an entry
                    // missing TaskName or Count throws inside the inner try and is skipped without
                    // affecting the others.
                    if (status.equals("Success") && Message.equals("NotificationCount")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("NotificationCount");
                        notificationCountList.clear();
                        if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    WishesPojo wishesPojos = new WishesPojo();
                                    JSONObject jsonObjectAwardee = jsonArray.getJSONObject(i);
                                    wishesPojos.setmNotificationCountTaskName(jsonObjectAwardee.getString("TaskName"));
                                    wishesPojos.setmNotificationCount(jsonObjectAwardee.getInt("Count"));
                                    notificationCountList.add(wishesPojos);
                                    jsonObjectAwardee.getInt("Count");
                                    notificationCount = notificationCount + jsonObjectAwardee.getInt("Count");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("NotificationEXCEPTION", String.valueOf(e));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("NotificationERROR", String.valueOf(error));
                // Error types are distinguished but no branch takes any action; logging above is
                // the only effect.
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                return param;
            }

        };
        // 70-second timeout with zero retries.
        request.setRetryPolicy(new DefaultRetryPolicy(70 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * EasyPermissions calls this method again once every permission in a request with code 124 is
     * granted. The caller gets true only when every permission checked below is granted.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    private boolean checkPermission() {
        int locPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int locCoarsePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        int calPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);

        int camPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int readExternalstoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int RecsmsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS);

        int writeExternalstoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int intPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int vibrateStoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE);
        int accountManagerStoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCOUNT_MANAGER);
        int netWorkStoragepermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int callPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int readContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        int sendSmssCreenPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);
        int writeContactPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS);
        int getAccountPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        int recordAudioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // One denied permission is enough to fall into the else branch.
        if (locPermission == PackageManager.PERMISSION_GRANTED &&
                locCoarsePermission == PackageManager.PERMISSION_GRANTED &&
                calPermission == PackageManager.PERMISSION_GRANTED &&
                camPermission == PackageManager.PERMISSION_GRANTED &&
                readExternalstoragepermission == PackageManager.PERMISSION_GRANTED &&
                readExternalstoragepermission == PackageManager.PERMISSION_GRANTED &&
                RecsmsPermission == PackageManager.PERMISSION_GRANTED &&
                writeExternalstoragepermission == PackageManager.PERMISSION_GRANTED &&
                intPermission == PackageManager.PERMISSION_GRANTED &&
                vibrateStoragepermission == PackageManager.PERMISSION_GRANTED &&
                accountManagerStoragepermission == PackageManager.PERMISSION_GRANTED &&
                netWorkStoragepermission == PackageManager.PERMISSION_GRANTED &&
                callPhonePermission == PackageManager.PERMISSION_GRANTED &&
                readContactPermission == PackageManager.PERMISSION_GRANTED &&
                sendSmssCreenPermission == PackageManager.PERMISSION_GRANTED &&
                writeContactPermission == PackageManager.PERMISSION_GRANTED &&
                recordAudioPermission == PackageManager.PERMISSION_GRANTED &&
                getAccountPermission == PackageManager.PERMISSION_GRANTED
        ) {
            return true;
        } else {

            // The request dialog is raised only when fine location is denied. Any other denial
            // just returns false.
            if (locPermission == PackageManager.PERMISSION_DENIED)
                locationAndContactsTask();
            return false;
        }

    }

    /*********code for Permission*********/
    private void locationAndContactsTask() {
        // Fourteen permissions go through EasyPermissions with request code 124, the code that
        // links them to the annotated checkPermission.
        String[] perms = {Manifest.permission.READ_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS
                , Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.VIBRATE, Manifest.permission.ACCOUNT_MANAGER, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_CONTACTS
                , Manifest.permission.SEND_SMS, Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With everything already granted nothing happens; otherwise the library shows the
        // rationale string and then the system prompt.
        if (EasyPermissions.hasPermissions(this, perms)) {
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts),
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Grant and denial callbacks only log the request code and the number of permissions involved.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());
    }

    /**
     * Called once from onCreate: loads preferences and drawer views, reads the intent extras,
     * starts the profile request, and builds the drawer header with the employee's shortened name,
     * code and photo plus a click handler that opens the profile fragment.
     */
    private void init() {
        Log.e("INITI", "CALLED");
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        categoriesList = (ExpandableListView) findViewById(R.id.left_expandabledrawer);
        intent = getIntent();
        // Without extras every intent-derived field keeps its initial value and homeBundle stays
        // null, so onCreate adds no home fragment.
        if (intent.getExtras() != null) {
            mEmpCode = intent.getStringExtra("employeeCode");
            mEmpName = intent.getStringExtra("employeeName");
            mEmpImage = intent.getStringExtra("employeeImage");
            mEmpDepartment = intent.getStringExtra("employeeDepartment");
            mEmpGalaxyId = intent.getStringExtra("employeeGalaxyId");
            mEmpCatCode = intent.getStringExtra("employeeCatCode");
            mEmpCompCode = intent.getStringExtra("employeeCompCode");
            mToken = intent.getStringExtra("employeeToken");
            mEmployeeGrade = intent.getStringExtra("employeeGrade");
            mEmployeeSalaryAdvCnt = intent.getStringExtra("employeeSalaryAdvCount");
            // Expects a decimal integer string; Integer.valueOf throws NumberFormatException on
            // null or non-numeric text, and nothing here catches it.
            salaryAdvCntInInt = Integer.valueOf(mEmployeeSalaryAdvCnt);
            // The token is saved under "userToken"; Logout clears it with the rest of the file.
            editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
            editor.putString("userToken", mToken);
            editor.commit();
            // Built before the profile response arrives, so name, e-mail, mobile number, image,
            // department, designation, supervisor and HOD hold their initial values; only the
            // intent-derived fields and notificationCount (0 here) are filled in.
            homeBundle = new Bundle();
            homeBundle.putString("emp_id", mEmpCode);
            homeBundle.putString("emp_name", mEmployeeName);
            homeBundle.putString("emp_comp_email_d", mEmpCompEmailId);
            homeBundle.putString("emp_mobile_no",mEmpMobielNo);
            homeBundle.putString("emp_image", mEmployeeImageImage);
            homeBundle.putString("emp_dept", mEmployeeDepartment);
            homeBundle.putString("emp_galax_id", mEmpGalaxyId);
            homeBundle.putString("emp_cat_code", mEmpCatCode);
            homeBundle.putString("emp_comp_code", mEmpCompCode);
            homeBundle.putString("emp_notificationCount", String.valueOf(notificationCount));
            homeBundle.putString("emp_grade", mEmployeeGrade);
            homeBundle.putString("emp_designation", mEmpDesignation);
            homeBundle.putString("emp_supervisor_name", mEmpSuperVisorName);
            homeBundle.putString("emp_hod_name", mEmpHodName);
            homeBundle.putString("userToken", mToken);
            homeBundle.putString("emp_SaalryAdvCnt", mEmployeeSalaryAdvCnt);

        }

        // Runs asynchronously; the header below is built from the intent's name and image, not
        // from the response.
        getEmployeeDetails(mEmpCode);

        ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(R.layout.section_header, categoriesList, false);
        ImageView imgEmp = (ImageView) viewGroup.findViewById(R.id.img_userProfile);
        TextView tvUserName = (TextView) viewGroup.findViewById(R.id.tv_userName);
        TextView txtEmployeeId = (TextView) viewGroup.findViewById(R.id.tv_employeeId);
        LinearLayout empDetails = (LinearLayout) viewGroup.findViewById(R.id.ll_headerlayout);

        // count the spaces in the name, ignoring the last character
        int tmp = 0;
        for (int i = 0; i < mEmpName.length() - 1; i++) {
            if (mEmpName.charAt(i) == ' ') {
                tmp++;
            }
        }
        // Uses the space count to pick the first and last word. Example: "First Middle Last" has 2
        // spaces, giving "First Last"; "First Last " ignores the trailing space, so the count is 1
        // and split drops the trailing empty string, giving "First Last"; with more than 3 spaces
        // no branch runs and empName stays null.
        String[] splitedName = mEmpName.split(" ");
        String empName = null;

        if (tmp == 2) {
            if (!splitedName[0].isEmpty() && !splitedName[2].isEmpty()) {
                empName = splitedName[0] + " " + splitedName[2];
            }
        } else if (tmp == 3) {
            if (!splitedName[0].isEmpty() && !splitedName[3].isEmpty()) {
                empName = splitedName[0] + " " + splitedName[3];
            }
        } else if (tmp == 1) {
            if (!splitedName[0].isEmpty() && !splitedName[1].isEmpty()) {
                empName = splitedName[0] + " " + splitedName[1];
            }
        } else if (tmp == 0) {
            empName = splitedName[0];
        }


        tvUserName.setText(empName);
        txtEmployeeId.setText(getResources().getString(R.string.emp_code) + ": " + mEmpCode);
        // Both branches load the photo the same way and differ only in the fallback drawable; disk
        // and memory caching are both off, so the image is fetched again each time.
        if (Build.VERSION.SDK_INT >= 21) {
            Glide.with(getApplicationContext())
                    .load(mEmpImage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .error(R.drawable.ic_account_circle_black_24dp)
                    .transform(new CircleTransform(getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgEmp);
        } else {
            Glide.with(getApplicationContext())
                    .load(mEmpImage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .error(R.drawable.user_account)
                    .transform(new CircleTransform(getApplicationContext()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imgEmp);
        }

        // Adds the header only when the list has none yet, which keeps the profile row from
        // appearing twice.
        if (categoriesList.getHeaderViewsCount() == 0) {
            categoriesList.addHeaderView(viewGroup);
        }
        // Opens the profile screen with the latest profile fields; the date of joining is left out
        // of the bundle while it is still the initial empty string, i.e. before a response
        // supplied one.
        empDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("emp_id", mEmpCode);
                bundle.putString("emp_name", mEmployeeName);
                bundle.putString("emp_image", mEmployeeImageImage);
                bundle.putString("emp_dept", mEmployeeDepartment);
                bundle.putString("emp_grade", mEmployeeGrade);
                bundle.putString("emp_designation", mEmpDesignation);
                bundle.putString("emp_comp_email_d", mEmpCompEmailId);
                bundle.putString("emp_personal_email_id", mEmPersonalEmailId);
                bundle.putString("emp_permanent_address", mEmpPermanentAddress);
                bundle.putString("emp_present_address", mEmpPresentAddress);
                bundle.putString("emp_gender", mEmpGender);
                bundle.putString("emp_supervisor_name", mEmpSuperVisorName);
                bundle.putString("emp_hod_name", mEmpHodName);
                bundle.putString("emp_years_of_Services", mEmpYearsOfSigmanService);
                bundle.putString("emp_previous_request", mEmpNoOfPreviousRequest);
                bundle.putString("emp_blood_group", mEmpBloodGroup);
                bundle.putString("emp_mobile_no", mEmpMobielNo);
                bundle.putString("emp_extension", mEmpExtension);
                bundle.putString("emp_qualification", mEmpQualification);
                bundle.putString("emp_certification", mEmpCertification);
                bundle.putString("emp_unit", mEmpUnit);
                bundle.putString("emp_cat_code", mEmpCatCode);
                bundle.putString("emp_comp_code", mEmpCompCode);
                bundle.putString("userToken", mToken);
                bundle.putString("emp_SaalryAdvCnt", mEmployeeSalaryAdvCnt);
                if (!mEmpDateOfJoining.equals("")){
                    bundle.putString("emp_date_of_joining", mEmpDateOfJoining);
                }

                fragment = UserDetailsFragment.newInstance(bundle);
                mFragmentTitle = getResources().getString(R.string.profile);

                fragmentManager = getSupportFragmentManager();
                fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.content_frame, fragment)
                        .addToBackStack(null)
                        .commit();

                // Matches mMatchTitle, so the drawer-close handler and setTitle will show
                // "Profile".
                mTitle = "Profile";
                mMatchTitle = "Profile";
                mDrawerLayout.closeDrawer(Gravity.START);


            }
        });

    }

    /**
     * Lets the drawer toggle consume the home button first; other items fall back to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Records every title but shows it only when it equals mMatchTitle. Example: setTitle("X")
     * while mMatchTitle is "Profile" stores "X" without changing the bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitle != null) {
            if (mMatchTitle.equals(String.valueOf(mTitle))) {
                getSupportActionBar().setTitle(mTitle);
            }
        }
    }

    /**
     * Android calls onPostCreate after onStart, so the toggle created in onStart exists here;
     * syncState sets the indicator to match the drawer's open or closed state.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * The toggle must see configuration changes to redraw its indicator; the matched title is then
     * applied again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
        if (mTitle != null) {
            if (mMatchTitle.equals(String.valueOf(mTitle))) {
                getSupportActionBar().setTitle(mTitle);
            }
        }
    }

    /**
     * Forwards results to fragments by hand after super has handled fragment-originated codes, and
     * restarts the update check when an immediate update flow ends without RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A fragment's own request (index in the upper 16 bits) was handed to it by super already.
        if (resultCode != RESULT_CANCELED && requestCode <= 0xffff) {
            if (data != null) {
                // Each non-null fragment in the manager receives the result; the else branch below
                // runs only for null entries in that list.
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data);
                    else {
                        // For a null entry a new, unattached fragment instance is created and
                        // given the result, chosen by request code 1234 or by the file extension
                        // at the end of the result URI.
                        if (requestCode == 1234) {
                            SearchEmployeeFragment searchEmployeeFragment = new SearchEmployeeFragment();
                            searchEmployeeFragment.onActivityResult(requestCode, resultCode, data);
                        } else if (requestCode != 1234 && requestCode != 0 && data.getData().toString().endsWith(".jpg") || data.getData().toString().endsWith(".pdf") || data.getData().toString().endsWith(".docx") || data.getData().toString().endsWith(".doc") || data.getData().toString().endsWith(".jpeg") || data.getData().toString().endsWith(".png")) {
                            EmployementLetterFragment employementLetterFragment = new EmployementLetterFragment();
                            employementLetterFragment.onActivityResult(requestCode, resultCode, data);
                        } else if (requestCode != 1234 && requestCode != 0 && requestCode != 1 && data.getData().toString().endsWith(".jpg") || data.getData().toString().endsWith(".pdf") || data.getData().toString().endsWith(".docx") || data.getData().toString().endsWith(".doc") || data.getData().toString().endsWith(".jpeg") || data.getData().toString().endsWith(".png")) {
                            EducationFragment educationFragment = new EducationFragment();
                            educationFragment.onActivityResult(requestCode, resultCode, data);
                        } else if (requestCode != 1234 && requestCode != 0 && requestCode != 1 && data.getData().toString().endsWith(".jpg") || data.getData().toString().endsWith(".pdf") || data.getData().toString().endsWith(".docx") || data.getData().toString().endsWith(".doc") || data.getData().toString().endsWith(".jpeg") || data.getData().toString().endsWith(".png")) {
                            MarriageGiftFragment marriageGiftFragment = new MarriageGiftFragment();
                            marriageGiftFragment.onActivityResult(requestCode, resultCode, data);
                        } else if (requestCode != 1234 && requestCode != 0 && requestCode != 1 && data.getData().toString().endsWith(".jpg") || data.getData().toString().endsWith(".pdf") || data.getData().toString().endsWith(".docx") || data.getData().toString().endsWith(".doc") || data.getData().toString().endsWith(".jpeg") || data.getData().toString().endsWith(".png")) {
                            BankAccountDetailsFragment bankAccountDetailsFragment = new BankAccountDetailsFragment();
                            bankAccountDetailsFragment.onActivityResult(requestCode, resultCode, data);
                        } else if (requestCode != 1234 && requestCode != 0 && requestCode != 1 && data.getData().toString().endsWith(".jpg") || data.getData().toString().endsWith(".pdf") || data.getData().toString().endsWith(".docx") || data.getData().toString().endsWith(".doc") || data.getData().toString().endsWith(".jpeg") || data.getData().toString().endsWith(".png")) {
                            UserDetailsFragment userDetailsFragment = new UserDetailsFragment();
                            userDetailsFragment.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
            }
        }

        // Checked for any result code, including RESULT_CANCELED, so cancelling the immediate
        // update flow starts the check again.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                in_app_update();
            }
        }
    }

    /**
     * Follows ContextWrapper base contexts until an Activity is found. Example: a view inflated
     * with a ContextThemeWrapper around this activity resolves to the activity after one step; a
     * context chain without an Activity gives null.
     */
    public static Activity unwrap(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return unwrap(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // categoriesList is static, so a newer instance may already have assigned its own list; it
        // is cleared only when its view context resolves to this instance, which stops the static
        // field from holding this activity's views.
        if (categoriesList != null && unwrap(categoriesList.getContext()) == this) {
            categoriesList = null;
        }
        try {
            // Deletes the app cache directory, then hides the keyboard; a failure in either step
            // is printed and ignored.
            trimCache(this);
            hideKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-checks on every resume so an interrupted immediate update is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkAppUpdateProgress();
    }

    /**
     * Hides the keyboard only when the height heuristic reports it as visible.
     */
    public static void hideKeyboard(Activity activity) {
        if (isKeyboardVisible(activity)) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
    }

    /**
     * Infers the keyboard from how much of the root view lies below the visible window frame.
     */
    public static boolean isKeyboardVisible(Activity activity) {
        Rect r = new Rect();

        View contentView = activity.findViewById(android.R.id.content);
        contentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = contentView.getRootView().getHeight();

        // The space below the visible frame's bottom edge, taken up by the keyboard or system
        // bars.
        int heightDiff = screenHeight - r.bottom;


        // Example: root height 2000 and frame bottom 1200 give 800 > 300, so visible; frame bottom
        // 1900 gives 100, read as a navigation bar rather than a keyboard.
        boolean isKeyboardVisible = heightDiff > screenHeight * 0.15;
        return isKeyboardVisible;
    }

    /**
     * Removes the whole cache directory tree, the directory included; every exception is ignored.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: children of a directory go before the directory itself, and the first
     * failed deletion stops the walk and returns false, leaving the rest in place. Example:
     * cache/a/b.txt deletes b.txt, then a, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file this is the only step; for a directory it succeeds only when all
        // children were removed above.
        return dir.delete();
    }

    /**
     * Back clears the whole back stack at once instead of going one level back, returning to the
     * screen under the first entry, the home fragment added in onCreate; with no entries the
     * default handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // With a null name and POP_BACK_STACK_INCLUSIVE every entry is popped. Example: three
            // entries pop together, and onBackStackChanged sees the count fall from 3 to 0.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * Hides the keyboard when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboard(this);
    }

    /**
     * Tracks titles alongside the back stack. A larger entry count than last time pushes
     * mFragmentTitle, so that title must be set before the transaction commits. A smaller or equal
     * count pops one title per removed entry, at least one, and shows the one now on top, or the
     * app name when the stack is empty.
     */
    @Override
    public void onBackStackChanged() {
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

        // An unchanged count also counts as a pop, as happens when a replace without a back-stack
        // entry changes nothing in the stack.
        if (mPreviousBackStackCount >= backStackEntryCount) {
            // Example: count falls from 3 to 1, so two titles are popped and the remaining top
            // title is shown; falling from 3 to 0 pops three and shows the app name.
            int popCount = Math.max(1, mPreviousBackStackCount - backStackEntryCount);
            for (int i = 0; i < popCount && !mFragPositionTitleDisplayed.isEmpty(); i++) {
                mFragPositionTitleDisplayed.pop();
            }
            if (backStackEntryCount == 0) {
                getSupportActionBar().setTitle(R.string.app_name);
            } else if (backStackEntryCount > 0 && !mFragPositionTitleDisplayed.isEmpty()) {
                getSupportActionBar().setTitle(mFragPositionTitleDisplayed.peek());
            }
            mPreviousBackStackCount = backStackEntryCount;
        } else {
            // Pushes one title per notification even when several entries were added at once, so
            // the stack and entry count can drift apart in that case.
            mFragPositionTitleDisplayed.push(mFragmentTitle);
            mPreviousBackStackCount = backStackEntryCount;
        }
    }

    /**
     * BaseActivity hook called when the bound SinchService connects; registering this activity
     * here routes the service's start callbacks to onStarted and onStartFailed.
     */
    @Override
    protected void onServiceConnected(IBinder b) {
        super.onServiceConnected(b);
        getSinchServiceInterface().setStartListener(this);
    }

    /**
     * Starts the Sinch client with the employee code as the user identity, unless it is already
     * running.
     */
    @Override
    public void onStarted() {
        if (!getSinchServiceInterface().isStarted()) {
            getSinchServiceInterface().startClient(mEmpCode);
        }
    }

    /**
     * Start failures are accepted silently; no retry or message is shown.
     */
    @Override
    public void onStartFailed(SinchError error) {

    }
}
