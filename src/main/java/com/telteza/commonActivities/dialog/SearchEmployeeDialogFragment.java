package com.telteza.commonActivities.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.R;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.adapter.searchEmployeeAdapter.SearchEmployeeAdapter;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.RecyclerTouchListener;
import com.telteza.commonActivities.pojo.SearchListPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks an employee by name for the fragment set with setTargetFragment: searches the employee info
 * service as SearchEmployeeFragment does and, on a tap, hands "otherEmpCode" and "otherEmpName" to
 * the target's onActivityResult with the target request code, then closes.
 */
public class SearchEmployeeDialogFragment extends DialogFragment {

    private final ArrayList<SearchListPojo> searchListPojoArrayList = new ArrayList<>();
    private SearchEmployeeAdapter searchEmployeeAdapter;
    private RecyclerView mEmployeeRecyclerView;
    private TextView txt_nodatafound;
    private EditText et_searchEmployee;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SearchEmployeeDialogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_searchemployee, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_nodatafound = view.findViewById(R.id.txt_nodatafound);
        et_searchEmployee = view.findViewById(R.id.et_searchEmployee);
        mEmployeeRecyclerView = view.findViewById(R.id.recycler_view);
        mEmployeeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchEmployeeAdapter = new SearchEmployeeAdapter(getActivity(), searchListPojoArrayList, "Dialog");
        mEmployeeRecyclerView.setAdapter(searchEmployeeAdapter);

        // As in SearchEmployeeFragment: a term longer than 3 characters is searched once typing has
        // paused for a second; the keyboard's search action searches any term at once.
        et_searchEmployee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(input_finish_checker);
                if (s.length() > 3) {
                    handler.postDelayed(input_finish_checker, 1000);
                }
            }
        });
        et_searchEmployee.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handler.removeCallbacks(input_finish_checker);
                    getEmployeeList(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        mEmployeeRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), mEmployeeRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                SearchListPojo employee = searchListPojoArrayList.get(position);
                Intent intent = new Intent();
                intent.putExtra("otherEmpCode", employee.getmEmployeeId());
                intent.putExtra("otherEmpName", employee.getmEmployeeName());
                if (getTargetFragment() != null) {
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                }
                dismiss();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(input_finish_checker);
        super.onDestroyView();
    }

    /** Replies with a bare array of employees, or "[]" when no name matches. */
    private void getEmployeeList(String searchTerm) {
        if (!Internet.isConnectingToInternet(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_internet_found, Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, WebServices.URL_GETEMPLOYEEDATA + Uri.encode(searchTerm),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getView() == null) {
                            return;
                        }
                        searchListPojoArrayList.clear();
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject singleJsonArrayObject = jsonArray.getJSONObject(i);
                                    SearchListPojo mSearchListPojo = new SearchListPojo();
                                    mSearchListPojo.setmEmployeeId(singleJsonArrayObject.getString("EmpCode"));
                                    mSearchListPojo.setmEmployeeName(singleJsonArrayObject.getString("DisplayName"));
                                    mSearchListPojo.setmEmployeeDepartment(singleJsonArrayObject.getString("DeptCode"));
                                    mSearchListPojo.setmEmployeeProfileImage(WebServices.IMAGEPATH + singleJsonArrayObject.getString("EmpCode") + ".jpg");
                                    searchListPojoArrayList.add(mSearchListPojo);
                                } catch (JSONException e) {
                                    // a row without these keys is skipped
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        searchEmployeeAdapter.notifyDataSetChanged();
                        showList(!searchListPojoArrayList.isEmpty(), R.string.no_datafound);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getView() == null) {
                            return;
                        }
                        if (error instanceof TimeoutError) {
                            Toast.makeText(getContext(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        }
                        showList(false, R.string.please_enter_employee_name_to_search);
                    }
                });
        App.getInstance().addToRequestQueue(stringRequest);
    }

    /** Shows the list, or instead the text message. */
    private void showList(boolean found, int message) {
        mEmployeeRecyclerView.setVisibility(found ? View.VISIBLE : View.GONE);
        txt_nodatafound.setVisibility(found ? View.GONE : View.VISIBLE);
        txt_nodatafound.setText(message);
    }

    private final Runnable input_finish_checker = new Runnable() {
        public void run() {
            getEmployeeList(et_searchEmployee.getText().toString().trim());
        }
    };
}
