package com.obtalor.certification.utils;

import com.obtalor.sdk.base.GLog;

/**
 * 实名防沉迷模块的网络请求
 */
public class NetUtils {
	/**
	 * 发请求，返回响应正文，失败时为 ""
	 */
	public static String request(String url, String params, String method) {
		// area E 完成：HTTP 请求；现在不发送
		GLog.d("NetUtils request " + method + " " + url);
		return "";
	}
}
