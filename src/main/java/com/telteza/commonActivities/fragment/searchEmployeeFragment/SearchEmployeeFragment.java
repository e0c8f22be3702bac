/*
 * Shows an employee search screen: text typed or spoken into a SearchBox triggers a GET to the
 * employee info service, and each object in the returned JSON array becomes a SearchListPojo row
 * in a RecyclerView. A search starts either when the term is submitted (onSearch) or after a pause
 * in typing, through a Handler-posted runnable that compares timestamps. While a request runs, a
 * shimmer skeleton fills the recycler; a parsed result swaps in a fresh SearchEmployeeAdapter,
 * while an empty result or an error shows the no-data panel instead. Rows live in a static list
 * shared by the search code, the adapter and the row click handler, which opens
 * EmployeeDetailsFragment for the tapped row.
 */
package com.telteza.commonActivities.fragment.searchEmployeeFragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.telteza.commonActivities.adapter.searchEmployeeAdapter.SearchEmployeeAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.RecyclerTouchListener;
import com.telteza.commonActivities.other.searchView.com.quinny898.library.persistantsearch.SearchBox;
import com.telteza.commonActivities.other.searchView.com.quinny898.library.persistantsearch.SearchResult;
import com.telteza.commonActivities.pojo.SearchListPojo;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchEmployeeFragment extends Fragment {

    private static final String TAG = "SearchEmployeeFragment";
    public static JSONArray jsonArray;
    public SkeletonScreen skeletonScreen;
    /**
     * Static, so one list is shared by every instance of this fragment; each SearchEmployeeAdapter
     * built here wraps this same list, and clearing it empties whatever adapter is attached.
     */
    public static ArrayList<SearchListPojo> searchListPojoArrayList = new ArrayList<>();
    SearchEmployeeAdapter searchEmployeeAdapter;
    /**
     * mToken comes from the "userToken" argument; mEnteredName holds the latest typed term, which
     * the debounce runnable reads when it fires.
     */
    private String mToken = "", mSearchTerm = "", mTitle, mEnteredName = "";
    private String url;
    private RecyclerView mEmployeeRecyclerView;
    private LinearLayout ll_datanotfound;
    private TextView txt_nodatafound;
    private ImageView img_datanotfound;
    private SearchBox search;
    /**
     * Debounce settings: each qualifying keystroke stores its time in last_text_edit and posts
     * input_finish_checker after delay milliseconds on this handler.
     */
    long delay = 1000; // 1 seconds after user stops typing
    long last_text_edit = 0;
    /**
     * The no-argument Handler binds to the looper of the thread creating the fragment, so the
     * posted runnable runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Callers pass a bundle that may carry "userToken"; readBundle reads it once the view exists.
     */
    public static SearchEmployeeFragment newInstance(Bundle bundle) {
        SearchEmployeeFragment fragment = new SearchEmployeeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_searchemployee, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Reads the current action bar title and sets it back; the cast requires the host activity
        // to be a DashBoardActivity.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);

        readBundle(getArguments());

        mEmployeeRecyclerView = view.findViewById(R.id.recycler_view);
        mEmployeeRecyclerView.setHasFixedSize(true);
        mEmployeeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ll_datanotfound = view.findViewById(R.id.datanotfound);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);
        img_datanotfound = view.findViewById(R.id.img_datanotfound);

        search = view.findViewById(R.id.searchbox);

        // Restores the term saved by onSaveInstanceState under "searchTerm" into the search box
        // after recreation; with no saved state the box keeps its default text.
        if (savedInstanceState != null && savedInstanceState.containsKey("searchTerm")) {
            mSearchTerm = savedInstanceState.getString("searchTerm");
            if (!mSearchTerm.isEmpty()) {
                search.populateEditText(mSearchTerm);
            } else if (mSearchTerm.isEmpty() && mSearchTerm.equals("")) {
                search.populateEditText("");
            }
        }

        search.enableVoiceRecognition(getActivity());

        // Adds ten suggestion entries, "Result 0" to "Result 9", each with the history icon, and
        // only on Lollipop or later.
        for (int x = 0; x < 10; x++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SearchResult option = new SearchResult("Result " + Integer.toString(x), getResources().getDrawable(R.drawable.ic_history_black_24dp));
                search.addSearchable(option);
            }
        }

        search.setMenuListener(new SearchBox.MenuListener() {
            @Override
            public void onMenuClick() {
                // Hamburger has been clicked
                Toast.makeText(getActivity(), "Menu click", Toast.LENGTH_LONG).show();
            }

        });

        search.setSearchListener(new SearchBox.SearchListener() {
            @Override
            public void onSearchOpened() {

            }

            // Closing the search clears the shared list and attaches a new adapter over it, so the
            // recycler shows no rows until the next search.
            @Override
            public void onSearchClosed() {
                if (search.isInEditMode()) {
                    search.populateEditText("");
                }
                search.setHint(getActivity().getResources().getString(R.string.search));
                searchListPojoArrayList.clear();
                searchEmployeeAdapter = new SearchEmployeeAdapter(getActivity(), searchListPojoArrayList, "Fragment");
                mEmployeeRecyclerView.setAdapter(searchEmployeeAdapter);
            }

            @Override
            public void onSearchTermChanged(String term) {
                mEnteredName = term;
                if (term.length() > 3){
                    last_text_edit = System.currentTimeMillis();
                    handler.postDelayed(input_finish_checker, delay);
                }
            }

            // Submitting the term bypasses the debounce and calls the service at once.
            @Override
            public void onSearch(String searchTerm) {
                getEmployeeList(searchTerm);
            }

            // Same reset as onSearchClosed, and the typed text is emptied as well.
            @Override
            public void onSearchCleared() {
                search.populateEditText("");
                search.setHint(getActivity().getResources().getString(R.string.search));
                searchListPojoArrayList.clear();
                searchEmployeeAdapter = new SearchEmployeeAdapter(getActivity(), searchListPojoArrayList, "Fragment");
                mEmployeeRecyclerView.setAdapter(searchEmployeeAdapter);
            }

            @Override
            public void onResultClick(SearchResult result) {
            }

        });

        // on Click events for particular row of recyclerview
        mEmployeeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mEmployeeRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position indexes the shared static list, which the search adapter shows;
                // the placeholder rows shown while a search loads open nothing.
                if (mEmployeeRecyclerView.getAdapter() != searchEmployeeAdapter) {
                    return;
                }
                // Safe to index because the adapter check above ensures the rows on screen come
                // from this same list.
                SearchListPojo employeeDetails = searchListPojoArrayList.get(position);

                // navigate to the next page
                Fragment employeeDetailsFragment = EmployeeDetailsFragment.newInstance(employeeDetails.getmEmployeeId(), employeeDetails.getmEmployeeName(),
                        employeeDetails.getmEmployeeDepartment(), employeeDetails.getmEmployeeProfileImage(),
                        employeeDetails.getmEmployeeManager(), employeeDetails.getmEmployeeEmailId(), employeeDetails.getmEmployeeMobileNumber(),
                        employeeDetails.getmEmployeeLandLineExtenstion(),employeeDetails.getmEmployeeBirthDate());
                ((DashBoardActivity) getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, employeeDetailsFragment).addToBackStack(null).commit();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Leaves mToken as an empty string when the fragment was created without arguments.
     */
    private void readBundle(Bundle bundle) {

        if (bundle != null) {
            mToken = bundle.getString("userToken");
        }
    }

    // this method is used to call the employee information webservice
    // this would return the mEmployeeId, mEmployeeName, mEmployeeDepartment, mEmployeeProfileImage, mEmployeeManager, mEmployeeMobileNumber, mEmployeeLandLineExtenstion

    private void getEmployeeList(String searchTerm) {

        // Without a connection no request or skeleton is started; only a toast is shown.
        if (Internet.isConnectingToInternet(getActivity())) {

            // The search term is percent-encoded by Uri.encode, as the search dialog does.
            url = "https://hr.example:8051/api/empInfo/Get?EmpName=" + Uri.encode(searchTerm);
            url = url.replace(" ", "%20");

            // Shows shimmer placeholder rows from item_skeleton_recyclerview over the recycler
            // until a response arrives; setting a real adapter on the recycler later, or calling
            // hide, replaces them.
            skeletonScreen = Skeleton.bind(mEmployeeRecyclerView)
                    .adapter(searchEmployeeAdapter)
                    .load(R.layout.item_skeleton_recyclerview)
                    .shimmer(true)
                    .show();

            // Callbacks run after the request completes, possibly after the fragment is detached,
            // so both listeners return early when getActivity() is null to avoid touching views or
            // resources.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }

                            try {
                                Log.e("RESPONSE", response);

                                // A body of exactly "[]" goes straight to the no-data panel; any
                                // other body is parsed, and a body that is not a JSON array throws
                                // JSONException, is logged, and leaves the skeleton showing.
                                if (!response.equals("[]")) {
                                    JSONArray jsonArray = new JSONArray(response);
                                    Log.e("JSONARRAY", String.valueOf(jsonArray));
                                    // Undoes the no-data state left by an earlier empty or failed
                                    // search so the new rows become visible.
                                    if (ll_datanotfound.getVisibility() == View.VISIBLE && mEmployeeRecyclerView.getVisibility() == View.GONE) {

                                        ll_datanotfound.setVisibility(View.GONE);
                                        mEmployeeRecyclerView.setVisibility(View.VISIBLE);
                                    }

                                    // Clears recycled row views and posts a refresh of the
                                    // previous adapter, which only applies when an earlier search
                                    // already created one.
                                    if (mEmployeeRecyclerView.getRecycledViewPool() != null && searchEmployeeAdapter != null) {
                                        mEmployeeRecyclerView.getRecycledViewPool().clear();

                                        mEmployeeRecyclerView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    searchEmployeeAdapter.notifyDataSetChanged();
                                                } catch (final Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                    // Old results are dropped before parsing, so the list holds
                                    // only this response's employees.
                                    searchListPojoArrayList.clear();

                                    if (!jsonArray.equals(null) && jsonArray.length() > 0) {

                                        Log.e("JSONARRAY", String.valueOf(jsonArray));

                                        final int numbersOfJsonObjects = jsonArray.length();
                                        // pojo class to hold getter and setter for json data
                                        for (int i = 0; i < numbersOfJsonObjects; i++) {

                                            // getString throws when a key is missing, so an object
                                            // lacking any field is skipped on its own while the
                                            // rest of the array is still read.
                                            try {
                                                SearchListPojo mSearchListPojo = new SearchListPojo();
                                                JSONObject singleJsonArrayObject = jsonArray.getJSONObject(i);
                                                mSearchListPojo.setmEmployeeId(singleJsonArrayObject.getString("EmpCode"));
                                                mSearchListPojo.setmEmployeeName(singleJsonArrayObject.getString("DisplayName"));

                                                mSearchListPojo.setmEmployeeDepartment(singleJsonArrayObject.getString("DeptCode"));
                                                mSearchListPojo.setmEmployeeManager(singleJsonArrayObject.getString("Manager"));
                                                // The image address is built from EmpCode rather
                                                // than read from the response: an EmpCode of E42
                                                // gives a path ending in EmpImages/E42.jpg.
                                                mSearchListPojo.setmEmployeeProfileImage("https://hr.example:8051/Imagesss/EmpImages/" + singleJsonArrayObject.getString("EmpCode") + ".jpg");
                                                mSearchListPojo.setmEmployeeMobileNumber(singleJsonArrayObject.getString("Mobile"));

                                                // When PhoneNo equals Mobile the landline field
                                                // stays empty; otherwise it is the first eight
                                                // characters of the fixed string followed by
                                                // PhoneNo, so a PhoneNo of 321 ends the number with
                                                // 321.
                                                if (singleJsonArrayObject.getString("Mobile").equals(singleJsonArrayObject.getString("PhoneNo"))) {

                                                    mSearchListPojo.setmEmployeeLandLineExtenstion("");
                                                } else {

                                                    String phoneNumber = "05550100100".substring(0, 8) + singleJsonArrayObject.getString("PhoneNo");
                                                    mSearchListPojo.setmEmployeeLandLineExtenstion(phoneNumber);
                                                }
                                                mSearchListPojo.setmEmployeeEmailId(singleJsonArrayObject.getString("EmailId"));
                                                mSearchListPojo.setmEmployeeBirthDate(singleJsonArrayObject.getString("Birthdate"));

                                                searchListPojoArrayList.add(mSearchListPojo);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Runs after every element, so once one row is parsed
                                            // a fresh adapter over the shared list is attached,
                                            // replacing the skeleton; three parsed objects create
                                            // three adapters, the last showing all three rows.
                                            if (!searchListPojoArrayList.isEmpty()) {
                                                searchEmployeeAdapter = new SearchEmployeeAdapter(getActivity(), searchListPojoArrayList, "Fragment");
                                                mEmployeeRecyclerView.setAdapter(searchEmployeeAdapter);
                                            } else {
                                                mEmployeeRecyclerView.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            searchEmployeeAdapter.notifyDataSetChanged();
                                                        } catch (final Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                } else {

                                    // Empty result: the skeleton is hidden explicitly because no
                                    // adapter is attached on this path.
                                    skeletonScreen.hide();
                                    mEmployeeRecyclerView.setVisibility(View.GONE);
                                    ll_datanotfound.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }

                            Log.e("ERROR", String.valueOf(error));
                            // The whole condition reduces to the error being a TimeoutError, so
                            // only timeouts show the toast; every error, timeout or not, then
                            // falls through to the no-data panel.
                            if (!(error instanceof NetworkError) && !(error instanceof ServerError) && !(error instanceof AuthFailureError)
                                    && !(error instanceof ParseError) && !(error instanceof NoConnectionError)
                                    && error instanceof TimeoutError) {
                                Toast.makeText(getContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                            }
                            skeletonScreen.hide();
                            mEmployeeRecyclerView.setVisibility(View.GONE);
                            ll_datanotfound.setVisibility(View.VISIBLE);
                            // After a failure the panel shows the prompt to enter a name and a
                            // neutral face, using the vector icon on Lollipop or later and the
                            // bitmap otherwise.
                            txt_nodatafound.setText(getResources().getString(R.string.please_enter_employee_name_to_search));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                img_datanotfound.setImageDrawable(getResources().getDrawable(R.drawable.ic_sentiment_neutral_black_24dp));
                            } else {
                                img_datanotfound.setImageDrawable(getResources().getDrawable(R.drawable.neutral_smiley));
                            }
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<>();
                    return params;
                }
            };
            // 10 s timeout with 0 retries, so a request that times out ends after 10 s.
            stringRequest.setRetryPolicy(
                    new DefaultRetryPolicy(10000,
                            0,
                            1.0f));
            // Queued on the app-wide request queue held by App.
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

//Implement voice for searchbar.

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1234 with a successful result is handled; the first entry of the
        // recognizer's result list fills the search box.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            search.populateEditText(matches.get(0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onViewCreated reads back when the view is recreated.
        outState.putString("searchTerm", search.getSearchText());
    }

    // this runnable calls the api once the user has stopped typing
    private Runnable input_finish_checker = new Runnable() {
        // The activity check stops a runnable that fires after the fragment has been detached from
        // calling the service.
        public void run() {
            if (getActivity() == null) {
                return;
            }
            // Fires only when at least delay minus 500, i.e. 500 ms, have passed since the last
            // qualifying keystroke. Example: keystrokes at 0 and 800 ms post runnables for 1000
            // and 1800 ms; at 1000 the bound is 1300, so it skips, and at 1800 it searches with
            // the latest term.
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                getEmployeeList(mEnteredName);
            }
        }
    };
}
