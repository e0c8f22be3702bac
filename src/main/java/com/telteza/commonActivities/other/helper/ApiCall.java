package com.telteza.commonActivities.other.helper;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telteza.commonActivities.Interface.WebServices;
import com.telteza.commonActivities.application.App;

/** Volley GETs behind the auto-complete boxes; the reply body goes to the listener as text. */
public class ApiCall {

    /**
     * Employee search by name. The reply is a JSON array of {EmpCode, DisplayName, ...}.
     */
    public static void make(Context context, String text, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = WebServices.URL_GETEMPLOYEEDATA + Uri.encode(text);
        App.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }

    /**
     * The whole stationery catalogue: {"status":"Success","Message":"GetStationaryItemList",
     * "StationaryList":[{ItemID, ItemName, Price}]}. The list is not filtered by text; the
     * auto-complete adapter filters it.
     */
    public static void makeStationaryTypeCall(Context context, String text, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        String url = WebServices.URL_GETSTTAIONARYTYPE;
        App.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, listener, errorListener));
    }
}
