package com.obtalor.gamecenter.sdk.p50011.guest;

import android.app.Activity;

import com.obtalor.sdk.base.GLog;

/**
 * 游客防沉迷：游客的游戏时长对比服务器参数 TouristTimecontrol（分钟，没有时 60）
 */
public class PreventAddiction {

    // area G finishes this: the play-time record and its limit
    public static boolean isCurrentUserTimeUsed(String guid) {
        return false;
    }

    // area G finishes this
    public static void initRecordingtime(Activity activity, String guid) {
        GLog.i("PreventAddiction initRecordingtime " + guid);
    }

    // area G finishes this
    public static void stop() {
        GLog.i("PreventAddiction stop");
    }
}
