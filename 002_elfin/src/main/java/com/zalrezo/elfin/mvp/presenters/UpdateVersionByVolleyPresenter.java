/*
 * Asks the update service over Volley whether a newer version exists and reports the answer to an
 * UpdateVersionView. updateVersion builds an "Update" URL from the app id and version string
 * resources and the package name, then sends a GET. A parsed UpdateInfo goes to
 * onUpdateSuccessful. A blank, literal "null" or empty-array body goes to onUpdateEmpty. A network
 * error or an unparsable body goes to onUpdateFailure.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class UpdateVersionByVolleyPresenter implements BasePresenter {

    /**
     * Context from the constructor, used for string resources, the package name and the Volley
     * request. It is separate from the per-call context that is attached to the result.
     */
    private Context mContext;
    private CommonLog commonLog;
    private UpdateVersionView updateVersionView;

    /**
     * A body equal to this text is handled exactly like an empty body.
     */
    private static final String EMPTY_VALUE_NULL = "null";

    public UpdateVersionByVolleyPresenter(Context context, UpdateVersionView v) {
        this.mContext = context;
        commonLog = new CommonLog();
        updateVersionView = v;
    }

    public void updateVersion(final boolean isToast, final Context context) {

        String appid = mContext.getString(R.string.pay_appid);
        String packageName = mContext.getPackageName();
        String version = mContext.getString(R.string.pay_vsersion);

        commonLog.e("appid>>>" + appid);
        commonLog.e("packageName>>>" + packageName);
        commonLog.e("version>>>" + version);

        commonLog.e("appid:" + appid + ",packageName=" + packageName + ",version:" + version);

        String url = MyBuildConfig.getBuilder("api.update-service.example", "Update")
                .appendQueryParameter("AppId", appid)
                .appendQueryParameter("PackageName", packageName)
                .appendQueryParameter("Version", version).build()
                .toString();

        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--1" + url);

        // The request tag is this class's canonical name, so every update request from this
        // presenter shares one tag.
        VolleyManager.requestStringGet(url, UpdateVersionByVolleyPresenter.class.getCanonicalName(), new VolleyRequestManager(mContext) {
            @Override
            public void onRequestSuccessRes(String res) {
                if (!TextUtils.isEmpty(res) && !EMPTY_VALUE_NULL.equals(res)) {
                    Gson gson = new Gson();
                    Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--4");

                    // The body must be a JSON array; only the first element is used, and an empty
                    // array counts as no update. A non-array body is a failure.
                    UpdateInfo[] infos;
                    try {
                        infos = gson.fromJson(res, UpdateInfo[].class);
                    } catch (JsonSyntaxException e) {
                        updateVersionView.onUpdateFailure(e.getMessage());
                        return;
                    }
                    UpdateInfo info = infos != null && infos.length > 0 ? infos[0] : null;

                    if (info != null) {
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--5");
                        // The caller's context, not mContext, is stored on the result, and
                        // UpdateVersionManager builds its UpdateDialog from it.
                        info.mContext = context;
                        updateVersionView.onUpdateSuccessful(info);
                    }
                    else {
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--6");
                        updateVersionView.onUpdateEmpty();
                    }

                }
                else {

                    // onUpdateEmpty runs before the toast. The "newest" toast appears only on this
                    // blank or "null" path and only when isToast is true; an empty array reaches
                    // onUpdateEmpty above with no toast.
                    updateVersionView.onUpdateEmpty();

                    Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--2");
                    if (isToast) {
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--3");

                        ToastUtils.showToastLong(AppContext.getInstance(), R.string.update_newest);
                    }
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onFailure--" + msg);
                updateVersionView.onUpdateFailure(msg);
            }
        });


    }
}
