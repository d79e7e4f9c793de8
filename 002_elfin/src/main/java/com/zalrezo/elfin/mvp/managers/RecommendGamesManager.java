/*
 * Loads two server configurations, the recommended games list and a game jump switch. Each is
 * parsed by Gson into its bean and delivered through the caller's Callback. Both methods follow
 * the same pattern: a non-empty body is parsed and sent to finish. An empty body, a
 * JsonSyntaxException or a network error goes to error.
 */
package com.zalrezo.elfin.mvp.managers;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.elfin.constant.MyBuildConfig;
import com.zalrezo.elfin.entity.GameSwitchBean;
import com.zalrezo.elfin.entity.RecommendGamesBean;
import com.zalrezo.elfin.net.volley.VolleyManager;
import com.zalrezo.elfin.net.volley.VolleyRequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

/**
 * 官方广告，推荐游戏
 */

public class RecommendGamesManager implements BaseManager{

    public void adRecommendGames(final Context context, final Callback<RecommendGamesBean> callback){

        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetFreeElfGameRecommended")
                .build().toString();
        Logger.e("推荐游戏url:"+url);

        // This request is tagged with the simple class name, while gameJumpSwitch uses the
        // canonical name, so cancelling by one tag leaves the other request running.
        VolleyManager.requestStringGet(url, RecommendGamesManager.class.getSimpleName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {

                // An empty or malformed body goes to error.
                if(!TextUtils.isEmpty(res)){
                    RecommendGamesBean rgb = null;

                    Gson gson = new Gson();
                    try {
                        rgb = gson.fromJson(res,RecommendGamesBean.class);
                    } catch (JsonSyntaxException e) {
                        // Here error receives the parser's message rather than the body, whereas
                        // in the empty case below it receives the empty or null body itself.
                        callback.error(e.getMessage());
                        return;
                    }
                    // finish gets the bean without any check of its fields, so validating them is
                    // left to the callback.
                    callback.finish(rgb);
                } else {
                    callback.error(res);
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                Logger.e("msg"+msg);
                callback.error(msg);
            }
        });
    }

    public void gameJumpSwitch(final Context context, final Callback<GameSwitchBean> callback) {
        // Same flow as adRecommendGames against the _New endpoint, parsing into GameSwitchBean;
        // network errors are passed on without being logged.
        String url = MyBuildConfig.getBuilder(MyBuildConfig.AUTHORITY, "GetFreeElfGameRecommended_New")
                .build().toString();
        Logger.e("游戏控制开关url:"+url);

        VolleyManager.requestStringGet(url, RecommendGamesManager.class.getCanonicalName(), new VolleyRequestManager(context) {
            @Override
            public void onRequestSuccessRes(String res) {
                if(!TextUtils.isEmpty(res)){
                    GameSwitchBean gsb = null;

                    Gson gson = new Gson();
                    try {
                        gsb = gson.fromJson(res, GameSwitchBean.class);
                    } catch (JsonSyntaxException e) {
                        callback.error(e.getMessage());
                        return;
                    }
                    callback.finish(gsb);
                } else {
                    callback.error(res);
                }
            }

            @Override
            public void onRequestErrorRes(String msg) {
                callback.error(msg);
            }
        });
    }
}
