package com.obtalor.sdk.certification;

import android.app.Activity;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.certification.item.LoginResult;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.certification.item.RealNameResult;
import com.obtalor.sdk.inf.GAction;

/**
 * 实名认证：保存的认证结果和实名对话框
 */
public class RealNameManager {
	/**
	 * 这个用户（或设备）保存的实名结果
	 */
	public static void getRealNameResult(Activity activity, LoginResult loginResult, Params params,
			GAction<RealNameResult> callback) {
		// area E 完成：读取保存的认证；现在总是未认证
		RealNameResult result = new RealNameResult();
		result.isSuccess = false;
		result.age = 0;
		callback.onResult(result);
	}

	/**
	 * 实名对话框
	 */
	public static void showRealName(Activity activity, LoginResult loginResult, Params params,
			GAction<RealNameResult> callback) {
		// area E 完成：ltpay_layout_certifiaction 对话框；现在不显示，也不回调（强制实名时回调会马上再次调起）
		GLog.d("showRealName " + (loginResult == null ? "" : loginResult.username));
	}
}
