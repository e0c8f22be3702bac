/*
 * Runs the form that collects an employee's LTA request. Arguments passed to newInstance fill the
 * read-only employee fields, and two checkbox lists let the user tick claim years and blocked
 * years. The adapters behind those lists add and remove the ticked labels in mList and
 * mBlockedList, which the submit handler later joins into comma-separated strings. Two "add" links
 * append travel legs and travellers to in-memory lists, and each click redraws the matching table
 * from the full list. Picking either date recomputes the day count once both date fields hold
 * text.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.other.DatePickerHelper;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.RequestLtaItemPojo;
import com.telteza.commonActivities.pojo.RequestTravelDetailsLtaItemPojo;
import com.telteza.commonActivities.pojo.YearListPojo;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Most state lives in fields so the anonymous listeners built in onCreateView and the adapter
 * inner classes can all read and change it, for example the spinner choices, the selected-year
 * lists and the date scratch values.
 */
public class LtaFragment extends Fragment {

    private static final String TAG = "LtaFragment";
    private Button btn_submit;
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade,
            tv_empDesignation, tv_empSuperVisorName, tv_empHodName, tv_empAmount, tv_empClass,
            tv_empTotalDays, tv_empFromPlace, tv_empToPlace, tv_empDistanceKm, tv_empPersonName, tv_empAge;
    private TextInputLayout tv_OtherReason;
    private TextView tv_error_empHodName, tv_error_empSuperVisorName, tv_error_empDesignation,
            tv_error_empGrade, tv_error_empDepartment, tv_error_empName, tv_informatory, tv_Add, tv_AddPesron;
    private String url, mEmployeeCode, mTitle, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation,
            mEmpSuperVisorName, mEmpHodName, mReasonFor = "", mToken = "", mEmpComment, mEmpOtherReason = "";
    private LinearLayout ll_allLtaView, ll_ltaView, ll_pl_leave_applications, ll_leaveApplicationsFromArs, ll_PersonWhoTravelledView,
            ll_nontaxableView;
    private TextView txt_ltainfo_one, txt_ltainfo_two;
    private EditText edt_fromDate, edt_toDate;
    /**
     * Scratch values for getCountOfDays: the two parsed dates, their gap in milliseconds and that
     * gap truncated to whole days.
     */
    private Date date1, date2;
    private long diff;
    private int daysCount = 0;
    private String inputString1, inputString2;
    private ListView yearList, blockYearList;
    private RadioButton radioButton_nonTaxable, radionButton_taxable;
    /**
     * Labels shown in the claim-year list; each one becomes a YearListPojo through setmYear in
     * onCreateView, and its cleaned text is what lands in mList when ticked.
     */
    private String[] ListViewItems = new String[]{"2018-2019", "2017-2018", "2016-2017", "2015-2016"};
    /**
     * Labels for the blocked-year list; they use a short second half ("2014-15") unlike the claim
     * years, and go through setmBLockedYear.
     */
    private String[] blockListViewItems = new String[]{"2014-15", "2015-16", "2016-17", "2017-18"};
    /**
     * Shared between YearListAdapter (writer) and the submit handler (reader); holds the cleaned
     * label of each ticked claim year in the order it was ticked.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Same role as mList but for the blocked-year list, written by BlockYearListAdapter.
     */
    private ArrayList<String> mBlockedList = new ArrayList<>();
    private YearListAdapter YearAdapter;
    private SimpleDateFormat myFormat;
    private List<YearListPojo> list_year;
    private List<YearListPojo> list_blockyear;
    private List<String> list;
    /**
     * Values captured from the input fields and spinners when a row is added. Most start as "" so
     * the equals("") checks in the add handlers work before any input.
     */
    private String selectedLtaYears, blockedLtaYears, mModeOfTransport, mRelationShipWithTraveller = "",
            mTravellingPersonName = "", mTravellerAge = "", mDestinationPlace = "", mSource = "",
            mAmount = "", mClass = "", mDistance = "", mEnteredTravelDetails = "", mCoTravellerDetails = "";
    /**
     * Rows of the "person who travelled" table; every tv_AddPesron click appends one and redraws
     * all of them.
     */
    private List<RequestLtaItemPojo> itemPojoArrayList;
    /**
     * Rows of the travel-details table; every tv_Add click appends one and redraws all of them.
     */
    private List<RequestTravelDetailsLtaItemPojo> itemPojoTraveldetailsArrayList;
    private MaterialSpinner spinner_modeOfTransport, spinner_relationShip;
    private BlockYearListAdapter blockYearListAdapter;
    private ArrayList<String> mTravelDetailsList, mRelationsList;
    private Date date;

