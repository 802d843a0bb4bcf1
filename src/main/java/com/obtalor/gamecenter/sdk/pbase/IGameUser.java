/*
 * Contract for the offline user system. ImplGet returns Game307User as its implementation,
 * covering login, user fields, the uuid and request parameters.
 */
package com.obtalor.gamecenter.sdk.pbase;

import org.json.JSONObject;

/**
 * 单机用户系统的实现接口
 */
public interface IGameUser {
    /**
     * 登录，失败时返回 null
     */
    UserData doLogin();

    String getUid();

    String getNickname();

    /**
     * 只改本地保存的昵称
     */
    void syncLocalNickName(String nickName);

    String getUUID();

    /**
     * 往请求的基础参数里填自己的字段
     */
    void fillBaseParams(JSONObject json);

    /**
     * 提交昵称和手机号，返回服务器结果
     */
    String updateUserInfo(String nickName, String phoneNumber);
}
