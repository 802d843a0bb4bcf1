/*
 * Bridges Unity calls for a boss fight and prop auction feature to HTTP. Each public method logs
 * its arguments, then hands an anonymous Executor to execute, which runs it on a shared thread
 * pool and sends the response string to the named Unity object's OnResult method. Requests are
 * JSON POSTs to endpoints from UrlConfig. Any exception is caught and turned into an empty result,
 * so Unity gets an OnResult callback either way.
 */
package com.obtalor.sdk.bosswar;

import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.ThreadPool;

import org.json.JSONObject;

public class BossWarAPI {
    // 上报伤害
    public static void uploadBossDamages(final String damages, final String callbackObjectName) {
        Log.i("UnityGame","uploadBossDamages="+damages+","+callbackObjectName);

        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();

                try {
                    // The damages string is sent as one string field, not parsed, so whatever
                    // format the caller built reaches the server as text.
                    params.put("damages", damages);

                    return HttpClientUtil.postJSON(UrlConfig.URL_UPLOAD_BOSS_DAMAGES, params);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached only when building the body or posting threw; this empty string is still
                // forwarded to Unity as the result.
                return "";
            }
        }, callbackObjectName);


    }

    // 获取BOSS状态
    public static void getBossStatus(final String callbackObjectName) {
        Log.i("UnityGame","getBossStatus=,"+callbackObjectName);

        execute(new Executor() {
            @Override
            public String doLogic() {
                // The status, ranking and prop list requests send an empty JSON object as their
                // body.
                JSONObject params = new JSONObject();

                try {
                    return HttpClientUtil.postJSON(UrlConfig.URL_GET_BOSS_STATUS, params);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return "";
            }
        }, callbackObjectName);
    }

    // 获取伤害排行
    public static void getBossDamagesRnk(final String callbackObjectName) {
        Log.i("UnityGame","getBossDamagesRnk=,"+callbackObjectName);

        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();

                try {
                    return HttpClientUtil.postJSON(UrlConfig.URL_GET_BOSS_DAMAGES_RNK, params);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return "";
            }
        }, callbackObjectName);
    }

    // 获取BOSS拍买
    public static void getBossProp(final String callbackObjectName) {
        Log.i("UnityGame","getBossProp=,"+callbackObjectName);

        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();

                try {
                    return HttpClientUtil.postJSON(UrlConfig.URL_GET_BOSS_PROP, params);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return "";
            }
        }, callbackObjectName);
    }

    // BOSS拍买
    public static void auctionBossProp(final String fid, final String price, final String callbackObjectName) {
        Log.i("UnityGame","auctionBossProp="+fid+","+price+","+callbackObjectName);

        execute(new Executor() {
            @Override
            public String doLogic() {
                JSONObject params = new JSONObject();

                try {
                    params.put("fid", fid);
                    // Both values stay strings as the caller passed them; price is not converted
                    // to a number.
                    params.put("price", price);

                    return HttpClientUtil.postJSON(UrlConfig.URL_BOSS_PROP_PRICE, params);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return "";
            }
        }, callbackObjectName);
    }



    /**
     * Returns at once without blocking the caller; both the request and the Unity message run on
     * the pool thread.
     */
    private static void execute(final Executor executor, final String callbackObjectName) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String data = executor.doLogic();

                // callbackObjectName only picks the receiving Unity object; the method is always
                // OnResult, so Unity code must tell requests apart by object name or by the
                // payload.
                SingleAPI.sendMessageToUnity(callbackObjectName, "OnResult", data);
            }
        });
    }

    /**
     * One-method callback whose returned string becomes the payload sent to Unity.
     */
    private static interface Executor {
        String doLogic();
    }
}
