package com.support.utils;

import android.os.Build;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import org.json.JSONObject;

import java.io.File;

/**
 * 运行环境检查（模拟器、root），结果以 JSON 文本（model、emulator、root）在线程池里交给 callback
 */
public class EnvChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    public static void checkEnv(final GAction<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    boolean root = false;
                    for (String path : SU_PATHS) {
                        root |= new File(path).exists();
                    }
                    result.put("model", Build.MODEL);
                    result.put("emulator", Build.FINGERPRINT.startsWith("generic")
                            || Build.MODEL.contains("Emulator") || Build.MODEL.contains("SDK built for")
                            || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE));
                    result.put("root", root);
                } catch (Exception e) {
                    GLog.e("checkEnv " + e);
                }
                if (callback != null) {
                    callback.onResult(result.toString());
                }
            }
        });
    }
}
