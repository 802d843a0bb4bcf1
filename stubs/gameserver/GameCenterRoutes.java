/*
 * Stand-in routes of the game center's server, asked by GameServer.answer. Each answer is
 * computed from the request and the state kept here (GameServer.state):
 *   /bigbear/addPkScore       keeps the player's uid and score ("data"), answers the count kept
 *   /bigbear/getScoreList     the scores that addPkScore got, highest first, with the asked type
 *   /bigbear/getCDKey         the reward of a key set by addCDKey (once), else status 0
 *   /game/getMailList         the mails set by addMail
 *   /apporder/getOtherPayData the total of the request uid's payments whose date lies in
 *                             [date_start, date_end] (compared as text, as the game gives them);
 *                             the payments set by addPayment count for every uid
 *   log.sdkbackend.example/log/addrechargelog  a score "支付成功 <order> <name> <price>" keeps a
 *                             payment of that price for the request's uid, dated today (yyyy-MM-dd)
 *   main.service.example/user/updateUser  status 0 for a nickname set by refuseNickname, else 1
 * addCDKey, addMail, addPayment and refuseNickname are the tests' switches.
 */
package gameserver;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameCenterRoutes {
    private static final String STATE = "gamecenter";

    static String answer(GameServer.Request r) {
        try {
            if (r.host.equals("main.service.example") && r.path.equals("/user/updateUser")) {
                String nickname = new JSONObject(r.body).optString("nickname");
                boolean refused = GameServer.state(STATE + ".refused").containsKey(nickname);
                return new JSONObject().put("status", refused ? 0 : 1).put("msg", refused ? "nickname refused" : "ok")
                        .put("nickname", nickname).toString();
            }
            if (r.host.equals("log.sdkbackend.example") && r.path.equals("/log/addrechargelog")) {
                return rechargeLog(new JSONObject(r.body));
            }
            switch (r.path) {
                case "/bigbear/addPkScore":
                    return addPkScore(new JSONObject(r.body));
                case "/bigbear/getScoreList":
                    return scoreList(new JSONObject(r.body).optString("type"));
                case "/bigbear/getCDKey":
                    return cdKey(new JSONObject(r.body).optString("cdkey"));
                case "/game/getMailList":
                    return new JSONObject().put("status", 1).put("data", list("mails")).toString();
                case "/apporder/getOtherPayData":
                    return total(new JSONObject(r.body));
                default:
                    return null;
            }
        } catch (Exception e) {
            return "{\"status\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
    }

    public static void addCDKey(String key, String reward) {
        GameServer.state(STATE + ".cdkey").put(key, reward);
    }

    public static void refuseNickname(String nickname) {
        GameServer.state(STATE + ".refused").put(nickname, "1");
    }

    public static void addMail(String title, String content) throws Exception {
        add("mails", new JSONObject().put("title", title).put("content", content));
    }

    public static void addPayment(String date, int price) throws Exception {
        add("payments", new JSONObject().put("date", date).put("price", price));
    }

    private static String rechargeLog(JSONObject sent) throws Exception {
        String[] score = sent.optString("score").split(" ");
        if (score.length >= 4 && score[0].equals("支付成功")) {
            add("payments", new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                    .put("price", Double.parseDouble(score[score.length - 1])).put("uid", sent.optString("uid")));
        }
        return new JSONObject().put("status", 1).put("msg", "ok").toString();
    }

    private static String addPkScore(JSONObject sent) throws Exception {
        JSONArray scores = add("scores", new JSONObject().put("uid", sent.optString("uid"))
                .put("score", sent.optString("data")));
        return new JSONObject().put("status", 1).put("count", scores.length()).toString();
    }

    private static String scoreList(String type) throws Exception {
        JSONArray scores = list("scores");
        JSONObject[] sorted = new JSONObject[scores.length()];
        for (int i = 0; i < sorted.length; i++) {
            sorted[i] = scores.getJSONObject(i);
        }
        Arrays.sort(sorted, (a, b) -> Double.compare(number(b), number(a)));
        return new JSONObject().put("status", 1).put("type", type).put("data", new JSONArray(Arrays.asList(sorted))).toString();
    }

    private static double number(JSONObject score) {
        try {
            return Double.parseDouble(score.optString("score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String cdKey(String key) throws Exception {
        String reward = GameServer.state(STATE + ".cdkey").remove(key);
        if (reward == null) {
            return new JSONObject().put("status", 0).put("msg", "cdkey " + key + " is invalid or used").toString();
        }
        return new JSONObject().put("status", 1).put("cdkey", key).put("reward", reward).toString();
    }

    private static String total(JSONObject sent) throws Exception {
        String start = sent.optString("date_start");
        String end = sent.optString("date_end");
        String uid = sent.optString("uid");
        JSONArray payments = list("payments");
        double total = 0;
        for (int i = 0; i < payments.length(); i++) {
            JSONObject payment = payments.getJSONObject(i);
            String date = payment.getString("date");
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0 && payment.optString("uid", uid).equals(uid)) {
                total += payment.getDouble("price");
            }
        }
        return new JSONObject().put("status", 1).put("date_start", start).put("date_end", end).put("total", total).toString();
    }

    /** The kept list of that name (JSON text in the state). */
    private static JSONArray list(String name) throws Exception {
        return new JSONArray(GameServer.state(STATE).getOrDefault(name, "[]"));
    }

    private static JSONArray add(String name, JSONObject item) throws Exception {
        Map<String, String> state = GameServer.state(STATE);
        synchronized (state) {
            JSONArray items = list(name).put(item);
            state.put(name, items.toString());
            return items;
        }
    }
}
