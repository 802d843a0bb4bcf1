/*
 * Robolectric tests of channel account login. AccountAPI.showLogin, or the automatic login at
 * GameActivity's start, runs the UC SDK login; the SDK then exchanges the channel token at the
 * game server and checks the id it gets back. The tests read what was saved, which dialogs showed
 * and which requests the local game server recorded. Login finishes on other threads and after
 * posted delays, so startLogin keeps the callback's result in an AtomicReference. waitUntil and
 * idle then advance the main looper in 500 ms steps between short real sleeps until the result
 * arrives. Each test sets config values, server params or a failure in UCGameSdk or GameServer
 * before the login it starts.
 */
package com.obtalor.sdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.account.impl.ChannelLoginImpl;
import com.obtalor.sdk.accountcheck.AccountCheck;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.inf.GAction2;
import com.obtalor.sdk.module.ModuleManager;

import cn.uc.gamesdk.UCGameSdk;

import gameserver.AccountRoutes;
import gameserver.GameServer;

import java.time.Duration;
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
    /**
     * The Activity that setUp registers with the SDK; tests also use it as the context for reading
     * saved values.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Module init reads the config once the Activity is fully started and before any login
        // begins; setActivity then hands the SDK this Activity.
        SDKConfig.doModuleInit(activity);
        SDKConfig.setActivity(activity);
    }

    @Test
    public void autoLoginAtStartKeepsTheCheckedChannelAccount() throws Exception {
        SdkTestSupport.config("account_auto_login", "true");
        Robolectric.buildActivity(GameActivity.class).setup();
        // Nothing hands this automatic login's result to the test, so it waits for the success
        // message to be saved instead.
        waitUntil(() -> !SharePreSaver.get(activity, "loginsucmsg", "").isEmpty());

        String username = SharePreSaver.get(activity, "loginsucusername", "");
        assertTrue(username.startsWith("standin-player."));
        JSONObject msg = new JSONObject(SharePreSaver.get(activity, "loginsucmsg", ""));
        // The single-game path marks the saved message with blackcheckflag 1, which the online
        // path below leaves out.
        assertEquals(1, msg.getInt("blackcheckflag"));
        String tId = msg.getJSONObject("data").getString("t_id");
        // The open id request carries the channel name and, as a JSON string in access_token, a
        // sid equal to the logged-in username.
        JSONObject openIdAsked = new JSONObject(SdkTestSupport.request("/ac/getOpenid").body);
        assertEquals("uc", openIdAsked.getString("plat"));
        assertEquals(username, new JSONObject(openIdAsked.getString("access_token")).getString("sid"));
        // The id returned by the exchange is what the check request at /game/ck sends as value.
        assertEquals(tId, new JSONObject(SdkTestSupport.request("/game/ck").body).getString("value"));
        assertTrue(SdkTestSupport.request("/single_uc/verifySession").body.contains(username));
        assertEquals("https", SdkTestSupport.request("/single_uc/verifySession").scheme);
    }

    @Test
    public void blacklistedIdGetsTheExitPromptAndNoLogin() throws Exception {
        Object[] first = login();
        // Blacklisting the id the server gave the first login makes the same check refuse the
        // second one.
        String tId = ((JSONObject) first[1]).getJSONObject("data").getString("t_id");
        AccountRoutes.blacklist(tId);

        Object[] second = login();
        // A refused check ends the login with null for both the username and the JSON.
        assertNull(second[0]);
        assertNull(second[1]);
        // The saved username still belongs to the first login, so a refused login does not
        // overwrite it.
        assertEquals(first[0], SharePreSaver.get(activity, "loginsucusername", ""));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's text, gathered from all its TextViews, shows the refused id inside the
        // error code.
        assertTrue(text(prompt).contains("error:40001(" + tId + ")"));
        SdkTestSupport.button(prompt.getWindow().getDecorView(), "退出游戏");
    }

    @Test
    public void loadCheckBindIsAskedOncePerChannelIdAndKept() throws Exception {
        // LoadCheck set to 1 makes the first login of a channel id ask for a bind before it
        // finishes.
        ParamManager.setParams(new JSONObject().put("LoadCheck", "1"));
        AtomicReference<Object[]> result = startLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog bind = ShadowDialog.getLatestDialog();
        SdkTestSupport.button(bind.getWindow().getDecorView(), "微信").performClick();
        waitUntil(() -> result.get() != null);
        // The login completes only after the bind dialog's 微信 button is chosen.
        assertTrue(result.get()[0] != null);
        JSONObject ck = new JSONObject(SdkTestSupport.request("/game/ck").body);
        String wxId = ck.getString("value");
        // After binding, /game/ck sends the bound id as value and the channel id as channel_value.
        assertTrue(wxId.startsWith("wx_"));
        assertEquals(((JSONObject) result.get()[1]).getJSONObject("data").getString("t_id"), ck.getString("channel_value"));

        // Clearing the record guarantees that the /game/ck request read below is the second
        // login's own.
        GameServer.clearRequests();
        Object[] again = login();
        assertTrue(again[0] != null);
        // A second login with the same channel id shows no new bind dialog and checks the bound id
        // that was kept.
        assertSame(bind, ShadowDialog.getLatestDialog());
        assertEquals(wxId, new JSONObject(SdkTestSupport.request("/game/ck").body).getString("value"));

        AtomicReference<Boolean> closed = new AtomicReference<>();
        // The kept bind does not cover a different channel id, so doCheck shows the dialog again;
        // closing it with 关闭 reports false.
        AccountCheck.doCheck("uc_other", closed::set);
        idle();
        SdkTestSupport.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭").performClick();
        waitUntil(() -> closed.get() != null);
        assertFalse(closed.get());
    }

    @Test
    public void failedChannelLoginIsRetried() throws Exception {
        UCGameSdk.setNextLoginFailed();
        Object[] result = login();
        // The first UC login attempt fails, yet showLogin still reports a username, so the failed
        // attempt is retried before the callback runs.
        assertTrue(((String) result[0]).startsWith("standin-player."));
        // The account module's isFirst flag is still true after the retry.
        assertTrue(((ChannelLoginImpl) ModuleManager.getInstance().getModule("account")).isFirst);
    }

    @Test
    public void listedChannelSeesThePromptFirstAndStaysOnItAfterAFailure() throws Exception {
        // With this channel_id a prompt shows before any UC login, and the next UC login is set to
        // fail.
        SdkTestSupport.config("channel_id", "0002890");
        UCGameSdk.setNextLoginFailed();
        AtomicReference<Object[]> result = startLogin();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(text(prompt).contains("请 先 登 录"));

        // The first click runs the failing login: the same prompt stays showing and no result is
        // reported.
        SdkTestSupport.button(prompt.getWindow().getDecorView(), "去 登 录").performClick();
        idle();
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertTrue(prompt.isShowing());
        assertNull(result.get());

        // The second click logs in, closes the prompt and reports a username.
        SdkTestSupport.button(prompt.getWindow().getDecorView(), "去 登 录").performClick();
        waitUntil(() -> result.get() != null);
        assertTrue(result.get()[0] != null);
        assertFalse(prompt.isShowing());
    }

    @Test
    public void onlineGameExchangesTheChannelTokenAtLgPlt() throws Exception {
        // Online games exchange the channel token at /ac/lgPlt, and the loop below checks that no
        // recorded request went to /ac/getOpenid.
        SdkTestSupport.config("is_online_game", "true");
        Object[] result = login();
        JSONObject json = (JSONObject) result[1];
        // The online answer has no blackcheckflag and marks a new user with is_new_user 1.
        assertFalse(json.has("blackcheckflag"));
        assertEquals(1, json.getJSONObject("data").getInt("is_new_user"));
        assertEquals("uc", new JSONObject(SdkTestSupport.request("/ac/lgPlt").body).getString("plat"));
        for (GameServer.Request r : GameServer.requests()) {
            assertFalse(r.path.equals("/ac/getOpenid"));
        }
    }

    @Test
    public void failedTokenExchangeEndsTheLoginAsFailed() throws Exception {
        // failNext makes the next request to that path fail, first for the single-game exchange
        // and then for the online one; each login then ends with two nulls.
        GameServer.failNext("/ac/getOpenid");
        Object[] single = login();
        assertNull(single[0]);
        assertNull(single[1]);

        SdkTestSupport.config("is_online_game", "true");
        GameServer.failNext("/ac/lgPlt");
        Object[] online = login();
        assertNull(online[0]);
        assertNull(online[1]);
    }

    private AtomicReference<Object[]> startLogin() {
        // The reference stays null until the callback runs, which may happen on another thread;
        // callers poll it with waitUntil.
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
        // Blocks until the callback fires, failing with timed out once waitUntil runs out of
        // rounds.
        waitUntil(() -> result.get() != null);
        return result.get();
    }

    private static String text(Dialog dialog) {
        // Joins every TextView's text depth-first with a newline after each, including button
        // labels since buttons are TextViews, so contains checks can match any one of them.
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A TextView is treated as a leaf; only ViewGroups are searched further.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Lets the main looper run its posts and delays (the login's 2 s) and the pool's requests finish. */
    private static void idle() throws InterruptedException {
        // Five rounds move the looper 2.5 s in all while the test thread sleeps 0.5 s, giving pool
        // threads real time to finish.
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Runs up to 100 rounds: each moves the looper 500 ms, checks the condition, then sleeps
        // 50 ms, so the wait gives up after 50 s of looper time and about 5 s of sleep. The
        // condition is only checked after the first idle, so even one that already holds costs a
        // 500 ms step.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }
}
