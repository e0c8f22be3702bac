/*
 * Streams a multipart/form-data body straight into the connection as it is built. The constructor
 * opens the connection and its output stream, each addFilePart call writes one part, and finish
 * writes the closing boundary and reads the reply. The calls must come in that order, with finish
 * called exactly once. Text headers go through writer while file bytes go directly to
 * outputStream, so both share one stream.
 */
package com.telteza.commonActivities.other.helper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends one multipart/form-data POST over HttpURLConnection, with the token as the Authorization
 * header. Blocking: call it off the main thread.
 */
public class MultipartUtility {

    /**
     * Multipart headers and boundaries must end with CRLF, not a bare newline.
     */
    private static final String LINE_FEED = "\r\n";

    private final String boundary;
    private final HttpURLConnection httpConn;
    private final String charset;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    public MultipartUtility(String requestURL, String charset, String token) throws IOException {
        this.charset = charset;
        // The boundary is built from the current milliseconds; a value of 123 would give
        // "===123===".
        boundary = "===" + System.currentTimeMillis() + "===";
        httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
        httpConn.setUseCaches(false);
        httpConn.setDoOutput(true);
        httpConn.setDoInput(true);
        httpConn.setRequestMethod("POST");
        httpConn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (token != null) {
            httpConn.setRequestProperty("Authorization", token);
        }
        // Request headers must all be set before this point, because getOutputStream commits them.
        outputStream = httpConn.getOutputStream();
        // Auto-flush only acts on println, not append, so the explicit flush() calls below are
        // still needed.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFilePart(String fieldName, File uploadFile) throws IOException {
        String fileName = uploadFile.getName();
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(fileName).append("\"").append(LINE_FEED);
        // Falls back to a generic binary type when no type can be guessed from the file's
        // extension.
        writer.append("Content-Type: ").append(contentType != null ? contentType : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
        writer.append(LINE_FEED);
        // The writer must be flushed before raw bytes go to outputStream; otherwise the buffered
        // part headers would land after the file content.
        writer.flush();

        FileInputStream inputStream = new FileInputStream(uploadFile);
        try {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
        }
        // The CRLF ends the file content so the next boundary starts on its own line.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /** Ends the body and returns the reply body; a reply other than 200 throws IOException. */
    public String finish() throws IOException {
        // The final boundary carries a trailing "--", which marks the end of the whole body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer also closes outputStream, which completes the request body before the
        // response code is read.
        writer.close();

        int status = httpConn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            // The connection is released before the status is thrown as an IOException.
            httpConn.disconnect();
            throw new IOException("Server returned non-OK status: " + status);
        }
        StringBuilder response = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), charset));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line breaks, so a multi-line reply comes back joined into one
                    // line.
                    response.append(line);
                }
            } finally {
                reader.close();
            }
        } finally {
            httpConn.disconnect();
        }
        return response.toString();
    }
}
