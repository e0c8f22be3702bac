/*
 * Runs a library book request form: it fills employee details from the fragment arguments, loads
 * the books for the chosen category from the HR API, and submits the chosen books with a return
 * period. Choosing a category calls getBookList, which builds the adapter and clears flag.
 * Clearing flag lets a ticker redraw, every two seconds, a table of the books currently marked
 * selected. The submit button first gathers the selected book names into mSelectedBooks, then runs
 * validate, and only then calls sendBookRequest. The API's outcome is shown in a
 * MessageDialogFragment whose positive button calls back into this fragment. The ticker's executor
 * lives from onCreateView until onDestroyView shuts it down.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.activities.SplashActivity;
import com.telteza.commonActivities.adapter.askHr.CustomBookSpinnerAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.pojo.LibraryBooksPojo;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    private static final String TAG = "LibraryFragment";
    private String mTitle;
    private ProgressDialog dialog;
    private Button btn_submit;
    private MaterialSpinner spinner_bookList;
    private MaterialSpinner spinner_category;
    private MaterialSpinner spinner_returnDate;
    private TextView tv_error_empReturnDate;
    private TextView tv_error_empRequestDate;


    /**
     * Holds the books parsed from the last GetBookList response; the same list object is handed to
     * each new CustomBookSpinnerAdapter, and it is cleared before each parse and after a
     * successful submit.
     */
    private ArrayList<LibraryBooksPojo> mSpinnerArrayList;
    private String mSelectedCategory = "";
    private String mSelectedDateNumber = "";
    private String mBookName = null;
    private String mSelectedBooks = "";
    /**
     * Stays true until the first book list has been parsed; while it is true the ticker skips its
     * work, because adapter is still null then.
     */
    private Boolean flag = true;

    /**
     * Null until a book list arrives, so getSelectedBooks returns early before that; afterwards
     * the ticker and the submit path read the isSelected flags from its list.
     */
    private CustomBookSpinnerAdapter adapter;
    private List<String> ids;
    private String idList;
    /**
     * Sent unchanged as the Authorization header of both API calls; it stays empty if the fragment
     * was created without arguments.
     */
    private String mToken = "";

    private String mEmployeeCode;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeGrade;
    private String mEmpDesignation;

    private AutoCompleteTextView tv_empId;
    private AutoCompleteTextView tv_empName;
    private AutoCompleteTextView tv_empDepartment;
    private AutoCompleteTextView tv_empGrade;
    private AutoCompleteTextView tv_empDesignation;
    private AutoCompleteTextView tv_empRequestDate;
    private String url;

    /**
     * Runs the repeating table refresh; it is created on every onCreateView and stopped in
     * onDestroyView.
     */
    private ScheduledExecutorService scheduleTaskExecutor;

    private LinearLayout ll_AllItemView;
    private LinearLayout ll_libraryView;

    private String selected_day;

    private DatePickerDialog datePickerDialog;


    /**
     * The bundle should carry the emp_id, emp_name, emp_dept, emp_grade, emp_designation and
     * userToken strings that readBundle reads.
     */
    public static LibraryFragment newInstance(Bundle extras) {
        LibraryFragment libraryFragment = new LibraryFragment();
        libraryFragment.setArguments(extras);
        return libraryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_library, container, false);
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        // Must run before setData below, which copies the fields that readBundle fills into the
        // text views.
        readBundle(getArguments());


        btn_submit = rootView.findViewById(R.id.btn_submit);
        spinner_bookList = rootView.findViewById(R.id.spinner_bookList);
        spinner_category = rootView.findViewById(R.id.spinner_category);
        spinner_returnDate = rootView.findViewById(R.id.spinner_returnDate);

        tv_error_empRequestDate = rootView.findViewById(R.id.tv_error_empRequestDate);

        tv_empId = rootView.findViewById(R.id.tv_empId);
        tv_empName = rootView.findViewById(R.id.tv_empName);
        tv_empDepartment = rootView.findViewById(R.id.tv_empDepartment);
        tv_empGrade = rootView.findViewById(R.id.tv_empGrade);
        tv_empDesignation = rootView.findViewById(R.id.tv_empDesignation);
        tv_empRequestDate = rootView.findViewById(R.id.tv_empRequestDate);

        ll_libraryView = rootView.findViewById(R.id.ll_libraryView);
        ll_AllItemView = rootView.findViewById(R.id.ll_AllItemView);
        // The library view starts hidden; nothing in this class shows it again.
        ll_libraryView.setVisibility(View.GONE);

        setData();

        // Created before any listener can start getBookList, whose response clears and fills this
        // list.
        mSpinnerArrayList = new ArrayList<>();
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a missing selection into the text "null", which validate
                // treats like an empty category.
                mSelectedCategory = String.valueOf(spinner_category.getSelectedItem());

                // Any table from a previous category is dropped at once; the ticker rebuilds it
                // from the new adapter once the new list is loaded.
                if (ll_AllItemView.getChildCount() > 0){
                    ll_AllItemView.removeAllViews();
                }
                if (!mSelectedCategory.equals("")){
                    getBookList(mSelectedCategory);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_returnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Kept as the spinner's item text, which sendBookRequest sends unchanged as
                // dateofreturn.
                mSelectedDateNumber = String.valueOf(spinner_returnDate.getSelectedItem());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before validate, because validate checks the comma list that
                // getSelectedBooks writes into mSelectedBooks.
                getSelectedBooks();

                if (validate()){
                    sendBookRequest(mSelectedBooks, mSelectedDateNumber);
                }
            }
        });

        // Refreshes the table of selected books every two seconds
        scheduleTaskExecutor= Executors.newScheduledThreadPool(5);
        // Starts with no delay and repeats every two seconds on an executor thread; the work is
        // posted to the UI thread because it changes views.
        scheduleTaskExecutor.scheduleAtFixedRate(new  Runnable() {
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {

                        // The table is drawn only after a book list has loaded and when that list
                        // has entries.
                        if (!flag){
                            if (!adapter.getArrayList().isEmpty()){
                                int count = adapter.getArrayList().size();
                                ids = new ArrayList<>();
                                // The whole table is rebuilt on each tick rather than patched, so
                                // rows for books that were unselected since the last tick
                                // disappear.
                                ll_AllItemView.removeAllViews();

                                View viewHeader = inflater.inflate(R.layout.table_element_header,null);

                                TextView tv_firstColumn = viewHeader.findViewById(R.id.tv_firstColumn);
                                TextView tv_secondColumn = viewHeader.findViewById(R.id.tv_secondColumn);
                                TextView tv_thirdColumn = viewHeader.findViewById(R.id.tv_thirdColumn);
                                TextView tv_fourthColumn = viewHeader.findViewById(R.id.tv_fourthColumn);

                                // Only the first column of the shared table header is used; the
                                // other three are hidden for this one-column table.
                                tv_firstColumn.setText("Selected Book");
                                tv_secondColumn.setVisibility(View.GONE);
                                tv_thirdColumn.setVisibility(View.GONE);
                                tv_fourthColumn.setVisibility(View.GONE);

                                ll_AllItemView.addView(viewHeader);

                                for (int i = 0; i < count; i++) {
                                    LibraryBooksPojo libraryBooksPojo = adapter.getArrayList().get(i);
                                    mBookName = libraryBooksPojo.getmBookName();
                                    // One row is added per item whose isSelected flag is set; with
                                    // nothing selected, only the header is shown.
                                    if(libraryBooksPojo.isSelected()) {
                                        try {
                                            View view = inflater.inflate(R.layout.table_element, null);

                                            ll_AllItemView.addView(view);

                                            // The first cell of the shared row layout is reused to
                                            // show the book name, and the type and price cells are
                                            // hidden.
                                            TextView tv_Qunatity = view.findViewById(R.id.tv_Qunatity);
                                            TextView tv_Type = view.findViewById(R.id.tv_Type);
                                            TextView tv_price = view.findViewById(R.id.tv_price);
                                            TextView tv_Totalprice = view.findViewById(R.id.tv_Totalprice);

                                            tv_Type.setVisibility(View.GONE);
                                            tv_price.setVisibility(View.GONE);
                                            tv_Totalprice.setVisibility(View.GONE);

                                            tv_Qunatity.setText(mBookName);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            }
                        }
                    }
                });
            }
        }, 0, 2, TimeUnit.SECONDS);


        return rootView;
    }

    /**
     * Walks the adapter's list and collects the names of the selected books into ids, then stores
     * them in mSelectedBooks as a single comma-separated string with no spaces after the commas.
     */
    private void getSelectedBooks() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getArrayList().size();
        ids = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            try {
                LibraryBooksPojo libraryBooksPojo = adapter.getArrayList().get(i);
                mBookName = libraryBooksPojo.getmBookName();
                if (libraryBooksPojo.isSelected()) {
                    ids.add(mBookName);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            idList = ids.toString();
            // The list's toString is bracketed and comma-space separated: names Alpha and Beta
            // give "[Alpha, Beta]", the substring drops the brackets to give "Alpha, Beta", and
            // the replace gives "Alpha,Beta". This is rebuilt on each pass, so the value from the
            // last pass is the one kept.
            mSelectedBooks = idList.substring(1, idList.length() - 1).replace(", ", ",");
        }
    }

    /**
     * Fetches the books for one category with a GET request. On a Success/GetBookList reply it
     * rebuilds mSpinnerArrayList, installs a fresh adapter on spinner_bookList and clears flag so
     * that the ticker starts drawing. On a Volley error it shows a toast or sends the user to the
     * splash screen.
     */
    private void getBookList(String mSelectedCategory) {
        url = "https://hr-portal.example:8051/api/AskHRAPI/GetBookList?category=" +
                Uri.encode(mSelectedCategory);

        url = url.replace(" ","%20");

        Log.e("URLBOOKLIST",url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Cleared before parsing, so books from an earlier category never mix
                            // with the new ones.
                            mSpinnerArrayList.clear();

                            JSONObject jsonObject = new JSONObject(response);

                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("Message");

                            // Both the status and the Message text must match before the BookList
                            // array is read; any other reply leaves the list empty and the adapter
                            // unchanged.
                            if (status.equals("Success")){
                                if (message.equals("GetBookList")){
                                    JSONArray jsonArray=jsonObject.getJSONArray("BookList");
                                    if (jsonArray != null) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object = jsonArray.getJSONObject(i);
                                            LibraryBooksPojo libraryBooksPojo = new LibraryBooksPojo();
                                            // getString throws JSONException when a key is
                                            // missing; the catch below then skips creating the
                                            // adapter, and only the books parsed before the bad
                                            // entry stay in the list.
                                            libraryBooksPojo.setmBookId(object.getString("BookID"));
                                            libraryBooksPojo.setmBookName(object.getString("BookName"));
                                            libraryBooksPojo.setmBookCategory(object.getString("Category"));
                                            libraryBooksPojo.setmBookAuther(object.getString("Author"));
                                            libraryBooksPojo.setSelected(false);
                                            mSpinnerArrayList.add(libraryBooksPojo);
                                        }
                                        // Each item starts unselected, so a new category always
                                        // begins with no books chosen.
                                        adapter = new CustomBookSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                        spinner_bookList.setAdapter(adapter);
                                        // From here on the ticker reads this adapter every two
                                        // seconds.
                                        flag = false;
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

                // In Volley, NoConnectionError is a subclass of NetworkError, so it has to be
                // tested before NetworkError to get its own branch. Error types not listed here
                // are ignored without a message.
                if (error instanceof TimeoutError)
                {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof NoConnectionError)
                {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof AuthFailureError)
                {

                    // An auth failure sends the user back to SplashActivity in a new task. Timeout
                    // and no-connection errors on the book list show a toast.
                    Intent intent = new  Intent(getActivity(), SplashActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);

                }
                else if (error instanceof ServerError)
                {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof NetworkError)
                {
                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                }
                else if (error instanceof ParseError)
                {

                    Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            // Empty, because the category travels in the URL query.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is used as the whole header value, with no scheme prefix added here.
                params.put("Authorization", mToken);
                return params;
            }

        };

        // Queued on the app-wide Volley queue; the response comes back on the main thread, which
        // is why the listeners can touch views directly.
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fills the read-only employee fields from the values readBundle stored, then stamps today's
     * date as the request date.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        setCurrentDate();
    }

    private void setCurrentDate() {
        Date c = Calendar.getInstance().getTime();
        // The pattern gives a two-digit day, the short month name and a four-digit year; the month
        // name follows the device's default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = df.format(c);
        tv_empRequestDate.setText(formattedDate);
    }

    /**
     * With a null bundle every field keeps its previous value: the employee strings stay null and
     * mToken stays empty.
     */
    private void readBundle(Bundle bundle) {

        if (bundle != null){
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mToken= bundle.getString("userToken");;

        }
    }

    /**
     * Checks the category, the selected books and the return period in that order and shows one
     * toast for each missing value. It returns true only when all three are present. For example,
     * with a category chosen, no books selected and a return period chosen, it shows the books
     * toast and returns false.
     */
    private boolean validate(){
        boolean requestFieldValid = false;

        // The "null" text comes from String.valueOf applied to a spinner with no selected item.
        if (mSelectedCategory.equals("") || mSelectedCategory == null || mSelectedCategory.equals("null") || mSelectedCategory == "null"){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_select_category), Toast.LENGTH_SHORT).show();
            requestFieldValid = false;
        }else {
            requestFieldValid = true;
        }

        if (mSelectedBooks.equals("") || mSelectedBooks == null || mSelectedBooks.equals("null") || mSelectedBooks == "null"){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_select_books), Toast.LENGTH_SHORT).show();
            requestFieldValid = false;
        }

        // A missing return period ends the check at once, so its toast is the last one shown.
        if (mSelectedDateNumber.equals("") || mSelectedDateNumber == null || mSelectedDateNumber.equals("null") || mSelectedDateNumber == "null"){
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_select_retuen_date), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Here the result depends only on the category and book checks, since the date check has
        // already passed.
        return requestFieldValid;
    }

    /**
     * Posts the request only when Internet reports a connection; otherwise it shows a toast and
     * sends nothing. Success is judged by the reply's Message text. Both accepted messages reset
     * the category, book list and return-date spinners, and any other outcome is shown in a
     * message dialog.
     */
    private void sendBookRequest(String mSelectedBooks, String mSelectedDateNumber){
        if (Internet.isConnectingToInternet(getActivity())){

            // Every branch of both response listeners dismisses this dialog, so it cannot be left
            // on screen after a reply or error.
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading_dot));
            dialog.show();

                    // All data goes in the query string, and Uri.encode escapes the commas and
                    // spaces in the book list and return period.
                    url = "https://hr-portal.example:8051/api/AskHRAPI/SubmitLibrary?listbook=" +
                            Uri.encode(mSelectedBooks) + "&dateofreturn=" + Uri.encode(mSelectedDateNumber) + "&empcode=" + Uri.encode(mEmployeeCode);

                    url = url.replace(" ", "%20");

                    Log.e("BOOK REQUEST",url);

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String status = jsonObject.getString("status");
                                        String message = jsonObject.getString("Message");

                                        // Only the Message text decides success here; the two
                                        // accepted phrasings take the same reset path below.
                                        if (message.equals("Request update successfully")){
                                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                            showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));
                                            // success
                                            spinner_category.setSelection(0);
                                            // Clearing the shared list and installing an empty
                                            // adapter empties the book spinner for the next
                                            // request.
                                            mSpinnerArrayList.clear();
                                            adapter = new CustomBookSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                            spinner_bookList.setAdapter(adapter);
                                            spinner_returnDate.setSelection(0);
                                            dialog.dismiss();
                                        } else if (message.equals("Request submit successfully")){
                                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                                            showMessageDialog(getActivity().getResources().getString(R.string.request_submitted_successfully));
                                            // success
                                            spinner_category.setSelection(0);
                                            mSpinnerArrayList.clear();
                                            adapter = new CustomBookSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, mSpinnerArrayList);
                                            spinner_bookList.setAdapter(adapter);
                                            spinner_returnDate.setSelection(0);
                                            dialog.dismiss();
                                        } else {
                                            // A refusal shows the server's message.
                                            dialog.dismiss();
                                            // Any other Message text, such as a refusal, is shown
                                            // to the user exactly as the server sent it.
                                            showMessageDialog(message);
                                        }

                                    } catch (JSONException e) {
                                        // A reply that is not JSON, or that lacks status or
                                        // Message, is reported with the generic error in both a
                                        // dialog and a toast.
                                        e.printStackTrace();
                                        dialog.dismiss();
                                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The dialog is dismissed before the error branching, so it closes
                            // even for error types that no branch handles.
                            Log.e("ERRORRESPONSE",String.valueOf(error));
                            dialog.dismiss();

                        if (error instanceof TimeoutError)
                        {

                        // A timeout or lost connection is reported and not resent, since the
                        // server may already have recorded the request.
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        }
                        else if (error instanceof NoConnectionError)
                        {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();

                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));

                        }
                        else if (error instanceof AuthFailureError)
                        {

                        Intent intent = new  Intent(getActivity(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);

                        // Besides opening the splash screen, the auth-failure path also posts the
                        // generic error dialog on the current activity.
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        }
                        else if (error instanceof ServerError)
                        {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        }
                        else if (error instanceof NetworkError)
                        {
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        }
                        else if (error instanceof ParseError)
                        {

                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();

                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));

                        }

                        }
                        }) {

                        // An empty map makes Volley send this POST with no body, because
                        // everything it needs is already in the URL.
                        @Override
                        protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Uses the same raw token header as the book list call.
                        params.put("Authorization", mToken);
                        return  params;
                        }

                        };

                        // A 30000 ms timeout with zero retries, so Volley never resends this POST
                        // itself.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                        // Sent once on the shared queue; the retry policy set above keeps Volley
                        // from sending it again.
                        App.getInstance().addToRequestQueue(stringRequest);

        }else{
            // With no connection, nothing is queued and no progress dialog is shown.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Shows the given text in a MessageDialogFragment titled "Scan Results" and tagged
     * "scan_results", with this fragment as its listener so that onDialogPositiveClick closes it.
     */
    private void showMessageDialog(String _errorMessage) {
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance("Scan Results", _errorMessage, LibraryFragment.this);
        messageDialogFragment.show(getActivity().getSupportFragmentManager(), "scan_results");

    }

    /**
     * Called back by MessageDialogFragment because this fragment was passed as its listener; the
     * positive button only closes the dialog.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    /**
     * shutdownNow stops the ticker, so it no longer rebuilds the table after the view is gone; the
     * next onCreateView starts a new executor.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (scheduleTaskExecutor != null) {
            scheduleTaskExecutor.shutdownNow();
        }
    }

    private void showSelectedBooks() {

    }


}
