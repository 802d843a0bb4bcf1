/*
 * Passes the Support request and logging calls through, rewriting each request URL to a sandbox
 * host when a local JSON flag file turns test mode on. The first toSandboxUrl call reads that
 * file; its finally block marks the check done even if reading or parsing throws, so later calls
 * use only the cached isSandbox value. check, parse and the print methods forward their arguments
 * unchanged.
 */
package com.support.utils;

import android.text.TextUtils;

import com.fxlib.util.android.FAToast;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpClientSupport {


    /**
     * 是否是沙箱环境
     */
    private static AtomicBoolean isSandbox = new AtomicBoolean(false);

    /**
     * Becomes true after the first toSandboxUrl call whatever its outcome, so later calls skip the
     * file.
     */
    private static boolean sandboxChecked = false;

    public static void post1(String url, JSONObject json) {
        Support.post1(toSandboxUrl(url), json);
    }

    public static String post2(String url, JSONObject json) {
        return Support.post2(toSandboxUrl(url), json);
    }

    public static String check(String content) {
        return Support.check(content);
    }

    public static String parse(String content, int flag) {
        return Support.parse(content, flag);
    }

    public static String post3(String url, String filePath, JSONObject json) {
        return Support.post3(toSandboxUrl(url), filePath, json);
    }

    public static String post4(String url, JSONObject json) {
        return Support.post4(toSandboxUrl(url), json);
    }

    public static void printI(String line, String tag) {
        Support.printI(line, tag);
    }

    public static void printE(String line, String tag) {
        Support.printE(line, tag);
    }

    /**
     * 判断是否是沙箱模式 沙箱模式下域名首段加上_test，joyapi换成cgsbox，https换成http
     *
     * @param requestUrl 请求url
     * @return 沙箱地址/普通地址
     */
    private static String toSandboxUrl(String requestUrl) {
        try {
            GLog.i("isSandbox=" + isSandbox);
            GLog.i("sandboxChecked=" + sandboxChecked);
            if (sandboxChecked) {
                if (isSandbox.get()) {
                    String tempUrl = requestUrl.split("\\.")[0];
                    if (!tempUrl.contains("log")&& !tempUrl.contains("netlog")&& !tempUrl.contains("cgsbox")) {
                        return requestUrl.replace(tempUrl,tempUrl + "_test").replace("joyapi","cgsbox").replace("https","http");
                    }
                }
                return requestUrl;
            }
            // If this file is absent, the URL is returned unchanged and, through finally, sandbox
            // mode stays off for the rest of the run.
            String filePath = SDKConfig.getApp().getFilesDir().getPath() + "/.aa/aa/aa/"+"lttext.txt";
            File file = new File(filePath);
            if (file.exists()) {
                GLog.i("file exist");
                String data = readFile(file);
                String openLog = "";
                if (!TextUtils.isEmpty(data)) {
                    JSONArray jsonArray = new JSONArray(data);
                    // Only the first entry named "测试Log" counts, and its boolean state becomes the
                    // string "true" or "false". An entry without a name makes getString throw,
                    // which ends the check in the catch and leaves the URL unchanged.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if ("测试Log".equals(object.getString("name"))) {
                            openLog = object.getBoolean("state") + "";
                            break;
                        }
                    }
                    GLog.i("json =" + jsonArray.toString());
                    GLog.i("openLog111 =" + openLog);
                    if ("true".equals(openLog)) {
                        isSandbox.set(true);
                        // The toast appears only on this first detection, because later calls take
                        // the cached branch above.
                        FAToast.show(SDKConfig.getApp(), "当前是沙箱测试模式");
                        String tempUrl = requestUrl.split("\\.")[0];
                        if (!tempUrl.contains("log") && !tempUrl.contains("netlog") && !tempUrl.contains("cgsbox")) {
                            return requestUrl.replace(tempUrl,tempUrl + "_test").replace("joyapi","cgsbox").replace("https","http");
                        }
                    }
                }

            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {

            sandboxChecked = true;
        }
        return requestUrl;
    }

    /**
     * Reads the whole file as UTF-8, sizing the buffer from available(), and returns null when the
     * file is missing or reading throws.
     */
    public static String readFile(File file) {
        //将文件转换为字节流
        InputStream inputStream = null;
        try {
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                //获取字节流的长度
                int length = inputStream.available();
                byte[] bytes = new byte[length];
                //将数据读取到byte[]字节数组
                inputStream.read(bytes);
                //关闭输入流
                inputStream.close();
                //将字节流转换为json字符串
                return new String(bytes, "UTF-8");
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

}
