/*
 * Holds the endpoint strings that Alliance50011 and Bless50011 post to. Each endpoint joins a
 * shared root, a private path segment and a short action name. There are three segments: one for
 * alliance control, one for planet war and one for blessings. All fields are static final strings
 * built only from literals, so they are compile-time constants that Java copies into the classes
 * that use them. Changing a value therefore means recompiling those classes as well.
 */
package com.obtalor.gamecenter.sdk.p50011;

public class AllianceUrls {
	/*
	 * 帮会系统协议
	 */
	private static final String ALLIANCE_CONTROL = "al_v2/";
	private static final String ALLIANCE_PLANET = "wr_v2/";
	/**
	 * Every public endpoint begins with this root, so pointing the client at another host means
	 * changing only this line.
	 */
	private static final String ROOT = "http://api.alliance.example/";
	public static final String ALLIANCE_CREATE_REDPACK = ROOT
			+ ALLIANCE_CONTROL + "ctRed";// 创建红包
	public static final String ALLIANCE_INFO_BY_NAME = ROOT + ALLIANCE_CONTROL
			+ "infN";
	public static final String ALLIANCE_INFO_BY_ID = ROOT + ALLIANCE_CONTROL
			+ "infD";
	public static final String ALLIANCE_INFO_ALL = ROOT + ALLIANCE_CONTROL
			+ "infRd";
	public static final String ALLIANCE_MEMBERS = ROOT + ALLIANCE_CONTROL
			+ "mbs";// 获取联盟旗下用户数据, send:{ "alliance_id": xx }
	public static final String ALLIANCE_GET_PLANET_LIST = ROOT + ALLIANCE_PLANET
			+ "/lt";// 根据星球类型列出当前星球可占领的联盟
	public static final String ALLIANCE_GET_PLANET_WARRANK = ROOT
			+ ALLIANCE_PLANET + "/rnk";// 获取星球战斗排行
	public static final String ALLIANCE_GET_PLANET_WARRIVALINFO = ROOT
			+ ALLIANCE_PLANET + "/rv";// 获取联盟当前星球可选参战人物
	public static final String ALLIANCE__FETCH_RANK_BYTYPE = ROOT
			+ ALLIANCE_PLANET + "rnkT";// 批量查询星球排行榜
	public static final String ALLIANCE_SET_PLANET_WARRESULT = ROOT
			+ ALLIANCE_PLANET + "/uf";

	public static final String ALLIANCE_CREATE = ROOT + ALLIANCE_CONTROL + "ct";// 创造联盟
	public static final String ALLIANCE_ENTER_GAME = ROOT + ALLIANCE_CONTROL
			+ "en";// 更新玩家进入游戏时的状态
	public static final String ALLIANCE_QUIT_GAME = ROOT + ALLIANCE_CONTROL
			+ "ex";// 更新玩家退出游戏时的状态
	public static final String ALLIANCE_QUIT = ROOT + ALLIANCE_CONTROL + "qtA";// 退出联盟
	/**
	 * Both updateAllianceInfo and updateAllianceInfoMulti in Alliance50011 post here; they differ
	 * only in whether num is sent as a number or as a string.
	 */
	public static final String ALLIANCE_UPLOAD_FIGHT = ROOT + ALLIANCE_CONTROL
			+ "upAIf";// 更新联盟数值信息
	public static final String ALLIANCE_UPGRADE = ROOT + ALLIANCE_CONTROL
			+ "upA";// 升级联盟
	public static final String ALLIANCE_CHANGE_INFO = ROOT + ALLIANCE_CONTROL
			+ "chAif";// 联盟相关内容修改
	public static final String ALLIANCE_CHANGE_POSITIOIN = ROOT
			+ ALLIANCE_CONTROL + "chP";// 调整成员职位

	public static final String ALLIANCE_JOIN = ROOT + ALLIANCE_CONTROL + "J";// 确定参与帮派
	public static final String ALLIANCE_JOIN_REFUSE = ROOT + ALLIANCE_CONTROL
			+ "noJ";// 拒绝帮派
	public static final String ALLIANCE_APPLY_JOIN = ROOT + ALLIANCE_CONTROL
			+ "askJ";// 入帮请求
	public static final String ALLIANCE_GET_JOIN_LIST = ROOT + ALLIANCE_CONTROL
			+ "lstJ";// 拉取入帮请求
	public static final String ALLIANCE_APPLY_PRESIDENT = ROOT
			+ ALLIANCE_CONTROL + "askM";// 申请盟管
	public static final String ALLIANCE_GET_APPLY_PRESIDENT_LIST = ROOT
			+ ALLIANCE_CONTROL + "lstM";// 拉取盟管申请列表
	/**
	 * queryUserAllianceId posts here with an empty JSON object as its body.
	 */
	public static final String ALLIANCE_GET_ID = ROOT + ALLIANCE_CONTROL + "id";// 获取userid用户联盟情况
	public static final String ALLIANCE_GET_REDPACKS = ROOT + ALLIANCE_CONTROL
			+ "gtRed";// 获取帮派红包
	public static final String ALLIANCE_OPEN_REDPACK = ROOT + ALLIANCE_CONTROL
			+ "opRed";// 领取红包
	public static final String ALLIANCE_GET_USER_INIFO = ROOT
			+ ALLIANCE_CONTROL + "gtUif";// 获取某个用户信息
	public static final String ALLIANCE_GET_ONLINE_MODEL = ROOT
			+ ALLIANCE_CONTROL + "gtOl";// 获取联盟在线模型
	public static final String ALLIANCE_LIKE = ROOT + ALLIANCE_CONTROL + "clkP";// 喜欢/点赞 用户
	public static final String ALLIANCE_SEND_MESSAGES = ROOT
			+ ALLIANCE_CONTROL + "SdSMs";// 发送联盟系统消息
	public static final String ALLIANCE_GET_MESSAGES = ROOT + ALLIANCE_CONTROL
			+ "gtSms";// 获取联盟系统消息
	/**
	 * getAllianceDynamicInfo posts the alliance id here.
	 */
	public static final String ALLIANCE_GET_DYNAMICS = ROOT + ALLIANCE_CONTROL
			+ "gtAMs";
	/**
	 * queryChatServerId posts null rather than a JSON object to this endpoint.
	 */
	public static final String ALLIANCE_GET_CHATSERVER_ID = ROOT
			+ ALLIANCE_CONTROL + "saySv";// 请求聊天服id

	/**
	 * This is declared after the alliance constants but before the bless endpoints that use it. As
	 * a constant it is already set when they are built.
	 */
	private static final String ALLIANCE_BLESS = "bless_v2/";
	public static final String ALLIANCE_PUBLISH_BLESS = ROOT + ALLIANCE_BLESS
			+ "publish";// 发布祈福
	public static final String ALLIANCE_PRAY_BLESS = ROOT + ALLIANCE_BLESS
			+ "pray";// 祈福祈祷
	public static final String ALLIANCE_BLESS_LIST = ROOT + ALLIANCE_BLESS
			+ "list";// 获取祈福列表
	public static final String ALLIANCE_BLESS_UID_LIST = ROOT + ALLIANCE_BLESS
			+ "myPrayers";// 根据userid 获取玩家所有祈福id

}
