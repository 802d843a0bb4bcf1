/*
 * Runs the login flow when the game activity starts, through a listener that initAPI registers for
 * "GGameActivity_EVENT". On an "onCreate" event, online games only wait for a login result. Other
 * games run doLogin, then doUIDLogin once doLogin calls back, and also schedule an environment
 * check whose result goes to AppLog. doUIDLogin keeps prompting and retrying until a user id
 * arrives, unless one of its skip cases applies.
 */
package com.obtalor.sdk.game;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.p307.UserBiz;
import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.applog.AppLog;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.ui.TipsDialog;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;
import com.obtalor.sdk.user.UserAPI;
import com.obtalor.sdk.user.model.UserModel;
import com.support.utils.EnvChecker;

import org.json.JSONObject;

public class _Internal {
    public static void initAPI() {
        GEventsDispatcher.registerEvents("GGameActivity_EVENT", new GEvents() {
            @Override
            public void onEvent(String event, JSONObject obj) {
                // Events with no payload are ignored; name defaults to empty, so an event without
                // a name matches no case.
                if (obj == null) {
                    return;
                }
                String name = obj.optString("name", "");
                if ("onCreate".equalsIgnoreCase(name)) {
                    if (GameBaseConfig.getInstance().isOnlineGame()) {
                        // No callback is passed, so nothing here reacts to the result.
                        UserAPI.waitForLoginResult(true, -1L, null);
                    } else {
                        // The callback ignores doLogin's value: doUIDLogin runs whether it gets a
                        // token, an empty string or null.
                        doLogin(new GAction<String>() {
                            @Override
                            public void onResult(String value) {
                                doUIDLogin();
                            }
                        }, true);

                        if (!GameBaseConfig.getInstance().isOnlineGame()) {
                            // The check runs 120000 ms (two minutes) after onCreate, and its
                            // result string is sent as an "envcheck" SDK log.
                            GHandler.waitForSecondMillis(new Runnable() {
                                @Override
                                public void run() {
                                    GLog.i("超时未登录 触发自动检测");
                                    EnvChecker.checkEnv(new GAction<String>() {
                                        @Override
                                        public void onResult(String data) {
                                            AppLog.reportSDKLog("envcheck", data);
                                        }
                                    });
                                }
                            }, 120000);
                        }
                    }
                }
            }
        });
    }

    /**
     * With no user or an empty user id, this shows TipsDialog, whose callback calls doUIDLogin
     * again whichever button was pressed, so the prompt repeats until a user id arrives.
     */
    private static void doUIDLogin() {
        UserAPI.waitForLoginResult(true, -1, new GAction<UserModel>() {
            @Override
            public void onResult(UserModel user) {
                if (user != null && !TextUtils.isEmpty(user.getUserId())) {
                    // 登录成功
                } else {
                    // Skip cases, checked in order: the app id 307 version-error flag, a stored
                    // accountLogoff value of 1 (default 0), the app id 307 logoff flag, and TV
                    // games; each returns without showing the dialog.
                    if (GameBaseConfig.getInstance().getAppId() == 307 && UserBiz.is307VersionError) {
                        GLog.i("307 下发版本错误");
                        return;
                    }
                    if (SharePreSaver.get(SdkAPI.getActivity(), "accountLogoff", 0) == 1) {
                        GLog.i("通用游戏 账号注销成功或注销中");
                        return;
                    } else if (GameBaseConfig.getInstance().getAppId() == 307 && UserBiz.is307logoffSuc) {
                        GLog.i("307 账号注销成功或注销中");
                        return;
                    }
                    if (GameBaseConfig.getInstance().isTVGame()) {
                        GLog.i("TV 游戏不强制");
                        return;
                    }
                    TipsDialog.show(
                            new GAction<Boolean>() {
                                @Override
                                public void onResult(Boolean isPositive) {
                                    doUIDLogin();
                                }
                            }
                    );
                }
            }
        });
    }


    /**
     * Calls back with an empty string and no UI when no account is stored, or when needCheck is
     * set and auto-login is off. Otherwise it opens the login screen and passes the token, or null
     * if the token is empty. Only the login path null-checks callback.
     */
    private static void doLogin(final GAction<String> callback, boolean needCheck) {
        //有账号的话要登陆
        if (AccountAPI.checkHasAccount(SDKConfig.getApp())) {
            boolean isAutoConfig = GameBaseConfig.getInstance().isAccountAutoLogin();
            if (needCheck && !isAutoConfig) {
                callback.onResult("");
            } else {
                AccountAPI.showLogin(SDKConfig.getActivity(), new GAction2<String, JSONObject>() {
                    @Override
                    public void onResult(final String user_token, JSONObject profile) {
                        if (!TextUtils.isEmpty(user_token)) {
                            if (callback != null) {
                                callback.onResult(user_token);
                            }
                        } else {
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    }
                });
            }
        } else {
            callback.onResult("");
        }
    }
}
