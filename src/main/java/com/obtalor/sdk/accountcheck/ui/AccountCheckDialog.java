/*
 * A no-title, non-cancelable dialog whose layout and three clickable views are looked up by name
 * at runtime. Every click dismisses the dialog. The close view reports (false, "") at once. Each
 * platform view starts a background POST, and "data.t_id" from the reply becomes the openId. The
 * callback's boolean is true only when that openId is non-empty.
 */
package com.obtalor.sdk.accountcheck.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.HttpClientSupport;

import org.json.JSONObject;

/**
 * 绑定提示（布局 gsdk_login_bind_dialog）：微信、QQ 或关闭；callback(是否绑定成功, openId)。
 * 选微信或 QQ 时向登录服务取这个平台的 openId（data.t_id）。布局、控件按名字找：
 * accountcheck 的 R 类的编号和应用的资源不一致
 */
public class AccountCheckDialog extends Dialog {
    private final GAction2<Boolean, String> mCallback;

    public AccountCheckDialog(Activity activity, GAction2<Boolean, String> callback) {
        super(activity);
        mCallback = callback;
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(resId(activity, "gsdk_login_bind_dialog", "layout"));
        bindButton("gsdk_loginbind_img_wx_1", "wx");
        bindButton("gsdk_loginbind_img_qq_1", "qq");
        bindButton("gsdk_loginbind_close", null);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package.
     * The following setContentView or findViewById call then fails.
     */
    private static int resId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A null plat marks the close button.
     */
    private void bindButton(String viewName, final String plat) {
        findViewById(resId(getContext(), viewName, "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (plat == null) {
                    GLog.i("AccountCheckDialog closed");
                    mCallback.onResult(false, "");
                } else {
                    requestOpenId(plat);
                }
            }
        });
    }

    private void requestOpenId(final String plat) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Starts empty so that any exception below leaves the result reported as a
                // failure.
                String openId = "";
                try {
                    JSONObject param = new JSONObject();
                    param.put("plat", plat);
                    String resStr = HttpClientSupport.post4("https://login-service.example/ac/getOpenid", param);
                    JSONObject data = new JSONObject(resStr).optJSONObject("data");
                    // A missing "data" object and a missing "t_id" both give "".
                    openId = data == null ? "" : data.optString("t_id");
                } catch (Exception e) {
                    GLog.e("bind " + plat + " failed: " + e);
                }
                // Called on the pool thread, not the main thread. A callback that touches views
                // has to switch threads itself.
                mCallback.onResult(!TextUtils.isEmpty(openId), openId);
            }
        });
    }
}
