package com.obtalor.gamecenter.sdk.offline.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 显示一段文字，带一个确定按钮
 */
public class ShowInfoDialog extends AlertDialog {

    public ShowInfoDialog(Context context, String text) {
        super(context);
        setMessage(text);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
