/*
 * Plain result holder for a channel login; hasImpl defaults to true.
 */
package com.obtalor.sdk.account.inf;

public class IChannelLoginResult {
    public boolean isSuccess;
    public String code;
    public String msg;
    public String platname;
    public boolean hasImpl = true;
    public String username;
}
