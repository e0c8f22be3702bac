/*
 * Builds and submits a stationery request for the signed-in employee or for another employee.
 * Employee fields are filled from the fragment arguments, and the item catalogue is fetched from
 * the server into an auto-complete field. Picking an item and typing a quantity computes a line
 * total; the Add link merges that line into two parallel lists and redraws the item table from
 * them. Choosing the "other" option opens an employee search whose result triggers a lookup that
 * refills the employee fields. Submit joins the "name-quantity" entries with commas, validates,
 * and posts them in the query string with the token from the arguments as the Authorization
 * header; success resets the form.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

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
import com.telteza.commonActivities.adapter.AutoSuggestedStationaryAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.dialog.SearchEmployeeDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.helper.ApiCall;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.RequestStationaryItemPojo;
import com.telteza.commonActivities.pojo.StationaryTypePojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.igenius.customcheckbox.CustomCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageDialogFragment.MessageDialogListener so that the result dialogs opened by
 * showMessageDialog report their positive click back to onDialogPositiveClick.
 */
public class StationaryFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = StationaryFragment.class.getSimpleName();
    /**
     * TRIGGER_AUTO_COMPLETE is the message code the typing debounce posts to the handler, and
     * AUTO_COMPLETE_DELAY is the wait in milliseconds before it is delivered.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private CustomCheckBox checkBox_Hod_Permission;
    private TextView tv_Add,tv_informatory,tv_informatory_second,tv_error_empComment;
    private AutoCompleteTextView tv_empComment;
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade,
            tv_empDesignation, tv_empManagerName, tv_empHodName,
            tv_empMobileNo, tv_empExtension, tv_empUnit;
    private AutoCompleteTextView tv_empPrice;

    //Stationary Views
    private RadioButton rdbSelf, rdbOther;
    private LinearLayout ll_stationaryView, ll_AllItemView;
    private Button btn_submit;
    private TextToSpeech tts;
    private AutoCompleteTextView tv_stationaryType, tv_empQuantity,tv_empSinglePrice;
    /**
     * mToken comes from the "userToken" argument and is sent as the Authorization header on both
     * employee lookup and submit. mSendingStationary is rebuilt on each submit click. mItemPrice
     * holds the picked item's unit price as text; while it is empty the quantity watcher computes
     * no total.
     */
    private String mToken = "", mSendingStationary = "",mTitle,mItemPrice = "";
    /**
     * mItemName is set when a suggestion is picked and reset to "" after each successful add, so a
     * new pick is needed before the next add.
     */
    private String mSelectedStationary, mStationaryTotal, mStationaryName = "",mItemId,mItemName;
    /**
     * Entries have the form "name-quantity". The removal loop in the Add handler keeps at most one
     * entry per item name, and submit joins the entries into the request's item value.
     */
    private ArrayList<String> mStationaryList;
    private AutoSuggestedStationaryAdapter autoSuggestAdapter;
    private ProgressDialog dialog;
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade,
            mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmpYearsOfSigmanService,
            mEmpMobielNo, mEmpExtension, mEmpUnit, mQuantity = "", mPrice = "";
    /**
     * mSelectedType holds the text of the checked radio button and is reset to "" after a
     * successful submit, which makes validate fail until a button is checked again. mOtherEmpCode
     * is filled from the employee search result.
     */
    private String mSelectedType = "", url, mOtherEmpCode = "",mTotalPrice="";
    /**
     * Catalogue entries from the stationery type call; the list is cleared on each response and
     * handed to the auto-complete adapter.
     */
    private List<StationaryTypePojo> mSpinnerArrayList;
    private ArrayAdapter<StationaryTypePojo> adapter;
    /**
     * Rows of the item table, kept parallel to mStationaryList with at most one row per item name;
     * the table is redrawn from this list on every add.
     */
    private  List<RequestStationaryItemPojo> itemPojoArrayList;
    /**
     * Assigned in onCreateView only after the type field's text watcher that posts to it has been
     * attached.
     */
    private Handler handler;

    /**
     * The bundle is stored as the arguments and read back by readBundle in onCreateView, using
     * keys such as "emp_id" and "userToken".
     */
    public static StationaryFragment newInstance(Bundle bundle) {
        StationaryFragment fragment = new StationaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_stationary, container, false);

        //set title dynamically in activity's action bar
        mTitle=String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before setData below, which copies the fields read here into the views.
        readBundle(getArguments());
        tv_error_empComment = rootView.findViewById(R.id.tv_error_empComment);

        tv_empId = rootView.findViewById(R.id.tv_empId);
        tv_empName = rootView.findViewById(R.id.tv_empName);
        tv_empDepartment = rootView.findViewById(R.id.tv_empDepartment);
        tv_empGrade = rootView.findViewById(R.id.tv_empGrade);
        tv_empDesignation = rootView.findViewById(R.id.tv_empDesignation);
        tv_empManagerName = rootView.findViewById(R.id.tv_empManagerName);
        tv_empHodName = rootView.findViewById(R.id.tv_empHodName);
        tv_empQuantity = rootView.findViewById(R.id.tv_empQuantity);
        tv_empMobileNo = rootView.findViewById(R.id.tv_empMobileNo);
        tv_empExtension = rootView.findViewById(R.id.tv_empExtension);
        tv_empSinglePrice= rootView.findViewById(R.id.tv_empSinglePrice);
        tv_empUnit=rootView.findViewById(R.id.tv_empUnit);
        tv_empPrice=rootView.findViewById(R.id.tv_empPrice);
        tv_empComment = rootView.findViewById(R.id.tv_empComment);

        rdbOther = rootView.findViewById(R.id.rdbOther);
        rdbSelf = rootView.findViewById(R.id.rdbSelf);
        ll_stationaryView = rootView.findViewById(R.id.ll_stationaryView);
        ll_stationaryView.setVisibility(View.GONE);

        tv_Add = rootView.findViewById(R.id.tv_Add);


        rdbSelf.setChecked(true);

        btn_submit = rootView.findViewById(R.id.btn_submit);
        tv_stationaryType = rootView.findViewById(R.id.tv_stationaryType);
        tv_informatory=rootView.findViewById(R.id.tv_informatory);
        tv_informatory_second=rootView.findViewById(R.id.tv_informatory_second);
        // Picks the info icon resource by API level and puts the same drawable at the start of
        // both informational labels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable imgCross = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(imgCross, null,null,null);
            tv_informatory_second.setCompoundDrawablesWithIntrinsicBounds(imgCross, null,null,null);

        } else {
            // do something for phones running an SDK before lollipop
            Drawable imgCross = getContext().getResources().getDrawable(R.drawable.infoicon_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(imgCross, null,null,null);
            tv_informatory_second.setCompoundDrawablesWithIntrinsicBounds(imgCross, null,null,null);
        }
        ll_AllItemView=rootView.findViewById(R.id.ll_AllItemView);
        mSpinnerArrayList = new ArrayList<>();
        itemPojoArrayList=new ArrayList<>();

        //OTHER STATIONARY
        mStationaryList = new ArrayList<>();
        // setData needs both the argument fields from readBundle and the views looked up above, so
        // it cannot move earlier.
        setData();
        // Fetches the catalogue with an empty search string. The response arrives later; until
        // then autoSuggestAdapter is null and the debounce handler skips its filter step.
        makeApiCall("");
        tv_stationaryType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion stores its price, id and name. Storing mItemPrice enables
                // the quantity watcher's total, and the unit price field shows the R.string.rs
                // text, a space, and the price.
                mItemPrice =((StationaryTypePojo) parent.getItemAtPosition(position)).getmItemPrice();
                mItemId =((StationaryTypePojo) parent.getItemAtPosition(position)).getmItemId();
                mItemName =((StationaryTypePojo) parent.getItemAtPosition(position)).getmItemName();
                tv_empSinglePrice.setText(getResources().getString(R.string.rs)+" "+((StationaryTypePojo) parent.getItemAtPosition(position)).getmItemPrice());
            }
        });

        tv_stationaryType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke cancels the pending trigger and posts a new one, so only the last
                // change within 300 ms reaches the handler.
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == TRIGGER_AUTO_COMPLETE) {
                    // Runs only once the catalogue response has created the adapter and the field
                    // holds some text.
                    if (autoSuggestAdapter != null && !TextUtils.isEmpty(tv_stationaryType.getText())) {
                        autoSuggestAdapter.getFilter();
                    }
                }
                // Returning false means the message is not marked as handled by this callback.
                return false;
            }
        });
        tv_Add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The name is normalised with utils.replaceSpecialCharWithAnd before it becomes
                // the key in both lists and part of the submitted item string.
                mItemName=utils.replaceSpecialCharWithAnd(mItemName);
                mStationaryName=mItemName;
                mQuantity=tv_empQuantity.getText().toString().trim();
                mPrice=tv_empSinglePrice.getText().toString();
                mTotalPrice=tv_empPrice.getText().toString().trim();
                // An add needs a quantity, a computed total and a picked item name. The total
                // field is only filled by the quantity watcher after a suggestion has been picked,
                // so typing a quantity without picking an item does nothing here.
                if(!tv_empQuantity.getText().toString().trim().equals("")&&!tv_empPrice.getText().toString().trim().equals("")&&
                        !mItemName.equals(""))
                {
                    // For example, item "Pen" with quantity "3" gives the entry "Pen-3".
                    mSelectedStationary = mStationaryName + "-" + mQuantity;

                    if (mStationaryList != null && !mStationaryList.isEmpty()) {
                        // Walks backwards so that removing index i does not shift entries not yet
                        // visited. With ["Pen-2","Pencil-1"] and "Pen" added: "Pen-2" has its last
                        // '-' at 3, equal to the name length, and is removed; "Pencil-1" has it at
                        // 6 and is kept, so the list becomes ["Pencil-1","Pen-3"].
                        for (int i = mStationaryList.size() - 1; i >= 0; i--) {

                            String val = mStationaryList.get(i);
                            // Matching is on the whole name before the last "-". An earlier entry
                            // for the same item name is dropped before the new
                            // "name-quantity" entry is added.
                            if (val.lastIndexOf('-') == mStationaryName.length() && val.startsWith(mStationaryName)) {
                                mStationaryList.remove(i);
                            }
                        }
                    }
                    mStationaryList.add(mSelectedStationary);
                    //check is name available in list
                    if(!contains(itemPojoArrayList,mItemName))
                    {
                        // A name not yet in the table gets a new row appended; the unit price
                        // stored is the display text of the unit price field, including its
                        // currency prefix.
                        RequestStationaryItemPojo pojo=new RequestStationaryItemPojo(mStationaryName,mQuantity,mPrice,mTotalPrice);
                        itemPojoArrayList.add(pojo);
                    }
                    else
                    {
                        // A name already in the table has its row replaced in place, so the row
                        // keeps its position and only its quantity, price and total change.
                        for (int i = 0; i < itemPojoArrayList.size(); i++)
                        {
                            if (itemPojoArrayList.get(i).getmStationaryType().equals(mItemName))
                            {
                                itemPojoArrayList.set(i, new RequestStationaryItemPojo(mStationaryName,mQuantity,mPrice,mTotalPrice));
                            }
                        }
                    }
                    // The table is rebuilt from scratch on each add: every view is removed, the
                    // header is inserted, and then one row is inflated per entry in
                    // itemPojoArrayList.
                    ll_AllItemView.removeAllViews();
                    ll_AllItemView.removeAllViewsInLayout();
                    View tableheader = inflater.inflate(R.layout.table_element_header, null);
                    ll_AllItemView.addView(tableheader);
                    if (itemPojoArrayList!=null)
                    {
                        for (int i=0;i<itemPojoArrayList.size();i++)
                        {

                            View tableElement = inflater.inflate(R.layout.table_element, null);
                            ll_AllItemView.addView(tableElement);
                            TextView tv_quantity=tableElement.findViewById(R.id.tv_Qunatity);
                            TextView tv_type=tableElement.findViewById(R.id.tv_Type);
                            TextView tv_price=tableElement.findViewById(R.id.tv_price);
                            TextView tv_totalprice=tableElement.findViewById(R.id.tv_Totalprice);

                            RequestStationaryItemPojo pojo=itemPojoArrayList.get(i);
                            String type=pojo.getmStationaryType();
                            String quantity=pojo.getmStationaryQuantity();
                            String price=pojo.getmStationaryPrice();
                            String totalprice=pojo.getmStationaryTotalPrice();
                            tv_quantity.setText(quantity);
                            tv_type.setText(type);
                            tv_price.setText(price);
                            tv_totalprice.setText(totalprice);
                            // Clears the entry fields and the picked name after a row is drawn, so
                            // the next add needs a fresh pick and quantity.
                            tv_stationaryType.setText("");
                            tv_empQuantity.setText("");
                            tv_empPrice.setText("");
                            tv_empSinglePrice.setText("");
                            mItemName="";
                        }
                    }

                }
            }
        });
        // rdbSelf was checked before any listener was attached, so its listener never saw that
        // change and the initial type is set here directly.
        if (rdbSelf.isChecked()) {
            mSelectedType = rdbSelf.getText().toString();
        }
        rdbSelf.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "self" takes the radio text as the type and hides the other-employee
                // panel whichever way it was shown.
                if (isChecked) {
                    mSelectedType = rdbSelf.getText().toString();

                    if (ll_stationaryView.getVisibility() == View.VISIBLE) {
                        ll_stationaryView.setVisibility(View.GONE);

                    } else {
                        ll_stationaryView.setVisibility(View.GONE);
                    }

                }
            }
        });
        rdbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "other" takes its text as the type, shows the panel, clears all
                // employee fields and the comment, and makes the employee id field open the search
                // dialog on click.
                if (isChecked) {
                    tv_empComment.setText("");
                    mSelectedType = rdbOther.getText().toString();
                    if (ll_stationaryView.getVisibility() != View.VISIBLE) {
                        ll_stationaryView.setVisibility(View.VISIBLE);

                    }
                    tv_empId.setText("");
                    tv_empId.requestFocus();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        tv_empId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_black_24dp, 0);

                    } else {
                        // do something for phones running an SDK before lollipop
                        tv_empId.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_icon24, 0);
                    }
                    tv_empName.setText("");
                    tv_empDepartment.setText("");
                    tv_empGrade.setText("");
                    tv_empDesignation.setText("");
                    tv_empManagerName.setText("");
                    tv_empHodName.setText("");
                    tv_empMobileNo.setText("");
                    tv_empExtension.setText("");
                    tv_empUnit.setText("");
                    tv_empComment.setText("");
                    tv_empId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SearchEmployeeDialogFragment dialog = new SearchEmployeeDialogFragment();
                            // Request code 3 makes the dialog's result reach onActivityResult,
                            // which reads the picked employee code and starts the lookup.
                            dialog.setTargetFragment(StationaryFragment.this, 3);
                            dialog.show(getFragmentManager(), getResources().getString(R.string.search_employee));
                        }
                    });
                }
            }
        });
        return rootView;
    }

    /**
     * The argument is passed as the search text to ApiCall.makeStationaryTypeCall; onCreateView
     * calls it with an empty string.
     */
    private void makeApiCall(String makeApiCall) {
        ApiCall.makeStationaryTypeCall(getContext(), makeApiCall, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                List<StationaryTypePojo> stringList = new ArrayList<>();
                try {
                    // Clearing first keeps repeated responses from duplicating catalogue entries.
                    mSpinnerArrayList.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("Message");

                    // Entries are read only when status is "Success" and Message is
                    // "GetStationaryItemList"; any other reply leaves the catalogue empty and the
                    // adapter is still built from it.
                    if (status.equals("Success") && message.equals("GetStationaryItemList")) {
                        JSONArray jsonDataArray = jsonObject.getJSONArray("StationaryList");
                        if (jsonDataArray != null) {
                            for (int i = 0; i < jsonDataArray.length(); i++) {

                                JSONObject jsonItem = jsonDataArray.getJSONObject(i);
                                StationaryTypePojo itemPojo=new StationaryTypePojo();
                                itemPojo.setmItemId(jsonItem.getString("ItemID"));
                                itemPojo.setmItemName(jsonItem.getString("ItemName"));
                                itemPojo.setmItemPrice(jsonItem.getString("Price"));
                                mSpinnerArrayList.add(itemPojo);
                                stringList.add(itemPojo);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure keeps the entries read before it; the adapter below is
                    // created either way.
                    e.printStackTrace();
                }

                //to handle auto complete search result
                autoSuggestAdapter = new AutoSuggestedStationaryAdapter(
                        getActivity(), android.R.layout.simple_dropdown_item_1line, R.id.lbl_name,
                        mSpinnerArrayList);
                // With a threshold of 1 the suggestion list opens after the first typed character.
                tv_stationaryType.setThreshold(1);
                tv_stationaryType.setAdapter(autoSuggestAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or lost connection shows a toast. An auth failure restarts from
                // SplashActivity in a new task, and all other errors are ignored here.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    Toast.makeText(getActivity(), R.string.please_check_your_internet_connection, Toast.LENGTH_SHORT).show();
                } else if (error instanceof AuthFailureError) {
                    // The new-task flag lets the restart be launched with the fragment's activity
                    // as the starting context.
                    Intent i = new Intent(getActivity(), SplashActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(i);
                } else if (error instanceof ServerError) {
                } else if (error instanceof NetworkError) {
                } else if (error instanceof ParseError) {
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result with request code 3 is handled; a missing "otherEmpCode" extra
        // yields "" and still triggers the lookup.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    mOtherEmpCode = data.getExtras().getString("otherEmpCode", "");
                    getEmployeeDetails(mOtherEmpCode);
                    break;
            }
        }
    }


    /**
     * Looks up an employee by code with a GET request; only spaces in the URL are encoded. When
     * EmpList holds several entries each overwrites the fields, so the last one is what remains
     * shown.
     */
    private void getEmployeeDetails(final String mEmpCOde) {
        //get employee details
        url = "https://hr-portal.example:8051/api/AskHRAPI/GetEmpDetailsList?Empcode=" + mEmpCOde;
        //replace space with url code
        url = url.replace(" ", "%20");
        StringRequest getEmpcode = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("Message");
                            if (status.equals("Success") && message.equals("GetEmpDetails")) {

                                JSONArray jsonDataArray = jsonObject.getJSONArray("EmpList");
                                if (jsonDataArray != null) {
                                    for (int i = 0; i < jsonDataArray.length(); i++) {

                                        JSONObject jsonItem = jsonDataArray.getJSONObject(i);
                                        // The id field shows the code that was requested rather
                                        // than a value from the response.
                                        tv_empId.setText(mEmpCOde);
                                        tv_empName.setText(jsonItem.getString("DisplayName"));
                                        tv_empDepartment.setText(jsonItem.getString("DeptCode"));
                                        tv_empGrade.setText(jsonItem.getString("Grade"));
                                        tv_empDesignation.setText(jsonItem.getString("Designation"));
                                        tv_empManagerName.setText(jsonItem.getString("ManagerName"));
                                        tv_empHodName.setText(jsonItem.getString("HODName"));
                                        tv_empMobileNo.setText(jsonItem.getString("MobileNo"));
                                        tv_empExtension.setText(jsonItem.getString("ExtensionNo"));
                                        tv_empUnit.setText(jsonItem.getString("Unit"));

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure of the lookup, whatever its type, shows the same generic toast and
                // leaves the fields as they were.
                Toast.makeText(getActivity(), R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No body parameters are sent; the employee code travels in the query string.
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the token read from the "userToken" argument, or "" when the fragment had
                // no arguments.
                params.put("Authorization", mToken);
                return params;
            }
        };

        // The request runs on the shared queue held by App and reports back through the listeners
        // above.
        App.getInstance().addToRequestQueue(getEmpcode);
    }

    /**
     * Linear search for an exact, case-sensitive match of the item name against each row's
     * stationery type; an empty list gives false.
     */
    private boolean contains(List<RequestStationaryItemPojo> itemPojoList,String name)
    {
        boolean res=false;
        for(RequestStationaryItemPojo pojo:itemPojoList)
        {
            if(pojo.getmStationaryType().equals(name))
            {
                res=true;
                break;
            }
        }
        return res;

    }

    /**
     * Copies the argument fields into the employee views; a key missing from the arguments leaves
     * its field null.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empManagerName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);
        tv_empMobileNo.setText(mEmpMobielNo);
        tv_empExtension.setText(mEmpExtension);
        tv_empUnit.setText(mEmpUnit);
    }

    /**
     * A null bundle leaves every employee field null and mToken at "".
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
            mEmpYearsOfSigmanService = bundle.getString("emp_years_of_Services");
            mEmpMobielNo = bundle.getString("emp_mobile_no");
            mEmpExtension = bundle.getString("emp_extension");
            mEmpUnit = bundle.getString("emp_unit");
            mToken = bundle.getString("userToken");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The line total is quantity times unit price, e.g. quantity "3" and price "12.5" give
        // 37.5. Both callbacks compute it; afterTextChanged runs last, so its R.string.rs_indian
        // prefix is the text that stays in the total field.
        tv_empQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String quantity = String.valueOf(s);
                // An empty quantity skips the calculation, so the previous total stays on screen.
                if (!quantity.equals("")) {
                    Float len = Float.parseFloat(quantity);
                    if (!mItemPrice.equals("")) {
                        Float ItemPrice = Float.parseFloat(mItemPrice);

                        float res = len * ItemPrice;
                        if (tv_empPrice.getText().toString().trim().isEmpty()) {
                            tv_empPrice.setText(getResources().getString(R.string.rs) + " " + res);
                        } else {
                            // Clearing before setting leaves the same final text as setting alone.
                            tv_empPrice.getText().clear();
                            tv_empPrice.setText(getResources().getString(R.string.rs) + " " + res);
                        }

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String quantity = String.valueOf(s);
                if (!quantity.equals("")) {
                    Float len = Float.parseFloat(quantity);
                    if (!mItemPrice.equals("")) {
                        Float ItemPrice = Float.parseFloat(mItemPrice);

                        float res = len * ItemPrice;
                        if (tv_empPrice.getText().toString().trim().isEmpty()) {
                            tv_empPrice.setText(getResources().getString(R.string.rs_indian) + " " + res);
                        } else {
                            tv_empPrice.getText().clear();
                            tv_empPrice.setText(getResources().getString(R.string.rs_indian) + " " + res);
                        }

                    }

                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sb = new StringBuilder();
                // Joins the entries with commas, e.g. ["Pen-3","Pad-1"] becomes "Pen-3,Pad-1".
                // This runs before validate because validate checks the joined string.
                for (String s : mStationaryList) {
                    if (sb.length() > 0) sb.append(",");
                    sb.append(s);
                }
                mSendingStationary = sb.toString();

                if (validate()) {
                    String mEmpComment = tv_empComment.getText().toString().trim();
                    // The comment is passed through utils.replaceSpecialChar because it is placed
                    // directly into the query string.
                    mEmpComment = utils.replaceSpecialChar(mEmpComment);
                    if (!mSelectedType.equals("")) {
                        // The type is compared with the literal "Other", so the radio label text
                        // decides which employee code is sent: the searched employee's code or the
                        // signed-in employee's code from the arguments.
                        if (mSelectedType.equals("Other")) {
                            sendStationaryRequest(mSelectedType, mSendingStationary, mEmpComment, mOtherEmpCode);
                        } else {
                            sendStationaryRequest(mSelectedType, mSendingStationary, mEmpComment, mEmployeeCode);
                        }
                    }

                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names. The progress dialog is shown before the
     * connectivity check and is dismissed on every later path: no connection, success, refusal,
     * parse failure or request error.
     */
    private void sendStationaryRequest(final String mSelectedType, final String mSendingStationary, final String mEmpComment, final String mEmpCode) {
        //to progress dialog
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        dialog.show();
        if (Internet.isConnectingToInternet(getActivity())) {
            //if internet connected then send the stationary request

            url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitStationary" + "?Type=" + mSelectedType + "&item=" + mSendingStationary
                    + "&comment=" + mEmpComment + "&empcode=" + mEmpCode;
            //replace space with url code
            url = url.replace(" ", "%20");
            // All values are placed in the query string of a POST with no body, and only spaces
            // are encoded.
            Log.e("TESTSTATONARY",url);
            StringRequest getDeviceToken = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String msg = jsonObject.getString("Message");
                                // The server reports success with either of two messages; both
                                // reset the same state and differ only in the order of a few
                                // steps.
                                if (msg.equals("Request update successfully")) {
                                    Toast.makeText(getActivity(),
                                            getResources().getString(R.string.request_submitted_successfully),
                                            Toast.LENGTH_SHORT).show();
                                    tv_stationaryType.setText("");
                                    tv_empComment.setText("");
                                    tv_empQuantity.setText("");
                                    mStationaryList.clear();
                                    itemPojoArrayList.clear();
                                    ll_AllItemView.removeAllViews();
                                    ll_AllItemView.removeAllViewsInLayout();
                                    // Unchecking the checked button leaves neither option checked;
                                    // its listener ignores unchecked events, so the other-employee
                                    // panel keeps its current visibility.
                                    if (rdbSelf.isChecked()) {
                                        rdbSelf.setChecked(false);
                                    } else if (rdbOther.isChecked()) {
                                        rdbOther.setChecked(false);
                                    }
                                    // Qualified with StationaryFragment.this to reach the field,
                                    // because the parameter of the same name shadows it.
                                    StationaryFragment.this.mSelectedType = "";
                                    dialog.dismiss();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                } else if (msg.equals("Request submit successfully")) {
                                    Toast.makeText(getActivity(),
                                            getResources().getString(R.string.request_submitted_successfully),
                                            Toast.LENGTH_SHORT).show();
                                    tv_stationaryType.setText("");
                                    tv_empComment.setText("");
                                    mStationaryList.clear();
                                    tv_empQuantity.setText("");
                                    itemPojoArrayList.clear();
                                    ll_AllItemView.removeAllViewsInLayout();
                                    ll_AllItemView.removeAllViews();
                                    if (rdbSelf.isChecked()) {
                                        rdbSelf.setChecked(false);
                                    } else if (rdbOther.isChecked()) {
                                        rdbOther.setChecked(false);
                                    }
                                    StationaryFragment.this.mSelectedType = "";
                                    dialog.dismiss();
                                    showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                                } else {
                                    // A refusal shows the server's message.
                                    dialog.dismiss();
                                    showMessageDialog(msg);
                                }
                            } catch (JSONException e) {
                                // Reached when the response is not JSON or lacks "status" or
                                // "Message"; the user sees a generic error dialog.
                                e.printStackTrace();
                                dialog.dismiss();
                                showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));


                                Log.e("EXception", String.valueOf(e));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The progress dialog is dismissed first, so every error branch below starts
                    // with it closed.
                    dialog.dismiss();
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        // A timeout or lost connection is reported and not resubmitted, since the
                        // server may already have recorded the request.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                    } else if (error instanceof AuthFailureError) {
                        //Handle 401
                        Intent i = new Intent(getActivity(), SplashActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(i);
                    } else if (error instanceof ServerError) {
                        // Server and parse errors show both a dialog and a toast with the same
                        // generic message.
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(),
                                getContext().getResources().getString(R.string.oops_something_went_wrong),
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        // Other network errors get the connection message, as a dialog and as a
                        // toast.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(),
                                getContext().getResources().getString(R.string.please_check_your_internet_connection),
                                Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        Toast.makeText(getActivity(),
                                getContext().getResources().getString(R.string.oops_something_went_wrong),
                                Toast.LENGTH_SHORT).show();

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
                    Map<String, String> params = new HashMap<>();
                    params.put("Authorization", mToken);
                    return params;
                }
            };
            //set time for volley request
            int socketTimeout = 50000;//50 seconds, no retries
            // DefaultRetryPolicy takes the timeout in milliseconds, the number of retries, here 0,
            // and the backoff multiplier.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getDeviceToken.setRetryPolicy(policy);

            App.getInstance().addToRequestQueue(getDeviceToken);

        } else {
            // Without a connection no request is queued; the dialog is closed and a toast is
            // shown.
            dialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }

    }
    private  void showMessageDialog(String title)
    {
        // Every result uses the fixed title "Scan Results" and passes this fragment as the
        // listener for the positive button.
        DialogFragment dialogFragment = MessageDialogFragment.newInstance("Scan Results", title, this);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "scan_results");
    }
    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        // The positive button only closes the dialog; no form state changes here.
        dialogFragment.dismiss();
    }
    /**
     * All three checks run even after one fails, so every missing item is reported at once. The
     * comment check also hides its error label again once a comment has been entered.
     */
    private boolean validate() {
        boolean valid = true;
        if (mSelectedType.equals("")) {
            valid = false;
            Toast.makeText(getActivity(), R.string.please_assure_this_request_is_yours, Toast.LENGTH_SHORT).show();
        }
        if (mSendingStationary.equals("")) {
            Toast.makeText(getActivity(), R.string.please_select_stationary_or_add_selected_stationary, Toast.LENGTH_SHORT).show();
            valid = false;
        }
        if (tv_empComment.getText().toString().trim().equals("")) {
            tv_error_empComment.setVisibility(View.VISIBLE);
            valid = false;
        } else {
            tv_error_empComment.setVisibility(View.GONE);
        }
        return valid;
    }

}
