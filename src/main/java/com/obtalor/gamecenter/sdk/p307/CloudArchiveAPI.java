/*
 * Static entry points that Unity calls to manage cloud saves and local save files. Each of the
 * four archive operations starts a new thread, calls the lazily obtained ICloudArchive
 * implementation, and returns the string answer to Unity by object and method name.
 * BdLoginCloudArchive chains an account login dialog into a server bind request. It stores the
 * token, the bound aid and a per-user bind flag in shared preferences, and hasBindCloudArchive
 * later reads that flag. The remaining helpers copy SharedPreferences files and report archive
 * directories.
 */
package com.obtalor.gamecenter.sdk.p307;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.pbase.ICloudArchive;
import com.obtalor.gamecenter.sdk.pbase.SDKHelper;
import com.obtalor.gamecenter.sdk.tmp.ImplGet;
import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.UnityHelper;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CloudArchiveAPI {

    /**
     * Cached implementation from ImplGet, filled on first use by getCloudArchive and never
     * cleared. If ImplGet returns null, the lookup is simply tried again on the next call.
     */
    private static ICloudArchive impl = null;
    /**
     * Time in milliseconds of the last accepted BdLoginCloudArchive call. The starting value of -1
     * lets the first call pass the one-second check.
     */
    private static long lastPlatLoginTime = -1;
    
    private static ICloudArchive getCloudArchive(){

        if(impl == null){
            impl = ImplGet.getCloudArchive();
        }

        return impl;
    }


    public static boolean hasBindCloudArchive(){
        // Reads the flag stored under uid + "_bindcloudarchive", which defaults to "0" when
        // missing. It becomes "1" only after a successful bind in BdLoginCloudArchive, and any
        // stored value other than "0" counts as bound.
        return !"0".equals(SharePreSaver.get(SDKConfig.getActivity(), SdkAPI.getUid() + "_bindcloudarchive", "0"));
    }

    public static void setLoginRecord(String data) {

    }

    /** 重写存档：把源存档中的所有键值复制到目标存档
     * @param srcFilePath 源存档名
     * @param dstFilePath 目标修改的存档名
     * @return
     */

    public static boolean rewriteArchive(String srcFilePath, String dstFilePath) {
        try {
            GLog.i("source=" + srcFilePath);
            GLog.i("target=" + dstFilePath);

            Context context = SDKConfig.getActivity();
            // Both files are opened by name in private mode. A destination that does not exist yet
            // is created when the edit is applied.
            SharedPreferences sp_src = context.getSharedPreferences(srcFilePath, Context.MODE_PRIVATE);
            SharedPreferences sp_des = context.getSharedPreferences(dstFilePath, Context.MODE_PRIVATE);
            // Keys in the destination that are absent from the source are left untouched, so the
            // result is a merge in which source values win, not an exact copy.
            SharedPreferences.Editor edit = sp_des.edit();
            Map<String, ?> all = sp_src.getAll();
            Set<String> keys = all.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = all.get(key);
                // Each value is written back with the setter that matches its stored type, so the
                // destination returns the same types. Strings, the only other type
                // SharedPreferences stores, fall through to putString.
                if (value instanceof Integer) {
                    edit.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    edit.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    edit.putFloat(key, (Float) value);
                } else if (value instanceof Boolean) {
                    edit.putBoolean(key, (Boolean) value);
                } else if (value instanceof Set) {
                    edit.putStringSet(key, (Set<String>) value);
                } else {
                    edit.putString(key, value.toString());
                }
            }
            // apply commits asynchronously, so true means the edits were queued, not that they
            // reached disk. An exception earlier in the loop returns false before apply runs, so
            // none of the copied keys are saved.
            edit.apply();
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /** 获取当前游戏文档的目录路劲
     * @return
     */
    public static String getGameArchivePath() {

        return SDKHelper.getGameArchivePath();
    }


    /**获取游戏目录以及SDK文件目录
     * @return
     */
    public static String getGameArchivePathWithSDK(){
        // Returns an object such as {"game_archive":<archive dir>,"sdk_base":<uid dir>}. If a put
        // fails, the fields written so far are still returned; a failure on the first put yields
        // an empty object.
        JSONObject json = new JSONObject();
        try {
            json.put("game_archive",SDKHelper.getGameArchivePath());
            json.put("sdk_base",SDKHelper.getGameUIDPath());
        }catch (Exception e){

        }
        return json.toString();
    }


    /**
     * 在线程中提交存档文件，并立即返回
     *
     * @param jsonContent
     * @param vipLevel
     * @param ObjectName
     * @param callbackName
     */

    public static void uploadCloudArchive(final String jsonContent,final  int vipLevel, final String ObjectName ,final String callbackName){

        // Each call starts its own thread and returns at once. The result reaches Unity only
        // through sendMessageToUnity, and when no implementation is available nothing is sent.
        new Thread(){
            @Override
            public void run() {

                if(getCloudArchive() == null){
                    return ;
                }

                String result = getCloudArchive().uploadGameArchiveFile(jsonContent,vipLevel);
                UnityHelper.sendMessageToUnity(ObjectName, callbackName, result);

            }
        }.start();

    }

    /**
     * 在线程中获取存档文件，并立即返回
     */
    public static void downloadClourArchive(final String aid,final String ObjectName,final String callbackName){

        new Thread(){
            @Override
            public void run() {

                if(getCloudArchive() == null){
                    return ;
                }
                String data = getCloudArchive().downloadGameArchiveFile(aid);
                // If data is null or not JSON, Unity gets an empty object.
                JSONObject json = new JSONObject();
                try{
                    json = new JSONObject(data);
                    // The requested aid is added under key, overwriting any key field the server
                    // already returned, so the Unity callback receives the aid it asked for.
                    json.put("key", aid);
                }catch (Exception e){

                }
                UnityHelper.sendMessageToUnity(ObjectName, callbackName, json.toString());

            }
        }.start();
    }


    /**
     * 下载云存档，确认被使用
     *
     * @param aid
     */

    public static void notifyCloudArchiveResult(final String aid,final String ObjectName,final String callbackName){
        new Thread(){
            @Override
            public void run() {

                if(getCloudArchive() == null){
                    return ;
                }
                String data = getCloudArchive().notifyGameArchiveFile(aid);

                UnityHelper.sendMessageToUnity(ObjectName, callbackName, data);
            }
        }.start();

    }

    /**
     * 获取本次上传云存档的状态
     * 由于有离线操作，也有可能上传云存档并没有响应结果
     * 可以通过此接口返回获得本次登录之后获取的存档是否有效
     */

    public static void getClourArchiveStatus(final int type ,final String ObjectName,final String callbackName){

        new Thread(){
            @Override
            public void run() {

                if(getCloudArchive() == null){
                    return ;
                }
                // type is handed to the implementation as is, and its string result is forwarded
                // to Unity unchanged.
                String data =  getCloudArchive().getArchiveStatus(type);
                UnityHelper.sendMessageToUnity(ObjectName, callbackName, data);
            }
        }.start();

    }

    /** 登录 绑定云存档信息，然后绑定云存档
     * @param ObjectName
     * @param callbackName
     */
    public static void BdLoginCloudArchive(final String ObjectName,final String callbackName){
        // Marks a login as in progress before the repeat check. The login callback resets the flag
        // to "0" whatever the outcome.
        SharePreSaver.set(SDKConfig.getActivity(), "CloudArchiveStats", "1");
        GLog.i("BdLoginCloudArchive " + ObjectName);
        long curTime = System.currentTimeMillis();
        // Calls within one second of the last accepted call are dropped with a toast. With an
        // accepted call at t=5000 ms, a call at 5800 (gap 800) is rejected and does not move
        // lastPlatLoginTime, so a call at 6100 (gap 1100) goes through.
        if(curTime - lastPlatLoginTime <=1000){
            Utils.tryShowToast("BdLoginCloudArchive接口连续调用");
            return ;
        }
        lastPlatLoginTime = curTime;
        doAccountLogin(new GAction<String>() {
            @Override
            public void onResult(String data) {

                GLog.i("游戏中心登录："+data);
                SharePreSaver.set(SDKConfig.getActivity(), "CloudArchiveStats", "0");
                // doAccountLogin passes null when the dialog returned no username. That case ends
                // here and is reported to Unity as a failure with status 0.
                if(TextUtils.isEmpty(data)){
                    SingleAPI.sendMessageToUnity(ObjectName, callbackName, ""+sendJson(0,"账号登录失败"));
                    return;
                }
                String token = "";
                int status = 0;
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject dataJson = json.optJSONObject("data");

                    // If "data" is missing, dataJson is null and the exception skips the status read,
                    // so status stays 0 and the login is reported as failed.
                    token = dataJson.optString("token", "");
                    // The token is saved before status is checked, so it is stored even when
                    // status is not 1 and the login is reported as failed.
                    SharePreSaver.set(SDKConfig.getActivity(), "token", token);
                    status = json.optInt("status",0);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(status != 1){
                    SingleAPI.sendMessageToUnity(ObjectName, callbackName, ""+sendJson(0,"account login fail"));
                }else{
                    // The bind request runs on a ThreadPool thread, and this inner callback,
                    // including its Unity message, runs on that thread too.
                    doBindCloudArchive(token, new GAction<String>() {
                        @Override
                        public void onResult(String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                // Only status 1 records data.aid and sets the per-user bind flag.
                                // The raw server reply goes to Unity in every case, including the
                                // empty string returned when the request failed.
                                if (json.optInt("status", 0) == 1) {
                                    SharePreSaver.set(SDKConfig.getActivity(), "bindCloudArchive_aid", json.getJSONObject("data").getString("aid"));
                                    SharePreSaver.set(SDKConfig.getActivity(), SdkAPI.getUid()+"_bindcloudarchive", "1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SingleAPI.sendMessageToUnity(ObjectName, callbackName, data);
                        }
                    });
                }
            }
        }) ;
    }



    /**
     * Posts {"token": token} to the bind endpoint and returns the raw reply, or an empty string on
     * any exception.
     */
    private static String bindCloudArchive(String token) {
        JSONObject param = new JSONObject();
        try {
            param.put("token",token);
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/user/adcBind", param);
            return res;
        } catch (Exception ex) {
            Log.printStackTrace(ex);
            return "";
        }
    }


    /**
     * The callback is invoked on the pool thread and is skipped when null.
     */
    private static void doBindCloudArchive(final String token, final GAction<String> callBack){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = bindCloudArchive(token);
                if(callBack != null) {
                    callBack.onResult(data);
                }
            }
        });
    }

    /**
     * Opens the account login UI; the outcome arrives later through the callback, not as a return
     * value.
     */
    private static void doAccountLogin( final GAction<String> callBack) {
        GLog.i("doAccountLogin ");
        AccountAPI.showLogin(SDKConfig.getActivity(), new GAction2<String, JSONObject>() {
            @Override
            public void onResult(String username, JSONObject jsonObject) {
                // A non-empty username counts as success, and the whole response object is passed on.
                // jsonObject is assumed to be non-null in that case.
                if (!TextUtils.isEmpty(username)) {
                    if(callBack != null) {
                        callBack.onResult(jsonObject.toString());
                    }
                }else{
                    if(callBack != null) {
                        callBack.onResult(null);
                    }
                }
            }
        });

    }

    /**
     * Builds the reply sent to Unity on local failures: sendJson(0, "account login fail") gives
     * {"status":0,"msg":"account login fail"}. Returns an empty string if building fails.
     */
    private static String sendJson(int status,String msg){

        String backinfo = "";
        JSONObject mjson;
        try {
            mjson = new JSONObject();
            mjson.put("status", status);
            mjson.put("msg", msg);
            backinfo = mjson.toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return backinfo;
    }
}
