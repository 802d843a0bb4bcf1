package com.obtalor.sdk.certification.item;

import com.obtalor.sdk.inf.GAction2;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证和防沉迷的参数（时间单位：分钟，金额单位：元）
 */
public class Params {
	/** 节假日可玩时长 */
	public int holidayTimeLimit;
	/** 平日可玩时长 */
	public int normalTimeLimit;
	/** 8 到 15 岁的单日、单月充值上限 */
	public int dayPayLimitLower;
	public int monthPayLimitLower;
	/** 16、17 岁的单日、单月充值上限 */
	public int dayPayLimitHigher;
	public int monthPayLimitHigher;
	/** 到时前多少分钟提醒 */
	public int tipTimeBefore;
	/** 是否开启防沉迷 */
	public boolean openPreventAddiction;
	/** 是否强制登录 */
	public boolean isForceLogin;
	/** 是否强制实名 */
	public boolean isForceCertifiction;
	/** 是否使用手机号登录 */
	public boolean usePhoneLogin;
	/** 游戏已登录的用户名 */
	public String quickRegUserName;
	/** 是否按设备实名 */
	public boolean realNameBindDevice;
	/** 游客时长 */
	public int guestTime;
	/** 实名防沉迷总开关 */
	public boolean AZSMRZcontrol;

	/**
	 * 实名结果的回调：(是否成功, 年龄)
	 */
	public final List<GAction2<Boolean, Integer>> realNameCallbacks = new ArrayList<GAction2<Boolean, Integer>>();

	public void callRealNameCallbacks(boolean ok, int age) {
		List<GAction2<Boolean, Integer>> callbacks;
		synchronized (realNameCallbacks) {
			callbacks = new ArrayList<GAction2<Boolean, Integer>>(realNameCallbacks);
		}
		for (GAction2<Boolean, Integer> cb : callbacks) {
			try {
				cb.onResult(ok, age);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
