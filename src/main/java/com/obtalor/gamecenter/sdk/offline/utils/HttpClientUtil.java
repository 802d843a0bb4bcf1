/*
 * Posts JSON requests after merging in the base parameters of every registered module that
 * implements IFillParams. postJSON and postValid differ only in which HttpClientSupport call sends
 * the body.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.obtalor.sdk.base.inf.IFillParams;
import com.obtalor.sdk.module.ModuleManager;
import com.support.utils.HttpClientSupport;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 请求带上每个模块提供的基础参数
 */
public class HttpClientUtil {
    public static String postJSON(String url, JSONObject params) {
        return HttpClientSupport.post2(url, withBaseParams(params));
    }

    public static String postValid(String url, JSONObject params) {
        return HttpClientSupport.post4(url, withBaseParams(params));
    }

    /**
     * 请求参数的副本，加上各模块的基础参数（请求里已有的 key 不覆盖）
     */
    private static JSONObject withBaseParams(JSONObject params) {
        // Module parameters are copied first, in module order, and the caller's params last. On a
        // duplicate key the later copy wins, so for example a module's {"ver":1} with params
        // {"ver":2} sends ver 2. The caller's object itself is not modified.
        JSONObject jo = new JSONObject();
        try {
            for (Object module : ModuleManager.getInstance().getModules()) {
                if (module instanceof IFillParams) {
                    copy(((IFillParams) module).getParams(), jo);
                }
            }
            copy(params, jo);
        } catch (Exception e) {
            // If copying fails partway, the partly filled object is still returned and sent.
            Log.printStackTrace(e);
        }
        return jo;
    }

    private static void copy(JSONObject from, JSONObject to) throws Exception {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
