/*
 * Collects the HTTP and HTTPS endpoint addresses the SDK talks to. Most public constants are built
 * by joining one of several private host roots, an optional controller segment and an action name.
 * Roots and segments end with a slash, so the joined pieces never need one of their own. Every
 * field is a static final String made only of literals and other constants, so all values are
 * fixed at compile time and nothing changes at runtime.
 */
package com.obtalor.gamecenter.sdk.offline.config;

public class URLConfig {

		
	/**
	 * Only the two recharge log endpoints use this root.
	 */
	private static final String LOG_ROOT = "http://log.service.example/";
	private static final String SERVER_ROOT = "http://main.service.example/";
	/**
	 * Same host as SERVER_ROOT, reached over HTTPS. The mail list, CD key and combined login
	 * endpoints use it.
	 */
	private static final String HTTPS_SERVER_ROOT = "https://main.service.example/";
	private static final String NET_ROOT = "http://net.service.example/";
	private static final String GAMES_ROOT = "http://games.service.example/";

	/**
	 * Written out in full rather than composed. Its host matches NET_ROOT, but it uses HTTPS.
	 */
	public static final String GET_GAME_ONLINE_PARMS = "https://net.service.example/ultandroid/getGameParam";
	
	/**
	 * HTTPS form of the NET_ROOT host. It carries the login, OSS archive, cloud archive and
	 * score-writing endpoints.
	 */
	private static final String SERVER_ONLINE_ROOT_HTTPS = "https://net.service.example/";
	/**
	 * Holds the same string as NET_ROOT.
	 */
	private static final String SERVER_ONLINE_ROOT = "http://net.service.example/";
	private static final String ACCOUNT_CONTROL = "user/";
	/**
	 * Public copy of the same segment as ACCOUNT_CONTROL.
	 */
	public static final String ULT_USER = "user/";

	/**
	 * Composed as the HTTPS net root, then user/, then login.
	 */
	public static final String URL_NEW_ACCOUNT_LOGIN = SERVER_ONLINE_ROOT_HTTPS
			+ ACCOUNT_CONTROL + "login";

    /**
     * Spells out user/ directly instead of using ACCOUNT_CONTROL; the resulting address is
     * identical.
     */
    public static final String URL_ONLINE_HEARTBEAT =
            NET_ROOT +  "user/heartbeatV2";

	public static final String URL_ADD_RECHARGE_LOG =
            LOG_ROOT + "log/addrechargelog";

    public static final String URL_ADD_RECHARGE_LOG_DB =
            LOG_ROOT + "log/logRealTime";
			
    public static final String GET_OTHER_PAYDATA = SERVER_ROOT + "apporder/getOtherPayData";
   
    public static final String URL_GAMEAPI_GETGAME_RESVersion = SERVER_ROOT + "Gameapi/getGameResourceVersion";

    /**
     * The read goes over plain HTTP on the net root, while the matching write below goes over
     * HTTPS on the same host.
     */
    public static final String URL_ONLINE_getAllRanks = NET_ROOT + "ultandroid/getAllRanks";

    public static final String URL_ONLINE_setAllRanks = SERVER_ONLINE_ROOT_HTTPS + "ultandroid/setAllRanks";

    public static final String URL_ONLINE_getShareInfo = NET_ROOT + "Wrestlesuperman/getShareInfo";

    public static final String URL_ONLINE_submitShareInfo = NET_ROOT + "Wrestlesuperman/submitShareInfo";

	// 获取消息列表
	public static final String URL_GET_MAIL_LIST =  HTTPS_SERVER_ROOT + "game/getMailList";
	// 删除邮件
	public static final String URL_COMMON_DELMAILS = SERVER_ROOT + "game/rmMail";

	// 在线
	public static final String URL_ONLINE_GET_MAIL_LIST = NET_ROOT + ACCOUNT_CONTROL + "mails";

	/**
	 * Online counterpart of the mail delete, built on the net root plus the user/ segment.
	 */
	public static final String URL_ONLINE_DEL_MAIL_LIST = NET_ROOT + ACCOUNT_CONTROL + "delMail";

	public static final String URL_GET_ALL_PARAM = SERVER_ROOT + "game/getAllParam";
	/**
	 * Controller segments shared by the bigbear, ranks and commonpvp groups below.
	 */
	private static final String BIG_BEAR_CONTROL = "bigbear/";
	private static final String COMMON_RANK_SCRIPT = "ranks/";
	private static final String COMMON_PVP_RANK_SCRIPT = "commonpvp/";


