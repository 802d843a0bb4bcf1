/*
 * Takes its URL from the intent's home_page_url extra and posts the intent's param lists when both
 * are present; on back to game it sends "1" to the Unity object and method given.
 */
package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Intent;

import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;

/**
 * 网页对话框：打开 intent 里的 home_page_url，返回游戏时通知 Unity 的 objName.methodName
 */
public class NewBrowserDialog extends BaseBrowserDialog {
    protected String mObjName;
    protected String mMethodName;

    public NewBrowserDialog(Activity activity, Intent intent, boolean isNeedExit, String objName, String methodName) {
        super(activity, intent.getStringExtra("home_page_url"));
        // Assigned after super but before the dialog is shown, so loadPage in onCreate still sees
        // the intent.
        mIntent = intent;
        mIsNeedExit = isNeedExit;
        mObjName = objName;
        mMethodName = methodName;
    }

    @Override
    protected void onBackGame() {
        SingleAPI.sendMessageToUnity(mObjName, mMethodName, "1");
    }
}
