/*
 * Implements IPlanetWar by posting JSON requests to fixed endpoints on one host through
 * HttpClientUtil.postJSON and returning the response body as a string. Each method builds its
 * request body from its arguments, passed as strings. Any exception while building or posting is
 * logged and turned into "", so callers cannot tell a failure from an empty reply.
 */
package com.obtalor.gamecenter.sdk.p50011;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.pbase.IPlanetWar;

import org.json.JSONObject;

public class PlaneWar50011 implements IPlanetWar {
    @Override
    public String getPlanetList() {
        // Posts a null body because this request takes no parameters.
        try {
            String url = "https://api.gamecenter.example" + "/wr_v2//lt";
            String data = HttpClientUtil.postJSON(url, null);
            return data;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String getPlanetWarRank(String allianceId, String planet_id) {
        // The body uses snake_case keys, so allianceId is sent as alliance_id.
        JSONObject json = new JSONObject();
        try {
            json.put("planet_id", planet_id);
            json.put("alliance_id", allianceId);
            String url = "https://api.gamecenter.example" + "/wr_v2//rnk";
            String data = HttpClientUtil.postJSON(url, json);
            return data;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String getPlanetWarRivalInfo(String allianceId, String planet_id) {
        JSONObject json = new JSONObject();
        try {
            json.put("planet_id", planet_id);
            json.put("alliance_id", allianceId);
            String url = "https://api.gamecenter.example" + "/wr_v2//rv";
            String data = HttpClientUtil.postJSON(url, json);
            return data;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String setPlanetWarResult(String planet_id,String max_count, String is_win) {
        JSONObject json = new JSONObject();
        try {
            json.put("planet_id", planet_id);
            json.put("max_count", max_count);
            json.put("is_win", is_win);
            // max_count and is_win are sent as the given strings, not converted to numbers.
            String url = "https://api.gamecenter.example" + "/wr_v2//uf";
            String data = HttpClientUtil.postJSON(url, json);
            return data;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    @Override
    public String fetchRankByType(String type, String planet_id, String alliance_id) {

        // All three fields are put as given. A null argument makes JSONObject.put remove that key
        // rather than send a null value.
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("planet_id", planet_id);
            json.put("alliance_id",alliance_id);

            String url = "https://api.gamecenter.example" + "/wr_v2/rnkT";
            String data = HttpClientUtil.postJSON(url, json);
            return data;
        } catch (Exception e) {
            Log.printStackTrace(e);
            return "";
        }
    }
}
