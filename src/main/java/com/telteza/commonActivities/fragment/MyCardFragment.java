/*
 * Shows an employee's mediclaim card PDF on this screen and lets the user save a copy of it. When
 * the view is created, the fragment reads the employee code from its arguments, builds the card's
 * download URL from it, and checks that URL on a worker thread. The result is posted to the main
 * thread, which shows either the PDF area with a download button or the no-card panel. On HTTP 200
 * a RemotePDFViewPager fetches the file and reports back through onSuccess, which attaches a page
 * adapter and shows a swipe hint for documents with more than one page. The download button runs
 * an AsyncTask that streams the same URL into the public Downloads folder and then passes the
 * saved file to a viewer helper.
 */
package com.telteza.commonActivities.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.telteza.DashBoardActivity;
import com.telteza.R;
import com.telteza.commonActivities.adapter.askHr.CustomBookSpinnerAdapter;
import com.telteza.commonActivities.dialog.MessageDialogFragment;
import com.telteza.commonActivities.other.FilePath;
import com.telteza.commonActivities.other.utils;
import com.telteza.commonActivities.pojo.LibraryBooksPojo;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing DownloadFile.Listener lets this fragment pass itself to RemotePDFViewPager, so the
 * library's download result arrives in onSuccess, onFailure and onProgressUpdate below.
 */
public class MyCardFragment extends Fragment implements MessageDialogFragment.MessageDialogListener, DownloadFile.Listener {

    private static final String TAG = "DropCvFragment";
    Animation animSequential;
    LinearLayout layout;
    int ll_height, ll_width;
    ImageView imgLogo;
    private String mToken = "";
    private String mSelectedFunction = "", mSelectedExperience = "";
    private String mDepartmentName = null;
    private String idList;
    private String mSelectedDepartments = "";
    private MaterialSpinner spinner_function, spinner_experience;
    private TextView tv_error_empReturnDate, tv_error_candidateName;
    private Button btn_attachFile, btn_download;
    File Filepath;
    private LinearLayout ll_attachment, ll_dropcv, ll_attachedItem, ll_mycardpdf, ll_swipe, ll_nomediclaim;
    private String attachedfilename = "", allfilenames = "";
    private String selectedFilePath = "";
    private ArrayList<String> arrList_selectedFilePath;
    private AutoCompleteTextView tv_candidateName, tv_empAdditionalInformation;
    private String fileName = "";
    private String encodedString = "";
    private CustomBookSpinnerAdapter adapter;
    private ArrayList<LibraryBooksPojo> mSpinnerArrayList;
    private String selectedDateNumber, selected_day;
    private List<String> ids;
    private DatePickerDialog datePickerDialog;
    private Pattern pattern;
    private Matcher matcher;
    private String mEmployeeCode, mEmployeeName,

    mEmployeeDepartment, mEmployeeGrade, mEmpDesignation;
    String charset = "UTF-8";
    private ProgressDialog dialog;
    private String files;
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter pdfPagerAdapter;
    private String mTitle;
    int pdfrom = 40;
    private String url;
    /**
     * Holds the card URL built in onViewCreated. The probe thread, the PDF pager and the download
     * button all read it, and it stays empty until then.
     */
    private String mMyCard = "";

