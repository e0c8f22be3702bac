/*
 * Shows an employee's profile taken from the fragment arguments and leaves only the mobile number
 * and the two addresses editable. Those three values, any picked attachments and the employee code
 * are sent to the server as one multipart upload. In onViewCreated, readBundle fills the fields
 * first, then DateDifference works out the service length, then setData fills and locks the views.
 * Files picked through the system chooser come back in onActivityResult, which turns down paths
 * containing common audio, video or apk extensions. Each other pick is kept in
 * arrList_selectedFilePath with one removable row. The update button runs validate, then
 * methodUploadFile, whose server reply is shown in a MessageDialogFragment; a success clears the
 * picked files and their rows.
 */
package com.telteza.commonActivities.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.Interface.ProfileApi;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.uploadFile.Fileuploadresponse;
import com.telteza.commonActivities.other.utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.igenius.customcheckbox.CustomCheckBox;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the listener for the message dialogs it opens, so the dialog's positive button calls
 * back into onDialogPositiveClick here.
 */
public class UserDetailsFragment extends Fragment implements MessageDialogFragment.MessageDialogListener {

    /**
     * ll_attachedItem holds one inflated row per picked file; rows are added in onActivityResult
     * and removed by their delete icon or after a successful upload.
     */
    private LinearLayout ll_attachment, ll_attachedItem, ll_allDataView;
    private AutoCompleteTextView tv_empId, tv_empName, tv_empDepartment, tv_empGrade, tv_empDesignation, tv_empSuperVisorName, tv_empHodName, tv_empYearsOfSigmaService, tv_empBloodGroup;
    private AutoCompleteTextView tv_empMobileNumber, tv_empExtension, tv_empQualification, tv_empCertification, tv_empUnit, tv_empDateOfJoining;
    private AutoCompleteTextView tv_empPresentAddress, tv_empPerAddress;
    /**
     * Error labels that validate shows when the matching field is empty and hides again once it
     * has text.
     */
    private TextView tv_error_empMobileNUmber, tv_error_empPerAddress, tv_error_empPresentAddress;
    private CustomCheckBox txtCheckBox;
    private Button btn_attachFile, btn_updateProfile;
    private SimpleDateFormat Dateformat;
    private Date What_Is_Today;
    private String Today;
    private String mToken = "";
    private static final String TAG = "UserDetailsFragment";
    /**
     * Static, so the service-length text is shared by every instance of this fragment;
     * getDateDifferenceForInDDMMYYYY writes it and setData reads it.
     */
    private static String mTotalDuration;
    private static int mTotalYears;
    private String mEmployeeCode, mEmployeeName, mEmployeeDepartment, mEmployeeGrade, mEmpDesignation, mEmpSuperVisorName, mEmpHodName, mEmpYersOfService, mEmpBloodGroup, mEmpMobileNo, mEmpExtension, mEmpQualification, mEmpCertification;
    /**
     * mDOJ holds the joining date formatted as "dd MMM yyyy" for display, or stays "" when the
     * bundle's date is missing or can't be parsed; mEmpDateOfJoining keeps the raw bundle value.
     */
    private String mEmpDateOfJoining, mEmpUnit, mDOJ = "", mEmpPresentAddr, mEmpPerAdd, mIsChecked;
    private String mTitle;
    private String attachedfilename = "", allfilenames = "";
    private String files;
    File Filepath;
    /**
     * The most recently picked path; it resets to "" only when every row has been deleted.
     */
    private String selectedFilePath = "";
    /**
     * Every picked path in pick order, duplicates included; methodUploadFile builds the request's
     * file parts and file name from this list.
     */
    private ArrayList<String> arrList_selectedFilePath;
    private String fileName = "";
    private String encodedString = "";
    /**
     * Set by getFileName and read right after it in onActivityResult.
     */
    private Pattern pattern;
    private Matcher matcher;
    private String selectedDateNumber;
    /**
     * The progress dialog shown during an upload; the response and failure branches dismiss it.
     */
    private ProgressDialog dialog;

