/*
 * Encodes text as the Base64 of its UTF-8 bytes, on one line with no line breaks; null gives an
 * empty string.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 协议需要的编码：UTF-8 字节的 Base64
 */
public class EncryptUtil {
    public static String encrypt(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
