/*
 * Adapts a lazily fetched IGameUser backend to the IUser and IFillParams interfaces. doLogin is
 * the main path. It sets up the login type, paths and startup counter, then calls the backend
 * login and reports new registrations. It then runs the real-name check, shows the pop menu and
 * notifies Unity, and finally caches a UserModel and the client IP. getParams then builds a JSON
 * parameter set from regTime, uid, the cached IP, an optional uuid and backend-supplied fields.
 * The getters delegate to the backend and return null when none is available.
 */
package com.obtalor.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.applog.GameReportHelper;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SDKInterface;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.inner.RealNameHelper;
import com.obtalor.gamecenter.sdk.offline.utils.GameUpdateUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.PathConfig;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.Utils;
import com.obtalor.gamecenter.sdk.pbase.IGameUser;
import com.obtalor.gamecenter.sdk.pbase.UserData;
import com.obtalor.gamecenter.sdk.tmp.ImplGet;
import com.obtalor.sdk.applog.AppLog;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.UnityHelper;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.impl.DefaultAppActivity;
import com.obtalor.sdk.base.inf.IFillParams;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.popmenu.PopMenuController;
import com.obtalor.sdk.user.IUser;
import com.obtalor.sdk.user.UserAPI;
import com.obtalor.sdk.user.model.UserModel;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.support.utils.EnvChecker;

import org.json.JSONObject;

public class SingleUser extends DefaultAppActivity implements IUser, IFillParams {

    /**
     * Backend implementation, null until getUser resolves it from ImplGet.
     */
    private IGameUser impl = null;
    private String ip;
    /**
     * Set only by a successful doLogin; stays null before login or after a login that returns
     * null.
     */
    private UserModel mCurrentModel = null;

    private String getIp() {
        // SharedPreferences are read only while the field is empty, so an empty stored value
        // causes a re-read on every call; a missing key yields "".
        if (TextUtils.isEmpty(ip)) {
            Context context = SDKConfig.getApp();
            ip = context.getSharedPreferences(
                    context.getPackageName(),
                    Context.MODE_PRIVATE).getString("_client_ip_", "");
        }
        return ip;
    }

