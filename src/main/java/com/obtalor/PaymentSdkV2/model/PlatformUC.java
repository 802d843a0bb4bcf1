/*
 * Connects the UC game SDK to the PlatformAdapter flow of init, login, pay and exit. The pay core
 * is registered in onAppCreate, and onCreate reads the numeric game id from a JSON asset,
 * registers the event receiver and starts SDK init. Each SDK call returns at once; its result
 * arrives later in an annotated handler of the receiver, which reports it through a callback field
 * stored by the calling method. Login is held back by a one-count latch that only a successful
 * init releases. After login, the session id is posted to a server for verification on a
 * background thread.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Application;
import android.os.Bundle;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;
import cn.uc.paysdk.SDKCore;

import com.fxlib.util.android.FAJson;
import com.fxlib.util.android.FAProperty;
import com.fxlib.util.android.FAToast;
import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.utils.GameUtil;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.support.utils.HttpClientSupport;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class PlatformUC extends PlatformAdapter
{


    /**
     * Registers the pay core with the Application before any activity exists; an exception is only
     * printed, so app startup goes on even if registration fails.
     */
    @Override
    public void onAppCreate(Application app)
    {
        super.onAppCreate(app);
        try
        {
            SDKCore.registerEnvironment(app);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Read from ucConfig.gameid in onCreate and used both for ParamInfo and for the login
     * payloads; it stays null until onCreate runs.
     */
    private String mGameid;


    private PaymentCallback minitcallback;

    /**
     * Only exceptions thrown while building or sending the request report 101 here; the real
     * outcome arrives later in onPaySucc or onPayFail through mpaycallback, with 100 for success
     * and 101 for failure.
     */
    @Override
    protected void pay(final PayParam param,final OrderItem orderItem,PaymentCallback callback)
    {
        try
        {
            mpaycallback=callback;

            SDKParams sdkParams = new SDKParams();

            /**
             * [必填] 游戏订单号，从CP服务器获取。（不得包含汉字）
             */
            sdkParams.put("cp_order_id", orderItem.orderId);
            /**
             * [必填] String 应用名称，游戏名称
             */
            sdkParams.put("app_name", GameUtil.getAppName());
            /**
             * [必填] String 商品名称
             */
            sdkParams.put("product_name", param.chargeName);
            /**
             * [必填] 充值金额
             */

            sdkParams.put("order_amount", param.price+"");
            /**
             * [必填] 服务器同步地址（用于通知CP充值结果，不得包含汉字）
             */
            sdkParams.put("notify_url", "http://pay.gamepay.example/single_uc/notify");
            /**
             * [可选] 是否开启调试日志 false不开启日志, true:开启日志
             */
            sdkParams.put("debug_mode", false);

            sdkParams.put("attach_info",orderItem.orderId);

            // Returns once the SDK pay flow starts, not when the user finishes paying.
            UCGameSdk.defaultSdk().pay(getActivity(), sdkParams);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            callback.onCallback(101,"支付失败",ex.toString());
        }
    }
    /**
     * The param is ignored, so every order uses the same endpoint.
     */
    @Override
    public String getOrderUrl(PayParam param)
    {
        return "http://pay.gamepay.example/single_uc/ordernew";
    }

    private PaymentCallback mpaycallback;

    private PaymentCallback mexitcallback;

    private boolean PAY_INIT_SUCCESS = false;
    private boolean SDK_INIT_SUCCESS = false;

    /**
     * Has a count of one and is counted down only in onInitSucc, so a login requested before a
     * successful init waits; after a failed init it never opens.
     */
    private CountDownLatch mLatch = new CountDownLatch(1);


    public static boolean first = false;

    /**
     * The receiver is registered before initSdk so the init result events have a handler when they
     * fire.
     */
    @Override
    public void onCreate(PaymentCallback callback)
    {
        try
        {
            FAJson json = new FAJson(getActivity(),"payment_res/joy_payment_uc.txt");

            mGameid = json.optJSONObject("ucConfig").optString("gameid");

            // is_landscape defaults to "false", and only the exact string "true" selects
            // landscape; for example "TRUE" gives portrait.
            String isLandscape = FAProperty.getProperty(getActivity(),GameBaseConfig.CONFIG_FILE).getProperty("is_landscape","false");

            minitcallback=callback;

            UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

            ParamInfo gpi = new ParamInfo();
            // An empty or non-numeric game id makes parseInt throw; the Throwable catch swallows
            // it, so initSdk is skipped and minitcallback never receives a result.
            gpi.setGameId(Integer.parseInt(mGameid));
            gpi.setOrientation(isLandscape.equals("true") ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

            SDKParams sdkParams = new SDKParams();
            sdkParams.put("gameParams", gpi);//参数设置

            sdkParams.put("debug_mode", "debugMode");

            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Stores the callback so that onExit can report 100; if the SDK exit call throws, the base
     * class exit runs instead. A cancelled exit only logs and never calls the callback.
     */
    @Override
    public void exitGame(PaymentCallback callback)
    {
        mexitcallback = callback;
        try
        {
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        }
        catch (Exception e)
        {
            super.exitGame(callback);
        }
    }

    @Override
    public String getPlatName()
    {
        return "uc";
    }

    @Override
    public boolean hasChannelLogin()
    {
        return true;
    }



    private GAction<ChannelLoginResult> mLogincallback;

    /**
     * Empty until a login succeeds; getChannelUserName returns it unchanged.
     */
    private String msid = "";

    @Override
    public void showChannelLogin(final GAction<ChannelLoginResult> callback)
    {
        // login only after the SDK has finished initializing
        this.waitForLatch(this.mLatch,new GAction<Boolean>()
        {
            @Override
            public void onResult(Boolean data)
            {
                // The callback is stored only once the latch opens, so login results before then
                // reach no caller.
                mLogincallback = callback;
                loginUC();
            }
        });
    }

    @Override
    public String getChannelUserName()
    {
        return msid;
    }

    /**
     * The login result arrives through onLoginSucc or onLoginFailed; an exception here is only
     * printed and no callback fires.
     */
    private void loginUC()
    {
        GLog.i("loginUC");
        try
        {
            SDKParams params = new SDKParams();
            params.put("offline_login",false);
            UCGameSdk.defaultSdk().login(getActivity(),params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


    }



    private SDKEventReceiver receiver = new SDKEventReceiver(){

        /**
         * 退出成功回调方法
         *
         * @param msg
         */
        @Subscribe(event = {15})
        private void onExit(String msg) {
            GLog.i("onExit=" + msg);
            mexitcallback.onCallback(100,"退出成功",null);
        }

        /**
         * 退出取消回调方法
         *
         * @param msg
         */
        @Subscribe(event = {16})
        private void onExitCanceled(String msg) {
            GLog.i("onExitCanceled=" + msg);
        }



        /**
         * 登录成功回调方法
         *
         * @param sid
         */
        @Subscribe(event = {4})
        private void onLoginSucc(String sid) {
            GLog.i("onLoginSucc=" + sid);

            ChannelLoginResult cr = new ChannelLoginResult();

            msid = sid;
            cr.isSuccess = true;
            cr.username = msid;
            // The server response is only logged, and the login callback below fires without
            // waiting for it.
            ThreadPool.getThreadPool().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        JSONObject ucJson = new JSONObject();
                        ucJson.put("sid", msid);
                        ucJson.put("game_id", mGameid);

                        JSONObject body = new JSONObject();
                        body.put("uc", ucJson.toString());

                        // The body holds one key whose value is a JSON string, not a nested
                        // object, for example {"uc":"{\"sid\":\"abc\",\"game_id\":\"123\"}"}.
                        String info = HttpClientSupport.post2("https://pay.gamepay.example/single_uc/verifySession", body);
                        GLog.i("返回信息info=" + info);

                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });

            try
            {
                // Uses the key gameid where the verification body uses game_id, giving for example
                // {"sid":"abc","gameid":"123"}; if building it fails, cr.msg stays unset.
                JSONObject msgJson = new JSONObject();
                msgJson.put("sid", msid);
                msgJson.put("gameid", mGameid);
                cr.msg = msgJson.toString();
            }
            catch (Exception ex)
            {

            }

            // The null check covers login events that arrive before showChannelLogin has stored a
            // callback.
            if(mLogincallback != null){
                mLogincallback.onResult(cr);
            }
        }

        /**
         * 登录失败回调方法
         *
         * @param msg
         */
        @Subscribe(event = {5})
        private void onLoginFailed(String msg) {

            GLog.i("onLoginFailed=" + msg);
            ChannelLoginResult cr = new ChannelLoginResult();
            cr.isSuccess = false;
            cr.msg = "登录失败"+msg;
            if(mLogincallback != null){
                mLogincallback.onResult(cr);
            }
        }

        /**
         * SDK初始化成功回调方法
         */
        @Subscribe(event = {1})
        private void onInitSucc() {
            GLog.i("onInitSucc=");
            PAY_INIT_SUCCESS = true;
            SDK_INIT_SUCCESS = true;
            // The init callback runs before the latch opens, so a waiting login starts only after
            // the caller has been told about init.
            minitcallback.onCallback(100,"初始化成功",null);
            mLatch.countDown();
        }

        /**
         * SDK初始化失败回调方法
         */
        @Subscribe(event = {2})
        private void onInitFailed(String msg) {
            GLog.i("onInitFailed=" + msg);
            // The latch is not counted down here, so a login that is already waiting never starts.
            minitcallback.onCallback(101,"初始化失败",msg);
        }

        /**
         * 支付结果回调
         */
        @Subscribe(event = {7})
        @SuppressWarnings("deprecation")
        private void onPaySucc(Bundle data) {
            // Shows a toast, reports 100, and only then writes result "00" into the event bundle.
            GLog.i("onPaySucc=" + data.toString());
            FAToast.show(  getActivity(),"支付成功");
            mpaycallback.onCallback(100,"支付成功",null);
            data.getString("response");
            data.putString("result", "00");
        }

        /**
         * 支付失败回调方法
         */
        @Subscribe(event = {8})
        private void onPayFail(String data) {
            GLog.i("onPayFail=" + data);
            GLog.e("error:"+data);
            FAToast.show(  getActivity(),"支付失败");
            mpaycallback.onCallback(101,"支付失败",data);
        }

    };




    /**
     * Report that this channel handles certification and the addition-prevention check itself.
     */
    @Override
    public boolean hasChannelCertification()
    {
        return true;
    }

    @Override
    public boolean hasChannelPreventAddition()
    {
        return true;
    }

    @Override
    public boolean canShowChannelRealName()
    {
        return false;
    }

    /**
     * Reports failure at once for any username, without asking the SDK.
     */
    @Override
    public void getRealNameResult(String username, GAction<ChannelRealNameResult> callback)
    {
        ChannelRealNameResult cr = new ChannelRealNameResult();
        cr.isSuccess = false;
        callback.onResult(cr);
    }

    /**
     * Has no body, matching canShowChannelRealName returning false; the callback is never invoked.
     */
    @Override
    public void showChannelRealName(String username, GAction<ChannelRealNameResult> callback)
    {
    }
}
