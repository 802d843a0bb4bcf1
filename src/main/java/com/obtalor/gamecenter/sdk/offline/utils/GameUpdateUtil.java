/*
 * Compares a server parameter with the running game's versionCode. When the server value is
 * higher, it shows a tips dialog on the main thread, and the dialog's confirm button opens the
 * game's page in the app market. The one instance is created lazily by the synchronized getter,
 * and the check itself keeps no state between calls.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.ui.TipsDialog;
import com.obtalor.sdk.inf.GAction;

/**
 * 游戏更新检查：服务器参数 "newVersionCode"（KEY_NEW_VERSION）比游戏的 versionCode 大时，
 * 提示去应用市场（market://details?id=包名）
 */
public class GameUpdateUtil {
    private static final String KEY_NEW_VERSION = "newVersionCode";
    private static GameUpdateUtil mInstance;

    public static synchronized GameUpdateUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GameUpdateUtil();
        }
        return mInstance;
    }

    public void doCheckUpdateGame() {
        final Activity activity = SDKConfig.getActivity();
        int newVersion = 0;
        try {
            // A missing parameter reads as "0", and a non-numeric one is logged and left at 0. For
            // example, "12" against versionCode 10 shows the dialog, while "10" or "abc" does not.
            newVersion = Integer.parseInt(ParamManager.getParamsKey(KEY_NEW_VERSION, "0").trim());
        } catch (Exception e) {
            GLog.e("doCheckUpdateGame " + e);
        }
        GLog.i("doCheckUpdateGame " + newVersion);
        // Without an activity there is no window for the dialog, so the check stops here.
        if (activity == null || newVersion <= Utils.getVersionCode(activity)) {
            return;
        }
        // Dialogs have to be built on the UI thread, so the construction is posted there.
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                new TipsDialog(activity, "提 示", "发现新版本，请到应用市场更新游戏", "去更新", true, new GAction<Boolean>() {
                    @Override
                    public void onResult(Boolean update) {
                        if (update) {
                            // On a device with no market app, startActivity throws
                            // ActivityNotFoundException, and that is only logged.
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (Exception e) {
                                GLog.e("open market " + e);
                            }
                        }
                    }
                }).show();
            }
        });
    }
}
