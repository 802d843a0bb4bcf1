/*
 * Holds the uid from a game-server login reply, together with the login type passed in by the
 * caller.
 */
package com.obtalor.gamecenter.sdk.p50011;

import org.json.JSONObject;

/**
 * 登录游戏服后服务器返回的用户
 */
public class AccUser {
    public String uid = "";
    /** Parse 时给的登录类型 */
    public int type;

    /**
     * json 为 null 时返回 null
     */
    public static AccUser Parse(JSONObject json, int type) {
        if (json == null) {
            return null;
        }
        AccUser user = new AccUser();
        // A missing uid stays "" instead of failing the parse.
        user.uid = json.optString("uid", "");
        user.type = type;
        return user;
    }
}
