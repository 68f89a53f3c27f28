/*
 * Receives JPush SDK callbacks by extending its message service, and each override first passes
 * the event to the superclass. A new registration id is saved in preferences. When a notification
 * is tapped, its extras string is parsed with Gson into a JPushEntity. The app then routes to the
 * web view, loading either the entity's url after the H5 hash or the message page. A custom
 * message only has its extra string checked as JSON, and a parse failure is logged.
 */
package com.evberex.pickup.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evberex.pickup.model.JPushEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import log.AppLogger;
import app.common.prefs.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushMsgService extends JPushMessageService {

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        AppLogger.log("JPushMsgService register id is: ", registrationId);
        // Each new registration overwrites the value stored under "jpush.reg.id".
        PreferencesHelper.putString("jpush.reg.id", registrationId);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        super.onConnected(context, connected);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        try {
            // 校验自定义消息的附加字段是否为合法 JSON
            new JSONObject(customMessage.extra);
        } catch (JSONException e) {
            AppLogger.log("pro", "JPushMsgService onMessage error:" + e.getMessage());
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        JPushEntity pushEntity = parseEntity(notificationMessage.notificationExtras);
        if(pushEntity != null && pushEntity.url != null){
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://h5.pickup.example/#" + pushEntity.url).navigation(context);
        }else{
            //跳转消息页面
            ARouter.getInstance().build("/pick/web_view").withString("loadUrl", "https://h5.pickup.example/#/sub_pages/mine/message/index").navigation(context);
        }
    }

    /**
     * Returns null for malformed JSON after logging it. Gson also returns null for a null or empty
     * string, so callers must check for null before reading fields.
     */
    public JPushEntity parseEntity(String content) {
        try {
            return new Gson().fromJson(content, JPushEntity.class);
        } catch (JsonSyntaxException e) {
            AppLogger.log("pro", "JPushMsgService parseEntity error:" + e.getMessage());
            return null;
        }
    }

}
