/*
 * Lazily created singleton that posts user profile updates to URL_UPDATE_USER and returns the
 * server's reply text.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.sdk.base.GLog;

import org.json.JSONObject;

/**
 * 单机账号相关请求
 */
public class AccountBiz {
    private static AccountBiz mInstance;

    public static synchronized AccountBiz getInstance() {
        if (mInstance == null) {
            mInstance = new AccountBiz();
        }
        return mInstance;
    }

    /**
     * 提交昵称（手机号为空时不带），返回服务器结果，失败时为 ""
     */
    public String updateUser(String nickName, String phoneNumber) {
        JSONObject param = new JSONObject();
        try {
            param.put("nickname", nickName);
            // Both null and empty phone numbers omit the phone key, e.g. ("Ace", "") sends only
            // {"nickname":"Ace"}.
            if (!TextUtils.isEmpty(phoneNumber)) {
                param.put("phone", phoneNumber);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        try {
            // A request failure is logged and becomes ""; a JSON error above still sends whatever
            // keys were added.
            return HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER, param);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * 清除保存的登录记录
     */
    public void clearAllLoginRecord() {
        // 没有代码保存登录记录（CloudArchiveAPI.setLoginRecord 是空的），所以没有什么可清
        GLog.i("clearAllLoginRecord");
    }
}
