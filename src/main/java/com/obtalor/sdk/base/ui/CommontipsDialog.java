/*
 * Builds and shows a TipsDialog inside GHandler.runOnMainThread, so it can be called from any
 * thread. The activity is read when the runnable runs.
 */
package com.obtalor.sdk.base.ui;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;

/**
 * 在主线程弹出提示框（TipsDialog）
 */
public class CommontipsDialog {

    public static void show(final String title, final String msg, final String button,
                            final boolean cancelable, final GAction<Boolean> action) {
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new TipsDialog(SDKConfig.getActivity(), title, msg, button, cancelable, action).show();
            }
        });
    }
}
