/*
 * Shows a fixed list of four contact entries (cashless, reimbursement and two escalation levels)
 * in a ListView inside the dashboard activity. newInstance attaches the caller's bundle as
 * arguments and onCreateView inflates the layout. onViewCreated then reads those arguments, builds
 * the entries in memory and binds them through CashlessAdapter. Nothing is fetched from the
 * network, and the list is rebuilt each time the view is created.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.adapter.askHr.CashlessAdapter;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.HelperCashless;
import com.telteza.commonActivities.pojo.CashlessPojo;

import java.util.ArrayList;

public class CashlessFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "DropCvFragment";
    private ArrayList<CashlessPojo> cashlessPojoArrayList;
    private CashlessAdapter cashlessAdapter;
    private ListView cashlessRecyclerView;
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation;
    private String mTitle;

    private String mToken = "";

    public CashlessFragment() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment without arguments, so readBundle later gets null and every
     * field keeps its default: mToken stays "" and the rest stay null.
     */
    public static CashlessFragment newInstance(Bundle bundle) {
        CashlessFragment fragment = new CashlessFragment();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_cashless, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the host's current action bar title and writes the same value back, so the title
        // does not change. Both casts require the host activity to be DashBoardActivity and to
        // have a support action bar.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        Log.e("mTitle", mTitle);
        readBundle(getArguments());
        cashlessRecyclerView = view.findViewById(R.id.cashlessList);
        cashlessPojoArrayList = new ArrayList<>();
        // Each entry takes its values in this order: a label, an email, a phone number and a
        // person's name. The two escalation entries carry an empty phone string.
        cashlessPojoArrayList.add(new CashlessPojo("Contact for Cashless", "claims.cashless@broker.example", "5550100001", "Alex Carter"));
        cashlessPojoArrayList.add(new CashlessPojo("Contact for Reimbursement", "claims.reimburse@broker.example", "5550100002", "Sam Rivera"));
        cashlessPojoArrayList.add(new CashlessPojo("Escalation", "escalation@broker.example", "", "Jordan Lee"));
        cashlessPojoArrayList.add(new CashlessPojo("Final Escalation", "final.escalation@broker.example", "", "Dr.Morgan Hale"));
        cashlessAdapter = new CashlessAdapter(cashlessPojoArrayList, getActivity());
        cashlessRecyclerView.setAdapter(cashlessAdapter);
        cashlessRecyclerView.smoothScrollBy(0, 0);
        // Runs after setAdapter, so the helper receives the ListView with all four rows already
        // bound.
        HelperCashless.getListViewSize(cashlessRecyclerView);

    }


    /**
     * Bundle.getString returns null for any absent key, so each field may end up null. With no
     * bundle at all, mToken stays at its empty-string default.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            mEmployeeCode = bundle.getString("emp_id");
            mEmployeeName = bundle.getString("emp_name");
            mEmployeeDepartment = bundle.getString("emp_dept");
            mEmployeeGrade = bundle.getString("emp_grade");
            mEmpDesignation = bundle.getString("emp_designation");
            mToken = bundle.getString("userToken");
        }
    }

    /**
     * MessageDialogFragment calls this when its positive button is pressed, and closing the dialog
     * is the only action.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
