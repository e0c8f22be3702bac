/*
 * Builds the home dashboard: card sections for wishes received, new joiners, open positions,
 * today's birthdays, fixed announcements and award winners, plus a rotating news-headline pager
 * and a notification badge in the action bar. onViewCreated reads the employee details from the
 * arguments and binds each RecyclerView to an adapter over a list field. It then sends one Volley
 * request per section, and each response handler refills its list, toggles that section's
 * empty-state views and stops the swipe spinner. The notification count is fetched again every 10
 * minutes and summed into notificationCount, which the menu callbacks draw into a bitmap badge.
 * Adapter callbacks open dialogs that post a wish or share a position, or they swap in detail
 * fragments that carry the employee bundle. A Timer for the pager and a scheduled executor for the
 * badge both start in onViewCreated and are stopped in onDestroyView.
 */
package com.telteza.commonActivities.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.AnnouncememtAdapter;
import com.telteza.commonActivities.adapter.BdayAdapter;
import com.telteza.commonActivities.adapter.IReferAdapter;
import com.telteza.commonActivities.adapter.NewJoiningAdapter;
import com.telteza.commonActivities.adapter.StarPerformerAdapter;
import com.telteza.commonActivities.adapter.WishAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.fragment.askHr.DetRefferalFragment;
import com.telteza.commonActivities.fragment.searchEmployeeFragment.SearchEmployeeFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.pojo.BdayPojo;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements each adapter's listener interface so item taps call back into this fragment, and the
 * swipe layout's refresh listener so a pull reloads the sections. Every list field is created in
 * onViewCreated and afterwards only cleared and refilled, never reassigned. Because of that, an
 * adapter built over a list keeps seeing its changes for as long as the view lives.
 */
