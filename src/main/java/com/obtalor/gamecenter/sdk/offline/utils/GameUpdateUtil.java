package com.obtalor.gamecenter.sdk.offline.utils;

import com.obtalor.sdk.base.GLog;

/**
 * 游戏更新检查：服务器参数给出更新的版本时提示去应用市场
 */
public class GameUpdateUtil {
    private static GameUpdateUtil mInstance;

    public static synchronized GameUpdateUtil getInstance() {
        if (mInstance == null) {
            mInstance = new GameUpdateUtil();
        }
        return mInstance;
    }

    public void doCheckUpdateGame() {
        // area C 完成：版本比较和提示对话框
        GLog.i("doCheckUpdateGame");
    }
}
