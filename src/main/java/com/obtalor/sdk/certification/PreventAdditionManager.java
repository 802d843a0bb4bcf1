package com.obtalor.sdk.certification;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalor.certification.preventaddition.SharedPreferencesTimeManager;
import com.obtalor.certification.utils.Utils;
import com.obtalor.sdk.base.GHandler;
import com.obtalor.sdk.base.GLog;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.inf.GAction2;
import com.telrelix.utils.R;

/**
 * 防沉迷：游戏时长和充值限制。
 * 保存的数据（SharePreSaver）："preventPlayedTime_" + 用户名 + "_" + 日期 为当日已玩分钟数，
 * "preventPayDay_" + 用户名 + "_" + 日期、"preventPayMonth_" + 用户名 + "_" + 月份 为当日、当月已充值的元数
 */
public class PreventAdditionManager {
	private static final long MINUTE = 60 * 1000;

	/** 当前玩家的防沉迷参数；null 时不限制 */
	private static Params sParams;
	private static String sUname = "";
	private static int sAge;
	private static boolean sGuest;
	/** 每次 doPreventAddition 加一，之前的计时随之停止 */
	private static int sSession;
	private static boolean sNoticed;

	public static void doPreventAddition(final Activity activity, Params params, String uname, int age, boolean isGuest) {
		GLog.d("doPreventAddition uname=" + uname + " age=" + age + " isGuest=" + isGuest);
		final int session = ++sSession;
		sParams = params.openPreventAddiction ? params : null;
		sUname = uname == null ? "" : uname;
		sAge = age;
		sGuest = isGuest;
		sNoticed = false;
		if (sParams == null || (!isGuest && age >= 18)) {
			return;
		}
		Utils.getHolidaydata();
		GHandler.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				countPlayTime(activity, session, 0);
			}
		});
	}

	/**
	 * 记下玩过的分钟数，到时前提醒，到时结束游戏；每分钟一次
	 */
	private static void countPlayTime(final Activity activity, final int session, int minutes) {
		if (session != sSession) {
			return;
		}
		String key = "preventPlayedTime_" + sUname + "_" + Utils.getdate();
		int played = SharePreSaver.get(activity, key, 0) + minutes;
		SharePreSaver.set(activity, key, played);
		int limit = sGuest ? sParams.guestTime
				: SharedPreferencesTimeManager.isHoliday(Utils.getdate()) ? sParams.holidayTimeLimit : sParams.normalTimeLimit;
		if (played >= limit) {
			showEndDialog(activity, limit, sGuest);
			return;
		}
		if (!sNoticed && limit - played <= sParams.tipTimeBefore) {
			sNoticed = true;
			Toast.makeText(activity, "今日游戏时间还剩" + (limit - played) + "分钟，请合理安排游戏时间", Toast.LENGTH_LONG).show();
		}
		GHandler.waitForSecondMillis(new Runnable() {
			@Override
			public void run() {
				countPlayTime(activity, session, 1);
			}
		}, MINUTE);
	}

	/**
	 * 今日游戏时间已用完的提示，退出游戏按钮结束游戏
	 */
	public static void showEndDialog(final Activity activity, int limit, boolean guest) {
		Dialog dialog = new Dialog(activity);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.ltpay_layout_tips);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) dialog.findViewById(R.id.ltprevent_title)).setText("防沉迷提示");
		((TextView) dialog.findViewById(R.id.ltprevent_content)).setText(
				(guest ? "游客" : "未成年用户") + "今日的" + limit + "分钟游戏时间已用完，请明天再来");
		dialog.findViewById(R.id.ltprevent_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
		dialog.show();
		Utils.setDialogTag("tips");
	}

	/**
	 * 充值前检查，callback(是否允许, 说明)
	 */
	public static void doBillingPayment(Context context, float price, GAction2<Boolean, String> callback) {
		String refusal = payRefusal(context, price);
		GLog.d("doBillingPayment " + price + " " + refusal);
		if (callback != null) {
			callback.onResult(refusal == null, refusal == null ? "" : refusal);
		}
	}

	private static String payRefusal(Context context, float price) {
		if (sParams == null || (!sGuest && sAge >= 18)) {
			return null;
		}
		if (sAge < 8) {
			return sGuest ? "未实名认证的用户不能充值" : "未满8周岁的用户不能充值";
		}
		boolean lower = sAge < 16;
		String who = lower ? "8周岁以上未满16周岁的用户" : "16周岁以上未满18周岁的用户";
		int dayLimit = lower ? sParams.dayPayLimitLower : sParams.dayPayLimitHigher;
		int monthLimit = lower ? sParams.monthPayLimitLower : sParams.monthPayLimitHigher;
		if (paid(context, dayKey()) + price > dayLimit) {
			return who + "单日充值不能超过" + dayLimit + "元";
		}
		if (paid(context, monthKey()) + price > monthLimit) {
			return who + "单月充值不能超过" + monthLimit + "元";
		}
		return null;
	}

	/**
	 * 记下已充值的金额
	 */
	public static void addGamePrice(Context context, float value) {
		GLog.d("addGamePrice " + value);
		SharePreSaver.set(context, dayKey(), String.valueOf(paid(context, dayKey()) + value));
		SharePreSaver.set(context, monthKey(), String.valueOf(paid(context, monthKey()) + value));
	}

	private static float paid(Context context, String key) {
		return Float.parseFloat(SharePreSaver.get(context, key, "0"));
	}

	private static String dayKey() {
		return "preventPayDay_" + sUname + "_" + Utils.getdate();
	}

	private static String monthKey() {
		return "preventPayMonth_" + sUname + "_" + Utils.getdate().substring(0, 7);
	}
}
