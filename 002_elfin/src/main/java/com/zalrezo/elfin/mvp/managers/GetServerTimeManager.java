/*
 * Requests the server's current time and broadcasts the result on the default EventBus instead of
 * returning it. On success it posts the raw body wrapped in MsgItem.GetServerTime, and on failure
 * a MsgItem with code 1007.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;

import org.greenrobot.eventbus.EventBus;

public class GetServerTimeManager implements BaseManager {
    public void getServerTime(Context context) {
        String serverTimeUrl = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetDateTime").build().toString();

        VolleyManager.requestStringGet(serverTimeUrl, GetServerTimeManager.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                // The body goes out unparsed, so subscribers must handle its format and the case
                // of an empty body.
                EventBus.getDefault().post(new MsgItem.GetServerTime(res));
            }

            @Override
            public void onRequestErrorRes(String msg) {
                EventBus.getDefault().post(new MsgItem(1007));
            }
        });
    }
}
