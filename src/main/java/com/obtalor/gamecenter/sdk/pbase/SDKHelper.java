/*
 * Gathers static helpers the game calls through the SDK. They locate the game's preference files,
 * dump the app's shared preferences as JSON, read and write the clipboard, launch another app,
 * restart, open activity web pages and change the nickname. The nickname path checks the name
 * locally against a banned list read from an asset. Only when that check passes does it call
 * UserAPI, and it then updates the stored nickname if the server reports a positive status.
 * checkInvalidContentT runs the same local check without contacting the server. Several helpers
 * print exceptions instead of throwing them.
 */
package com.obtalor.gamecenter.sdk.pbase;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.net.Encrypt;
import com.obtalor.gamecenter.sdk.offline.net.FJFile;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SysCaller;
import com.obtalor.gamecenter.sdk.offline.utils.Tools;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.utils.GameUtil;
import com.obtalor.sdk.user.UserAPI;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SDKHelper {
	public static String getGameArchivePath(){
		// For example, for package a.b the path is
		// /data/data/a.b/shared_prefs/a.b.v2.playerprefs.xml. For one specific channel id, the
		// file is looked for under another host package's gameplugins directory instead. An empty
		// string means the file does not exist.
		String path = "/data/data/" + GameUtil.getPackageName() + "/shared_prefs/" + GameUtil.getPackageName()+".v2.playerprefs.xml";
		//专属渠道存档路径兼容
		if ("0003046".equals(GameBaseConfig.getInstance().getChannelId())) {
			path = "/data/data/" + "com.playgame.havefun" + "/gameplugins/" + GameUtil.getPackageName() + "/shared_prefs/" + GameUtil.getPackageName()+".v2.playerprefs.xml";
		}
		File f = new File(path);
		if (f.exists() == true) {
			return path;
		} else {
			return "";
		}
	}
	public static String getGameUIDPath(){		
		// Same lookup as getGameArchivePath, but for the preference file named just after the
		// package, e.g. a.b.xml. It applies the same channel override and returns an empty string
		// when the file is missing.
		String path = "/data/data/" + GameUtil.getPackageName() + "/shared_prefs/" + GameUtil.getPackageName()+".xml";
		//专属渠道存档路径兼容
		if ("0003046".equals(GameBaseConfig.getInstance().getChannelId())) {
			path = "/data/data/" + "com.playgame.havefun" + "/gameplugins/" + GameUtil.getPackageName() + "/shared_prefs/" + GameUtil.getPackageName()+".xml";
		}
		File f = new File(path);
		if(f.exists() == true)
		{
			return path;
		}else {
			return "";
		}
	}
	public static String GetUserData(Context context){
		JSONObject jo = new JSONObject();
		try {
			// Reads the preferences file named after the package, not the v2.playerprefs file that
			// getGameArchivePath locates.
			SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);//app的sharedpreferences
			Map maps = sp.getAll();
			// An empty file gives an empty string, not "{}". A file whose entries are all null
			// gives "{}", because those keys are skipped below.
			if (maps == null || maps.size() == 0) {
				return "";
			}
			Set keys = maps.keySet();
			for (Object key : keys) {
				try {
					Object value = maps.get(key);
					if (value == null) {
						continue;
					}
					// Every type is stored as text through toString, e.g. an int 5 becomes "5" and
					// a boolean true becomes "true". A key that fails to copy is skipped, and the
					// loop continues with the rest.
					String valueStr = value.toString();
					jo.put(key.toString(), valueStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}
	   public  static String  getClipboardStr() {
	       
	        //获取当前粘贴板的剪切板管理器
	        ClipboardManager clipboard = (ClipboardManager) SdkAPI.getContext()
	                .getSystemService(Context.CLIPBOARD_SERVICE);
	        // Each check below returns an empty string when there is nothing usable, so callers
	        // never receive null from this method.
	        if(clipboard == null){
	            return "";
	        }
	        //判断剪切板，是否有数据
	        if(!clipboard.hasPrimaryClip()){
	            return "";
	        }
	        ClipDescription cd = clipboard.getPrimaryClipDescription();
	        if(cd == null){
	            return "";
	        }
	        //判断剪切板，是否按照我们想要的格式加载，这里判断是否传入的文本
	        boolean hasClip = cd.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);
	        if(!hasClip){
	            return "";
	        }
	        ClipData cdText  = clipboard.getPrimaryClip();
	        if(cdText == null){
	            return "";
	        }
	        //获得粘贴板文本内容
	        ClipData.Item item = cdText.getItemAt(0);
	        if(item.getText() == null){
	            return "";
	        }
	        return  item.getText().toString();
	     
	    }
	   
	   public static String setClipboardStr(String content) {
	       try
	       {
	           ClipboardManager myClipboard = null;
	           // Unlike getClipboardStr, this uses the activity rather than the context. The
	           // result is an empty string whether or not the copy worked.
	           myClipboard = (ClipboardManager)SdkAPI.getActivity()
	                   .getSystemService(Context.CLIPBOARD_SERVICE);
	            
	           if(myClipboard == null)
	           {
	               return  "";
	           }
	           ClipData myClip = ClipData.newPlainText("text", content);
	           myClipboard.setPrimaryClip(myClip);
	       }
	       catch(Exception ex)
	       {
	           ex.printStackTrace();
	       }
	       return "";
	   }
	   
	    public static void goToMarket(String marketPackagename) 
	    {
	    	try
			{
	    		// An empty package name does nothing. A package that is not installed is only
	    		// logged, and nothing is opened.
	    		if (TextUtils.isEmpty(marketPackagename)) {
					return;
				} 
	    		if (SysCaller.isInstall(SdkAPI.getContext(), marketPackagename)) {
					SysCaller.openApp(marketPackagename, SdkAPI.getContext());
				} else {
					GLog.i("goToMarket  parm is null");
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
	    }
	    /**
		 * 重新启动应用：启动入口界面后结束当前进程，timeDelay 仅用于日志
		 */
		public static void doRestart(int timeDelay) {
			
			GLog.i("doRestart  timeDelay="+timeDelay);
			GLog.i("doRestart start=");
	        //跳转到入口activity，并且把之前所有的activity销毁掉
			Intent intent = SDKConfig.getActivity().getPackageManager()
			.getLaunchIntentForPackage(GameUtil.getPackageName());
			// CLEAR_TOP with the launch intent brings the entry activity back to the front. The
			// process is then killed at once, so timeDelay adds no wait.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			SDKConfig.getActivity().startActivity(intent);
	        android.os.Process.killProcess(android.os.Process.myPid());
	        GLog.i("doRestart end=");
		}
		
		public static void showDialog(String text)
		{
			ShowInfoDialog dialog = new ShowInfoDialog(SdkAPI.getContext(),text);
			dialog.show();
		}
		//展示相应的活动界面
		public static void showWebPage(String id){
			String url=UrlUtils.getInstance().getUrlConfig("http://games.sdkhost.example/activity/");
			// Global.activityList is refreshed from activityData first, so the page gets current
			// data. String.valueOf makes a null list the text "null" before encryption.
			Global.activityList = Global.activityData.toJson(Global.activityData);
			HashMap<String, String> param=new HashMap<String, String>();
			String encryptedList = EncryptUtil.encrypt(String.valueOf(Global.activityList));
			param.put("data", encryptedList);
			param.put("id", id);
			SingleAPI.showWebViewByDialog(url, param);
		}
		public static void activityPage(String list, String id){
			String url=UrlUtils.getInstance().getUrlConfig("http://games.sdkhost.example/activity/");
			HashMap<String, String> param=new HashMap<String, String>();
			String encryptedList = EncryptUtil.encrypt(String.valueOf(list));
			param.put("data", encryptedList);
			param.put("id", id);
			// For two specific app ids, only the URL is sent to Unity under JumpActivity, without
			// the encrypted data or the id. Other apps get the web dialog with both parameters.
			if(SdkAPI.getAppId() == 307 || SdkAPI.getAppId() == 50011){
				SingleAPI.sendMessageToUnity("JumpActivity", url);
			}else{
				SingleAPI.showWebViewByDialog(url, param);
			}
		}
		/**
		 * 提交昵称修改
		 */
		public static void updateUserT(final String nickName, final String phoneNumber, final String callback) {
			// The steps run off the caller's thread in a fixed order: the check and request, then
			// the local nickname sync, then the result to Unity. Unity is therefore told only
			// after the local name has been updated.
			Thread thread = new Thread() {
				@Override
				public void run() {
					String result = updateUser(nickName, phoneNumber);
					synLocalNickname(result, nickName);
					SingleAPI.sendMessageToUnity(callback, result);
				}
			};
			thread.start();
		}
		
		private static String updateUser(String nickname,String phoneNumber){
			// 敏感词本地验证
			String invalidKeys = "";
			try {
				// The asset's first five characters are dropped before decoding with
				// Encrypt.Encryption. If reading the asset throws, the list stays empty, so no key
				// matches and the name goes to the server.
				invalidKeys = FJFile.read(SdkAPI.getContext().getAssets().open("invalid_keys.txt"));
				invalidKeys = Encrypt.Encryption(invalidKeys.substring(5), -65537);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String pinyin = Tools.getHanziPinYin(nickname);
			// Matching is by substring on the pinyin form, so a name matches if any entry of the
			// list appears anywhere in its pinyin.
			if (hasInvalidKey(invalidKeys, pinyin)) {
				//如果包含则表示，本地检测到禁用词汇，不再通行
				Log.i("Payment", "进入敏感词");	
				// The local rejection carries status 0, so synLocalNickname leaves the stored name
				// unchanged.
				JSONObject json = new JSONObject();
				try {
					json.put("status", 0);
					json.put("type", "本地检测结果");			
				} catch (Exception e) {
					e.printStackTrace();
				}
				return json.toString();
			}
			else
			{
				Log.i("Payment", "未进入敏感词");	
			}
			
			//调用 UserAPI 中的接口
			return UserAPI.updateUserInfo(nickname,phoneNumber);
		}

		private static void synLocalNickname(String serverData, String newNickname){
			try {
				// A reply that is not JSON, or that lacks status, leaves the local name untouched.
				// Only a status above zero syncs, e.g. {"status":1} syncs, while {"status":0} or
				// {"status":-1} does not.
				JSONObject json = new JSONObject(serverData);
				if(!json.has("status")){
					return;
				}
					
				int status = json.getInt("status");
				if(status <= 0)
					return;

				UserAPI.syncLocalNickName(newNickname);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	/**
	 * Whether the pinyin holds any entry of the banned list, whose entries stand between
	 * non-word characters.
	 */
	private static boolean hasInvalidKey(String invalidKeys, String pinyin) {
		// For example, the keys "ab, cd" split into ab and cd, and pinyin xcdy contains cd, so the
		// result is true. A leading separator or an empty list produces empty entries, which are
		// skipped, so an empty list never matches.
		for (String key : invalidKeys.split("\\W+")) {
			if (!key.isEmpty() && pinyin.contains(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 		检测玩家昵称是否含有敏感词
	 */
	public static String checkInvalidContentT(String nickName){
		// 敏感词本地验证
		String invalidKeys = "";
		try {
			invalidKeys = FJFile.read(SdkAPI.getContext().getAssets().open("invalid_keys.txt"));
			invalidKeys = Encrypt.Encryption(invalidKeys.substring(5), -65537);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty list is only logged. The check still runs and, with nothing to match, reports
		// the name as allowed.
		if(TextUtils.isEmpty(invalidKeys)) {
			Log.i("Payment", "invalidKeys 为空");
		}
		// Unlike updateUserT, this runs on the caller's thread and never contacts the server.
		String pinyin = Tools.getHanziPinYin(nickName);
		if (hasInvalidKey(invalidKeys, pinyin)) {
			//如果包含则表示，本地检测到禁用词汇，不再通行
			Log.i("Payment", "进入敏感词");
			JSONObject json = new JSONObject();
			try {
				json.put("status", 0);
				json.put("type", "本地检测结果");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json.toString();
		}
		else
		{
			Log.i("Payment", "未进入敏感词");
			// The pass reply uses status 1, the kind of positive status that synLocalNickname
			// treats as success.
			JSONObject json = new JSONObject();
			try {
				json.put("status", 1);
				json.put("type", "非敏感词");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	}
}
