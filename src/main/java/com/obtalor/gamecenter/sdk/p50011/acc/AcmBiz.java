/*
 * Builds the JSON body for each account, guest and server-activity request and sends it through
 * HttpClientUtil.postJSON, which merges in the module base parameters; the keys set here take
 * precedence over those. Guest calls read the guid and server id from AccGuestLoginData, and
 * account calls read them from AccUserLoginData, so those values have to be saved before the
 * server-login calls. Any exception from sending is logged and returned as "", so an empty string
 * signals failure.
 */
package com.obtalor.gamecenter.sdk.p50011.acc;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.p50011.AccUserLoginData;
import com.obtalor.gamecenter.sdk.p50011.guest.AccGuestLoginData;

import org.json.JSONObject;

/**
 * 网游账号请求：每个方法把参数 post 到 Urls 里对应的地址，返回服务器的内容，失败返回 ""。
 * 请求字段名：guid、server_id、token、platform、values（只在这里用到）。
 */
public class AcmBiz {

    /**
     * 游客登录平台
     */
    public static String doGameGuestLogin() {
        // The body is empty, so only the module base parameters are sent.
        return post(Urls.GUESTLOGIN, new JSONObject());
    }

    /**
     * 游客登录游戏服：游客 guid 和区服 id
     */
    public static String doGuestServerLogin() {
        JSONObject params = new JSONObject();
        try {
            // Both values are read from SharePreSaver on every call; unset ones are sent as "".
            params.put("guid", AccGuestLoginData.Instance().getGuid());
            params.put("server_id", AccGuestLoginData.Instance().getServerID());
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.GUESTLOGIN2, params);
    }

    /**
     * 游客绑定账号：账号的 token，和要绑定的游客 guid、区服 id
     */
    public static String doGuestBindLogin(String token) {
        JSONObject params = new JSONObject();
        try {
            // A null token makes JSONObject.put remove the key, so the field is left out rather
            // than sent as null.
            params.put("token", token);
            params.put("guid", AccGuestLoginData.Instance().getGuid());
            params.put("server_id", AccGuestLoginData.Instance().getServerID());
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.GUESTBIND, params);
    }

    /**
     * 账号登录平台
     */
    public static String doLogin(String token) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", token);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.LOGIN1, params);
    }

    /**
     * 账号登录游戏服：用户 guid 和区服 id
     */
    public static String doGameServerLogin() {
        JSONObject params = new JSONObject();
        try {
            // Reads the account store (prefix acc_user_) rather than the guest store, even though
            // the field names are the same.
            params.put("guid", AccUserLoginData.Instance().getGuid());
            params.put("server_id", AccUserLoginData.Instance().getServerID());
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.LOGIN2, params);
    }

    /**
     * 开服活动列表
     */
    public static String getServerActivityConfig() {
        // The body is empty, so only the module base parameters are sent.
        return post(Urls.SERVER_ACTIVITY_CONFIG, new JSONObject());
    }

    /**
     * 开服活动排行榜数据
     */
    public static String getSeverRankData(String platform) {
        JSONObject params = new JSONObject();
        try {
            // A null platform leaves the field out, as with token.
            params.put("platform", platform);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.GET_SERVER_RANK_CONFIG, params);
    }

    /**
     * 设置开服活动排行榜数据
     */
    public static String setSeverRankData(String platform, String values) {
        JSONObject params = new JSONObject();
        try {
            params.put("platform", platform);
            // values is sent as one string field; any structure inside it is up to the caller.
            params.put("values", values);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return post(Urls.SET_SERVER_RANK_CONFIG, params);
    }

    private static String post(String url, JSONObject params) {
        try {
            // HttpClientUtil already catches errors while merging parameters; this catch covers
            // anything the send itself throws.
            return HttpClientUtil.postJSON(url, params);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return "";
    }
}
