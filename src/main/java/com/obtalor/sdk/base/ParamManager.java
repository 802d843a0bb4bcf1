/*
 * Keeps server parameters in one JSONObject, cached in memory and mirrored as a string in
 * SharePreSaver. getParams loads the saved copy on first use once an Application exists. setParams
 * replaces both the cache and the saved copy.
 */
package com.obtalor.sdk.base;

import org.json.JSONObject;

/**
 * 服务器下发的参数，由 AllParamBiz 填入，存在 SharePreSaver 里，下次启动时仍可用
 */
public class ParamManager {
    private static final String SAVE_KEY = "__server_params__";
    private static JSONObject mParams;

    private static synchronized JSONObject getParams() {
        if (mParams == null && SDKConfig.getApp() != null) {
            try {
                // If the saved value is not valid JSON, mParams stays null and the next call tries
                // again.
                mParams = new JSONObject(SharePreSaver.get(SDKConfig.getApp(), SAVE_KEY, "{}"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Until an Application is set, each call returns a fresh empty object that is not cached.
        return mParams == null ? new JSONObject() : mParams;
    }

    /**
     * 保存服务器下发的参数
     */
    public static synchronized void setParams(JSONObject params) {
        mParams = params == null ? new JSONObject() : params;
        if (SDKConfig.getApp() != null) {
            SharePreSaver.set(SDKConfig.getApp(), SAVE_KEY, mParams.toString());
        }
    }

    public static String getParamsKey(String key, String def) {
        JSONObject params = getParams();
        // A JSON null and a missing key both give def. With def "x", {"a":null} gives "x" while
        // {"a":5} gives "5".
        if (!params.has(key) || params.isNull(key)) {
            return def;
        }
        return params.optString(key, def);
    }
}
