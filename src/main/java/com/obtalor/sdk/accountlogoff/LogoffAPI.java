/*
 * Reads the status from a login response and stores 1 or 0 under "accountLogoff" in SharePreSaver.
 * Non-JSON text, a missing status or any other status all count as 0. Each call overwrites the
 * earlier flag.
 */
package com.obtalor.sdk.accountlogoff;

import android.content.Context;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

import org.json.JSONObject;

/**
 * 账号注销：登录返回 status 2006/2007 时记下 "accountLogoff" = 1，否则为 0
 */
public class LogoffAPI {
    private static final String KEY_ACCOUNT_LOGOFF = "accountLogoff";

    public static void handleLogoffInfo(String response, String uid) {
        int logoff = 0;
        try {
            // A missing status defaults to 0, which is not one of the two logoff statuses.
            int status = new JSONObject(response).optInt("status", 0);
            if (status == 2006 || status == 2007) {
                logoff = 1;
            }
        } catch (Exception e) {
            // 不是 JSON：按未注销处理
        }
        GLog.i("handleLogoffInfo uid=" + uid + " accountLogoff=" + logoff);
        Context context = SDKConfig.getApp();
        // Before SDKConfig has an Application the result is only logged, not stored.
        if (context != null) {
            SharePreSaver.set(context, KEY_ACCOUNT_LOGOFF, logoff);
        }
    }
}
