/*
 * Joins one shared root with fixed prop_v2 paths, so changing SERVER_ROOT moves all three
 * endpoints.
 */
package com.obtalor.sdk.prop;

class UrlConfig {
    private static final String SERVER_ROOT = "https://prop-api.example/";
    public static final String URL_GET_PROP_NUM = SERVER_ROOT + "prop_v2/getNum";
    public static final String URL_GET_PROP_LIST = SERVER_ROOT + "prop_v2/propList";
    public static final String URL_BUY_PROP = SERVER_ROOT + "prop_v2/buy";
}
