package com.obtalor.certification.preventaddition;

import android.content.Context;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

/**
 * 防沉迷保存的数据；节假日数据的 key 为 "preventHolidayData"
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
		SharePreSaver.set(context, KEY_HOLIDAY_DATA, data == null ? "" : data);
	}
}
