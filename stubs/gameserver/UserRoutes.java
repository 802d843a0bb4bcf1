/*
 * Stand-in routes of the single-player user system (app 307) for the game server stand-in, not the
 * game's server: api.gamesvc.example/user/login answers with a player made from the request, and
 * main.service.example/game/getAllParam with the server params.
 * A player is found by the request's guid, else its uuid; neither, or one never seen, registers a
 * new player (isNewReg 1, a nickname and the registration time). Kept in GameServer.state:
 * "users" (guid/uuid -> uid, uid -> nickname and regTime), "params" (the server params; the
 * client's own defaults until a test sets one with setParam) and "login" (a status other than 1
 * that the next logins get, set by setLoginStatus).
 */
package gameserver;

import java.net.InetAddress;
import java.util.Map;

import org.json.JSONObject;

public class UserRoutes {

    static String answer(GameServer.Request r) {
        try {
            if (r.host.equals("api.gamesvc.example") && r.path.equals("/user/login")) {
                return login(new JSONObject(GameServer.fields(r.body)));
            }
            if (r.host.equals("main.service.example") && r.path.equals("/game/getAllParam")) {
                return new JSONObject().put("status", 1).put("msg", "ok").put("param", params()).toString();
            }
        } catch (Exception e) {
            return "{\"status\":0,\"msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        return null;
    }

    /** Test switch: the next logins get this status and msg (1 lets them in again). */
    public static void setLoginStatus(int status, String msg) {
        GameServer.state("login").put("status", String.valueOf(status));
        GameServer.state("login").put("msg", msg == null ? "" : msg);
    }

    /** Test switch: a server param that the login and getAllParam hand out. */
    public static void setParam(String key, String value) {
        params();
        GameServer.state("params").put(key, value);
    }

    private static String login(JSONObject req) throws Exception {
        Map<String, String> login = GameServer.state("login");
        int status = Integer.parseInt(login.getOrDefault("status", "1"));
        if (status != 1) {
            return new JSONObject().put("status", status).put("msg", login.getOrDefault("msg", "")).toString();
        }
        Map<String, String> users = GameServer.state("users");
        String guid = req.optString("guid", "");
        String uuid = req.optString("uuid", "");
        String uid;
        boolean isNew = false;
        synchronized (users) {
            uid = !guid.isEmpty() && users.containsKey("nick." + guid) ? guid : users.get("uuid." + uuid);
            if (uid == null) {
                isNew = true;
                users.put("count", String.valueOf(Integer.parseInt(users.getOrDefault("count", "0")) + 1));
                uid = String.valueOf(100000 + Integer.parseInt(users.get("count")));
                users.put("nick." + uid, "玩家" + uid);
                users.put("reg." + uid, String.valueOf(System.currentTimeMillis() / 1000));
                if (!uuid.isEmpty()) {
                    users.put("uuid." + uuid, uid);
                }
            }
        }
        JSONObject user = new JSONObject()
                .put("uid", uid)
                .put("username", "")
                .put("nickname", users.get("nick." + uid))
                .put("uuid", uuid)
                // The stand-in listens on the loopback only, so that is where every client is.
                .put("ip", InetAddress.getLoopbackAddress().getHostAddress())
                .put("time", System.currentTimeMillis() / 1000)
                .put("isNewReg", isNew ? 1 : 0)
                .put("regTime", Long.parseLong(users.get("reg." + uid)));
        JSONObject data = new JSONObject().put("user", user).put("param", params());
        return new JSONObject().put("status", 1).put("msg", "ok").put("data", data).toString();
    }

    /** The server params, seeded with the values the client assumes when none come. */
    private static JSONObject params() {
        Map<String, String> params = GameServer.state("params");
        synchronized (params) {
            if (params.isEmpty()) {
                params.put("NewFCMcontrol", "1");
                params.put("NewSMRZcontrol", "0");
                params.put("AZSMRZcontrol", "1");
                params.put("TouristTimecontrol", "60");
                params.put("loginType", "0");
            }
            return new JSONObject(params);
        }
    }
}