	public static final String URL_GET_CMMoth_LIST = SERVER_ROOT + "apporder/isvipmonthly";
	
	/**
	 * This entry and the next one end in a slash, unlike the rest of the bigbear group.
	 */
	public static final String URL_ADD_SCORE = SERVER_ROOT + BIG_BEAR_CONTROL + "addScore/";
	public static final String URL_GET_ZHENGBAISAI = SERVER_ROOT + BIG_BEAR_CONTROL + "getZhengBaiSai/";

	// 时效用兑换码
	public static final String URL_GET_CDKEY_GOODS = HTTPS_SERVER_ROOT + "bigbear/getCDKey";


	
	//PK赛相关
	public static final String URL_XCM_SCORELIST = SERVER_ROOT +BIG_BEAR_CONTROL+"getScoreList";
	

	public static final String URL_PK_BAOMIN = SERVER_ROOT +BIG_BEAR_CONTROL+"pkBaomin";
	


	//熊出没 v2 
	public static final String URL_ADD_SCORE_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "addRankData";
	
	//v3
	public static final String URL_ADD_SCORE_BEAR_NEW = SERVER_ROOT + BIG_BEAR_CONTROL + "addRankDataNew";
	

	//获取查询分数
	public static final String URL_GET_RANK_BEAR = SERVER_ROOT + BIG_BEAR_CONTROL + "getAddRank";
	
	//查询限定关卡的挑战率
	public static final String URL_GET_RATE = SERVER_ROOT + BIG_BEAR_CONTROL + "getRate";
	
	
	public static final String URL_ADD_PK_SCORE = SERVER_ROOT + BIG_BEAR_CONTROL + "addPkScore";

	public static final String URL_UPDATE_USER = SERVER_ROOT + "user/updateUser";

	public static final String URL_GAME_NOTICE_DATA = SERVER_ROOT + "game/getNotice";


	public static final String URL_GAME_DELAYSENDPUSH = SERVER_ROOT + "taskqueue/addPushDataByDelayTime";


	public static final String URL_GAME_SENDPUSH = SERVER_ROOT + "taskqueue/addPushData";

	public static final String URL_GAME_DELPUSH = SERVER_ROOT + "taskqueue/delPushData";


	public static final String URL_GAME_DYAMIC_DATA = SERVER_ROOT + "gamedataconfig/get";

	public static final String URL_GET_GAMEMODE_CONFIG = SERVER_ROOT + "gamedataconfig/getGameModConf";


	/**
	 * The ranks group holds plain get and set calls, plus a lookup of neighbouring entries.
	 */
	public static final String URL_COMMON_RANK_getNearRank = SERVER_ROOT
			+ COMMON_RANK_SCRIPT + "getNearRank";

	public static final String URL_COMMON_RANK_getRanks = SERVER_ROOT
			+ COMMON_RANK_SCRIPT + "getRanks";

	public static final String URL_COMMON_RANK_setRanks = SERVER_ROOT
			+ COMMON_RANK_SCRIPT + "setRanks";


	/**
	 * Every commonpvp entry is the main root, then commonpvp/, then the action name.
	 */
	public static final String URL_COMMON_PVP_RANK_getNearUsers = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "getNearUsers";

	public static final String URL_COMMON_PVP_RANK_getPvpRival = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "getRival";

	public static final String URL_COMMON_PVP_RANK_getRank = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "getRank";

	public static final String URL_COMMON_PVP_RANK_setRank = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "setRank";

	public static final String URL_COMMON_PVP_RANK_setArchive = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "setArchive";

	public static final String URL_COMMON_PVP_RANK_getArchive = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "getArchive";

	public static final String URL_COMMON_PVP_RANK_commonInterface = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "commonInterface";

	public static final String URL_COMMON_PVP_FILTER = SERVER_ROOT
			+ COMMON_PVP_RANK_SCRIPT + "filter";


	public static final String URL_GET_ARENA_LIST = SERVER_ROOT + "arena/list";

	public static final String URL_GET_ARENA_RIVAL = SERVER_ROOT + "arena/rival";

	public static final String URL_SUB_ARENA_RESULT = SERVER_ROOT + "arena/subPK";
	
