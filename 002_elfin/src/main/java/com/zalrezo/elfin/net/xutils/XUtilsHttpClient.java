/*
 * Hands out one HttpUtils client, created on the first call and reused after that.
 */
package com.zalrezo.elfin.net.xutils;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;

public class XUtilsHttpClient {

    private static HttpUtils sHttpUtils;

    public static HttpUtils getInstance(Context context) {
        if (sHttpUtils == null) {
            sHttpUtils = new HttpUtils();
        }
        return sHttpUtils;
    }
}
