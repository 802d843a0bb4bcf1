/*
 * Bridges game calls to the offline SDK. It has helpers that build basic client parameters or open
 * web pages. It also has T-suffixed methods that run a PlaneBiz request on a fresh thread and send
 * the string result to Unity under the given callback name. Each T method starts its own thread
 * and returns at once, so results arrive later and in no set order relative to one another.
 * PlaneBiz is reached through its singleton.
 */
package com.obtalor.gamecenter.sdk.pbase;

import android.app.Activity;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class SDKCommon {

	/**
	 * 获取常用参数
	 */
	public static String getBasicWebParams() {

		// The activity is fetched before the try, and the version code is sent as a string. For
		// example, an en-US default locale gives language "en" and country "US". Any exception
		// yields an empty string.
		Activity act = SdkAPI.getActivity();
		try {
			JSONObject json = new JSONObject();
			json.put("language", Locale.getDefault().getLanguage());
			json.put("country", Locale.getDefault().getCountry());
			json.put("versionCode", String.valueOf(Utils.getVersionCode(act)));
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 跳转到新界面显示
	 */
	public static void showKefu() {
	     String url = "http://games.sdkhost.example/bear/index.php?m=Top&a=kefu";
	     // The page opens with an empty parameter map. The URL is used exactly as written, unlike
	     // oldRank, which passes its URL through formatUrl.
	     HashMap<String, String> param = new HashMap<String, String>();
	     SingleAPI.showWebViewByDialog(url, param);
	}
	
		
	/**
	 * 获取得分榜列表
	 */
	public static void getScoreListT(final String type, final String callback) {
		// The PlaneBiz request blocks, so it runs off the caller's thread. The callback name
		// selects the Unity receiver, and the result is sent unchanged.
		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().getScoreList(type);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	/**
	 * 获取游戏模式配置
	 */
	public static void getGameModConfT(final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().getGameModConf();
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	/**
	 * PK榜报名
	 * 
	 */
	public static void pkBaominT(final String type, final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().pkBaomin(type);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	/**
	 * PK榜提交成绩
	 */
	public static void addPkScoreT(final String score, final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().addPkScore(score);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	/**
	 * 请求CDKey
	 * 
	 */
	public static void getCDKeyT(final String cdkey, final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().getCDKey(cdkey);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	public static void getMonthpaycodeT(final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String Monthpaycode = PlaneBiz.getInstance().getMonthList();
				SingleAPI.sendMessageToUnity(callback, Monthpaycode);
			}
		};
		thread.start();
	}

	/**
	 * 获取资源版本号
	 * 
	 * @param resName
	 *            资源名
	 * @param resource_version
	 *            资源版本号
	 */
	public static void getGameResourceVersionT(final String resName, final String resource_version, final String callback) {

		Thread thread = new Thread() {
			@Override
			public void run() {
				String ret = PlaneBiz.getInstance().getGameResourceVersion(resName, resource_version);
				// Unlike the other T methods, this one sends its result through
				// sendDyamicObjectMessageToUnity.
				SingleAPI.sendDyamicObjectMessageToUnity(callback, ret);
			}
		};
		thread.start();
	}

	public static void getAllMailListT(final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				JSONObject json = PlaneBiz.getInstance().getMailList();
				// A null mail list is sent as an empty string, so Unity always receives text here.
				SingleAPI.sendMessageToUnity(callback, json == null ? "" : json.toString());
			}
		};
		thread.start();
	}

	public static void getTotelPriceT(final String starttime,final String endtime, final String callback) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				String result = PlaneBiz.getInstance().getTotelPrice(starttime, endtime);
				SingleAPI.sendMessageToUnity(callback, result);
			}
		};
		thread.start();
	}
	
	/**
	 * 上报游戏数据，更新最好记录
	 * 
	 */
	public static void uploadRankDataT(final String callBack) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				// OldRankData is serialized inside the thread, so it reflects the data when the
				// thread runs, not when this method was called.
				String ret = PlaneBiz.getInstance().addRankDataNew(OldRankData.toJson());
				SingleAPI.sendMessageToUnity(callBack, ret);
			}
		};
		thread.start();
	}
	
	/**
	 * list and score are not used except that score is logged; this only opens the rank page.
	 */
	public static void oldRank(String list, String score){
		Log.i("oldRank", score);
		// The rank page URL goes through formatUrl before display, and the parameter map stays
		// empty.
		String url = UrlUtils.getInstance().formatUrl("http://games.sdkhost.example/bear/index.php?m=Top");
        HashMap<String,String> param = new HashMap<String, String>();
        SingleAPI.showWebViewByDialog(url,param);
	}
}
