/*
 * Sends one counting request per call for the given ad type and ignores the response. Pending
 * requests can be cancelled through the shared static tag.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;

/**
 * 记录讯飞广告展示请求次数
 */
public class IFLYAdCountStatistics {

    public static final String REQUEST_TAG = IFLYAdCountStatistics.class.getCanonicalName();

    /**
     * These are the type values sent to the server. FULLSCREEN_TYPE is also the value
     * IFLYAdSwitchManager compares site against to pick its failure message.
     */
    public static final int FULLSCREEN_TYPE = 2;
    public static final int BOTTOM_SCREEN_TYPE = 4;

    public static void requestCountStatistics(Context context, int type) {
        String urlCount = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetFlyAdvertisingStatistics")
                .appendQueryParameter("type", String.valueOf(type)).build().toString();

        // Both handlers are empty, so neither success nor failure reaches the caller.
        VolleyManager.requestStringGet(urlCount, REQUEST_TAG, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {

            }

            @Override
            public void onRequestErrorRes(String msg) {

            }
        });


    }

    /**
     * This cancels the pending Volley requests tagged REQUEST_TAG.
     */
    public static void cancelReqCountStatistics() {
        VolleyManager.cancelAllReq(REQUEST_TAG);
    }

}
