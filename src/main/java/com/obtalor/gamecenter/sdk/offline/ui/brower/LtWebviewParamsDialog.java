package com.obtalor.gamecenter.sdk.offline.ui.brower;

import android.app.Activity;
import android.content.Intent;

/**
 * 网页对话框：打开 intent 里的 home_page_url 并 post param_key/param_values，返回游戏时通知 Unity 的 objName.methodName；
 * 总有返回游戏按钮
 */
public class LtWebviewParamsDialog extends NewBrowserDialog {

    public LtWebviewParamsDialog(Activity activity, Intent intent, String objName, String methodName) {
        // isNeedExit is fixed to true, so the back-to-game button is always shown.
        super(activity, intent, true, objName, methodName);
    }
}
