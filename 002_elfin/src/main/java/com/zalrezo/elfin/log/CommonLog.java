/*
 * Writes error messages to the Android log under one fixed tag, only when MyBuildConfig allows log
 * output.
 */
package com.zalrezo.elfin.log;

import android.util.Log;

import com.zalrezo.elfin.constant.MyBuildConfig;

public class CommonLog {

    private static final String TAG = "CommonLog";

    public void e(String msg) {
        if (MyBuildConfig.isOutputLog()) {
            Log.e(TAG, msg);
        }
    }
}
