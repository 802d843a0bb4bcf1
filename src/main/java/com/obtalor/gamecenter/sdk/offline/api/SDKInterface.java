package com.obtalor.gamecenter.sdk.offline.api;

/**
 * 和 Unity 约定的回调名
 */
public class SDKInterface {
    /**
     * 登录完成时告诉 Unity "1" 的方法名（对象是 SDKLinkUI）
     */
    public static String unityInitCallbackName = "OnSDKInit";
}
