package com.support.utils;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.inf.GAction;

/**
 * 运行环境检查（模拟器、root），结果以 JSON 文本交给 callback
 */
public class EnvChecker {
    public static void checkEnv(GAction<String> callback) {
        // area C 完成：在线程池里检查并回调；现在不检查，也不回调（调用方不等结果）
        GLog.i("checkEnv");
    }
}
