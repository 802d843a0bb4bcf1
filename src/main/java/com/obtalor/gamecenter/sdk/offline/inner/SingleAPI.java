/*
 * Opens web pages in SDK dialogs and forwards messages to Unity. The showWebViewByDialog overloads
 * take the first element of an optional Bundle array. They then delegate to one of two private
 * builders, which copy the parameter map into parallel key and value lists on an Intent and add
 * the page URL and the bundle extras. The dialog is then created on the UI thread of the SdkAPI
 * activity. The send methods call UnityPlayer.UnitySendMessage, do nothing when Global.isTest is
 * set, and log and swallow exceptions.
 */
package com.obtalor.gamecenter.sdk.offline.inner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.listener.CheckCodeListener;
import com.obtalor.gamecenter.sdk.offline.ui.brower.LtWebviewDialog;
import com.obtalor.gamecenter.sdk.offline.ui.brower.LtWebviewParamsDialog;
import com.obtalor.gamecenter.sdk.offline.ui.brower.NewBrowserDialog;
import com.obtalor.gamecenter.sdk.offline.ui.brower.NewBrowserDialogV2;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.sdk.inf.GAction;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SingleAPI {

    /**
     * Defaults to no exit button and empty Unity object and method names.
     */
    private static void openUrlWithDialog(String pageurl,
            HashMap<String, String> param, Bundle bundle) {
        openUrlWithDialog(pageurl, param, bundle, false, "", "");
    }

    /**
     * Builds no Intent and passes the URL, flag and action straight to NewBrowserDialogV2.
     * runOnUiThread lets callers on any thread reach the main thread, where the dialog is created.
     */
    public static void openUrlWithDialog(String pageurl,
                                         boolean isNeedExitButton, final GAction<Boolean> action) {
        final Activity activity = SdkAPI.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new NewBrowserDialogV2(activity,
                        pageurl,isNeedExitButton,action).show();
            }
        });
    }

    private static void openUrlWithDialog(String pageurl,
            HashMap<String, String> param, Bundle bundle, boolean isNeedExitButton,String ObjName,String MethodName) {
        // The Intent only carries extras into the dialog constructor; nothing here starts an
        // activity with it.
        Intent intent = new Intent();
        //调用Activity的传值参数
        if(param!=null&&!param.isEmpty())
        //创建参数名数组
        {
            // The lists stay parallel. Entries with a null value are skipped in both, so index i
            // pairs a key with its value. For example, {a=1, b=null} gives keys [a] and values
            // [1].
            ArrayList<String> KeyArrayList = new ArrayList<String>();
            //定义一个ArrayList类存放参数值
            ArrayList<String>ValuesArrayList = new ArrayList<String>();
            //通过keySet遍历HashMap
            Set<String> keySet = param.keySet();
            Iterator<String> it = keySet.iterator();
            if(keySet!=null)
            while(it.hasNext()){ //循环赋值到ArrayList中

                    // A failure while reading one entry is logged, and the loop goes on to the
                    // next hasNext check.
                    try{
                        String key = it.next();
                        String value = param.get(key);
                        if(key!= null && value!= null){
                            KeyArrayList.add(key);
                            ValuesArrayList.add(value);
                        }
                    }
                    catch(Exception e){
                        Log.e("debug",e.toString());
                    }
            }
            //放入参数名和值
            if(KeyArrayList.size() > 0&&ValuesArrayList.size()>0){
                intent.putStringArrayListExtra("param_key", KeyArrayList);
                intent.putStringArrayListExtra("param_values", ValuesArrayList);
            }
        }
        // This is set before putExtras copies the bundle, so a bundle holding a home_page_url key
        // replaces the page URL.
        intent.putExtra("home_page_url", pageurl);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
       
       final Activity activity = SdkAPI.getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new NewBrowserDialog(activity, intent, isNeedExitButton,ObjName,MethodName).show();
            }
        });
        
    }

	/**
	 * Copies the map the same way as openUrlWithDialog, but shows LtWebviewParamsDialog and has no
	 * exit-button option.
	 */
	private static void openWebViewDialog(String pageurl,
			HashMap<String, String> param, Bundle bundle,String ObjName,String MethodName) {
		Intent intent = new Intent();
		// 调用Activity的传值参数
		if (param != null && !param.isEmpty())
		// 创建参数名数组
		{
			ArrayList<String> KeyArrayList = new ArrayList<String>();
			// 定义一个ArrayList类存放参数值
			ArrayList<String> ValuesArrayList = new ArrayList<String>();
			// 通过keySet遍历HashMap
			Set<String> keySet = param.keySet();
			Iterator<String> it = keySet.iterator();
			if (keySet != null)
				while (it.hasNext()) { // 循环赋值到ArrayList中

					try {
						String key = it.next();
						String value = param.get(key);
						if (key != null && value != null) {
							KeyArrayList.add(key);
							ValuesArrayList.add(value);
						}
					} catch (Exception e) {
						Log.e("debug", e.toString());
					}
				}
			//放入参数名和值
			if (KeyArrayList.size() > 0 && ValuesArrayList.size() > 0) {
				intent.putStringArrayListExtra("param_key", KeyArrayList);
				intent.putStringArrayListExtra("param_values", ValuesArrayList);
			}
		}
		intent.putExtra("home_page_url", pageurl);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		final Activity activity = SdkAPI.getActivity();
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new LtWebviewParamsDialog(activity, intent,ObjName,MethodName).show();
			}
		});
		 
	}
  
    /**
     * The listener ignores the check result.
     */
    public static void showWebViewByDialog(String url) {
        SdkAPI.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LtWebviewDialog(SdkAPI.getActivity(), url,
                        new CheckCodeListener() {
                            @Override
                            public void onResult(boolean status) {

                            }
                        }).show();

            }
        });

    }

    /**
     * 打开web页面
     * 
     * @param bundle
     *            可为空
     */
    public static void showWebViewByDialog(String url,
            HashMap<String, String> param, boolean isneedexit, String ObjName,
            String MethodName,Bundle... bundle) {

        // Calling with no bundle gives an empty array, so bundle_help stays null. Only the first
        // bundle is used.
        Bundle bundle_help = null;
        if (bundle != null) {
            if (bundle.length > 0) {
                bundle_help = bundle[0];
            }
        }

        openUrlWithDialog(url, param, bundle_help, isneedexit,ObjName,MethodName);

    }

    public static void showWebViewByDialog(String url,
            HashMap<String, String> param, Bundle... bundle) {
        Bundle bundle_help = null;
        if (bundle != null) {
            if (bundle.length > 0) {
                bundle_help = bundle[0];
            }
        }
        openUrlWithDialog(url, param, bundle_help);
    }

    /**
     * Takes a raw HashMap and routes it to openWebViewDialog rather than the NewBrowserDialog
     * path.
     */
    public static void showWebViewByDialog(String url,HashMap param,String ObjName, String MethodName, Bundle[] bundle) {
        Bundle bundle_help = null;
        if (bundle != null) {
            if (bundle.length > 0) {
                bundle_help = bundle[0];
            }
        }

		openWebViewDialog(url, param, bundle_help, ObjName, MethodName);

	}

  
  
    /**
     * 发消息给Unity
     */
    public static void sendMessageToUnity(String callbackName, String msg) {
        // In test mode this returns before any logging.
        if(Global.isTest)
        return;
        try {
            // A null or empty callback name is dropped with a log line.
            if(callbackName==null||"".equals(callbackName)){
                log("callbackName is null");
                return ;
            }
            
            // A null message is sent as an empty string.
            if(msg==null){
                msg="";
            }
                log("send msg to " + callbackName + " and message is " + msg);
                // The target object is always SDKLinkUI; callbackName selects the method.
                UnityPlayer.UnitySendMessage("SDKLinkUI", callbackName, msg);
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }
    /**
     * 发消息给Unity
     */
    public static void sendDyamicObjectMessageToUnity(String objectName,String msg) {
        if(Global.isTest)
            return;
        try {
            if(objectName==null||"".equals(objectName)){
                log("objectName is null");
                return ;
            }

            if(msg==null){
                msg="";
            }
            log("send msg to " + objectName + " and message is " + msg);
            // The method is always OnResult; objectName selects the target object.
            UnityPlayer.UnitySendMessage(objectName, "OnResult", msg);
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 发消息给Unity 可指定对象
     */
    public static void sendMessageToUnity(String objName, String callbackName,
            String msg) {

        if(Global.isTest)
            return;
        try {
            // Unlike the two-argument form, this one does not check objName and passes a null msg
            // through unchanged.
            if(callbackName==null||"".equals(callbackName)){
                log("callbackName is null");
                return ;
            }
                log("send msg to " + objName + " on method " + callbackName
                        + " and message is " + msg);
                UnityPlayer.UnitySendMessage(objName, callbackName, msg);
                log("send finish ");

       

        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Every message is logged under the tag Unity.
     */
    private static void log(String msg) {
        Log.i("Unity", msg);
    }
 
}
