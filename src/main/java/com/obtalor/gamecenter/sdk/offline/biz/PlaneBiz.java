/*
 * Lazily created singleton that owns one PlanNet and passes each request to the PlanNet method of
 * the same name, returning its result unchanged. getLoginType alone reads ParamManager instead, so
 * it reflects server values only after AllParamBiz.getAllParam has stored them.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.net.PlanNet;
import com.obtalor.sdk.base.ParamManager;

import org.json.JSONObject;

/**
 * PlanNet 的单例入口，每个方法转给 PlanNet 的同名请求
 */
public class PlaneBiz {
    /**
     * 登录类型的服务器参数名
     */
    private static final String KEY_LOGIN_TYPE = "loginType";

    private static PlaneBiz mInstance;
    /**
     * One PlanNet instance serves every caller, including SdkAPI's archive threads and
     * PaymentJoy's pool thread.
     */
    private final PlanNet mNet = new PlanNet();

    public static synchronized PlaneBiz getInstance() {
        if (mInstance == null) {
            mInstance = new PlaneBiz();
        }
        return mInstance;
    }

    /**
     * 服务器参数里的登录类型，没有时为 0
     */
    public int getLoginType() {
        try {
            // The value is trimmed before parsing, e.g. " 2 " gives 2; an unparsable or null value
            // falls into the catch and gives 0.
            return Integer.parseInt(ParamManager.getParamsKey(KEY_LOGIN_TYPE, "0").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // 充值记录
    public String addRechargeLog(String score) {
        // PaymentJoy.paid calls this on a pool thread after a successful payment and ignores the
        // reply.
        return mNet.addRechargeLog(score);
    }

    // 云存档
    public String uploadGameArchiveFile(String file, int vipLevel) {
        // SdkAPI calls this and downloadGameArchiveFile from their own threads and sends the
        // result to Unity.
        return mNet.uploadGameArchiveFile(file, vipLevel);
    }

    public String downloadGameArchiveFile(String key) {
        return mNet.downloadGameArchiveFile(key);
    }

    public String notifyGameArchiveFile(String key) {
        return mNet.notifyGameArchiveFile(key);
    }

    public String getArchiveStatus(int type) {
        return mNet.getArchiveStatus(type);
    }

    // 游戏中心
    public String getScoreList(String type) {
        return mNet.getScoreList(type);
    }

    public String getGameModConf() {
        return mNet.getGameModConf();
    }

    public String pkBaomin(String type) {
        return mNet.pkBaomin(type);
    }

    public String addPkScore(String score) {
        return mNet.addPkScore(score);
    }

    public String getCDKey(String cdkey) {
        return mNet.getCDKey(cdkey);
    }

    public String getMonthList() {
        return mNet.getMonthList();
    }

    public String getGameResourceVersion(String resName, String resVersion) {
        return mNet.getGameResourceVersion(resName, resVersion);
    }

    public JSONObject getMailList() {
        return mNet.getMailList();
    }

    public String getTotelPrice(String starttime, String endtime) {
        return mNet.getTotelPrice(starttime, endtime);
    }

    public String addRankDataNew(String score) {
        return mNet.addRankDataNew(score);
    }

    public void addGameClickLog(int id, int type) {
        // No result is returned to the caller.
        mNet.addGameClickLog(id, type);
    }
}
