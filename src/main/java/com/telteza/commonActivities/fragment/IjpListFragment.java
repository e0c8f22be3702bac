/*
 * Fetches the open positions for one employee from an HR web service and shows those whose type is
 * "IJP" in a pull-to-refresh list, opening a detail fragment when one is tapped. The arguments
 * bundle is read first, because the request URL needs the employee code and the Authorization
 * header needs the token. onViewCreated builds the RecyclerView around a list it shares with the
 * adapter, then starts the fetch. The Volley callbacks refill that list, switch between the list
 * and a no-data panel, and stop both the progress dialog and the refresh spinner. onIJPSelected
 * forwards the chosen position and the employee details to IjpFragment.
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
import com.telteza.commonActivities.adapter.IReferAdapter;
import com.telteza.commonActivities.application.App;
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

public class IjpListFragment extends Fragment implements IReferAdapter.IReferAdapterListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = IjpListFragment.class.getSimpleName();
    private RecyclerView iReferListRecyclerView;
    private IReferAdapter iReferAdapter;
    /**
     * Backing list handed to IReferAdapter at creation; the response handler mutates this same
     * instance and then calls notifyDataSetChanged, so it must not be reassigned after the adapter
     * is built.
     */
    private List<WishesPojo> iReferList;
    private AlertDialog BdayAlertDialog;
    private String mTitle, mFragmentName;
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade,
            mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmpGalxyId, mEmpEmailId, mEmpMobileNumber, mbdayUrl;
    /**
     * A new dialog is created on every fetch and dismissed from the Volley callbacks.
     */
    private ProgressDialog nDialog;
    private String mIjpOrIreferUrl;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    /**
     * Starts empty and is replaced only when arguments are present; sent as the Authorization
     * header and passed on to IjpFragment.
     */
    private String TOKEN = "";

    /**
     * Puts the bundle in the fragment arguments, which the framework keeps across fragment
     * recreation, instead of in constructor parameters.
     */
    public static IjpListFragment newInstance(Bundle args){
        IjpListFragment fragment = new IjpListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ireferlist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Reads the action bar's current title and sets it back unchanged, so the title shown by
        // the hosting DashBoardActivity stays as it was; the cast requires that activity as host.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before any fetch, since getIReferData builds its URL from mEmployeeCode.
        readBundle(getArguments());
        mFragmentName = "IjpList";
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        iReferListRecyclerView = view.findViewById(R.id.recycler_view);
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);

        iReferList = new ArrayList<>();
        // mFragmentName is set just above so the adapter receives "IjpList" and this fragment as
        // its listener.
        iReferAdapter = new IReferAdapter(getActivity(), iReferList, mFragmentName, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        iReferListRecyclerView.setLayoutManager(mLayoutManager);
        iReferListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        iReferListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        iReferListRecyclerView.setAdapter(iReferAdapter);

        if (!Internet.isConnectingToInternet(getContext())) {
            getIReferData();
        }

        /**
         * Showing Pull to Refresh waiting dialog
         */
        swipeRefreshLayout.setOnRefreshListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Posting to the layout defers the call until the view is attached, so setRefreshing(true)
        // shows the spinner during the first load.
        if (Internet.isConnectingToInternet(getContext())) {

            swipeRefreshLayout.post(new Runnable() {
                                        @Override
                                        public void run() {

                                            swipeRefreshLayout.setRefreshing(true);

                                            getIReferData();
                                        }
                                    }
            );
        }
    }

    /**
     * This method is to fetch posted IJP positions
     */
    private void getIReferData() {

        // A cancelable dialog, so the user can dismiss it while the request is still pending.
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        mIjpOrIreferUrl = "https://hr.example:8051/api/AskHRAPI/GetPositioni_ReferIJP?empcode=" + mEmployeeCode;
        // Spaces in the employee code are escaped by hand; a code "AB 12" yields
        // "...empcode=AB%2012". No other characters are encoded.
        mIjpOrIreferUrl = mIjpOrIreferUrl.replace(" ", "%20");

        Log.e("IJPURL", mIjpOrIreferUrl);

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, mIjpOrIreferUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns early once the fragment is detached, because the handler below calls
                // getActivity().getResources().
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject mObject = new JSONObject(response);
                    Log.e("RESPONXE", String.valueOf(mObject));
                    String status = mObject.getString("status");
                    // Both keys are read with getString, so a response lacking either one throws
                    // and falls into the outer catch, which shows the generic error text.
                    String message = mObject.getString("Message");
                    // The list is only touched when status is "Success" and Message is
                    // "PositionDetails". Any other pair shows the server's message in the no-data
                    // panel.
                    if (status.equals("Success") && message.equals("PositionDetails")) {
                        JSONArray mArrayIJPorIRefer = mObject.getJSONArray("PositionDetails");
                        // Cleared before refilling so a pull to refresh does not append duplicates
                        // to the previous result.
                        iReferList.clear();
                        if (!mArrayIJPorIRefer.equals(null) && mArrayIJPorIRefer.length() > 0) {
                            // Restores the list if an earlier response had hidden it behind the
                            // no-data panel.
                            if (iReferListRecyclerView.getVisibility() == View.GONE) {
                                ll_datanotfound.setVisibility(View.GONE);
                                iReferListRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // Each element is handled on its own: an "IJP" element is added, any
                            // other type only refreshes or blanks the view depending on how many
                            // IJP items were collected so far. For types [IREFER, IJP] the first
                            // element finds the list empty and shows the no-data panel, then the
                            // second hides the panel again and adds its item.
                            for (int i = 0; i < mArrayIJPorIRefer.length(); i++) {
                                try {
                                    WishesPojo mIReferDetails = new WishesPojo();
                                    JSONObject mObject1 = mArrayIJPorIRefer.getJSONObject(i);
                                    String mIJPorIReferType = mObject1.getString("Type");
                                    if (mIJPorIReferType.equals("IJP")) {
                                        // Needed because a non-IJP element or a bad element
                                        // earlier in the array may have shown the no-data panel.
                                        if (ll_datanotfound.getVisibility() == View.VISIBLE) {
                                            ll_datanotfound.setVisibility(View.GONE);
                                            iReferListRecyclerView.setVisibility(View.VISIBLE);
                                        }
                                        nDialog.dismiss();
                                        // Detail text comes from the "JobDes..." keys and the
                                        // displayed location from "Show_Location", which
                                        // onIJPSelected forwards instead of "Location". A missing
                                        // key throws and is caught per element.
                                        mIReferDetails.setmIjpOrIrefer(mObject1.getString("Type"));
                                        mIReferDetails.setmIjpOrIreferPositionId(mObject1.getString("PositionID"));
                                        mIReferDetails.setmNameOfPosition(mObject1.getString("NamePosition"));
                                        mIReferDetails.setmIjpOrIreferGrade(mObject1.getString("Grade"));
                                        mIReferDetails.setmIjpOrIreferDepartment(mObject1.getString("Department"));
                                        mIReferDetails.setmPlantName(mObject1.getString("Plant"));
                                        mIReferDetails.setmIjpOrIreferCompCode(mObject1.getString("CompCode"));
                                        mIReferDetails.setmIjpOrIreferLocation(mObject1.getString("Location"));
                                        mIReferDetails.setmIjpOrIreferJobDescrptionPurpose(mObject1.getString("JobDesPurpose"));
                                        mIReferDetails.setmIjpOrIreferJobDescriptionResponses(mObject1.getString("JobDesRespons"));
                                        mIReferDetails.setmIjpOrIreferJobDescriptionQualification(mObject1.getString("JobDesQualificExp"));
                                        mIReferDetails.setmIjpOrIreferJonDescriptionPerChar(mObject1.getString("JobDesPerChar"));
                                        mIReferDetails.setmIjpOrIreferShowLocation(mObject1.getString("Show_Location"));
                                        iReferList.add(mIReferDetails);
                                    } else {
                                        if (iReferList.size() > 0) {
                                            nDialog.dismiss();
                                            swipeRefreshLayout.setRefreshing(false);
                                            iReferAdapter.notifyDataSetChanged();
                                        } else {
                                            nDialog.dismiss();
                                            iReferListRecyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);
                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                                        }
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    nDialog.dismiss();
                                    swipeRefreshLayout.setRefreshing(false);
                                    iReferListRecyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);
                                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                }
                            }
                            // Runs after the loop in every non-empty case, so the adapter is
                            // notified once with the complete list.
                            swipeRefreshLayout.setRefreshing(false);
                            iReferAdapter.notifyDataSetChanged();
                        } else {
                            nDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            iReferListRecyclerView.setVisibility(View.GONE);
                            ll_datanotfound.setVisibility(View.VISIBLE);
                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                        }
                    } else {
                        // The server's Message text is shown as is, for example when status is not
                        // "Success".
                        nDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        iReferListRecyclerView.setVisibility(View.GONE);
                        ll_datanotfound.setVisibility(View.VISIBLE);
                        txt_nodatafound.setText(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("EXCEPTION", String.valueOf(e));
                    nDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    iReferListRecyclerView.setVisibility(View.GONE);
                    ll_datanotfound.setVisibility(View.VISIBLE);
                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("ERROR", String.valueOf(error));
                // Both progress indicators are stopped before branching, so every error type
                // leaves the screen idle.
                nDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // Checked first because in Volley NoConnectionError is a subclass of NetworkError;
                // timeouts and missing connections only stop the spinners and show no message, so
                // the NetworkError branch sees only the remaining network failures.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                } else if (error instanceof AuthFailureError) {
                    // An authentication failure sends the user to SplashActivity in a new task.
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
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Sends no form parameters; for this GET request everything the server needs is in
                // the query string and the header.
                Map<String, String> mMyHashMap = new HashMap<String, String>();
                return mMyHashMap;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", TOKEN);
                return params;
            }
        };
        // Timeout of 30 seconds with zero retries, so the backoff multiplier of 1 never takes
        // effect and each fetch is a single attempt.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1f));
        // Queued on the app's shared request queue; the listeners above run later, when the
        // response or error is delivered.
        App.getInstance().addToRequestQueue(mStringRequest);
    }

    /**
     * Reads the employee details and the user token from the arguments
     */
    private void readBundle(Bundle args) {
        // With no arguments every employee field stays null and TOKEN stays empty; Java string
        // concatenation then puts "null" into the request URL.
        if (args != null) {
            mEmployeeCode = args.getString("emp_id");
            mEmployeeName = args.getString("emp_name");
            mEmployeeDepartment = args.getString("emp_dept");
            mEmployeeGrade = args.getString("emp_grade");
            mEmpDesignation = args.getString("emp_designation");
            mEmpSuperVisorName = args.getString("emp_supervisor_name");
            mEmpHodName = args.getString("emp_hod_name");
            mEmpGalxyId = args.getString("emp_galax_id");
            mEmpEmailId = args.getString("emp_emailid");
            mEmpMobileNumber = args.getString("emp_mobileNumber");
            // Read last so the token used in request headers and in onIJPSelected comes from the
            // same bundle as the employee code.
            TOKEN = args.getString("userToken");
        }
    }

    /**
     * Opens the IJP detail screen for the selected position
     */
    @Override
    public void onIJPSelected(WishesPojo mIJpDetails) {
        // Combines fields from the tapped item with the employee details read in readBundle, so
        // the detail screen gets the position, the applicant and the token in one bundle.
        Bundle mBundle = new Bundle();
        mBundle.putString("EmpCode", mEmployeeCode);
        mBundle.putString("positionId", mIJpDetails.getmIjpOrIreferPositionId());
        mBundle.putString("nameOfPositon", mIJpDetails.getmNameOfPosition());
        mBundle.putString("grade", mIJpDetails.getmIjpOrIreferGrade());
        mBundle.putString("department", mIJpDetails.getmIjpOrIreferDepartment());
        mBundle.putString("location", mIJpDetails.getmIjpOrIreferShowLocation());
        mBundle.putString("jobObjective", mIJpDetails.getmIjpOrIreferJobDescrptionPurpose());
        mBundle.putString("jobResponsibilities", mIJpDetails.getmIjpOrIreferJobDescriptionResponses());
        mBundle.putString("jobQualification", mIJpDetails.getmIjpOrIreferJobDescriptionQualification());
        mBundle.putString("personalChar", mIJpDetails.getmIjpOrIreferJonDescriptionPerChar());
        mBundle.putString("emp_galax_id", mEmpGalxyId);
        mBundle.putString("emp_name", mEmployeeName);
        mBundle.putString("emp_mobile_no", mEmpMobileNumber);
        mBundle.putString("emp_comp_email_d", mEmpEmailId);
        mBundle.putString("fragment_name", mFragmentName);
        mBundle.putString("userToken", TOKEN);

        // Replacing content_frame and adding the transaction to the back stack lets Back return to
        // this list, which recreates its view and fetches again.
        IjpFragment mIjpFragment = IjpFragment.newInstance(mBundle);
        ((DashBoardActivity) getActivity()).getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, mIjpFragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onIReferSelected(WishesPojo mIReferDetails) {

    }

    @Override
    public void onRefresh() {
        // The pull spinner is cleared straight after the call, so during a refresh only the
        // progress dialog shows the request; the callbacks clear it again when they finish.
        if(Internet.isConnectingToInternet(getContext())){
            getIReferData();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onShareSelected(WishesPojo mIReferDetails) {

    }
}
