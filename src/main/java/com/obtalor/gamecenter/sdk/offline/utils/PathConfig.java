/*
 * Start-up hook for the module's file paths; it ignores the context and only writes a log line.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.obtalor.sdk.base.GLog;

/**
 * 单机模块的文件路径
 */
public class PathConfig {
    public static void init(Context context) {
        // 没有调用方读这些路径，所以只记日志
        GLog.i("PathConfig init");
    }
}
