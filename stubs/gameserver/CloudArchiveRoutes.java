/*
 * Stand-in routes of the cloud archive servers, asked by GameServer.answer:
 * - api.gamesvc.example /user/adcBind: gives the account that the token stands for (AccountRoutes.account)
 *   an aid (the same aid for the same account on every login).
 * - netapi.sdkbackend.example /oss/uploading: keeps the uploaded file (multipart part "file") per aid.
 * - /oss/downloading: gives the aid's kept file back as data.file_content (is_old 0); after a test's own
 *   answerOldForm() it answers is_old 1 with a download_url, which /oss/file serves.
 * - /oss/downloadSuccessNotify: marks the aid's archive as used; /oss/check: whether the aid has an
 *   archive and whether it was used.
 * State: GameServer.state("cloudarchive"): "file.<aid>", "used.<aid>", "token.<account>" (its aid), "oldForm".
 */
package gameserver;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CloudArchiveRoutes {
    private static final String OSS = "netapi.sdkbackend.example";

    /** Test switch: downloads answer in the old form (is_old 1, the file at download_url). */
    public static void answerOldForm() {
        state().put("oldForm", "1");
    }

    static String answer(GameServer.Request r) {
        try {
            if (r.host.equals("api.gamesvc.example") && r.path.equals("/user/adcBind")) {
                return bind(new JSONObject(r.body).optString("token"));
            }
            if (!r.host.equals(OSS)) {
                return null;
            }
            if (r.path.equals("/oss/file")) {
                String file = state().get("file." + URLDecoder.decode(r.query.replaceFirst("^aid=", ""), "UTF-8"));
                return file == null ? "" : file;
            }
            JSONObject fields = new JSONObject(GameServer.fields(r.body));
            String aid = fields.optString("aid");
            String file = state().get("file." + aid);
            JSONObject data = new JSONObject().put("aid", aid);
            switch (r.path) {
                case "/oss/uploading":
                    Matcher m = Pattern.compile("name=\"file\"; filename=\"[^\"]*\"\r\n[^\r]*\r\n\r\n(.*)\r\n--[^\r\n]*--\r\n$",
                            Pattern.DOTALL).matcher(r.body);
                    if (!m.find()) {
                        return reply(0, "no file", data);
                    }
                    state().put("file." + aid, m.group(1));
                    state().remove("used." + aid);
                    return reply(1, "ok", data.put("vip", fields.optString("vip")).put("size", m.group(1).length()));
                case "/oss/downloading":
                    if (file == null) {
                        return reply(0, "no archive", data);
                    }
                    data.put("unique_key", fields.optString("unique_key"));
                    if (state().containsKey("oldForm")) {
                        return new JSONObject(reply(1, "ok", data)).put("is_old", 1)
                                .put("download_url", "http://" + OSS + "/oss/file?aid=" + URLEncoder.encode(aid, "UTF-8")).toString();
                    }
                    return new JSONObject(reply(1, "ok", data.put("file_content", file))).put("is_old", 0).toString();
                case "/oss/downloadSuccessNotify":
                    if (file == null) {
                        return reply(0, "no archive", data);
                    }
                    state().put("used." + aid, "1");
                    return reply(1, "ok", data.put("unique_key", fields.optString("unique_key")));
                case "/oss/check":
                    return reply(1, "ok", data.put("type", fields.optString("type"))
                            .put("has_archive", file == null ? 0 : 1).put("used", state().containsKey("used." + aid) ? 1 : 0));
                default:
                    return null;
            }
        } catch (Exception e) {
            return reply(0, "bad request: " + e, new JSONObject());
        }
    }

    /** The aid of the token's account: the one it got before, else the next number. */
    private static String bind(String token) throws Exception {
        if (token.isEmpty()) {
            return reply(0, "no token", new JSONObject());
        }
        Map<String, String> state = state();
        synchronized (state) {
            String account = AccountRoutes.account(token);
            String aid = state.get("token." + account);
            if (aid == null) {
                aid = String.valueOf(10001 + state.keySet().stream().filter(k -> k.startsWith("token.")).count());
                state.put("token." + account, aid);
            }
            return reply(1, "ok", new JSONObject().put("aid", aid));
        }
    }

    private static String reply(int status, String msg, JSONObject data) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).put("data", data).toString();
        } catch (Exception e) {
            return "{\"status\":0}";
        }
    }

    private static Map<String, String> state() {
        return GameServer.state("cloudarchive");
    }
}
