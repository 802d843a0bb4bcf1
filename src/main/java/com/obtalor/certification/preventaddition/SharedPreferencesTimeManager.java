/*
 * Keeps the holiday list as one JSON array string in shared preferences and answers whether a
 * given date string appears in it.
 */
package com.obtalor.certification.preventaddition;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

import org.json.JSONArray;

/**
 * 防沉迷保存的数据；节假日数据的 key 为 "preventHolidayData"，内容是节假日日期（yyyy-MM-dd）的 JSON 数组
 */
public class SharedPreferencesTimeManager {
	private static final String KEY_HOLIDAY_DATA = "preventHolidayData";

	/**
	 * 保存服务器下发的节假日数据
	 */
	public static void savePreventPlayedTime(String data) {
		Context context = SDKConfig.getApp();
		if (context == null) {
			return;
		}
		// null is stored as "", which isHoliday fails to parse and so treats as no holidays.
		SharePreSaver.set(context, KEY_HOLIDAY_DATA, data == null ? "" : data);
	}

	/**
	 * 保存的节假日数据里是否有这一天（yyyy-MM-dd）
	 */
	public static boolean isHoliday(String date) {
		Context context = SDKConfig.getApp();
		try {
			JSONArray days = new JSONArray(context == null ? "" : SharePreSaver.get(context, KEY_HOLIDAY_DATA, ""));
			for (int i = 0; i < days.length(); i++) {
				// Only exact string matches count, so a date written in another format is not
				// found; a null date yields false.
				if (date.equals(days.optString(i))) {
					return true;
				}
			}
		} catch (Exception e) {
			// 还没有节假日数据：按平日算
		}
		return false;
	}
}
