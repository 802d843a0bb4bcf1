/*
 * Builds the endpoint URLs of the alliance (guild) service: each public getter appends one fixed
 * action name to a single base address and returns the string, with no network access and no state
 * change. Callers post their requests to these strings, so changing the base or an action name
 * changes which server operation those calls reach.
 */
package com.obtalor.gamecenter.sdk.p307;

/**
 * 公会协议
 * 
 */
public class AllianceUrls {

	/**
	 * Base address that every URL here starts with. It must keep its trailing slash, because
	 * getPath appends the action name directly; without the slash, createAlliance would be glued
	 * onto ultalliance.
	 */
	private static String Controller = "https://api.gamesvc.example/ultalliance/";

	private static String getControlPath() {
		return Controller;
	}

	/**
	 * Plain concatenation with no encoding and no separator, so getPath("joinAlliance") yields the
	 * base followed directly by joinAlliance.
	 */
	private static String getPath(String name) {
		return getControlPath() + name;
	}

	/**
	 * 创建公会
	 * 
	 * @return
	 */
	public static String getCreateAllianceUrl() {
		return getPath("createAlliance");
	}

	/**
	 * 查询公会信息
	 * 
	 * @return
	 */
	public static String getQueryAllianceInfoUrl() {
		return getPath("getAllianceInfo");
	}

	/**
	 * 公会成员列表
	 * 
	 * @return
	 */
	public static String getAllianceMembersUrl() {
		return getPath("getAllianceMembers");
	}

	/**
	 * 发出请求加入公会
	 * 
	 * @return
	 */
	public static String getIntentJoinAllianceUrl() {
		// The action sent is applyJoinAlliance, the applicant's side. Approving a request uses
		// joinAlliance through getAccessJoinAllianceUrl.
		return getPath("applyJoinAlliance");
	}

	/**
	 * 获取等待处理的加入公会的意向人
	 * 
	 * @return
	 */
	public static String getIntentsJoinAllianceUrl() {
		return getPath("getApplyInfo");
	}

	/**
	 * 允许加入公会
	 * 
	 * @return
	 */
	public static String getAccessJoinAllianceUrl() {
		return getPath("joinAlliance");
	}

	/**
	 * 拒绝加入
	 * 
	 * @return
	 */
	public static String getRefuseJoinAllianceUrl() {
		return getPath("refuseJoinAlliance");
	}

	/**
	 * 离开公会或踢人
	 * 
	 * @return
	 */
	public static String getLeaveAllianceUrl() {
		// Leaving and removing a member share this single leaveAlliance action; the class has no
		// separate URL for removing a member.
		return getPath("leaveAlliance");
	}

	/**
	 * 提升玩家公会地位
	 * 
	 * @return
	 */
	public static String getUpgradeAllianceUrl() {
		return getPath("upgradeAlliance");
	}

	/**
	 * 更新公会信息
	 * 
	 * @return
	 */
	public static String getUpdateAllianceInfoUrl() {
		return getPath("updateAllianceInfo");
	}

	/**
	 * 更新公会资金信息
	 * 
	 * @return
	 */
	public static String getModifyAllianceInfoUrl() {
		return getPath("modifyAllianceInfo");
	}

	/**
	 * 上报进入游戏状态
	 * 
	 * @return
	 */
	public static String getUploadEnterGameUrlStatusUrl() {
		return getPath("enterGame");
	}

	/**
	 * 上报退出状态
	 * 
	 * @return
	 */
	public static String getUploadExitGameStatusUrl() {
		return getPath("exitGame");
	}

	/**
	 * 获取工会动态
	 * 
	 * @return
	 */
	public static String getAllianceDynamiInfoUrl() {
		return getPath("dynamicInfo");
	}

	/**
	 * 改变公会上位人员
	 * 
	 * @return
	 */
	public static String getChangeAlliancePositionUrl() {
		return getPath("changePosition");
	}

	/**
	 * 竞选
	 * 
	 * @return
	 */
	public static String getIntentPresidentUrl() {
		return getPath("applyPresident");
	}

	/**
	 * 公会管理员竞选信息
	 * 
	 * @return
	 */
	public static String getIntentPresidentInfoUrl() {
		return getPath("getApplyPresident");
	}

	/**
	 * 从服务器获取获取用户公会Id
	 * 
	 * @return
	 */
	public static String getQueryUserAllianceIdUrl() {
		return getPath("getAllianceId");
	}

	/**
	 * 查询公会红包
	 * 
	 * @return
	 */
	public static String getQueryAllianceRedPackInfoUrl() {
		return getPath("getAllianceRedPack");
	}

	/**
	 * 上报抢红包
	 * 
	 * @return
	 */
	public static String getUploadOpenAllianceRedPackUrl() {
		return getPath("openAllianceRedPack");
	}

	/**
	 * 查询玩家角色信息
	 * 
	 * @return
	 */
	public static String getQueryRoleInfoUrl() {
		return getPath("getRoleInfo");
	}

	/**
	 * 查询公会所有在线玩家
	 * 
	 * @return
	 */
	public static String getAllianceOnlineInfoUrl() {
		return getPath("getAllianceOnlineInfo");
	}

	/**
	 * 点赞或取消点赞
	 * 
	 * @return
	 */
	public static String getLikeSomeoneEventUrl() {
		return getPath("likeNum");
	}

	/**
	 * 添加公会系统消息
	 * 
	 * @return
	 */
	public static String getAddAllianceSystemMessageUrl() {
		return getPath("addSystemInfo");
	}

	/**
	 * 获取公会系统消息
	 * 
	 * @return
	 */
	public static String getAllianceSystemMessagesUrl() {
		return getPath("getSystemInfo");
	}

	/**
	 * 获取公会聊天服务器列表
	 * 
	 * @return
	 */
	public static String getQueryChatServerId() {
		// Despite its name, this returns a URL, the getChatServer endpoint, like every other
		// getter in the class.
		return getPath("getChatServer");
	}
}
