/*
 * Counts a guest's play time per day in whole minutes by rescheduling a one-minute task on
 * GHandler. Once the server limit is reached, it ends play with PreventAdditionManager's dialog.
 * The static mTicker is the only live task: each run first checks that it is still current, so a
 * new initRecordingtime call or stop() makes older tasks exit without rescheduling.
 * isCurrentUserTimeUsed reads the same per-day counter.
 */
package com.obtalor.gamecenter.sdk.p50011.guest;

import android.app.Activity;
import android.content.Context;

import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.certification.PreventAdditionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 游客防沉迷：游客的游戏时长对比服务器参数 TouristTimecontrol（分钟，没有时 60）。
 * 记录中每过一分钟，给这个游客当天的时长加一分钟（SharePreSaver，key "guest_played_<guid>_<yyyyMMdd>"），
 * 到上限时停止记录，在登录时的 activity 上提示游客时间已用完（退出游戏）。
 */
public class PreventAddiction {
    private static final long MINUTE_MS = 60 * 1000;
    /** 正在记录的计时；stop() 或新的记录让旧的失效 */
    private static Runnable mTicker;

    private static Context getContext() {
        return SDKConfig.getApp() != null ? SDKConfig.getApp() : SDKConfig.getActivity();
    }

    private static String key(String guid) {
        // Today's local date, in yyyyMMdd form, is part of the key, so each new day starts a fresh
        // count at 0.
        return "guest_played_" + guid + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static int limitMinutes() {
        return Integer.parseInt(ParamManager.getParamsKey("TouristTimecontrol", "60"));
    }

    /**
     * 这个游客今天的时长是否已到上限
     */
    public static boolean isCurrentUserTimeUsed(String guid) {
        // The comparison uses >=, so with a limit of 60 a stored 60 already counts as used.
        return SharePreSaver.get(getContext(), key(guid), 0) >= limitMinutes();
    }

    /**
     * 开始记录这个游客的时长
     */
    public static synchronized void initRecordingtime(final Activity activity, final String guid) {
        GLog.i("PreventAddiction initRecordingtime " + guid);
        // Replacing mTicker orphans any earlier task: its next run sees that it is no longer
        // current and stops. Restarting therefore never counts two minutes per real minute.
        mTicker = new Runnable() {
            @Override
            public void run() {
                // Locks the class so that the check, the increment and the reschedule cannot
                // interleave with stop() or a new start.
                synchronized (PreventAddiction.class) {
                    if (mTicker != this) {
                        return;
                    }
                    // The first increment comes a full minute after the start, so a session
                    // shorter than a minute adds nothing. For example, with limit 60 and 59
                    // stored, the next run stores 60 and shows the end dialog.
                    int played = SharePreSaver.get(getContext(), key(guid), 0) + 1;
                    SharePreSaver.set(getContext(), key(guid), played);
                    int limit = limitMinutes();
                    if (played >= limit) {
                        GLog.i("PreventAddiction guest time used " + guid);
                        // Clearing the ticker before the dialog means no further runs are
                        // scheduled.
                        mTicker = null;
                        PreventAdditionManager.showEndDialog(activity, limit, true);
                    } else {
                        // The task reposts itself; the chain ends only through stop(), a newer
                        // start, or reaching the limit.
                        GHandler.waitForSecondMillis(this, MINUTE_MS);
                    }
                }
            }
        };
        GHandler.waitForSecondMillis(mTicker, MINUTE_MS);
    }

    /**
     * 停止记录
     */
    public static synchronized void stop() {
        GLog.i("PreventAddiction stop");
        // A pending run still fires once but returns at the identity check.
        mTicker = null;
    }
}
