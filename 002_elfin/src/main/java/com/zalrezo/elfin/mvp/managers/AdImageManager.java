/*
 * Fetches the advertisement for one display site and reports ad clicks. adShow builds the query
 * from the site and a fixed type, parses the response with Gson into an Ad and hands it to the
 * caller's Callback. Otherwise it sends the raw body or the Volley message to error. adClicker
 * only logs whatever comes back.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.constant.URLConstant;
import com.zalrezo.elfin.entity.Ad;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

public class AdImageManager implements BaseManager {

    public void adShow(final int site, final String tag, final Callback<Ad> callback, final Context context) {

        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetApkAdvertisement")
                .appendQueryParameter("site", String.valueOf(site))
                .appendQueryParameter("type", URLConstant.VALUE_TYPE).build().toString();
        Logger.e("广告url:"+url);

        VolleyManager.requestStringGet(url, tag, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("广告："+res);
                Gson gson = new Gson();
                // A non-JSON body makes Gson throw, and an empty body yields null: both are errors.
                Ad bean = null;
                try {
                    // JsonSyntaxException is caught here rather than passed on, so a bad body ends
                    // in callback.error with the raw text instead of escaping the response
                    // handler.
                    bean = gson.fromJson(res,Ad.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (bean == null) {
                    callback.error(res);
                    return;
                }
                // This overwrites whatever site the body held with the requested one, so the
                // caller can match the Ad to the slot it asked for; for example, adShow(3, …)
                // yields bean.site == 3.
                bean.site = site;
                callback.finish(bean);
            }

            @Override
            public void onRequestErrorRes(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * 广告点击发送统计请求
     * @param tag
     * @param context
     */
    public void adClicker(String id,String tag,final Context context) {

        // The parameter is spelled Id with a capital I, unlike the id used by the statistics
        // endpoints, and query names are sent exactly as written.
        String urlClicker = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "ApkAdvertisementOpen")
                .appendQueryParameter("Id", id).build().toString();
        Logger.e("广告点击url:" + urlClicker);

        VolleyManager.requestStringGet(urlClicker, tag, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("广告点击发送统计："+res);
            }

            @Override
            public void onRequestErrorRes(String msg) {
                Logger.e("广告点击发送统计："+msg);

            }
        });
    }
}
