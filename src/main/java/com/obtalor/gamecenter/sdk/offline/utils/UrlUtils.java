/*
 * Appends the player's uid and app id to a URL as query parameters, keeping the rest of the URL.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.net.Uri;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;

/**
 * 给网页地址加上玩家 uid 和 app id（参数名 uid、app_id）
 */
public class UrlUtils {
    private static UrlUtils mInstance;

    public static synchronized UrlUtils getInstance() {
        if (mInstance == null) {
            mInstance = new UrlUtils();
        }
        return mInstance;
    }

    public String formatUrl(String url) {
        try {
            return Uri.parse(url).buildUpon()
                    .appendQueryParameter("uid", String.valueOf(SdkAPI.getUid()))
                    .appendQueryParameter("app_id", String.valueOf(SdkAPI.getAppId()))
                    .build().toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        // If building the URL fails, the input is returned unchanged.
        return url;
    }

    public String getUrlConfig(String url) {
        // Returns exactly what formatUrl returns.
        return formatUrl(url);
    }
}
