/*
 * Sends SDK events and logs as small JSON objects to one URL from URLConfig. Both public methods
 * share report() and differ only in the type and key names. For example, reportSDKEvents("start",
 * "1") posts {"type":"sdkevent","event":"start","value":"1"}.
 */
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
        report("sdkevent", "event", event, "value", value);
    }

    public static void reportSDKLog(String tag, String data) {
        report("sdklog", "tag", tag, "data", data);
    }

    private static void report(String type, String nameKey, String name, String valueKey, String value) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", type);
            jo.put(nameKey, name);
            jo.put(valueKey, value);
            // The response is not read, and any exception is only logged.
            HttpClientSupport.post1(URLConfig.URL_ADD_RECHARGE_LOG_DB, jo);
        } catch (Exception e) {
            GLog.e("AppLog " + type + " " + e);
        }
    }
}
