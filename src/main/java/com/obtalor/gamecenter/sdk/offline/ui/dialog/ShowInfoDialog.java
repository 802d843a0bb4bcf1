/*
 * A message dialog whose only button, labelled to confirm, just closes it.
 */
package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obtalor.sdk.base.SDKConfig;

/**
 * 显示一段文字，带一个确定按钮；给的不是 Activity 时显示在游戏的 Activity 上（对话框要有窗口）
 */
public class ShowInfoDialog extends AlertDialog {

    public ShowInfoDialog(Context context, String text) {
        // A context that is not an Activity is replaced by the SDK's current activity; if no
        // activity is set, the given context is kept as it is.
        super(context instanceof Activity || SDKConfig.getActivity() == null ? context : SDKConfig.getActivity());
        setMessage(text);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
