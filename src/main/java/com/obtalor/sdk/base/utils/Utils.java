/*
 * Reads single values from properties-format files in assets.
 */
package com.obtalor.sdk.base.utils;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 基础工具
 */
public class Utils {
    /**
     * 读 properties 格式的 assets 文件 file 里 key 的值，没有时返回 null
     */
    public static String getFilePro(Context context, String file, String key) {
        try {
            // Opens and parses the whole file on every call; nothing is cached.
            InputStream in = context.getAssets().open(file);
            Properties props = new Properties();
            props.load(new InputStreamReader(in, "UTF-8"));
            in.close();
            return props.getProperty(key);
        } catch (Exception e) {
            // Any failure, such as a missing file, gives null, the same as a missing key.
            return null;
        }
    }
}
