/*
 * Drives the SDK's start-up login under Robolectric and checks what it leaves behind. Each test
 * resets the SDK, registers a listener that records event names, and sets the login answer and
 * server params through UserRoutes before building a GameActivity, so each case picks its outcome
 * up front. The test then waits on the main looper until the outcome shows up in events, Unity
 * messages, dialogs, preferences or the requests GameServer recorded. waitFor does the polling,
 * while sent and loginEvent filter the recorded traffic. startAndLogin returns only once a
 * loginfinish event has arrived.
 */
package com.obtalor.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.biz.AllParamBiz;
import com.obtalor.gamecenter.sdk.offline.inner.RealNameHelper;
import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.ParamManager;
import com.obtalor.sdk.base.R;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.user.IUser;
import com.obtalor.sdk.user.UserAPI;
import com.obtalor.sdk.user.model.UserModel;
import com.obtalor.sdk.module.ModuleManager;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import gameserver.UserRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The single-player login at game start (app 307) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Holds the names of events dispatched under GGameActivity_EVENT. It is copy-on-write, so the
     * test can iterate it while the listener is still adding to it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The reset comes before module init. Module init gets a plain Activity, not the
        // GameActivity that each test builds later.
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        GEventsDispatcher.registerEvents("GGameActivity_EVENT", new GEvents() {
            @Override
            public void onEvent(String event, JSONObject obj) {
                // optString gives an empty string when the event has no name, so such events are
                // still recorded rather than dropped.
                events.add(obj.optString("name"));
            }
        });
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 100 times. Each round idles 100 ms of looper time and sleeps 100 ms of real
        // time so that background work can progress. For example, a condition that becomes true
        // after 3 rounds costs about 300 ms.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // A last idle runs any work that is still posted before the final check. A condition that
        // never holds therefore fails the test instead of returning quietly.
        ShadowLooper.idleMainLooper();
        assertTrue(condition.call());
    }

    /** The request bodies to path that the server stand-in got. */
    private static List<JSONObject> sent(String path) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        // Scans every recorded request in order. A body that is not JSON makes the JSONObject
        // constructor throw.
        for (GameServer.Request r : GameServer.requests()) {
            if (r.path.equals(path)) {
                out.add(new JSONObject(r.body));
            }
        }
        return out;
    }

    private static boolean loginEvent(String value) throws Exception {
        // Login stages reach /log/logRealTime with the stage in "value", such as reg, success or
        // fail.
        for (JSONObject log : sent("/log/logRealTime")) {
            if (value.equals(log.optString("value"))) {
                return true;
            }
        }
        return false;
    }

    private static String text(Dialog dialog, int id) {
        // Throws if the id is missing from the dialog or is not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private GameActivity start() {
        // setup() takes the activity through create, start and resume. No test calls a login
        // afterwards, so the login comes from this start-up.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private GameActivity startAndLogin() throws Exception {
        GameActivity game = start();
        waitFor(() -> events.contains("loginfinish"));
        return game;
    }

    @Test
    public void gameStartLogsInTellsUnityAndShowsTheMenuButton() throws Exception {
        GameActivity game = startAndLogin();

        // Matches OnSDKInit(1) anywhere in the string form of all recorded Unity messages.
        assertTrue(UnityPlayer.getMessages().toString().contains("SDKLinkUI.OnSDKInit(1)"));
        UserModel user = UserAPI.getCurrentLoginUser();
        assertEquals(user.getUserId(), UserAPI.getUid());
        // A newly registered user's nickname is 玩家 followed by the user id.
        assertEquals("玩家" + user.getUserId(), UserAPI.getNickname());
        assertTrue(user.isNewReg());
        ArrayList<View> menu = new ArrayList<>();
        // findViewsWithText matches by case-insensitive substring, so exactly one match means
        // exactly one view carrying 菜单 was added.
        game.getWindow().getDecorView().findViewsWithText(menu, "菜单", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, menu.size());
        // The log reports are awaited separately from loginfinish. The envcheck entry may appear
        // in any of the logged bodies.
        waitFor(() -> loginEvent("reg") && loginEvent("success")
                && sent("/log/logRealTime").toString().contains("envcheck"));
        assertFalse(loginEvent("fail"));
    }

    @Test
    public void failedLoginAsksAgainAndTheButtonRetries() throws Exception {
        // Status 0 with a message makes the first login fail.
        UserRoutes.setLoginStatus(0, "服务器忙");
        start();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(loginEvent("fail"));
        // The close button is hidden, which leaves the retry button as the only way out of the
        // dialog.
        assertEquals(View.GONE, tips.findViewById(R.id.tips_colse).getVisibility());

        // The answer is switched to success before the click, so the retry succeeds. The two
        // /user/login requests are the failed one and the retry.
        UserRoutes.setLoginStatus(1, "");
        assertEquals("重新登录", text(tips, R.id.tips_button));
        tips.findViewById(R.id.tips_button).performClick();
        waitFor(() -> events.contains("loginfinish"));
        assertFalse(tips.isShowing());
        assertEquals(2, sent("/user/login").size());
    }

    @Test
    public void versionErrorShowsTheExitDialogAndStopsTheRetry() throws Exception {
        // With this status the login is not retried: one dialog with the message and an exit
        // button, and one login request.
        UserRoutes.setLoginStatus(1000000, "请更新到最新版本");
        start();
        waitFor(() -> loginEvent("fail") && ShadowDialog.getLatestDialog() != null);
        // The extra half second plus an idle gives a retry time to show up, so the counts below
        // would catch one.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("请更新到最新版本", text(exit, R.id.tips_body));
        assertEquals("退出游戏", text(exit, R.id.tips_button));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, sent("/user/login").size());
    }

    @Test
    public void loggedOffAccountIsNotAskedAgain() throws Exception {
        // This status stores accountLogoff as 1 and shows no dialog.
        UserRoutes.setLoginStatus(2006, "账号已注销");
        start();
        waitFor(() -> loginEvent("fail"));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals(1, SharePreSaver.get(SDKConfig.getApp(), "accountLogoff", 0));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void serverParamsReachThatStartsRealNameCheckParamManagerAndBaseParamsLaterRequests() throws Exception {
        // Stored before start-up, just as in the uuid test.
        SharePreSaver.set(RuntimeEnvironment.getApplication(), "isRequestPermissionFinish", 1);
        // These params come back with the login. AZSMRZcontrol 0 keeps the certification message
        // from reaching Unity, and TouristTimecontrol 20 becomes guestTime 20.
        UserRoutes.setParam("LoadCheck", "1");
        UserRoutes.setParam("AZSMRZcontrol", "0");
        UserRoutes.setParam("TouristTimecontrol", "20");
        startAndLogin();
        assertEquals("1", ParamManager.getParamsKey("LoadCheck", ""));
        assertFalse(RealNameHelper.mLastParams.AZSMRZcontrol);
        assertEquals(20, RealNameHelper.mLastParams.guestTime);
        assertFalse(UnityPlayer.getMessages().toString().contains("SDKDialogShow(certification)"));

        UserModel user = UserAPI.getCurrentLoginUser();
        UserAPI.updateUserInfo("新名字", "");
        // The update body carries base params from the login: uid and guid both equal the user id,
        // along with uuid, regTime and ip 127.0.0.1.
        JSONObject update = sent("/user/updateUser").get(0);
        assertEquals("新名字", update.getString("nickname"));
        assertEquals(user.getUserId(), update.getString("uid"));
        assertEquals(user.getUserId(), update.getString("guid"));
        assertEquals(user.getUuid(), update.getString("uuid"));
        assertEquals(String.valueOf(user.getRegTime()), update.getString("regTime"));
        assertEquals("127.0.0.1", update.getString("ip"));

        UserRoutes.setParam("LoadCheck", "2");
        // packListJson is cleared before getAllParam so that the new LoadCheck 2 reaches
        // ParamManager. The assert that follows has no wait, so the fetch completes within the
        // call.
        Global.packListJson = null;
        AllParamBiz.getInstance().getAllParam();
        assertEquals("2", ParamManager.getParamsKey("LoadCheck", ""));
    }

    @Test
    public void waitForLoginResultTimesOutOrJoinsTheNextLogin() throws Exception {
        // Only a plain Activity is set here, so the logins below come from the waits themselves.
        SDKConfig.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        final List<Object> got = new CopyOnWriteArrayList<>();
        // With false and 300 ms, no login is started and none finishes, so the callback gets null
        // once the time runs out.
        UserAPI.waitForLoginResult(false, 300, u -> got.add(u == null ? "timeout" : u));
        waitFor(() -> got.size() == 1);
        assertEquals("timeout", got.get(0));

        // A wait with -1 has no timeout and joins the login that the next call starts with true.
        // Both callbacks get the same user object, and only one login request is made.
        UserAPI.waitForLoginResult(false, -1, u -> got.add(u));
        UserAPI.waitForLoginResult(true, -1, u -> got.add(u));
        waitFor(() -> got.size() == 3);
        assertTrue(got.get(1) == got.get(2) && got.get(1) == UserAPI.getCurrentLoginUser());
        assertEquals(1, sent("/user/login").size());
    }

    @Test
    public void aWaitThatTimesOutBeforeItsLoginLeavesNoTimerThread() throws Exception {
        SDKConfig.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        long timers = timerThreads();
        final List<Object> got = new CopyOnWriteArrayList<>();
        // The 1 ms timeout fires before the login it started finishes. The test then waits for
        // both the timeout and the login, and checks that the Timer- thread count falls back to
        // where it began.
        UserAPI.waitForLoginResult(true, 1, u -> got.add(u == null ? "timeout" : u));
        waitFor(() -> got.size() == 1 && UserAPI.getCurrentLoginUser() != null);
        assertEquals("timeout", got.get(0));
        waitFor(() -> timerThreads() <= timers);
    }

    private static long timerThreads() {
        // java.util.Timer names its threads Timer-N by default, so this counts the live Timer
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void theDeviceKeepsItsUuidAndPlayerAndOnlyANewOneIsReported() throws Exception {
        SharePreSaver.set(RuntimeEnvironment.getApplication(), "isRequestPermissionFinish", 1);
        startAndLogin();
        String uuid = UserAPI.getUuid();
        assertEquals(uuid, sent("/user/login").get(0).getString("uuid"));
        // Three seconds of looper time let the delayed reports run. The first login, a new
        // registration, logs once to TurboAgent and once to GameReportHelper, and its first
        // GDTAction log mentions REGISTER.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, ShadowLog.getLogsForTag("TurboAgent").size());
        assertEquals(1, ShadowLog.getLogsForTag("GameReportHelper").size());
        assertTrue(ShadowLog.getLogsForTag("GDTAction").get(0).msg.contains("REGISTER"));

        // Logging in again directly through the user module keeps the uuid and user id. It is not
        // a new registration and adds no TurboAgent log.
        UserModel again = ((IUser) ModuleManager.getInstance().getModule("user")).doLogin(SDKConfig.getApp());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(uuid, UserAPI.getUuid());
        assertEquals(UserAPI.getUid(), again.getUserId());
        assertFalse(again.isNewReg());
        assertEquals(1, ShadowLog.getLogsForTag("TurboAgent").size());
    }

    @Test
    public void aNewerVersionInTheParamsOffersTheMarket() throws Exception {
        // without the real-name dialog that the login also brings
        ParamManager.setParams(new JSONObject().put("newVersionCode", "99"));
        UserRoutes.setParam("AZSMRZcontrol", "0");
        GameActivity game = start();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tips_button).performClick();
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + game.getPackageName()), market.getData());
    }
}
