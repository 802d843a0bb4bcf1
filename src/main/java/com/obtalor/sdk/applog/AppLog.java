package com.obtalor.sdk.applog;

import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.sdk.base.GLog;
import com.support.utils.HttpClientSupport;

import org.json.JSONObject;

/**
 * SDK 事件和日志，发到日志服务器的实时地址，不等结果
 */
public class AppLog {
    public static void reportSDKEvents(String event, String value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "sdkevent");
            jo.put("event", event);
            jo.put("value", value);
            HttpClientSupport.post1(URLConfig.URL_ADD_RECHARGE_LOG_DB, jo);
        } catch (Exception e) {
            GLog.e("reportSDKEvents " + e);
        }
    }

    public static void reportSDKLog(String tag, String data) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "sdklog");
            jo.put("tag", tag);
            jo.put("data", data);
            HttpClientSupport.post1(URLConfig.URL_ADD_RECHARGE_LOG_DB, jo);
        } catch (Exception e) {
            GLog.e("reportSDKLog " + e);
        }
    }
}
