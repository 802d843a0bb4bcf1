/*
 * Forwards game data to AppLog.reportSDKLog under the event names uploadGameData and
 * uploadGameUserData.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import com.obtalor.sdk.applog.AppLog;
import com.obtalor.sdk.base.GLog;

import org.json.JSONObject;

/**
 * 上报游戏数据（经 AppLog.reportSDKLog）
 */
public class SDKUtils {

    public static void uploadGameDataT(String json) {
        // The JSON text is passed on as given, without parsing.
        AppLog.reportSDKLog("uploadGameData", json);
    }

    public static void uploadGameUserDataT(String uid, String serverId, String serverName, String nickName) {
        try {
            JSONObject jo = new JSONObject();
            // Null arguments are left out, since JSONObject.put removes the key; a JSON error is
            // logged and nothing is reported.
            jo.put("uid", uid);
            jo.put("server_id", serverId);
            jo.put("server_name", serverName);
            jo.put("nickname", nickName);
            AppLog.reportSDKLog("uploadGameUserData", jo.toString());
        } catch (Exception e) {
            GLog.e("uploadGameUserDataT " + e);
        }
    }
}
