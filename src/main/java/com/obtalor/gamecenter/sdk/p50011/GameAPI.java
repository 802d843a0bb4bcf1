/*
 * Bridges account, guest and game-server login flows to a Unity caller. Each public entry point
 * runs one login step: either the account UI via AccountAPI, or an AcmBiz network call on the
 * ThreadPool. It then sends the resulting JSON string back through SingleAPI.sendMessageToUnity
 * under the method name "OnResult". Platform logins (doGameLogin, doGuestLogin) share one 1-second
 * throttle timestamp, and server logins (doGuestServerLogin, doGuestBindServer, doGameServerLogin)
 * share another. Guest and account state live in the AccGuestLoginData and AccUserLoginData
 * singletons, the account token is kept in SharePreSaver under "token", and a successful server
 * login releases a one-shot latch that waitForUserLogin blocks on.
 */
package com.obtalor.gamecenter.sdk.p50011;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.p50011.acc.AcmBiz;
import com.obtalor.gamecenter.sdk.p50011.guest.AccGuestLoginData;
import com.obtalor.gamecenter.sdk.p50011.guest.PreventAddiction;
import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.accountlogoff.LogoffAPI;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.ui.CommontipsDialog;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 游戏中心：用户相关
 */
public class GameAPI {

    /**
     * Time in ms of the last accepted platform login, shared by doGameLogin and doGuestLogin. The
     * initial -1 lets the first call through, since any current time minus -1 exceeds 1000.
     */
    private static long lastPlatLoginTime = -1;
    /**
     * Same throttle timestamp, shared by the three server-login entry points.
     */
    private static long lastGameLoginTime = -1;
    /**
     * Unity object name stored only by the guest entry points. Every method here replies to its
     * own callbackObjectName parameter, not to this field.
     */
    public static String mCallbackName = "";


    /**
     * Returns the token saved by doGameLogin or doGuestBindServer, or "" if none was stored. The
     * guest-bind branch of doGameServerLogin relies on it.
     */
    private static String getToken() {
        return SharePreSaver.get(SDKConfig.getActivity(), "token", "");
    }

