/*
 * Sends the three prop requests. Each one builds a JSON body, posts it with
 * HttpClientUtil.postJSON to a UrlConfig endpoint and returns the raw response. Any exception is
 * printed and gives an empty string.
 */
package com.obtalor.sdk.prop;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;

import org.json.JSONObject;

class PropNet {
    public String getPropNum(String prop_type) {
        JSONObject params = new JSONObject();
        try {
            params.put("point_type", prop_type);
            return HttpClientUtil.postJSON(UrlConfig.URL_GET_PROP_NUM, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts an empty JSON object; the list request takes no parameters.
     */
    public String getPropList() {
        JSONObject params = new JSONObject();
        try {
            return HttpClientUtil.postJSON(UrlConfig.URL_GET_PROP_LIST, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String buyProp(String prop_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("prop_id", prop_id);
            return HttpClientUtil.postJSON(UrlConfig.URL_BUY_PROP, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
