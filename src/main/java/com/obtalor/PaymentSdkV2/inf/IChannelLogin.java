/*
 * Login contract that ChannelManager checks through hasChannelLogin before calling
 * showChannelLogin; PlatformAdapter supplies defaults for all but getPlatName.
 */
package com.obtalor.PaymentSdkV2.inf;

import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.inf.GAction;

/**
 * 渠道登录
 */
public interface IChannelLogin {
    String getPlatName();

    /**
     * 渠道是否有自己的登录
     */
    boolean hasChannelLogin();

    void showChannelLogin(GAction<ChannelLoginResult> callback);

    String getChannelUserName();
}
