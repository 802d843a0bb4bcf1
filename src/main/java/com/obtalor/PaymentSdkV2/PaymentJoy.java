/*
 * Runs a purchase in stages. First it looks up the charge point's name and price and asks
 * CertificationAPI whether the amount is allowed. Then it posts an order to the channel's order
 * URL on a pool thread and starts channel payment on the main thread. Any stage that fails sends a
 * 101 result to Unity and stops, while the channel's own code and message are forwarded unchanged.
 * On code 100 the amount is added through CertificationAPI.addGamePrice and a recharge log is
 * written; exitGame uses the same adapter from ChannelManager.
 */
package com.obtalor.PaymentSdkV2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obtalor.PaymentSdkV2.Logic.PaymentCallback;
import com.obtalor.PaymentSdkV2.model.OrderItem;
import com.obtalor.PaymentSdkV2.model.PayParam;
import com.obtalor.PaymentSdkV2.model.PlatformAdapter;
import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.UnityHelper;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.base.utils.Utils;
import com.obtalor.sdk.certification.CertificationAPI;
import com.obtalor.sdk.inf.GAction2;

import org.json.JSONObject;

/**
 * 充值和退出的入口。
 * 计费点读自 assets/payment_res/charge.txt（properties 格式）：charge_name_<计费点> 为名称，
 * charge_price_<计费点> 为金额（元）。
 * 下单：向渠道的 getOrderUrl 发 {"charge_id","charge_name","price","plat"} 和玩家的基础参数（uid、guid、uuid），回答的 data.order_id 为订单号。
 * 每次充值的结果只发给 Unity 一次：SDKLinkUI.OnPayResult，{"code":100 成功，101 失败,"msg":说明}
 */
public class PaymentJoy {
    private static final String CHARGE_FILE = "payment_res/charge.txt";
    private static final String UNITY_PAY_CALLBACK = "OnPayResult";
    /**
     * Same codes as PaymentCallback, so a channel's code can be passed to Unity as is.
     */
    private static final int CODE_SUCCESS = 100;
    private static final int CODE_FAIL = 101;

    /**
     * 按计费点充值
     */
    public static void doCharge(final int chargeId) {
        final Context context = SDKConfig.getApp();
        // Keys are built from the id, e.g. chargeId 3 reads charge_name_3 and charge_price_3; an
        // empty result for either fails before the anti-addiction check.
        String name = Utils.getFilePro(context, CHARGE_FILE, "charge_name_" + chargeId);
        String price = Utils.getFilePro(context, CHARGE_FILE, "charge_price_" + chargeId);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price)) {
            sendResult(CODE_FAIL, "没有计费点 " + chargeId);
            return;
        }
        final PayParam param = new PayParam();
        param.chargeName = name.trim();
        // The price is trimmed and parsed as yuan, e.g. " 6 " gives 6.0.
        param.price = Float.parseFloat(price.trim());
        // Ordering only continues when the check allows the amount; otherwise its message goes to
        // Unity as the failure text.
        CertificationAPI.doBillingPayment(context, param.price, new GAction2<Boolean, String>() {
            @Override
            public void onResult(Boolean allowed, String msg) {
                if (!allowed) {
                    sendResult(CODE_FAIL, msg);
                    return;
                }
                order(context, chargeId, param);
            }
        });
    }

    /**
     * 在线程池里向服务器下单，再在主线程调起渠道支付
     */
    private static void order(final Context context, final int chargeId, final PayParam param) {
        final PlatformAdapter adapter = ChannelManager.getChannelLoginImpl();
        // Checked before any network work, so a missing adapter fails at once.
        if (adapter == null) {
            sendResult(CODE_FAIL, "没有渠道平台");
            return;
        }
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                final OrderItem item = new OrderItem();
                // Any exception here, from building the JSON, the request or parsing the reply, is
                // only logged and leaves orderId unset, which the check below turns into a 101
                // result.
                try {
                    JSONObject json = new JSONObject();
                    json.put("charge_id", chargeId);
                    json.put("charge_name", param.chargeName);
                    json.put("price", param.price);
                    json.put("plat", adapter.getPlatName());
                    String res = HttpClientUtil.postJSON(adapter.getOrderUrl(param), json);
                    JSONObject data = new JSONObject(res).optJSONObject("data");
                    // Expects a reply such as {"data":{"order_id":"A1"}}; a reply without a data
                    // object gives an empty id.
                    item.orderId = data == null ? "" : data.optString("order_id");
                } catch (Exception e) {
                    GLog.e("下单失败 " + e);
                }
                if (TextUtils.isEmpty(item.orderId)) {
                    sendResult(CODE_FAIL, "下单失败");
                    return;
                }
                // startPay is posted to the main thread; the order request above ran on a pool
                // thread.
                GHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.startPay(param, item, new PaymentCallback() {
                            @Override
                            public void onCallback(int code, String msg, String data) {
                                // Only code 100 counts as paid; every code, success or not, is
                                // then forwarded to Unity once.
                                if (code == CODE_SUCCESS) {
                                    paid(context, param, item);
                                }
                                sendResult(code, msg);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 支付成功：计入防沉迷的充值总额，记下充值日志
     */
    private static void paid(Context context, final PayParam param, final OrderItem item) {
        // The price is added on whichever thread delivered the channel callback; only the log
        // request moves to the pool.
        CertificationAPI.addGamePrice(context, param.price);
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Order id, charge name and price are joined with spaces, e.g. "A1 Gems 6.0" after
                // the prefix.
                PlaneBiz.getInstance().addRechargeLog("支付成功 " + item.orderId + " " + param.chargeName + " " + param.price);
            }
        });
    }

    private static void sendResult(int code, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            // A null msg leaves the key out, since JSONObject.put removes a mapping for null; a
            // JSON error is only logged and Unity then gets nothing.
            json.put("msg", msg);
            UnityHelper.sendMessageToUnity(UNITY_PAY_CALLBACK, json.toString());
        } catch (Exception e) {
            GLog.e("支付结果 " + e);
        }
    }

    /**
     * 退出游戏：渠道退出成功后结束游戏 activity
     */
    public static void exitGame(final Activity activity) {
        PlatformAdapter adapter = ChannelManager.getChannelLoginImpl();
        if (adapter == null) {
            activity.finish();
            return;
        }
        adapter.exitGame(new PaymentCallback() {
            @Override
            public void onCallback(int code, String msg, String data) {
                GLog.i("exitGame code=" + code + " msg=" + msg);
                // Any code other than 100 keeps the game running.
                if (code == CODE_SUCCESS) {
                    activity.finish();
                }
            }
        });
    }
}
