package com.obtalor.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.SDKConfig;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The 支付 and 退出 buttons through PaymentJoy, the UC platform and the pay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJoyTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** Clicks the button and waits for the pay results that reach Unity. */
    private List<JSONObject> charge() throws Exception {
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
        return results;
    }

    private static boolean requested(String path) {
        for (GameServer.Request r : GameServer.requests()) {
            if (r.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void refusedByAntiAddictionMakesNoOrder() throws Exception {
        List<JSONObject> results = charge();
        assertEquals(1, results.size());
        assertEquals(101, results.get(0).getInt("code"));
        assertFalse(requested("/single_uc/ordernew"));
    }

    @Test
    public void exitFinishesTheGameActivity() {
        SdkTestSupport.button(game.getWindow().getDecorView(), "退出").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(game.isFinishing());
    }
}
