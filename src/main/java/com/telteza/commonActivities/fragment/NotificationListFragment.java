/*
 * Shows the signed-in employee's pending notification counts, each a task name with a number, and
 * opens the matching approval screen when a row is tapped. Employee details and an auth token come
 * in as fragment arguments and are read in onViewCreated before any request is built.
 * getIReferData sends a Volley GET for the counts and refills notificationList, which the adapter
 * shares. It then switches between the list and a message panel. Pull-to-refresh runs the same
 * load, and a tap rebuilds the employee bundle and replaces the dashboard's content frame with an
 * approval fragment picked by task name.
 */
package com.telteza.commonActivities.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.telteza.commonActivities.adapter.NotificationAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.fragment.askHr.AskHrApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.givesuggestion.SuggestionApprovalFragment;
import com.telteza.commonActivities.fragment.askHr.raiseCallLog.RaiseCallLogApprovalFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.MyDividerItemDecoration;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the adapter's row-tap listener and the swipe layout's refresh listener, so both
 * user actions come back into this instance.
 */
public class NotificationListFragment extends Fragment implements NotificationAdapter.NotificationAdapterListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "NotificationListFragment";

    private RecyclerView notificationListRecyclerView;
    /**
     * Backing list handed to notificationAdapter; every load clears and refills this same object,
     * so the adapter keeps seeing the current data.
     */
    private List<WishesPojo> notificationList;
    private NotificationAdapter notificationAdapter;
    /**
     * Sent as the Authorization header. It stays empty when the fragment has no arguments, and
     * Bundle.getString makes it null when the arguments lack "userToken".
     */
    private String mToken = "";
    /**
     * mListUrl is rebuilt on every load from mEmployeeCode.
     */
    private String mListUrl, mbdayUrl;
    private String mFragmentName;
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpGalxyId;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmpEmailId;
    private String mEmpMobileNumber;
    private String mEmpDesignation;
    private String mTitle;
    /**
     * Progress dialog of the latest load; getIReferData closes one still showing before creating
     * the next.
     */
    private ProgressDialog nDialog;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private SwipeRefreshLayout swipeRefreshLayout;

    private AlertDialog BdayAlertDialog;

    Bundle bundle;

    /**
     * The bundle becomes the fragment arguments, which readBundle reads in onViewCreated; it is
     * expected to carry the emp_* keys and "userToken".
     */
    public static NotificationListFragment newInstance(Bundle bundle) {
        NotificationListFragment fragment = new NotificationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so state must
     * travel in the arguments bundle, not constructor parameters.
     */
    public NotificationListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragmentView = layoutInflater.inflate(R.layout.fragment_ireferlist, viewGroup, false);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast means this fragment only works while hosted by DashBoardActivity; the same cast
        // is used again when a row is tapped.
        mTitle = "Notification";
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        //get the userInformation from the bundle
        readBundle(getArguments());

        // Passed to the adapter constructor as its screen tag.
        mFragmentName = "IjpList";

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        notificationListRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ll_datanotfound = (LinearLayout) view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = (TextView) view.findViewById(R.id.txt_nodatafound);

        // The list must exist before the adapter, which is built around this reference.
        notificationList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(getActivity(), notificationList, mFragmentName, this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        notificationListRecyclerView.setLayoutManager(layoutManager);
        notificationListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        notificationListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        notificationListRecyclerView.setAdapter(notificationAdapter);

        //fetch the notification counts
        getIReferData();

        // One load was already started just above; when the connectivity check passes, a second
        // load is posted to the swipe layout so its spinner is set after layout, and that second
        // call dismisses the first call's dialog before showing its own.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        if (Internet.isConnectingToInternet(getContext())) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);

                    getIReferData();
                }
            });
        }

    }

    /**
     * Shows a cancelable progress dialog and queues one GET for the employee's counts. Responses
     * and errors come back through the listeners below, which fill notificationList and notify the
     * adapter, or hide the list and show a message in ll_datanotfound.
     */
    private void getIReferData() {

        // close a dialog left from an earlier load before showing a new one
        if (nDialog != null && nDialog.isShowing()) {
            nDialog.dismiss();
        }
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        // The employee code is appended as is; if readBundle found no arguments it is null and the
        // query ends in "null".
        mListUrl = "https://hr-portal.example:8051/api/AskHRAPI/NotificationCount?empcode=" + mEmployeeCode;
        // Only spaces are escaped, so a code such as "AB 12" is sent as "AB%2012"; other
        // characters pass through unchanged.
        mListUrl = mListUrl.replace(" ", "%20");

        StringRequest request = new StringRequest(Request.Method.GET, mListUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A response can arrive after the fragment has left its activity; returning early
                // avoids resource lookups and view updates with no host.
                if (getActivity() == null) {
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws JSONException when a key is missing, which lands in the
                    // outer catch and shows the generic error text.
                    String mStatus = jsonObject.getString("status");
                    String mResponseMessage = jsonObject.getString("Message");

                    // When status is not "Success" or Message is not "NotificationCount", neither
                    // branch runs and the views are left as they were.
                    if (mStatus.equals("Success")) {
                        if (mResponseMessage.equals("NotificationCount")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("NotificationCount");

                            // Cleared before refilling so a refresh replaces rows instead of
                            // adding to them.
                            notificationList.clear();
                            if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                                // The list is re-shown only when an earlier error or empty result
                                // had hidden it.
                                if (notificationListRecyclerView.getVisibility() == View.GONE) {
                                    ll_datanotfound.setVisibility(View.GONE);
                                    notificationListRecyclerView.setVisibility(View.VISIBLE);
                                }

                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    try {
                                        nDialog.dismiss();
                                        // For example, {"TaskName":"eSuggestion","Count":3}
                                        // becomes one row whose tap opens
                                        // ESuggestionApprovalFragment.
                                        WishesPojo wishesPojo = new WishesPojo();
                                        JSONObject notificationObject = jsonArray.getJSONObject(i);

                                        wishesPojo.setmNotificationCountTaskName(notificationObject.getString("TaskName"));
                                        // getInt throws when Count is missing or not numeric.
                                        wishesPojo.setmNotificationCount(notificationObject.getInt("Count"));

                                        //add the notification count to the list
                                        notificationList.add(wishesPojo);

                                        swipeRefreshLayout.setRefreshing(false);
                                    } catch (JSONException e) {
                                        // A bad element hides the list and shows the error panel,
                                        // but the loop goes on and later good elements are still
                                        // added, so the adapter holds them while the list stays
                                        // hidden for this load.
                                        e.printStackTrace();

                                        Log.e("Exception", String.valueOf(e));
                                        nDialog.dismiss();

                                        swipeRefreshLayout.setRefreshing(false);
                                        notificationListRecyclerView.setVisibility(View.GONE);
                                        ll_datanotfound.setVisibility(View.VISIBLE);
                                        txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                    }
                                }


                                //notify the list
                                notificationAdapter.notifyDataSetChanged();

                            } else {
                                // An empty array is reported as no data, not as an error.
                                nDialog.dismiss();

                                swipeRefreshLayout.setRefreshing(false);
                                notificationListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);
                                txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                            }

                        }
                    }


                } catch (JSONException e) {
                    // Covers malformed response text and missing top-level keys; the list is
                    // hidden and the generic error text is shown.
                    e.printStackTrace();

                    Log.e("EXCEPTION", String.valueOf(e));
                    nDialog.dismiss();

                    swipeRefreshLayout.setRefreshing(false);
                    notificationListRecyclerView.setVisibility(View.GONE);
                    ll_datanotfound.setVisibility(View.VISIBLE);
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same detached-fragment guard as the success path.
                if (getActivity() == null) {
                    return;
                }

                // The generic error panel is set first; the branches below may then replace its
                // text and add a toast.
                Log.e("ERROR", String.valueOf(error));
                nDialog.dismiss();

                swipeRefreshLayout.setRefreshing(false);
                notificationListRecyclerView.setVisibility(View.GONE);
                ll_datanotfound.setVisibility(View.VISIBLE);
                txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                // Timeouts and lost connections keep the generic text and show no toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                } else if (error instanceof AuthFailureError) {
                    // An authentication failure sends the user to SplashActivity; the flag starts
                    // it in a new task.
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                } else if (error instanceof ServerError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                } else if (error instanceof ParseError) {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request carries the token read from the arguments as its Authorization
                // header.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", mToken);
                return params;
            }
        };
        // 90000 ms timeout with zero retries, so each load makes one attempt; the backoff
        // multiplier has no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // add the request object to the queue to be executed
        App.getInstance().addToRequestQueue(request);

    }

    /**
     * With a null bundle nothing is read: mToken keeps "" and every employee field stays null. A
     * key missing from a non-null bundle gives null for that field.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mEmpSuperVisorName = bundle.getString("emp_supervisor_name");
            mEmpHodName = bundle.getString("emp_hod_name");
            mEmpGalxyId = bundle.getString("emp_galax_id");
            mEmpEmailId = bundle.getString("emp_emailid");
            mEmpMobileNumber = bundle.getString("emp_mobileNumber");

            mToken = bundle.getString("userToken");

            Bundle bundle1 = new Bundle();
            bundle1.putString("emp_id", mEmployeeCode);
            bundle1.putString("emp_name", mEmployeeName);
            bundle1.putString("emp_dept", mEmployeeDepartment);
            bundle1.putString("emp_grade", mEmployeeGrade);
            bundle1.putString("emp_designation", mEmpDesignation);
            bundle1.putString("emp_supervisor_name", mEmpSuperVisorName);
            bundle1.putString("emp_hod_name", mEmpHodName);
            bundle1.putString("emp_galax_id", mEmpGalxyId);
            bundle1.putString("emp_emailid", mEmpEmailId);
            bundle1.putString("emp_mobileNumber", mEmpMobileNumber);

            bundle1.putString("userToken", mToken);

        }
    }

    @Override
    public void onNotificationSelected(WishesPojo notificationPojo) {
        // A fresh bundle carries the same employee fields and token to the approval screen, plus
        // "from_activity" set to "NotificationList".
        Bundle bundle = new Bundle();
        bundle.putString("emp_id", mEmployeeCode);
        bundle.putString("emp_name", mEmployeeName);
        bundle.putString("emp_dept", mEmployeeDepartment);
        bundle.putString("emp_grade", mEmployeeGrade);
        bundle.putString("emp_designation", mEmpDesignation);
        bundle.putString("emp_supervisor_name", mEmpSuperVisorName);
        bundle.putString("emp_hod_name", mEmpHodName);
        bundle.putString("emp_galax_id", mEmpGalxyId);
        bundle.putString("emp_emailid", mEmpEmailId);
        bundle.putString("emp_mobileNumber", mEmpMobileNumber);
        bundle.putString("from_activity", "NotificationList");

        bundle.putString("userToken", mToken);

        // Task names must match exactly, including case and spacing; a name matching none of the
        // four branches makes the tap do nothing.
        if (notificationPojo.getmNotificationCountTaskName().equals("Ask HR - CallLogs")) {

            // replace swaps out this list, and addToBackStack lets Back return to it, which runs
            // onViewCreated again and reloads the counts.
            RaiseCallLogApprovalFragment crtAskHrFragment = RaiseCallLogApprovalFragment.newInstance(bundle);
            ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, crtAskHrFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (notificationPojo.getmNotificationCountTaskName().equals("Ask HR - Suggestions")) {

            SuggestionApprovalFragment givesSuggestionFragment = SuggestionApprovalFragment.newInstance(bundle);
            ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, givesSuggestionFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (notificationPojo.getmNotificationCountTaskName().equals("eSuggestion")) {

            // ESuggestionApprovalFragment has no import, so it resolves from this fragment's own
            // package.
            ESuggestionApprovalFragment eSuggestionApprovalFragment = ESuggestionApprovalFragment.newInstance(bundle);
            ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, eSuggestionApprovalFragment)
                    .addToBackStack(null)
                    .commit();
        } else if (notificationPojo.getmNotificationCountTaskName().equals("Ask HR - Request")) {

            AskHrApprovalFragment eSuggestionApprovalFragment = AskHrApprovalFragment.newInstance(bundle);
            ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, eSuggestionApprovalFragment)
                    .addToBackStack(null)
                    .commit();
        }

    }

    @Override
    public void onRefresh() {

        // A load starts only when connected; the spinner is stopped right away, so the progress
        // dialog alone shows that loading is under way.
        if (Internet.isConnectingToInternet(getContext())) {
            getIReferData();
        }
        swipeRefreshLayout.setRefreshing(false);

    }


}
