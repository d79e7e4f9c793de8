/*
 * Checks the status of a template or single install package against the update service and hands
 * the result to the caller's callback. singleApkOrTemplateChecked builds the GET URL from the
 * interface name, the pay-or-free type and the app version. templateChecked sends that URL through
 * VolleyManager and turns the JSON reply into a TemplateStatus. Each reply ends in either finish
 * or error on that callback.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.net.Uri;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.constant.URLConstant;
import com.zalrezo.elfin.entity.TemplateStatus;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.zalrezo.elfin.util.AppDeviceUtils;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateManager implements BaseManager{

    private Callback<TemplateStatus> callback;

    //----------------------------模板审核-------------------------------------------------------*/
    private void templateChecked(String tag,Callback<TemplateStatus> callback, Context context , String url){
        this.callback = callback;
        VolleyManager.requestStringGet(url, tag, new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                Logger.e("返回的数据："+res);
                try {
                    JSONObject jsonObjectData = new JSONObject(res).getJSONObject("Data");
                    TemplateStatus templateStatus = new TemplateStatus();
                    templateStatus.status = jsonObjectData.getString("Code");
                    templateStatus.remark = jsonObjectData.getString("Remark");
                    callback.finish(templateStatus);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.error("网络请求跑的异常："+e.getMessage());
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                callback.error(msg);
            }
        });
    }

    /**
     * 检查模板或单体安装包的状态
     * */
    public void singleApkOrTemplateChecked(String tag , Callback<TemplateStatus> callback, Context context , String interfaceName){
        Uri.Builder builder = null;
        // Only this interface name adds the app's own package name as "packagename"; any other
        // name sends just type and version. A null interfaceName throws here, before any request
        // is made.
        if (interfaceName.equals("GetMonomerInstallationPackage")){
            builder = MyBuildConfig.getBuilder("api.update-service.example", interfaceName)
                    .appendQueryParameter("packagename", context.getPackageName());
        }else {
            builder = MyBuildConfig.getBuilder("api.update-service.example", interfaceName);
        }
        // type and version are appended after any packagename, so in the install-package case the
        // query reads packagename, type, version.
        String url = builder.appendQueryParameter("type", URLConstant.PAY_OR_Free)
                .appendQueryParameter("version", AppDeviceUtils.getVersionName(context)).build()
                .toString();
        Logger.e("模板url:"+ url );
        templateChecked(tag , callback, context,url);
    }
}
