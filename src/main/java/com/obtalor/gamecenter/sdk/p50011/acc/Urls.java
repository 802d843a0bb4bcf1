/*
 * Holds the server endpoint addresses as string constants, each made by joining the root, a
 * controller path with a trailing slash, and a short action name. ROOT and ROOT_HTTPS hold the
 * same value, so constants built from either point at the same host. AccNet posts to these
 * constants. Because they are compile-time constants, their values are copied into the classes
 * that read them, so a change here needs those classes rebuilt too.
 */
package com.obtalor.gamecenter.sdk.p50011.acc;

public class Urls {
    // 加上https地址
    private static final String ROOT_HTTPS = "https://acc.sdkhost.example/";
    private static final String USER_CONTROL = "user_v2/";
    private static final String PVP_CONTROL = "pvp_v2/";
    private static final String USER_CONTROL_NEW = "ac/";
    private static final String PVP_SETTLE = "settle/";
    private static final String GUEST_CONTROL_NEW = "vr/";

    /**
     * ROOT is only an alias. To move all endpoints, change ROOT_HTTPS, since some constants use it
     * directly and others go through ROOT.
     */
    private static final String ROOT = ROOT_HTTPS;
    /**
     * For example, GUESTLOGIN is the root, then vr/, then lg1.
     */
    public static final String GUESTLOGIN = ROOT_HTTPS + GUEST_CONTROL_NEW + "lg1";
    public static final String GUESTLOGIN2 = ROOT_HTTPS + GUEST_CONTROL_NEW + "lg2";
    public static final String GUESTBIND = ROOT_HTTPS + GUEST_CONTROL_NEW + "bd";

    public static final String LOGIN = ROOT_HTTPS + USER_CONTROL + "lg";
    /**
     * These three use a literal aty/ prefix rather than one of the controller constants.
     */
    public static final String GET_SERVER_RANK_CONFIG = ROOT_HTTPS + "aty/" + "rnkGt";
    public static final String SET_SERVER_RANK_CONFIG = ROOT_HTTPS + "aty/" + "rnkSt";
    public static final String SERVER_ACTIVITY_CONFIG = ROOT_HTTPS + "aty/" + "gt";
    public static final String LOGIN1 = ROOT_HTTPS + USER_CONTROL_NEW + "lg1";
    public static final String LOGIN2 = ROOT_HTTPS + USER_CONTROL_NEW + "lg2";
    public static final String PVP_VALIDATE = ROOT_HTTPS + PVP_CONTROL + "ck";
    // 收件箱
    public static final String DEL_MAIL = ROOT + USER_CONTROL + "mlRm";
    public static final String URL_GET_MAIL_LIST = ROOT + USER_CONTROL + "mails"; //获取邮件列表
    // 云存档
    public static final String SET_ARCHIEVE = ROOT_HTTPS + PVP_CONTROL + "setAr";
    public static final String GET_ARCHIEVE = ROOT + PVP_CONTROL + "getAr";
    public static final String DELETE_ARCHIEVE = ROOT + PVP_CONTROL + "rmAr";
    //玩家信息
    public static final String UPDATE_NICKNAME = ROOT + USER_CONTROL + "upNck";
    // 心跳
    public static final String HEART = ROOT + USER_CONTROL_NEW + "ht";
    // pvp1
    public static final String PVP1_ADD_SCORE = ROOT_HTTPS + PVP_CONTROL + "p1AddSc";
    public static final String PVP1_NEAR_FIGHT_USERS = ROOT + PVP_CONTROL + "p1GetNl";
    public static final String PVP1_GET_RIVAL = ROOT + PVP_CONTROL + "p1GetRv";
    public static final String PVP1_RANK = ROOT + PVP_CONTROL + "p1Rnk";
    // pvp3
    public static final String PVP3_RIVAL = ROOT + PVP_CONTROL + "p3GetRv";
    public static final String PVP3_TOP10 = ROOT + PVP_CONTROL + "p3Tp10Last";
    public static final String PVP3_WIN = ROOT_HTTPS + PVP_CONTROL + "p3AddWn";
    public static final String PVP3_WIN_RANKS = ROOT + PVP_CONTROL + "p3Rnk";

    // 全部排行榜
    public static final String PVP_SET_RANKS = ROOT_HTTPS + PVP_CONTROL + "stRs";
    public static final String PVP_GET_RANKS = ROOT + PVP_CONTROL + "gtRs";

    // PVP战斗奖励
    public static final String PVP_WARREWARD = ROOT + PVP_SETTLE + "rw";
}
