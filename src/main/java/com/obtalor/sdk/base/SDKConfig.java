/*
 * Holds static references to the Application and the current game Activity. doModuleInit runs
 * GameBaseConfig.load, then ModuleManager.loadModules, then _Internal.initAPI, in that order and
 * once per process. Later calls only refresh the Application.
 */
package com.obtalor.sdk.base;

import android.app.Activity;
import android.app.Application;

import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.game._Internal;
import com.obtalor.sdk.module.ModuleManager;

/**
 * SDK 的全局配置：Application、游戏的 Activity，以及模块初始化
 */
public class SDKConfig {
    private static Application mApp;
    private static Activity mActivity;
    private static boolean mInited = false;

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * 游戏的 Activity 创建时设置
     */
    public static void setActivity(Activity activity) {
        mActivity = activity;
        // Keeps the first Application seen; later activities do not replace it.
        if (mApp == null && activity != null) {
            mApp = activity.getApplication();
        }
    }

    public static Application getApp() {
        return mApp;
    }

    /**
     * 加载配置和模块，只做一次
     */
    public static synchronized void doModuleInit(Activity activity) {
        // Set before the guard, so every call updates mApp even after init is done.
        mApp = activity.getApplication();
        if (mInited) {
            return;
        }
        // Set before loading, so a load that throws is not retried on the next call.
        mInited = true;
        GameBaseConfig.getInstance().load(mApp);
        ModuleManager.getInstance().loadModules(mApp);
        _Internal.initAPI();
    }
}
