/*
 * Thin wrapper over android.util.Log. The one-argument methods use the fixed tag.
 */
package com.obtalor.sdk.base;

import android.util.Log;

/**
 * SDK 日志，统一使用一个 tag
 */
public class GLog {
    private static final String TAG = "GameSDK";

    public static void i(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Uses the caller's tag instead of TAG.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