public class HomeFragment extends Fragment implements WishAdapter.CartAdapterListener, NewJoiningAdapter.CartAdapterListener, IReferAdapter.IReferAdapterListener, BdayAdapter.BdayAdapterListener, AnnouncememtAdapter.AnnouncementAdapterListener, StarPerformerAdapter.StarPerformerAdapterListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HomeFragment";
    //Define ListView
    private RecyclerView WishesRecyclerView;
    //Define Listview Adapter
    private WishAdapter wishAdapter;
    //Define List
    private List<WishesPojo> notificationCountList;
    /**
     * Backs the wishes adapter and is refilled by getWishData. The local list of the same name
     * inside getNews is a separate object and does not touch this one.
     */
    private List<WishesPojo> contactList;
    /**
     * url holds the news request address. mToken starts as an empty string, readBundle overwrites
     * it with the userToken argument, and it is sent as the Authorization header of every portal
     * request. mFragmentName is set to homefragment in onViewCreated, handed to IReferAdapter and
     * put into the position bundles as fragment_name.
     */
    private String url, mEmployeeCode, mEmployeeName, mToken = "", mFragmentName;
    /**
     * Kept as a field so the response handler of sendBirthdayWishes can dismiss the dialog after a
     * successful post.
     */
    private AlertDialog BdayAlertDialog;
    /**
     * Kept as a field so sharePosition's response handler can close the share dialog once the
     * server confirms, or after an unreadable reply.
     */
    private AlertDialog ShareAlertDialog;
    private LinearLayout ll_newJoiney_datanotfound, ll_refer_datanotfound, ll_bday_datanotfound, ll_starperformer_datanotfound;
    private CardView starperformer_card_holder, wishes_card_holder, bday_card_holder, joining_card_holder, refer_card_holder, ll_newsTitle, det_card_holder;
    private String mWisherName;
    private ImageView bday_smiley, joiney_smiley, irefer_smiley, startperformer_smiley;
    private Menu globalMenuItem;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmpGalxyId;
    private String mEmpMobileNumber;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpEmailId;
    private TextView txt_count_ijp;
    private TextView txt_bdayTitle;
    private String emp_notificationCount;
    // Define Recycler View
    private RecyclerView NewJoiningRecyclerView;
    //Define List
    private List<WishesPojo> NewJoineeList;
    //Define Listview Adapter
    private NewJoiningAdapter newJoiningAdapter;
    // Define Recycler View
    private RecyclerView IReferRecyclerView;
    //Define List
    private List<WishesPojo> iReferList;
    //Define Listview Adapter
    private IReferAdapter iReferAdapter;
    /**
     * Set by readBundle from the employee grade. onCreateOptionsMenu reads it to decide whether
     * the search action is shown.
     */
    private Boolean isInList;
    // Define Recycler View
    private RecyclerView BdayRecyclerView;
    //Define List
    private List<BdayPojo> bdayList;
    //Define Listview Adapter
    private BdayAdapter bdayAdapter;
    // Define Recycler View
    private RecyclerView AnnouncementRecyclerView;
    //Define List
    private List<WishesPojo> announcementList;
    private RecyclerView.LayoutManager MbdayLayoutManager;
    //Define Listview Adapter
    private AnnouncememtAdapter announcementAdapter;
    // Define Recycler View
    private RecyclerView StarPerformerRecyclerView;
    //Define List
    private List<WishesPojo> starPerformerList;
    //Define Listview Adapter
    private StarPerformerAdapter starPerformerAdapter;
    /**
     * These address fields are shared between loaders. mAwardeeUrl is written by both
     * getStarPerformerName and getNotificationCount, mNewJoineeUrl by getNewJoineeData and
     * getWishData, and mbdayUrl by getBdayData, sharePosition and sendBirthdayWishes. Each method
     * reads its field only while building its own request on the main thread. A later overwrite
     * therefore never changes the address of a request that is already queued.
     */
    private String mNewJoineeUrl, mIjpOrIreferUrl, mbdayUrl, mAwardeeUrl, mBdayWishesUrl;
    private RecyclerView.LayoutManager MnewJoinerLayoutManager, MstarPerformerLayoutManager;
    // Define SwipeRefreshLayout
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager mImageViewPager;
    private PagerImageAdapter mImagePagerAdapter;
    int scrollCount = 0;
    final int duration = 10;
    final int pixelsToMove = 30;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    int speedScroll = 1200;
    /**
     * originalItemSize is the position count below which the open-positions list is drawn shorter.
     * referHeight is that list's layout height as captured once in onViewCreated, and the shrink
     * is always computed from this stored value.
     */
    private int originalItemSize = 3, referHeight;
    /**
     * The pager adapter holds this same list object, so getNews refills the pager by clearing and
     * appending here rather than by handing the adapter a new list.
     */
    private List<WishesPojo> bannerList = new ArrayList<>();
    /**
     * Index of the next headline the timer will scroll to. It wraps to 0 once it reaches the
     * number of headlines.
     */
    int currentPage = 0;
    /**
     * Created in onViewCreated and cancelled in onDestroyView. Its thread only posts work to the
     * main thread and never touches views itself.
     */
    Timer timer;
    /**
     * Sum of the Count values from the last successful notification response. It is reset to 0 at
     * the start of each response, and onPrepareOptionsMenu draws it into the badge when it is
     * above zero.
     */
    int notificationCount = 0;
    Handler handler;
    Runnable runnable;
    final long DELAY_MS = 10000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 15000; // time inmilliseconds between successive task executions.
    /**
     * Built by readBundle from the arguments. It is passed to the notification, search and
     * referral screens, and it stays null when the fragment has no arguments.
     */
    Bundle homeBundle;
    private int count = 0;
    /**
     * Runs the periodic notification-count refresh. It is shut down in onDestroyView, and a new
     * one is made each time the view is created.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * Stores the bundle as the fragment's arguments, and readBundle reads it in onViewCreated.
     * Because arguments survive recreation by the framework, this is where the employee details
     * must go rather than into constructor parameters.
     */
    public static HomeFragment newInstance(Bundle data) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so all input has
     * to come through newInstance and the arguments.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu, onPrepareOptionsMenu or
        // onOptionsItemSelected, and the notification badge and search action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }

    private String mTitle;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = "My Portal";
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // This call has to come before any loader runs, because every portal URL is built from
        // mEmployeeCode and every Authorization header carries mToken.
        readBundle(getArguments());
        ImageView DetReferImage = (ImageView) view.findViewById(R.id.ll_detrefer);
        // A GlideDrawableImageViewTarget starts a GIF's animation once the drawable is set, so the
        // referral banner plays instead of showing a single still frame.
        GlideDrawableImageViewTarget refortraits = new GlideDrawableImageViewTarget(DetReferImage);
        det_card_holder = (CardView) view.findViewById(R.id.det_card_holder);
        // det_card_holder is assigned before the load, as the listener runs at once when the GIF
        // is in Glide's memory cache already (a Home opened again). The referral
        // card is shown once the GIF loads and hidden if the load fails. Both callbacks return
        // false so Glide carries on with its own handling and still puts the image into the
        // target. DiskCacheStrategy.SOURCE keeps the downloaded GIF data on disk.
        Glide.with(getActivity())
                .load("https://portal.example:8051/UploadedFiles/FestivalImages/referralimage.gif")
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        det_card_holder.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        det_card_holder.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(refortraits);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        //call the recycler view
        WishesRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_wishes);
        NewJoiningRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_new_joinee);
        IReferRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_refer);
        // The height is read before any load can change it. getIReferData subtracts from this
        // saved value each time, so repeated refreshes never shrink the list more than once.
        referHeight = IReferRecyclerView.getLayoutParams().height;
        BdayRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_birthday);
        AnnouncementRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_announcement);
        StarPerformerRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_starperformer);
        bday_card_holder = (CardView) view.findViewById(R.id.bday_card_holder);
        joining_card_holder = (CardView) view.findViewById(R.id.joining_card_holder);
        wishes_card_holder = (CardView) view.findViewById(R.id.wishes_card_holder);
        refer_card_holder = (CardView) view.findViewById(R.id.refer_card_holder);
        ll_newsTitle = (CardView) view.findViewById(R.id.notofication_card_holder);
        ll_newJoiney_datanotfound = (LinearLayout) view.findViewById(R.id.ll_newJoiney_datanotfound);
        ll_refer_datanotfound = (LinearLayout) view.findViewById(R.id.ll_refer_datanotfound);
        ll_bday_datanotfound = (LinearLayout) view.findViewById(R.id.ll_bday_datanotfound);
        irefer_smiley = (ImageView) view.findViewById(R.id.irefer_smiley);
        bday_smiley = (ImageView) view.findViewById(R.id.bday_smiley);
        joiney_smiley = (ImageView) view.findViewById(R.id.joiney_smiley);
        txt_count_ijp = (TextView) view.findViewById(R.id.txt_count_ijp);
        startperformer_smiley = (ImageView) view.findViewById(R.id.startperformer_smiley);
        ll_starperformer_datanotfound = (LinearLayout) view.findViewById(R.id.ll_starperformer_datanotfound);
        starperformer_card_holder = (CardView) view.findViewById(R.id.starperformer_card_holder);
        mFragmentName = "homefragment";
        mImageViewPager = (ViewPager) view.findViewById(R.id.view_pager_home_image);
        // The adapter is given bannerList itself, not a copy of it. Headlines that getNews appends
        // to bannerList therefore become pages once the adapter is notified.
        mImagePagerAdapter = new PagerImageAdapter(bannerList, getActivity());
        mImageViewPager.setAdapter(mImagePagerAdapter);
        mImageViewPager.setClipToPadding(false);
        // This Handler is bound to the thread that runs onViewCreated, the main thread. The
        // Timer's own thread may not touch the ViewPager, so it posts Update here instead.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // The index wraps before it is used. With 3 headlines the pager visits pages 0, 1
                // and 2; then currentPage equals 3, is reset to 0 and the cycle starts again.
                if (currentPage == bannerList.size()) {
                    currentPage = 0;
                }
                // The post-increment shows the current page and leaves the index pointing at the
                // next one. The true argument makes the pager animate a smooth scroll.
                mImageViewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // The first scroll comes DELAY_MS (10 s) after the view is created, and later scrolls
        // follow every PERIOD_MS (15 s). The task runs until onDestroyView cancels the timer.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        txt_bdayTitle = (TextView) view.findViewById(R.id.txt_bdayTitle);
        //create a notification list
        notificationCountList = new ArrayList<>();
        //create a contact list
        contactList = new ArrayList<>();
        //create an adapter
        wishAdapter = new WishAdapter(getActivity(), contactList, this);
        // Each adapter receives the list object itself. The loaders therefore update the screen by
        // changing that list in place and calling notifyDataSetChanged, never by assigning a new
        // list to the field.
        NewJoineeList = new ArrayList<>();
        //create an adapter
        newJoiningAdapter = new NewJoiningAdapter(getActivity(), NewJoineeList, this);
        iReferList = new ArrayList<>();
        //create an adapter
        iReferAdapter = new IReferAdapter(getActivity(), iReferList, mFragmentName, this);
        bdayList = new ArrayList<>();
        //create an adapter
        bdayAdapter = new BdayAdapter(getActivity(), bdayList, this);
        announcementList = new ArrayList<>();
        //create an adapter.
        announcementAdapter = new AnnouncememtAdapter(getActivity(), announcementList, this);
        starPerformerList = new ArrayList<>();
        //create an adapter.
        starPerformerAdapter = new StarPerformerAdapter(getActivity(), starPerformerList, this);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        WishesRecyclerView.setLayoutManager(mLayoutManager1);
        WishesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        WishesRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 36));
        WishesRecyclerView.setAdapter(wishAdapter);
        //newJoinerRecyclerview
        MnewJoinerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // New joiners, birthdays and award winners use horizontal layout managers and scroll
        // sideways. Wishes, positions and announcements use the default vertical orientation.
        NewJoiningRecyclerView.setLayoutManager(MnewJoinerLayoutManager);


        NewJoiningRecyclerView.setItemAnimator(new DefaultItemAnimator());
        NewJoiningRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        NewJoiningRecyclerView.setAdapter(newJoiningAdapter);
        // IReferRecyclerView
        LinearLayoutManager mLayoutManager3 = new LinearLayoutManager(getActivity());
        IReferRecyclerView.setLayoutManager(mLayoutManager3);


        IReferRecyclerView.setItemAnimator(new DefaultItemAnimator());
        IReferRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));

        IReferRecyclerView.setAdapter(iReferAdapter);
        //BdayRecyclerView
        MbdayLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        BdayRecyclerView.setLayoutManager(MbdayLayoutManager);


        BdayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        BdayRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        BdayRecyclerView.setAdapter(bdayAdapter);

        //AnnouncementRecyclerView
        LinearLayoutManager mLayoutManager5 = new LinearLayoutManager(getActivity());
        AnnouncementRecyclerView.setLayoutManager(mLayoutManager5);
        
        AnnouncementRecyclerView.setItemAnimator(new DefaultItemAnimator());
        AnnouncementRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        AnnouncementRecyclerView.setAdapter(announcementAdapter);

        MstarPerformerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        StarPerformerRecyclerView.setLayoutManager(MstarPerformerLayoutManager);
        
        StarPerformerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        StarPerformerRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        StarPerformerRecyclerView.setAdapter(starPerformerAdapter);

        //get all the data for horizontal recycler view
        getWishData();
        // These first calls run whether or not the device is online. When offline, each one ends
        // in its error listener, where timeouts and missing connections pass without a message.
        getNewJoineeData();
        getIReferData();
        getBdayData();
        getAnnouncementData();
        getStarPerformerName();
        getNews();
        getNotificationCount();
        // A pull-down on the swipe layout calls onRefresh, which reloads every section when a
        // connection is present.
        swipeRefreshLayout.setOnRefreshListener(this);
        //set the color scheme for the swiprefreshlayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        //when online, show the refresh indicator and reload all the data
        if (Internet.isConnectingToInternet(getContext())) {
            // The work is posted so that it runs after the layout pass. Calling
            // setRefreshing(true) before the layout has been measured may not show the spinner.
            // Each loader clears its list before refilling it, so this second round replaces the
            // data from the first round instead of duplicating it.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                    getWishData();
                    getNewJoineeData();
                    getIReferData();
                    getBdayData();
                    getAnnouncementData();
                    getStarPerformerName();
                    getNews();
                    getNotificationCount();
                }

            });
        }
        scheduleTaskExecutor= Executors.newScheduledThreadPool(5);
        // The initial delay is 0, so one count request goes out at once and then one every 10
        // minutes. The task hops onto the UI thread because getNotificationCount changes a list
        // and invalidates the menu.
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                //is called to periodically trigger the inner runnable to check if there  is any new notification after an interval of 10 minutes
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        getNotificationCount();
                    }
                });
            }
        }, 0, 10, TimeUnit.MINUTES);
        /**
         * Onclick Event Listener on the det referral card view
         */
        det_card_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The referral screen receives homeBundle, the copy of the employee details that
                // readBundle assembled, rather than the raw arguments.
                Fragment fragment = DetRefferalFragment.newInstance(homeBundle);
                ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scheduleTaskExecutor.shutdownNow();
        timer.cancel();
    }

    /**
     * Fetches per-task notification counts for the employee and totals them for the action-bar
     * badge. It runs from onViewCreated, onRefresh, onResume and the 10-minute executor. The
     * response only updates notificationCount and notificationCountList; the badge is redrawn
     * later through invalidateOptionsMenu and onPrepareOptionsMenu.
     */
    private void getNotificationCount() {
        // Spaces in the employee code are replaced in the next step, so a code such as "AB 12"
        // goes out as "AB%2012". No other characters are encoded.
        mAwardeeUrl = "https://portal.example:8051/api/AskHRAPI/NotificationCount?empcode=" + mEmployeeCode;
        // Request a string response from the provided URL.
        mAwardeeUrl = mAwardeeUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mAwardeeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has left its activity.
                        // Without this guard, the calls to getActivity below would fail on a
                        // detached fragment.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            // The total is reset before parsing so it reflects only this response.
                            // For example, entries with Count 2 and Count 3 leave
                            // notificationCount at 5, not 5 added to the earlier total.
                            notificationCount = 0;
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            if (status.equals("Success") && message.equals("NotificationCount")) {
                                JSONArray jsonArray = jr.getJSONArray("NotificationCount");
                                // The list is cleared even when the array turns out to be empty.
                                // An empty array then returns before the menu is invalidated, so
                                // the badge icon is left unchanged.
                                notificationCountList.clear();
                                if (jsonArray.equals(null) || jsonArray.length() <= 0)
                                    return;
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        pojo.setmNotificationCountTaskName(jsonObject.getString("TaskName"));
                                        pojo.setmNotificationCount(jsonObject.getInt("Count"));
                                        notificationCountList.add(pojo);
                                        // An entry whose TaskName or Count cannot be read is
                                        // skipped by the inner catch. Only entries that parsed
                                        // completely add to the list and to the total.
                                        notificationCount += jsonObject.getInt("Count");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Invalidating the options menu makes the framework call
                                // onPrepareOptionsMenu, which redraws the badge bitmap with the
                                // new total.
                                getActivity().invalidateOptionsMenu();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // The order of these checks matters. In Volley, NoConnectionError is a subclass of
                // NetworkError, so testing it first keeps a missing connection silent instead of
                // showing the connection toast. Timeouts are also ignored.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                } else if (error instanceof AuthFailureError) {
                    // An authorization failure sends the user back to SplashActivity.
                    // FLAG_ACTIVITY_NEW_TASK launches it as a new task.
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        // The timeout is 70 seconds and there are no retries (0). A slow count request therefore
        // fails once and waits for the next poll instead of being resent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                70000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads top headlines from the public News API for country=in and turns each article title
     * into a pager page. Unlike the portal calls, it sends no Authorization header, and its errors
     * are only logged.
     */
    private void getNews() {
        url = "https://newsapi.org/v2/top-headlines?country=in&apiKey=YOUR_NEWS_API_KEY";
        // Request a string response from the provided URL.
        url = url.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            List<WishesPojo> contactList = new ArrayList<>();
                            JSONObject jr = new JSONObject(response);
                            contactList.clear();
                            String status = jr.getString("status");
                            // Only the status value "ok" is treated as success. Any other status
                            // leaves the pager and its card unchanged.
                            if (status.equals("ok")) {
                                JSONArray jsonArray = jr.getJSONArray("articles");
                                if (jsonArray.equals(null) || jsonArray.length() <= 0)
                                    return;
                                // The news card is shown as soon as a non-empty article array
                                // arrives, before any title has been parsed.
                                if (ll_newsTitle.getVisibility() == View.GONE)
                                    ll_newsTitle.setVisibility(View.VISIBLE);
                                bannerList.clear();
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        pojo.setmNewsTitle(jsonObject.getString("title"));
                                        // bannerList is the same list the pager adapter holds, so
                                        // appending here is what the pager shows. The list is
                                        // cleared above, so each load shows its own titles once.
                                        bannerList.add(pojo);
                                        // The adapter is notified after every appended title.
                                        // Since getItemPosition returns POSITION_NONE, each
                                        // notification makes the pager rebuild all of its pages;
                                        // 20 articles mean 20 rebuilds.
                                        mImagePagerAdapter.notifyDataSetChanged();


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // An article whose title cannot be read hides the news
                                        // card. Later articles are still added to bannerList.
                                        ll_newsTitle.setVisibility(View.GONE);
                                    }
                                }
                                // Setting the same adapter again makes the pager drop its current
                                // pages and build them fresh from bannerList.
                                mImageViewPager.setAdapter(mImagePagerAdapter);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("NewsRESPOSNECXEp", String.valueOf(e));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                // Errors are only logged. None of the branches below shows a message or changes
                // the screen.
                Log.e("EROORKF", String.valueOf(error));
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
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/x-www-form-urlencoded";
            }
        };

        // The timeout is 10 seconds with no retries (0), the same policy as the portal loaders
        // other than the notification count.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    private void getDaysAfterCurrentDate() {
        Calendar startDate = Calendar.getInstance();
        Log.e("Current date : ", startDate.get(Calendar.DATE) + "-" + (startDate.get(Calendar.MONTH) + 1) + "-" + startDate.get(Calendar.YEAR));

        startDate.add(Calendar.DATE, 7);

        Log.e("date after one day : ", startDate.get(Calendar.DATE) + "-" + (startDate.get(Calendar.MONTH) + 1) + "-" + startDate.get(Calendar.YEAR));

    }

    /**
     * Copies the employee details out of the arguments into fields and builds homeBundle for the
     * screens this fragment opens. When there are no arguments, every field keeps its default and
     * homeBundle stays null.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmpGalxyId = bundle.getString("emp_galax_id");
            mEmpEmailId = bundle.getString("emp_emailid");
            mEmpMobileNumber = bundle.getString("emp_mobileNumber");
            // This is the count as a string, used by buildCounterDrawable as the badge text
            // whenever the live notificationCount is 0.
            emp_notificationCount = bundle.getString("emp_notificationCount");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpSuperVisorName = bundle.getString("emp_supervisor_name");
            mEmpHodName = bundle.getString("emp_hod_name");
            mToken = bundle.getString("userToken");
            // homeBundle holds the identity keys and the token. It does not include
            // emp_notificationCount, so screens opened with homeBundle do not receive that value.
            homeBundle = new Bundle();
            homeBundle.putString("emp_id", mEmployeeCode);
            homeBundle.putString("emp_name", mEmployeeName);
            homeBundle.putString("emp_dept", mEmployeeDepartment);
            homeBundle.putString("emp_grade", mEmployeeGrade);
            homeBundle.putString("emp_designation", mEmpDesignation);
            homeBundle.putString("emp_supervisor_name", mEmpSuperVisorName);
            homeBundle.putString("emp_hod_name", mEmpHodName);
            homeBundle.putString("emp_galax_id", mEmpGalxyId);
            homeBundle.putString("emp_emailid", mEmpEmailId);
            homeBundle.putString("emp_mobileNumber", mEmpMobileNumber);
            homeBundle.putString("userToken", mToken);
            // This is a substring test against the literal list. A grade of "DET-2" is found,
            // which sets isInList to false and hides the search action; a grade of "M1" is not
            // found, which sets it to true.
            if ("DET,DET-1,DET-2".contains(mEmployeeGrade))
                isInList = false;
            else
                isInList = true;

        }
    }

    /**
     * Loads the award winners for the star-performer strip. Success refills starPerformerList and
     * shows the card. An empty array, an unreadable body or any request error stops the spinner
     * and shows the no-data view with a smiley in place of the list.
     */
    private void getStarPerformerName() {
        mAwardeeUrl = "https://portal.example:8051/api/AskHRAPI/GetAllAwardee?empcode=" + mEmployeeCode;
        // Request a string response from the provided URL.
        mAwardeeUrl = mAwardeeUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mAwardeeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            // Both the status and the message must match. Any other combination
                            // leaves the list, the views and the spinner exactly as they were.
                            if (status.equals("Success") && message.equals("AllAwardee")) {
                                JSONArray jsonArray = jr.getJSONArray("AllAwardee");
                                starPerformerList.clear();
                                // An empty array shows the no-data view and hides the list. The
                                // GONE check means that repeated empty responses do not set the
                                // drawable again.
                                if (jsonArray.equals(null) || jsonArray.length() <= 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (ll_starperformer_datanotfound.getVisibility() == View.GONE) {
                                        ll_starperformer_datanotfound.setVisibility(View.VISIBLE);
                                        // Chooses between two smiley drawables based on the API
                                        // level, with 21 as the dividing line.
                                        if (Build.VERSION.SDK_INT >= 21)
                                            startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                        else
                                            startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                        StarPerformerRecyclerView.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                // This checks the card holder rather than the list view, so it
                                // only brings the card back into view when it was hidden.
                                if (starperformer_card_holder.getVisibility() == View.GONE) {
                                    ll_starperformer_datanotfound.setVisibility(View.GONE);
                                    starperformer_card_holder.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        pojo.setmStarPerformerName(jsonObject.getString("DisplayName"));
                                        pojo.setmAwardName(jsonObject.getString("AwardType"));
                                        // The avatar path is the employee-image folder plus the
                                        // EmpCode and .jpg; code E100, for example, loads
                                        // E100.jpg.
                                        pojo.setmAwardeeImage("https://portal.example:8051/Imagesss/EmpImages/" + jsonObject.getString("EmpCode") + ".jpg");
                                        starPerformerList.add(pojo);

                                    } catch (JSONException e) {
                                        // A winner with a missing field is skipped and the rest
                                        // still load. Of 4 entries where the second lacks
                                        // AwardType, 3 are shown.
                                        e.printStackTrace();
                                    }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                starPerformerAdapter.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is handled like an empty result: the
                            // spinner stops and the no-data view replaces the list.
                            e.printStackTrace();
                            Log.e("EXCEPTION", String.valueOf(e));
                            swipeRefreshLayout.setRefreshing(false);
                            if (ll_starperformer_datanotfound.getVisibility() == View.GONE) {
                                ll_starperformer_datanotfound.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= 21)
                                    startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                else
                                    startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                StarPerformerRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("ERROR", String.valueOf(error));
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
                // Whatever kind of error occurred, after any toast the section falls back to its
                // no-data view and the spinner stops.
                swipeRefreshLayout.setRefreshing(false);
                if (ll_starperformer_datanotfound.getVisibility() == View.GONE) {
                    ll_starperformer_datanotfound.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21)
                        startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                    else
                        startperformer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                    StarPerformerRecyclerView.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Runs synchronously on the caller's thread, unlike the other loaders. The announcement list
     * is full before the method returns, so there is no spinner to stop and no error path.
     */
    private void getAnnouncementData() {
        // Six fixed entries (i from 0 to 5), and nothing comes from the server. Each call,
        // including each refresh, replaces the entries of the last one.
        announcementList.clear();
        for (int i = 0; i <= 5; i++) {
            WishesPojo pojo = new WishesPojo();
            pojo.setmAnnouncementTitle("Lunch For all");
            pojo.setmAnnouncementDate("1 April 2019");
            pojo.setmAnnouncementDetails("Organizational announcements are just that: announcements. Therefore, they should remain objective, without speculation or opinion. Stick to the facts and information pertinent to what’s being said. A good way to do this is to use an inverted triangle or journalism-style approach to making the announcement. " +
                    "Open with the most important information in the first paragraph, addressing the who, what, where, when and why of the announcement. For instance, if you are welcoming a new employee, announce the employee’s name, his department, where he will be working, and invite employees to welcome him. If you are having a welcome lunch or other event, include information about that event in the first paragraph. In the following sections, offer more information about the new employee, including education and experience. End with a reiteration of the welcome, and direct employees to where they can find out more information if they have additional questions or must RSVP to an invitation.");
            announcementList.add(pojo);

        }
        // The adapter is notified after all six entries are added, so the list redraws once
        // instead of once per entry.
        announcementAdapter.notifyDataSetChanged();
    }


    /**
     * Loads today's birthdays into bdayList. It is public, and sendBirthdayWishes calls it again
     * after a successful post so the list shows the server's current IsReceived values.
     */
    public void getBdayData() {
        mbdayUrl = "https://portal.example:8051/api/AskHRAPI/ToDayBirthday?empcode=" + mEmployeeCode;
        // Request a string response from the provided URL.
        mbdayUrl = mbdayUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mbdayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            // Both the status and the message must match. Any other combination
                            // leaves the list, the views and the spinner unchanged.
                            if (status.equals("Success") && message.equals("GetToDayBirthday")) {
                                JSONArray jsonArray = jr.getJSONArray("EmpInfo");
                                bdayList.clear();
                                // An empty array stops the spinner, shows the no-data view with
                                // its smiley and hides the list.
                                if (jsonArray.equals(null) || jsonArray.length() <= 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (ll_bday_datanotfound.getVisibility() == View.GONE) {
                                        ll_bday_datanotfound.setVisibility(View.VISIBLE);
                                        if (Build.VERSION.SDK_INT >= 21)
                                            bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                        else
                                            bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                        BdayRecyclerView.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                // When an earlier empty load hid the list, a non-empty result
                                // swaps the no-data view back out for the list.
                                if (BdayRecyclerView.getVisibility() == View.GONE) {
                                    ll_bday_datanotfound.setVisibility(View.GONE);
                                    BdayRecyclerView.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        BdayPojo pojo = new BdayPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        pojo.setmBdayEmpCode(jsonObject.getString("EmpCode"));
                                        pojo.setmBdayName(jsonObject.getString("DisplayName"));
                                        pojo.setmBdate(jsonObject.getString("DOB"));
                                        // IsReceived is stored as the raw string from the server;
                                        // the adapter decides how to show it.
                                        pojo.setmBdayIsReceived(jsonObject.getString("IsReceived"));
                                        // The photo path is built from EmpCode the same way as for
                                        // the other sections, so code E100 loads E100.jpg.
                                        pojo.setmBdayImage("https://portal.example:8051/Imagesss/EmpImages/" + jsonObject.getString("EmpCode") + ".jpg");
                                        bdayList.add(pojo);

                                    } catch (JSONException e) {
                                        // A person with a missing field is skipped, and the others
                                        // still appear.
                                        e.printStackTrace();
                                    }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                bdayAdapter.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            // An unreadable body is treated like an empty result, with the no-data
                            // view shown and the spinner stopped.
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            if (ll_bday_datanotfound.getVisibility() == View.GONE) {
                                ll_bday_datanotfound.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= 21)
                                    bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                else
                                    bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                BdayRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
                // After any error, and after any toast, the birthday section falls back to its
                // no-data view.
                swipeRefreshLayout.setRefreshing(false);
                if (ll_bday_datanotfound.getVisibility() == View.GONE) {
                    ll_bday_datanotfound.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21)
                        bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                    else
                        bday_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                    BdayRecyclerView.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        // The timeout is 10 seconds with no retries (0).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Loads open positions into iReferList, updates the count label and adjusts the list's height.
     * Tapping an item leads to onIReferSelected, onIJPSelected or onShareSelected.
     */
    private void getIReferData() {
        mIjpOrIreferUrl = "https://portal.example:8051/api/AskHRAPI/GetPositioni_ReferIJP?empcode=" + mEmployeeCode;

        // Request a string response from the provided URL.
        mIjpOrIreferUrl = mIjpOrIreferUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mIjpOrIreferUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            // Both the status and the message must match. Any other combination
                            // leaves the section unchanged.
                            if (status.equals("Success") && message.equals("PositionDetails")) {
                                JSONArray jsonArray = jr.getJSONArray("PositionDetails");
                                iReferList.clear();
                                // An empty array stops the spinner and shows the no-data view with
                                // its smiley instead of the list.
                                if (jsonArray.equals(null) || jsonArray.length() <= 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (ll_refer_datanotfound.getVisibility() == View.GONE) {
                                        ll_refer_datanotfound.setVisibility(View.VISIBLE);
                                        if (Build.VERSION.SDK_INT >= 21)
                                            irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                        else
                                            irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                        IReferRecyclerView.setVisibility(View.GONE);
                                    }

                                    return;
                                }
                                if (IReferRecyclerView.getVisibility() == View.GONE) {
                                    ll_refer_datanotfound.setVisibility(View.GONE);
                                    IReferRecyclerView.setVisibility(View.VISIBLE);
                                }
                                int referCount = jsonArray.length();
                                // The label shows the array length, which is counted before
                                // parsing. With 5 entries of which one is malformed, it reads "
                                // 5" while the list shows 4.
                                txt_count_ijp.setText("  " + referCount);
                                for (int i = 0, count = referCount; i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        pojo.setmIjpOrIrefer(jsonObject.getString("Type"));
                                        pojo.setmIjpOrIreferPositionId(jsonObject.getString("PositionID"));
                                        pojo.setmNameOfPosition(jsonObject.getString("NamePosition"));
                                        pojo.setmIjpOrIreferGrade(jsonObject.getString("Grade"));
                                        pojo.setmIjpOrIreferDepartment(jsonObject.getString("Department"));
                                        pojo.setmPlantName(jsonObject.getString("Plant"));
                                        pojo.setmIjpOrIreferCompCode(jsonObject.getString("CompCode"));
                                        pojo.setmIjpOrIreferLocation(jsonObject.getString("Location"));
                                        //jobDescription
                                        pojo.setmIjpOrIreferJobDescrptionPurpose(jsonObject.getString("JobDesPurpose"));
                                        pojo.setmIjpOrIreferJobDescriptionResponses(jsonObject.getString("JobDesRespons"));
                                        pojo.setmIjpOrIreferJobDescriptionQualification(jsonObject.getString("JobDesQualificExp"));
                                        pojo.setmIjpOrIreferJonDescriptionPerChar(jsonObject.getString("JobDesPerChar"));
                                        // Show_Location is stored separately from Location, and
                                        // the position bundles send Show_Location under the key
                                        // location.
                                        pojo.setmIjpOrIreferShowLocation(jsonObject.getString("Show_Location"));
                                        iReferList.add(pojo);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                ViewGroup.LayoutParams layoutParams = IReferRecyclerView.getLayoutParams();
                                // With fewer than originalItemSize (3) positions, the list is made
                                // 80 px shorter than the layout's own height, for example 480
                                // becomes 400, on every load.
                                if (iReferList.size() < originalItemSize) {
                                    int adjustheight = 80;
                                    layoutParams.height = referHeight - adjustheight;
                                    IReferRecyclerView.setLayoutParams(layoutParams);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                iReferAdapter.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            // An unreadable body shows the no-data view and stops the spinner.
                            e.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            if (ll_refer_datanotfound.getVisibility() == View.GONE) {
                                ll_refer_datanotfound.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= 21)
                                    irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                else
                                    irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                IReferRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override

            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
                // After any error, the positions section falls back to its no-data view.
                swipeRefreshLayout.setRefreshing(false);
                if (ll_refer_datanotfound.getVisibility() == View.GONE) {
                    ll_refer_datanotfound.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= 21)
                        irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                    else
                        irefer_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                    IReferRecyclerView.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Loads new joiners into NewJoineeList for the horizontal strip. Each entry's photo path is
     * built from its EmpCode.
     */
    private void getNewJoineeData() {
        mNewJoineeUrl = "https://portal.example:8051/api/AskHRAPI/GetAllNewJoiningsNewJoinings?empcode=" + mEmployeeCode;

        // Request a string response from the provided URL.
        mNewJoineeUrl = mNewJoineeUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mNewJoineeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            // Both the status and the message must match. Any other combination
                            // leaves the section unchanged.
                            if (status.equals("Success") && message.equals("NewJoiningsInfo")) {
                                JSONArray jsonArray = jr.getJSONArray("NewJoiningsInfo");
                                NewJoineeList.clear();
                                // An empty array stops the spinner, shows the no-data view with
                                // its smiley and hides the strip.
                                if (jsonArray.equals(null) || jsonArray.length() <= 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    if (ll_newJoiney_datanotfound.getVisibility() == View.GONE) {
                                        ll_newJoiney_datanotfound.setVisibility(View.VISIBLE);
                                        if (Build.VERSION.SDK_INT >= 21)
                                            joiney_smiley.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_satisfied_black_24dp));
                                        else
                                            joiney_smiley.setImageDrawable(getResources().getDrawable(R.drawable.happy_icon));
                                        NewJoiningRecyclerView.setVisibility(View.GONE);
                                    }

                                    return;
                                }
                                if (NewJoiningRecyclerView.getVisibility() == View.GONE) {
                                    ll_newJoiney_datanotfound.setVisibility(View.GONE);
                                    NewJoiningRecyclerView.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        pojo.setmNewJoineeId(jsonObject.getString("EmpCode"));
                                        pojo.setmNewJoineeIMage("https://portal.example:8051/Imagesss/EmpImages/" + jsonObject.getString("EmpCode") + ".jpg");
                                        pojo.setmNewJoineeName(jsonObject.getString("DisplayName"));
                                        pojo.setmJoineePosition(jsonObject.getString("Designation"));
                                        pojo.setmJoineePlant(jsonObject.getString("PlantName"));
                                        pojo.setmJoiningDate(jsonObject.getString("DOJ"));
                                        pojo.setmJoineeLocation(jsonObject.getString("Location"));

                                        NewJoineeList.add(pojo);

                                    } catch (JSONException e) {
                                        // A joiner with a missing field is skipped. Of 4 entries
                                        // where one lacks Designation, 3 are shown.
                                        e.printStackTrace();
                                    }
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                newJoiningAdapter.notifyDataSetChanged();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable body shows the no-data view and hides the strip, but
                            // only when the no-data view was hidden until now; the spinner is
                            // stopped inside that same check.
                            if (ll_newJoiney_datanotfound.getVisibility() == View.GONE) {
                                swipeRefreshLayout.setRefreshing(false);
                                ll_newJoiney_datanotfound.setVisibility(View.VISIBLE);
                                NewJoiningRecyclerView.setVisibility(View.GONE);
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
                // This error path sets no smiley drawable, so the no-data view keeps whatever icon
                // its layout or an earlier call gave it.
                if (ll_newJoiney_datanotfound.getVisibility() == View.GONE) {
                    ll_newJoiney_datanotfound.setVisibility(View.VISIBLE);
                    NewJoiningRecyclerView.setVisibility(View.GONE);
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Loads the birthday wishes sent to this employee into contactList. The whole wishes card is
     * hidden when there are none.
     */
    private void getWishData() {
        mNewJoineeUrl = "https://portal.example:8051/api/AskHRAPI/GetAllBirthdayWishes?empcode=" + mEmployeeCode;

        // Request a string response from the provided URL.
        mNewJoineeUrl = mNewJoineeUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mNewJoineeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");
                            // Both the status and the message must match. Any other combination
                            // leaves the card unchanged.
                            if (status.equals("Success") && message.equals("BirthdayWishes")) {
                                JSONArray jsonArray = jr.getJSONArray("BirthdayWishes");
                                contactList.clear();
                                // Unlike the other sections, the wishes section has no
                                // placeholder. An empty result hides the entire card.
                                if (jsonArray.equals(null) || jsonArray.length() <= 0) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    wishes_card_holder.setVisibility(View.GONE);
                                    return;
                                }
                                if (wishes_card_holder.getVisibility() == View.GONE) {
                                    wishes_card_holder.setVisibility(View.VISIBLE);
                                }
                                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                                    try {
                                        WishesPojo pojo = new WishesPojo();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        pojo.setmWisherEmpCode(jsonObject.getString("SenderBy"));
                                        pojo.setmWisherName(jsonObject.getString("SenderName"));
                                        // The wisher's photo is built from SenderBy, the sender's
                                        // employee code, rather than from the receiver's code.
                                        pojo.setmWIsherImage("https://portal.example:8051/Imagesss/EmpImages/" + jsonObject.getString("SenderBy") + ".jpg");
                                        pojo.setmWishMessage(jsonObject.getString("Message"));
                                        contactList.add(pojo);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                int previousListSize = contactList.size();
                                ViewGroup.LayoutParams layoutParams = WishesRecyclerView.getLayoutParams();
                                if (contactList.size() > previousListSize) {
                                    int adjustheight = 100;
                                    layoutParams.height = layoutParams.height + adjustheight;
                                    previousListSize = contactList.size();
                                    WishesRecyclerView.setLayoutParams(layoutParams);
                                }
                                swipeRefreshLayout.setRefreshing(false);
                                wishAdapter.notifyDataSetChanged();

                            }
                        } catch (JSONException e) {
                            // An unreadable body is only printed. The card and the spinner stay as
                            // they were.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onCartSelected(WishesPojo pojo) {

    }

    /**
     * Each time the fragment resumes, it takes over the back key and asks for a fresh notification
     * count.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getView() == null) {
            return;
        }

        // Add logic for BACK pressed.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one press acts once. Back then finishes the whole
                // activity instead of popping the fragment back stack.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                } else {
                    return false;
                }

            }
        });
        // The request completes later, so the check below sees the count left by an earlier
        // response, not the result of this request.
        getNotificationCount();
        if (notificationCount > 0)
            getActivity().invalidateOptionsMenu();
    }


    /**
     * Shows the tapped announcement in a dialog. It reuses a layout whose views carry other names:
     * the title goes to tv_printerName, the date to tv_serialNo and the details to tv_Quantity.
     */
    @Override
    public void onAnnouncementSelected(WishesPojo pojo) {
        AlertDialog.Builder builderAnnouncementSelected = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflaterAnnouncementSelected = getActivity().getLayoutInflater();
        final View convertViewAnnouncementSelected = inflaterAnnouncementSelected.inflate(R.layout.adapterselection, null);
        builderAnnouncementSelected.setView(convertViewAnnouncementSelected);
        // Defined TextView for assigning data to the view
        TextView tv_printerName = (TextView) convertViewAnnouncementSelected.findViewById(R.id.tv_printerName);
        TextView tv_Quantity = (TextView) convertViewAnnouncementSelected.findViewById(R.id.tv_Quantity);
        TextView tv_SerialNo = (TextView) convertViewAnnouncementSelected.findViewById(R.id.tv_serialNo);
        try {
            // set data to the view
            tv_printerName.setText(pojo.getmAnnouncementTitle());
            tv_SerialNo.setText(pojo.getmAnnouncementDate());
            tv_Quantity.setText(pojo.getmAnnouncementDetails());
        } catch (Exception e) {
            e.printStackTrace();
        }
        builderAnnouncementSelected.create().show();
    }

    @Override
    public void onStarPerformerSelected(WishesPojo pojo) {
    }

    /**
     * Home's own arguments, plus the position's keys, for IReferFragment (back opens Home with them).
     */
    @Override
    public void onIReferSelected(WishesPojo pojo) {
        Bundle bundle = new Bundle(getArguments());
        bundle.putString("EmpCode", mEmployeeCode);
        bundle.putString("positionId", pojo.getmIjpOrIreferPositionId());
        bundle.putString("nameOfPositon", pojo.getmNameOfPosition());
        bundle.putString("grade", pojo.getmIjpOrIreferGrade());
        bundle.putString("department", pojo.getmIjpOrIreferDepartment());
        // location is taken from Show_Location, not from the plain Location field.
        bundle.putString("location", pojo.getmIjpOrIreferShowLocation());
        //jobDescription
        bundle.putString("jobObjective", pojo.getmIjpOrIreferJobDescrptionPurpose());
        bundle.putString("jobResponsibilities", pojo.getmIjpOrIreferJobDescriptionResponses());
        bundle.putString("jobQualification", pojo.getmIjpOrIreferJobDescriptionQualification());
        bundle.putString("personalChar", pojo.getmIjpOrIreferJonDescriptionPerChar());

        bundle.putString("emp_galax_id", mEmpGalxyId);
        bundle.putString("fragment_name", mFragmentName);
        bundle.putString("notificationCount", emp_notificationCount);
        bundle.putString("userToken", mToken);
        Fragment fragment = IReferFragment.newInstance(bundle);

        ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onIJPSelected(WishesPojo pojo) {
        // Opens IjpFragment with everything onIReferSelected sends plus the employee's name,
        // mobile number and email. Those three use the keys emp_mobile_no and emp_comp_email_d,
        // which differ from the emp_mobileNumber and emp_emailid keys already copied in from the
        // arguments, so IjpFragment receives both spellings.
        Bundle bundle = new Bundle(getArguments());
        bundle.putString("EmpCode", mEmployeeCode);
        bundle.putString("positionId", pojo.getmIjpOrIreferPositionId());
        bundle.putString("nameOfPositon", pojo.getmNameOfPosition());
        bundle.putString("grade", pojo.getmIjpOrIreferGrade());
        bundle.putString("department", pojo.getmIjpOrIreferDepartment());
        bundle.putString("location", pojo.getmIjpOrIreferShowLocation());
        //jobDescription
        bundle.putString("jobObjective", pojo.getmIjpOrIreferJobDescrptionPurpose());
        bundle.putString("jobResponsibilities", pojo.getmIjpOrIreferJobDescriptionResponses());
        bundle.putString("jobQualification", pojo.getmIjpOrIreferJobDescriptionQualification());
        bundle.putString("personalChar", pojo.getmIjpOrIreferJonDescriptionPerChar());
        bundle.putString("emp_galax_id", mEmpGalxyId);
        bundle.putString("emp_name", mEmployeeName);
        bundle.putString("emp_mobile_no", mEmpMobileNumber);
        bundle.putString("emp_comp_email_d", mEmpEmailId);
        bundle.putString("fragment_name", mFragmentName);

        bundle.putString("notificationCount", emp_notificationCount);
        bundle.putString("userToken", mToken);
        Fragment fragment = IjpFragment.newInstance(bundle);

        ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /**
     * Reuses the birthday-wish dialog layout to share a position by email: the hint asks for a
     * friend's email, the button reads share, and the heading names the position.
     */
    @Override
    public void onShareSelected(WishesPojo pojo) {
        AlertDialog.Builder builderShare = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflaterShare = getActivity().getLayoutInflater();
        final View convertViewShare = inflaterShare.inflate(R.layout.layout_send_bdaywishes, null);
        builderShare.setView(convertViewShare);
        // Defined TextView for assigning data to the view
        final TextView tv_Bdayname = (TextView) convertViewShare.findViewById(R.id.bdayName);
        final EditText edt_wish = (EditText) convertViewShare.findViewById(R.id.edt_wish);
        edt_wish.setHint(getActivity().getResources().getString(R.string.enter_your_frnds_email_id));
        final Button btn_post = (Button) convertViewShare.findViewById(R.id.btn_post);
        btn_post.setText(getActivity().getResources().getString(R.string.share));
        try {
            // set data to the view
            tv_Bdayname.setText(getActivity().getResources().getString(R.string.share_this_position));
            tv_Bdayname.setGravity(4);

        } catch (Exception e) {
            e.printStackTrace();
        }
        final String mPositionId = pojo.getmIjpOrIreferPositionId();
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wishDetails = edt_wish.getText().toString().trim();
                // A tap with blank text or a position without an id does nothing. Each valid tap
                // sends a new request, and the dialog stays open until the server confirms.
                if (!wishDetails.equals("") && !mPositionId.equals(""))
                    sharePosition(wishDetails, mPositionId, mEmpGalxyId);
            }
        });
        ShareAlertDialog = builderShare.create();
        ShareAlertDialog.show();
    }

    /**
     * Emails a position to the given address. The third parameter, named mEmployeeCode, hides the
     * field of the same name; onShareSelected passes mEmpGalxyId here, and it is sent as GalaxyID.
     */
    private void sharePosition(String FriendsEmailID, String mPositionId, String mEmployeeCode) {
        // user input is encoded so that characters like '&' or '#' cannot break the query
        mbdayUrl = "https://portal.example:8051/api/Email/sendEmail?ToEmail=" + Uri.encode(FriendsEmailID) + "&GalaxyID=" + mEmployeeCode + "&PositionID=" + mPositionId;
        // Request a string response from the provided URL.
        mbdayUrl = mbdayUrl.replace(" ", "%20");
        // The address has already been encoded by this point, so "a&b" has become "a%26b" and
        // contains no spaces. The space replacement therefore only affects the employee and
        // position parts of the URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, mbdayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            // The flag is read with optBoolean under the key "messsage", so a
                            // missing or non-boolean value counts as false.
                            Boolean message = jr.optBoolean("messsage", false);

                            // Success with the flag set closes the dialog. Success without it
                            // keeps the dialog open so the user can try again. Any other status
                            // does nothing.
                            if (status.equals("Success") && message) {
                                //post message
                                Toast.makeText(getActivity(), "Shared position successfully.", Toast.LENGTH_SHORT).show();
                                ShareAlertDialog.dismiss();
                            } else if (status.equals("Success") && !message) {
                                Toast.makeText(getActivity(), "Something went wrong. Please try after sometime.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unreadable reply shows a generic error and closes the dialog.
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
                            ShareAlertDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Inflates the menu, draws the initial badge from notificationCount and shows or hides the
     * search action according to isInList.
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_calls_fragment, menu);
        this.globalMenuItem = menu;
        final MenuItem mNotificationItem = menu.findItem(R.id.action_notification);
        // When this first runs, notificationCount is usually still 0, so buildCounterDrawable
        // falls back to the emp_notificationCount argument for the badge text.
        mNotificationItem.setIcon(buildCounterDrawable(notificationCount, R.drawable.ic_notifications_black_24dp));
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        if (isInList)
            searchItem.setVisible(true);
        else
            searchItem.setVisible(false);
        getActivity().invalidateOptionsMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Renders the badge layout off-screen into a bitmap that can serve as a menu icon. For
     * example, a count of 0 with the argument "4" shows 4; a count of 0 with "0" hides the counter
     * panel; a count of 5 shows 5.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_notification_count, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            if (!emp_notificationCount.equals("0")) {
                TextView textView = (TextView) view.findViewById(R.id.hotlist_hot);
                textView.setVisibility(View.VISIBLE);
                textView.setText("" + emp_notificationCount);
            } else {
                View counterTextPanel = view.findViewById(R.id.counterValuePanel);
                counterTextPanel.setVisibility(View.GONE);
            }
        } else {
            TextView textView = (TextView) view.findViewById(R.id.hotlist_hot);
            textView.setVisibility(View.VISIBLE);
            textView.setText("" + count);
        }
        // The view is never attached to a window, so it has to be measured and laid out by hand.
        // UNSPECIFIED lets it take its natural size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The bitmap is read from the drawing cache while the cache is enabled. Turning the cache
        // off afterwards releases it, so the bitmap must be taken before that happens.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_notification) {
            // Without arguments homeBundle is null, and the notification action is then consumed
            // without opening anything.
            if (homeBundle != null) {
                Fragment newFragment = NotificationListFragment.newInstance(homeBundle);
                ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, newFragment).addToBackStack(null).commit();
            }
            return true;
        } else if (id == R.id.action_search) {
            // Search opens with homeBundle even when it is null.
            Fragment fragment = SearchEmployeeFragment.newInstance(homeBundle);
            ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a dialog for writing on the tapped person's timeline. The person's employee code is
     * captured so the post goes to the right receiver.
     */
    @Override
    public void onBdaySelected(BdayPojo pojo) {
        AlertDialog.Builder builderBday = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        LayoutInflater inflaterAnnouncementSelected = getActivity().getLayoutInflater();
        final View convertViewBday = inflaterAnnouncementSelected.inflate(R.layout.layout_send_bdaywishes, null);
        builderBday.setView(convertViewBday);
        // Defined TextView for assigning data to the view
        final TextView tv_BdayName = (TextView) convertViewBday.findViewById(R.id.bdayName);
        final EditText edt_wish = (EditText) convertViewBday.findViewById(R.id.edt_wish);
        final Button btn_post = (Button) convertViewBday.findViewById(R.id.btn_post);
        try {
            // set data to the view
            tv_BdayName.setText("Write on " + pojo.getmBdayName() + "'s timeline:");

        } catch (Exception e) {
            e.printStackTrace();
        }
        final String mWishingTo = pojo.getmBdayEmpCode();
        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wishMessage = edt_wish.getText().toString().trim();
                // A blank message, or a receiver without a code, sends nothing.
                if (!wishMessage.equals("") && !mWishingTo.equals(""))
                    sendBirthdayWishes(wishMessage, mWishingTo, mEmployeeCode);
            }
        });
        BdayAlertDialog = builderBday.create();
        BdayAlertDialog.show();
    }

    /**
     * Posts a birthday wish. It is sent as POST, but the message, receiver and sender all travel
     * in the query string, since getParams adds no body.
     */
    private void sendBirthdayWishes(final String msg, String mWishingTo, String mEmployeeCode) {
        // the message is encoded so that characters like '&' or '#' cannot break the query
        mbdayUrl = "https://portal.example:8051/api/AskHRAPI/SubmitBirthdayWishes?Message=" + Uri.encode(msg) + "&ReceiverBy=" + mWishingTo + "&SenderBy=" + mEmployeeCode;
        // Request a string response from the provided URL.
        mbdayUrl = mbdayUrl.replace(" ", "%20");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, mbdayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jr = new JSONObject(response);
                            String status = jr.getString("status");
                            String message = jr.getString("Message");

                            // Only the status is checked. On success the dialog closes and the
                            // birthday list reloads, so the list reflects the new wish.
                            if (status.equals("Success")) {
                                //post message
                                Toast.makeText(getActivity(), "Posted wish successfully.", Toast.LENGTH_SHORT).show();
                                BdayAlertDialog.dismiss();
                                getBdayData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                } else if (error instanceof AuthFailureError) {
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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Detaching and attaching this fragment in one transaction destroys and recreates its view.
     * That runs onDestroyView and then onViewCreated, which reloads every section and restarts
     * both timers whenever visibility changes. The null check skips this while no fragment manager
     * is available.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }

    }

    /**
     * Builds a new adapter over each existing list and binds it, replacing the adapters made in
     * onViewCreated. The lists themselves are kept, so whatever they hold is shown at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (contactList != null) {
            wishAdapter = new WishAdapter(getActivity(), contactList, this);
            WishesRecyclerView.setAdapter(wishAdapter);
            wishAdapter.notifyDataSetChanged();
        } else {
            getWishData();
        }

        if (NewJoineeList != null) {
            newJoiningAdapter = new NewJoiningAdapter(getActivity(), NewJoineeList, this);
            NewJoiningRecyclerView.setAdapter(newJoiningAdapter);
            newJoiningAdapter.notifyDataSetChanged();
        } else {
            getNewJoineeData();
        }

        if (iReferList != null) {
            iReferAdapter = new IReferAdapter(getActivity(), iReferList, "homefragment", this);
            IReferRecyclerView.setAdapter(iReferAdapter);
            iReferAdapter.notifyDataSetChanged();
        } else {
            getIReferData();
        }

        if (bdayList != null) {
            bdayAdapter = new BdayAdapter(getActivity(), bdayList, this);
            BdayRecyclerView.setAdapter(bdayAdapter);
            bdayAdapter.notifyDataSetChanged();
        } else {
            getBdayData();
        }

        if (announcementList != null) {
            announcementAdapter = new AnnouncememtAdapter(getActivity(), announcementList, this);
            AnnouncementRecyclerView.setAdapter(announcementAdapter);
            announcementAdapter.notifyDataSetChanged();
        } else {
            getAnnouncementData();
        }

        if (starPerformerList != null) {
            starPerformerAdapter = new StarPerformerAdapter(getActivity(), starPerformerList, this);
            StarPerformerRecyclerView.setAdapter(starPerformerAdapter);
            starPerformerAdapter.notifyDataSetChanged();
        } else {
            getStarPerformerName();
        }
    }

    /**
     * Pager adapter that turns each entry of the shared banner list into a page showing one news
     * title.
     */
    private class PagerImageAdapter extends PagerAdapter {
        private Context context;
        private List<WishesPojo> bannerPojoList;

        public PagerImageAdapter(List<WishesPojo> bannerPojoList, Context context) {
            this.bannerPojoList = bannerPojoList;
            this.context = context;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are returned from instantiateItem as their own root views, so the key
            // comparison is identity. The cast requires the row layout's root to be a
            // RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.row_view_home_news_pager, container, false);

            TextView imageView = (TextView) itemView.findViewById(R.id.imageView);
            imageView.setText(bannerPojoList.get(position).getmNewsTitle());

            // The PagerAdapter contract requires the page to be added to the container here. The
            // ViewPager does not add it itself.
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return bannerPojoList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE marks every page as stale, so each notifyDataSetChanged
            // rebuilds all pages from the current list rather than keeping the old titles.
            return POSITION_NONE;
        }
    }


    /**
     * Reloads every section when the device is online. The spinner is turned off right after the
     * requests are queued, and each loader also turns it off when its own response arrives. When
     * offline, nothing reloads.
     */
    @Override
    public void onRefresh() {
        //refresh the recyler view data
        if (Internet.isConnectingToInternet(getContext())) {
            getWishData();
            getNewJoineeData();
            getIReferData();
            getBdayData();
            getAnnouncementData();
            getStarPerformerName();
            getNews();
            getNotificationCount();
        }
        swipeRefreshLayout.setRefreshing(false);


    }

    /**
     * The badge is redrawn only when the count is above zero. A zero count keeps the icon that
     * onCreateOptionsMenu drew.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (notificationCount > 0) {
            MenuItem noticicationItem = menu.findItem(R.id.action_notification);
            noticicationItem.setIcon(buildCounterDrawable(notificationCount, R.drawable.ic_notifications_black_24dp));
        }
    }
}
