package com.telteza.commonActivities.other.helper;

import java.io.IOException;

/** The multipart upload used by the iRefer form; it works as MultipartUtility does. */
public class MultipartUtilityIrefer extends MultipartUtility {

    public MultipartUtilityIrefer(String requestURL, String charset, String token) throws IOException {
        super(requestURL, charset, token);
    }
}
