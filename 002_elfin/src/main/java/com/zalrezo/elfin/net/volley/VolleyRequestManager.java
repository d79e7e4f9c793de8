/*
 * Turns Volley's two listener interfaces into two abstract methods for subclasses, keeping the
 * Context that was passed in.
 */
package com.zalrezo.elfin.net.volley;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Listens to one request: the body goes to onRequestSuccessRes, the error's message to
 * onRequestErrorRes.
 */
public abstract class VolleyRequestManager implements Response.Listener<String>, Response.ErrorListener {

    protected Context mContext;

    public VolleyRequestManager(Context context) {
        mContext = context;
    }

    public abstract void onRequestSuccessRes(String res);

    public abstract void onRequestErrorRes(String msg);

    @Override
    public void onResponse(String response) {
        onRequestSuccessRes(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The message may be null when Volley gives none, so onRequestErrorRes has to accept null.
        onRequestErrorRes(error.getMessage());
    }
}
