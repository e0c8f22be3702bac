/*
 * Callback for a web service reply, giving a success flag and the raw JSON response text.
 */
package com.telteza.commonActivities.Interface;

public interface WSCallerVersionListener {
    void onGetResponse(boolean statusCode, String jsonString);
}
