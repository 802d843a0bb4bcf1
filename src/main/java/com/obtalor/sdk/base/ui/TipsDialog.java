package com.obtalor.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.inf.GAction;

/**
 * 提示对话框：标题、内容、一个按钮，按钮的结果交给 callback
 */
public class TipsDialog extends Dialog {
    private final String mTitle;
    private final String mMsg;
    private final String mButton;
    private final GAction<Boolean> mCallback;

    public TipsDialog(Activity activity, String title, String msg, String button, boolean cancelable,
            GAction<Boolean> callback) {
        super(activity);
        mTitle = title;
        mMsg = msg;
        mButton = button;
        mCallback = callback;
        setCancelable(cancelable);
    }

    @Override
    public void show() {
        // area C 完成：布局 jsdk_base_tips_dialog；现在只记日志，不显示，也不回调
        GLog.i("TipsDialog " + mTitle + ": " + mMsg + " [" + mButton + "]");
    }

    /**
     * "重新登录" 提示
     */
    public static void show(GAction<Boolean> callback) {
        // area C 完成：重新登录的提示对话框；现在只记日志，不回调（回调会马上再登录）
        GLog.i("TipsDialog show relogin");
    }
}
