package com.obtalor.gamecenter.sdk.offline.config;

/**
 * 单机模块的开关
 */
public class Constants {
    /**
     * 网页对话框是否带边框，调用方清掉后不带
     */
    public static boolean isNeedFrame = true;
}
