/*
 * Decides whether a channel login may go on by asking a remote service whether an open id is
 * blacklisted, reporting the answer as a Boolean through a callback. doCheck chooses the path:
 * with the module off it checks only the channel open id; with it on, it looks up a stored bound
 * id and, if none is stored, first shows a bind dialog on the main thread and saves its result.
 * doCheckOpenId runs the request on a pool thread, so results from that path arrive off the
 * caller's thread. A blacklisted id also gets an exit dialog.
 */
package com.obtalor.sdk.accountcheck;

import android.text.TextUtils;

import com.obtalor.sdk.accountcheck.ui.AccountCheckDialog;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.ui.CLoginDialog;
import com.obtalor.sdk.base.utils.ThreadPool;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.support.utils.HttpClientSupport;
import com.support.utils.Support;

import org.json.JSONObject;

public class AccountCheck {
    public static void doCheck(final String platOpenId, final GAction<Boolean> callback) {
        boolean isBuildInFunctionOpen = false;
        try {
            // The module counts as built in only if the dialog class can be loaded; if it is
            // absent, forName throws and the flag stays false.
            Class.forName("com.obtalor.sdk.accountcheck.ui.AccountCheckDialog");
            isBuildInFunctionOpen = true;
        } catch (Exception ex) {
        }
        // The default "0" keeps the module off unless the server parameter is exactly "1".
        boolean serverParamOpen = "1".equals(ParamManager.getParamsKey("LoadCheck", "0"));
        final boolean isOpenModule = isBuildInFunctionOpen && serverParamOpen;
        // An empty id gives false at once on the calling thread; a non-empty id with the module
        // off is checked alone, without any binding.
        if (TextUtils.isEmpty(platOpenId) || !isOpenModule) {
            if (!TextUtils.isEmpty(platOpenId)) {
                doCheckOpenId(false, "", platOpenId, new GAction<Boolean>() {
                    @Override
                    public void onResult(final Boolean data) {
                        callback.onResult(data);
                    }
                });
            } else {
                callback.onResult(false);
            }
        } else {
            // The preference key is derived from the channel open id, so each channel account
            // keeps its own stored binding.
            final String key = Support.parse("ltwxqqopenbind" + platOpenId, 100);
            String bindOpenId = SharePreSaver.get(SDKConfig.getActivity(), key, "");
            // The stored value is passed back through Support.parse with a different argument
            // before use; an empty result means no binding has been saved yet.
            bindOpenId = Support.parse(bindOpenId, 200);
            if (TextUtils.isEmpty(bindOpenId)) {
                // With no binding saved, the user binds through the dialog; on success the
                // returned id is stored under the key, so later calls skip the dialog.
                doLTBind(new GAction2<Boolean, String>() {
                    @Override
                    public void onResult(final Boolean isBindSuccess, final String openId) {
                        if (isBindSuccess) {
                            SharePreSaver.set(SDKConfig.getActivity(), key,
                                    Support.parse(openId, 100));
                            doCheckOpenId(true, openId, platOpenId, new GAction<Boolean>() {
                                @Override
                                public void onResult(final Boolean data) {
                                    callback.onResult(data);
                                }
                            });
                        } else {
                            // A failed bind ends with false and makes no server request.
                            callback.onResult(false);
                        }
                    }
                });
            } else {
                doCheckOpenId(true, bindOpenId, platOpenId, new GAction<Boolean>() {
                    @Override
                    public void onResult(final Boolean data) {
                        callback.onResult(data);
                    }
                });
            }
        }
    }

    private static void doLTBind(final GAction2<Boolean, String> callback) {
        GHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on the main thread and reports the bind result through the
                // given callback.
                new AccountCheckDialog(SDKConfig.getActivity(), callback).show();
            }
        });
    }

    private static void doCheckOpenId(final boolean isCheckBind, final String ltOpenId,
            final String channelOpenId, final GAction<Boolean> callback) {
        ThreadPool.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    boolean isOpenIdBlack = false;
                    JSONObject param = new JSONObject();
                    param.put("type", "open_id");
                    // With a binding, value carries the bound id and channel_value the channel id;
                    // without one, value carries the channel id alone.
                    if (isCheckBind) {
                        param.put("value", ltOpenId);
                        param.put("channel_value", channelOpenId);
                    } else {
                        param.put("value", channelOpenId);
                    }
                    String url = "https://api.gameservice.example/game/ck";
                    String resStr = HttpClientSupport.post4(url, param);
                    GLog.i(" resStr =" + resStr);
                    JSONObject resJson = new JSONObject(resStr);
                    // A missing status reads as 0, so only an explicit status of 1 lets the check
                    // pass.
                    int status = resJson.optInt("status", 0);
                    if (status != 1) {
                        callback.onResult(false);
                        return;
                    }
                    JSONObject dataJson = resJson.optJSONObject("data");
                    if (dataJson != null) {
                        // Only is_black equal to 1 marks the id; a missing data object or field
                        // counts as not blacklisted.
                        isOpenIdBlack = dataJson.optInt("is_black", 0) == 1;
                    }
                    GLog.i(" openid黑名单处理");
                    if (isOpenIdBlack) {
                        // The exit dialog is posted to the main thread, and its button ends the
                        // process; the callback below gets false right away without waiting for
                        // it.
                        GHandler.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                CLoginDialog.show("提 示", "error:40001(" + channelOpenId + ")", "退出游戏",
                                        false, new GAction<Boolean>() {

                                            @Override
                                            public void onResult(Boolean data) {
                                                System.exit(0);
                                            }
                                        });
                            }
                        });
                        callback.onResult(false);
                    } else {
                        callback.onResult(true);
                    }
                } catch (Exception e) {
                    // Any failure, such as a network error or a reply that is not JSON, is
                    // reported as false.
                    callback.onResult(false);
                }
            }
        });
    }
}
