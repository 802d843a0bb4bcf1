package com.obtalor.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.inf.GAction2;

import gameserver.GameServer;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Channel account login through the UC stand-in, the open id check and its branches. */
@RunWith(RobolectricTestRunner.class)
public class ChannelLoginTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKConfig.doModuleInit(activity);
        SDKConfig.setActivity(activity);
    }

    @Test
    public void autoLoginAtStartKeepsTheCheckedChannelAccount() throws Exception {
        SdkTestSupport.config("account_auto_login", "true");
        Robolectric.buildActivity(GameActivity.class).setup();
        waitUntil(() -> !SharePreSaver.get(activity, "loginsucmsg", "").isEmpty());

        String username = SharePreSaver.get(activity, "loginsucusername", "");
        assertTrue(username.startsWith("standin-player."));
        JSONObject msg = new JSONObject(SharePreSaver.get(activity, "loginsucmsg", ""));
        assertEquals(1, msg.getInt("blackcheckflag"));
        String tId = msg.getJSONObject("data").getString("t_id");
        JSONObject openIdAsked = new JSONObject(SdkTestSupport.request("/ac/getOpenid").body);
        assertEquals("uc", openIdAsked.getString("plat"));
        assertEquals(username, new JSONObject(openIdAsked.getString("access_token")).getString("sid"));
        assertEquals(tId, new JSONObject(SdkTestSupport.request("/game/ck").body).getString("value"));
        assertTrue(SdkTestSupport.request("/single_uc/verifySession").body.contains(username));
    }

    private AtomicReference<Object[]> startLogin() {
        final AtomicReference<Object[]> result = new AtomicReference<>();
        AccountAPI.showLogin(activity, new GAction2<String, JSONObject>() {
            @Override
            public void onResult(String username, JSONObject json) {
                result.set(new Object[]{username, json});
            }
        });
        return result;
    }

    private Object[] login() throws Exception {
        AtomicReference<Object[]> result = startLogin();
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    private static String text(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the main looper run its posts and delays (the login's 2 s) and the pool's requests finish. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
