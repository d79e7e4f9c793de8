/*
 * Sends one HTTP POST with a UTF-8 form body and the caller's headers, and returns the whole
 * response body decoded as UTF-8 text.
 */
package com.norvodor.myapplication.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SendPostUtil {

    /**
     * POSTs param as a form body with the given headers and returns the answer's body.
     */
    public static String sendPost(String url, String param, Map<String, String> header) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Caller headers are set after the form Content-Type, so a Content-Type entry in header
        // replaces it; header must not be null.
        for (Map.Entry<String, String> entry : header.entrySet()) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
        // Closing the stream ends the body before getInputStream waits for the answer.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(param.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an error status, so only a successful body is
        // returned; disconnect runs either way.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            conn.disconnect();
        }
    }
}
