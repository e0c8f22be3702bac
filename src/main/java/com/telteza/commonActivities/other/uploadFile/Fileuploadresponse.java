package com.telteza.commonActivities.other.uploadFile;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of every ProfileApi upload, filled by Gson from {"status": "...", "params": "..."}.
 * params carries the result text the screens compare, e.g. "Request submit successfully".
 */
public class Fileuploadresponse {

    @SerializedName("status")
    private String status;

    @SerializedName("params")
    private String params;

    public String getStatus() {
        return status;
    }

    public String getParams() {
        return params;
    }
}
