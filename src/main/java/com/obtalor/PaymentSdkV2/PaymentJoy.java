package com.obtalor.PaymentSdkV2;

import android.app.Activity;

import com.obtalor.sdk.base.GLog;

/**
 * 充值和退出的入口
 */
public class PaymentJoy {
    /**
     * 按计费点充值
     */
    public static void doCharge(int chargeId) {
        // area F 完成：计费点、防沉迷检查、下单、渠道支付和结果；现在不支付（未付款）
        GLog.i("doCharge " + chargeId + " 未支付");
    }

    /**
     * 退出游戏
     */
    public static void exitGame(Activity activity) {
        // area F 完成：渠道退出，成功后结束游戏 activity
        GLog.i("exitGame");
    }
}
