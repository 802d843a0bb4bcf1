/*
 * Performs the account login request and turns its reply into the current UserData. login posts an
 * empty body and lets LogoffAPI inspect the raw reply. It then raises the two static flags for the
 * logoff and version-error statuses. On status 1 it parses data.user, caches the guest UID and
 * stores the pack-list parameters through parseServerData. The user becomes UserMgr's current
 * login user only on full success; every other path returns null.
 */
package com.obtalor.gamecenter.sdk.p307;

import android.text.TextUtils;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.biz.AccountBiz;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.pbase.UserData;
import com.obtalor.sdk.accountlogoff.LogoffAPI;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.ui.TipsDialog;
import com.obtalor.sdk.inf.GAction;

import org.json.JSONObject;

public class UserBiz {

    // 登录时服务器返回版本错误
    public static boolean is307VersionError = false;

    /**
     * Set to true when login sees status 2006 or 2007. Nothing in this class sets either flag back
     * to false.
     */
    public static boolean is307logoffSuc = false;

    public static UserData login() {
        UserData currentUserInfo = null;
        int ret = -1;
        try {

            JSONObject param = new JSONObject();
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/user/login", param);
            // The raw reply goes to LogoffAPI before parsing, so LogoffAPI receives it even when
            // the JSON parse below throws.
            LogoffAPI.handleLogoffInfo(res, SdkAPI.getUid());
            final JSONObject resJson = new JSONObject(res);
            int status = resJson.optInt("status", 0);
            GLog.i("status ="+status);
            if(status == 2006 || status == 2007)
            {
                is307logoffSuc = true;
            }
            // For this status a dialog showing the server's msg is queued on the main thread. Its
            // only button finishes the activity and exits the process, while login itself returns
            // null at once.
            if (status == 1000000) {
				is307VersionError = true;
                GHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        GLog.i("status 22222=");
                        TipsDialog dialog = new TipsDialog(SDKConfig.getActivity(), "提 示", resJson.optString("msg", ""), "退出游戏", false, new GAction<Boolean>() {
                            @Override
                            public void onResult(Boolean t) {
                                SDKConfig.getActivity().finish();
                                System.exit(0);
                            }
                        });
                        dialog.show();
                    }
                });
                GLog.i("status 11111=");
                ret = status;
            } else if (status != 1) {
                ret = status;
            } else {
                JSONObject data = resJson.optJSONObject("data");
                if (data == null) {
                    ret = -1;
                } else {
                    JSONObject user = data.optJSONObject("user");
                    if (user == null) {
                        ret = -1;
                    } else {
                        // regTime is stored before UserData.Parse, so it is updated even when
                        // parsing fails and login returns null. A missing field stores -1.
                        Global.setRegTime(user.optLong("regTime", -1));
                        currentUserInfo = UserData.Parse(user, true);
                        if (currentUserInfo == null) {
                            ret = -1;
                        } else {
                            // An empty regAndroidId is filled from the cached user when one
                            // exists. Errors reading the cache are ignored, and the field then
                            // stays empty.
                            if (TextUtils.isEmpty(currentUserInfo.regAndroidId)) {
                                try {
                                    UserData bufferUserData = UserMgr.getUserWithCache();
                                    if (bufferUserData != null) {
                                        currentUserInfo.regAndroidId = bufferUserData.regAndroidId;
                                    }
                                } catch (Exception ex) {

                                }
                            }

                            UserMgr.cacheGuestUID(currentUserInfo.getUid());

                            parseServerData(data, currentUserInfo);
                            ret = 1;
                        }
                    }

                }
            }

        } catch (Exception ex) {
            Log.printStackTrace(ex);

        }

        // ret is 1 only when every step above succeeded. A reply of {"status":1,"data":{}} sets
        // ret to -1, so null is returned and the current login user is left unchanged; an
        // exception thrown after parsing has the same effect.
        if (ret != 1) {
            currentUserInfo = null;
        }

        if (ret == 1) {
            UserMgr.setCurrentLoginUser(currentUserInfo);
        }

        return currentUserInfo;

    }

    private static void parseServerData(JSONObject data, UserData userData) {
        if (data == null) {
            return;
        }

        try {
            Log.e("Unity", "clearAllOldLoginRecord");
            // Old login records are cleared on each successful login, before the new parameters
            // are stored.
            AccountBiz.getInstance().clearAllLoginRecord();

            // A missing param gives null here, and org.json's put with a null value leaves the key
            // out, so packList then holds only status 1.
            JSONObject jsonParam = data.optJSONObject("param");

            JSONObject packList = new JSONObject();
            packList.put("status", 1);
            packList.put("param", jsonParam);
            Global.packListJson = packList;
        } catch (Exception e) {

        }

    }

}
