/*
 * Reuses the guid and server-id accessors of AccUserLoginData under the prefix acc_guest_. It adds
 * a guest-login flag and a bind flag per guid, both stored as the ints 1 or 0.
 */
package com.obtalor.gamecenter.sdk.p50011.guest;

import com.obtalor.gamecenter.sdk.p50011.AccUserLoginData;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 游客登录的数据：游客 guid、区服 id、是否游客登录、某个游客是否已绑定账号，存在 SharePreSaver 里
 */
public class AccGuestLoginData extends AccUserLoginData {
    private static AccGuestLoginData mInstance;

    private AccGuestLoginData() {
        super("acc_guest_");
    }

    public static synchronized AccGuestLoginData Instance() {
        if (mInstance == null) {
            mInstance = new AccGuestLoginData();
        }
        return mInstance;
    }

    public boolean getGuestLogin() {
        // A missing value reads as 0, which means false.
        return SharePreSaver.get(getContext(), key("login"), 0) == 1;
    }

    public void setGuestLogin(boolean guestLogin) {
        SharePreSaver.set(getContext(), key("login"), guestLogin ? 1 : 0);
    }

    /**
     * 记录这个游客是否已绑定账号
     */
    public void setisBdSuc(String guid, boolean suc) {
        // There is one key per guid, so guid abc gives the key acc_guest_bind_suc_abc.
        SharePreSaver.set(getContext(), key("bind_suc_") + guid, suc ? 1 : 0);
    }
}
