/*
 * The constructor only stores values. Views are built in onCreate, which the platform runs on the
 * first show(). The button reports true. The close view and cancellation by back key or outside
 * tap both report false. The button and close go through finish(), which dismisses first and then
 * reports.
 */
package com.obtalor.sdk.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.R;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;

/**
 * 提示对话框（布局 jsdk_base_tips_dialog）：标题、内容、一个按钮；按钮回调 true，
 * 关闭（只在可取消时显示）和返回键回调 false
 */
public class TipsDialog extends Dialog {
    private final String mTitle;
    private final String mMsg;
    private final String mButton;
    private final GAction<Boolean> mCallback;
    private final boolean mCancelable;

    public TipsDialog(Activity activity, String title, String msg, String button, boolean cancelable,
            GAction<Boolean> callback) {
        super(activity);
        mTitle = title;
        mMsg = msg;
        mButton = button;
        mCallback = callback;
        mCancelable = cancelable;
        // Controls the back key and outside taps. mCancelable also decides whether the close view
        // is shown.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jsdk_base_tips_dialog);
        // Removes the default window background, so only the layout itself draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tips_title)).setText(mTitle);
        ((TextView) findViewById(R.id.tips_body)).setText(mMsg);
        TextView button = (TextView) findViewById(R.id.tips_button);
        button.setText(mButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(true);
            }
        });
        // The id is spelled "tips_colse", as in the layout.
        View close = findViewById(R.id.tips_colse);
        close.setVisibility(mCancelable ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(false);
            }
        });
        // Fires only on cancellation by back or outside tap. dismiss() in finish does not trigger
        // it, so each close reports once.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mCallback != null) {
                    mCallback.onResult(false);
                }
            }
        });
    }

    private void finish(boolean result) {
        // Dismissed before the callback runs. A null callback just closes the dialog.
        dismiss();
        if (mCallback != null) {
            mCallback.onResult(result);
        }
    }

    @Override
    public void show() {
        GLog.i("TipsDialog " + mTitle + ": " + mMsg + " [" + mButton + "]");
        super.show();
    }

    /**
     * "重新登录" 提示，在主线程显示，不可取消
     */
    public static void show(final GAction<Boolean> callback) {
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Not cancelable: the close view is hidden and back is ignored. The button is the
                // only way out, so this callback always receives true.
                new TipsDialog(SDKConfig.getActivity(), "提 示", "登录失败，请检查网络后重新登录", "重新登录", false, callback).show();
            }
        });
    }
}
