package com.obtalor.PaymentSdkV2.channelLogin;

import com.obtalor.sdk.account.inf.IChannelLoginResult;

/**
 * 渠道登录结果
 */
public class ChannelLoginResult extends IChannelLoginResult {
}
