/*
 * Wraps each alliance operation of the IAlliance interface in a single HTTP call. Each method
 * builds a JSONObject from its arguments, posts it with HttpClientUtil.postJSON to a fixed
 * endpoint from AllianceUrls, and returns the response string unchanged. No fields are kept
 * between calls, so the methods may be called in any order and each request stands alone. Every
 * method catches any Exception, logs its stack trace through Log and returns an empty string, so
 * callers never see an exception and must treat "" as a failed request. Most bodies put the
 * alliance id under the key from getAllianceParamName; queryAllianceById writes the same key as a
 * literal.
 */
package com.obtalor.gamecenter.sdk.p50011;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.pbase.IAlliance;

import org.json.JSONObject;

public class Alliance50011 implements IAlliance {
	

	/**
	 * This is the body key for the alliance id in most methods below. Changing it changes the key
	 * sent to every endpoint that goes through here, but not the literal key in queryAllianceById.
	 */
	private String getAllianceParamName() {
		return "alliance_id";
	}

	/**
	 * 创建联盟接口
	 * 
	 * @param allianceName
	 *            帮派昵称
	 * @param allianceIconName
	 *            帮派图标
	 * @param allianceFightLimitMin
	 *            设置帮派战斗力限制
	 * @return 参数以 json 格式传递, name:联盟名字 icon:联盟图标 fighting 帮派战斗力最低限制
	 */
	@Override
	public String createAlliance(String allianceName,
			String allianceIconName, int allianceFightLimitMin) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The minimum fighting value is sent as a JSON number, so 500 goes out as
			// "fighting":500 next to the name and icon strings.
			jsonObject.put("name", allianceName);
			jsonObject.put("icon", allianceIconName);
			jsonObject.put("fighting", allianceFightLimitMin);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_CREATE,
					jsonObject);
		} catch (Exception e) {
			// Failures while building the JSON and failures in the HTTP call both land here, so
			// the empty string covers both and the caller cannot tell them apart.
			Log.printStackTrace(e);
			return "";
		}
	}

	/*
	 * 获取所有联盟
	 */
	@Override
	public String getAllAlliance() {
		// The body is an empty object rather than null, unlike queryChatServerId, which passes
		// null.
		JSONObject jsonObject = new JSONObject();
		try {
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_INFO_ALL,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 根据联盟名字查询联盟信息
	 * 
	 * @param allianceName
	 * @return
	 */
	@Override
	public String queryAllianceByName(String allianceName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("name", allianceName);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_INFO_BY_NAME,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 根据联盟id查询联盟信息
	 * 
	 * @param allianceId
	 * @return
	 */
	@Override
	public String queryAllianceById(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// This uses the literal key rather than getAllianceParamName; as the code stands both
			// give "alliance_id".
			jsonObject.put("alliance_id", allianceId);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_INFO_BY_ID,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 获取联盟旗下成员信息
	 * 
	 * @param allianceId
	 *            联盟id
	 * @return
	 */
	@Override
	public String getAllianceUsers(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_MEMBERS,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 请求加入联盟
	 * 
	 * @param allianceId
	 *            联盟id
	 * @param userlevel
	 *            请求者级别
	 * @param userfighting
	 *            请求者战斗力
	 * @return
	 */
	@Override
	public String intentJoinAlliance(int allianceId, int userlevel,
			int userfighting) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The applicant's level and fighting values are sent beside the alliance id as JSON
			// numbers under level and fighting.
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("level", userlevel);
			jsonObject.put("fighting", userfighting);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_APPLY_JOIN,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 获取请求参与帮派的队列信息
	 * 
	 * @param allianceId
	 *            联盟id
	 * @return
	 */
	@Override
	public String getIntentJoinAllianceDatas(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_GET_JOIN_LIST,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 通过帮派参与请求
	 * 
	 * @param allianceId
	 *            联盟id
	 * @param accesser
	 *            通过用户标记 由接口 获取请求参与帮派的队列信息 中的 id
	 * @param accesserFighting
	 *            通过用户战斗力
	 * @return
	 */
	@Override
	public String accessJoinAlliance(int allianceId, String accesser,
			int accesserFighting) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			// Accepting and refusing both send the applicant under join_uid, so the same id from
			// the join list fits either call; only the endpoint and the extra fighting field here
			// differ.
			jsonObject.put("join_uid", accesser);
			jsonObject.put("fighting", accesserFighting);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_JOIN,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 拒绝加入加入帮派
	 * 
	 * @param allianceId
	 *            联盟id
	 * @param refuser
	 *            拒绝用户标记 由接口 获取请求参与帮派的队列信息 中的 id
	 * @return
	 */
	@Override
	public String refuseJoinAlliance(int allianceId, String refuser) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("join_uid", refuser);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_JOIN_REFUSE,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 玩家脱离帮派
	 * 
	 * @param allianceId
	 *            联盟id
	 * @param exiser
	 *            联盟成员标记
	 * @return
	 */
	@Override
	public String leaveAlliance(int allianceId,
			String exiser) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			// The leaving member goes under quit_uid, not join_uid as in the join calls.
			jsonObject.put("quit_uid", exiser);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_QUIT,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 联盟升级
	 * 
	 * @param allianceId
	 *            要升级的联盟id
	 * @param allianceCurrentLevel
	 *            要升级的联盟当前级别
	 * @return
	 */
	@Override
	public String upgradeAlliance(int allianceId, int allianceCurrentLevel) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			// The level key is the same one intentJoinAlliance uses for the player's level, but
			// here it carries the alliance's current level.
			jsonObject.put("level", allianceCurrentLevel);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_UPGRADE,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Posts to the same endpoint and keys as updateAllianceInfoMulti; the two differ only in the
	 * JSON type of num, so 120 is sent here as "num":120.
	 */
	@Override
	public String updateAllianceInfo(int allianceId, String type, int newinformation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("type", type);
			jsonObject.put("num", newinformation);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_UPLOAD_FIGHT, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 修改联盟信息
	 * 
	 * @param allianceId
	 *            帮派id
	 * @param type
	 *            需要修改的信息类型
	 * @param newinformation
	 *            修改的值
	 * @return
	 */
	@Override
	public String modifyAllianceInfo(int allianceId, String type,
			String newinformation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("type", type);
			// The new value goes under data as a string, whereas the update methods send theirs
			// under num.
			jsonObject.put("data", newinformation);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_CHANGE_INFO, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Sends only the alliance id to the enter endpoint; uploadExitGameStaus below builds the same
	 * body for the exit endpoint.
	 */
	@Override
	public String uploadEnterGameStatus(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_ENTER_GAME, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String uploadExitGameStaus(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_QUIT_GAME, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String getAllianceDynamicInfo(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_DYNAMICS, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String changeAlliancePosition(int allianceId, int type,
			String userid) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			// Concatenating with "" turns the int into a string, so a type of 2 is sent as
			// "type":"2" rather than as a JSON number; the member being changed goes under
			// target_id.
			jsonObject.put("type", type + "");
			jsonObject.put("target_id", userid);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_CHANGE_POSITIOIN, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * Applying for president and listing those applications both send only the alliance id and
	 * differ only in endpoint.
	 */
	@Override
	public String intentAlliancePresident(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_APPLY_PRESIDENT, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String getIntentAlliancePresidentInfo(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_APPLY_PRESIDENT_LIST,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String queryUserAllianceId() {
		// No user id is put in the body; only an empty object is posted.
		JSONObject jsonObject = new JSONObject();
		try {
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_ID, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String queryAllianceRedPackInfo(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_REDPACKS, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String uploadOpenAllianceRedPack(int allianceId, String userid,
			String redpackid) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The red pack id goes under red_id, alongside the alliance id.
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("red_id", redpackid);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_OPEN_REDPACK, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String queryRoleInfo(String roleid) {
		JSONObject jsonObject = new JSONObject();
		try {
			// target_id is the key that names another user here, in uploadLikeSomeoneEvent and in
			// changeAlliancePosition.
			jsonObject.put("target_id", roleid);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_USER_INIFO, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String getAllianceOnlineInfo(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_ONLINE_MODEL, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String uploadLikeSomeoneEvent(String user_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("target_id", user_id);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_LIKE, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/*
	 * 联盟系统消息
	 */
	@Override
	public String addAllianceSystemMessage(int allianceId, String messageType,
			String messageContent) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			// Both message fields are sent as plain strings, with messageContent passed as given,
			// so any structured content has to be serialised by the caller first.
			jsonObject.put("msg_type", messageType);
			jsonObject.put("msg_params", messageContent);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_SEND_MESSAGES, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String getAllianceSystemMessages(int allianceId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_MESSAGES, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String queryChatServerId() {
		try {
			// Passes null instead of a JSONObject, so no JSON is built and the only exception
			// source is the HTTP call itself.
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_GET_CHATSERVER_ID, null);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String updateAllianceInfoMulti(int allianceId, String type, String newinformation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(getAllianceParamName(), allianceId);
			jsonObject.put("type", type);
			// Same endpoint and keys as updateAllianceInfo, but num is put as a String, so "120"
			// is sent as "num":"120" instead of a number.
			jsonObject.put("num", newinformation);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_UPLOAD_FIGHT, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
}
