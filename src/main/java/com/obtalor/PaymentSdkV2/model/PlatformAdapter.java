/*
 * Base for channel adapters: a subclass must supply pay and getPlatName and may override the rest.
 * The defaults mean no channel login, no real-name or anti-addiction features, an empty order URL
 * and an exit that succeeds at once. ChannelManager creates the subclass by reflection and calls
 * onAppCreate then onCreate. PaymentJoy later calls getOrderUrl, startPay and exitGame.
 */
package com.obtalor.PaymentSdkV2.model;

import android.app.Activity;
import android.app.Application;

import com.obtalor.PaymentSdkV2.ChannelRealNameResult;
import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.channelLogin.ChannelLoginResult;
import com.obtalor.PaymentSdkV2.inf.IChannelLogin;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;

import java.util.concurrent.CountDownLatch;

/**
 * 渠道平台的基类：初始化、登录、支付、退出、实名
 */
public abstract class PlatformAdapter implements IChannelLogin {
    protected Application mApp;

    public void onAppCreate(Application app) {
        // Called by ChannelManager before onCreate, so mApp is set during onCreate; an override
        // that skips super leaves it null.
        mApp = app;
    }

    /**
     * 渠道 SDK 初始化，结果交给 callback
     */
    public void onCreate(PaymentCallback callback) {
    }

    /**
     * 渠道支付：orderItem 是服务器下的订单，结果 100 成功、101 失败交给 callback
     */
    protected abstract void pay(PayParam param, OrderItem orderItem, PaymentCallback callback);

    /**
     * PaymentJoy 下单后由此调起渠道支付
     */
    public void startPay(PayParam param, OrderItem orderItem, PaymentCallback callback) {
        // Funnels PaymentJoy's call into the abstract pay hook.
        pay(param, orderItem, callback);
    }

    /**
     * 下单地址，没有时下单失败
     */
    public String getOrderUrl(PayParam param) {
        return "";
    }

    /**
     * 渠道退出；没有渠道退出时直接成功
     */
    public void exitGame(PaymentCallback callback) {
        if (callback != null) {
            // Reports 100 synchronously with null data, so PaymentJoy.exitGame finishes the
            // activity inside this call.
            callback.onCallback(100, "退出成功", null);
        }
    }

    @Override
    public boolean hasChannelLogin() {
        // false makes ChannelManager report login success itself without calling showChannelLogin.
        return false;
    }

    @Override
    public void showChannelLogin(GAction<ChannelLoginResult> callback) {
        // When reached through ChannelManager, hasImpl is overwritten to true and platname is
        // filled in.
        ChannelLoginResult cr = new ChannelLoginResult();
        cr.isSuccess = false;
        cr.hasImpl = false;
        cr.msg = "no channel login";
        callback.onResult(cr);
    }

    @Override
    public String getChannelUserName() {
        return "";
    }

    public boolean hasChannelCertification() {
        return false;
    }

    public boolean hasChannelPreventAddition() {
        return false;
    }

    public boolean canShowChannelRealName() {
        return false;
    }

    public void getRealNameResult(String username, GAction<ChannelRealNameResult> callback) {
        ChannelRealNameResult cr = new ChannelRealNameResult();
        // Answers synchronously with isSuccess false.
        cr.isSuccess = false;
        callback.onResult(cr);
    }

    /**
     * Does nothing by default, so the callback is never invoked.
     */
    public void showChannelRealName(String username, GAction<ChannelRealNameResult> callback) {
    }

    public Activity getActivity() {
        return SDKConfig.getActivity();
    }

    /**
     * 在线程池里等 latch 放行，然后在主线程回调 true
     */
    protected void waitForLatch(final CountDownLatch latch, final GAction<Boolean> callback) {
        // Blocks a pool thread until the latch reaches zero, e.g. a count of 2 needs two countDown
        // calls; an interrupt returns without calling back, so callback only ever receives true.
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                GHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(true);
                    }
                });
            }
        });
    }
}
