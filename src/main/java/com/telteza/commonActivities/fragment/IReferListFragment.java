/*
 * Shows the open positions of type iRefer for one employee, fetches them from an HR web API with a
 * Volley GET, and lets the user open or share a position. onViewCreated reads the argument bundle,
 * wires a RecyclerView to an IReferAdapter over iReferList, and starts getIReferData, which clears
 * and refills that list from the JSON response and switches between the list and a no-data panel.
 * The adapter calls back into onIReferSelected to open IReferFragment with the position's details,
 * or into onShareSelected to open a dialog whose button calls sharePosition. readBundle has to run
 * before any request, because the employee code, galaxy id and token it stores are used in every
 * URL and Authorization header.
 */
package com.telteza.commonActivities.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.android.volley.RetryPolicy;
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

/**
 * Acts as the adapter's row listener and as the swipe-to-refresh listener, so both row taps and
 * pull-down gestures come back to this fragment.
 */
public class IReferListFragment extends Fragment implements IReferAdapter.IReferAdapterListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "IReferListFragment";

    /**
     * Starts empty, then readBundle replaces it with the userToken argument. Bundle.getString
     * returns null when that key is absent. Both requests send it as the Authorization header, and
     * it is passed on to IReferFragment.
     */
    private String mToken = "";

    /**
     * Panel shown in place of the RecyclerView when there are no rows or a load fails. The code
     * always toggles the two views in opposite directions.
     */
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;

    /**
     * Sent as GalaxyID in the share URL and forwarded to IReferFragment under emp_galax_id.
     */
    private String mEmpGalxyId;
    /**
     * Filled from emp_id. Used as the empcode query value when loading, and as EmpCode for the
     * detail screen.
     */
    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpDesignation;
    private String mEmpSuperVisorName;
    private String mEmpHodName;

    /**
     * Fixed to "IReferList" in onViewCreated. It is handed to the adapter and, as fragment_name,
     * to IReferFragment.
     */
    private String mFragmentName;

    /**
     * A new dialog is created on every load. The success, no-data, parse-error and network-error
     * paths each dismiss it. Callbacks that arrive after the fragment is detached return before
     * reaching any dismiss.
     */
    private ProgressDialog nDialog;

    private RecyclerView iReferListRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private IReferAdapter iReferAdapter;
    private List<WishesPojo> iReferList;

    /**
     * Rebuilt on each load from mEmployeeCode, so a refresh always asks for the same employee.
     */
    private String mIjpOrIreferUrl;

    private String mTitle;


    /**
     * The extras become the fragment arguments, which readBundle later reads by the keys emp_id,
     * emp_galax_id, userToken and others.
     */
    public static IReferListFragment newInstance(Bundle extras) {
        IReferListFragment fragment = new IReferListFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_ireferlist, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a DashBoardActivity. Otherwise this line
        // throws ClassCastException.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must come before getIReferData, whose URL and headers read mEmployeeCode and mToken.
        readBundle(getArguments());
        mFragmentName = "IReferList";

        swipeRefreshLayout =   view.findViewById(R.id.swipe_refresh_layout);
        iReferListRecyclerView =   view.findViewById(R.id.recycler_view);
        ll_datanotfound = view.findViewById(R.id.ll_datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);


        // The list starts empty, so the RecyclerView shows nothing until the first response fills
        // it.
        iReferList = new ArrayList<>();

        iReferAdapter = new IReferAdapter(getActivity(), iReferList, mFragmentName, IReferListFragment.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        iReferListRecyclerView.setLayoutManager(mLayoutManager);
        iReferListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider decoration with orientation HORIZONTAL and an inset of 36 under a
        // vertical LinearLayoutManager.
        iReferListRecyclerView.addItemDecoration(new MyDividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL, 36));
        iReferListRecyclerView.setAdapter(iReferAdapter);

        if (!Internet.isConnectingToInternet(getContext())) {
            getIReferData();
        }

        //swipe refresh
        swipeRefreshLayout.setOnRefreshListener( IReferListFragment.this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // When a connection is reported, the load is posted to the layout's queue. That way
        // setRefreshing(true) runs after the view is laid out, and the spinner appears together
        // with the progress dialog.
        if (Internet.isConnectingToInternet(getContext()))
        {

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
     * Shows a cancelable progress dialog and sends one authorized GET for the employee's
     * positions. The response then fills iReferList and decides whether the list or the no-data
     * panel is visible.
     */
    private void getIReferData() {
        nDialog = new ProgressDialog(getActivity());
        nDialog.setMessage("Loading..");
        nDialog.setIndeterminate(false);
        nDialog.setCancelable(true);
        nDialog.show();

        mIjpOrIreferUrl = "https://hr-portal.example:8051/api/AskHRAPI/GetPositioni_ReferIJP?empcode=" + mEmployeeCode;

        // Only spaces are escaped. For example, an employee code "AB 12" yields empcode=AB%2012,
        // while other reserved characters pass through unchanged.
        mIjpOrIreferUrl = mIjpOrIreferUrl.replace(" ", "%20");

        Log.e("VANCYLIST", mIjpOrIreferUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, mIjpOrIreferUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after the fragment has been detached. Returning
                        // here keeps the later getActivity().getResources() calls from running
                        // against a null activity.
                        if (getActivity() == null) {
                            return;
                        }


                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            // getString throws JSONException when either key is missing or null.
                            // The outer catch then shows the generic error text.
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("Message");

                            // Both fields must match exactly. Any other status or message is
                            // shown in the no-data panel.
                            if (status.equals("Success") && message.equals("PositionDetails")) {

                                JSONArray mPositionDetailsArray = jsonObj.getJSONArray("PositionDetails");

                                // Clearing before the refill keeps a refresh from appending
                                // duplicate rows to the list created in onViewCreated.
                                iReferList.clear();

                                if (!mPositionDetailsArray.equals(null) && mPositionDetailsArray.length() > 0) {

                                    // A previous empty or failed load may have hidden the list. It
                                    // is shown again before new rows are added.
                                    if (iReferListRecyclerView.getVisibility() == View.GONE) {

                                        ll_datanotfound.setVisibility(View.GONE);
                                        iReferListRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    int lenArray = mPositionDetailsArray.length();
                                    for(int jIndex = 0; jIndex < lenArray; jIndex++) {
                                        // Each entry has its own try, so one malformed entry shows
                                        // the error panel but the loop carries on. A later valid
                                        // iRefer entry switches the list back on at the visibility
                                        // check below.
                                        try {
                                            WishesPojo obj = new WishesPojo();
                                            JSONObject jsonObject = mPositionDetailsArray.getJSONObject(jIndex);

                                            // Only entries whose Type is exactly "iRefer" become
                                            // rows. Each other entry triggers an interim update
                                            // with what has been collected so far. For example,
                                            // with [IJP, iRefer] the first entry shows the no-data
                                            // view because the list is still empty, and the second
                                            // switches back to the list.
                                            if(jsonObject.getString("Type").equals("iRefer")) {

                                                if (ll_datanotfound.getVisibility() == View.VISIBLE) {
                                                    ll_datanotfound.setVisibility(View.GONE);
                                                    iReferListRecyclerView.setVisibility(View.VISIBLE);
                                                }
                                                // Dismissing inside the loop means that every
                                                // non-empty array dismisses the dialog at least
                                                // once, because each entry takes the iRefer branch,
                                                // the other-type branch or the catch, and all three
                                                // dismiss it.
                                                nDialog.dismiss();

                                                obj.setmIjpOrIrefer(jsonObject.getString("Type"));
                                                obj.setmIjpOrIreferPositionId(jsonObject.getString("PositionID"));
                                                obj.setmNameOfPosition(jsonObject.getString("NamePosition"));
                                                obj.setmIjpOrIreferGrade(jsonObject.getString("Grade"));
                                                obj.setmIjpOrIreferDepartment(jsonObject.getString("Department"));
                                                obj.setmPlantName(jsonObject.getString("Plant"));
                                                obj.setmIjpOrIreferCompCode(jsonObject.getString("CompCode"));
                                                obj.setmIjpOrIreferLocation(jsonObject.getString("Location"));
                                                obj.setmIjpOrIreferJobDescrptionPurpose(jsonObject.getString("JobDesPurpose"));
                                                obj.setmIjpOrIreferJobDescriptionResponses(jsonObject.getString("JobDesRespons"));
                                                obj.setmIjpOrIreferJobDescriptionQualification(jsonObject.getString("JobDesQualificExp"));
                                                obj.setmIjpOrIreferJonDescriptionPerChar(jsonObject.getString("JobDesPerChar"));
                                                // The detail screen later reads this Show_Location
                                                // value as its location, not the Location value
                                                // stored just above.
                                                obj.setmIjpOrIreferShowLocation(jsonObject.getString("Show_Location"));

                                                iReferList.add(obj);

                                            }
                                            else {

                                                if(iReferList.size()>0)
                                                {
                                                    nDialog.dismiss();
                                                    swipeRefreshLayout.setRefreshing(false);
                                                    iReferAdapter.notifyDataSetChanged();
                                                }
                                                else {

                                                    nDialog.dismiss();
                                                    swipeRefreshLayout.setRefreshing(false);

                                                    iReferListRecyclerView.setVisibility(View.GONE);
                                                    ll_datanotfound.setVisibility(View.VISIBLE);

                                                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                                                }
                                            }

                                        } catch(JSONException e){
                                            e.printStackTrace();
                                            nDialog.dismiss();
                                            swipeRefreshLayout.setRefreshing(false);

                                            iReferListRecyclerView.setVisibility(View.GONE);
                                            ll_datanotfound.setVisibility(View.VISIBLE);

                                            txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                        }
                                    }

                                    // Runs after every entry has been processed, so rows collected
                                    // after the last interim update are shown too.
                                    swipeRefreshLayout.setRefreshing(false);
                                    iReferAdapter.notifyDataSetChanged();

                                } else {

                                    // An empty PositionDetails array ends the load with the
                                    // no-data text.
                                    nDialog.dismiss();
                                    swipeRefreshLayout.setRefreshing(false);

                                    iReferListRecyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);

                                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.no_datafound));
                                }
                            } else {
                                nDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);

                                iReferListRecyclerView.setVisibility(View.GONE);
                                ll_datanotfound.setVisibility(View.VISIBLE);

                                // Here the panel shows the server's own Message text, not a fixed
                                // string resource.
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
               // Sets the generic error text first. The timeout and no-connection branch leaves it
               // as is, while the branches below replace it. This handler changes no visibility,
               // so the text appears only if the no-data panel is already visible.
               Log.e("ERROR", String.valueOf(error));

                nDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);

               txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                if(error instanceof TimeoutError || (error instanceof NoConnectionError))
                {

                }

                else if (error instanceof AuthFailureError) {

                    // An authorization failure starts SplashActivity as a new task. This fragment
                    // is not finished here.
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                } else if (error instanceof ServerError) {

                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                } else if (error instanceof NetworkError) {

                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();

                } else if (error instanceof ParseError) {

                    txt_nodatafound.setText(getActivity().getResources().getString(R.string.oops_something_went_wrong));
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

                Map<String, String> params = new HashMap<String, String>();

                // The token goes out as the raw header value exactly as read from the arguments.
                // Nothing is added to it.
                params.put("Authorization", mToken);

                return params;
            }
        };

        //Disabling Retry Policy
        int socketTimeout = 10000;
        // 10000 ms with 0 retries means one attempt. A reply slower than 10 seconds reaches
        // onErrorResponse as a TimeoutError.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * A null bundle leaves every field at its default: mToken stays empty and the rest stay null.
     * Missing keys set the matching field to null.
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
            mToken = bundle.getString("userToken");
        }
    }

    @Override
    public void onIJPSelected(WishesPojo iJp) {



    }

    /**
     * Copies the chosen row into a bundle under the keys IReferFragment reads. It then replaces
     * content_frame and adds the transaction to the back stack, so Back returns to this list.
     */
    @Override
    public void onIReferSelected(WishesPojo iRefer) {

        Bundle bundle = new Bundle();
        bundle.putString("EmpCode", mEmployeeCode);
        bundle.putString("positionId", iRefer.getmIjpOrIreferPositionId());
        bundle.putString("nameOfPositon", iRefer.getmNameOfPosition());
        bundle.putString("grade", iRefer.getmIjpOrIreferGrade());
        bundle.putString("department", iRefer.getmIjpOrIreferDepartment());
        // The location key carries the Show_Location value.
        bundle.putString("location", iRefer.getmIjpOrIreferShowLocation());
        bundle.putString("jobObjective", iRefer.getmIjpOrIreferJobDescrptionPurpose());
        bundle.putString("jobResponsibilities", iRefer.getmIjpOrIreferJobDescriptionResponses());
        bundle.putString("jobQualification", iRefer.getmIjpOrIreferJobDescriptionQualification());
        bundle.putString("personalChar", iRefer.getmIjpOrIreferJonDescriptionPerChar());
        bundle.putString("emp_galax_id", mEmpGalxyId);
        bundle.putString("fragment_name", mFragmentName);
        bundle.putString("userToken", mToken);


        IReferFragment fragment = IReferFragment.newInstance(bundle);
        ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Holds the most recently shown share dialog. Each onShareSelected call overwrites it, so a
     * successful share dismisses only the newest dialog.
     */
    private AlertDialog shareAlertDialog;
    private String mbdayUrl;

    /**
     * Reuses a generic dialog layout, with its hint, button text and heading replaced for sharing.
     * The dialog stays open until a successful share response dismisses it.
     */
    @Override
    public void onShareSelected(WishesPojo positionPojo) {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.CustomAlertDialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_send_bdaywishes, null);
        alertDialogBuilder.setView(dialogView);

        final TextView bday_one_name = (TextView) dialogView.findViewById(R.id.bdayName);
        final EditText edt_wish = (EditText) dialogView.findViewById(R.id.edt_wish);
        edt_wish.setHint(getActivity().getResources().getString(R.string.enter_your_frnds_email_id));

        Button btn_post = (Button) dialogView.findViewById(R.id.btn_post);
        btn_post.setText(getActivity().getResources().getString(R.string.share));

        try {
            bday_one_name.setText(getActivity().getResources().getString(R.string.share_this_position));
            bday_one_name.setGravity(4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Captured as final so the click listener sends the position from the row that opened this
        // dialog.
        final String mPositionId = positionPojo.getmIjpOrIreferPositionId();

        btn_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String mFrndEmailId = edt_wish.getText().toString().trim();

                // A blank address or an empty position id makes the click do nothing, and no
                // request is sent.
                if (!mFrndEmailId.equals("") && !mPositionId.equals("")) {

                    sharePosition(mFrndEmailId, mPositionId, mEmpGalxyId);

                }
            }
        });


        shareAlertDialog = alertDialogBuilder.create();
        shareAlertDialog.show();


    }

    /**
     * Sends the friend's address, the employee's galaxy id and the position id as query values in
     * one authorized GET. A success toast appears and the dialog closes only when the server
     * confirms.
     */
    private void sharePosition(final String mFrndEmailId, final String mPositionId, final String mEmpGalxyId) {

        // the typed e-mail address is encoded so characters like '&' or '+' cannot alter the query
        mbdayUrl = "https://hr-portal.example:8051/api/Email/sendEmail?ToEmail=" + Uri.encode(mFrndEmailId) + "&GalaxyID=" + mEmpGalxyId + "&PositionID=" + mPositionId;

        // The address is already encoded above, so this replacement only affects spaces in the
        // galaxy id or position id.
        mbdayUrl = mbdayUrl.replace(" ", "%20");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, mbdayUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObj = new JSONObject(response);

                            String status = jsonObj.getString("status");
                            // optBoolean returns false when the flag is absent or not a boolean.
                            // In that case the status check fails and the dialog stays open
                            // without any message.
                            Boolean message = jsonObj.optBoolean("messsage", false);

                            // Any other status gives no feedback, and the user can press Share
                            // again.
                            if (status.equals("Success") && message) {

                                Toast.makeText(getActivity(), "Shared position successfully.", Toast.LENGTH_SHORT).show();

                                shareAlertDialog.dismiss();

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();

                            Log.e("EXCEPTION", String.valueOf(e));

                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("ERROR", String.valueOf(error));

                // Share errors are reported only by toast, because the dialog stays on screen and
                // the no-data text is not touched.
                if(error instanceof TimeoutError || (error instanceof NoConnectionError)) {

                }
                else if (error instanceof AuthFailureError) {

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

                Map<String, String> params = new HashMap<String, String>();

                params.put("Authorization", mToken);

                return params;
            }
        };

        //Disabling Retry Policy
        int socketTimeout = 10000;
        // Same single attempt as the list load: one try, with a 10-second socket timeout.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        stringRequest.setRetryPolicy(policy);

        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Starts a reload only when a connection is reported.
     */
    @Override
    public void onRefresh() {

        if (Internet.isConnectingToInternet(getContext())) {


            getIReferData();
        }

        // Runs right after the load has been queued, so the spinner disappears at once and the
        // progress dialog is the only loading indicator during a refresh.
        swipeRefreshLayout.setRefreshing(false);
    }


}
