/*
 * Reads and writes string and int values in one private SharedPreferences file.
 */
package com.obtalor.sdk.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 自己的 SharedPreferences 文件
 */
public class SharePreSaver {
    private static final String FILE_NAME = "gsdk_share_pre";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static int get(Context context, String key, int def) {
        // Reading a key that was stored with the other type throws ClassCastException.
        return sp(context).getInt(key, def);
    }

    public static void set(Context context, String key, String value) {
        // commit writes the change before returning.
        sp(context).edit().putString(key, value).commit();
    }

    public static void set(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }
}
