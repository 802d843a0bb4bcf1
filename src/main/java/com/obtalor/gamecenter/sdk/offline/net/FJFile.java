/*
 * Decodes every byte Support.readAll returns as UTF-8; read errors reach the caller as
 * IOException.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.support.utils.Support;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * 读文件
 */
public class FJFile {

    /**
     * 读完整个流（UTF-8 文本）并关闭它
     */
    public static String read(InputStream in) throws IOException {
        return new String(Support.readAll(in), StandardCharsets.UTF_8);
    }
}
