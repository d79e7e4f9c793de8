/*
 * Runs the same update check as the Volley presenter but sends it with XUtils. The app id, package
 * name and version go as query parameters of a GET to URLConstant.UPDATE_URL, and the String reply
 * is sorted into onUpdateSuccessful, onUpdateEmpty or onUpdateFailure on the view. Apart from the
 * transport and how a failure message is built, the decision rules match the Volley version.
 */
package com.zalrezo.elfin.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.R;
import com.zalrezo.elfin.constant.URLConstant;
import com.zalrezo.elfin.entity.UpdateInfo;
import com.zalrezo.elfin.log.CommonLog;
import com.zalrezo.elfin.mvp.views.UpdateVersionView;
import com.zalrezo.elfin.net.xutils.XUtilsHttpClient;
import com.zalrezo.elfin.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class UpdateVersionPresenter implements BasePresenter {

    /**
     * Constructor context, used to read the pay_appid and pay_vsersion string resources, get the
     * package name and obtain the XUtilsHttpClient instance.
     */
    private Context mContext;
    private CommonLog commonLog;
    private UpdateVersionView updateVersionView;

    private static final String EMPTY_VALUE_NULL = "null";

    public UpdateVersionPresenter(Context context, UpdateVersionView v) {
        this.mContext = context;
        commonLog = new CommonLog();
        updateVersionView = v;
    }

    public void updateVersion(final boolean isToast, final Context context) {

        // The version comes from a string resource, unlike TemplateManager, which reads it through
        // AppDeviceUtils.getVersionName.
        String appid = mContext.getString(R.string.pay_appid);
        String packageName = mContext.getPackageName();
        String version = mContext.getString(R.string.pay_vsersion);

        commonLog.e("appid>>>" + appid);
        commonLog.e("packageName>>>" + packageName);
        commonLog.e("version>>>" + version);

        commonLog.e("appid:" + appid + ",packageName=" + packageName + ",version:" + version);

        // These params carry only query-string values, so the three fields end up in the URL of
        // the GET.
        RequestParams params = new RequestParams();

        params.addQueryStringParameter("AppId", appid);
        params.addQueryStringParameter("PackageName", packageName);
        params.addQueryStringParameter("Version", version);

        XUtilsHttpClient.getInstance(mContext).send(HttpRequest.HttpMethod.GET, URLConstant.UPDATE_URL, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onFailure--" + msg);
                        // The failure text is msg followed directly by the exception message, with
                        // no separator. For example, "timeout" plus "read timed out" arrives as
                        // "timeoutread timed out".
                        updateVersionView.onUpdateFailure(msg + error.getMessage());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        commonLog.e("responseInfo.result>>>" + responseInfo.result);
                        Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--1-" + responseInfo.result);

                        // A blank result or the literal "null" skips Gson entirely and is reported
                        // through onUpdateEmpty in the else branch.
                        if (!TextUtils.isEmpty(responseInfo.result) && !EMPTY_VALUE_NULL.equals(responseInfo.result)) {

                            Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--4");
                            Gson gson = new Gson();

                            // Only infos[0] is used; null or zero-length results fall through to
                            // onUpdateEmpty, and a body that Gson can't parse is a failure.
                            UpdateInfo[] infos;
                            try {
                                infos = gson.fromJson(responseInfo.result, UpdateInfo[].class);
                            } catch (JsonSyntaxException e) {
                                updateVersionView.onUpdateFailure(e.getMessage());
                                return;
                            }
                            UpdateInfo info = infos != null && infos.length > 0 ? infos[0] : null;

                            if (info != null) {
                                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--5");
                                // The context passed to updateVersion rides on the result so the
                                // view can build a dialog from it; mContext is not used for this.
                                info.mContext = context;
                                updateVersionView.onUpdateSuccessful(info);
                            }
                            else {
                                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--6");
                                updateVersionView.onUpdateEmpty();
                            }

                        }
                        else {

                            // The view hears onUpdateEmpty before any toast. The "newest" toast
                            // shows only when isToast is true and only on this path, not for an
                            // empty array.
                            updateVersionView.onUpdateEmpty();

                            Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--2");
                            if (isToast) {
                                Log.e("zzz", "UpdateVersionPresenter--updateVersion--onSuccess--3");

                                ToastUtils.showToastLong(AppContext.getInstance(), R.string.update_newest);
                            }
                        }
                    }

                });
    }
}