    /**
     * The bundle becomes the fragment's arguments, so it survives re-creation; readBundle reads
     * its keys ("emp_id", "userToken", "emp_date_of_joining" and the rest) in onViewCreated.
     */
    public static UserDetailsFragment newInstance(Bundle bundle) {
        UserDetailsFragment mUserDetailsFragment = new UserDetailsFragment();
        mUserDetailsFragment.setArguments(bundle);
        return mUserDetailsFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_userprofile, container, false);
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a DashBoardActivity with a support action bar, or these casts
        // and calls fail; the current title is read and set back as it was.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        // Must run before DateDifference and setData, because it fills the m-prefixed fields and
        // mToken that they and the upload read.
        readBundle(getArguments());
        tv_empId = (AutoCompleteTextView) view.findViewById(R.id.tv_empId);
        tv_empName = (AutoCompleteTextView) view.findViewById(R.id.tv_empName);
        tv_empDepartment = (AutoCompleteTextView) view.findViewById(R.id.tv_empDepartment);
        tv_empGrade = (AutoCompleteTextView) view.findViewById(R.id.tv_empGrade);
        tv_empDesignation = (AutoCompleteTextView) view.findViewById(R.id.tv_empDesignation);
        tv_empSuperVisorName = (AutoCompleteTextView) view.findViewById(R.id.tv_empSuperVisorName);
        tv_empHodName = (AutoCompleteTextView) view.findViewById(R.id.tv_empHodName);
        tv_empYearsOfSigmaService = (AutoCompleteTextView) view.findViewById(R.id.tv_empYearsOfSigmaService);
        tv_empBloodGroup = (AutoCompleteTextView) view.findViewById(R.id.tv_empBloodGroup);
        tv_empMobileNumber = (AutoCompleteTextView) view.findViewById(R.id.tv_empMobileNumber);
        tv_empExtension = (AutoCompleteTextView) view.findViewById(R.id.tv_empExtension);
        tv_empQualification = (AutoCompleteTextView) view.findViewById(R.id.tv_empQualification);
        tv_empCertification = (AutoCompleteTextView) view.findViewById(R.id.tv_empCertification);
        tv_empUnit = (AutoCompleteTextView) view.findViewById(R.id.tv_empUnit);
        tv_empDateOfJoining = (AutoCompleteTextView) view.findViewById(R.id.tv_empDateOfJoining);
        tv_empPresentAddress = (AutoCompleteTextView) view.findViewById(R.id.tv_empPresentAddress);
        tv_empPerAddress = (AutoCompleteTextView) view.findViewById(R.id.tv_empPerAddress);
        txtCheckBox = (CustomCheckBox) view.findViewById(R.id.checkBox_hod_permission);
        btn_attachFile = (Button) view.findViewById(R.id.btn_attachFile);
        ll_attachedItem = (LinearLayout) view.findViewById(R.id.ll_attachedItem);
        ll_allDataView = (LinearLayout) view.findViewById(R.id.ll_allDataView);
        ll_attachment = (LinearLayout) view.findViewById(R.id.ll_attachment);
        btn_updateProfile = (Button) view.findViewById(R.id.btn_updateProfile);
        tv_error_empMobileNUmber =(TextView) view.findViewById(R.id.tv_error_empMobileNUmber);
        tv_error_empPerAddress =(TextView) view.findViewById(R.id.tv_error_empPerAddress);
        tv_error_empPresentAddress =(TextView) view.findViewById(R.id.tv_error_empPresentAddress);
        // A fresh, empty list each time the view is created, so picks from an earlier view are not
        // carried over.
        arrList_selectedFilePath = new ArrayList<>();
        What_Is_Today = Calendar.getInstance().getTime();
        // Today is kept as a "yyyy-MM-dd" string because DateDifference takes both ends of the
        // span as text in that same format.
        Dateformat = new SimpleDateFormat("yyyy-MM-dd");
        Today = Dateformat.format(What_Is_Today);
        // This must run after readBundle and before setData, since setData reads mTotalDuration.
        // The raw joining date is passed, not mDOJ. DateFormat.parse stops after the "yyyy-MM-dd"
        // part and ignores the rest, so a value like "2015-03-20T00:00:00" still parses. With no
        // joining date, the years field is left empty.
        mTotalDuration = "";
        if (mEmpDateOfJoining != null && !mEmpDateOfJoining.equals("")) {
            DateDifference(mEmpDateOfJoining, Today);
        }

        setData();

