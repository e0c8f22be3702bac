/*
 * Shows an employee's company loan request form, fills the read-only employee details from the
 * fragment arguments, works out loan eligibility and a monthly installment as the user types, and
 * posts the request with Volley. onViewCreated reads the arguments, fills the header fields and
 * stores the whole years of service since the joining date in the static mTotalYears.
 * calculateEligibility later reads that value to choose a 3× or 6× salary multiple and a cap. Text
 * watchers added in onResume recompute eligibility from gross salary and the installment from the
 * loan amount, and check both surety codes against the employee's own code and against each other
 * by showing or hiding error views. On submit, isValid reruns the checks and reads those views'
 * visibility back, and only then does submitLoanRequest send the values with the Authorization
 * token; a success reply clears the form and the selected status.
 */
package com.telteza.commonActivities.fragment.askHr;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.telteza.commonActivities.other.Internet;
import com.telteza.commonActivities.other.utils;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements MessageDialogFragment.MessageDialogListener so that the dialogs opened by
 * showMessageDialog call back into onDialogPositiveClick.
 */
public class CompanyLoanFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {
    private static final String TAG = "CompanyLoanFragment";
    /**
     * Input fields. The first seven show values taken from the arguments; gross salary, loan
     * amount, reason and the two surety codes are typed; eligibility and installment are filled by
     * the calculations.
     */
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade, tv_empDesignation, tv_empSuperVisorName,
            tv_empHodName, tv_empGrossSalary, tv_empComment, tv_empEligibilityOfCompanyLoan,
            tv_empCompanyLoanAmount, tv_empMonthlyinstallmentOfComapanyLoan, tv_empReasonForCompanyLoan,
            tv_empSurer1, tv_empSurer2;
    /**
     * Error labels under the inputs. Validation works by toggling their visibility, and isValid
     * reads the loan amount and surety labels back, so one of those left VISIBLE blocks
     * submission.
     */
    private TextView tv_empStatus, tv_error_empComment, tv_error_empGrossSalary, tv_error_empHodName, tv_error_empSuperVisorName,
            tv_error_empDesignation, tv_error_empGrade, tv_error_empDepartment, tv_error_empName,
            tv_error_empCompanyLoanAmount, tv_error_empMonthlyinstallmentOfComapanyLoan, tv_error_empReasonForCompanyLoan,
            tv_error_empSurer1, tv_error_empSurer2, tv_error_empEligibilityOfCompanyLoan;
    private Button btn_submit;
    /**
     * mSelectedEmployeeStatus holds the label text of the checked status radio button and is sent
     * as EmpStatus. Both calculations overwrite mGrossSalary with whatever text they parse, so the
     * submit handler reads it again from the field.
     */
    private String mTitle, mGrossSalary = "", mEmpOtherReason = "", mReasonFor = "", mEmployeeCode, mSelectedEmployeeStatus = "",
            mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mDateOfJoining,
            mToken = "", mEmpComment, mEligibilityAmount = "", mCompanyLaonAMount = "", mMonthlyInstallmentAMount = "",
            mReasonForCompanyLoan = "", mSurerOne = "", mSurerTwo = "";
    private RadioButton rdbEmpConfirmed, rdbEmpOnProbation, rdbEmpOnExtention, rdbEmpAsTrainee;
    private TextInputLayout tv_OtherReason;
    private TextView tv_informatory;
    /**
     * Eligibility caps are 400000 for five years of service or more and 200000 for under five.
     * They are static and not final, so a change applies to every instance.
     */
    private static int amountForGreaterThanFiveYears = 4 * 100000, amountForLessThanFiveYears = 2 * 100000;
    private String Today;
    private Date What_Is_Today;
    /**
     * Text form of the service span; 4 years, 6 months and 21 days become 4Years6Months21Days.
     * Being static, the last computed value is shared by every instance.
     */
    private static String mTotalDuration;
    /**
     * Whole years of service, written only by getDateDifferenceInDDMMYYYY. It is static and starts
     * at 0, so if the joining date fails to parse it keeps an earlier instance's value or 0, and 0
     * selects the under-five-years rule.
     */
    private static int mTotalYears;
    private SimpleDateFormat Dateformat;
    private ProgressDialog dialog;
    /**
     * Last values parsed by the calculations. After calculateInstallement runs, grossSalary and
     * mGrossSalary hold the loan amount rather than the salary.
     */
    private int salaryCalculation, grossSalary;
    private String url;
    private LinearLayout ll_allCompanyLoanView;
    /**
     * Loan amount divided by 24 before truncation; the installment field shows only its integer
     * part.
     */
    private double monthlyEMI;

