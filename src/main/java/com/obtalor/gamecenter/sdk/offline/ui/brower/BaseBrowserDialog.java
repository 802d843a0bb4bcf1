package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.app.Dialog;

import com.obtalor.sdk.base.GLog;

/**
 * 网页对话框的共同基类
 */
public class BaseBrowserDialog extends Dialog {
    protected Activity mActivity;
    protected String mUrl;

    public BaseBrowserDialog(Activity activity, String url) {
        super(activity);
        mActivity = activity;
        mUrl = url;
    }

    // area I finishes this: the WebView page, its buttons and the result report
    @Override
    public void show() {
        GLog.i("browser dialog " + mUrl);
    }
}