    /**
     * The bundle should carry the keys that readBundle reads. Without "emp_id" the code is null,
     * and string concatenation puts "null.pdf" into the card URL.
     */
    public static MyCardFragment newInstance(Bundle bundle) {
        MyCardFragment fragment = new MyCardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Replaces the calling thread's policy with one that permits every operation, network and
        // disk access included, for as long as it stays set.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return inflater.inflate(R.layout.fragment_mycard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ll_mycardpdf = (LinearLayout) view.findViewById(R.id.ll_mycardpdf);
        ll_swipe = (LinearLayout) view.findViewById(R.id.ll_swipe);
        ll_nomediclaim = (LinearLayout) view.findViewById(R.id.ll_nomediclaim);
        btn_download = (Button) view.findViewById(R.id.btn_download);
        imgLogo = (ImageView) view.findViewById(R.id.imgLogo);
        layout = (LinearLayout) view.findViewById(R.id.ll_layout);


        // Reads the current action bar title and sets it back unchanged. Both casts need the host
        // activity to be a DashBoardActivity, or they throw ClassCastException.
        mTitle = String.valueOf(((DashBoardActivity) getActivity()).getSupportActionBar().getTitle());
        ((DashBoardActivity) getActivity()).getSupportActionBar().setTitle(mTitle);
        Log.e("mTitle", mTitle);
        // This must run before the URL is built on the next line, because the URL embeds
        // mEmployeeCode.
        readBundle(getArguments());

        mMyCard = "https://portal.example:8051/api/AskHRAPI/DownloadFile?fileName=wwwroot/Mediclaim/" + mEmployeeCode + ".pdf";
        // The check runs on a worker thread, and the views change on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared outside the try block so the finally block can disconnect it on every
                // path.
                HttpURLConnection huc = null;
                try {
                    URL u = new URL(mMyCard);
                    huc = (HttpURLConnection) u.openConnection();
                    // Calling getResponseCode sends the request. Only the status is used, so any
                    // code other than 200, such as 404, leads to the no-card panel.
                    final int responseCode = huc.getResponseCode();

                    // Posting to a view's queue moves the visibility changes onto the main thread,
                    // where views may be touched.
                    ll_mycardpdf.post(new Runnable() {
                        @Override
                        public void run() {
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                // The visibility checks switch the panels only when they are not
                                // already in the target state.
                                if (ll_mycardpdf.getVisibility() == View.GONE) {
                                    ll_nomediclaim.setVisibility(View.GONE);
                                    ll_mycardpdf.setVisibility(View.VISIBLE);
                                    btn_download.setVisibility(View.VISIBLE);
                                }
                                // Passing this fragment as the listener means the downloaded file
                                // comes back through onSuccess. The pager is not shown until then.
                                remotePDFViewPager = new RemotePDFViewPager(getActivity(), mMyCard, MyCardFragment.this);
                            } else if (ll_nomediclaim.getVisibility() == View.GONE) {
                                ll_mycardpdf.setVisibility(View.GONE);
                                ll_nomediclaim.setVisibility(View.VISIBLE);
                                btn_download.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ll_mycardpdf.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_nomediclaim.getVisibility() == View.GONE) {
                                ll_mycardpdf.setVisibility(View.GONE);
                                ll_nomediclaim.setVisibility(View.VISIBLE);
                                btn_download.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    ll_mycardpdf.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ll_nomediclaim.getVisibility() == View.GONE) {
                                ll_mycardpdf.setVisibility(View.GONE);
                                ll_nomediclaim.setVisibility(View.VISIBLE);

                            }
                        }
                    });
                } finally {
                    if (huc != null) {
                        huc.disconnect();
                    }
                }
            }
        }).start();

        // Each click starts a new AsyncTask. Because of the timestamp prefix, every click saves a
        // separate copy of the file.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MyCardFragment.DownloadUploadedFile().execute(mMyCard);
            }
        });

    }

    /**
     * A null bundle leaves the fields at their defaults: mEmployeeCode stays null and mToken stays
     * "".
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

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        pdfPagerAdapter = new PDFPagerAdapter(getActivity(), destinationPath);
        remotePDFViewPager.setAdapter(pdfPagerAdapter);
        ll_mycardpdf.addView(remotePDFViewPager);

        // Widens the pager to the container's horizontal scale plus 0.2, so a scale of 1.0 gives
        // 1.2. The vertical scale is copied unchanged.
        remotePDFViewPager.setScaleX((float) (ll_mycardpdf.getScaleX() + 0.2));
        remotePDFViewPager.setScaleY(ll_mycardpdf.getScaleY());
        // For more than one page, the swipe hint is shown and its animation from R.raw.swipe_one
        // is loaded into imgLogo through a GlideDrawableImageViewTarget. Both branches load the
        // same animation, and only the first also makes the hint visible.
        if (remotePDFViewPager.getAdapter().getCount() > 1) {
            if (ll_swipe.getVisibility() == View.GONE) {
                ll_swipe.setVisibility(View.VISIBLE);
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgLogo);
                Glide.with(getActivity()).load(R.raw.swipe_one).into(imageViewTarget);
            } else {
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(imgLogo);
                Glide.with(getActivity()).load(R.raw.swipe_one).into(imageViewTarget);
            }


        } else {
            // A one-page document hides the swipe hint if it is showing.
            if (ll_swipe.getVisibility() == View.VISIBLE) ll_swipe.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing, so a failed pager download leaves the PDF area without pages.
     */
    @Override
    public void onFailure(Exception e) {

    }

    @Override
    public void onProgressUpdate(int progress, int total) {

    }


    /**
     * The first and last steps run on the main thread and doInBackground runs on a worker thread.
     * fileName is set in the background and read in onPostExecute, and progress travels as
     * percentage strings through publishProgress.
     */
    private class DownloadUploadedFile extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A horizontal dialog uses a default maximum of 100, which matches the percentages
            // published below. Making it non-cancelable keeps it open until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length. The body is read
                // through a second stream that url.openStream() opens.
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);
                // The second-resolution timestamp is used as a prefix, so repeated downloads of
                // the same card get different names.
                String timestamp = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date());
                //Extract file name from URL
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                //Append timestamp to file name
                fileName = timestamp + "_" + fileName;
                //External directory path to save file
                folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "My Portal/";
                //Create folder if it does not exist
                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                // Output stream to write file
                output = new FileOutputStream(folder + fileName);
                // Copies the body in 1 KB chunks.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 does not overflow int for large files. For
                    // example, 51200 bytes read out of 204800 gives 25 percent.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    Log.e(TAG, "Progress: " + (int) ((total * 100) / lengthOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
                // On success, the full saved path goes to onPostExecute. Any exception falls
                // through to the generic message returned after the finally block.
                return "Downloaded at: " + folder + fileName;
            } catch (Exception e) {
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // Closing in finally also releases the streams when an exception skips the close
                // calls above.
                FilePath.closeQuietly(output);
                FilePath.closeQuietly(input);
            }
            return "Something went wrong";
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String message) {
            // utils.viewFile receives both the file name and the message, and the message tells
            // whether the download succeeded. The toast then shows that same message.
            progressDialog.dismiss();
            utils.viewFile(MyCardFragment.this, fileName, message);
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }


}
