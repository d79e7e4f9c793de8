/*
 * Keeps the running Application in a static field so code without a Context can reach it, sets the
 * logger level at start, and creates on first use one Volley request queue that every
 * getRequestQueue call on it shares.
 */
package com.zalrezo.elfin;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orhanobut.logger.Logger;
import com.zalrezo.elfin.constant.BuildConfig;

public class AppContext extends Application {

    private static AppContext sInstance;
    private RequestQueue mRequestQueue;

    public static AppContext getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        sInstance = this;
        Logger.init().logLevel(BuildConfig.getLogLevelByLog());
    }

    /**
     * The application's one Volley queue, made on first use.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }
}