	/**
	 * These two addresses carry their action in the query string. The second adds an a parameter
	 * to the same page.
	 */
	public static final String URL_BEAR_OLD_RANK = GAMES_ROOT +"bear/index.php?m=Top";
	public static final String URL_BEAR_KEFU = GAMES_ROOT +"bear/index.php?m=Top&a=kefu";

	/**
	 * 反馈类接口
	 */
	 //意见反馈
	public static final String URL_UPLOAD_GUIDE = SERVER_ROOT + "sdk/complaintMsg";

	/**
	 * Ends with a slash, so it is a base path rather than a complete endpoint.
	 */
	public static final String URL_NEW_ACTIVITY=GAMES_ROOT + "activity/";


	//登录初始化
	public static final String URL_USER_LOGIN_NEW = HTTPS_SERVER_ROOT +  "user/loginCombine";
	//通知服务器存档下载成功
	public static final String URL_NOTIFY_ARCHIVE_FILE = SERVER_ONLINE_ROOT_HTTPS +  "oss/downloadSuccessNotify";
	//上传 存档到oss
	public static final String URL_UPLOAD_ARCHIVE_FILE = SERVER_ONLINE_ROOT_HTTPS +  "oss/uploading";

	//获取存档上传状态
	public static final String URL_GET_ARCHIVE_STATUS = SERVER_ONLINE_ROOT_HTTPS +  "oss/check";
	
	
	//在线pvp新接口
	public static final String URL_ADD_ONLINE_PVP_SCORE = SERVER_ONLINE_ROOT_HTTPS +  "ultandroid/pvp1AddScore";
	/**
	 * In this pvp group, adding a score uses HTTPS, while the three reads use the plain HTTP net
	 * root.
	 */
	public static final String URL_GET_ONLINE_PVP_USERLIST = NET_ROOT +  "ultandroid/pvp1GetNearScoreList";
	public static final String URL_GET_ONLINE_PVP_USERDATA = NET_ROOT +  "ultandroid/pvp1GetRival";
	public static final String URL_GET_ONLINE_PVP_RANK = NET_ROOT +  "ultandroid/pvp1GetScoreRankList";
	//个人云存档
	public static final String URL__UPLOAD_ONLINE_ARCHIVE = SERVER_ONLINE_ROOT_HTTPS +  "ultandroid/setArchive";
	
	public static final String URL_DOWNLOAD_ONLINE_ARCHIVE = SERVER_ONLINE_ROOT_HTTPS +  "ultandroid/getArchive";
	
	//个人云存档 重置
	public static final String URL_RESET_ONLINE_ARCHIVE = SERVER_ONLINE_ROOT_HTTPS +  "ultandroid/resetUserArchives";
	
	//file oss
	//资源文件下载
	public static final String URL_DOWNLOAD_ARCHIVE_FILE = SERVER_ONLINE_ROOT_HTTPS +  "oss/downloading";
	
	// 点击广告位上报
    public static final String URL_ADD_GAME_CLICK_LOG = SERVER_ROOT + "game/addGameClickLog";
	
    //绑定云存档接口
	public static final String URL_BIND_CLOUD_ARCHIVE = NET_ROOT +  "user/adcBind";
	
	
	/**
	 * The 3v3 group follows the same split: the wins write goes over HTTPS, and the reads go over
	 * plain HTTP.
	 */
	public static final String URL_3V3_ONLINE_TOP10 = NET_ROOT + "ultandroid/pvp3LastGetTop10";
	public static final String URL_3V3_ONLINE_SAVE_SCORE =  SERVER_ONLINE_ROOT_HTTPS +  "ultandroid/pvp3AddWins";
	public static final String URL_3V3_ONLINE_RANK = NET_ROOT + "ultandroid/pvp3GetWinsRank";
	public static final String URL_3V3_ONLINE_RandomByRange = NET_ROOT + "ultandroid/pvp3GetRandomRival";
	
	
	/**
	 * Private segments with the same text as paths written literally elsewhere in this class.
	 */
	private static final String Wrestle_superman = "Wrestlesuperman/";
	private static final String ULT_ANDROID = "ultandroid/";
	
	/**
	 * Returns the same literal on every call and reads no state.
	 */
	public static final String getFlag() {
		return "account.";
	}
}
