/*
 * Shows an HR document or payroll page inside a WebView, chosen by the "selectedOption" extra in
 * the launching intent. On creation it reads the user's company code from shared preferences and
 * loads the payroll page at once for "MyPay". It then fetches a key/value list of handbook
 * locations over Volley and parses it into WishesPojo entries. callWebView picks the entry whose
 * location key matches the company code and hands a link to renderWebPage. WebView progress drives
 * a horizontal bar and the action bar's title and subtitle.
 */
package com.telteza.commonActivities.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telteza.R;
import com.telteza.commonActivities.application.App;
import com.telteza.commonActivities.pojo.WishesPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeneralsettingsWebViewActivity extends AppCompatActivity {
    private WebView mWebView;
    private Context mContext;
    private String mUserEmpCatCode;
    private String url;
    private String mUserEmpCompCode;
    private ProgressBar progressBarHorizontal;
    /**
     * Overwritten both by callWebView, once per list entry, and by the progress callback with the
     * page currently shown, so it holds whichever wrote last.
     */
    private String mUrl = "";
    private String mTitle = "";
    private Activity mActivity;
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    SharedPreferences prefs;
    private FrameLayout frameLayout;
    private List<WishesPojo> policyList;
    private String mSelectedOption;
    /**
     * The link chosen for rendering; init or callWebView sets it, and callWebView reuses the
     * earlier value when the option is neither "policy" nor "MyPay".
     */
    String mUrlLink;
    private LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so these two
        // calls have to stay above it.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.layout_fragment_vms);
        // prefs must be assigned before init runs, because init reads the company code from it.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // FLAG_SECURE stops screenshots and screen recording of this window on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // init must run before getUrl: it creates policyList and reads the company code and option
        // that the response callback relies on.
        init();
        getUrl();

    }


    private void getUrl() {
        url = "https://hr-portal.example:8051/api/AskHRAPI/GetEmployeeHandbook";
        // Any spaces in the request URL are percent-encoded before the request is queued.
        url = url.replace(" ", "%20");
        Log.e("URL", url);

        StringRequest req = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.e("RESPONSE",response);
                            JSONObject jObj = new JSONObject(response);
                            String status = jObj.getString("status");
                            String message = jObj.getString("Message");
                            // The handbook list is read only when status is "Success" and Message
                            // is "GetEmployeeHandbook"; any other reply is silently ignored.
                            if (status.equals("Success")) {
                                if (message.equals("GetEmployeeHandbook")) {
                                    JSONArray jsonArray = jObj.getJSONArray("myList");
                                    // Clearing first means a repeated response replaces the list
                                    // instead of appending duplicate entries.
                                    policyList.clear();
                                    if (!jsonArray.equals(null) && jsonArray.length() > 0) {
                                        int MyLength = jsonArray.length();
                                        for (int myCounter = 0; myCounter < MyLength; myCounter++) {
                                            try {
                                                WishesPojo policyPojo = new WishesPojo();
                                                JSONObject policyObject = jsonArray.getJSONObject(myCounter);
                                                policyPojo.setmPolicyLocation(policyObject.getString("Key"));
                                                policyPojo.setmPolicyLocationUrL(policyObject.getString("Value"));
                                                policyList.add(policyPojo);
                                            }catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // callWebView runs only when the array has at least one
                                        // entry, so an empty list leaves the page as init left it.
                                        callWebView(policyList);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("EXCEPTION", String.valueOf(e));
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("ERROR", String.valueOf(error));
                        Toast.makeText(GeneralsettingsWebViewActivity.this,
                                "Unable to load the page. Please try again.", Toast.LENGTH_LONG).show();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // No parameters are sent, and this request is a GET.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // A 10000 ms timeout with 0 retries means a single attempt; a timeout or failure reaches
        // onErrorResponse and shows the toast.
        req.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getInstance().addToRequestQueue(req);
    }

    private void callWebView(List<WishesPojo> policyList) {
        // Every entry is checked, and each match calls renderWebPage, so with several matching
        // keys the last load started wins.
        for (int j = 0; j < policyList.size(); j++) {
            String mLocation = policyList.get(j).getmPolicyLocation();
            mUrl = policyList.get(j).getmPolicyLocationUrL();
            // Company code "S" uses only the "Pune" entry and "U" only the "Jaipur" entry; any
            // other code renders nothing.
            if (mUserEmpCompCode.equals("S")) {
                if (mLocation.equals("Pune")) {
                    // With an empty option mUrlLink is left unchanged and the existing value is
                    // rendered.
                    if(!mSelectedOption.equals("")) {
                        if (mSelectedOption.equals("policy")) {
                            mUrlLink = mUrl;
                        } else if (mSelectedOption.equals("MyPay")) {
                            mUrlLink = "https://payroll.example/#";
                        } else {
                            // For any other non-empty option only the title changes, and the link
                            // chosen earlier is rendered again.
                            getSupportActionBar().setTitle("My Northwind");
                        }
                    }
                    renderWebPage(mUrlLink);
                }
            } else if (mUserEmpCompCode.equals("U")) {
                if (mLocation.equals("Jaipur")) {
                    if(!mSelectedOption.equals("")) {
                        if (mSelectedOption.equals("policy")) {
                            mUrlLink = mUrl;
                        } else if (mSelectedOption.equals("MyPay")) {
                            mUrlLink = "https://payroll.example/#";
                        } else {
                            getSupportActionBar().setTitle("My Northwind");
                        }
                    }
                    renderWebPage(mUrlLink);
                }
            }
        }
    }


    private void init() {
        mContext = this.getApplicationContext();
        mActivity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linearLayout = (LinearLayout) findViewById(R.id.rl);
        policyList = new ArrayList<>();
        mUserEmpCompCode = prefs.getString("userCompCode", "");
        // Both fields are read from the same "userCompCode" key.
        mUserEmpCatCode = prefs.getString("userCompCode","");

        // close icon tinted white
        final Drawable upArrow = getResources().getDrawable(R.drawable.cross_small);
        upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFF0000")));
        mSelectedOption = getIntent().getStringExtra("selectedOption");

        linearLayout = (LinearLayout) findViewById(R.id.rl);
        mWebView = (WebView) findViewById(R.id.web_view);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        progressBarHorizontal = (ProgressBar) findViewById(R.id.progressBarHorizontal);
        // The payroll page starts loading here without waiting for the handbook request; if a
        // matching entry arrives later, callWebView loads the same payroll link again.
        if(!mSelectedOption.equals("")) {
            if (mSelectedOption.equals("MyPay")) {
                mUrlLink = "https://payroll.example/#";
                renderWebPage("https://payroll.example/#");
            }
        }

    }


    private void renderWebPage(final String urlLink) {
        // Each call installs fresh clients, so the latest renderWebPage call decides how
        // navigation and progress are handled.
        mWebView.setWebViewClient(new HelperClient());
        Log.e("URLLINK",urlLink);
        mWebView.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int progress) {
                // While loading, the frame holding the progress bar is shown and the action bar
                // tracks the current page's title and URL; at 100 the frame is hidden again.
                frameLayout.setVisibility(View.VISIBLE);
                progressBarHorizontal.setProgress(progress);
                mUrl = view.getUrl();
                mTitle = view.getTitle();
                getSupportActionBar().setTitle(mTitle);
                getSupportActionBar().setSubtitle(mUrl);
                if (progress == 100) {
                    frameLayout.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, progress);
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(true);

        // "MyPay" links are opened directly; all others go through the Google Docs viewer, with
        // the link URL-encoded as a query value so "/" becomes %2F and a space becomes %20.
        if (mSelectedOption.equals("MyPay")) {
            mWebView.loadUrl(urlLink);
        }else{
            mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(urlLink));
        }
        // The bar is reset to 0 after each new load starts, until the progress callback reports.
        progressBarHorizontal.setProgress(0);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                // The action_save item reloads the current page rather than saving anything.
                mWebView.reload();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Keeps link clicks inside this WebView: loading the URL here and returning true means no
     * external browser is opened, and the progress frame is shown again for the new page.
     */
    private class HelperClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            frameLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        //finish activity
        super.onBackPressed();
        // finish is called after the default back handling, which also finishes the activity, and
        // back never steps through WebView history.
        finish();
    }

}
