/*
 * Lets a user build a list of nominees, each with an amount and a short achievement text, and
 * posts them as one request to a remote endpoint. A nominee is picked in
 * SearchEmployeeDialogFragment, whose result comes back through onActivityResult under request
 * code 4. The Add control then copies the latest pick into two parallel lists and redraws the
 * table. Submit runs validate, builds an OntheSpotPojo from the current amount and text plus the
 * bundle's employee code, and hands it, with the comma-joined codes of the added rows, to
 * submitOnTheSpotRequest. That method sends a Volley POST whose data travels in the URL query, and
 * clears the form when the server returns either of two known messages. A pick, then an Add, must
 * come before submit, since validate needs state set by both.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.dialog.SearchEmployeeDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.OntheSpotPojo;
import com.telteza.commonActivities.pojo.RequestStationaryItemPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageDialogListener so that showMessageDialog can pass this fragment as the
 * dialog's listener and receive its positive click.
 */
public class OntheSpotFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "OntheSpotFragment";
    /**
     * Sent unchanged as the Authorization header. It is filled from the "userToken" argument and
     * stays "" only when the fragment has no arguments at all.
     */
    private String mToken = "";
    /**
     * Comma-joined codes of every nominee picked in the search dialog, e.g. "E1" and then "E1,E2".
     * validate only checks that it is non-empty; the codes actually submitted come from
     * itemPojoArrayList instead.
     */
    private String mSelectedEmpCode = "";
    private AutoCompleteTextView tv_selectNominee;
    private ArrayList selectedCodeList;
    private String url;
    /**
     * Holds "500", "400" or "300" from the radio buttons, or "" until one is checked. It is one
     * value shared by all rows and is sent once per request, not per nominee.
     */
    private String mSelectedAmount = "";
    private String mBriefAchievement = "";
    private RadioButton rdbFiveHundred, rdbFourHundred, rdbThreeHundred;
    private AutoCompleteTextView tv_empBriefAchievement;
    private TextView tv_error_tv_empBriefAchievement;
    private LinearLayout ll_stationaryView, ll_AllItemView;
    private TextView tv_Add;
    private Button btn_submit;
    private String mEmpDesignation;
    private String mEmployeeName;
    private String mTitle;
    /**
     * Rows shown in the table and the source of the submitted nominee codes. It holds at most one
     * row per exact name, as checked by contains().
     */
    private List<RequestStationaryItemPojo> itemPojoArrayList;
    private String mSelectedEmpName = "";
    private String mEmpName = "";
    private String mSelectedEmpDetails = "";
    /**
     * Entries of the form name-amount-text. validate requires at least one, and the list is
     * cleared after a successful submit.
     */
    private ArrayList<String> mSelectedEmpList;
    /**
     * Code of the most recent pick only. Add copies it into mFinalEmpCode.
     */
    private String mEmpCode = "";
    private String mFinalEmpCode = "";
    /**
     * Non-cancelable progress dialog shared between submitOnTheSpotRequest and its Volley
     * callbacks, which are the places that dismiss it.
     */
    private ProgressDialog dialog;
    private String mEmployeeGrade;
    private String mEmployeeCode;
    private String mEmployeeDepartment;
    private String mEmpSuperVisorName;
    private String mEmpHodName;
    private String mEmpMobileNumber;
    private String mEmpEmailId;
    private String mEmpGalxyId;
    long delay = 1000;
    long last_text_edit = 0;
    Handler handler = new Handler();


    public OntheSpotFragment() {
    }

    /**
     * The bundle is read by readBundle in onCreateView, so it must carry the emp_* keys and
     * userToken for the request to carry the employee code and token.
     */
    public static OntheSpotFragment newInstance(Bundle bundle) {
        OntheSpotFragment fragment = new OntheSpotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Binds the views and wires every listener. The inflater is final because the Add listener
     * reuses it later to inflate the table header and rows.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_onthespot, container, false);

        // Both casts need the host activity to be a DashBoardActivity with a support action bar.
        // The title is read and then written back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Fills mEmployeeCode and mToken, which the submit path and the request header read later.
        readBundle(getArguments());

        tv_selectNominee = (AutoCompleteTextView) rootView.findViewById(R.id.tv_selectNominee);
        tv_empBriefAchievement = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empBriefAchievement);
        tv_error_tv_empBriefAchievement = (TextView) rootView.findViewById(R.id.tv_error_tv_empBriefAchievement);

        rdbFiveHundred = (RadioButton) rootView.findViewById(R.id.rdbFiveHundred);
        rdbFourHundred = (RadioButton) rootView.findViewById(R.id.rdbFourHundred);
        rdbThreeHundred = (RadioButton) rootView.findViewById(R.id.rdbThreeHundred);

        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);

        ll_AllItemView = (LinearLayout) rootView.findViewById(R.id.ll_AllItemView);
        tv_Add = (TextView) rootView.findViewById(R.id.tv_Add);
        // Fresh lists are made on every view creation, so rows added before the view is recreated
        // are dropped.
        selectedCodeList = new ArrayList();
        mSelectedEmpList = new ArrayList<>();
        itemPojoArrayList = new ArrayList<>();
        tv_selectNominee.requestFocus();
        // Lollipop and later get the vector search icon; older releases get the other drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tv_selectNominee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);
        } else {
            tv_selectNominee.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
        }
        tv_selectNominee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchEmployeeDialogFragment searchEmployee = new SearchEmployeeDialogFragment();
                // Request code 4 ties this dialog's result to the branch in onActivityResult, so
                // both must change together.
                searchEmployee.setTargetFragment(OntheSpotFragment.this, 4);
                searchEmployee.show(getFragmentManager(), getResources().getString(R.string.search_employee));
            }
        });

        // Each amount listener reacts only to being checked. Unchecking a button after a
        // successful submit therefore leaves mSelectedAmount at the "" it was reset to.
        rdbFourHundred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectedAmount = "400";
                }
            }
        });

        rdbThreeHundred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectedAmount = "300";
                }
            }
        });

        rdbFiveHundred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mSelectedAmount = "500";
                }
            }
        });

        tv_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshots the latest pick. With no pick yet, mEmpName is "" and the whole block
                // below is skipped.
                mFinalEmpCode = mEmpCode;
                mEmpName = mSelectedEmpName;
                mBriefAchievement = tv_empBriefAchievement.getText().toString().trim();


                if (!mEmpName.equals("")) {
                    // For example, name N1, amount 400 and text "Led launch" give "N1-400-Led
                    // launch". With no amount checked the result is "N1--Led launch".
                    mSelectedEmpDetails = mEmpName + "-" + mSelectedAmount + "-" + mBriefAchievement;
                    if ((mSelectedEmpList != null) && (!mSelectedEmpList.isEmpty())) {
                        for (int i = 0; i < mSelectedEmpList.size(); i++) {
                            // The match is by substring, so an entry whose text contains this
                            // name, such as one for a longer name that includes it, is also
                            // dropped before the new entry is added.
                            if ((mSelectedEmpList.get(i)).contains(mEmpName)) {
                                mSelectedEmpList.remove(i);
                            }
                        }
                    }
                    mSelectedEmpList.add(mSelectedEmpDetails);

                    // Only the field is cleared; mSelectedEmpName and mEmpCode keep the last pick.
                    tv_selectNominee.setText("");

                    // A repeated name keeps its first row, so the table and the submitted codes
                    // stay as they were first added, while mSelectedEmpList holds the newer
                    // details.
                    if (!contains(itemPojoArrayList, mEmpName)) {
                        RequestStationaryItemPojo items = new RequestStationaryItemPojo(mFinalEmpCode, mSelectedEmpName, mSelectedAmount, mBriefAchievement);
                        itemPojoArrayList.add(items);
                    }

                    // The table is rebuilt from scratch on each Add: one header with only its
                    // first two columns visible, then one row per item in list order.
                    ll_AllItemView.removeAllViews();
                    View header = inflater.inflate(R.layout.table_element_header, null);
                    TextView empCode = (TextView) header.findViewById(R.id.tv_firstColumn);
                    TextView empName = (TextView) header.findViewById(R.id.tv_secondColumn);
                    TextView mAmount = (TextView) header.findViewById(R.id.tv_thirdColumn);
                    TextView mBriefAchievement = (TextView) header.findViewById(R.id.tv_fourthColumn);
                    empCode.setText("Emp Code");
                    empName.setText("Emp Name");
                    mAmount.setVisibility(View.GONE);
                    mBriefAchievement.setVisibility(View.GONE);
                    ll_AllItemView.addView(header);

                    if (itemPojoArrayList != null) {
                        for (int i = 0; i < itemPojoArrayList.size(); i++) {
                            View item = inflater.inflate(R.layout.table_element, null);
                            ll_AllItemView.addView(item);
                            TextView qunatity = (TextView) item.findViewById(R.id.tv_Qunatity);
                            TextView type = (TextView) item.findViewById(R.id.tv_Type);
                            TextView price = (TextView) item.findViewById(R.id.tv_price);
                            TextView totalPrice = (TextView) item.findViewById(R.id.tv_Totalprice);

                            // The price and total columns stay hidden, so each row shows just the
                            // code and the name.
                            price.setVisibility(View.GONE);
                            totalPrice.setVisibility(View.GONE);

                            RequestStationaryItemPojo stationaryItemPojo = itemPojoArrayList.get(i);
                            String item_type = stationaryItemPojo.getmStationaryType();
                            String item_qunatity = stationaryItemPojo.getmStationaryQuantity();
                            String item_price = stationaryItemPojo.getmStationaryPrice();
                            String item_totalprice = stationaryItemPojo.getmStationaryTotalPrice();
                            // The type field (the code) fills the first column, under "Emp Code",
                            // and the quantity field (the name) the second, under "Emp Name";
                            // contains() matches names against that quantity field.
                            qunatity.setText(item_qunatity);
                            type.setText(item_type);
                            price.setText(item_price);
                            totalPrice.setText(item_totalprice);

                        }
                    }
                }

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked here and again inside submitOnTheSpotRequest.
                if (Internet.isConnectingToInternet(getActivity())) {
                    if (validate()) {
                        // The text is re-read at submit time, so edits made after the last Add are
                        // what get sent. replaceSpecialChar is applied only on this path, not to
                        // the text stored in rows.
                        mBriefAchievement = tv_empBriefAchievement.getText().toString().trim();
                        mBriefAchievement = utils.replaceSpecialChar(mBriefAchievement);
                        // EmpCode is the logged-in employee from the bundle ("emp_id"), not the
                        // nominee; nominees go separately as the comma-joined codes of the added rows.
                        // The approval, finance and payment fields all start blank, false or zero.
                        OntheSpotPojo onTheSpotPojo = new OntheSpotPojo(mEmployeeCode, mSelectedAmount, mBriefAchievement, "", 0, 0,
                                false, false, "", "", "",
                                false, false, "", "", "",
                                false, false, "", "", "",
                                false, false, "", "", "",
                                "", "", "",
                                "", "", 0);
                        // Joins each row's code in list order, e.g. rows for E1 and E2 give
                        // "E1,E2", with commas only between codes.
                        StringBuilder nomineeCodes = new StringBuilder();
                        for (RequestStationaryItemPojo addedItem : itemPojoArrayList) {
                            if (nomineeCodes.length() > 0) {
                                nomineeCodes.append(",");
                            }
                            nomineeCodes.append(addedItem.getmStationaryType());
                        }
                        submitOnTheSpotRequest(onTheSpotPojo, nomineeCodes.toString());
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
                }

            }
        });
        return rootView;
    }


    /**
     * Shows the progress dialog, builds the JSON model and queues a POST. The outcome arrives
     * later on the Volley callbacks below, which dismiss the dialog.
     */
    private void submitOnTheSpotRequest(OntheSpotPojo onTheSpotPojo, final String mSelectedNomineeCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        dialog.show();
        if (Internet.isConnectingToInternet(getActivity()))

        {
            // Keys mirror the OntheSpotPojo getters one for one. Booleans and ints go in as JSON
            // booleans and numbers, not as strings.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("EmpCode", onTheSpotPojo.getEmpCode());
                jsonObject.put("Amount", onTheSpotPojo.getAmount());
                jsonObject.put("Description", onTheSpotPojo.getDescription());
                jsonObject.put("Role", onTheSpotPojo.getRole());
                jsonObject.put("LastStatus", onTheSpotPojo.getLastStatus());
                jsonObject.put("NextStatus", onTheSpotPojo.getNextStatus());

                jsonObject.put("HODApprove", onTheSpotPojo.isHODApprove());
                jsonObject.put("HODReject", onTheSpotPojo.isHODReject());
                jsonObject.put("HODComment", onTheSpotPojo.getHODComment());
                jsonObject.put("HODBy", onTheSpotPojo.getHODBy());
                jsonObject.put("HODOn", onTheSpotPojo.getHODOn());

                jsonObject.put("Manager2Approve", onTheSpotPojo.isManager2Approve());
                jsonObject.put("Manager2Reject", onTheSpotPojo.isManager2Reject());
                jsonObject.put("Manager2Comment", onTheSpotPojo.getManager2Comment());
                jsonObject.put("Manager2By", onTheSpotPojo.getManager2By());
                jsonObject.put("Manager2On", onTheSpotPojo.getManager2On());

                jsonObject.put("FAAApprove", onTheSpotPojo.isFAAApprove());
                jsonObject.put("FAAReject", onTheSpotPojo.isFAAReject());
                jsonObject.put("FAAComment", onTheSpotPojo.getFAAComment());
                jsonObject.put("FAABy", onTheSpotPojo.getFAABy());
                jsonObject.put("FAAOn", onTheSpotPojo.getFAAOn());

                jsonObject.put("HRApprove", onTheSpotPojo.isHRApprove());
                jsonObject.put("HRReject", onTheSpotPojo.isHRReject());
                jsonObject.put("HRComment", onTheSpotPojo.getHRComment());
                jsonObject.put("HRBy", onTheSpotPojo.getHRBy());
                jsonObject.put("HROn", onTheSpotPojo.getHROn());

                jsonObject.put("FinanceComment", onTheSpotPojo.getFinanceComment());
                jsonObject.put("FinanceBy", onTheSpotPojo.getFinanceBy());
                jsonObject.put("FinanceOn", onTheSpotPojo.getFinanceOn());

                jsonObject.put("PaymentDate", onTheSpotPojo.getPaymentDate());
                jsonObject.put("AmountPaid", onTheSpotPojo.getAmountPaid());
                jsonObject.put("ReqId", onTheSpotPojo.getReqId());

            } catch (Exception e) {

            }

            // The whole model and the nominee codes travel in the query string, each Uri-encoded,
            // so JSON containing quotes, braces or spaces arrives as a single parameter value.
            url = "https://innerconnect.example:8051/api/AskHRAPI/SubmitOntheSpotRec?model=" + Uri.encode(jsonObject.toString()) + "&NomineeEmpCode=" + Uri.encode(mSelectedNomineeCode);

            url = url.replace(" ", "%20");
            StringRequest request = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                // status must be present or getString throws into the
                                // JSONException branch; its value is not used, and only Message
                                // decides the outcome.
                                JSONObject jsonObj = new JSONObject(response);
                                jsonObj.getString("status");
                                String message = jsonObj.getString("Message");
                                Log.e("response", String.valueOf(jsonObj));
                                // Exact, case-sensitive comparison. Either accepted message leads
                                // to the same reset; any other message only dismisses the dialog.
                                if (message.equals("Request Submit successfully")) {
                                    // Clears the picks, rows, amount and text so the next request
                                    // starts empty. validate then fails until there is a new pick
                                    // and Add.
                                    mSelectedEmpCode = "";
                                    mSelectedEmpList.clear();
                                    mSelectedAmount = "";
                                    tv_selectNominee.setText("");
                                    ll_AllItemView.removeAllViews();
                                    // Only the one checked button is unchecked. The listeners
                                    // ignore unchecking, so mSelectedAmount stays "".
                                    if (rdbFiveHundred.isChecked()) {
                                        rdbFiveHundred.setChecked(false);
                                    } else if (rdbFourHundred.isChecked()) {
                                        rdbFourHundred.setChecked(false);
                                    } else if (rdbThreeHundred.isChecked()) {
                                        rdbThreeHundred.setChecked(false);
                                    }
                                    tv_empBriefAchievement.setText("");
                                    itemPojoArrayList.clear();
                                    dialog.dismiss();

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                } else if (message.equals("Request update successfully")) {
                                    mSelectedEmpCode = "";
                                    mSelectedEmpList.clear();
                                    mSelectedAmount = "";
                                    tv_selectNominee.setText("");
                                    ll_AllItemView.removeAllViews();
                                    if (rdbFiveHundred.isChecked()) {
                                        rdbFiveHundred.setChecked(false);
                                    } else if (rdbFourHundred.isChecked()) {
                                        rdbFourHundred.setChecked(false);
                                    } else if (rdbThreeHundred.isChecked()) {
                                        rdbThreeHundred.setChecked(false);
                                    }
                                    tv_empBriefAchievement.setText("");
                                    itemPojoArrayList.clear();
                                    dialog.dismiss();

                                    Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                } else {
                                    // Any other server message: do not leave the non-cancelable progress dialog open
                                    dialog.dismiss();
                                }

                            } catch (JSONException e) {
                                // Reached when the body is not JSON or lacks status or Message.
                                // The dialog closes and the user sees both a message dialog and a
                                // toast.
                                e.printStackTrace();

                                String message;
                                String exceptionmsg = String.valueOf(e);
                                Log.e("EXception", exceptionmsg);
                                dialog.dismiss();

                                message = getActivity().getResources().getString(R.string.oops_something_went_wrong);
                                showMessageDialog(message);
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                            }


                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String message = null;
                    String exceptionmsg = String.valueOf(error);
                    Log.e("ErroE", exceptionmsg);
                    // Dismissed before the type checks, so every failure, including the silent
                    // ones, closes the progress dialog.
                    dialog.dismiss();

                    // In Volley NoConnectionError is a subclass of NetworkError, so it is caught
                    // here and never reaches the NetworkError branch below.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // Timeouts and missing connections are ignored silently
                    } else if (error instanceof AuthFailureError) {

                        // An auth failure opens SplashActivity as a new task; the current activity
                        // is not finished here.
                        Intent intent = new Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else if (error instanceof ServerError) {

                        // Server, network and parse errors each show both a dialog and a toast.
                        // Any other VolleyError type is only logged.
                        message = getActivity().getResources().getString(R.string.oops_something_went_wrong);
                        showMessageDialog(message);
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    } else if (error instanceof NetworkError) {

                        message = getActivity().getResources().getString(R.string.please_check_your_internet_connection);
                        showMessageDialog(message);
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();

                    } else if (error instanceof ParseError) {

                        message = getActivity().getResources().getString(R.string.oops_something_went_wrong);
                        showMessageDialog(message);
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                    }


                }
            }) {
                // Returns no form fields, so the POST body is empty and all the data is in the
                // URL.
                @Override
                protected Map<String, String> getParams() {
                    final Map<String, String> params = new HashMap<>();
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    final Map<String, String> params = new HashMap<>();
                    // The token goes in as is, with no scheme prefix added here.
                    params.put("Authorization", mToken);
                    return params;
                }
            };

            // A 30 s timeout with zero retries and backoff 1.0 means one attempt only: a slow
            // server gives a TimeoutError after 30 s, with no resend.
            request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
            App.getInstance().addToRequestQueue(request);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Runs every check without stopping at the first, so several toasts can show at once. It
     * returns true only when an amount, the text (if the field is visible), a pick and at least
     * one added row are all present.
     */
    private boolean validate() {

        boolean result = true;
        if (mSelectedAmount.equals("")) {
            result = false;
            Toast.makeText(getActivity(), R.string.please_select_amount, Toast.LENGTH_SHORT).show();
        }
        // The error label is shown or hidden to match the result. The emptiness test uses the
        // untrimmed text.
        if (tv_empBriefAchievement.getVisibility() == View.VISIBLE) {
            if (tv_empBriefAchievement.getText().toString().equals("")) {
                result = false;
                tv_error_tv_empBriefAchievement.setVisibility(View.VISIBLE);
                tv_error_tv_empBriefAchievement.setText(getActivity().getResources().getString(R.string.please_enter_brief_Achievement));
            } else {
                tv_error_tv_empBriefAchievement.setVisibility(View.GONE);
            }
        }
        // mSelectedEmpCode is set only by onActivityResult, so a pick from the search dialog is
        // required.
        if (mSelectedEmpCode.equals("")) {
            result = false;
            Toast.makeText(getActivity(), R.string.please_select_nominee, Toast.LENGTH_SHORT).show();
        }
        if ((mSelectedEmpList == null) || (mSelectedEmpList.isEmpty())) {
            result = false;
            Toast.makeText(getActivity(), R.string.please_add_selected_nominee, Toast.LENGTH_SHORT).show();
        }
        return result;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Exact, case-sensitive match against each item's quantity field (the name); an empty list
     * gives false.
     */
    private boolean contains(List<RequestStationaryItemPojo> itemPojoArrayList, String mEmpName) {
        for (RequestStationaryItemPojo item : itemPojoArrayList) {
            if (item.getmStationaryQuantity().equals(mEmpName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A null bundle leaves every field at its default: mToken stays "" and the others stay null. A
     * missing key also gives null.
     */
    private void readBundle(Bundle arguments) {
        if (arguments != null) {
            mEmployeeCode = arguments.getString("emp_id");
            mEmployeeName = arguments.getString("emp_name");
            mEmployeeDepartment = arguments.getString("emp_dept");
            mEmployeeGrade = arguments.getString("emp_grade");
            mEmpDesignation = arguments.getString("emp_designation");
            mEmpSuperVisorName = arguments.getString("emp_supervisor_name");
            mEmpHodName = arguments.getString("emp_hod_name");
            mEmpGalxyId = arguments.getString("emp_galax_id");
            mEmpEmailId = arguments.getString("emp_emailid");
            mEmpMobileNumber = arguments.getString("emp_mobileNumber");
            mToken = arguments.getString("userToken");

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the search dialog (code 4) with RESULT_OK are handled. data is read
        // without a null check, so the dialog must return an Intent with extras.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            Bundle otherBundle = data.getExtras();
            // The first pick sets the code list to a single code and later picks append ",code".
            // Either way mEmpCode and mSelectedEmpName hold only the latest pick, e.g. picks E1
            // then E2 give mSelectedEmpCode "E1,E2" and mEmpCode "E2".
            if (mSelectedEmpCode.equals("")) {
                mSelectedEmpCode = otherBundle.getString("otherEmpCode", "");
                mEmpCode = otherBundle.getString("otherEmpCode", "");
                mSelectedEmpName = otherBundle.getString("otherEmpName", "");
                tv_selectNominee.setText(mSelectedEmpName);
            } else {
                mSelectedEmpCode += "," + otherBundle.getString("otherEmpCode", "");
                mEmpCode = otherBundle.getString("otherEmpCode", "");
                mSelectedEmpName = otherBundle.getString("otherEmpName", "");
                tv_selectNominee.setText(mSelectedEmpName);
            }
        }
    }

    /**
     * Passes this fragment as the listener, so onDialogPositiveClick below handles the button. The
     * title text is fixed.
     */
    private void showMessageDialog(String msg) {
        MessageDialogFragment messageDialogFragment;
        messageDialogFragment = MessageDialogFragment.newInstance("Scan Results", msg, this);
        messageDialogFragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }


    /**
     * Only closes the dialog; confirming changes no form state.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