    private void setIp(String ip) {
        this.ip = ip;
        // A null or empty IP clears the field but is not written, so the previously stored IP
        // remains on disk and getIp will reload it.
        if (!TextUtils.isEmpty(ip)) {
            Context context = SDKConfig.getApp();
            context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE)
                    .edit().putString("_client_ip_", ip).apply();
        }
    }

    private IGameUser getUser() {
        // If ImplGet returns null, impl stays null and the lookup is retried on the next call.
        if (impl == null) {
            impl = ImplGet.getUser();
        }
        return impl;
    }

    @Override
    public UserModel getCurrentLoginedUser() {
        return mCurrentModel;
    }

    @Override
    public UserModel doLogin(final Context context) {
        GLog.i("单机用户登录");
        IGameUser user = null;
        if ((user = getUser()) != null) {
            Utils.checkV();
            //登录类型初始化
            if (Global.loginType == -1) {
                Global.loginType = PlaneBiz.getInstance().getLoginType();
            }

            PathConfig.init(SdkAPI.getContext());
            SharedPreferencesDataManager.addStartUpTimes();


            UserData userData = null;
            // A null login result returns null early, skipping parameter loading, real-name
            // checks, Unity notification and model caching.
            if ((userData = user.doLogin()) != null) {
                if (userData.isNewReg) {
                    reportRegEvent(userData.getUid());
                }
            } else {
                GLog.i("单机用户系统登录 结果 user is null");
                return null;
            }

            //获取全部参数
            AllParamBiz.getInstance().getAllParam();

            //实名认证
            if (GameBaseConfig.getInstance().isOnlineGame()) {
                String userID ;
                if (TextUtils.isEmpty(userData.username)) {
                    userID = userData.getUid() ;
                } else {
                    userID = userData.username ;
                }
                RealNameHelper.onLoginResult(userID ,false);
            } else {
                RealNameHelper.onLoginResult(userData.getUid() ,true);
            }

            showPopMenu();
            // "1" goes to the Unity init callback before the model is cached, so Unity may call
            // back while getCurrentLoginedUser still returns the old value.
            UnityHelper.sendMessageToUnity(SDKInterface.unityInitCallbackName,"1");

            UserModel model = new UserModel();
            model.setUserId(userData.getUid());
            model.setNickname(userData.nickname);
            model.setUUID(userData.uuid);
            model.setIp(userData.ip);
            model.setTime(userData.time);
            model.setNewReg(userData.isNewReg);
            model.setRegTime(userData.regTime);
            mCurrentModel = model;
            GLog.i("单机用户系统登录结束 ");
            Global.setRegTime(model.getRegTime());
            // The IP from the login result is cached for getParams and persisted when it is
            // non-empty.
            setIp(model.getIP());
            EnvChecker.checkEnv(new GAction<String>() {
                @Override
                public void onResult(String data) {
                    // The environment check's result string is sent to AppLog under the tag
                    // "envcheck".
                    AppLog.reportSDKLog("envcheck",data);
                }
            });
            startpush();
            uploadlsquserData();
            return model;
        }
        return null;
    }

    private void startpush(){
        try {
            GLog.i("startpush");
            JSONObject data = new JSONObject();
            // Listeners on "GGameActivity_EVENT" receive a "loginfinish" event once login has
            // completed.
            data.put("name","loginfinish");
            GEventsDispatcher.dispatherEvent("GGameActivity_EVENT",data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 登录乐社区－1区
     */
    private void uploadlsquserData(){
        try {
            // Class.forName throws when PlatformLESQ1 is absent, so the upload happens only in
            // builds that contain it, and never for app ID 50011.
            Class.forName("com.obtalor.PaymentSdkV2.model.PlatformLESQ1");
            if(GameBaseConfig.getInstance().getAppId()!=50011)
                SdkAPI.uploadGameUserDataT(SdkAPI.getUid(),"1","乐社区1服",SdkAPI.getNickNameT());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void reportRegEvent(final String uid) {
        // The three registration reports run 3000 ms after login, through GHandler.
        GHandler.waitForSecondMillis(new Runnable() {

            @Override
            public void run() {
                // Each report sits in its own try and first checks its SDK class with
                // Class.forName, so a missing class skips only that report.
                try {
                    //调用kwai 注册
                    Class.forName("com.kwai.monitor.log.TurboAgent");
                    Log.i("Payment", "TurboAgent onRegister");
                    TurboAgent.onRegister();
                    //上报注册点击日志
                    new Thread(){
                        @Override
                        public void run() {
                            try{
                                PlaneBiz.getInstance().addGameClickLog(1, 110);
                            }catch (Exception e){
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
                    GameReportHelper.onEventRegister("mobile", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Class.forName("com.qq.gdt.action.GDTAction");
                    JSONObject params = new JSONObject();
                    // The uid is sent as a name/value pair in the REGISTER action's parameters.
                    params.put("value", uid);
                    params.put("name", "uid");
                    Log.i("Payment", "GDTAction setRegister");
                    GDTAction.logAction("REGISTER", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    @Override
    public String getUid() {
        IGameUser user = null;
        // Returns null when no backend can be obtained; the other getters behave the same way.
        if ((user = getUser()) != null) {
            return user.getUid();
        }
        return null;
    }

    @Override
    public synchronized String getUuid() {
        IGameUser user = null;
        if ((user = getUser()) != null) {
            return user.getUUID();
        }
        return null;
    }

    @Override
    public String getNickname() {
        IGameUser user = null;
        if ((user = getUser()) != null) {
            return user.getNickname();
        }
        return null;
    }

    @Override
    public void syncLocalNickName(String nickname) {
        IGameUser user = null;
        if ((user = getUser()) != null) {
            user.syncLocalNickName(nickname);
        }
    }


    @Override
    public String updateUserInfo(String nickName, String phone) {
        IGameUser user = null;
        if ((user = getUser()) != null) {
            return user.updateUserInfo(nickName, phone);
        }
        // Returns an empty string rather than null when there is no backend.
        return "";
    }

    @Override
    public void onLoad(Application app, String moduleName, String moduleDexPath) {
        GLog.i("单机用户系统加载成功");
    }

    @Override
    public void onCreateActivity(final Activity act, Bundle savedInstanceState) {
        super.onCreateActivity(act, savedInstanceState);
        // The game update check runs after the base class's create handling, on every activity
        // creation.
        GameUpdateUtil.getInstance().doCheckUpdateGame();
    }

    @Override
    public JSONObject getParams() {
        JSONObject jo = new JSONObject();
        try {
            // regTime is stored as a string through concatenation.
            jo.put("regTime", Global.getRegTime() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // uuid is added only once the saved flag isRequestPermissionFinish is 1 (default 0);
            // before that the key is absent.
            if(SharePreSaver.get(SDKConfig.getApp(), "isRequestPermissionFinish", 0)==1)
                jo.put("uuid", UserAPI.getUuid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // guid and uid both carry the same UserAPI uid.
            jo.put("guid", UserAPI.getUid());
            jo.put("uid", UserAPI.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jo.put("ip",getIp());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            IGameUser user = null;
            if ((user = getUser()) != null) {
                // The backend fills its fields last, and JSONObject.put replaces existing keys, so
                // it can override any value set above.
                user.fillBaseParams(jo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo;
    }

    private static void showPopMenu() {
        try {
            // The reflection check turns this into a no-op with a printed trace when
            // PopMenuController is not in the build; catching Throwable also covers errors thrown
            // by show.
            Class.forName("com.obtalor.sdk.popmenu.PopMenuController");
            PopMenuController.getInstance(SDKConfig.getActivity())
                    .show();
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }

}