    /**
     * Runs the account login UI, stores its token, then runs the platform login on the thread pool
     * and forwards that reply to Unity. Any earlier failure sends a status 0 reply built by
     * sendJson instead.
     */
    public static void doGameLogin(final String callbackObjectName) {
        GLog.i("doGameLogin " + callbackObjectName);
        long curTime = System.currentTimeMillis();
        // Calls within 1000 ms of the last accepted platform login are dropped with a toast and no
        // Unity reply. For example, with the last login at 5000 and now at 5800, 800 <= 1000 and
        // the call is rejected; at 6200 it passes.
        if (curTime - lastPlatLoginTime <= 1000) {
            Utils.tryShowToast("doPlatLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;
        doAccountLogin(new GAction<String>() {
            @Override
            public void onResult(final String data) {
                GLog.i("游戏中心登录：" + data);
                // doAccountLogin passes null when both the username and the JSON are empty, and
                // that case lands here.
                if (TextUtils.isEmpty(data)) {
                    SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", "" + sendJson(0, "账号登录失败"));
                } else {
                    String token = "";
                    int status = 0;
                    try {
                        JSONObject json = new JSONObject(data);
                        status = json.optInt("status", 0);
                        // Status -1003 shows a notice dialog and resets the stored login type, but
                        // parsing continues and the status check below still reports the failure
                        // to Unity.
                        if(status == -1003){
                            CommontipsDialog.show("注销",json.optString("msg","账号不存在"),"我知道了",false,new GAction<Boolean>() {
                                @Override
                                public void onResult(Boolean data) {

                                }
                            });
                            SharePreSaver.set(SDKConfig.getActivity(), "loginsuctype", -1);
                        }

                        // If the response has no data object, this line throws and the catch
                        // leaves token empty.
                        token = json.optJSONObject("data").optString("token", "");
                        int is_new_user = json.optJSONObject("data").optInt("is_new_user", 0);
                        // An is_new_user value of 1 triggers the delayed registration report,
                        // using the response's t_id.
                        if(is_new_user==1){
                            GLog.i("网游模式 投放：");
                            reportRegEvent(json.optJSONObject("data").optString("t_id", ""));
                        }
                        // Stored for getToken, which the guest-bind branch of doGameServerLogin
                        // reads later.
                        SharePreSaver.set(SDKConfig.getActivity(), "token", token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status != 1) {
                        SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", "" + sendJson(0, "account login fail"));
                    } else {
                        // Only status 1 reaches the platform login. Its network call and the
                        // callback below both run on a pool thread.
                        doGamePlatLogin(token, new GAction<String>() {
                            @Override
                            public void onResult(final String data) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    int status = json.optInt("status", 0);
                                    // A successful platform login ends guest mode, so later guest
                                    // checks see an account login.
                                    if (status == 1) {
                                        AccGuestLoginData.Instance().setGuestLogin(false);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The raw platform reply goes to LogoffAPI and to Unity unchanged,
                                // whether or not it parsed.
                                LogoffAPI.handleLogoffInfo(data, SdkAPI.getUid());
                                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", data);
                            }
                        });

                    }
                }
            }
        });


    }


    /**
     * Waits 3000 ms via GHandler, then reports a registration to three optional tracking libraries
     * in turn. Each block first probes its class with Class.forName, so an absent class throws
     * ClassNotFoundException, which is caught and skips only that block.
     */
    private static void reportRegEvent(final String uid) {
        GHandler.waitForSecondMillis(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName("com.kwai.monitor.log.TurboAgent");
                    Log.i("Payment", "TurboAgent onRegister");
                    com.kwai.monitor.log.TurboAgent.onRegister();

                    // The click log is sent on a separate thread, so its work does not hold up the
                    // remaining reports in this runnable.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                PlaneBiz.getInstance().addGameClickLog(1, 110);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    Class.forName("com.bytedance.applog.GameReportHelper");
                    Log.i("Payment", "GameReportHelper setRegister");
                    com.bytedance.applog.GameReportHelper.onEventRegister("mobile", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The uid argument (t_id from the login reply) is sent as the value of a parameter
                // named "uid".
                try {
                    String cp_user_id = uid;
                    Class.forName("com.qq.gdt.action.GDTAction");

                    JSONObject actionParam = new JSONObject();
                    actionParam.put("value", cp_user_id);
                    actionParam.put("name", "uid");
                    Log.i("Payment", "GDTAction setRegister");
                    com.qq.gdt.action.GDTAction.logAction("REGISTER", actionParam);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);

    }

    //游客登录
    public static void doGuestLogin(final String callbackObjectName) {
        // Refuses guest login with status -2 when the stored guest id has used up its play time.
        // Otherwise it runs the guest login on the pool and forwards the reply.
        GLog.i("doGuestLogin " + callbackObjectName);
        mCallbackName = callbackObjectName;
        long curTime = System.currentTimeMillis();
        if (curTime - lastPlatLoginTime <= 1000) {
            Utils.tryShowToast("doPlatLogin接口连续调用");
            return;
        }
        lastPlatLoginTime = curTime;
        // Guest mode is set before the time check and the network call, so a refused or failed
        // attempt still leaves it true.
        AccGuestLoginData.Instance().setGuestLogin(true);
        // The time check needs a stored guest id. With none, PreventAddiction is not consulted and
        // login proceeds.
        if (!TextUtils.isEmpty(AccGuestLoginData.Instance().getGuid()) && PreventAddiction.isCurrentUserTimeUsed(AccGuestLoginData.Instance().getGuid())) {
            try {
                JSONObject json = new JSONObject();
                json.put("status", -2);
                json.put("msg", "游客时长已达上限");
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ;
        }

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. The reply is forwarded to Unity unchanged even if it
                // cannot be parsed.
                final String ret = AcmBiz.doGameGuestLogin();
                try {
                    JSONObject json = new JSONObject(ret);
                    int status = json.optInt("status", 0);
                    if (status == 1) {
                        AccGuestLoginData.Instance().setGuestLogin(true);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", ret);
            }
        });

    }

    //游客模式 登录游戏
    public static void doGuestServerLogin(final String serverId, final String guid, final String callbackObjectName) {
        // Records the server id and any non-empty guid before the throttle check, so even a
        // throttled call updates them. It then runs the guest server login on the pool.
        mCallbackName = callbackObjectName;
        GLog.i("doGuestServerLogin= " + serverId + "," + guid);
        AccGuestLoginData.Instance().setServerID(serverId);

        if (!TextUtils.isEmpty(guid)) {
            AccGuestLoginData.Instance().setGuid(guid);
        }

        long curTime = System.currentTimeMillis();
        // This timestamp is shared with doGuestBindServer and doGameServerLogin, so any two of
        // them called within 1000 ms collide.
        if (curTime - lastGameLoginTime <= 1000) {
            Utils.tryShowToast("doGameServerLogin接口连续调用");
            return;
        }
        lastGameLoginTime = curTime;

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AcmBiz.doGuestServerLogin();

                JSONObject dataJson = null;
                try {
                    JSONObject json = new JSONObject(ret);
                    int status = json.optInt("status", 0);
                    dataJson = json.optJSONObject("data");
                    // A missing data object skips every state update, but the reply still goes to
                    // Unity.
                    if(dataJson!=null){
                        JSONObject _userJson = dataJson.optJSONObject("user");
                        String uid = _userJson.optString("uid","");
                        // When present, the server's uid replaces the guid passed in.
                        if(!TextUtils.isEmpty(uid)) {
                            AccGuestLoginData.Instance().setGuid(uid);
                        }
                        // On success, the user JSON is kept for waitForUserLogin, the latch is
                        // released, and play-time recording starts for the guest id.
                        if(_userJson!=null&&status==1) {
                            try {
                                AccGuestLoginData.Instance().setGuestLogin(true);
                                userJson = _userJson;
                                mUserLoginLatch.countDown();
                                PreventAddiction.initRecordingtime(SDKConfig.getActivity(),AccGuestLoginData.Instance().getGuid());
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", ret);
            }
        });
    }

    //游客模式 绑定账号
    public static void doGuestBindServer(final String serverId, final String guid, final String callbackObjectName) {
        // Binds the current guest to a real account. It shows the account login UI, saves the
        // token, then calls the guest-bind API on the pool and marks the reply with guest_bind 1.
        GLog.i("doGuestBindServer= " + serverId + "," + guid);
        mCallbackName = callbackObjectName;

        AccGuestLoginData.Instance().setServerID(serverId);
        long curTime = System.currentTimeMillis();
        if (curTime - lastGameLoginTime <= 1000) {
            Utils.tryShowToast("doGameServerLogin接口连续调用");
            return;
        }
        lastGameLoginTime = curTime;
        GLog.i("开始游戏中心登录：");
        doAccountLogin(new GAction<String>() {
            @Override
            public void onResult(final String data) {
                GLog.i("游戏中心登录结果：" + data);
                if (TextUtils.isEmpty(data)) {
                    SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", "" + sendJson(0, "游客绑定失败"));
                } else {
                    String token = "";
                    int status = 0;
                    try {
                        JSONObject json = new JSONObject(data);
                        // The token is saved before status is read. A response without a data
                        // object throws here, which leaves status 0 and so fails the bind.
                        token = json.optJSONObject("data").optString("token", "");
                        SharePreSaver.set(SDKConfig.getActivity(), "token", token);
                        status = json.optInt("status", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (status != 1) {
                        SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", "" + sendJson(0, "游客绑定失败"));
                    } else {
                        doGuestBindLogin(token, new GAction<String>() {
                            @Override
                            public void onResult(String data) {
                                try {
                                    JSONObject json = new JSONObject(data);
                                    // dealOnGuestBindResult moves the guest ids into the user data
                                    // only on status 1, but guest_bind is added to the reply
                                    // either way.
                                    dealOnGuestBindResult(json);
                                    json.put("guest_bind", 1);
                                    data = json.toString();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // If parsing failed, the original reply is sent unmodified.
                                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", data);
                            }
                        });

                    }


                }
            }
        });
    }


    /**
     * One-shot latch with a count of 1. The first successful guest or account server login
     * releases it, and it never resets. Later waits therefore return at once with whatever
     * userJson was stored last.
     */
    private static CountDownLatch mUserLoginLatch = new CountDownLatch(1);
    /**
     * User object from the most recent successful server login, read by waitForUserLogin.
     */
    private static JSONObject userJson = null;

    /**
     * Blocks the calling thread until a server login has succeeded, then parses the stored user
     * JSON with AccUser.Parse. Returns null if the wait is interrupted or parsing throws.
     */
    static AccUser waitForUserLogin() {
        try {
            if (mUserLoginLatch.getCount() <= 0) {
                return AccUser.Parse(userJson,2);
            }
            mUserLoginLatch.await();
            return AccUser.Parse(userJson,2);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }



    public static void doGameServerLogin(String serverId, final String guid, final String callbackObjectName) {
        GLog.i("doGameServerLogin= " + serverId + "," + guid);
        // As in the guest variant, these updates happen before the throttle check.
        AccUserLoginData.Instance().setServerID(serverId);
        if (!TextUtils.isEmpty(guid)) {
            AccUserLoginData.Instance().setGuid(guid);
        }
        long curTime = System.currentTimeMillis();
        if (curTime - lastGameLoginTime <= 1000) {
            Utils.tryShowToast("doGameServerLogin接口连续调用");
            return;
        }
        lastGameLoginTime = curTime;

        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = null;
                // Example: a guid of "" with a stored guest id "g1" takes the bind branch and
                // first copies "g1" into the user data. A guid of "u1" always takes the plain
                // server login.
                if (TextUtils.isEmpty(guid) && !TextUtils.isEmpty(AccGuestLoginData.Instance().getGuid())) {
                    AccUserLoginData.Instance().setGuid(AccGuestLoginData.Instance().getGuid());
                    ret = AcmBiz.doGuestBindLogin(getToken());
                        try {
                            JSONObject json = new JSONObject(ret);
                            dealOnGuestBindResult(json);
                            // Marks the reply so the caller can tell a bind from a plain login.
                            json.put("guest_bind", 1);
                            ret = json.toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                else {
                    ret = AcmBiz.doGameServerLogin();

                }
                // Both branches share this parsing, so a successful bind also stores the user and
                // releases the latch.
                JSONObject dataJson = null;
                try {
                    JSONObject json = new JSONObject(ret);
                    int status = json.optInt("status", 0);
                    dataJson = json.optJSONObject("data");
                    if(dataJson!=null){
                        JSONObject _userJson = dataJson.optJSONObject("user");
                        String uid = _userJson.optString("uid","");
                        if(!TextUtils.isEmpty(uid)) {
                            AccUserLoginData.Instance().setGuid(uid);
                        }

                        // On success, guest mode is cleared, the user JSON kept and the latch
                        // released. Unlike the guest variant, no play-time recording starts.
                        if(status==1) {
                            try {
                                userJson = _userJson;
                                AccGuestLoginData.Instance().setGuestLogin(false);
                                mUserLoginLatch.countDown();
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", ret);
            }
        });
    }

    /**
     * Runs AcmBiz.doLogin off the caller's thread and calls back on the pool thread. A null
     * callback discards the result.
     */
    private static void doGamePlatLogin(final String token,final GAction<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AcmBiz.doLogin(token);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }


    /**
     * Same pattern as doGamePlatLogin, applied to the guest-bind API.
     */
    private static void doGuestBindLogin(final String token,final GAction<String> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String ret = AcmBiz.doGuestBindLogin(token);
                if (callback != null) {
                    callback.onResult(ret);
                }
            }
        });
    }

    /**
     * Shows the account login UI and passes the reply JSON as a string. With an empty username and
     * a null JSON it passes null, which callers treat as failure through TextUtils.isEmpty.
     */
    private static void doAccountLogin(final GAction<String> callback) {
        GLog.i("doAccountLogin ");
        AccountAPI.showLogin(SDKConfig.getActivity(), new GAction2<String, JSONObject>() {
            @Override
            public void onResult(String username, JSONObject json) {
                GLog.i("username =  " + username);
                GLog.i("json =  " + json);
                if (!TextUtils.isEmpty(username)) {
                    if (callback != null) {
                        callback.onResult(json.toString());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(json != null ? json.toString() : null);
                    }
                }
            }
        });
    }

    /**
     * On status 1, ends guest mode, stops play-time tracking, and moves the guest id and server id
     * into the user data, marking that guest id as bound. The guest fields are cleared last
     * because the earlier steps read them. Returns whether status was 1, though callers here
     * ignore the result.
     */
    private static boolean dealOnGuestBindResult(JSONObject json) {
        int status = json.optInt("status", 0);
        if (status == 1) {
            try {
                AccGuestLoginData.Instance().setGuestLogin(false);
                PreventAddiction.stop();
                AccUserLoginData.Instance().setGuid(AccGuestLoginData.Instance().getGuid());
                AccGuestLoginData.Instance().setisBdSuc(AccGuestLoginData.Instance().getGuid(), true);
                AccUserLoginData.Instance().setServerID(AccGuestLoginData.Instance().getServerID());
                AccGuestLoginData.Instance().setGuid("");
                AccGuestLoginData.Instance().setServerID("");
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * True while a guest id is stored. dealOnGuestBindResult clears the id after a successful
     * bind.
     */
    public static boolean hasGuestUID(){
        return !TextUtils.isEmpty(AccGuestLoginData.Instance().getGuid());
    }


    /**
     * 获取开服活动列表
     */
    public static void getServerActivityConfig(String objName, String callbackName) {
        // Runs synchronously on the caller's thread, unlike the login methods. The reply goes to
        // the given object and method rather than to OnResult.
        try {
            String ret = AcmBiz.getServerActivityConfig();
            SingleAPI.sendMessageToUnity(objName, callbackName, ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取开服活动排行榜数据
     */
    public static void getSeverRankData(String platform, String objName, String callbackName) {
        try {
            // Also synchronous. If AcmBiz throws, no reply is sent, so Unity receives nothing.
            String ret = AcmBiz.getSeverRankData(platform);
            SingleAPI.sendMessageToUnity(objName, callbackName, ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置开服活动排行榜数据
     */
    public static void setSeverRankData(String platform, String values, String objName, String callbackName) {
        try {
            // Same pattern, passing platform and values straight through to AcmBiz.
            String ret = AcmBiz.setSeverRankData(platform, values);
            SingleAPI.sendMessageToUnity(objName, callbackName, ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the {"status","msg"} reply used for failures. Returns "" if building throws.
     */
    private static String sendJson(int status, String message) {
        String backinfo = "";
        try {
            JSONObject mjson = new JSONObject();
            mjson.put("status", status);
            mjson.put("msg", message);
            backinfo = mjson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return backinfo;

    }

}
