/*
 * Keeps a count of game start-ups through SharePreSaver.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 单机模块保存的计数；启动次数的 key 为 "startUpTimes"
 */
public class SharedPreferencesDataManager {
    private static final String KEY_START_UP_TIMES = "startUpTimes";

    /**
     * 启动次数加 1
     */
    public static void addStartUpTimes() {
        Context context = SDKConfig.getApp();
        if (context == null) {
            return;
        }
        // A missing value reads as 0, so the first call stores 1. When no app context is set,
        // nothing is counted.
        int times = SharePreSaver.get(context, KEY_START_UP_TIMES, 0);
        SharePreSaver.set(context, KEY_START_UP_TIMES, times + 1);
    }
}
