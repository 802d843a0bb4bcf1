/*
 * The contract an "account" module fulfils: platform name, login with a result callback, and a
 * load hook.
 */
package com.obtalor.sdk.account.inf;

import android.app.Application;
import android.content.Context;

import com.obtalor.sdk.inf.GAction2;

import org.json.JSONObject;

/**
 * "account" 模块的接口
 */
public interface IAccount {
    /**
     * 渠道平台名
     */
    String getPlat();

    /**
     * 账号登录，callback(用户名, 账号中心的结果)，失败时用户名为空
     */
    void showLogin(Context context, GAction2<String, JSONObject> callback);

    /**
     * Takes the same parameters as DefaultAppActivity.onLoad.
     */
    void onLoad(Application app, String moduleName, String moduleDexPath);
}
