// Stand-in for the Sinch voice-call SDK's SinchError: the app names it only as the parameter type of
// SinchService.StartFailedListener.onStartFailed; the call SDK itself is not rebuilt.
package com.sinch.android.rtc;

public class SinchError {
}
