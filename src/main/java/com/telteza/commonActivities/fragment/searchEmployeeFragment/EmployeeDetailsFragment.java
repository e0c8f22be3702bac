/*
 * Shows one employee's contact card, built from values passed as fragment arguments, and lets the
 * user call, text, WhatsApp or email that employee. newInstance packs the values into a Bundle.
 * onViewCreated unpacks them through readBundle, binds and fills the views, loads a circular
 * profile photo, and plays a birthday animation when today's month and day match the birth date.
 * onStart then wires the click targets to small intent helpers that read the same fields, so the
 * view binding in onViewCreated must run before onStart. The host window is given FLAG_SECURE
 * before any contact data is filled in.
 */
package com.telteza.commonActivities.fragment.searchEmployeeFragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telteza.R;
import com.telteza.commonActivities.other.CircleTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EmployeeDetailsFragment extends Fragment {

    private LinearLayout ll_call;
    private LinearLayout ll_textMessage;
    private LinearLayout ll_email;
    /**
     * Read by no method in this class; the landline action dials mEmployeeExtension instead.
     */
    private String mLandlineNumber;
    private String mEmployeeId;
    private String mEmployeeName;
    private String mEmployeeDepartment;
    private String mEmployeeProfileImage;
    private TextView txt_EmployeeName;
    private TextView txt_EmployeeDepartname;
    private TextView txt_EmployeeExtension;
    private TextView txt_EmployeeEmail;
    private ImageView img_EmployeeImage;
    private TextView tv_EmployeePhone;
    private LinearLayout ll_phonenumber;
    private String mEmployeeEmailId;
    private String mEmployeeMobileNumber;
    private String mEmployeeExtension;
    /**
     * Number used by the WhatsApp and SMS actions; it is set from the mobile number in
     * onViewCreated, and openMessage sets it again before use.
     */
    private String mPhoneNumber;
    private String mWhatsAppNumber;
    private LinearLayout ll_Manager;
    private TextView txt_Manager;
    private LinearLayout ll_landline;
    private String mToken="";
    private LinearLayout ll_imagebackground;
    private String rowContactId = null;
    private String rowContactId1 = null;
    private ImageView imageView;
    private LinearLayout ll_whatsApp;
    private LinearLayout ll_imageView;
    /**
     * Logged-in user's id from shared preferences; comparing it with mEmployeeId picks which
     * birthday animation to show.
     */
    private String mUserEmployeeId;
    private String mUserEmployeeGrade;
    private String mMyUserEmpId;
    private String mEmployeeBirthDate;
    private String mEmployeeManager;

    /**
     * Assigned in onViewCreated from the private "MyPrefsFile" store, so it is null before the
     * view exists.
     */
    SharedPreferences prefs;

    /**
     * Each argument is stored under a fixed key that readBundle reads back, so a key renamed here
     * must be renamed there too; the extension goes under "employeeLandlineExtension", not under
     * its parameter name.
     */
    public static EmployeeDetailsFragment newInstance(String employeeIdZZ,String employeeName,
                                                      String employeeDepartment, String employeeImage,
                                                      String employeeManager, String employeeEmailId,
                                                      String employeeMobileNumber,String employeeExtension,String employeeBirthDate) {

        EmployeeDetailsFragment employeeDetailsFragment = new EmployeeDetailsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("employeeId", employeeIdZZ);
        arguments.putString("employeeName", employeeName);
        arguments.putString("employeeDepartment", employeeDepartment);
        arguments.putString("employeeImage", employeeImage);
        arguments.putString("employeeManager", employeeManager);
        arguments.putString("employeeEmailId", employeeEmailId);
        arguments.putString("employeeMobileNumber", employeeMobileNumber);
        arguments.putString("employeeLandlineExtension", employeeExtension);

        arguments.putString("employeeBirthdate", employeeBirthDate);


        // Passing the values as arguments rather than constructor fields lets the framework
        // restore them when it recreates the fragment.
        employeeDetailsFragment.setArguments(arguments);
        return employeeDetailsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides any soft keyboard still open when this screen appears, using the window token of
        // the fragment's root view; getView is non-null here because onCreateView always returns
        // an inflated layout.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_employeedetails, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= 11){
            // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            Window w = getActivity().getWindow();
            WindowManager wm = getActivity().getWindowManager();
            // The decor view is removed and added again with the window's current attributes, so
            // the attributes that now include FLAG_SECURE are applied to a view that is already
            // showing.
            wm.removeViewImmediate(w.getDecorView());
            wm.addView(w.getDecorView(), w.getAttributes());
        }
        // Arguments must be read before the text views are filled, because every setText below
        // uses the fields that readBundle sets.
        readBundle(getArguments());
        prefs = getActivity().getSharedPreferences("MyPrefsFile", getActivity().MODE_PRIVATE);
        // An empty default means no stored user id; it then matches only an employee whose id is
        // also empty.
        mUserEmployeeId = prefs.getString("userEmpId", "");
        mUserEmployeeGrade = prefs.getString("userEmpGrade", "'");
        ll_call=(LinearLayout)view.findViewById(R.id.ll_call);
        ll_whatsApp=(LinearLayout)view.findViewById(R.id.ll_whatsAppMessage);
        ll_textMessage=(LinearLayout)view.findViewById(R.id.ll_textMessage);
        ll_email=(LinearLayout)view.findViewById(R.id.ll_email);
        ll_landline=(LinearLayout)view.findViewById(R.id.ll_landline);
        ll_phonenumber=(LinearLayout)view.findViewById(R.id.ll_phonenumber);
        img_EmployeeImage=(ImageView)view.findViewById(R.id.img_EmployeeImage);
        imageView=(ImageView)view.findViewById(R.id.imageView);
        ll_Manager=(LinearLayout)view.findViewById(R.id.ll_Manager);
        txt_EmployeeName=(TextView) view.findViewById(R.id.tv_employeeName);
        txt_EmployeeName.setText(mEmployeeName);
        txt_EmployeeDepartname=(TextView)view.findViewById(R.id.tv_employeeDepartment);
        txt_EmployeeDepartname.setText(mEmployeeDepartment);
        txt_Manager=(TextView) view.findViewById(R.id.tv_manager);
        if (!mEmployeeManager.equals("") || !mEmployeeManager.isEmpty()) {
            if (ll_Manager.getVisibility() != View.GONE) {
                ll_Manager.setVisibility(View.GONE);
            }
        } else {
            if (ll_Manager.getVisibility() == View.VISIBLE) {
                ll_Manager.setVisibility(View.GONE);
            } else {
                ll_Manager.setVisibility(View.GONE);
            }
        }
        Log.e("extension" , mEmployeeExtension);
        txt_EmployeeExtension= (TextView) view.findViewById(R.id.tv_EmployeeExtension);
        // An empty extension falls back to the mobile number, so this row always shows some
        // dialable value.
        if (!mEmployeeExtension.equals("") || !mEmployeeExtension.isEmpty()) {
            txt_EmployeeExtension.setText(mEmployeeExtension);
        } else {
            txt_EmployeeExtension.setText(mEmployeeMobileNumber);
        }
        txt_EmployeeEmail=(TextView)view.findViewById(R.id.tv_EmployeeEmail);
        txt_EmployeeEmail.setText(mEmployeeEmailId);
        // Seeds the number used by the WhatsApp and SMS actions.
        mPhoneNumber = mEmployeeMobileNumber;
        tv_EmployeePhone=(TextView)view.findViewById(R.id.tv_EmployeePhone);
        tv_EmployeePhone.setText(mEmployeeMobileNumber);

        // The birth date must be non-null and in a form like "1990-03-14T00:00:00": splitting on
        // "T" keeps the date part "1990-03-14", and substring(5) then drops the year and dash to
        // leave "03-14".
        String[] separated = mEmployeeBirthDate.split("T");
        for (int i = 0; i < separated.length; i++) {
            mEmployeeBirthDate = separated[0];
        }
        mEmployeeBirthDate = mEmployeeBirthDate.substring(5);
        Date todaysdate = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String presentDate = df.format(todaysdate);
        // Today's date is cut the same way, so for "2024-03-14" presentDateRed is "03-14" and both
        // strings share one shape.
        String presentDateRed = presentDate.substring(5);
        try {
            // Both strings are parsed with a year-less pattern, so both dates land in the same
            // default year and the comparison below depends only on month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            Date date1 = sdf.parse(mEmployeeBirthDate);
            Date date2 = sdf.parse(presentDateRed);
            // A birthday already past this year hides the animation; for example birthday "03-10"
            // against today "03-14" takes this branch.
            if (date1.before(date2)) {
                if (imageView.getVisibility() == View.VISIBLE) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else if (date1.equals(date2)) {
                if (imageView.getVisibility() == View.GONE) {
                    imageView.setVisibility(View.VISIBLE);
                    // GlideDrawableImageViewTarget plays an animated drawable once it is loaded,
                    // which a plain ImageView target would show as a still frame.
                    GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
                    // The viewer sees a different animation when the card is their own, decided by
                    // comparing the stored user id with this employee's id.
                    if (mUserEmployeeId.equals(mEmployeeId)) {
                        Glide.with(getActivity())
                                .load(R.raw.its_ur_bday)
                                .crossFade()
                                .placeholder(R.raw.its_ur_bday)
                                .into(imageViewTarget);
                    } else {
                        Glide.with(getActivity())
                                .load(R.raw.b_19)
                                .crossFade()
                                .placeholder(R.raw.b_19)
                                .into(imageViewTarget);
                    }
                } else {
                    GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imageView);
                    if (mUserEmployeeId.equals(mEmployeeId)) {
                        Glide.with(getActivity())
                                .load(R.raw.its_ur_bday)
                                .crossFade()
                                .placeholder(R.raw.its_ur_bday)
                                .into(imageViewTarget);
                    } else {
                        Glide.with(getActivity())
                                .load(R.raw.b_19)
                                .crossFade()
                                .placeholder(R.raw.b_19)
                                .into(imageViewTarget);
                    }
                }
            } else {
                if (imageView.getVisibility() == View.VISIBLE) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        // Only the fallback image differs by API level: 21 and above use a vector icon, older
        // versions a separate user_account drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            Glide.with(getActivity())
                    .load(mEmployeeProfileImage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .error(R.drawable.ic_account_circle_black_24dp)
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(img_EmployeeImage);
        } else {
            Glide.with(getActivity())
                    .load(mEmployeeProfileImage)
                    .thumbnail(0.5f)
                    .crossFade()
                    .error(R.drawable.user_account)
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(img_EmployeeImage);
        }
        Log.e("GRADE" , mUserEmployeeGrade);
    }
    private void readBundle(Bundle arguments) {
        // With no arguments every field stays null, and onViewCreated then fails on its first
        // string call, so the fragment must be created through newInstance.
        if (arguments != null) {
            mEmployeeId =arguments.getString("employeeId");
            Log.e("mEMployeeId" , mEmployeeId);
            mEmployeeName = arguments.getString("employeeName");
            mEmployeeDepartment = arguments.getString("employeeDepartment");
            mEmployeeProfileImage = arguments.getString("employeeImage");
            mEmployeeManager = arguments.getString("employeeManager");
            mEmployeeEmailId = arguments.getString("employeeEmailId");
            mEmployeeMobileNumber  = arguments.getString("employeeMobileNumber");
            mEmployeeExtension  = arguments.getString("employeeLandlineExtension");
            mEmployeeBirthDate  = arguments.getString("employeeBirthdate");
            // newInstance never stores "userToken", so on that path getString returns null and
            // mToken loses its "" default.
            mToken = arguments.getString("userToken");
        }
    }
    @Override
    public void onStart() {
        // Listeners are set here rather than in onViewCreated; they use the views bound there, and
        // setting them again on each onStart replaces the earlier ones.
        super.onStart();
        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_call();
            }
        });
        // Tapping the number row does the same as the call button; a long press on it copies the
        // number (see below).
        ll_phonenumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_call();
            }
        });
        // The landline row dials the extension field, not the mobile number.
        ll_landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_call_landline();
            }
        });
        ll_textMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessage();
            }
        });
        ll_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsapp();
            }
        });
        ll_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMail();
            }
        });
        ll_phonenumber.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Below API 11 only the older text ClipboardManager exists; it copies name and
                // number with no separator, while the newer path joins them with "-", for example
                // "Name-5550100".
                if (Build.VERSION.SDK_INT < 11) {
                    ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(mEmployeeName+tv_EmployeePhone.getText().toString());
                    Toast.makeText(getActivity(),""+
                            getResources().getString(R.string.txt_copiedtoclipboard),Toast.LENGTH_SHORT).show();
                } else {
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("message",mEmployeeName+ "-" +tv_EmployeePhone.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(getActivity(),""+
                            getResources().getString(R.string.txt_copiedtoclipboard),Toast.LENGTH_SHORT).show();
                }
                // Returning true consumes the long press, so the click listener above does not
                // also fire and start a call.
                return true;
            }
        });
    }
    private void openWhatsapp() {
        // Delivery to WhatsApp works only if that package is installed, so the app is looked up
        // before building the intent.
        boolean isWhatsappInstalled = whatsappInstalledOrNot("com.whatsapp");
        if(isWhatsappInstalled) {
            // An smsto URI aimed at the WhatsApp package opens a chat with that number instead of
            // the default SMS app.
            Uri uri = Uri.parse("smsto:" +mPhoneNumber);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.setPackage("com.whatsapp");
            startActivity(i);
        } else {
            Toast.makeText(getActivity(), "WhatsApp not Installed",
                    Toast.LENGTH_SHORT).show();
            // When WhatsApp is missing, the user is sent to its store listing through a market
            // URI.
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }
    /**
     * Reports whether the package with the given name is installed; getPackageInfo throws
     * NameNotFoundException for an absent package, which is mapped to false.
     */
    private boolean whatsappInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }
    private void phone_call_landline() {
        // The extension is dialed as it is stored, so it must be a full dialable number.
        String phoneNumber = mEmployeeExtension;
        if (!phoneNumber.equals("") || !phoneNumber.isEmpty()) {
            String dial = "tel:" + phoneNumber;
            // ACTION_DIAL only opens the dialer with the number filled in and leaves placing the
            // call to the user, so no call permission is needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        }
    }
    private void phone_call() {
        // An empty mobile number starts no intent, so the tap does nothing.
        String phoneNumber = mEmployeeMobileNumber;
        if (!phoneNumber.equals("") || !phoneNumber.isEmpty()) {
            String dial = "tel:" + phoneNumber;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(dial)));
        }
    }
    private void openMessage() {
        // Re-reads the mobile number into the shared field before building the SMS URI.
        mPhoneNumber = mEmployeeMobileNumber;
        Uri uri = Uri.parse("smsto:" +mPhoneNumber);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        // "sms_body" prefills the message box with the word "text".
        i.putExtra("sms_body", "text");
        startActivity(i);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void openMail() {
        String[] TO = {mEmployeeEmailId};
        // ACTION_SEND with the message/rfc822 type narrows the chooser to apps that handle email,
        // and the address goes in EXTRA_EMAIL as a one-element array.
        Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // The chooser lists every matching mail app; if none can handle the intent,
            // startActivity throws ActivityNotFoundException, which shows a toast instead.
            startActivity(Intent.createChooser(emailIntent, "Choose an email client from..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(),
                    "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }
}
