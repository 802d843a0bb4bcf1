/*
 * A dialog showing a title, a body and one button from a fixed layout. The button reports true but
 * leaves the dialog open. The static show() builds and shows it on the main thread, using
 * SDKConfig's activity.
 */
package com.obtalor.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.R;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;

/**
 * 登录提示对话框（布局 jsdk_login_tips_dialog）：标题、内容、一个按钮，按下时 callback(true)；
 * 对话框由调用者关闭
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
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jsdk_login_tips_dialog);
        ((TextView) findViewById(R.id.tips_title)).setText(title);
        ((TextView) findViewById(R.id.tips_body)).setText(msg);
        TextView view = (TextView) findViewById(R.id.tips_button);
        view.setText(button);
        // No false path exists. With cancelable set, back or an outside tap closes the dialog
        // without any callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onResult(true);
                }
            }
        });
    }

    @Override
    public void show() {
        GLog.i("CLoginDialog " + mTitle + ": " + mMsg + " [" + mButton + "]");
        super.show();
    }

    /**
     * 在主线程用当前 activity 显示
     */
    public static void show(final String title, final String msg, final String button, final boolean cancelable,
            final GAction<Boolean> callback) {
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Reads the activity when the runnable runs, not when show() is called.
                new CLoginDialog(SDKConfig.getActivity(), title, msg, button, cancelable, callback).show();
            }
        });
    }
}
