/*
 * Loads server parameters into ParamManager, preferring the JSON already in Global.packListJson
 * and otherwise posting a request with a null body. Only a reply with status 1 and a param object
 * changes ParamManager; every other outcome is logged and leaves it as it was.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;

import org.json.JSONObject;

/**
 * 服务器参数：登录带来的 Global.packListJson，没有时请求 URL_GET_ALL_PARAM；
 * 结果 {"status":1,"param":{...}} 的 param 交给 ParamManager
 */
public class AllParamBiz {
    private static AllParamBiz mInstance;

    public static synchronized AllParamBiz getInstance() {
        if (mInstance == null) {
            mInstance = new AllParamBiz();
        }
        return mInstance;
    }

    public void getAllParam() {
        try {
            // packListJson is read but never cleared or replaced here, so each call reuses the
            // same login JSON.
            JSONObject json = Global.packListJson;
            if (json == null) {
                String res = HttpClientUtil.postJSON(URLConfig.URL_GET_ALL_PARAM, null);
                if (TextUtils.isEmpty(res)) {
                    GLog.i("getAllParam 无返回");
                    return;
                }
                json = new JSONObject(res);
            }
            // A missing status counts as 0, e.g. {"param":{}} is rejected.
            if (json.optInt("status", 0) != 1) {
                GLog.i("getAllParam status=" + json.optInt("status", 0));
                return;
            }
            JSONObject param = json.optJSONObject("param");
            if (param != null) {
                ParamManager.setParams(param);
            }
        } catch (Exception e) {
            // Unparseable replies and request errors end here without touching ParamManager.
            Log.printStackTrace(e);
        }
    }
}
