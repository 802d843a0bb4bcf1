/*
 * Opens url by GET, since mIntent stays null, and passes true to a CheckCodeListener when the
 * player presses back to game.
 */
package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;

import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;

/**
 * 网页对话框：打开 url，返回游戏时通知 listener
 */
public class LtWebviewDialog extends BaseBrowserDialog {
    protected CheckCodeListener mListener;

    public LtWebviewDialog(Activity activity, String url, CheckCodeListener listener) {
        super(activity, url);
        mListener = listener;
    }

    @Override
    protected void onBackGame() {
        mListener.onResult(true);
    }
}
