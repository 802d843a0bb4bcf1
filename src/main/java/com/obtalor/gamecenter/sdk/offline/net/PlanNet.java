/*
 * Sends requests to a game backend for complaints, scores and ranks, PK and arena matches, mail,
 * notices, pushes, click logs and cloud archives. Most methods pack their arguments into a
 * JSONObject, post it with HttpClientUtil and return the response text. They turn any exception
 * into a printed stack trace and an empty string. The class has no fields, so calls share no
 * in-memory state; the cloud archive calls instead share the aid saved in SharePreSaver under
 * bindCloudArchive_aid. downloadGameArchiveFile goes further, parsing the reply and writing the
 * archive into a shared_prefs directory before returning.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.utils.FileUtil;
import com.support.utils.HttpClientSupport;

import java.io.File;

import org.json.JSONObject;

/**
 * Holds no state, so one instance can serve any of these calls; each method builds its own request
 * object.
 */
public class PlanNet {

	/**
	 * 投诉
	*/
	public String uploadComplaintinfo(String msg) {
		JSONObject params = new JSONObject();
		try {
			// The message is the only field; an exception from put or from the post yields an
			// empty string, so an empty result can mean either failure or an empty reply.
			params.put("msg", msg);
			return HttpClientUtil
					.postJSON("http://api.sdkbackend.example/sdk/complaintMsg", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 获取包月列表
	*/
	public String getMonthList() {
		try {
			// Passes null instead of a params object, so the request carries no fields of its own.
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/apporder/isvipmonthly", null);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 获取总价格
	*/
	public String getTotelPrice(String starttime, String endtime) {
		JSONObject params = new JSONObject();
		try {
			params.put("date_start", starttime);
			params.put("date_end", endtime);
			// plat is fixed to android, while both dates go through unchanged, so their format is
			// whatever the caller supplies.
			params.put("plat", "android");
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/apporder/getOtherPayData", params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * CDKEY
	*/
	public String getCDKey(String cdkey) {
		JSONObject params = new JSONObject();
		try {
			params.put("cdkey", cdkey);
			// Goes through postValid on an https address rather than postJSON like the
			// neighbouring bigbear calls.
			return HttpClientUtil.postValid("https://api.sdkbackend.example/bigbear/getCDKey",params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 获取积分等级
	*/
	public String getRate(String score) {
		JSONObject params = new JSONObject();
		try {
			params.put("score", score);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/getRate",params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 提交积分
	*/
	public String addRankData(String score) {
		JSONObject params = new JSONObject();
		try {
			// The score passes through EncryptUtil.encrypt before sending, and isScore is fixed at
			// the string 2.
			params.put("score", EncryptUtil.encrypt(String.valueOf(score)));
			params.put("isScore", "2");
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/addRankData",params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
	
	public String getAddRank(String type){
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/getAddRank",params);
        } catch (Exception e) {
        	Log.printStackTrace(e);
            return "";
        }    
    }

	/**
	 * 添加充值记录,记录支付结果用
	*/
	public String addRechargeLog(String score) {
		JSONObject params = new JSONObject();
		try {
			params.put("score", score); // score 充值描述，用于记录充值是成功还是失败
			// sFlag is the integer 1, not a string like most fields in this class.
			params.put("sFlag", 1);
			//测试日志模式下请求logRealTime
			String url = "http://log.sdkbackend.example/log/addrechargelog";
			// When Utils.isSendTestLog() is true the same payload goes to logRealTime instead,
			// e.g. a failed-payment note is then posted to /log/logRealTime rather than
			// /log/addrechargelog.
			if (Utils.isSendTestLog()) {
				url="http://log.sdkbackend.example/log/logRealTime";
			}
			return HttpClientUtil.postJSON(url, params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
	
	/**
	 * pk报名
	 */
	public String pkBaomin(String type){
		JSONObject params = new JSONObject();
		try {
			params.put("type", type);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/pkBaomin",params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
	
	/**
	 * 提交pk成绩
	 */
	public String addPkScore(String score){
		try {
			JSONObject params = new JSONObject();
			params.put("data", score); 
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/addPkScore",params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
	
	/**
	 * 添加游戏中心点击量
	 */
	public void addGameClickLog(String id, int type) {
		// Logs id and type before sending; the response is discarded and exceptions are only
		// printed, so the caller gets no result either way.
		Log.i("HttpClientUtil", "(id = "+id+") (type = "+type+")");
		try {
			JSONObject param = new JSONObject();
			param.put("id", id);
			param.put("type", String.valueOf(type));
			HttpClientUtil.postJSON("http://api.sdkbackend.example/game/addGameClickLog", param);
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	
	public void addGameClickLog(int id, int type) {
		Log.i("HttpClientUtil", "(id = "+id+") (type = "+type+")");
		try {
			JSONObject param = new JSONObject();
			// Converts the int id to a string so both overloads post id and type as strings.
			param.put("id", String.valueOf(id));
			param.put("type", String.valueOf(type));
			HttpClientUtil.postJSON("http://api.sdkbackend.example/game/addGameClickLog", param);
		} catch (Exception e) {
		  e.printStackTrace();
		}
	}
	/**
	  * 获取邮件列表
	*/
	public JSONObject getMailList() {
		try {
			JSONObject params = new JSONObject();
			// Posts an empty params object rather than null.
			String data = HttpClientUtil.postJSON("https://api.sdkbackend.example/game/getMailList", params);
			// The reply is parsed here, so a failed post or a non-JSON reply reaches the catch and
			// returns null, not the empty string the other methods use.
			JSONObject result = new JSONObject(data);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获取争霸赛列表
	 */
	public String getZhengBaiSai(String type){
		try{
			JSONObject params = new JSONObject();
			params.put("type", type); 
 			// Errors fall through to the empty string after the catch, the same result as the
 			// methods that return inside it.
 			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/getZhengBaiSai/", params);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
 	}

	/**
	 * 提交游戏成绩
	 */
	public String addScore(String data, String type){
		try{
 			JSONObject param = new JSONObject();
 			param.put("data", data);
 			param.put("type", type);
 			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/addScore/", param);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 上传游戏存档文件
	 */
	public String uploadGameArchiveFile(String file, int vipLevel){
		try{
			JSONObject params = new JSONObject();
			// vip goes as an int; aid falls back to an empty string when nothing was saved under
			// bindCloudArchive_aid.
			params.put("vip", vipLevel); 
			params.put("aid", SharePreSaver.get(SDKConfig.getActivity(),"bindCloudArchive_aid", ""));
			// The only request here sent through HttpClientSupport.post3, which receives the file
			// argument together with the params.
			return HttpClientSupport.post3("https://netapi.sdkbackend.example/oss/uploading", file, params);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 取指定游戏存档文件
	 */
	public String downloadGameArchiveFile(String key){
		// Starting from an empty result means a failed post returns an empty string, while a
		// failure after the reply arrives returns the raw reply.
		String result = "";
		try{
 			JSONObject param = new JSONObject();
 			param.put("unique_key", key);
 			param.put("aid", SharePreSaver.get(SDKConfig.getActivity(),"bindCloudArchive_aid", ""));
 			result = HttpClientUtil.postJSON("https://netapi.sdkbackend.example/oss/downloading", param);
 			
 			//解析返回
 			JSONObject json = new JSONObject(result);
 			// optInt defaults to 0, so a missing or non-1 status skips all file work and the raw
 			// reply is returned unchanged.
 			if ((json.optInt("status", 0)) == 1 ) {
				int is_old = json.optInt("is_old", 0);
				String url = json.optString("download_url", "");
				// For package com.example.game the file lands at
				// /data/data/com.example.game/shared_prefs/archive_tmp.xml.
				String dirName = "/data/data/" + SdkAPI.getContext().getPackageName()
						+ "/shared_prefs/";
				//哈弗渠道的存储路径
				if("0003046".equals(GameBaseConfig.getInstance().getChannelId())){
				   // For channel 0003046 the directory moves under com.playgame.havefun, e.g.
				   // /data/data/com.playgame.havefun/gameplugins/com.example.game/shared_prefs/.
				   dirName = "/data/data/com.playgame.havefun"
						+ "/gameplugins/" +SdkAPI.getContext().getPackageName()+ "/shared_prefs/";	
				}
				
				String fileName = "archive_tmp.xml";
				File localFile = new File(dirName,fileName);
				if (localFile.exists()) {
					// Deleting any earlier copy makes the existence check below reflect only this
					// download or write.
					localFile.delete();
				}

				// is_old 1 means the reply carries a download_url, which SynFileDownloader fetches
				// into the same directory and file name.
				if(is_old == 1){ //通知下载路径
					GLog.i("CloudArchive is old");
					new SynFileDownloader(fileName,url,dirName).download();
				}else{ //直接把内容返回，保存文件
					GLog.i("CloudArchive is new");
					// getJSONObject throws if data is absent, which lands in the catch and returns
					// the raw reply.
					JSONObject dataJson = json.getJSONObject("data");
					String fileinfo = dataJson.optString("file_content", "");
					// dataJson is the object held inside json, so removing file_content also
					// strips it from the reply that is logged and returned; the content lives only
					// in the written file.
					dataJson.remove("file_content");
					FileUtil.writeFile(localFile,fileinfo);
 			        
					GLog.i(json.toString());
 			        json.put("data", dataJson);
 			        
 				}
				// If neither branch produced the file, e.g. the download did not complete, the
				// reply goes back without a path field.
				if (localFile.exists()) { //文件不存在不返回路径
					// path is dirName plus archive_tmp.xml, so the caller can read the archive
					// from disk.
					json.put("path", dirName + fileName);
					return json.toString();
				}
				
			}
 			
 		}catch(Exception e){
			e.printStackTrace();
			GLog.i("22222222");
 		}
		return result;
	}
	
	/**
	 * 游戏存档文件下载成功通知
	 */
	public String notifyGameArchiveFile(String key){
		try{
 			JSONObject params = new JSONObject();
 			// Sends the unique_key of the downloaded archive together with the saved aid.
 			params.put("unique_key", key); 
 			params.put("aid", SharePreSaver.get(SDKConfig.getActivity(), "bindCloudArchive_aid", ""));  
 			return HttpClientUtil.postJSON("https://netapi.sdkbackend.example/oss/downloadSuccessNotify", params);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 检查云存档绑定状态
 	 */
	public String getArchiveStatus(int type){
		try{
			JSONObject params = new JSONObject();
 			// type is sent as an int alongside the saved aid, the same aid lookup used by the
 			// upload and download calls.
 			params.put("type", type); 
 			params.put("aid", SharePreSaver.get(SDKConfig.getActivity(),"bindCloudArchive_aid", ""));
 			return HttpClientUtil.postJSON("https://netapi.sdkbackend.example/oss/check", params);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 获取竞技场列表
 	 */
	public String getArenaList(){
		try{
 			// No request body is built; the arena list needs no parameters from the caller.
 			return HttpClientUtil.postJSON("http://api.sdkbackend.example/arena/list", null);
 		}catch(Exception e){
 			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 用户最好成绩
 	 */
	public String getScoreList(String type){
		try{
 			JSONObject params = new JSONObject();
 			params.put("type", type); 
 			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/getScoreList", params);
		}catch(Exception e){
 			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 游戏配置信息总接口
 	 */
	public String getGameModConf(){
		try{
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/gamedataconfig/getGameModConf", null);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 对手信息
 	 */
	public String getArenaRival(){
		try{
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/arena/rival", null);
 		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	
	}
	
	/**
	 * 提交战斗结果
 	 */

	public String submitArenaResult(String rival_uid,String is_win,String my_score,String rival_score){
		try{
			JSONObject param = new JSONObject();
			// All four results go as strings exactly as given, so the form of is_win and the
			// scores is set by the caller.
			param.put("rival_uid", rival_uid);
 			param.put("is_win", is_win);
 			param.put("my_score", my_score);
 			param.put("rival_score", rival_score);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/arena/subPK", param);
  		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 邀请码任务进度状态
 	 */
	public String getShareInfo(){
		try{
			// Uses the netapi host rather than the api host that most game calls use.
			return HttpClientUtil.postJSON("http://netapi.sdkbackend.example/Wrestlesuperman/getShareInfo", null);
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
		
	}
	

	/**
	 * 邀请码提交
 	 */
	public String submitShareInfo(String invite_code){
		try{
			JSONObject param = new JSONObject();
 			param.put("invite_code", invite_code);
			return HttpClientUtil.postJSON("http://netapi.sdkbackend.example/Wrestlesuperman/submitShareInfo", param);
  		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	/**
	 * 获取游戏资源信息
 	 */
	public String getGameResourceVersion(String resName,String resVersion){
		try{
			JSONObject param = new JSONObject();
 			// resVersion is sent under resource_version.
 			param.put("resource_version", resVersion);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/Gameapi/getGameResourceVersion", param);
  		}catch(Exception e){
			e.printStackTrace();
 		}
		return "";
	}
	
	public String addRankDataNew(String score){
		JSONObject params = new JSONObject();
		try {
			// The score is sent as given, with no encryption step and no isScore field.
			params.put("score", score);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/bigbear/addRankDataNew",
					params);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	public String fetchGameDyamicData(String gid, String sid) {
		try {
			JSONObject params = new JSONObject();
			// gid and sid are sent under group_id and scheme_id.
			params.put("group_id", gid);
			params.put("scheme_id", sid);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/gamedataconfig/get", params);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * 游戏内公告
	 */
	public String getNotice(String type){
		try {
			JSONObject params = new JSONObject();
			params.put("type", type);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/game/getNotice", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 删除信件
	 */
	public String delMailList(String mail_ids){
		try {
			JSONObject params = new JSONObject();
			// mail_ids goes as one string under mailIds, so any separator format between ids is
			// the caller's choice.
			params.put("mailIds", mail_ids);
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/game/rmMail", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 推送
	 */
	public String sendPush(String time,String title,String content){
		try {
			JSONObject params = new JSONObject();
			// send_time is a string here, while sendPushDelay sends an int delay_time instead.
			params.put("send_time", time);
			params.put("title", title);
			params.put("content", content);
			
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/taskqueue/addPushData", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * 删除队列
	 */
	public String delPush(String pushid){
		try {
			JSONObject params = new JSONObject();
			// pushid goes under the key id.
			params.put("id", pushid);
			
			return HttpClientUtil.postJSON("http://api.sdkbackend.example/taskqueue/delPushData", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
     * 推送 延迟时间队列
     */
    public String sendPushDelay(int delayTime,String sendtitle,String sendcontent){
        try {
            JSONObject params = new JSONObject();
            // delayTime goes as an int; title and content use the same keys as sendPush.
            params.put("delay_time", delayTime);
            params.put("title", sendtitle);
            params.put("content", sendcontent);
            
            return HttpClientUtil.postJSON("http://api.sdkbackend.example/taskqueue/addPushDataByDelayTime", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
