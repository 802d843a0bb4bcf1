/*
 * Static entry points for the game. The getters delegate to SDKConfig, UserAPI and GameBaseConfig.
 * The archive calls run PlaneBiz requests off the caller's thread and send the reply string to
 * Unity under the method name passed as callback.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;

import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.user.UserAPI;

/**
 * 单机模块对游戏的接口
 */
public class SdkAPI {
    public static Activity getActivity() {
        return SDKConfig.getActivity();
    }

    public static Context getContext() {
        return SDKConfig.getApp();
    }

    public static String getUid() {
        return UserAPI.getUid();
    }

    public static String getNickNameT() {
        return UserAPI.getNickname();
    }

    public static int getAppId() {
        return GameBaseConfig.getInstance().getAppId();
    }

    public static void uploadGameUserDataT(String uid, String serverId, String serverName, String nickName) {
        SDKUtils.uploadGameUserDataT(uid, serverId, serverName, nickName);
    }

    /**
     * 在线程里上传存档文件，结果发给 Unity 的 callback
     */
    public static void uploadGameArchiveFileT(final String path, final int vipLevel, final String callback) {
        // Starts a new thread per call instead of using ThreadPool, so concurrent transfers each
        // get their own thread.
        new Thread() {
            @Override
            public void run() {
                String ret = PlaneBiz.getInstance().uploadGameArchiveFile(path, vipLevel);
                // ret is forwarded unchanged, so Unity sees whatever PlanNet returned.
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        }.start();
    }

    /**
     * 在线程里下载存档文件，结果发给 Unity 的 callback
     */
    public static void downloadGameArchiveFileT(final String aid, final String callback) {
        new Thread() {
            @Override
            public void run() {
                String ret = PlaneBiz.getInstance().downloadGameArchiveFile(aid);
                SingleAPI.sendMessageToUnity(callback, ret);
            }
        }.start();
    }
}
