/*
 * Returns the same string reference and ignores key entirely.
 */
package com.obtalor.gamecenter.sdk.offline.net;

/**
 * 不做加密也不做解密：原样返回文字
 */
public class Encrypt {
    public static String Encryption(String text, int key) {
        return text;
    }
}
