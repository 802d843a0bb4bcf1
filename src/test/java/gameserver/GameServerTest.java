package gameserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/** The game-server stand-in answers a named host over HTTPS and keeps the request. */
public class GameServerTest {

    @Test
    public void postOverHttpsIsAnsweredAndKept() throws Exception {
        GameServer.startOnce();
        GameServer.startOnce();
        GameServer.clearRequests();

        HttpURLConnection conn = (HttpURLConnection) new URL("https://api.gamesvc.example/user/login").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream os = conn.getOutputStream()) {
            os.write("{\"uid\":\"u1\"}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
        String reply = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals("{\"status\":1,\"msg\":\"ok\",\"data\":{\"uid\":\"u1\"}}", reply);

        List<GameServer.Request> requests = GameServer.requests();
        assertEquals(1, requests.size());
        assertEquals("api.gamesvc.example", requests.get(0).host);
        assertEquals("/user/login", requests.get(0).path);
        assertTrue(requests.get(0).body.contains("\"uid\":\"u1\""));
    }
}
