package com.obtalor.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;

/**
 * 登录提示对话框：标题、内容、一个按钮，按钮的结果交给 callback
 */
public class CLoginDialog extends Dialog {
    private final String mTitle;
    private final String mMsg;
    private final String mButton;
    private final GAction<Boolean> mCallback;

    public CLoginDialog(Activity activity, String title, String msg, String button, boolean cancelable,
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
        // area D 完成：布局 jsdk_login_tips_dialog；现在只记日志，不显示，也不回调
        GLog.i("CLoginDialog " + mTitle + ": " + mMsg + " [" + mButton + "]");
    }

    /**
     * 在主线程用当前 activity 显示
     */
    public static void show(final String title, final String msg, final String button, final boolean cancelable,
            final GAction<Boolean> callback) {
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new CLoginDialog(SDKConfig.getActivity(), title, msg, button, cancelable, callback).show();
            }
        });
    }
}
