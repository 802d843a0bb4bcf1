package com.obtalor.gamecenter.sdk.offline;

import org.json.JSONObject;

/**
 * 单机模块的全局状态
 */
public class Global {
    /**
     * 测试模式：不给 Unity 发消息，充值日志发到实时日志地址
     */
    public static boolean isTest = false;

    /**
     * 登录类型，-1 表示还没取
     */
    public static int loginType = -1;

    /**
     * 登录时服务器带来的参数 {"status":1,"param":{...}}，由 UserBiz 设置，AllParamBiz 读取
     */
    public static JSONObject packListJson = null;

    /**
     * 活动列表的 JSON 文本
     */
    public static String activityList = "";

    public static ActivityData activityData = new ActivityData();

    /**
     * -1 until setRegTime is called.
     */
    private static long regTime = -1;

    public static void setRegTime(long time) {
        regTime = time;
    }

    public static long getRegTime() {
        return regTime;
    }

    /**
     * 活动数据：SDKHelper.showWebPage 把它的 JSON 发给活动页
     */
    public static class ActivityData {
        public JSONObject data = new JSONObject();

        /**
         * holder 的 JSON 文本，holder 为 null 时为 ""
         */
        public String toJson(ActivityData holder) {
            // Reads only holder, not the instance it is called on, so callers pass
            // Global.activityData.
            if (holder == null || holder.data == null) {
                return "";
            }
            return holder.data.toString();
        }
    }
}
