/*
 * Writes a string to a file as UTF-8 and reports success as a boolean.
 */
package com.obtalor.sdk.base.utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具
 */
public class FileUtil {
    /**
     * 写入文本文件（UTF-8），需要时创建上级目录
     */
    public static boolean writeFile(File file, String content) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked. A directory that could not be made shows up as
                // an exception below, and the method returns false.
                parent.mkdirs();
            }
            // Replaces any existing content rather than appending.
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // False for any failure, including a null content string.
        return false;
    }
}
