package com.obtalor.sdk.user;

import android.content.Context;

import com.obtalor.sdk.user.model.UserModel;

/**
 * "user" 模块的接口
 */
public interface IUser {
    /**
     * 当前已登录的用户，没有时为 null
     */
    UserModel getCurrentLoginedUser();

    /**
     * 登录，失败时返回 null
     */
    UserModel doLogin(Context context);

    String getUid();

    String getUuid();

    String getNickname();

    void syncLocalNickName(String nickname);

    String updateUserInfo(String nickName, String phone);
}
