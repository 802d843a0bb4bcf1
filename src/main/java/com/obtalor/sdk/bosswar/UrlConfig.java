/*
 * Holds the endpoints that BossWarAPI posts to; every one is built on the HTTPS root, with boss_v2
 * paths for damage and status and auction_v2 paths for props and offers.
 */
package com.obtalor.sdk.bosswar;

class UrlConfig {
    private static final String SERVER_ROOT = "http://acc.gamehost.example/";
    private static final String SERVER_ROOT_HTTPS = "https://acc.gamehost.example/";

    public static final String URL_UPLOAD_BOSS_DAMAGES = SERVER_ROOT_HTTPS + "boss_v2/dmgRcv";
    public static final String URL_GET_BOSS_STATUS = SERVER_ROOT_HTTPS + "boss_v2/status";
    public static final String URL_GET_BOSS_DAMAGES_RNK = SERVER_ROOT_HTTPS + "boss_v2/dmgRnk";
    public static final String URL_GET_BOSS_PROP = SERVER_ROOT_HTTPS + "auction_v2/props";
    public static final String URL_BOSS_PROP_PRICE = SERVER_ROOT_HTTPS + "auction_v2/offer";
}