        // The copy happens once, when the box is checked: later edits to the present address are
        // not mirrored, and unchecking clears the permanent address even if it was typed by hand.
        txtCheckBox.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CustomCheckBox mCustomCheckBox, boolean isChecked) {
                if (isChecked)
                    tv_empPerAddress.setText(tv_empPresentAddress.getText().toString().trim());
                else
                    tv_empPerAddress.setText("");

            }
        });

        btn_attachFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showFileChooser always starts the chooser with request code 1, and
                // onActivityResult accepts any non-zero code.
                showFileChooser(1);
            }
        });

        btn_updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all three editable fields have text; validate also shows
                // or hides their error labels.
                if (validate()) {
                    // The trimmed texts of the three editable fields are sent; of the locked
                    // fields, only the employee code from the bundle goes along with them.
                    String phoneNumber = tv_empMobileNumber.getText().toString().trim();
                    String Permanantaddress = tv_empPerAddress.getText().toString().trim();
                    String address = tv_empPresentAddress.getText().toString().trim();
                    methodUploadFile(selectedFilePath, arrList_selectedFilePath, phoneNumber, Permanantaddress, address, mEmployeeCode);
                }
            }
        });


    }

    /**
     * Shows a progress dialog, builds a multipart form of the picked files plus the addresses,
     * phone, last file name and employee code, and sends it with the user token through
     * ProfileApi.UploadProfileFile. The reply is handled asynchronously in the callback. Two fixed
     * params strings count as success, any other reply is shown to the user, and a transport
     * failure becomes a toast.
     */
    private void methodUploadFile(String selectedImagePath, ArrayList<String> arrList_selectedFilePath, String phoneNumber, String addressPermanent, String addressPresent, String employeeCode) {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getResources().getString(R.string.loading_dot));
        // Shown before any work so the branches below have a dialog to dismiss; each call replaces
        // the field with a new one.
        dialog.show();
        // After this loop, attachedfilename and files hold only the last picked path; the request
        // carries every picked file. allfilenames gathers every name with a trailing comma, e.g.
        // "a.pdf,b.pdf,", and is not reset between calls.
        files = null;
        // Reset on each call, so an upload with no picked files sends an empty "filename" field
        // instead of a name left from an earlier call.
        attachedfilename = "";
        for (int i = 0; i < arrList_selectedFilePath.size(); i++) {
            // Splitting on "/" keeps the text after the last slash, e.g.
            // "/storage/0/Download/cv.pdf" gives "cv.pdf"; a path with no slash is kept whole.
            String[] separated = arrList_selectedFilePath.get(i).split("/");
            attachedfilename = separated[separated.length - 1];
            files = arrList_selectedFilePath.get(i);
            allfilenames = allfilenames + attachedfilename + ",";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // FORM sets the multipart/form-data content type, so each part below travels as a named
        // form field.
        builder.setType(MultipartBody.FORM);
        // Filepath becomes the last picked path as a File, or null when nothing was picked; the
        // request itself is built from the list.
        Filepath = files == null ? null : new File(files);
        // attachedfilename starts as "" and split never yields null, so these parts are always
        // added; a file part for each picked file.
        if (attachedfilename != null) {
            // Each file part is labelled application/pdf whatever the picked file's type is.
            utils.addFileParts(builder, arrList_selectedFilePath);
            // These keys travel in the form exactly as written, so renaming one changes what the
            // server receives.
            builder.addFormDataPart("address", addressPresent);
            builder.addFormDataPart("PermanentAddress", addressPermanent);
            builder.addFormDataPart("phonenumber", phoneNumber);
            builder.addFormDataPart("filename", attachedfilename);
            builder.addFormDataPart("empcode", employeeCode);

        }

        MultipartBody requestBody = builder.build();
        ProfileApi mFileApi = null;
        // Only exceptions thrown while building Retrofit or enqueueing are caught here; errors of
        // the call itself arrive in onFailure.
        try {
            Retrofit.Builder builder1 = new Retrofit.Builder()
                    .baseUrl("https://hr-portal.example:8051/")
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder1.build();

            // retrofit.create builds the ProfileApi implementation from its annotations, and the
            // Gson converter turns the JSON reply into Fileuploadresponse.
            mFileApi = retrofit.create(ProfileApi.class);
            Call<Fileuploadresponse> call = mFileApi.UploadProfileFile(mToken, requestBody);
            // enqueue returns at once, and the fragment may be detached before a callback runs,
            // hence the getActivity checks below.
            call.enqueue(new Callback<Fileuploadresponse>() {
                @Override
                public void onResponse(Call<Fileuploadresponse> call, Response<Fileuploadresponse> response) {
                    // A detached fragment has no activity or resources to show anything with, so
                    // the reply is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // isSuccessful is true for HTTP 2xx codes; other codes get the generic
                    // cannot-upload message.
                    if (response.isSuccessful()) {
                        Fileuploadresponse mFileApi = response.body();
                        mFileApi.getStatus();
                        // params is matched exactly below, case and spacing included, and is shown
                        // as the dialog text when it matches neither success string.
                        String params = mFileApi.getParams();
                        // Only these two exact params strings count as success, and both lead to
                        // the same toast and dialog; any other params is the server's refusal,
                        // shown as it is. The status value is read but not used to decide.
                        if (params.equals("Profile update successfully")) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null)
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    // Clearing the rows, the path list and the name fields after
                                    // success means a later tap on update does not send the same
                                    // files again.
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    files = null;
                                    attachedfilename = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                    String successText = getResources().getString(R.string.profile_updated_successfully);
                                    showMessageDialog(successText);
                                }
                            });
                        } else if (params.equals("Profile submit successfully")) {
                            // Handled the same way as the branch above.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null)
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    ll_attachedItem.removeAllViews();
                                    arrList_selectedFilePath.clear();
                                    files = null;
                                    attachedfilename = "";
                                    Toast.makeText(getActivity(), getResources().getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                    String successText = getResources().getString(R.string.profile_updated_successfully);
                                    showMessageDialog(successText);
                                }
                            });
                        } else {
                            // The picked files and rows are kept here, so the user can tap update
                            // again after reading the server's text.
                            dialog.dismiss();
                            showMessageDialog(params);
                        }
                    } else {
                        // An HTTP error code also keeps the picked files for another try.
                        dialog.dismiss();
                        showMessageDialog(getResources().getString(R.string.cannot_upload_file_to_server));
                    }
                }

                @Override
                public void onFailure(Call<Fileuploadresponse> call, Throwable t) {
                    // Same detach check as in onResponse.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            // The throwable's localized message becomes the toast text as it is.
                            Toast.makeText(getActivity(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the present address, permanent address and mobile number in turn without stopping at
     * the first failure, so every empty field shows its error label at once. The check uses the
     * untrimmed text, so a field holding only spaces counts as filled.
     */
    private boolean validate() {
        boolean retval = true;
        if (tv_empPresentAddress.getText().toString().equals("")) {
            tv_error_empPresentAddress.setVisibility(View.VISIBLE);
            retval = false;
        } else {
            if (!tv_empPresentAddress.getText().toString().equals(""))
                tv_error_empPresentAddress.setVisibility(View.GONE);

        }

        if (tv_empPerAddress.getText().toString().equals("")) {
            tv_error_empPerAddress.setVisibility(View.VISIBLE);
            retval = false;
        } else {
            if (!tv_empPerAddress.getText().toString().equals(""))
                tv_error_empPerAddress.setVisibility(View.GONE);

        }

        if (tv_empMobileNumber.getText().toString().equals("")) {
            tv_error_empMobileNUmber.setVisibility(View.VISIBLE);
            retval = false;
        } else {
            if (!tv_empMobileNumber.getText().toString().equals(""))
                tv_error_empMobileNUmber.setVisibility(View.GONE);
        }
        // True only when all three fields are non-empty.
        return retval;
    }

    /**
     * Parses both "yyyy-MM-dd" strings and hands them to getDateDifferenceForInDDMMYYYY, whose
     * result lands in mTotalDuration. A string that does not start with a parsable date is logged
     * and leaves mTotalDuration unchanged, which is "" when called from onViewCreated.
     */
    private void DateDifference(String FromDate, String ToDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date1 = dateFormat.parse(FromDate);
            Date date2 = dateFormat.parse(ToDate);
            getDateDifferenceForInDDMMYYYY(date1, date2);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("EXception", String.valueOf(e));
        }
    }

    /**
     * Splits the span from date1 to date2 into years, months and days. It borrows a month when the
     * end day is earlier than the start day, and a year when the months then fall short. It writes
     * the text to mTotalDuration and the years to mTotalYears, and returns the years. Example:
     * 2015-03-20 to 2024-02-10 gives "8Years 10Months 21Days".
     */
    public static int getDateDifferenceForInDDMMYYYY(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        System.out.println(cal1.getActualMaximum(Calendar.DATE));
        int borrowDay = 0;
        int borrowmonth = 0;
        int day = 0;
        int month = 0;
        int year = 0;
        // Borrow a whole month of days when the start day is later than the end day
        if (cal1.get(Calendar.DAY_OF_MONTH) > cal2.get(Calendar.DAY_OF_MONTH)) {
            Calendar prevMonth = (Calendar) cal2.clone();
            prevMonth.add(Calendar.MONTH, -1);
            // When the start day is larger, it wins: 2020-01-31 to 2021-03-10 has February's 28
            // days before the end date, so borrowDay = max(28, 31) = 31 and day = 31 + 10 - 31 =
            // 10.
            borrowDay = Math.max(prevMonth.getActualMaximum(Calendar.DATE), cal1.get(Calendar.DAY_OF_MONTH));
        }

        // The borrowed days are the length of the month before the end date, or the start day if
        // that is larger. In the example January has 31 days, so day = 31 + 10 - 20 = 21, and one
        // month is carried into the month step.
        if (borrowDay != 0) {
            borrowmonth = 1;
            day = (borrowDay + cal2.get(Calendar.DAY_OF_MONTH)) - cal1.get(Calendar.DAY_OF_MONTH);
        } else {
            borrowmonth = 0;
            day = cal2.get(Calendar.DAY_OF_MONTH) - cal1.get(Calendar.DAY_OF_MONTH);
        }

        // Calendar months are 0-based. For 2015-03-20 to 2024-02-10, March is 2 and February 1;
        // with the borrowed month, 2 + 1 = 3 > 1, so a year is borrowed: month = 1 + 12 - 3 = 10
        // and year = 2024 - 2016 = 8.
        if ((cal1.get(Calendar.MONTH) + borrowmonth) > cal2.get(Calendar.MONTH)) {
            int monthscompleted = (cal1.get(Calendar.MONTH) + borrowmonth);
            month = (cal2.get(Calendar.MONTH) + 12) - (monthscompleted);
            year = cal2.get(Calendar.YEAR) - (cal1.get(Calendar.YEAR) + 1);
        } else {
            // Without a year borrow, e.g. 2015-03-20 to 2024-05-25: no day borrow, so day = 5,
            // month = 4 - 2 = 2 and year = 9.
            month = cal2.get(Calendar.MONTH) - (cal1.get(Calendar.MONTH) + borrowmonth);
            year = cal2.get(Calendar.YEAR) - (cal1.get(Calendar.YEAR));
        }

        // Number and unit are joined without a space, e.g. "8Years 10Months 21Days", and this text
        // is what setData shows.
        mTotalDuration = year + "Years " + month + "Months " + day + "Days";
        mTotalYears = year;
        return year;
    }

    /**
     * Copies the bundle values into the views and locks every field except the mobile number and
     * the two addresses, which stay editable for validate and the upload. Disabling plus clearing
     * both focus flags keeps a locked field from taking focus or input. A view given a null value
     * shows empty text.
     */
    private void setData() {
        tv_empId.setText(mEmployeeCode);
        tv_empName.setText(mEmployeeName);
        tv_empDepartment.setText(mEmployeeDepartment);
        tv_empGrade.setText(mEmployeeGrade);
        tv_empDesignation.setText(mEmpDesignation);
        tv_empSuperVisorName.setText(mEmpSuperVisorName);
        tv_empHodName.setText(mEmpHodName);
        tv_empYearsOfSigmaService.setText(mTotalDuration);
        tv_empBloodGroup.setText(mEmpBloodGroup);
        tv_empMobileNumber.setText(mEmpMobileNo);
        tv_empExtension.setText(mEmpExtension);
        tv_empQualification.setText(mEmpQualification);
        tv_empCertification.setText(mEmpCertification);
        tv_empPresentAddress.setText(mEmpPresentAddr);
        tv_empPerAddress.setText(mEmpPerAdd);
        tv_empUnit.setText(mEmpUnit);
        // The joining date is set only when readBundle produced a formatted value; otherwise the
        // view keeps its layout text.
        if (!mDOJ.equals(""))
            tv_empDateOfJoining.setText(mDOJ);

        tv_empId.setEnabled(false);
        tv_empId.setFocusable(false);
        tv_empId.setFocusableInTouchMode(false);

        tv_empName.setEnabled(false);
        tv_empName.setFocusable(false);
        tv_empName.setFocusableInTouchMode(false);

        tv_empDepartment.setEnabled(false);
        tv_empDepartment.setFocusable(false);
        tv_empDepartment.setFocusableInTouchMode(false);

        tv_empGrade.setEnabled(false);
        tv_empGrade.setFocusable(false);
        tv_empGrade.setFocusableInTouchMode(false);

        tv_empDesignation.setEnabled(false);
        tv_empDesignation.setFocusable(false);
        tv_empDesignation.setFocusableInTouchMode(false);

        tv_empSuperVisorName.setEnabled(false);
        tv_empSuperVisorName.setFocusable(false);
        tv_empSuperVisorName.setFocusableInTouchMode(false);

        tv_empHodName.setEnabled(false);
        tv_empHodName.setFocusable(false);
        tv_empHodName.setFocusableInTouchMode(false);

        tv_empYearsOfSigmaService.setEnabled(false);
        tv_empYearsOfSigmaService.setFocusable(false);
        tv_empYearsOfSigmaService.setFocusableInTouchMode(false);

        tv_empBloodGroup.setEnabled(false);
        tv_empBloodGroup.setFocusable(false);
        tv_empBloodGroup.setFocusableInTouchMode(false);

        tv_empExtension.setEnabled(false);
        tv_empExtension.setFocusable(false);
        tv_empExtension.setFocusableInTouchMode(false);

        tv_empQualification.setEnabled(false);
        tv_empQualification.setFocusable(false);
        tv_empQualification.setFocusableInTouchMode(false);

        tv_empCertification.setEnabled(false);
        tv_empCertification.setFocusable(false);
        tv_empCertification.setFocusableInTouchMode(false);

        tv_empUnit.setEnabled(false);
        tv_empUnit.setFocusable(false);
        tv_empUnit.setFocusableInTouchMode(false);

        tv_empDateOfJoining.setEnabled(false);
        tv_empDateOfJoining.setFocusable(false);
        tv_empDateOfJoining.setFocusableInTouchMode(false);
    }

    /**
     * A null bundle leaves every field at its default, so mToken and mDOJ stay "". A key missing
     * from a non-null bundle gives null from getString.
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
            mEmpYersOfService = bundle.getString("emp_years_of_Services");
            mEmpBloodGroup = bundle.getString("emp_blood_group");
            mEmpMobileNo = bundle.getString("emp_mobile_no");
            mEmpExtension = bundle.getString("emp_extension");
            mEmpQualification = bundle.getString("emp_qualification");
            mEmpCertification = bundle.getString("emp_certification");
            mEmpUnit = bundle.getString("emp_unit");
            // Sent as the first argument of UploadProfileFile with every upload.
            mToken = bundle.getString("userToken");
            mEmpPresentAddr = bundle.getString("emp_present_address");
            mEmpPerAdd = bundle.getString("emp_permanent_address");

            // The raw value keeps its time part in mEmpDateOfJoining for DateDifference, while
            // mDOJ gets only the date part for display. E.g. "2015-03-20T00:00:00" gives mDOJ
            // "2015-03-20", then "20 Mar 2015" below in an English locale.
            if (bundle.containsKey("emp_date_of_joining")) {
                mEmpDateOfJoining = bundle.getString("emp_date_of_joining");
                if (!mEmpDateOfJoining.equals("")) {
                    if (mEmpDateOfJoining.contains("T")) {
                        String[] parts = mEmpDateOfJoining.split("T");
                        mDOJ = parts[0];
                    } else {
                        // A value without "T" is only logged; mDOJ stays "", the parse below
                        // throws, and the view keeps its default.
                        Log.e("DATE OF JOININNH", mEmpDateOfJoining);
                    }
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = sdf1.parse(mDOJ);
                    // The month name in "dd MMM yyyy" comes from the default locale.
                    mDOJ = new SimpleDateFormat("dd MMM yyyy").format(date);
                } catch (java.text.ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Opens the system chooser for any content type with ACTION_GET_CONTENT; the result returns to
     * onActivityResult with request code 1.
     */
    private void showFileChooser(int requestCode) {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser was started with code 1, so any non-zero code is taken as its result; a
        // cancelled pick does not return RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode != 0) {
            if (data == null) {
                return;
            }
            Uri FILE_URI = data.getData();
            // Each check is a plain substring test on the path from FilePath.getPath, so ".mpe"
            // also matches ".mpeg" and a folder name containing ".mp4" turns the file down. Paths
            // with ".mp3" or ".wav" fall to the last else; video extensions and ".apk" are turned
            // down in the branches below, all with the same message.
            if (!FilePath.getPath(getActivity(), FILE_URI).contains(".mp3") && !FilePath.getPath(getActivity(), FILE_URI).contains(".wav")) {
                if (FilePath.getPath(getActivity(), FILE_URI).toString().contains(".3gp") || FilePath.getPath(getActivity(), FILE_URI).toString().contains(".mpg") || FilePath.getPath(getActivity(), FILE_URI).toString().contains(".mpeg") || FilePath.getPath(getActivity(), FILE_URI).toString().contains(".mpe") || FilePath.getPath(getActivity(), FILE_URI).toString().contains(".mp4") || FilePath.getPath(getActivity(), FILE_URI).toString().contains(".avi")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else if (FilePath.getPath(getActivity(), FILE_URI).toString().contains(".apk")) {
                    Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
                } else {
                    // For an accepted file, a row with the name and a delete icon is added to
                    // ll_attachedItem.
                    final View child = getLayoutInflater().inflate(R.layout.upload_filelayout, null);
                    ll_attachedItem.addView(child);
                    final TextView filName = (TextView) child.findViewById(R.id.tv_fileName);
                    ImageView ivDelete = (ImageView) child.findViewById(R.id.img_download);
                    ivDelete.setImageDrawable(getResources().getDrawable(R.drawable.ic_delete_black_24dp));
                    selectedFilePath = FilePath.getPath(getActivity(), FILE_URI);
                    arrList_selectedFilePath.add(selectedFilePath);
                    // Captured per row, because selectedFilePath is overwritten by the next pick
                    // and the delete must remove this row's own file.
                    final String pickedPath = selectedFilePath;
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loop walks backwards so that removing by index does not skip the
                            // next entry. Only one stored path equal to this row's picked path
                            // is removed.
                            for (int i = arrList_selectedFilePath.size() - 1; i >= 0; i--) {
                                if (arrList_selectedFilePath.get(i).equals(pickedPath)) {
                                    arrList_selectedFilePath.remove(i);
                                    break;
                                }
                            }

                            ll_attachedItem.removeView(child);
                            // selectedFilePath is reset only once no picks remain.
                            if (arrList_selectedFilePath.size() == 0) {
                                selectedFilePath = "";
                            }
                        }
                    });
                    if (selectedFilePath != null && !selectedFilePath.equals("")) {
                        // Sets matcher for this path, read just below.
                        getFileName(selectedFilePath);
                        // Shows the part after the last slash, e.g. "cv.pdf"; a path with no slash
                        // does not match and is shown whole.
                        if (matcher.find()) {
                            if (matcher.group(1) != null) {
                                filName.setText(matcher.group(1));
                            } else {
                                filName.setText(selectedFilePath);
                            }
                        } else {
                            filName.setText(selectedFilePath);
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.cannot_upload_file_to_server, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.you_cannot_pick_audio_file, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void getFileName(String input) {
        pattern = Pattern.compile(".*/\\s*(.*)");
        matcher = pattern.matcher(input);
    }


    /**
     * Each call opens a new dialog with the fixed title "Scan Results" and this fragment as
     * listener; getActivity must be non-null here.
     */
    private void showMessageDialog(String resultsMessage) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        DialogFragment messageDialogFragment = MessageDialogFragment.newInstance("Scan Results", resultsMessage, UserDetailsFragment.this);
        messageDialogFragment.show(fragmentManager, "scan_results");
    }


    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The positive button only closes the dialog; nothing else in this fragment reacts to it.
        dialog.dismiss();

    }


}
