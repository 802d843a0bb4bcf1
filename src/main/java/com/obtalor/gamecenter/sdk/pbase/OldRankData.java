/*
 * Holds one shared static JSON object and returns its text, which is "{}" while the object is
 * empty.
 */
package com.obtalor.gamecenter.sdk.pbase;

import org.json.JSONObject;

/**
 * 要上报的排行数据（旧排行榜）
 */
public class OldRankData {
	private static JSONObject mData = new JSONObject();

	/**
	 * 排行数据的 JSON 文字
	 */
	public static String toJson() {
		return mData.toString();
	}
}