    /**
     * Factory that stores extras as the fragment arguments; readBundle later reads the keys
     * emp_id, emp_name, emp_dept, emp_grade, emp_designation, emp_supervisor_name and emp_hod_name
     * from them.
     */
    public static LtaFragment newInstance(Bundle extras) {
        LtaFragment ltaFragment = new LtaFragment();   //Initialise a fragment instance
        ltaFragment.setArguments(extras);

        return ltaFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_lta, container, false);
        // The host activity must be a DashBoardActivity with a support action bar, or this cast
        // throws; the current title is read and set back unchanged.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before setData near the end of this method, since setData copies the fields
        // that readBundle fills.
        readBundle(getArguments());
        btn_submit = (Button) rootView.findViewById(R.id.btn_submit);
        tv_error_empHodName = (TextView) rootView.findViewById(R.id.tv_error_empHodName);
        tv_error_empSuperVisorName = (TextView) rootView.findViewById(R.id.tv_error_empSuperVisorName);
        tv_error_empDesignation = (TextView) rootView.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = (TextView) rootView.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = (TextView) rootView.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = (TextView) rootView.findViewById(R.id.tv_error_empName);
        tv_empId = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empId);
        tv_empName = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empName);
        tv_empDepartment = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empDepartment);
        tv_empGrade = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empGrade);
        tv_empDesignation = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empDesignation);
        tv_empSuperVisorName = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empHodName);
        tv_OtherReason = (TextInputLayout) rootView.findViewById(R.id.tv_OtherReason);
        tv_informatory = (TextView) rootView.findViewById(R.id.tv_informatory);
        tv_empTotalDays = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empTotalDays);
        tv_Add = (TextView) rootView.findViewById(R.id.tv_Add);
        tv_empFromPlace = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empFromPlace);
        tv_empToPlace = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empToPlace);
        tv_empDistanceKm = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empDistanceKm);
        tv_empClass = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empClass);
        tv_empAmount = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empAmount);
        tv_AddPesron = (TextView) rootView.findViewById(R.id.tv_AddPesron);
        tv_empAge = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empAge);
        tv_empPersonName = (AutoCompleteTextView) rootView.findViewById(R.id.tv_empPersonName);
        txt_ltainfo_one = (TextView) rootView.findViewById(R.id.txt_ltainfo_one);
        txt_ltainfo_two = (TextView) rootView.findViewById(R.id.txt_ltainfo_two);
        ll_allLtaView = (LinearLayout) rootView.findViewById(R.id.ll_allLtaView);
        // Both containers start hidden here; the other sections keep the visibility given by the
        // layout.
        ll_allLtaView.setVisibility(View.GONE);
        ll_ltaView = (LinearLayout) rootView.findViewById(R.id.ll_ltaView);
        ll_ltaView.setVisibility(View.GONE);
        yearList = (ListView) rootView.findViewById(R.id.yearList);
        blockYearList = (ListView) rootView.findViewById(R.id.blockYearList);
        edt_toDate = (EditText) rootView.findViewById(R.id.edt_toDate);
        edt_fromDate = (EditText) rootView.findViewById(R.id.edt_fromDate);
        ll_pl_leave_applications = (LinearLayout) rootView.findViewById(R.id.ll_pl_leave_applications);
        ll_leaveApplicationsFromArs = (LinearLayout) rootView.findViewById(R.id.ll_leaveApplicationsFromArs);
        ll_PersonWhoTravelledView = (LinearLayout) rootView.findViewById(R.id.ll_PersonWhoTravelledView);
        ll_nontaxableView = (LinearLayout) rootView.findViewById(R.id.ll_nontaxableView);
        radionButton_taxable = (RadioButton) rootView.findViewById(R.id.radionButton_taxable);
        radioButton_nonTaxable = (RadioButton) rootView.findViewById(R.id.radioButton_nonTaxable);
        // Checked before the radio listeners are attached further down, so this call does not run
        // the non-taxable listener; ll_nontaxableView keeps its layout visibility until the user
        // changes the choice.
        radioButton_nonTaxable.setChecked(true);
        spinner_modeOfTransport = (MaterialSpinner) rootView.findViewById(R.id.spinner_modeOfTransport);
        spinner_relationShip = (MaterialSpinner) rootView.findViewById(R.id.spinner_relationShip);
        // Fresh lists on every view creation, so both tables start empty each time the view is
        // rebuilt.
        itemPojoArrayList = new ArrayList<>();
        itemPojoTraveldetailsArrayList = new ArrayList<>();

        // Not read anywhere else in this class.
        mTravelDetailsList = new ArrayList<>();
        mRelationsList = new ArrayList<>();

        // The chosen mode is kept in mModeOfTransport and checked by the tv_Add handler before a
        // travel leg is accepted.
        spinner_modeOfTransport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the selected item as text; the hint row (position -1) stores "" (nothing chosen).
                mModeOfTransport = position < 0 ? "" : String.valueOf(spinner_modeOfTransport.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //Ignore
            }
        });

        spinner_relationShip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the mode spinner: a real row stores its text, the hint stores "",
                // which blocks tv_AddPesron until a relationship is chosen.
                mRelationShipWithTraveller = position < 0 ? "" : String.valueOf(spinner_relationShip.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Ignore
            }
        });

        tv_Add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed, so input of only spaces counts as empty in the check
                // below.
                mDestinationPlace = tv_empFromPlace.getText().toString().trim();
                mSource = tv_empToPlace.getText().toString().trim();
                mAmount = tv_empAmount.getText().toString().trim();
                mClass = tv_empClass.getText().toString().trim();
                mDistance = tv_empDistanceKm.getText().toString().trim();

                // From-place, to-place, amount, class and mode are required; distance is not
                // checked, so a leg with an empty distance is accepted and shows a blank cell.
                if (!(mDestinationPlace.equals("")) && !(mAmount.equals("")) &&
                        !(mClass.equals("")) && !(mSource.equals("")) && !(mModeOfTransport.equals(""))) {
                    RequestTravelDetailsLtaItemPojo requestLtaItemPojo = new RequestTravelDetailsLtaItemPojo(
                            mSource,
                            mDestinationPlace,
                            mModeOfTransport,
                            mDistance,
                            mClass,
                            mAmount);
                    itemPojoTraveldetailsArrayList.add(requestLtaItemPojo);

                    // The table is rebuilt from scratch on every add: clear the container, add the
                    // header, then one inflated row per list entry. The screen therefore always
                    // matches itemPojoTraveldetailsArrayList, for example three rows after the
                    // third successful add.
                    ll_leaveApplicationsFromArs.removeAllViews();
                    // add the Item Table header row
                    View tableHeader = inflater.inflate(R.layout.ltatable_element_header, null);
                    ll_leaveApplicationsFromArs.addView(tableHeader);

                    if (itemPojoTraveldetailsArrayList != null) {
                        for (int i = 0; i < itemPojoTraveldetailsArrayList.size(); i++) {
                            // view to be added
                            View addView = inflater.inflate(R.layout.ltatable_element, null);
                            ll_leaveApplicationsFromArs.addView(addView);

                            TextView tv_mode = addView.findViewById(R.id.tv_mode);
                            TextView tv_class = addView.findViewById(R.id.tv_class);
                            TextView tv_distance = addView.findViewById(R.id.tv_distance);
                            TextView tv_amount = addView.findViewById(R.id.tv_amount);
                            TextView tv_fromPlace = addView.findViewById(R.id.tv_fromPlace);
                            TextView tv_toPlace = addView.findViewById(R.id.tv_toPlace);

                            final RequestTravelDetailsLtaItemPojo item = itemPojoTraveldetailsArrayList.get(i);

                            String destinationPlace = item.getmDestinationPlace();
                            String sourcePlace = item.getmSourcePlace();
                            String modeOfTransport = item.getmModeOfTransport();
                            String distance = item.getmDistanceInKm();
                            String modeOfClass = item.getmClass();
                            String amount = item.getmAmount();

                            // Each row's cells are filled from the stored item, not from the input
                            // fields, because the inputs are cleared in the same pass.
                            tv_fromPlace.setText(destinationPlace);
                            tv_toPlace.setText(sourcePlace);
                            tv_mode.setText(modeOfTransport);
                            tv_distance.setText(distance);
                            tv_class.setText(modeOfClass);
                            tv_amount.setText(amount);

                            // After a leg is stored the inputs are reset and mModeOfTransport is
                            // emptied, so the next leg needs a fresh mode choice before the
                            // required-field check passes again.
                            spinner_modeOfTransport.setSelection(0);
                            tv_empAmount.setText("");
                            tv_empClass.setText("");
                            tv_empDistanceKm.setText("");
                            tv_empFromPlace.setText("");
                            tv_empToPlace.setText("");
                            mModeOfTransport = "";


                        }
                    }
                }
            }
        });

        tv_AddPesron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed like the travel inputs; name, age and a chosen relationship are all
                // required before a row is stored.
                mTravellingPersonName = tv_empPersonName.getText().toString().trim();
                mTravellerAge = tv_empAge.getText().toString().trim();
                if (!(mTravellingPersonName.equals("")) && !(mTravellerAge.equals("")) && !(mRelationShipWithTraveller.equals(""))) {
                    RequestLtaItemPojo requestLtaItemPojo = new RequestLtaItemPojo(mTravellingPersonName,
                            mTravellerAge,
                            mRelationShipWithTraveller);
                    itemPojoArrayList.add(requestLtaItemPojo);
                    // Redraws the whole traveller table the same way as the travel-details table:
                    // header first, then one row per entry in itemPojoArrayList.
                    ll_PersonWhoTravelledView.removeAllViews();
                    // add the Item Table header row
                    View tableHeader = inflater.inflate(R.layout.ltarelationshiptable_element_header, null);
                    ll_PersonWhoTravelledView.addView(tableHeader);

                    if (itemPojoArrayList != null) {
                        for (int i = 0; i < itemPojoArrayList.size(); i++) {
                            // view to be added
                            View addView = inflater.inflate(R.layout.table_element, null);
                            ll_PersonWhoTravelledView.addView(addView);

                            TextView txt_ItemName = addView.findViewById(R.id.tv_Qunatity);
                            TextView txt_ItemQuantity = addView.findViewById(R.id.tv_Type);
                            TextView txt_ItemPrice = addView.findViewById(R.id.tv_price);

                            final RequestLtaItemPojo item = itemPojoArrayList.get(i);

                            String travellerName = item.getmTravellerName();
                            String travellerAge = item.getmTravellerAge();
                            String relationShip = item.getmRelationShipWithTraveller();

                            txt_ItemName.setText(travellerAge);
                            txt_ItemQuantity.setText(travellerName);
                            txt_ItemPrice.setText(relationShip);

                            // Clears the inputs and the stored relationship, so the next traveller
                            // needs a new relationship choice.
                            spinner_relationShip.setSelection(0);
                            tv_empPersonName.setText("");
                            tv_empAge.setText("");
                            mRelationShipWithTraveller = "";
                        }
                    }
                }
            }
        });

        // Lollipop and newer get ic_info_outline_black_24dp and older versions get info_24, both
        // drawn on the left of the two info texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txt_ltainfo_one.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp), null, null, null);
            txt_ltainfo_two.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp), null, null, null);
        } else {
            txt_ltainfo_one.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.info_24), null, null, null);
            txt_ltainfo_two.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.info_24), null, null, null);
        }

        // Choosing taxable hides the non-taxable section; it is hidden only when it is visible at
        // that moment.
        radionButton_taxable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (ll_nontaxableView.getVisibility() == View.VISIBLE) {
                        ll_nontaxableView.setVisibility(View.GONE);
                    }

                }
            }
        });


        // Choosing non-taxable shows the non-taxable section again if it is hidden.
        radioButton_nonTaxable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    if (ll_nontaxableView.getVisibility() != View.VISIBLE) {
                        ll_nontaxableView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

        // Both a focus listener and a click listener open the picker. The first tap on an
        // unfocused field only gives it focus, and later taps on the focused field come through as
        // clicks.
        edt_toDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Show the date picker when the field gains focus
                if (hasFocus) {
                    showDatePickerDialog1();

                }
            }
        });
        edt_toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDatePickerDialog1();

            }
        });
        ////////////////////////////////From Date picker//////////////////////
        edt_fromDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //Show the date picker when the field gains focus
                if (hasFocus) {
                    showDatePickerDialog();

                }
            }
        });
        // Opens the same from-date picker on taps after the field already has focus.
        edt_fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        list_year = new ArrayList<YearListPojo>();
        list_blockyear = new ArrayList<YearListPojo>();

        list_blockyear.clear();
        list_year.clear();

        // One YearListPojo per claim-year label, in array order, so the list shows "2018-2019"
        // first.
        for (int i = 0; i < ListViewItems.length; i++) {
            YearListPojo yearListPojo = new YearListPojo();
            yearListPojo.setmYear(ListViewItems[i]);
            list_year.add(yearListPojo);
        }

        YearAdapter = new YearListAdapter(getActivity(),
                android.R.layout.simple_list_item_1, list_year);
        yearList.setAdapter(YearAdapter);
        // Called after the adapter is set, once the list has rows to size.
        new utils().setListViewHeightBasedOnChildren(yearList);


        // The blocked entries use the mBLockedYear property, which is the one BlockYearListAdapter
        // reads, so the two must stay paired.
        for (int i = 0; i < blockListViewItems.length; i++) {
            YearListPojo yearListPojo = new YearListPojo();
            yearListPojo.setmBLockedYear(blockListViewItems[i]);
            Log.e("LISTYEAR", blockListViewItems[i]);
            list_blockyear.add(yearListPojo);

        }

        blockYearListAdapter = new BlockYearListAdapter(getActivity(),
                android.R.layout.simple_list_item_1, list_blockyear);
        blockYearList.setAdapter(blockYearListAdapter);
        new utils().setListViewHeightBasedOnChildren(blockYearList);

        //SET DATA
        setData();

        // Builds comma-joined strings from the ticked years at submit time; selectedLtaYears and
        // blockedLtaYears are reset to "" first, so an empty list leaves "" rather than a value
        // from an earlier click.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder selectedYears = new StringBuilder();
                selectedLtaYears = "";
                if (!mList.isEmpty()) {
                    for (String ltaListItem : mList) {
                        // A comma goes in only before the second and later items. For example,
                        // ticking "2017-2018" and then "2015-2016" gives "2017-2018,2015-2016",
                        // and a single item gives no comma.
                        if (selectedYears.length() > 0)
                            selectedYears.append(",");
                        selectedYears.append(ltaListItem);
                    }
                    selectedLtaYears = selectedYears.toString();
                    Log.e("RETURENITEMS", selectedLtaYears);
                } else {
                    Log.e("NO Items Selected", "No Items Selected");
                }

                StringBuilder blockedYears = new StringBuilder();
                blockedLtaYears = "";
                if (!mBlockedList.isEmpty()) {
                    for (String ltaListItem : mBlockedList) {
                        if (blockedYears.length() > 0)
                            blockedYears.append(",");
                        blockedYears.append(ltaListItem);
                    }
                    blockedLtaYears = blockedYears.toString();
                    Log.e("RETURENITEMS", blockedLtaYears);
                } else {
                    Log.e("NO Items Selected", "No Items Selected");
                }

            }
        });

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Returns true as soon as an item's relationship equals name exactly (case-sensitive); an
     * empty list returns false.
     */
    private boolean contains(List<RequestLtaItemPojo> list, String name) {
        for (RequestLtaItemPojo item : list) {
            if (item.getmRelationShipWithTraveller().equals(name)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Picker for the to-date. This callback and the from-date callback recompute the total days,
     * and only when both date fields hold text.
     */
    private void showDatePickerDialog1() {
        DatePickerHelper.showDatePicker(getActivity(), new DatePickerHelper.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // The picked text is written first, so the check below sees the new value. Days
                // are computed only when both fields hold text, in from-to order.
                edt_toDate.setText(selectedDate);
                if (!((edt_toDate.getText().toString()).equals(""))
                        && !((edt_fromDate.getText().toString()).equals(""))) {
                    getCountOfDays((edt_fromDate.getText().toString()).trim(), (edt_toDate.getText().toString()).trim());
                }
            }
        }, true);
    }

    /**
     * Parses both dates as dd-MM-yyyy and shows in tv_empTotalDays the whole days from the first
     * to the second. A pick of 01-03-2019 to 05-03-2019 gives 4, the from day not counted. Picking
     * the to-date before the from-date gives a negative count.
     */
    private void getCountOfDays(String strDateOne, String strDateTwo) {
        myFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Parsing in UTC makes each date midnight UTC. Their gap is then always a whole number of
        // 24-hour days, and a local clock change between them cannot make the truncation below
        // drop a day.
        myFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        inputString1 = strDateOne;
        inputString2 = strDateTwo;

        try {
            date1 = myFormat.parse(inputString1);
            date2 = myFormat.parse(inputString2);
            diff = date2.getTime() - date1.getTime();
            // TimeUnit.DAYS.convert truncates toward zero; with whole-day gaps there is nothing to
            // lose. For example, 345600000 ms becomes 4.
            daysCount = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            tv_empTotalDays.setText(String.valueOf(daysCount));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Backs the blocked-year ListView with one checkbox row per YearListPojo. Ticking a row adds
     * its label to the fragment's mBlockedList and unticking removes it.
     */
    private class BlockYearListAdapter extends ArrayAdapter<YearListPojo> {

        private Context mContext;
        private String mSelectedValue = "", mTonnerName, mSelelctedTonner;
        private ArrayList<YearListPojo> listState;
        private BlockYearListAdapter myAdapter;
        private boolean isFromView = false;

        public BlockYearListAdapter(Context context, int resource, List<YearListPojo> objects) {
            super(context, resource, objects);

            mContext = context;
            // The cast needs an ArrayList, and list_blockyear is one. listState is the same list
            // the super constructor gets, so getCount and getItem agree with the base adapter.
            this.listState = (ArrayList<YearListPojo>) objects;
            this.myAdapter = this;
        }

        @Override
        public int getCount() {
            // The row count comes straight from listState, so every entry of list_blockyear gets a
            // row.
            return listState.size();
        }

        @Override
        public YearListPojo getItem(int position) {
            return listState.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        //inflating the layout and initializing widgets
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // A row view is inflated only when the ListView has none to reuse. Its holder is
            // stored in the tag, so reused rows skip findViewById.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = mInflater.inflate(R.layout.iv_checkbox_item, null);
                    holder = new ViewHolder();
                    holder.tv_Year = (TextView) convertView.findViewById(R.id.tv_year);
                    holder.tv_CheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                } else {
                    convertView = mInflater.inflate(R.layout.iv_checkbox_item, null);
                    holder = new ViewHolder();
                    holder.tv_Year = (TextView) convertView.findViewById(R.id.tv_year);
                    holder.tv_CheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                }
            } else {
                holder = (BlockYearListAdapter.ViewHolder) convertView.getTag();
            }

            // Every bind sets the box from the data: it is checked when the list holds exactly one
            // year, or when mBlockedList already holds this row's label. The previous listener of a
            // recycled row is removed first, so this setChecked does not edit mBlockedList.
            holder.tv_CheckBox.setOnCheckedChangeListener(null);
            if (listState.size() == 1) {
                holder.tv_CheckBox.setChecked(true);
            } else if (listState.size() > 1) {
                holder.tv_CheckBox.setChecked(mBlockedList.contains(listState.get(position).getmBLockedYear().replace("\r\n", "").replaceAll("\\(", " ").replaceAll("\\)", "").trim()));
            } else {
                holder.tv_CheckBox.setChecked(false);
            }
            // The label drops "\r\n", turns "(" into a space and removes ")"; "2014-15" is
            // unchanged, while a label like "2014-15(a)" would show as "2014-15 a". The same
            // cleaning, plus trim, is used for the checked-state lookup above, so the two agree.
            String list_item = listState.get(position).getmBLockedYear().replace("\r\n", "").replaceAll("\\(", " ").replaceAll("\\)", "");
            Log.e("IN LIST", (listState.get(position).getmBLockedYear().replace("\r\n", "")).replaceAll("\\(", " ").replaceAll("\\)", ""));
            holder.tv_Year.setText(list_item);
            // Not read anywhere in this adapter.
            isFromView = true;
            // A new listener is attached on each bind because it captures this row's holder. It
            // reads the label from the row text, not from position.
            holder.tv_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        // The key stored in mBlockedList is the row's shown text, trimmed, so it
                        // matches the trimmed lookup used when binding.
                        mTonnerName = holder.tv_Year.getText().toString().trim().replace("\r\n", "");
                        mSelelctedTonner = mTonnerName;

                        // Before appending, any stored entry containing this label is removed, so
                        // a label ticked again is not stored twice. For example, ticking "2015-16"
                        // with ["2015-16"] stored leaves ["2015-16"].
                        if (mBlockedList != null && !mBlockedList.isEmpty()) {
                            for (int index = 0; index < mBlockedList.size(); index++) {
                                if (mBlockedList.get(index).contains(mTonnerName)) {
                                    mBlockedList.remove(index);
                                }
                            }
                            mBlockedList.add(mSelelctedTonner);
                        } else {

                            mBlockedList.add(mSelelctedTonner);

                        }
                    } else {

                        // Unticking removes stored entries containing the label; matching is by
                        // String.contains, not equality.
                        mTonnerName = holder.tv_Year.getText().toString().trim().replace("\r\n", "");
                        for (int index = 0; index < mBlockedList.size(); index++) {
                            if (mBlockedList.get(index).contains(mTonnerName)) {
                                mBlockedList.remove(index);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the two row widgets so a reused row does not search its layout again.
         */
        private class ViewHolder {
            private CheckBox tv_CheckBox;
            private TextView tv_Year;
        }
    }

    /**
     * Does the same as BlockYearListAdapter for the claim-year list, but reads each item's mYear
     * and records ticks in mList.
     */
    private class YearListAdapter extends ArrayAdapter<YearListPojo> {

        private Context mContext;
        private String mSelectedValue = "", mTonnerName, mSelelctedTonner, mSendingTonner;
        private ArrayList<YearListPojo> listState;
        private YearListAdapter myAdapter;
        private boolean isFromView = false;

        public YearListAdapter(Context context, int resource, List<YearListPojo> objects) {
            super(context, resource, objects);

            mContext = context;
            // Same cast requirement as the blocked-year adapter; list_year is the ArrayList passed
            // in.
            this.listState = (ArrayList<YearListPojo>) objects;
            this.myAdapter = this;
        }

        @Override
        public int getCount() {
            return listState.size();
        }

        @Override
        public YearListPojo getItem(int position) {
            return listState.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        //inflating the layout and initializing widgets
        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Inflates and tags a holder only for a new row; reused rows take the holder from the
            // tag.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    convertView = mInflater.inflate(R.layout.iv_checkbox_item, null);
                    holder = new ViewHolder();
                    holder.tv_Year = (TextView) convertView.findViewById(R.id.tv_year);
                    holder.tv_CheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                } else {
                    convertView = mInflater.inflate(R.layout.iv_checkbox_item, null);
                    holder = new ViewHolder();
                    holder.tv_Year = (TextView) convertView.findViewById(R.id.tv_year);
                    holder.tv_CheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                    convertView.setTag(holder);
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The checked state is set on every bind in the same way as the blocked-year list,
            // reflecting mList.
            holder.tv_CheckBox.setOnCheckedChangeListener(null);
            if (listState.size() == 1) {
                holder.tv_CheckBox.setChecked(true);
            } else if (listState.size() > 1) {
                holder.tv_CheckBox.setChecked(mList.contains(listState.get(position).getmYear().replace("\r\n", "").replaceAll("\\(", " ").replaceAll("\\)", "").trim()));
            } else {
                holder.tv_CheckBox.setChecked(false);
            }
            // Same label cleaning as the blocked list, applied to mYear; "2018-2019" passes
            // through unchanged.
            String list_item = listState.get(position).getmYear().replace("\r\n", "").replaceAll("\\(", " ").replaceAll("\\)", "");
            holder.tv_Year.setText(list_item);
            isFromView = true;
            // The listener captures this holder and uses the row's shown text as the key in mList.
            holder.tv_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        mTonnerName = holder.tv_Year.getText().toString().trim().replace("\r\n", "");
                        mSelelctedTonner = mTonnerName;

                        // Removes any entry containing the label before appending it again, so a
                        // re-ticked year is stored once and moves to the end of mList, and thus of
                        // the submitted string.
                        if (mList != null && !mList.isEmpty()) {
                            for (int index = 0; index < mList.size(); index++) {
                                if (mList.get(index).contains(mTonnerName)) {
                                    mList.remove(index);
                                }
                            }
                            mList.add(mSelelctedTonner);
                        } else {

                            mList.add(mSelelctedTonner);

                        }
                    } else {

                        // Unticking removes entries of mList that contain the label.
                        mTonnerName = holder.tv_Year.getText().toString().trim().replace("\r\n", "");
                        for (int index = 0; index < mList.size(); index++) {
                            if (mList.get(index).contains(mTonnerName)) {
                                mList.remove(index);
                            }
                        }
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private CheckBox tv_CheckBox;
            private TextView tv_Year;
        }
    }

    /**
     * Picker for the from-date. It fills the field and recomputes tv_empTotalDays when both
     * date fields hold text.
     */
    private void showDatePickerDialog() {
        // The from-date picker: it writes the chosen text to edt_fromDate and recomputes the day
        // count only when edt_toDate also holds text.
        DatePickerHelper.showDatePicker(getActivity(), new DatePickerHelper.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                edt_fromDate.setText(selectedDate);
                if (!((edt_toDate.getText().toString()).equals(""))
                        && !((edt_fromDate.getText().toString()).equals(""))) {
                    getCountOfDays((edt_fromDate.getText().toString()).trim(), (edt_toDate.getText().toString()).trim());
                }
            }
        }, true);
    }

    /**
     * Copies the argument values into the header fields; a value that was missing from the
     * arguments is null, and setText(null) shows an empty field.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);

    }

    /**
     * A null bundle leaves every employee field null. A missing key gives null for that field
     * only, because Bundle.getString returns null for absent keys.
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
        }

    }
}
