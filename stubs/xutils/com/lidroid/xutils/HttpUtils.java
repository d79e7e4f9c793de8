/*
 * Stand-in for xUtils 2's HttpUtils, which no registry serves: only what the app calls.
 * It really sends the request off the main thread and answers on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    /**
     * Returns nothing in this stub, whereas xUtils 2's send returns an HttpHandler that can cancel
     * the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Starts a new thread for each request, where xUtils 2 runs requests on its own thread
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String query = params.getQueryString();
                    HttpURLConnection conn = (HttpURLConnection) new URL(
                            query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
                    conn.setRequestMethod(method.name());
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        throw new HttpException(code + " " + conn.getResponseMessage());
                    }
                    final String body;
                    try (InputStream in = conn.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
