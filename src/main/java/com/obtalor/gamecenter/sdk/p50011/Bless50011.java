/*
 * Sends blessing requests to the bless endpoints in AllianceUrls through HttpClientUtil.postJSON
 * and returns the response text. blessPublish and blessPray each send one string field, while
 * blessList and blessBeenWs post null. Every method logs any exception and returns an empty
 * string.
 */
package com.obtalor.gamecenter.sdk.p50011;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.pbase.IBless;

import org.json.JSONObject;

public class Bless50011 implements IBless {

	@Override
	public String blessPublish(String bless_content) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("bless_content", bless_content);
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_PUBLISH_BLESS, jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String blessPray(String bless_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("bless_id", bless_id);
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_PRAY_BLESS,
					jsonObject);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String blessList() {

		try {
			// Null is passed as the body, so no JSON is built and only the HTTP call can throw.
			return HttpClientUtil.postJSON(AllianceUrls.ALLIANCE_BLESS_LIST,
					null);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}

	@Override
	public String blessBeenWs() {
		try {
			// No user id is sent, although AllianceUrls marks this endpoint as listing a player's
			// blessing ids by user id.
			return HttpClientUtil.postJSON(
					AllianceUrls.ALLIANCE_BLESS_UID_LIST, null);
		} catch (Exception e) {
			Log.printStackTrace(e);
			return "";
		}
	}
}
