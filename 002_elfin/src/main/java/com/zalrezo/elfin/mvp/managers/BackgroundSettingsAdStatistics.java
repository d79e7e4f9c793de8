/*
 * Reports ad display, click and request events for a given apk id to the server. Each call fires
 * one request under a shared tag and only logs the reply.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.orhanobut.logger.Logger;

/**
 * 统计
 *显示 3；
 * 点击 1；
 * 请求 2.
 */

public class BackgroundSettingsAdStatistics {

    /**
     * The tag is static, so every instance tags its requests the same way, and
     * cancelReqCountStatistics on any instance drops pending requests started by all of them.
     */
    public static final String REQUEST_TAG = BackgroundSettingsAdStatistics.class.getCanonicalName();

    public static final String AD_PARAMS_DISPLAY = "3";
    public static final String AD_PARAMS_CLICK = "1";
    public static final String AD_PARAMS_REQUEST = "2";

    /**
     * type is passed through unchecked, so it should be one of the AD_PARAMS_* values.
     */
    public void backgroundStatisticsAdCount(Context context, String apk_id, String type) {

        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetApkAdvertisementCount")
                .appendQueryParameter("id", apk_id)
                .appendQueryParameter("type", type)
                .build().toString();
        Logger.e("BackgroundSettingsAdStatistics Url=" + url);

        VolleyManager.requestStringGet(url, REQUEST_TAG, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("BackgroundSettingsAdStatistics res" + res);
            }

            @Override
            public void onRequestErrorRes(String msg) {

            }
        });
    }

    /**
     * This cancels the pending Volley requests tagged REQUEST_TAG.
     */
    public void cancelReqCountStatistics() {
        VolleyManager.cancelAllReq(REQUEST_TAG);
    }

}
