/*
 * Sends one HTTP GET or form POST with 10-second connect and read timeouts and returns the body
 * decoded as UTF-8.
 */
package com.obtalor.certification.utils;

import com.obtalor.sdk.base.GLog;
import com.support.utils.Support;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 实名防沉迷模块的网络请求
 */
public class NetUtils {
	/**
	 * 发请求，返回响应正文，失败时为 ""；method 为 "post" 时 params 是表单正文，否则加在地址后面
	 */
	public static String request(String url, String params, String method) {
		GLog.d("NetUtils request " + method + " " + url);
		boolean post = "post".equalsIgnoreCase(method);
		String query = params == null ? "" : params;
		HttpURLConnection conn = null;
		try {
			if (!post && query.length() > 0) {
				// e.g. url "a?x=1" with params "y=2" becomes "a?x=1&y=2"; a url without "?" gets
				// "?" as the separator.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = conn.getOutputStream();
				os.write(query.getBytes("UTF-8"));
				os.close();
			}
			// HttpURLConnection throws on error statuses such as 404, so those also end in the
			// catch and return "".
			return new String(Support.readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			GLog.e("NetUtils request failed " + e);
			return "";
		} finally {
			if (conn != null) {
				// Runs on success and failure alike, releasing the connection.
				conn.disconnect();
			}
		}
	}
}
