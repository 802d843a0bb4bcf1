/*
 * Tests GameAPI's online-game logins by clicking buttons on a GameActivity and reading the
 * OnResult messages sent to Unity. It also checks the requests GameServer recorded, saved
 * preferences and the login-data singletons. setUp resets GameAPI's static state through
 * reflection: both last-login times to -1, a fresh latch and no userJson. It then stops
 * PreventAddiction and configures app_id 50011 as an online game before building the activity.
 * Tests that log in twice reset a last-login time in between, because a repeat within a second is
 * dropped.
 */
package com.obtalor.gamecenter.sdk.p50011;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.p50011.guest.AccGuestLoginData;
import com.obtalor.gamecenter.sdk.p50011.guest.PreventAddiction;
import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.R;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.unity3d.player.UnityPlayer;

import gameserver.AccountRoutes;
import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The online game's login (app 50011): guests, their play time, the account login and its bind. */
@RunWith(RobolectricTestRunner.class)
public class GameAPITest {
    /**
     * The GameActivity's decor view, where the test buttons are looked up by their text.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        for (String name : new String[]{"lastPlatLoginTime", "lastGameLoginTime"}) {
            // -1 clears the previous login times, so the first click of a test is not dropped as a
            // repeat.
            setStatic(name, -1L);
        }
        // A new latch with count 1, because a latch that has counted down stays open.
        setStatic("mUserLoginLatch", new CountDownLatch(1));
        setStatic("userJson", null);
        PreventAddiction.stop();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        SdkTestSupport.config("app_id", "50011");
        SdkTestSupport.config("is_online_game", "true");
        screen = Robolectric.buildActivity(GameActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void onlineLoginFromItsButtonThenItsServerLogin() throws Exception {
        // 网游登录 sends plat uc to /ac/lgPlt and then the saved token to /ac/lg1. Its answer goes to
        // Unity object 1111.
        SdkTestSupport.button(screen, "网游登录").performClick();

        JSONObject result = results("1111", 1).get(0);
        assertEquals(1, result.getInt("status"));
        String token = SharePreSaver.get(SDKConfig.getApp(), "token", "");
        assertEquals(new JSONObject(SdkTestSupport.request("/ac/lgPlt").body).getString("plat"), "uc");
        assertEquals(token, new JSONObject(SdkTestSupport.request("/ac/lg1").body).getString("token"));
        assertFalse(token.isEmpty());
        assertEquals(0, SharePreSaver.get(SDKConfig.getApp(), "accountLogoff", -1));
        assertFalse(AccGuestLoginData.Instance().getGuestLogin());

        // The server-select login sends server_id 1 to /ac/lg2 and answers object "". Its user's
        // uid becomes the guid and is also what waitForUserLogin returns.
        SdkTestSupport.button(screen, "网游模拟选服登录").performClick();
        String uid = results("", 1).get(0).getJSONObject("data").getJSONObject("user").getString("uid");
        assertEquals("1", new JSONObject(SdkTestSupport.request("/ac/lg2").body).getString("server_id"));
        assertEquals(uid, AccUserLoginData.Instance().getGuid());
        assertEquals(uid, GameAPI.waitForUserLogin().uid);
    }

    @Test
    public void theSameChannelAccountKeepsItsUidOnTheNextLogin() throws Exception {
        SdkTestSupport.button(screen, "网游登录").performClick();
        String uid = results("1111", 1).get(0).getJSONObject("data").getJSONObject("user").getString("uid");
        // Cleared so the second click is not dropped as a repeat.
        setStatic("lastPlatLoginTime", -1L);
        SdkTestSupport.button(screen, "网游登录").performClick();
        // results returns every answer so far, so index 1 is the second login.
        assertEquals(uid, results("1111", 2).get(1).getJSONObject("data").getJSONObject("user").getString("uid"));
    }

    @Test
    public void aClosedAccountIsToldAndFails() throws Exception {
        // With -1003 the login stops before /ac/lg1: a dialog shows the message, status 0 is
        // returned and loginsuctype is saved as -1.
        AccountRoutes.setLoginStatus(-1003, "账号已注销");
        SdkTestSupport.button(screen, "网游登录").performClick();

        JSONObject result = results("1111", 1).get(0);
        // Idled so that a dialog posted around the result is shown before it is read.
        ShadowLooper.idleMainLooper();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals("账号已注销", ((TextView) tips.findViewById(R.id.tips_body)).getText().toString());
        assertEquals(0, result.getInt("status"));
        assertEquals(-1, SharePreSaver.get(SDKConfig.getApp(), "loginsuctype", 0));
        for (GameServer.Request r : GameServer.requests()) {
            assertFalse(r.path.equals("/ac/lg1"));
        }
    }

    @Test
    public void guestBindMovesTheGuestToTheAccount() throws Exception {
        SdkTestSupport.button(screen, "游客选服登录2").performClick();
        String guest = results("111111", 1).get(0).getJSONObject("data").getJSONObject("user").getString("uid");
        setStatic("lastGameLoginTime", -1L);
        SdkTestSupport.button(screen, "游客绑定账号").performClick();

        JSONObject result = results("111111", 2).get(1);
        // guest_bind 1 marks a result that bound the guest. /vr/bd gets the guest uid as guid
        // along with the saved token. Afterwards the account holds the guest's guid and server 1,
        // and the guest data is cleared.
        assertEquals(1, result.getInt("guest_bind"));
        JSONObject bind = new JSONObject(SdkTestSupport.request("/vr/bd").body);
        assertEquals(guest, bind.getString("guid"));
        assertEquals(SharePreSaver.get(SDKConfig.getApp(), "token", ""), bind.getString("token"));
        assertEquals(guest, AccUserLoginData.Instance().getGuid());
        assertEquals("1", AccUserLoginData.Instance().getServerID());
        assertFalse(GameAPI.hasGuestUID());
        assertEquals("", AccGuestLoginData.Instance().getServerID());
        assertFalse(AccGuestLoginData.Instance().getGuestLogin());
    }

    @Test
    public void serverLoginBindsTheKeptGuestToTheLoggedInAccount() throws Exception {
        // Account login first, then a guest. The server-select login then binds the kept guest, so
        // the account takes the guest's uid.
        SdkTestSupport.button(screen, "网游登录").performClick();
        results("1111", 1);
        SdkTestSupport.button(screen, "游客选服登录2").performClick();
        String guest = results("111111", 1).get(0).getJSONObject("data").getJSONObject("user").getString("uid");
        setStatic("lastGameLoginTime", -1L);
        SdkTestSupport.button(screen, "网游模拟选服登录").performClick();

        assertEquals(1, results("", 1).get(0).getInt("guest_bind"));
        assertEquals(guest, new JSONObject(SdkTestSupport.request("/vr/bd").body).getString("guid"));
        assertEquals(guest, AccUserLoginData.Instance().getGuid());
        assertFalse(GameAPI.hasGuestUID());
        assertEquals(guest, GameAPI.waitForUserLogin().uid);
    }

    @Test
    public void guestServerLoginPublishesTheServersUser() throws Exception {
        SdkTestSupport.button(screen, "游客选服登录2").performClick();

        JSONObject result = results("111111", 1).get(0);
        String uid = result.getJSONObject("data").getJSONObject("user").getString("uid");
        assertEquals(1, result.getInt("status"));
        // /vr/lg2 gets server_id 1, and the guest's guid, server and guest flag are kept in
        // AccGuestLoginData.
        assertEquals("1", new JSONObject(SdkTestSupport.request("/vr/lg2").body).getString("server_id"));
        assertEquals(uid, AccGuestLoginData.Instance().getGuid());
        assertEquals("1", AccGuestLoginData.Instance().getServerID());
        assertTrue(AccGuestLoginData.Instance().getGuestLogin());
        assertTrue(GameAPI.hasGuestUID());
        assertEquals(uid, GameAPI.waitForUserLogin().uid);
    }

    @Test
    public void aGuestWhoseTimeIsUsedIsToldThenRefused() throws Exception {
        // TouristTimecontrol 2 gives guests 2 minutes. After 60 s of looper time the time is not
        // yet used; after 120 s it is, and a dialog says so.
        ParamManager.setParams(new JSONObject().put("TouristTimecontrol", "2"));
        SdkTestSupport.button(screen, "游客选服登录2").performClick();
        String uid = results("111111", 1).get(0).getJSONObject("data").getJSONObject("user").getString("uid");

        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(PreventAddiction.isCurrentUserTimeUsed(uid));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(PreventAddiction.isCurrentUserTimeUsed(uid));
        boolean told = false;
        // Any showing dialog with that exact text counts. Dialogs without ltprevent_content are
        // skipped because content is null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView content = d.findViewById(com.telrelix.utils.R.id.ltprevent_content);
            told |= d.isShowing() && content != null && content.getText().toString().equals("游客今日的2分钟游戏时间已用完，请明天再来");
        }
        assertTrue(told);

        // A further guest login is refused with status -2 and never sends /vr/lg1.
        SdkTestSupport.button(screen, "游客登录1").performClick();
        assertEquals(-2, results("111111", 2).get(1).getInt("status"));
        assertTrue(AccGuestLoginData.Instance().getGuestLogin());
        for (GameServer.Request r : GameServer.requests()) {
            assertFalse(r.path.equals("/vr/lg1"));
        }
    }

    @Test
    public void aSecondGuestLoginWithinASecondIsDropped() throws Exception {
        // The second click comes within a second of the first, so it only raises the toast and
        // never answers.
        SdkTestSupport.button(screen, "游客登录1").performClick();
        SdkTestSupport.button(screen, "游客登录1").performClick();

        assertEquals("doPlatLogin接口连续调用", ShadowToast.getTextOfLatestToast());
        assertEquals(1, results("111111", 1).get(0).getInt("status"));
        // Another half second confirms that no late second answer arrives.
        Thread.sleep(500);
        assertEquals(1, results("111111", 1).size());
        assertTrue(AccGuestLoginData.Instance().getGuestLogin());
    }

    @Test
    public void rankDataSetIsGivenBack() throws Exception {
        // The value is set and then read back under the same key. The last two Unity messages are
        // the set's answer and then the get's answer, which carries the values.
        GameAPI.setSeverRankData("android", "[3,2,1]", "rank", "OnSet");
        GameAPI.getSeverRankData("android", "rank", "OnGet");

        List<UnityPlayer.Message> got = UnityPlayer.getMessages();
        assertEquals("OnSet", got.get(got.size() - 2).method);
        assertEquals("[3,2,1]", new JSONObject(got.get(got.size() - 1).msg).getJSONObject("data").getString("values"));
    }

    /** The OnResult messages to obj, waiting up to 10 s (20 s of the main looper) until there are at least n. */
    private static List<JSONObject> results(String obj, int n) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Each round sleeps 100 ms and idles 200 ms of looper time, then rebuilds the list from
        // all messages so far. It stops once the list holds n, so n 2 after a second login returns
        // both answers, oldest first.
        for (int i = 0; i < 100 && out.size() < n; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            out.clear();
            for (UnityPlayer.Message m : UnityPlayer.getMessages()) {
                if (m.obj.equals(obj) && m.method.equals("OnResult")) {
                    out.add(new JSONObject(m.msg));
                }
            }
        }
        // Fails, naming the object and count, when fewer than n answers arrived.
        assertTrue("no OnResult " + n + " to " + obj, out.size() >= n);
        return out;
    }

    private static void setStatic(String name, Object value) throws Exception {
        // Looks up GameAPI's private static field by name. The null receiver works only because
        // the field is static.
        Field f = GameAPI.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
