/*
 * Sends login to whatever ModuleManager holds under "account", provided it implements IAccount.
 * When login succeeds with a non-empty username, the username and JSON result are saved in
 * SharePreSaver. The same values are then passed to the caller's callback.
 */
package com.obtalor.sdk.account;

import android.content.Context;
import android.text.TextUtils;

import com.obtalor.sdk.account.inf.IAccount;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.inf.GAction2;
import com.obtalor.sdk.module.ModuleManager;

import org.json.JSONObject;

/**
 * "account" 模块的入口；登录成功时保存 "loginsucusername" 和 "loginsucmsg"（CertificationAPI 读取）
 */
public class AccountAPI {
    private final static String MODULE_NAME = "account";

    /**
     * Returns null both when no module is loaded and when the loaded object is not an IAccount.
     */
    private static IAccount getAccountImpl() {
        Object module = ModuleManager.getInstance().getModule(MODULE_NAME);
        if (module instanceof IAccount) {
            return (IAccount) module;
        }
        return null;
    }

    /**
     * 是否加载了账号模块
     */
    public static boolean checkHasAccount(Context context) {
        // Checks presence only, not type, so this can be true while getAccountImpl returns null.
        return ModuleManager.getInstance().getModule(MODULE_NAME) != null;
    }

    /**
     * 账号登录；没有账号模块时回调 (null, null)
     */
    public static void showLogin(final Context context, final GAction2<String, JSONObject> callback) {
        IAccount impl = getAccountImpl();
        if (impl == null) {
            GLog.e("account module is null");
            if (callback != null) {
                callback.onResult(null, null);
            }
            return;
        }
        impl.showLogin(context, new GAction2<String, JSONObject>() {
            @Override
            public void onResult(String username, JSONObject json) {
                // A null or empty username means failure. Nothing is saved then, so values from an
                // earlier login stay in place.
                if (!TextUtils.isEmpty(username) && context != null) {
                    SharePreSaver.set(context, "loginsucusername", username);
                    // A null JSON result is stored as an empty string.
                    SharePreSaver.set(context, "loginsucmsg", json == null ? "" : json.toString());
                }
                if (callback != null) {
                    callback.onResult(username, json);
                }
            }
        });
    }
}
