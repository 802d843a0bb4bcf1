package com.obtalor.sdk.certification;

import android.app.Activity;
import android.text.TextUtils;

import com.obtalor.sdk.account.AccountAPI;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.certification.item.LoginResult;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.inf.GAction;
import com.obtalor.sdk.inf.GAction2;

import org.json.JSONObject;

/**
 * 实名前的登录：游戏已登录的用户算登录成功；没有时，强制登录则调起账号登录
 */
public class LoginManager {
	public static void showLogin(Activity activity, Params params, final GAction<LoginResult> callback) {
		if (!TextUtils.isEmpty(params.quickRegUserName)) {
			LoginResult lr = new LoginResult();
			lr.isSuccess = true;
			lr.username = params.quickRegUserName;
			callback.onResult(lr);
			return;
		}
		if (!params.isForceLogin) {
			GLog.d("没有登录用户，不强制登录");
			callback.onResult(new LoginResult());
			return;
		}
		AccountAPI.showLogin(activity, new GAction2<String, JSONObject>() {
			@Override
			public void onResult(String username, JSONObject json) {
				LoginResult lr = new LoginResult();
				lr.isSuccess = !TextUtils.isEmpty(username);
				lr.username = username;
				callback.onResult(lr);
			}
		});
	}
}
