package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;

import com.obtalor.sdk.base.GLog;

/**
 * 单机模块的文件路径
 */
public class PathConfig {
    public static void init(Context context) {
        // area C 完成：现在没有调用方用到路径
        GLog.i("PathConfig init");
    }
}
