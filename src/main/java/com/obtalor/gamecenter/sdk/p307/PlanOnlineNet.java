/*
 * Thin HTTP client for the game service's user and gameplay endpoints. Every method builds a small
 * JSON body, posts it with HttpClientUtil.postJSON to a fixed URL and hands back the server reply.
 * Only getUserMailList parses the reply; the other methods leave that to callers. Failures are
 * caught and printed: most methods then return an empty string, while delMailList and
 * getUserMailList return null, so callers must handle both forms.
 */
package com.obtalor.gamecenter.sdk.p307;

import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class PlanOnlineNet {
    /**
     * The whole game JSON is sent as one string field, user_data, not as a nested object.
     */
    public String getGameParam(String gamejson) {
        JSONObject param = new JSONObject();
        try {
            param.put("user_data", gamejson);
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/ultandroid/getGameParam", param);

            return res;
        } catch (Exception ex) {
            Log.printStackTrace(ex);
            return "";
        }
    }

    /**
     * Uploads the archive content under the data field and returns the raw reply, or "" on any
     * exception.
     */
    public String gameArchive(String data) {
        try {
            JSONObject param = new JSONObject();
            param.put("data", data);
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/ultandroid/setArchive", param);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * archive_type is passed through exactly as the caller gives it.
     */
    public String getgameArchive(String type) {
        try {
            JSONObject param = new JSONObject();
            param.put("archive_type", type);

            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/ultandroid/getArchive", param);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public String resetgameArchive() {
        try {
            // No body is sent for this call. getPvpUserList, get3V3RandomByRange and get3V3Top10
            // post with the same null body.
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/ultandroid/resetUserArchives", null);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    public String checkHeart() {

        try {
            JSONObject param = new JSONObject();
            try {
                Class.forName("com.obtalor.PaymentSdkV2.model.PlatformVIVO1");
                param.put("missOrder", "1");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            param.put("missOrder", "1");

            // Returns the raw heartbeat reply, or "" if building or posting fails.
            String res = HttpClientUtil.postJSON("https://api.gamesvc.example/user/heartbeatV2", param);
            return res;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    //删除邮件
    public String delMailList(String mailList) {
        String url = "https://api.gamesvc.example/user/delMail";
        try {
            JSONObject param = new JSONObject();
            // mail_ids carries the caller's string unchanged. On failure this method returns null
            // rather than "".
            param.put("mail_ids", mailList);
            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    //获取用户邮件列表
    public JSONObject getUserMailList() {
        String url = "https://api.gamesvc.example/user/mails";
        try {
            JSONObject param = new JSONObject();
            String res = HttpClientUtil.postJSON(url, param);
            // Unlike the other methods, this one parses the reply itself. A null or unparseable
            // reply throws inside the try, so the method returns null.
            return new JSONObject(res);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    //获取pvp竞技列表
    public String getPvpUserList() {
        String url = "https://api.gamesvc.example/ultandroid/pvp1GetNearScoreList";
        try {
            String res = HttpClientUtil.postJSON(url, null);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //获取对战用户数据
    public String getPvpUserData(String rival_id) {
        String url = "https://api.gamesvc.example/ultandroid/pvp1GetRival";
        try {
            JSONObject param = new JSONObject();
            param.put("rival_id", rival_id);

            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //加积分
    public String addPvpScore(String is_win, String rival_score, String max_count, String my_score) {
        String url = "https://api.gamesvc.example/ultandroid/pvp1AddScore";
        try {
            JSONObject param = new JSONObject();
            // All four values are sent as strings exactly as the caller passes them; nothing is
            // converted or checked here.
            param.put("is_win", is_win);
            param.put("rival_score", rival_score);//敌人分数
            param.put("max_count", max_count);//连胜局数
            param.put("my_score", my_score);//我的分数
            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //获取排名
    public String getPvpRank(String limit) {
        String url = "https://api.gamesvc.example/ultandroid/pvp1GetScoreRankList";
        try {
            JSONObject param = new JSONObject();

            param.put("limit", limit);//获取排行榜长度
            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //获取3v3竞技列表
    public String get3V3RandomByRange() {
        String url = "https://api.gamesvc.example/ultandroid/pvp3GetRandomRival";
        try {
            String res = HttpClientUtil.postJSON(url, null);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    //记录对战信息
    public String save3V3Score(String is_win, String max_count) {
        String url = "https://api.gamesvc.example/ultandroid/pvp3AddWins";
        try {
            JSONObject param = new JSONObject();
            // is_win and max_count are sent as given, as strings, like addPvpScore without the two
            // score fields.
            param.put("is_win", is_win);
            param.put("max_count", max_count);
            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //获取前10名
    public String get3V3Top10() {
        String url = "https://api.gamesvc.example/ultandroid/pvp3LastGetTop10";
        try {
            String res = HttpClientUtil.postJSON(url, null);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    //获取排名
    public String get3V3Rank(int limit) {
        String url = "https://api.gamesvc.example/ultandroid/pvp3GetWinsRank";
        try {
            JSONObject param = new JSONObject();

            // The int is sent as a string, matching getPvpRank, whose limit is already a string;
            // 10 is sent as "10".
            param.put("limit", limit + "");//获取排行榜长度

            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Sends a value for the ranking named by type; getAllRanks queries with the same type field.
     */
    public String setAllRanks(String type, String value) {
        String url = "https://api.gamesvc.example/ultandroid/setAllRanks";
        try {
            JSONObject param = new JSONObject();
            param.put("type", type);
            param.put("value", value);
            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public String getAllRanks(String type) {
        String url = "https://api.gamesvc.example/ultandroid/getAllRanks";
        try {
            JSONObject param = new JSONObject();

            param.put("type", type);

            String res = HttpClientUtil.postJSON(url, param);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }
}
