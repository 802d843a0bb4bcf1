package com.obtalor.PaymentSdkV2.Logic;

/**
 * 渠道 SDK 的结果：code 100 为成功，101 为失败
 */
public interface PaymentCallback {
    /**
     * data may be null; the default exitGame passes null.
     */
    void onCallback(int code, String msg, String data);
}
