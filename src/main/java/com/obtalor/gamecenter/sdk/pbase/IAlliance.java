/*
 * Lists the alliance operations a backend implementation provides: creating and finding alliances,
 * join requests and approval, leaving, upgrades, info edits, online status, president changes, red
 * packets, likes, system messages and the chat-server lookup. Most calls take the alliance as an
 * int id, and every call returns the server's reply as a string for the caller to parse.
 */
package com.obtalor.gamecenter.sdk.pbase;

/**
 * 联盟接口；每个方法返回服务器的内容
 */
public interface IAlliance {
	String createAlliance(String allianceName, String allianceIconName, int allianceFightLimitMin);
	String getAllAlliance();
	String queryAllianceByName(String allianceName);
	String queryAllianceById(int allianceId);
	String getAllianceUsers(int allianceId);
	String intentJoinAlliance(int allianceId, int userlevel, int userfighting);
	String getIntentJoinAllianceDatas(int allianceId);
	String accessJoinAlliance(int allianceId, String accesser, int accesserFighting);
	String refuseJoinAlliance(int allianceId, String refuser);
	String leaveAlliance(int allianceId, String exiser);
	String upgradeAlliance(int allianceId, int allianceCurrentLevel);
	/**
	 * updateAllianceInfo takes an int value, while modifyAllianceInfo and updateAllianceInfoMulti
	 * take a string; type names the field being changed.
	 */
	String updateAllianceInfo(int allianceId, String type, int newinformation);
	String modifyAllianceInfo(int allianceId, String type, String newinformation);
	String uploadEnterGameStatus(int allianceId);
	String uploadExitGameStaus(int allianceId);
	String getAllianceDynamicInfo(int allianceId);
	String changeAlliancePosition(int allianceId, int type, String userid);
	String intentAlliancePresident(int allianceId);
	String getIntentAlliancePresidentInfo(int allianceId);
	String queryUserAllianceId();
	String queryAllianceRedPackInfo(int allianceId);
	String uploadOpenAllianceRedPack(int allianceId, String userid, String redpackid);
	String queryRoleInfo(String roleid);
	String getAllianceOnlineInfo(int allianceId);
	String uploadLikeSomeoneEvent(String user_id);
	String addAllianceSystemMessage(int allianceId, String messageType, String messageContent);
	String getAllianceSystemMessages(int allianceId);
	String queryChatServerId();
	String updateAllianceInfoMulti(int allianceId, String type, String newinformation);
}
