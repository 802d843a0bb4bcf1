package com.obtalor.gamecenter.sdk.p50011.guest;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 游客登录的数据：游客 guid、区服 id、是否游客登录、某个游客是否已绑定账号，存在 SharePreSaver 里
 */
public class AccGuestLoginData {
    private static final String KEY_GUID = "acc_guest_guid";
    private static final String KEY_SERVER_ID = "acc_guest_server_id";
    private static final String KEY_GUEST_LOGIN = "acc_guest_login";
    private static final String KEY_BIND_SUC = "acc_guest_bind_suc_";

    private static AccGuestLoginData mInstance;

    public static synchronized AccGuestLoginData Instance() {
        if (mInstance == null) {
            mInstance = new AccGuestLoginData();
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

    public boolean getGuestLogin() {
        return SharePreSaver.get(getContext(), KEY_GUEST_LOGIN, 0) == 1;
    }

    public void setGuestLogin(boolean guestLogin) {
        SharePreSaver.set(getContext(), KEY_GUEST_LOGIN, guestLogin ? 1 : 0);
    }

    /**
     * 记录这个游客是否已绑定账号
     */
    public void setisBdSuc(String guid, boolean suc) {
        SharePreSaver.set(getContext(), KEY_BIND_SUC + guid, suc ? 1 : 0);
    }
}
