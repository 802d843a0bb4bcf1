/*
 * Both methods read from SDKConfig's Application, so it must be set before either is called.
 */
package com.obtalor.sdk.base.utils;

import android.content.pm.ApplicationInfo;

import com.obtalor.sdk.base.SDKConfig;

/**
 * 游戏的包名和应用名
 */
public class GameUtil {
    public static String getPackageName() {
        return SDKConfig.getApp().getPackageName();
    }

    public static String getAppName() {
        ApplicationInfo info = SDKConfig.getApp().getApplicationInfo();
        // Converts the CharSequence label to a String.
        return String.valueOf(SDKConfig.getApp().getPackageManager().getApplicationLabel(info));
    }
}
