/*
 * Wraps each account-server call of this game in one method. The method builds a JSONObject from
 * its arguments, posts it with HttpClientUtil.postJSON to a constant from Urls, and hands back the
 * response text. No state is kept between calls, so they may be made in any order. Each call
 * blocks until postJSON returns, and any exception is printed and swallowed. On failure most
 * methods return an empty string, while delMailList and getUserMailList return null.
 */
package com.obtalor.gamecenter.sdk.p50011.acc;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;

import org.json.JSONObject;

public class AccNet {
    public String getGameParam(String gamejson){
        JSONObject params = new JSONObject();

        try {
            // The game's JSON text is stored as one plain string value under user_data, not parsed
            // into a nested object.
            params.put("user_data", gamejson);
            String res = HttpClientUtil.postJSON(Urls.PVP_VALIDATE, params);
            return res;

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    //==============================云存档======================================================================================

    public String gameArchive(String arjson) {
        try {
            JSONObject params = new JSONObject();
            // The archive text is stored as one string value under data, so the caller must
            // serialize it before passing it in.
            params.put("data", arjson);
            return HttpClientUtil.postJSON(Urls.SET_ARCHIEVE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getgameArchive(String archive_type) {
        try {
            JSONObject params = new JSONObject();
            params.put("archive_type", archive_type);
            return HttpClientUtil.postJSON(Urls.GET_ARCHIEVE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String resetgameArchive() {
        try {
            // No body object is built here. Null is passed as the params, as in getPvpUserList,
            // get3V3RandomByRange and get3V3Top10.
            return HttpClientUtil.postJSON(Urls.DELETE_ARCHIEVE,null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //==============================心跳接口=====================================================================================
    public String checkHeart() {
        try {
            JSONObject params = new JSONObject();
            try {
                // Probes for one payment platform class. If the class loads, missOrder=1 is added;
                // if not, the exception is printed and the heartbeat still goes out without that
                // field.
                Class.forName("com.obtalor.PaymentSdkV2.model.PlatformVIVO1");
                params.put("missOrder","1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The token is read from shared preferences on each beat and defaults to an empty
            // string when none is saved, so a heartbeat sent before login still posts.
            params.put("token",SharePreSaver.get(SDKConfig.getActivity(), "token", ""));
            return HttpClientUtil.postJSON(Urls.HEART, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //==============================收件箱=====================================================================================
    public String delMailList(String mail_ids) {
        try {
            JSONObject params = new JSONObject();
            params.put("mail_ids", mail_ids);
            return HttpClientUtil.postJSON(Urls.DEL_MAIL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike most methods here, a failure yields null rather than an empty string, so callers
        // must null-check.
        return null;
    }

    public JSONObject getUserMailList() {
        try {
            JSONObject params = new JSONObject();
            String data = HttpClientUtil.postJSON(Urls.URL_GET_MAIL_LIST, params);
            // The reply is parsed on this side. A null or non-JSON reply throws, is caught, and
            // the method returns null instead of an object.
            return new JSONObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    //==============================PVP1=================================================================================
    public String getPvpUserList(){
        try {
            return HttpClientUtil.postJSON(Urls.PVP1_NEAR_FIGHT_USERS, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getPvpUserData(String rival_id){
        try {
            JSONObject params = new JSONObject();
            params.put("rival_id", rival_id);
            return HttpClientUtil.postJSON(Urls.PVP1_GET_RIVAL, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String addPvpScore(String is_win, String rival_score, String max_count, String my_score){
        try {
            JSONObject params = new JSONObject();
            // All four values are passed through as strings unchanged, and nothing here checks
            // that they agree with each other.
            params.put("is_win", is_win);
            params.put("rival_score", rival_score);
            params.put("max_count", max_count);
            params.put("my_score", my_score);
            return HttpClientUtil.postJSON(Urls.PVP1_ADD_SCORE, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public String getPvpRank(String limit) {
        try {
            JSONObject params = new JSONObject();
            params.put("limit",limit);
            return HttpClientUtil.postJSON(Urls.PVP1_RANK, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    //==============================PVP3=================================================================================
    public String get3V3RandomByRange(){
        try {
            return HttpClientUtil.postJSON(Urls.PVP3_RIVAL, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String save3V3Score(String is_win, String max_count){
        try {
            JSONObject params = new JSONObject();
            params.put("is_win", is_win);
            params.put("max_count", max_count);
            return HttpClientUtil.postJSON(Urls.PVP3_WIN, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String get3V3Top10(){
        try {
            return HttpClientUtil.postJSON(Urls.PVP3_TOP10, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String get3V3Rank(int limit){
        try {
            JSONObject params = new JSONObject();
            // The int is turned into text before sending, e.g. a limit of 10 is posted as "10",
            // matching the string limit that getPvpRank sends.
            params.put("limit", limit + "");
            return HttpClientUtil.postJSON(Urls.PVP3_WIN_RANKS, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //===================《全部排行榜》===================
    public String setAllRanks(String type, String value) {
        try{
            JSONObject params = new JSONObject();
            params.put("type", type);
            params.put("value", value);

            return HttpClientUtil.postJSON(Urls.PVP_SET_RANKS, params);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getAllRanks(String type) {
        try{
            JSONObject params = new JSONObject();
            params.put("type", type);

            return HttpClientUtil.postJSON(Urls.PVP_GET_RANKS, params);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String updateUser(String nickName, String phoneNumber) {
        JSONObject param = new JSONObject();
        try {
            param.put("nickname", nickName);
            // Phone is added only when it is non-null and non-empty, e.g. ("x", "") posts just
            // {"nickname":"x"}. A failure while filling the object is only printed, and the
            // request is still sent with whatever was put.
            if (phoneNumber != null && !"".equals(phoneNumber))
                param.put("phone", phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            return HttpClientUtil.postJSON(Urls.UPDATE_NICKNAME, param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPVPWarRewardList(String type) {
        try {
            JSONObject params = new JSONObject();
            // Concatenating with "" turns a null type into the text "null" rather than leaving the
            // field out.
            params.put("type", type + "");
            return HttpClientUtil.postJSON(Urls.PVP_WARREWARD, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