    /**
     * Attaches the bundle as the fragment arguments; readBundle reads keys emp_id through
     * userToken from it once the view exists.
     */
    public static CompanyLoanFragment newInstance(Bundle args) {
        CompanyLoanFragment fragment = new CompanyLoanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_companyloan, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the action bar's current title and sets it back unchanged. The host activity must
        // be a DashBoardActivity, or the cast fails.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // The arguments are read before setData and DateDifference run, because both use the
        // fields readBundle fills.
        readBundle(getArguments());

        btn_submit = view.findViewById(R.id.btn_submit);
        tv_error_empComment = view.findViewById(R.id.tv_error_empComment);
        tv_error_empGrossSalary = view.findViewById(R.id.tv_error_empGrossSalary);
        tv_error_empHodName = view.findViewById(R.id.tv_error_empHodName);
        tv_error_empSuperVisorName = view.findViewById(R.id.tv_error_empSuperVisorName);
        tv_error_empDesignation = view.findViewById(R.id.tv_error_empDesignation);
        tv_error_empGrade = view.findViewById(R.id.tv_error_empGrade);
        tv_error_empDepartment = view.findViewById(R.id.tv_error_empDepartment);
        tv_error_empName = view.findViewById(R.id.tv_error_empName);
        tv_error_empCompanyLoanAmount = view.findViewById(R.id.tv_error_empCompanyLoanAmount);
        tv_error_empMonthlyinstallmentOfComapanyLoan = view.findViewById(R.id.tv_error_empMonthlyinstallmentOfComapanyLoan);
        tv_error_empReasonForCompanyLoan = view.findViewById(R.id.tv_error_empReasonForCompanyLoan);
        tv_error_empSurer1 = view.findViewById(R.id.tv_error_empSurer1);
        tv_error_empSurer2 = view.findViewById(R.id.tv_error_empSurer2);
        tv_error_empEligibilityOfCompanyLoan = view.findViewById(R.id.tv_error_empEligibilityOfCompanyLoan);
        tv_empId = view.findViewById(R.id.tv_empId);
        tv_empName = view.findViewById(R.id.tv_empName);
        tv_empDepartment = view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = view.findViewById(R.id.tv_empDesignation);
        tv_empSuperVisorName = view.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = view.findViewById(R.id.tv_empHodName);
        tv_empGrossSalary = view.findViewById(R.id.tv_empGrossSalary);
        tv_empComment = view.findViewById(R.id.tv_empComment);
        tv_OtherReason = view.findViewById(R.id.tv_OtherReason);
        tv_informatory = view.findViewById(R.id.tv_informatory);
        tv_empEligibilityOfCompanyLoan = view.findViewById(R.id.tv_empEligibilityOfCompanyLoan);
        tv_empCompanyLoanAmount = view.findViewById(R.id.tv_empCompanyLoanAmount);
        tv_empMonthlyinstallmentOfComapanyLoan = view.findViewById(R.id.tv_empMonthlyinstallmentOfComapanyLoan);
        tv_empReasonForCompanyLoan = view.findViewById(R.id.tv_empReasonForCompanyLoan);
        tv_empSurer1 = view.findViewById(R.id.tv_empSurer1);
        tv_empSurer2 = view.findViewById(R.id.tv_empSurer2);
        tv_empStatus = view.findViewById(R.id.tv_empStatus);
        // The status label is the string resource with a colon appended.
        tv_empStatus.setText(getActivity().getResources().getString(R.string.employee_status) + ":");
        rdbEmpConfirmed = view.findViewById(R.id.rdbEmpConfirmed);
        rdbEmpOnProbation = view.findViewById(R.id.rdbEmpOnProbation);
        rdbEmpOnExtention = view.findViewById(R.id.rdbEmpOnExtention);
        rdbEmpAsTrainee = view.findViewById(R.id.rdbEmpAsTrainee);

        // Confirmed is checked before the checked-change listeners exist, since those are added in
        // onResume, so the status string is copied by hand here.
        rdbEmpConfirmed.setChecked(true);
        if (rdbEmpConfirmed.isChecked()) {
            mSelectedEmployeeStatus = rdbEmpConfirmed.getText().toString();
        }

        ll_allCompanyLoanView = view.findViewById(R.id.ll_allCompanyLoanView);
        // The loan detail block starts hidden, and this class never sets it visible again.
        ll_allCompanyLoanView.setVisibility(View.GONE);

        // Lollipop and later get ic_info_outline_black_24dp, older versions get infoicon_24, in
        // both cases drawn at the start of the informatory text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Drawable informatory = getContext().getResources().getDrawable(R.drawable.ic_info_outline_black_24dp);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(informatory, null, null, null);
        } else {
            final Drawable informatory = getContext().getResources().getDrawable(R.drawable.infoicon_24);
            tv_informatory.setCompoundDrawablesWithIntrinsicBounds(informatory, null, null, null);
        }

