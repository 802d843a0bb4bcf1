package com.obtalor.sdk.accountcheck.ui;

import android.app.Activity;
import android.app.Dialog;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.inf.GAction2;

/**
 * 绑定提示：微信、QQ 或关闭；callback(是否绑定成功, openId)
 */
public class AccountCheckDialog extends Dialog {
    private final GAction2<Boolean, String> mCallback;

    public AccountCheckDialog(Activity activity, GAction2<Boolean, String> callback) {
        super(activity);
        mCallback = callback;
    }

    @Override
    public void show() {
        // area D 完成：布局 gsdk_login_bind_dialog 和取 openId；现在不显示，按关闭回调
        GLog.i("AccountCheckDialog closed");
        if (mCallback != null) {
            mCallback.onResult(false, "");
        }
    }
}
