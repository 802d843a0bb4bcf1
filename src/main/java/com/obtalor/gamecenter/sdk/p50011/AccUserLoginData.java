package com.obtalor.gamecenter.sdk.p50011;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 账号登录的数据：用户 guid 和区服 id，存在 SharePreSaver 里
 */
public class AccUserLoginData {
    private static final String KEY_GUID = "acc_user_guid";
    private static final String KEY_SERVER_ID = "acc_user_server_id";

    private static AccUserLoginData mInstance;

    public static synchronized AccUserLoginData Instance() {
        if (mInstance == null) {
            mInstance = new AccUserLoginData();
        }
        return mInstance;
    }

    private Context getContext() {
        return SDKConfig.getApp() != null ? SDKConfig.getApp() : SDKConfig.getActivity();
    }

    public String getGuid() {
        return SharePreSaver.get(getContext(), KEY_GUID, "");
    }

    public void setGuid(String guid) {
        SharePreSaver.set(getContext(), KEY_GUID, guid);
    }

    public String getServerID() {
        return SharePreSaver.get(getContext(), KEY_SERVER_ID, "");
    }

    public void setServerID(String serverID) {
        SharePreSaver.set(getContext(), KEY_SERVER_ID, serverID);
    }
}
