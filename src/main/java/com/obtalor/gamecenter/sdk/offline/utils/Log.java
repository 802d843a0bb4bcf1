/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message show up as the word
 * null, and stack traces are written under the GameSDK tag.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

/**
 * 单机模块的日志
 */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Throwable e) {
        android.util.Log.e("GameSDK", "", e);
    }
}
