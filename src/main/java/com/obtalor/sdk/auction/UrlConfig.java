/*
 * Endpoint URLs for the auction and box calls, each formed by adding a path to one shared root, so
 * changing SERVER_ROOT moves every endpoint together.
 */
package com.obtalor.sdk.auction;

class UrlConfig {
    private static final String SERVER_ROOT = "https://accapi.gameservice.example/";

    /**
     * These fields are public static but not final, so other code in the package could replace any
     * URL at runtime.
     */
    public static String URL_AUCTION_OPENBOX = SERVER_ROOT + "auc/upk.rol";// 打开箱子

    public static String URL_AUCTION_GETOPEN_BOXREWARD = SERVER_ROOT + "auc/upk.lst";// 获得打开箱子获得的奖品

    public static String URL_AUCTION_GETOPEN_BOXREWARD_TOLOCAL =
            SERVER_ROOT + "auc/bid.lgk";// 将获得奖品放入本地仓库

    public static String URL_AUCTION_OPEN_BOXREWARD =
            SERVER_ROOT + "auc/bid.sfOn";

    public static String URL_AUCTION_OFF_SHELF =
            SERVER_ROOT + "auc/bid.sfOff";// 将拍卖里面物品下架

    public static String URL_AUCTION_ITEMS = SERVER_ROOT + "auc/bid.offer";// 将仓库里东西放入拍卖

    public static String URL_AUCTION_GETLIST = SERVER_ROOT + "auc/bid.lst";// 查看拍卖行列表

    public static String URL_AUCTION_BREAKDOWN_REWARD =
            SERVER_ROOT + "auc/upk.dcp";// 将仓库里物品进行拆解

    public static String URL_AUCTION_GET_MYLIST =
            SERVER_ROOT + "auc/bid.myb";// 获得个人拍卖信息
}
