/*
 * Stand-in routes of the online game's account server acc.sdkhost.example (app 50011),
 * asked by GameServer.answer:
 * - /vr/lg1 (guest login), /vr/lg2 (guest server login), /ac/lg2 (account server login): the user
 *   whose key is the request's "guid", else the device's player ("uid", else "uuid", of the base
 *   params);
 *   /ac/lg1 (account login): the user of the account that the request's "token" stands for
 *   (AccountRoutes.account; status 0 without one);
 *   /vr/bd (guest bind): the account of "token" takes the guest "guid" as its user (status 0 without
 *   either). Each answers {"status":1,"msg":"ok","data":{"user":{"uid","server_id"},"token"}}.
 *   A new key gets the next number as its uid and an uid is its own key, so the same guid gives the
 *   same uid (state "online.ids").
 * - /aty/rnkSt ({"platform","values"}) keeps the values of that platform (state "online.rank"),
 *   /aty/rnkGt ({"platform"}) gives them back in data.values ("" when none were set).
 * - /aty/gt (the open-server activities) gets the generic answer, made from the request.
 */
package gameserver;

import org.json.JSONObject;

import java.util.Map;

public class OnlineRoutes {

    static String answer(GameServer.Request r) {
        if (!r.host.equals("acc.sdkhost.example")) {
            return null;
        }
        try {
            JSONObject body = new JSONObject(GameServer.fields(r.body));
            String token = body.optString("token");
            String key = body.optString("guid");
            key = key.isEmpty() ? body.optString("uid", body.optString("uuid")) : key;
            switch (r.path) {
                case "/vr/lg1":
                case "/vr/lg2":
                    return user(body, uid("guest:", key), token);
                case "/ac/lg2":
                    return user(body, uid("user:", key), token);
                case "/ac/lg1":
                    return token.isEmpty() ? fail("no token") : user(body, uid("user:", "account:" + AccountRoutes.account(token)), token);
                case "/vr/bd":
                    if (token.isEmpty() || body.optString("guid").isEmpty()) {
                        return fail("no token or guest");
                    }
                    Map<String, String> ids = GameServer.state("online.ids");
                    ids.put("user:account:" + AccountRoutes.account(token), body.optString("guid"));
                    ids.put("user:" + body.optString("guid"), body.optString("guid"));
                    return user(body, body.optString("guid"), token);
                case "/aty/rnkSt":
                    GameServer.state("online.rank").put(body.optString("platform"), body.optString("values"));
                    return new JSONObject().put("status", 1).put("msg", "ok").toString();
                case "/aty/rnkGt":
                    String values = GameServer.state("online.rank").get(body.optString("platform"));
                    return new JSONObject().put("status", 1).put("msg", "ok").put("data", new JSONObject()
                            .put("platform", body.optString("platform")).put("values", values == null ? "" : values)).toString();
                default:
                    return null;
            }
        } catch (Exception e) {
            return fail("bad request");
        }
    }

    /** The uid of a guest's or user's key, the next number when the key is new; an uid is its own key. */
    private static String uid(String kind, String key) {
        Map<String, String> ids = GameServer.state("online.ids");
        synchronized (ids) {
            String uid = ids.get(kind + key);
            if (uid == null) {
                uid = String.valueOf(10001 + Integer.parseInt(ids.getOrDefault("#count", "0")));
                ids.put("#count", String.valueOf(Integer.parseInt(uid) - 10000));
                ids.put(kind + key, uid);
                ids.put(kind + uid, uid);
            }
            return uid;
        }
    }

    private static String user(JSONObject body, String uid, String token) throws Exception {
        JSONObject user = new JSONObject().put("uid", uid).put("server_id", body.optString("server_id"));
        return new JSONObject().put("status", 1).put("msg", "ok")
                .put("data", new JSONObject().put("user", user).put("token", token)).toString();
    }

    private static String fail(String msg) {
        return "{\"status\":0,\"msg\":\"" + msg + "\"}";
    }
}
