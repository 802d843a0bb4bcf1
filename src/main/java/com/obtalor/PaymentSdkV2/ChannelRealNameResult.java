/*
 * Passed to PlatformAdapter's real-name callbacks; the defaults report isSuccess false.
 */
package com.obtalor.PaymentSdkV2;

/**
 * 渠道实名结果
 */
public class ChannelRealNameResult {
    public boolean isSuccess;
}
