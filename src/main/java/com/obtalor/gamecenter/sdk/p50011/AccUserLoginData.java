/*
 * Stores a guid and a server id as strings in SharePreSaver, under keys built from a prefix, so
 * subclasses reuse the same accessors in their own namespace. The shared instance uses acc_user_,
 * which gives the keys acc_user_guid and acc_user_server_id.
 */
package com.obtalor.gamecenter.sdk.p50011;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 账号登录的数据：用户 guid 和区服 id，存在 SharePreSaver 里（key 以 keyPrefix 开头）
 */
public class AccUserLoginData {
    private static AccUserLoginData mInstance;

    private final String mKeyPrefix;

    protected AccUserLoginData(String keyPrefix) {
        mKeyPrefix = keyPrefix;
    }

    public static synchronized AccUserLoginData Instance() {
        if (mInstance == null) {
            mInstance = new AccUserLoginData("acc_user_");
        }
        return mInstance;
    }

    protected Context getContext() {
        // Prefers the application context and falls back to the current activity.
        return SDKConfig.getApp() != null ? SDKConfig.getApp() : SDKConfig.getActivity();
    }

    protected String key(String name) {
        // For example, prefix acc_guest_ and name guid give the key acc_guest_guid.
        return mKeyPrefix + name;
    }

    public String getGuid() {
        return SharePreSaver.get(getContext(), key("guid"), "");
    }

    public void setGuid(String guid) {
        SharePreSaver.set(getContext(), key("guid"), guid);
    }

    public String getServerID() {
        return SharePreSaver.get(getContext(), key("server_id"), "");
    }

    public void setServerID(String serverID) {
        SharePreSaver.set(getContext(), key("server_id"), serverID);
    }
}
