/*
 * Supplies the current user's identity to the SDK. Login delegates to UserBiz.login, uid, nickname
 * and UUID are read from the UserMgr caches, and nickname edits are written back through the same
 * cache.
 */
package com.obtalor.gamecenter.sdk.p307;

import android.text.TextUtils;
import android.util.Log;

import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.pbase.IGameUser;
import com.obtalor.gamecenter.sdk.pbase.UserData;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;

import org.json.JSONObject;

public class Game307User implements IGameUser {
    @Override
    public UserData doLogin() {
        GLog.i("is307Offline");
        return UserBiz.login();
    }

    @Override
    public String getUid() {
        // A cached guest UID comes first. Only when there is none is the cached user consulted,
        // and its uid is used only if that user has no username; otherwise the empty guest value
        // is returned.
        String uid = UserMgr.getCachedGuestUID();
        if (!TextUtils.isEmpty(uid)) {
            Log.e("Unity", "getGuestUid new >>>" + uid);
        } else {
            UserData userData = UserMgr.getUserWithCache();
            if (userData != null && !TextUtils.isEmpty(userData.getUid()) && TextUtils.isEmpty(userData.username)) {
                uid = userData.getUid();
            }
        }
        return uid;
    }

    @Override
    public String getNickname() {
        UserData userData = UserMgr.getCurrentLoginUser();
        if (userData == null) {
            return "";
        }
        return userData.nickname;
    }

    @Override
    public void syncLocalNickName(String nickName) {

        UserData userData = UserMgr.getCurrentLoginUser();
        if (userData == null) {
            return;
        }

        // The in-memory user is changed first, so getNickname sees the new name even if toJson
        // returns null and nothing is saved.
        userData.nickname = nickName;

        JSONObject json = userData.toJson();
        if (json == null) {
            return;
        }

        UserMgr.saveUserInfo(json.toString());
    }

    @Override
    public String getUUID() {
        String oldUUID = Utils.GetUuidWithoutCreate(SDKConfig.getApp());

        String uuid;
        // A UUID already stored by Utils takes priority and is copied into UserMgr so both places
        // hold the same value. Otherwise UserMgr supplies its own.
        if (!TextUtils.isEmpty(oldUUID)) {
            uuid = oldUUID;
            UserMgr.setUUID(uuid);
        } else {
            uuid = UserMgr.getUUID();
        }
        return uuid;
    }

    @Override
    public void fillBaseParams(JSONObject json) {

    }

    @Override
    public String updateUserInfo(String nickName, String phoneNumber) {
        return AccountBiz.getInstance().updateUser(nickName, phoneNumber);
    }
}
