/*
 * Opens url by GET, since no intent is set, lets the caller choose whether the back button shows,
 * and reports true to a GAction on return.
 */
package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;

import com.obtalor.sdk.inf.GAction;

/**
 * 网页对话框：打开 url，返回游戏时通知 action
 */
public class NewBrowserDialogV2 extends BaseBrowserDialog {
    protected GAction<Boolean> mAction;

    public NewBrowserDialogV2(Activity activity, String url, boolean isNeedExit, GAction<Boolean> action) {
        super(activity, url);
        mIsNeedExit = isNeedExit;
        mAction = action;
    }

    @Override
    protected void onBackGame() {
        mAction.onResult(true);
    }
}
