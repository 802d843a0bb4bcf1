/*
 * Builds a modal privacy notice entirely in code, with no layout file, and reports the user's
 * choice through the GAction. show() creates the dialog, a title, a scrolling body and a row of
 * two buttons. It keeps the dialog and both buttons in protected fields so subclasses can use them
 * once show() returns. Both buttons lead to finish(), which closes the dialog and then reports
 * true for agree or false for refuse.
 */
package com.obtalor.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtalor.sdk.inf.GAction;

/**
 * 隐私声明：同意回调 true，不同意回调 false
 */
public class PrivacyConfirmDialog {
    protected final Activity mActivity;
    protected final GAction<Boolean> mAction;
    /**
     * Null until show() runs. finish() dereferences it, so finish must not run before show().
     */
    protected Dialog mDialog;
    protected Button mAgree;
    protected Button mRefuse;

    public PrivacyConfirmDialog(Activity activity, GAction<Boolean> action) {
        mActivity = activity;
        mAction = action;
    }

    public void show() {
        mDialog = new Dialog(mActivity);
        // Not cancelable, so the back key and taps outside do not close it. The buttons, or a
        // subclass's own key handling, are the way out.
        mDialog.setCancelable(false);
        mDialog.setTitle("隐私声明");

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(40, 40, 40, 40);

        TextView title = new TextView(mActivity);
        title.setText("隐私声明");
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        root.addView(title);

        ScrollView scroll = new ScrollView(mActivity);
        TextView body = new TextView(mActivity);
        body.setText("感谢您使用本游戏。我们会按照隐私政策收集和使用为提供游戏服务所必需的信息（设备标识、网络状态），"
                + "用于账号登录、实名认证、防沉迷和支付。点击“同意”即表示您已阅读并同意隐私政策。");
        body.setTextColor(Color.DKGRAY);
        scroll.addView(body);
        // Height 0 with weight 1 gives the scroll view whatever space the title and buttons leave.
        // Long text then scrolls instead of pushing the buttons off screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(mActivity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Refuse is added first, so it sits on the left and agree on the right.
        mRefuse = addButton(buttons, "不同意", false);
        mAgree = addButton(buttons, "同意", true);
        root.addView(buttons);

        mDialog.setContentView(root);
        mDialog.show();
    }

    /**
     * Width 0 with weight 1 makes the two buttons share the row equally. Each listener captures
     * its own agree flag.
     */
    private Button addButton(LinearLayout parent, String text, final boolean agree) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(agree);
            }
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    protected void finish(boolean agree) {
        // The dialog closes before the callback runs. With a null action the dialog just closes.
        mDialog.dismiss();
        if (mAction != null) {
            mAction.onResult(agree);
        }
    }
}