        setData();

        // Today is formatted with the same yyyy-MM-dd pattern that DateDifference parses, so only
        // the joining date can fail to parse.
        What_Is_Today = Calendar.getInstance().getTime();
        Dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Today = Dateformat.format(What_Is_Today);
        // Must run after readBundle has set mDateOfJoining. It fills the static mTotalYears that
        // the gross salary watcher depends on.
        DateDifference(mDateOfJoining, Today);
    }

    /**
     * Parses both strings as yyyy-MM-dd and passes the dates to getDateDifferenceInDDMMYYYY, which
     * stores its result in static fields; the year count it returns is ignored here. A
     * ParseException is logged and leaves mTotalYears as it was.
     */
    private void DateDifference(String mDateOfJoining, String today) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date firstDate = sdf.parse(mDateOfJoining);
            Date secondDate = sdf.parse(today);
            getDateDifferenceInDDMMYYYY(firstDate, secondDate);

        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("EXception", String.valueOf(e));
        }
    }

    // Splits the span between the two dates into years, months and days; the whole years are kept in mTotalYears
    public static int getDateDifferenceInDDMMYYYY(Date fromDate, Date toDate) {
        // Works like column subtraction with borrowing: days first, then months, then years. Each
        // step borrows one unit from the next larger unit when the start part is the larger. Both
        // calendars use the device's default time zone.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int totalMonth = 0;
        int totalYear = 0;
        int tempMonth = 0;
        int extraYear = 0;

        startDate.setTime(fromDate);
        endDate.setTime(toDate);

        int tempDay = 0;
        int extraMonth = 0;
        System.out.println(startDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Day borrow: when the start day-of-month is after the end day, the length of the start
        // month is borrowed. For example, start day 20 in a 31-day month and end day 10 give
        // tempDay = 10 + 31 - 20 = 21 and extraMonth = 1.
        if (startDate.get(Calendar.DAY_OF_MONTH) > endDate.get(Calendar.DAY_OF_MONTH)) {
            tempMonth = startDate.getActualMaximum(Calendar.DATE);
        } else {
            tempMonth = 0;
        }

        if (tempMonth != 0) {
            tempDay = endDate.get(Calendar.DAY_OF_MONTH)
                    + tempMonth
                    - startDate.get(Calendar.DAY_OF_MONTH);

            extraMonth = 1;
        } else {
            tempDay = endDate.get(Calendar.DAY_OF_MONTH)
                    - startDate.get(Calendar.DAY_OF_MONTH);
        }
        // Month borrow, counting the month already borrowed for the days. Continuing the example
        // with start month index 7 and end month index 2: 7 + 1 = 8 is greater than 2, so
        // totalMonth = 2 + 12 - 8 = 6 and extraYear = 1.
        if (startDate.get(Calendar.MONTH) + extraMonth > endDate
                .get(Calendar.MONTH)) {
            totalMonth = endDate.get(Calendar.MONTH) + 12
                    - (startDate.get(Calendar.MONTH) + extraMonth);

            extraYear = 1;
        } else {
            totalMonth = endDate.get(Calendar.MONTH)
                    - (startDate.get(Calendar.MONTH) + extraMonth);
        }

        // Years after both borrows. With start and end years five apart, 5 - 1 = 4, so this
        // employee falls under the under-five-years eligibility rule.
        totalYear = endDate.get(Calendar.YEAR)
                - (startDate.get(Calendar.YEAR) + extraYear);

        // Both static results are written here, and the return value equals mTotalYears.
        mTotalDuration = totalYear + "Years" + totalMonth + "Months" + tempDay + "Days";
        mTotalYears = totalYear;
        return totalYear;
    }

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
     * A null bundle is skipped, which leaves every employee field and the token at its default.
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
            mDateOfJoining = bundle.getString("emp_date_of_joining");
            // Keeps only the text before the first T, so a date-time value becomes the yyyy-MM-dd
            // form DateDifference expects. The key must be present, since split is called on the
            // value directly.
            mDateOfJoining = mDateOfJoining.split("T")[0];
            // This token is sent unchanged as the Authorization header in submitLoanRequest.
            mToken = bundle.getString("userToken");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each edit reaches calculateEligibility from both onTextChanged and afterTextChanged;
        // both runs parse the same text into the same field. Empty text is skipped, so clearing
        // gross salary leaves the last eligibility on screen. Non-empty text must parse as an int,
        // because calculateEligibility uses Integer.parseInt.
        tv_empGrossSalary.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() != 0)
                    calculateEligibility(s);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    calculateEligibility(s);
            }
        });

        // Loan amount edits recompute the installment and compare the amount with the eligibility
        // currently shown. If gross salary changes afterwards, the comparison only runs again when
        // isValid calls compareAmount.
        tv_empCompanyLoanAmount.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    calculateInstallement(s);
                    compareAmount(s);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculateInstallement(s);
                    compareAmount(s);
                }
            }
        });

        // Checks the second surety against the employee's own code and, when the first surety is
        // filled, against that code too. The later call sets the label's final visibility, so when
        // the codes differ it hides a self-code error raised just before.
        tv_empSurer2.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    checkEmpCodeSurer2(s);
                    if (!tv_empSurer1.getText().toString().trim().equals(""))
                        comparebothSurer2(s);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    checkEmpCodeSurer2(s);
                    if (!tv_empSurer1.getText().toString().trim().equals(""))
                        comparebothSurer2(s);
                }
            }
        });

        // Mirror of the second surety watcher, writing to tv_error_empSurer1.
        tv_empSurer1.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    checkEmpCode(s);
                    if (!tv_empSurer2.getText().toString().trim().equals(""))
                        comparebothSurer(s);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    checkEmpCode(s);
                    if (!tv_empSurer2.getText().toString().trim().equals(""))
                        comparebothSurer(s);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read again from the fields at click time, because the calculations
                // leave mGrossSalary holding the loan amount text.
                if (isValid()) {
                    mGrossSalary = tv_empGrossSalary.getText().toString().trim();
                    mEligibilityAmount = tv_empEligibilityOfCompanyLoan.getText().toString().trim();
                    mCompanyLaonAMount = tv_empCompanyLoanAmount.getText().toString().trim();
                    mMonthlyInstallmentAMount = tv_empMonthlyinstallmentOfComapanyLoan.getText().toString().trim();
                    mReasonForCompanyLoan = tv_empReasonForCompanyLoan.getText().toString().trim();
                    // Only the reason passes through utils.replaceSpecialChar; every other value
                    // is sent as trimmed text.
                    mReasonForCompanyLoan = utils.replaceSpecialChar(mReasonForCompanyLoan);
                    mSurerOne = tv_empSurer1.getText().toString().trim();
                    mSurerTwo = tv_empSurer2.getText().toString().trim();
                    // The member fields are passed as arguments, and submitLoanRequest's
                    // parameters shadow them by name.
                    submitLoanRequest(mSelectedEmployeeStatus, mGrossSalary, mEligibilityAmount, mCompanyLaonAMount,
                            mMonthlyInstallmentAMount, mReasonForCompanyLoan, mSurerOne, mSurerTwo, mEmployeeCode);
                }
            }
        });

        // The checked-change listeners only act when b is true, so unchecking a button after a
        // successful submit leaves the status alone; the response handler clears it directly.
        rdbEmpAsTrainee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEmployeeStatus = rdbEmpAsTrainee.getText().toString();
                }
            }
        });

        rdbEmpConfirmed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEmployeeStatus = rdbEmpConfirmed.getText().toString();
                }
            }
        });

        rdbEmpOnExtention.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEmployeeStatus = rdbEmpOnExtention.getText().toString();
                }
            }
        });

        rdbEmpOnProbation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectedEmployeeStatus = rdbEmpOnProbation.getText().toString();
                }
            }
        });
    }

    /**
     * s is the loan amount text from its watcher. It is stored in mGrossSalary and grossSalary,
     * divided by 24, and shown truncated: 100000 / 24 = 4166.67 appears as 4166. The text must
     * parse as an int.
     */
    private void calculateInstallement(CharSequence s) {
        if (!s.equals("")) {
            mGrossSalary = String.valueOf(s);
            if (!mGrossSalary.equals("")) {
                grossSalary = Integer.parseInt(mGrossSalary);
                //calculate the monthly installments over 24 months
                monthlyEMI = (double) grossSalary / 24;
                int amtPerMonth = (int) monthlyEMI;
                tv_empMonthlyinstallmentOfComapanyLoan.setText(Integer.toString(amtPerMonth));

            } else {
                tv_empEligibilityOfCompanyLoan.setText("");
                tv_empMonthlyinstallmentOfComapanyLoan.setText("");
            }
        }
    }

    /**
     * Exact, case-sensitive comparison with mEmployeeCode, which must be non-null. The watcher
     * passes untrimmed text, while isValid passes trimmed text.
     */
    private void checkEmpCodeSurer2(CharSequence s) {
        if (mEmployeeCode.contentEquals(s)) {
            tv_error_empSurer2.setVisibility(View.VISIBLE);
            tv_error_empSurer2.setText(getActivity().getResources().getString(R.string.emp_code_cannot_be_self));
        } else {
            tv_error_empSurer2.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same self-code rule to the first surety and its label.
     */
    private void checkEmpCode(CharSequence s) {
        if (mEmployeeCode.contentEquals(s)) {
            tv_error_empSurer1.setVisibility(View.VISIBLE);
            tv_error_empSurer1.setText(getActivity().getResources().getString(R.string.emp_code_cannot_be_self));
        } else {
            tv_error_empSurer1.setVisibility(View.GONE);
        }
    }

    /**
     * The amount is parsed before the early return, so it must be a valid int even when no
     * eligibility is shown yet. With eligibility 150000, an amount of 160000 shows the error and
     * 150000 passes; with an empty eligibility the label is left as it is.
     */
    private void compareAmount(CharSequence s) {
        int compareAmount = Integer.parseInt(s.toString());
        String eligibleText = tv_empEligibilityOfCompanyLoan.getText().toString().trim();
        if (eligibleText.equals("")) {
            return;
        }
        int eligibalAmount = Integer.parseInt(eligibleText);
        if (eligibalAmount < compareAmount) {
            tv_error_empCompanyLoanAmount.setVisibility(View.VISIBLE);
            tv_error_empCompanyLoanAmount.setText(getActivity().getResources().getString(R.string.amount_cannot_be_greater_than_eligible_amount));
        } else {
            tv_error_empCompanyLoanAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable progress dialog before the connection check. When offline the dialog
     * is dismissed at once; otherwise the response or error handler dismisses it, provided the
     * fragment is still attached to its activity.
     */
    private void submitLoanRequest(final String mSelectedEmpStatus, final String mGrossSalary, final String mEligibilityAmount,
                                   final String mCompanyLaonAMount, final String mMonthlyInstallmentAMount, final String mReasonForCompanyLoan,
                                   final String mSurerOne, final String mSurerTwo, final String mEmployeeCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        dialog.setCancelable(false);
        dialog.show();
        // When Internet.isConnectingToInternet returns false, no request is built and only a toast
        // is shown.
        if (Internet.isConnectingToInternet(getActivity())) {
            // All values travel in the query string, each percent-encoded by Uri.encode.
            url = "https://api.example:8051/api/AskHRAPI/SubmitCompanyLoan?" +
                    "EmpStatus=" + Uri.encode(mSelectedEmpStatus) + "&GrossSalary=" + Uri.encode(mGrossSalary) + "&Eligibility=" + Uri.encode(mEligibilityAmount) +
                    "&CompanyLoanAmount=" + Uri.encode(mCompanyLaonAMount) + "&Installment=" + Uri.encode(mMonthlyInstallmentAMount) + "&Reason=" + Uri.encode(mReasonForCompanyLoan) +
                    "&Surety1=" + Uri.encode(mSurerOne) + "&Surety2=" + Uri.encode(mSurerTwo) + "&empcode=" + Uri.encode(mEmployeeCode);
            url = url.replace(" ", "%20");
            // A POST whose data is carried entirely in the query string; because getParams returns
            // an empty map, the body holds no form fields.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Replies that arrive after the fragment has left its activity are dropped
                    // before any view or resource is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString("status");
                        String msg = obj.getString("Message");
                        // The Message text chooses the branch, and only the two exact success
                        // phrases clear the form. getString throws JSONException when status or
                        // Message is missing, which sends control to the catch block.
                        if (msg.equals("Request update successfully")) {

                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            // Only the checked button is unchecked. Since the listeners ignore
                            // unchecking, mSelectedEmployeeStatus is cleared below, and isValid
                            // will then ask for a status again.
                            if (rdbEmpAsTrainee.isChecked()) {
                                rdbEmpAsTrainee.setChecked(false);
                            } else if (rdbEmpConfirmed.isChecked()) {
                                rdbEmpConfirmed.setChecked(false);
                            } else if (rdbEmpOnExtention.isChecked()) {
                                rdbEmpOnExtention.setChecked(false);
                            } else if (rdbEmpOnProbation.isChecked()) {
                                rdbEmpOnProbation.setChecked(false);
                            }

                            // Setting empty text fires the watchers, but their length checks skip
                            // empty text, so no calculation, comparison or surety check runs while
                            // the form is cleared.
                            tv_empGrossSalary.setText("");
                            tv_empEligibilityOfCompanyLoan.setText("");
                            tv_empCompanyLoanAmount.setText("");
                            tv_empReasonForCompanyLoan.setText("");
                            tv_empMonthlyinstallmentOfComapanyLoan.setText("");
                            tv_empSurer1.setText("");
                            tv_empSurer2.setText("");
                            mSelectedEmployeeStatus = "";
                            dialog.dismiss();
                            // This success phrase shows both a toast and the message dialog after
                            // the form is cleared.
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));

                        } else if (msg.equals("Request submit successfully")) {
                            // Same reset as the branch above, except that here the message dialog
                            // opens before the fields are cleared.
                            Toast.makeText(getActivity(), getResources().getString(R.string.request_submitted_successfully), Toast.LENGTH_SHORT).show();
                            showMessageDialog(getResources().getString(R.string.request_submitted_successfully));
                            if (rdbEmpAsTrainee.isChecked()) {
                                rdbEmpAsTrainee.setChecked(false);
                            } else if (rdbEmpConfirmed.isChecked()) {
                                rdbEmpConfirmed.setChecked(false);
                            } else if (rdbEmpOnExtention.isChecked()) {
                                rdbEmpOnExtention.setChecked(false);
                            } else if (rdbEmpOnProbation.isChecked()) {
                                rdbEmpOnProbation.setChecked(false);
                            }

                            tv_empGrossSalary.setText("");
                            tv_empEligibilityOfCompanyLoan.setText("");
                            tv_empCompanyLoanAmount.setText("");
                            tv_empReasonForCompanyLoan.setText("");
                            tv_empMonthlyinstallmentOfComapanyLoan.setText("");
                            tv_empSurer1.setText("");
                            tv_empSurer2.setText("");
                            mSelectedEmployeeStatus = "";
                            dialog.dismiss();
                        } else {
                            // A refusal shows the server's message.
                            dialog.dismiss();
                            showMessageDialog(msg);
                        }

                    } catch (JSONException e) {
                        // Invalid JSON or a missing key dismisses the dialog and reports a generic
                        // error by both dialog and toast.
                        e.printStackTrace();
                        dialog.dismiss();
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }
                    // The dialog is dismissed before the type checks, so an error type that no
                    // branch matches only closes it.
                    dialog.dismiss();
                    // Timeouts and lost connections are reported, and the user may submit again.
                    if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));

                    } else if (error instanceof AuthFailureError) {
                        // An authentication failure starts SplashActivity as a new task and shows
                        // no message.
                        Intent m = new Intent(getActivity(), SplashActivity.class);
                        m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(m);
                    } else if (error instanceof ServerError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        // Volley's NoConnectionError is a NetworkError subclass, so the earlier
                        // branch has already handled it; this branch covers the remaining network
                        // errors and adds a toast.
                        showMessageDialog(getActivity().getResources().getString(R.string.please_check_your_internet_connection));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.please_check_your_internet_connection), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ParseError) {
                        showMessageDialog(getActivity().getResources().getString(R.string.oops_something_went_wrong));
                        Toast.makeText(getActivity(), getContext().getResources().getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    // An empty map, so Volley sends no form body with this POST.
                    Map<String, String> param = new HashMap<>();
                    return param;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The raw token from the arguments; no scheme prefix is added here.
                    headers.put("Authorization", mToken);
                    return headers;
                }


            };
            // A 30-second timeout with 0 retries, so each submit makes a single attempt, and a
            // timeout goes to the error handler.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            // Queued on the application's shared request queue; the listeners above run when the
            // request completes.
            App.getInstance().addToRequestQueue(stringRequest);
        } else {
            dialog.dismiss();
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every check runs instead of stopping at the first failure, so all missing fields are flagged
     * together. The second group of checks hides the errors of fields that are now filled, and
     * checks the loan amount against the eligibility again.
     */
    private boolean isValid() {
        boolean isValid = true;

        // A missing status only shows a toast, because the status has no error label.
        if (mSelectedEmployeeStatus.equals("") || mSelectedEmployeeStatus == null) {
            Toast.makeText(getActivity(), R.string.please_select_reason_for_request, Toast.LENGTH_SHORT).show();
            isValid = false;
        }
        if (tv_empCompanyLoanAmount.getText().toString().equals("")) {
            tv_error_empCompanyLoanAmount.setVisibility(View.VISIBLE);
            isValid = false;
            tv_error_empCompanyLoanAmount.setText(getActivity().getResources().getString(R.string.please_enter_loan_amount));
        }
        if (tv_empGrossSalary.getText().toString().equals("")) {
            tv_error_empGrossSalary.setVisibility(View.VISIBLE);
            isValid = false;
            tv_error_empGrossSalary.setText(getActivity().getResources().getString(R.string.please_enter_gross_salary_per_month));
        }
        // The eligibility and installment errors get no text here, so they show whatever their
        // layout holds. Both fields are filled only by the calculations, so they are empty when
        // gross salary or loan amount was never typed.
        if (tv_empEligibilityOfCompanyLoan.getText().toString().equals("")) {
            tv_error_empEligibilityOfCompanyLoan.setVisibility(View.VISIBLE);
            isValid = false;
        }
        if (tv_empMonthlyinstallmentOfComapanyLoan.getText().toString().equals("")) {
            tv_error_empMonthlyinstallmentOfComapanyLoan.setVisibility(View.VISIBLE);
            isValid = false;
        }
        if (tv_empReasonForCompanyLoan.getText().toString().equals("")) {
            tv_error_empReasonForCompanyLoan.setVisibility(View.VISIBLE);
            isValid = false;
            tv_error_empReasonForCompanyLoan.setText(getActivity().getResources().getString(R.string.please_enter_reason_for_company_loan));
        }
        if (tv_empSurer1.getText().toString().equals("")) {
            tv_error_empSurer1.setVisibility(View.VISIBLE);
            isValid = false;
            tv_error_empSurer1.setText(getActivity().getResources().getString(R.string.please_enter_surer));
        }
        if (tv_empSurer2.getText().toString().equals("")) {
            tv_error_empSurer2.setVisibility(View.VISIBLE);
            isValid = false;
            tv_error_empSurer2.setText(getActivity().getResources().getString(R.string.please_enter_surer));
        }

        // compareAmount may show the error again, and its visibility after the call decides
        // validity; for example, an amount of 250000 against an eligibility of 200000 fails here.
        if (!tv_empCompanyLoanAmount.getText().toString().equals("")) {
            tv_error_empCompanyLoanAmount.setVisibility(View.GONE);
            compareAmount(tv_empCompanyLoanAmount.getText().toString());
            if (tv_error_empCompanyLoanAmount.getVisibility() == View.VISIBLE) {
                isValid = false;
            }
        }
        if (!tv_empGrossSalary.getText().toString().equals("")) {
            tv_error_empGrossSalary.setVisibility(View.GONE);
        }
        if (!tv_empEligibilityOfCompanyLoan.getText().toString().equals("")) {
            tv_error_empEligibilityOfCompanyLoan.setVisibility(View.GONE);
        }
        if (!tv_empMonthlyinstallmentOfComapanyLoan.getText().toString().equals("")) {
            tv_error_empMonthlyinstallmentOfComapanyLoan.setVisibility(View.GONE);
        }
        if (!tv_empReasonForCompanyLoan.getText().toString().equals("")) {
            tv_error_empReasonForCompanyLoan.setVisibility(View.GONE);
        }
        // checkEmpCode and then comparebothSurer run on the trimmed text, and the label's
        // visibility after both calls decides validity.
        if (!tv_empSurer1.getText().toString().equals("")) {
            checkEmpCode(tv_empSurer1.getText().toString().trim());
            comparebothSurer(tv_empSurer1.getText().toString().trim());
            if (tv_error_empSurer1.getVisibility() == View.VISIBLE) {
                isValid = false;
            }
        }
        if (!tv_empSurer2.getText().toString().equals("")) {
            checkEmpCodeSurer2(tv_empSurer2.getText().toString().trim());
            comparebothSurer2(tv_empSurer2.getText().toString().trim());
            if (tv_error_empSurer2.getVisibility() == View.VISIBLE) {
                isValid = false;
            }
        }


        return isValid;
    }

    /**
     * Runs only when the first surety is filled. Equal trimmed codes show the same-surety error on
     * the second field; otherwise its label is hidden.
     */
    private void comparebothSurer2(CharSequence s) {
        if (!tv_empSurer1.getText().toString().trim().equals("")) {
            if (tv_empSurer1.getText().toString().trim().contentEquals(s)) {
                tv_error_empSurer2.setVisibility(View.VISIBLE);
                tv_error_empSurer2.setText(getActivity().getResources().getString(R.string.both_surer_Can_not_be_same));
            } else
                tv_error_empSurer2.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror for the first surety, compared with the trimmed second code and writing to the first
     * surety's label.
     */
    private void comparebothSurer(CharSequence s) {
        if (!tv_empSurer2.getText().toString().trim().equals("")) {
            if (tv_empSurer2.getText().toString().trim().contentEquals(s)) {
                tv_error_empSurer1.setVisibility(View.VISIBLE);
                tv_error_empSurer1.setText(getActivity().getResources().getString(R.string.both_surer_Can_not_be_same));
            } else
                tv_error_empSurer1.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the gross salary watcher. Under five years: 50000 × 3 = 150000, and 80000 × 3 =
     * 240000 is capped to 200000. Five years or more: 50000 × 6 = 300000, and 70000 × 6 = 420000 is
     * capped to 400000.
     */
    private void calculateEligibility(CharSequence s) {
        // mTotalYears must already have been set by DateDifference in onViewCreated, and the gross
        // salary text must parse as an int.
        if (!s.equals("")) {
            mGrossSalary = String.valueOf(s);
            Log.e("GROSS SALARY", mGrossSalary);
            if (!mGrossSalary.equals("")) {
                grossSalary = Integer.parseInt(mGrossSalary);
                if (mTotalYears < 5) {
                    // Under five years of service the eligibility is three months' salary, capped
                    // at amountForLessThanFiveYears.
                    salaryCalculation = grossSalary * 3;
                    if (salaryCalculation <= amountForLessThanFiveYears) {
                        tv_empEligibilityOfCompanyLoan.setText(Integer.toString(salaryCalculation));
                    } else {
                        tv_empEligibilityOfCompanyLoan.setText(Integer.toString(amountForLessThanFiveYears));
                    }
                } else if (mTotalYears >= 5) {
                    // From five years of service it is six months' salary, capped at
                    // amountForGreaterThanFiveYears; this else-if is the complement of the first
                    // test, so it always holds here.
                    salaryCalculation = grossSalary * 6;
                    if (salaryCalculation <= amountForGreaterThanFiveYears) {
                        tv_empEligibilityOfCompanyLoan.setText(Integer.toString(salaryCalculation));
                    } else {
                        tv_empEligibilityOfCompanyLoan.setText(Integer.toString(amountForGreaterThanFiveYears));
                    }
                }
            } else {
                tv_empEligibilityOfCompanyLoan.setText("");
                tv_empMonthlyinstallmentOfComapanyLoan.setText("");
            }
        }
    }

    /**
     * Each call builds a new MessageDialogFragment titled Scan Results, with this fragment as its
     * listener, and shows it through the activity's fragment manager, so the fragment must still
     * be attached.
     */
    private void showMessageDialog(String message) {
        MessageDialogFragment view = MessageDialogFragment.newInstance(
                "Scan Results", message, this);
        view.show(getActivity().getSupportFragmentManager(), "scan_results");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
