/*
 * Sends statistics requests about game downloads and entrance opens, with no result returned to
 * the caller. Each method builds a URL from MyBuildConfig, logs it, and hands it to
 * VolleyManager.requestStringGet. The VolleyRequestManager passed along only logs the body on
 * success and does nothing on error. The two download counters hit the same endpoint with the same
 * id parameter and differ only in the type they send.
 */
package com.zalrezo.elfin.download;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.orhanobut.logger.Logger;

/**
 * 下载计数统计
 */
public class DownloadCountOpera {
    /**
     * 下载完成数量统计
     *
     * @param id
     */
    public static void requestDownloadCompleteCount(String id, Context context) {
        // Same endpoint and id as requestClickerDownloadCount; only the type value tells the two
        // events apart: 2 here, 1 there.
        String cmdDownloadCompleteCount = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAbnormalGameDownLoadCount")
                .appendQueryParameter("id", id)
                .appendQueryParameter("type", "2")
                .build().toString();
        Logger.e("requestDownloadCompleteCount:" + cmdDownloadCompleteCount);
        // The tag is the class's canonical name. For this top-level class that equals the getName
        // tag used below, so all three requests share one tag.
        VolleyManager.requestStringGet(cmdDownloadCompleteCount,
                DownloadCountOpera.class.getCanonicalName(), new VolleyRequestManager(context) {
                    @Override
                    public void onRequestSuccessRes(String res) {
                        Logger.e("下载完成返回数据res:" + res);
                    }

                    @Override
                    public void onRequestErrorRes(String msg) {

                    }
                });
    }


    /**
     * 请求点击下载数量统计
     *
     * @param id
     * @param context
     */
    public static void requestClickerDownloadCount(String id, Context context) {
        String cmdClickerDownloadCount = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfAbnormalGameDownLoadCount")
                .appendQueryParameter("id", id)
                .appendQueryParameter("type", "1")
                .build().toString();
        Logger.e("requestClickerDownloadCount:" + cmdClickerDownloadCount);
        VolleyManager.requestStringGet(cmdClickerDownloadCount,
                DownloadCountOpera.class.getCanonicalName(), new VolleyRequestManager(context) {
                    @Override
                    public void onRequestSuccessRes(String res) {
                        Logger.e("点击下载按钮res:" + res);
                    }

                    @Override
                    public void onRequestErrorRes(String msg) {

                    }
                });
    }

    /**
     * 入口打开次数统计
     */
    public static void requestEntranceGameCount(Context context) {
        // There are no query parameters because the request itself is the count, so the context is
        // the only input.
        String cmdEntranceGameCount = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "SetElfEntranceOpenCount").build().toString();
        Logger.e("requestEntranceGameCout:" + cmdEntranceGameCount);
        VolleyManager.requestStringGet(cmdEntranceGameCount, DownloadCountOpera.class.getName(),
                new VolleyRequestManager(context) {
                    @Override
                    public void onRequestSuccessRes(String res) {
                        Logger.e("requestEntranceGameCoutn:" + res);
                    }

                    @Override
                    public void onRequestErrorRes(String msg) {

                    }
                });
    }
}
