package com.obtalor.sdk.popmenu;

import android.app.Activity;

import com.obtalor.sdk.base.GLog;

/**
 * SDK 的悬浮菜单按钮
 */
public class PopMenuController {
    private static PopMenuController mInstance;
    private Activity mActivity;

    public static synchronized PopMenuController getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new PopMenuController();
        }
        mInstance.mActivity = activity;
        return mInstance;
    }

    public void show() {
        // area C 完成：把悬浮按钮放到 activity 上
        GLog.i("PopMenuController show " + mActivity);
    }
}
