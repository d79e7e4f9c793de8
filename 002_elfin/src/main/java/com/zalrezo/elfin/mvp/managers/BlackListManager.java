/*
 * Queries the GetElfBlackList endpoint for this app's package name and a pay/free type, and
 * reports the outcome through a Callback. The reply's Code is passed on only when it equals
 * URLConstant.VALUE_TYPE; otherwise null is passed on.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.constant.URLConstant;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.util.ToastUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListManager implements BaseManager {

    public void isSetBlackList(final Context context, String tag, final Callback<String> callback){
        VolleyManager.requestStringGet(getBlackListUrl(context), tag,new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("BlackListResult："+res);
                // code stays null when the body isn't JSON, lacks Code or holds any other value,
                // so callers receive either the VALUE_TYPE string or null.
                String code = null;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String temp = jsonObject.getString("Code");
                    Logger.e("Code="+temp);
                    if(temp.equals(URLConstant.VALUE_TYPE)){
                        code = temp;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.finish(code);
            }

            @Override
            public void onRequestErrorRes(String msg) {
                // On a network failure only a toast is shown and the callback is not invoked, so a
                // caller waiting on finish gets nothing.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToastLong(context, msg);
                }
            }
        });
    }

    private String getBlackListUrl(Context context) {
        return MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetElfBlackList")
                .appendQueryParameter("packagename", context.getPackageName())
                .appendQueryParameter("type", URLConstant.PAY_OR_Free)
                .build().toString();
    }
}
