/*
 * Keeps the 307 login user in memory, with a copy saved as JSON in SharePreSaver, plus the device
 * uuid and a cached guest uid. setCurrentLoginUser writes to both places. getUserWithCache falls
 * back to parsing the saved JSON when memory holds nothing, but does not keep the parsed user, so
 * every such call parses again. The user and uuid getters are synchronized on the class; the plain
 * save methods are not. Every method that needs storage does nothing, or returns null or "", when
 * no application context is set.
 */
package com.obtalor.gamecenter.sdk.p307;

import android.content.Context;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.pbase.UserData;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

import org.json.JSONObject;

import java.util.UUID;

/**
 * 307 的当前用户、uuid 和游客 uid，用 SharePreSaver 保存。
 * key："p307_user_info"（用户 JSON）、"p307_guest_uid"、uuid 用 Utils.KEY_UUID
 */
public class UserMgr {
    private static final String KEY_USER_INFO = "p307_user_info";
    private static final String KEY_GUEST_UID = "p307_guest_uid";

    /**
     * Set only through setCurrentLoginUser; it is null until then, or after that method is given
     * null.
     */
    private static UserData mCurrentUser = null;

    private static Context getContext() {
        return SDKConfig.getApp();
    }

    /**
     * 当前登录用户，没有时取保存的用户
     */
    public static synchronized UserData getUserWithCache() {
        if (mCurrentUser != null) {
            return mCurrentUser;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        String info = SharePreSaver.get(context, KEY_USER_INFO, "");
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        try {
            // With needUid false, a saved record without a uid still parses, with uid "".
            return UserData.Parse(new JSONObject(info), false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized UserData getCurrentLoginUser() {
        return mCurrentUser;
    }

    /**
     * 设置当前登录用户，并保存
     */
    public static synchronized void setCurrentLoginUser(UserData user) {
        // Null clears memory but leaves the saved JSON, so getUserWithCache still returns the last
        // saved user afterwards.
        mCurrentUser = user;
        if (user != null) {
            JSONObject json = user.toJson();
            if (json != null) {
                saveUserInfo(json.toString());
            }
        }
    }

    public static void saveUserInfo(String json) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Null is stored as "", which getUserWithCache reads as no saved user.
        SharePreSaver.set(context, KEY_USER_INFO, json == null ? "" : json);
    }

    public static void setUUID(String uuid) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SharePreSaver.set(context, Utils.KEY_UUID, uuid == null ? "" : uuid);
    }

    /**
     * 保存的 uuid，没有时生成一个并保存
     */
    public static synchronized String getUUID() {
        // Because this method is synchronized, two concurrent first calls through it create only
        // one uuid. An empty stored value counts as absent. With no app context nothing is saved,
        // so each call returns a different uuid.
        String uuid = Utils.GetUuidWithoutCreate(getContext());
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            setUUID(uuid);
        }
        return uuid;
    }

    public static String getCachedGuestUID() {
        Context context = getContext();
        if (context == null) {
            return "";
        }
        return SharePreSaver.get(context, KEY_GUEST_UID, "");
    }

    public static void cacheGuestUID(String uid) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        SharePreSaver.set(context, KEY_GUEST_UID, uid == null ? "" : uid);
    }
}
