package com.obtalor.sdk.certification;

import android.app.Activity;
import android.content.Context;

import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.inf.GAction2;

/**
 * 防沉迷：游戏时长和充值限制
 */
public class PreventAdditionManager {
	public static void doPreventAddition(Activity activity, Params params, String uname, int age, boolean isGuest) {
		// area E 完成：时长限制、提醒和到时结束游戏
		GLog.d("doPreventAddition uname=" + uname + " age=" + age + " isGuest=" + isGuest);
	}

	/**
	 * 充值前检查，callback(是否允许, 说明)
	 */
	public static void doBillingPayment(Context context, float price, GAction2<Boolean, String> callback) {
		// area E 完成：按年龄的单日、单月限额；现在一律不允许
		if (callback != null) {
			callback.onResult(false, "防沉迷充值检查未完成");
		}
	}

	/**
	 * 记下已充值的金额
	 */
	public static void addGamePrice(Context context, float value) {
		// area E 完成：计入当日和当月的充值总额
		GLog.d("addGamePrice " + value);
	}
}
