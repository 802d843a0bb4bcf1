/*
 * Stand-in routes of the login service and the account check, asked by GameServer.answer:
 * - /ac/getOpenid and /ac/lgPlt ({"access_token", "plat"}): the player's open id of that platform,
 *   "t_id" = plat + "_" + a hash of the account that the token names (a channel login's token is
 *   the channel's JSON, whose sid holds the account before its dot; any other token is the account
 *   itself), a "token" made from the t_id and the request's token, and "is_new_user" 1 the first
 *   time that t_id is seen (state "account.users"); the t_id that each token stands for is kept
 *   (state "account.tokens", read by account(token)). After a test's own setLoginStatus(status, msg),
 *   /ac/lgPlt answers that status and msg (state "account.login").
 * - /game/ck ({"type", "value", "channel_value"}): "is_black" 1 only when value or channel_value was
 *   put on the blacklist by a test's own call to blacklist(id) (state "account.blacklist").
 */
package gameserver;

import org.json.JSONObject;

public class AccountRoutes {

    /** For tests only: game/ck answers this id as blacklisted. */
    public static void blacklist(String id) {
        GameServer.state("account.blacklist").put(id, "1");
    }

    /** For tests only: the online game's account logins (ac/lgPlt) answer this status and msg. */
    public static void setLoginStatus(int status, String msg) {
        GameServer.state("account.login").put("status", String.valueOf(status));
        GameServer.state("account.login").put("msg", msg);
    }

    /** The account (t_id) that a token made here stands for; any other token stands for itself. */
    static String account(String token) {
        return GameServer.state("account.tokens").getOrDefault(token, token);
    }

    static String answer(GameServer.Request r) {
        try {
            String status = GameServer.state("account.login").get("status");
            if (status != null && r.path.equals("/ac/lgPlt")) {
                return new JSONObject().put("status", Integer.parseInt(status))
                        .put("msg", GameServer.state("account.login").get("msg")).toString();
            }
            if (r.path.equals("/ac/getOpenid") || r.path.equals("/ac/lgPlt")) {
                return openId(new JSONObject(r.body));
            }
            if (r.path.equals("/game/ck")) {
                JSONObject body = new JSONObject(r.body);
                boolean black = GameServer.state("account.blacklist").containsKey(body.optString("value"))
                        || GameServer.state("account.blacklist").containsKey(body.optString("channel_value"));
                return new JSONObject().put("status", 1).put("msg", "ok")
                        .put("data", new JSONObject().put("is_black", black ? 1 : 0)).toString();
            }
        } catch (Exception e) {
            return "{\"status\":0,\"msg\":\"bad request\"}";
        }
        return null;
    }

    private static String openId(JSONObject body) throws Exception {
        String plat = body.optString("plat");
        if (plat.isEmpty()) {
            return new JSONObject().put("status", 0).put("msg", "no plat").toString();
        }
        String token = body.optString("access_token");
        String account = token;
        if (token.startsWith("{")) {
            String sid = new JSONObject(token).optString("sid");
            account = sid.contains(".") ? sid.substring(0, sid.indexOf('.')) : sid;
        }
        String tId = plat + "_" + Integer.toHexString(account.hashCode());
        boolean isNew = GameServer.state("account.users").put(tId, "1") == null;
        String newToken = Integer.toHexString((tId + ":" + token).hashCode());
        GameServer.state("account.tokens").put(newToken, tId);
        JSONObject data = new JSONObject().put("t_id", tId).put("token", newToken)
                .put("is_new_user", isNew ? 1 : 0);
        return new JSONObject().put("status", 1).put("msg", "ok").put("data", data).toString();
    }
}
