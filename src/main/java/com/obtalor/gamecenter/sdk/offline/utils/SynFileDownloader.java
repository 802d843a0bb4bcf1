/*
 * Downloads one URL with a blocking HTTP GET into a file inside a given directory, so it has to
 * run off the main thread. The file name, URL and directory are fixed at construction, and
 * download() can be called again to fetch the file anew.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步下载：GET url，存成 dirName/fileName
 */
public class SynFileDownloader {
    private String mFileName;
    private String mUrl;
    private String mDirName;

    public SynFileDownloader(String fileName, String url, String dirName) {
        mFileName = fileName;
        mUrl = url;
        mDirName = dirName;
    }

    /**
     * 成功返回 true；失败时不留下文件
     */
    public boolean download() {
        File file = new File(mDirName, mFileName);
        HttpURLConnection conn = null;
        try {
            // Creates the directory chain first, so that FileOutputStream can open the file.
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            // The limits are 15 s to connect and 30 s between reads. A server that stalls ends in
            // an exception, which deletes the file and returns false.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns false before the file is opened, so an existing
            // file at that path is left as it was.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("SynFileDownloader", "download " + mUrl + " code " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                // Both streams are closed even when a write fails. The exception then reaches the
                // outer catch, which removes the partly written file.
                out.close();
                in.close();
            }
            return true;
        } catch (Exception e) {
            Log.printStackTrace(e);
            file.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }
}
