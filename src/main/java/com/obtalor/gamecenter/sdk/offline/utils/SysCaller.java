/*
 * Checks for and starts other installed apps through PackageManager.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 其他应用：是否安装、打开
 */
public class SysCaller {

    public static boolean isInstall(Context context, String packageName) {
        try {
            // A package counts as installed if PackageManager knows it (looked up with flags 0);
            // only NameNotFoundException means it is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开应用的启动界面；没有启动界面时什么都不做
     */
    public static void openApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.i("SysCaller", "no launch intent " + packageName);
            return;
        }
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
