/*
 * Stand-in routes of the pay server (pay.gamepay.example), not the real pay server: each channel's
 * order path (/single_<channel>/ordernew, e.g. /single_uc/ordernew) makes an order and answers
 * {"status":1,"msg":"ok","data":{"order_id":"<channel><n>x<hex of the request body's hash>"}},
 * n counting the orders made so far (kept in state "payment", key "orders"). No money moves here.
 */
package gameserver;

import java.util.Map;

public class PaymentRoutes {

    static String answer(GameServer.Request r) {
        if (!r.host.equals("pay.gamepay.example") || !r.path.matches("/single_[a-z0-9]+/ordernew")) {
            return null;
        }
        Map<String, String> state = GameServer.state("payment");
        int n;
        synchronized (state) {
            n = Integer.parseInt(state.getOrDefault("orders", "0")) + 1;
            state.put("orders", String.valueOf(n));
        }
        String channel = r.path.substring("/single_".length(), r.path.indexOf("/ordernew"));
        String orderId = channel + n + "x" + Integer.toHexString(r.body.hashCode());
        return "{\"status\":1,\"msg\":\"ok\",\"data\":{\"order_id\":\"" + orderId + "\"}}";
    }
}
