package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtalor.gamecenter.sdk.pbase.SDKCommon;
import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.certification.PreventAdditionManager;
import com.obtalor.sdk.certification.item.Params;
import com.obtalor.sdk.user.UserAPI;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSdk;

import gameserver.GameServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The 支付 and 退出 buttons through PaymentJoy, anti-addiction, the UC platform and the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** A player of that age under anti-addiction, who may pay 10 yuan a day (charge point 1 costs 6). */
    private void player(int age) {
        Params params = new Params();
        params.openPreventAddiction = true;
        params.normalTimeLimit = params.holidayTimeLimit = 90;
        params.dayPayLimitHigher = 10;
        params.monthPayLimitHigher = 100;
        PreventAdditionManager.doPreventAddition(game, params, "player", age, false);
    }

    /** Clicks 支付 and gives the one pay result that reaches Unity. */
    private JSONObject charge() throws Exception {
        UnityPlayer.clearMessages();
        SdkTestSupport.button(game.getWindow().getDecorView(), "支付").performClick();
        List<JSONObject> results = new ArrayList<>();
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            for (UnityPlayer.Message m : UnityPlayer.getMessages()) {
                if (m.method.equals("OnPayResult")) {
                    assertEquals("SDKLinkUI", m.obj);
                    results.add(new JSONObject(m.msg));
                }
            }
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static int requests(String path) {
        int n = 0;
        for (GameServer.Request r : GameServer.requests()) {
            n += r.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void chargeFromTheButtonNamesThePlayerAndIsUnpaidByDefault() throws Exception {
        SdkTestSupport.unity("OnSDKInit", 1);
        player(16);
        JSONObject result = charge();
        assertEquals(101, result.getInt("code"));
        assertEquals("支付失败", result.getString("msg"));
        JSONObject order = new JSONObject(SdkTestSupport.request("/single_uc/ordernew").body);
        assertEquals("60钻石", order.getString("charge_name"));
        assertEquals(6, order.getDouble("price"), 0);
        assertEquals(UserAPI.getUid(), order.getString("uid"));
        assertEquals(0, requests("/log/addrechargelog"));
        // nothing was added: a second 6 yuan still passes the 10 yuan day limit
        assertEquals("支付失败", charge().getString("msg"));
        assertEquals(2, requests("/single_uc/ordernew"));
    }

    @Test
    public void testSetPaidAnswerAddsThePriceAndLogsTheRecharge() throws Exception {
        player(16);
        UCGameSdk.setNextPayPaid();
        JSONObject result = charge();
        assertEquals(100, result.getInt("code"));
        String log = SdkTestSupport.request("/log/addrechargelog").body;
        assertTrue(log, log.contains("uc1x") && log.contains("60钻石"));
        // 6 yuan were added: another 6 would go over the 10 yuan day limit, so it is refused before any order
        result = charge();
        assertEquals(101, result.getInt("code"));
        assertTrue(result.getString("msg"), result.getString("msg").contains("10元"));
        assertEquals(1, requests("/single_uc/ordernew"));
    }

    @Test
    public void paidChargesCountInThePlayersTotalOfTheDay() throws Exception {
        SdkTestSupport.unity("OnSDKInit", 1);
        player(18);
        for (int i = 0; i < 2; i++) {
            UCGameSdk.setNextPayPaid();
            assertEquals(100, charge().getInt("code"));
        }
        for (int i = 0; i < 50 && requests("/log/addrechargelog") < 2; i++) {
            Thread.sleep(100);
        }
        String today = LocalDate.now().toString();
        SDKCommon.getTotelPriceT(today, today, "onTotal");
        assertEquals(12, new JSONObject(SdkTestSupport.unity("onTotal", 1).msg).getInt("total"));
    }

    @Test
    public void refusedByAntiAddictionMakesNoOrder() throws Exception {
        player(7);
        JSONObject result = charge();
        assertEquals(101, result.getInt("code"));
        assertTrue(result.getString("msg"), result.getString("msg").contains("8周岁"));
        assertEquals(0, requests("/single_uc/ordernew"));
    }

    @Test
    public void exitFinishesTheGameActivity() {
        SdkTestSupport.button(game.getWindow().getDecorView(), "退出").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }
}
