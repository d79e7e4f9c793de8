/*
 * Queries the GetAdvertisementSwitch endpoint for a site and turns the answer into exactly one
 * EventBus message. When Code is 1 and Data.Key equals Elf, Data.Value is parsed a second time.
 * Its Status and Probability then yield a CheckedSwitchAdEvent after a random draw. Every other
 * outcome, including network errors and parse failures, goes through reqFailSendMsg.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.MsgItem;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.orhanobut.logger.Logger;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IFLYAdSwitchManager implements BaseManager {

    public static final String IFLYAD_REQ_ELF = "Elf";

    /**
     * site is sent as a query parameter and also decides which failure message reqFailSendMsg
     * posts.
     */
    public void checkedSwitchAd(Context context, final int site) {

        String adUrl = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetAdvertisementSwitch")
                .appendQueryParameter("key", IFLYAD_REQ_ELF)
                .appendQueryParameter("site", String.valueOf(site)).build().toString();

        VolleyManager.requestStringGet(adUrl, IFLYAdSwitchManager.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String response) {

                Logger.e("IFLYAdSwitchManager response:" + response);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String code = jsonObject.getString("Code");
                        // Code is compared as a string, so a Code reading "1" passes and any other
                        // text, such as "0", falls to the failure branch.
                        if (code.equals("1")) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            String key = data.getString("Key");

                            if (TextUtils.equals(key, IFLYAD_REQ_ELF)) {

                                String value = data.getString("Value");
                                // Value is itself JSON text stored as a string, so it is parsed
                                // again; a malformed Value throws JSONException and ends in the
                                // catch below.
                                JSONObject valueObject = new JSONObject(value);

                                String status = valueObject.getString("Status");
                                String probability = valueObject.getString("Probability");

                                // show the ad with the given percentage chance
                                int randomNumber = new Random().nextInt(100) + 1;
                                // randomNumber is in 1..100, so Probability "30" shows the ad
                                // about 30% of the time, "0" never shows it and "100" always does.
                                // A non-numeric value fails like a malformed body.
                                int percent = Integer.parseInt(probability);
                                boolean shouldShowAd = false;
                                if (randomNumber <= percent) {
                                    shouldShowAd = true;
                                }

                                // The event carries status as received and the drawn decision, but
                                // not site.
                                EventBus.getDefault().post(new MsgItem.CheckedSwitchAdEvent(status, shouldShowAd));

                                Logger.e("IFLYAdSwitchManager staus:" + status + "probility:" + probability + "randomNumber:" + randomNumber);

                            } else {
                                reqFailSendMsg(site);
                            }
                        } else {
                            reqFailSendMsg(site);
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        // This also covers a missing Data, Key, Value, Status or Probability,
                        // since getString and getJSONObject throw JSONException when a key is
                        // absent.
                        reqFailSendMsg(site);
                    }
                } else {
                    reqFailSendMsg(site);
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                reqFailSendMsg(site);
            }
        });

    }

    /**
     * Site 2 (IFLYAdCountStatistics.FULLSCREEN_TYPE) posts MsgItem 1011; any other site, for
     * example 4, posts 1009.
     */
    private void reqFailSendMsg(int site){
        if(site == IFLYAdCountStatistics.FULLSCREEN_TYPE) {
            EventBus.getDefault().post(new MsgItem(1011));
        } else {
            EventBus.getDefault().post(new MsgItem(1009));
        }
    }
}
