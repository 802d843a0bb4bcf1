/*
 * Moves a login user between JSON and fields. Parse fills each field with a default when its key
 * is missing, and toJson writes them all back under the same keys, so UserMgr can save a user and
 * read it back. uid can only be set inside Parse.
 */
package com.obtalor.gamecenter.sdk.pbase;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 登录用户的数据；JSON 的 key 和字段同名（uid 存在 "uid"）
 */
public class UserData {
    private String uid;
    public String username;
    public String nickname;
    public String uuid;
    public String ip;
    public long time;
    public boolean isNewReg;
    public long regTime;
    public String regAndroidId;

    public String getUid() {
        return uid;
    }

    /**
     * 从 JSON 解析；json 为 null，或 needUid 为 true 而没有 uid 时返回 null
     */
    public static UserData Parse(JSONObject json, boolean needUid) {
        if (json == null) {
            return null;
        }
        UserData data = new UserData();
        data.uid = json.optString("uid", "");
        // With needUid true, a reply without a uid is rejected; UserMgr passes false when reading
        // its own saved copy.
        if (needUid && TextUtils.isEmpty(data.uid)) {
            return null;
        }
        data.username = json.optString("username", "");
        data.nickname = json.optString("nickname", "");
        data.uuid = json.optString("uuid", "");
        data.ip = json.optString("ip", "");
        data.time = json.optLong("time", 0);
        data.isNewReg = isTrue(json.opt("isNewReg"));
        // A missing regTime becomes -1, unlike time, which defaults to 0.
        data.regTime = json.optLong("regTime", -1);
        data.regAndroidId = json.optString("regAndroidId", "");
        return data;
    }

    /**
     * true、1、"1"、"true" 都算是
     */
    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Numbers are truncated, so 1 and 1.9 are true while 0 and 2 are false. The string
            // "TRUE" is true through equalsIgnoreCase, but "yes" is not.
            return ((Number) value).intValue() == 1;
        }
        return value != null && ("1".equals(value.toString()) || "true".equalsIgnoreCase(value.toString()));
    }

    /**
     * 转成 JSON，出错时返回 null
     */
    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            // Null strings are left out, because JSONObject.put removes the key for null; Parse
            // later reads them back as "".
            json.put("uid", uid);
            json.put("username", username);
            json.put("nickname", nickname);
            json.put("uuid", uuid);
            json.put("ip", ip);
            json.put("time", time);
            json.put("isNewReg", isNewReg);
            json.put("regTime", regTime);
            json.put("regAndroidId", regAndroidId);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
