/*
 * Fetches a root-related setting from an endpoint chosen by the caller and broadcasts it on the
 * default EventBus. A successful body is parsed by Gson into RootRelatedEntity. If its Code is 1,
 * its Data goes out in a RootDataEvent; every failure posts a MsgItem with code 1005.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.entity.RootRelatedEntity;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class RootSetRequestManager implements BaseManager {

    public void isRootRequired(final String path, final Context context, String tag) {
        // path becomes a single segment after api, so it names one endpoint; appendPath encodes
        // characters such as a slash instead of adding more segments.
        String rootUrl = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, path).build().toString();

        Logger.e("url:" + rootUrl);

        VolleyManager.requestStringGet(rootUrl, tag, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("返回的数据：" + res);
                Gson gson = new Gson();
                RootRelatedEntity rootRelatedEntity = null;
                try {
                    rootRelatedEntity = gson.fromJson(res, RootRelatedEntity.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Any other Code, or a body that isn't an entity, posts the failure message 1005.
                if (rootRelatedEntity != null && "1".equals(rootRelatedEntity.Code)) {
                    EventBus.getDefault().post(new MsgItem.RootDataEvent(rootRelatedEntity.Data));
                } else {
                    EventBus.getDefault().post(new MsgItem(1005));
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                // A network failure and a rejected body post the same message, so subscribers
                // cannot tell them apart.
                EventBus.getDefault().post(new MsgItem(1005));
            }
        });
    }
}
