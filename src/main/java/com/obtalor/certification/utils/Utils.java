/*
 * Static helpers for the certification module that share no state. One fetches holiday data on a
 * background thread and stores it when the server answers with status 1. One posts fixed device
 * fields, merged with caller parameters, as a JSON body and returns the reply text. The others
 * return today's date as yyyy-MM-dd and forward a dialog tag to Unity.
 */
package com.obtalor.certification.utils;

import com.obtalor.certification.preventaddition.SharedPreferencesTimeManager;
import com.obtalor.sdk.base.UnityHelper;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.support.utils.HttpClientSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Utils {
	
	/**
	   * 从服务器获取节假日数据并保存
	   */
 	public static void getHolidaydata() {
 		// The request runs on a new thread so the caller returns at once; any failure, including a
 		// reply that is not valid JSON, is only printed and nothing is saved.
 		new Thread(new Runnable() {
	    	public void run() {
	    		try {
	    			String httpUrl = "http://api.example/auth/getHolidays";
	    	    	String holidaydata = NetUtils.request(httpUrl, "","post");
					JSONObject respJson = new JSONObject(holidaydata);
					int status = respJson.getInt("status");
					// Only status 1 stores the "data" string, so any other status leaves the
					// previously saved data untouched.
					if (status == 1){
						String datainfo = respJson.getString("data");
						SharedPreferencesTimeManager.savePreventPlayedTime( datainfo);
					}
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
	    	}
	    }).start();
 	}
	
	public static String uploadparams1(String url, boolean biddevice,HashMap<String, String> params) {
        // For this one channel ID no request is sent at all, and a fixed {"status":1} JSON string
        // is returned instead.
        if("0002984".equals(GameBaseConfig.getInstance().getChannelId())) {
            try {
                JSONObject reply = new JSONObject();
                reply.put("status", 1);
                return reply.toString();
            }catch (Exception e){e.printStackTrace();}
        }
		String backinfo = "";
        try {
        	HashMap<String, String> uploadMap  = new HashMap<String, String>();
        	// biddevice false marks both gameType and type as "online"; true marks both as
        	// "single".
        	if(!biddevice){ 
        		uploadMap.put("gameType", "online");
        		uploadMap.put("type", "online");
        	}else{
        		uploadMap.put("gameType", "single");
        		uploadMap.put("type", "single");
        	}
        	uploadMap.put("phoneType", "android");
        	uploadMap.put("is_ios", "0");
            // Caller params are merged last, so a caller key such as "type" or "phoneType"
            // replaces the fixed value set above.
            if (params != null) uploadMap.putAll(params);
            Iterator<String> keys = uploadMap.keySet().iterator();
            JSONObject object = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = uploadMap.get(key);
                try{
                    object.put(key, value);
                }catch (Throwable e){e.printStackTrace();}
            }
            // If anything throws, backinfo stays the empty string, so callers get "" rather than
            // an exception.
            backinfo = HttpClientSupport.post2(url, object);
        }catch (Throwable e){e.printStackTrace();}
        return backinfo;
    }
   
   /**
	  *返回一个系统时间
	  */
	 public static String getdate(){
		 // A new formatter is made on each call, since a shared SimpleDateFormat is not
		 // thread-safe; the date follows the device's default time zone.
		 SimpleDateFormat sf  = new SimpleDateFormat("yyyy-MM-dd");

		 Date date = new Date();
		 return sf.format(date);
	 }
	 
	 public static void setDialogTag(String tag){
		 UnityHelper.sendMessageToUnity("SDKDialogShow", tag);
	 }
}
