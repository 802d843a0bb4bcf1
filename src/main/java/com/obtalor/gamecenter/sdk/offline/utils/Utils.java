/*
 * Small helpers for the offline module: toasts from any thread, the game's version read from
 * PackageManager, the stored uuid without creating one, and the test flag from Global. Each helper
 * takes the application context from SDKConfig or from its argument, and falls back to a log line,
 * 0 or "" when that context is missing.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 单机模块的小工具
 */
public class Utils {
    /**
     * 保存 uuid 的 SharePreSaver key（UserMgr 也用它）
     */
    public static final String KEY_UUID = "gsdk_uuid";

    /**
     * 在主线程弹一个 Toast，失败时只记日志
     */
    public static void tryShowToast(final String msg) {
        final Context context = SDKConfig.getApp();
        if (context == null) {
            GLog.i("toast: " + msg);
            return;
        }
        // A Toast has to be shown from a looper thread, so it is posted to the main thread. msg
        // and context are final so the Runnable can capture them.
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录游戏的版本
     */
    public static void checkV() {
        Context context = SDKConfig.getApp();
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The version code is fetched again through getVersionCode, so a failure there is
            // printed as 0.
            GLog.i("game version " + info.versionName + " (" + getVersionCode(context) + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏的 versionCode，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // GameUpdateUtil compares the server's newVersionCode against this value.
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 保存的 uuid，没有时为 ""（不生成）
     */
    public static String GetUuidWithoutCreate(Context context) {
        if (context == null) {
            return "";
        }
        // UserMgr.getUUID builds on this method and writes a new random uuid whenever it reads "".
        return SharePreSaver.get(context, KEY_UUID, "");
    }

    public static boolean isSendTestLog() {
        return Global.isTest;
    }
}
