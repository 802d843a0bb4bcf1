/*
 * Tests the game-center SDK calls under Robolectric against the local game server that
 * SdkTestSupport.reset starts. Each test calls an SDK entry point and then reads the answer in one
 * of two ways: from the JSON message the SDK sends to Unity, or from the call's return value. It
 * also checks the request the server recorded. The answers come from other threads, so the tests
 * wait through SdkTestSupport.unity and SdkTestSupport.request instead of reading the lists
 * directly. Two tests swap SDKConfig's application by reflection to give the SDK a banned-word
 * asset.
 */
package com.obtalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;

import com.obtalor.gamecenter.sdk.offline.api.SDKUtils;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.p307.PlanOnlineNet;
import com.obtalor.gamecenter.sdk.p50011.Alliance50011;
import com.obtalor.gamecenter.sdk.p50011.Bless50011;
import com.obtalor.gamecenter.sdk.p50011.PlaneWar50011;
import com.obtalor.gamecenter.sdk.p50011.acc.AccNet;
import com.obtalor.gamecenter.sdk.pbase.IAlliance;
import com.obtalor.gamecenter.sdk.pbase.IBless;
import com.obtalor.gamecenter.sdk.pbase.IPlanetWar;
import com.obtalor.gamecenter.sdk.pbase.SDKCommon;
import com.obtalor.gamecenter.sdk.pbase.SDKHelper;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.bosswar.BossWarAPI;
import com.obtalor.sdk.launch.LaunchAPI;
import com.obtalor.sdk.user.UserAPI;
import com.unity3d.player.UnityPlayer;

import gameserver.GameCenterRoutes;
import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The game center's server calls and the SDK helpers the game calls. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // reset must come first: it clears the static activity, app and module singletons that the
        // next two lines fill again, and it empties the server's requests and state, so no test
        // sees data left by another.
        SdkTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Modules are initialised with this activity, which is then registered as the current one;
        // the SDK calls in the tests read both.
        SDKConfig.doModuleInit(activity);
        SDKConfig.setActivity(activity);
    }

    /**
     * Waits for the first message to Unity method `method` and checks that it went to the
     * "SDKLinkUI" object. Because count is 1, a test that calls the same SDK method twice must
     * pass different callback names, as onScore1 and onScore2 do.
     */
    private static JSONObject unityJson(String method) throws Exception {
        UnityPlayer.Message m = SdkTestSupport.unity(method, 1);
        assertEquals("SDKLinkUI", m.obj);
        return new JSONObject(m.msg);
    }

    @Test
    public void pkScoresComeBackAsTheScoreList() throws Exception {
        // The answer echoes the type "2" inside its data object.
        SDKCommon.pkBaominT("2", "onBaomin");
        assertEquals("2", unityJson("onBaomin").getJSONObject("data").getString("type"));
        // The server keeps scores within one test: count is 1 after adding 120 and 2 after adding
        // 300.
        SDKCommon.addPkScoreT("120", "onScore1");
        assertEquals(1, unityJson("onScore1").getInt("count"));
        SDKCommon.addPkScoreT("300", "onScore2");
        assertEquals(2, unityJson("onScore2").getInt("count"));

        // The list comes back highest score first, so 300 sits at index 0 even though 120 was
        // added first.
        SDKCommon.getScoreListT("2", "onList");
        JSONObject list = unityJson("onList");
        assertEquals("2", list.getString("type"));
        JSONArray scores = list.getJSONArray("data");
        assertEquals("300", scores.getJSONObject(0).getString("score"));
        assertEquals("120", scores.getJSONObject(1).getString("score"));
        assertEquals("api.sdkbackend.example", SdkTestSupport.request("/bigbear/addPkScore").host);
    }

    @Test
    public void sdkCommonCallsHandTheServersAnswerOn() throws Exception {
        // getBasicWebParams returns its JSON string synchronously, with no server round trip.
        JSONObject web = new JSONObject(SDKCommon.getBasicWebParams());
        assertTrue(web.has("language"));
        assertEquals("0", web.getString("versionCode"));

        GameCenterRoutes.addMail("Welcome", "100 gold");
        SDKCommon.getAllMailListT("onMails");
        assertEquals("Welcome", unityJson("onMails").getJSONArray("data").getJSONObject(0).getString("title"));

        // Both payments fall inside the queried range, so the total is 6 + 30 = 36.
        GameCenterRoutes.addPayment("2026-01-05", 6);
        GameCenterRoutes.addPayment("2026-01-20", 30);
        SDKCommon.getTotelPriceT("2026-01-01", "2026-01-31", "onTotal");
        assertEquals(36, unityJson("onTotal").getInt("total"));
        assertEquals("android", new JSONObject(SdkTestSupport.request("/apporder/getOtherPayData").body).getString("plat"));

        // Here the third argument names the Unity object, so the answer goes to "ResLoader"
        // through method "OnResult" rather than to "SDKLinkUI"; that is why unityJson is not used.
        SDKCommon.getGameResourceVersionT("atlas", "7", "ResLoader");
        UnityPlayer.Message res = SdkTestSupport.unity("OnResult", 1);
        assertEquals("ResLoader", res.obj);
        assertEquals("7", new JSONObject(res.msg).getJSONObject("data").getString("resource_version"));

        // All three calls are made before any wait, and each has its own callback name, so the
        // order in which the answers arrive does not matter.
        SDKCommon.getGameModConfT("onConf");
        SDKCommon.getMonthpaycodeT("onMonth");
        SDKCommon.uploadRankDataT("onRank");
        assertEquals(1, unityJson("onConf").getInt("status"));
        assertEquals(1, unityJson("onMonth").getInt("status"));
        assertEquals("{}", unityJson("onRank").getJSONObject("data").getString("score"));
        // request throws an AssertionError if the path is not seen within about 5 s, so these two
        // lines assert that both calls reached the server.
        SdkTestSupport.request("/gamedataconfig/getGameModConf");
        SdkTestSupport.request("/apporder/isvipmonthly");
    }

    @Test
    public void cdKeyGoesThroughPostValidAndRewardsOnce() throws Exception {
        // The server now holds this key with its reward; the first redemption returns status 1 and
        // the reward text.
        GameCenterRoutes.addCDKey("GIFT-1", "gems:50");
        SDKCommon.getCDKeyT("GIFT-1", "onKey1");
        JSONObject first = unityJson("onKey1");
        assertEquals(1, first.getInt("status"));
        assertEquals("gems:50", first.getString("reward"));
        GameServer.Request request = SdkTestSupport.request("/bigbear/getCDKey");
        JSONObject sent = new JSONObject(request.body);
        assertEquals("GIFT-1", sent.getString("cdkey"));
        assertTrue(sent.has("uid"));

        // Redeeming the same key a second time returns status 0, so the reward is given once.
        SDKCommon.getCDKeyT("GIFT-1", "onKey2");
        assertEquals(0, unityJson("onKey2").getInt("status"));
    }

    @Test
    public void bossWarAnswersReachOnResult() throws Exception {
        // BossWarAPI answers go to "OnResult" on the object passed as the last argument, here
        // "BossPanel".
        BossWarAPI.uploadBossDamages("[5000,700]", "BossPanel");
        UnityPlayer.Message m = SdkTestSupport.unity("OnResult", 1);
        assertEquals("BossPanel", m.obj);
        assertEquals("[5000,700]", new JSONObject(m.msg).getJSONObject("data").getString("damages"));
        assertEquals("acc.gamehost.example", SdkTestSupport.request("/boss_v2/dmgRcv").host);

        BossWarAPI.auctionBossProp("9", "120", "Auction");
        assertEquals("120", new JSONObject(SdkTestSupport.request("/auction_v2/offer").body).getString("price"));
    }

    @Test
    public void onlineCallsPostTheirFieldsAndReturnTheAnswer() throws Exception {
        // These online classes return the server's JSON string directly, unlike the T-suffixed
        // calls, which answer through Unity.
        IAlliance alliance = new Alliance50011();
        assertEquals("Stars", new JSONObject(alliance.createAlliance("Stars", "icon1", 300)).getJSONObject("data").getString("name"));
        assertEquals(300, new JSONObject(SdkTestSupport.request("/al_v2/ct").body).getInt("fighting"));

        IBless bless = new Bless50011();
        assertEquals("luck", new JSONObject(bless.blessPublish("luck")).getJSONObject("data").getString("bless_content"));

        IPlanetWar war = new PlaneWar50011();
        assertEquals("1", new JSONObject(war.setPlanetWarResult("4", "3", "1")).getJSONObject("data").getString("is_win"));
        assertEquals("api.gamecenter.example", SdkTestSupport.request("/wr_v2//uf").host);

        // The phone is passed empty, and the answer's data holds no "phone" key, so an empty phone
        // is left out of the update.
        JSONObject nick = new JSONObject(new AccNet().updateUser("Neo", ""));
        assertEquals("Neo", nick.getJSONObject("data").getString("nickname"));
        assertFalse(nick.getJSONObject("data").has("phone"));

        // The limit is passed as the int 10 and comes back as the string "10".
        assertEquals("10", new JSONObject(new PlanOnlineNet().get3V3Rank(10)).getJSONObject("data").getString("limit"));
        assertEquals("api.gamesvc.example", SdkTestSupport.request("/ultandroid/pvp3GetWinsRank").host);
    }

    @Test
    public void helpersReadTheGamesDataAndCheckNicknames() throws Exception {
        // GetUserData reads the prefs file named after the package, and the int 12 comes back as
        // the string "12".
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putInt("level", 12).commit();
        assertEquals("12", new JSONObject(SDKHelper.GetUserData(activity)).getString("level"));

        // The exclusive channel's folder, which no other test or run writes
        SdkTestSupport.config("channel_id", "0003046");
        String pkg = activity.getPackageName();
        // getGameUIDPath returns "" while this file is missing and returns the file's path once it
        // exists. The finally block deletes the file so that the next run starts with it missing
        // again.
        File prefs = new File("/data/data/com.playgame.havefun/gameplugins/" + pkg + "/shared_prefs/" + pkg + ".xml");
        assertEquals("", SDKHelper.getGameUIDPath());
        try {
            prefs.getParentFile().mkdirs();
            Files.write(prefs.toPath(), "<map/>".getBytes("UTF-8"));
            assertEquals(prefs.getPath(), SDKHelper.getGameUIDPath());
        } finally {
            prefs.delete();
        }

        // Status 1 means the text is accepted and 0 means it is refused; with this list, only the
        // second text is refused.
        bannedWords("huaidan\nshazi");
        assertEquals(1, new JSONObject(SDKHelper.checkInvalidContentT("小熊")).getInt("status"));
        assertEquals(0, new JSONObject(SDKHelper.checkInvalidContentT("坏蛋人")).getInt("status"));
        assertEquals(1, new JSONObject(SDKHelper.checkInvalidContentT("哈")).getInt("status"));
    }

    /** The app as SDKHelper reads it, with the banned word list asset (whose first 5 characters are skipped). */
    private static void bannedWords(String list) throws Exception {
        // The temporary zip is read as an APK asset path and is deleted when the JVM exits.
        File apk = File.createTempFile("keys", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("assets/invalid_keys.txt"));
            // The "00000" prefix fills the five characters the reader skips, so the word list
            // starts right after them.
            out.write(("00000" + list).getBytes("UTF-8"));
        }
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getPath());
        final Application app = SDKConfig.getApp();
        // SDKConfig.mApp is replaced with an Application that uses the old app as its base
        // context, so everything behaves as before except getAssets. reset sets mApp back to null
        // before the next test.
        SdkTestSupport.setStatic(SDKConfig.class, "mApp", new Application() {
            {
                attachBaseContext(app);
            }

            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
    }

    @Test
    public void updateUserSyncsTheNicknameOnlyWhenTheServerTakesIt() throws Exception {
        // Login finishes on another thread; the latch waits up to 10 s for the result callback
        // before the uid is read.
        CountDownLatch login = new CountDownLatch(1);
        UserAPI.waitForLoginResult(true, 10000, user -> login.countDown());
        assertTrue(login.await(10, TimeUnit.SECONDS));
        String uid = SdkAPI.getUid();
        assertEquals("玩家" + uid, SdkAPI.getNickNameT());

        // The server refuses this nickname: the answer has status 0 and the local nickname stays
        // at its default.
        GameCenterRoutes.refuseNickname("坏蛋");
        SDKHelper.updateUserT("坏蛋", "", "onRefused");
        assertEquals(0, unityJson("onRefused").getInt("status"));
        assertEquals("玩家" + uid, SdkAPI.getNickNameT());

        // Clearing the requests makes request("/user/updateUser") find the accepted call below,
        // not the refused one above, because request returns the first match in the list.
        GameServer.clearRequests();
        SDKHelper.updateUserT("小熊", "13800000000", "onTaken");
        assertEquals(1, unityJson("onTaken").getInt("status"));
        assertEquals("小熊", SdkAPI.getNickNameT());
        JSONObject sent = new JSONObject(SdkTestSupport.request("/user/updateUser").body);
        assertEquals(uid, sent.getString("uid"));
        assertEquals("13800000000", sent.getString("phone"));

        // A nickname holding a banned word is refused before any request
        bannedWords("huaidan");
        // The answer's type marks a local check, and no updateUser request reaches the server, so
        // the nickname stays as before.
        GameServer.clearRequests();
        SDKHelper.updateUserT("大坏蛋", "", "onBanned");
        assertEquals("本地检测结果", unityJson("onBanned").getString("type"));
        assertEquals("小熊", SdkAPI.getNickNameT());
        for (GameServer.Request r : GameServer.requests()) {
            assertFalse(r.path.equals("/user/updateUser"));
        }
    }

    @Test
    public void clipboardRoundTrip() {
        // The clipboard starts empty, and setClipboardStr itself returns "".
        assertEquals("", SDKHelper.getClipboardStr());
        assertEquals("", SDKHelper.setClipboardStr("code-42"));
        assertEquals("code-42", SDKHelper.getClipboardStr());
    }

    @Test
    public void goToMarketOpensTheMarketOnlyWhenInstalled() {
        String market = "com.example.market";
        SDKHelper.goToMarket(market);
        // The market package is not installed yet, so nothing is started.
        assertNull(shadowOf(SDKConfig.getApp()).getNextStartedActivity());

        PackageInfo info = new PackageInfo();
        info.packageName = market;
        // The package gets a MAIN/LAUNCHER activity so that its launch intent resolves, and
        // goToMarket then starts exactly that component.
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(market, market + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        SDKHelper.goToMarket(market);
        Intent started = shadowOf(SDKConfig.getApp()).getNextStartedActivity();
        assertEquals(main, started.getComponent());
    }

    @Test
    public void restartOpensTheLauncherActivity() {
        // doRestart starts SplashActivity from the current activity.
        SDKHelper.doRestart(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void registrationAndGameDataAreReported() throws Exception {
        // The first tag's log is posted with a delay: nothing is logged until the main looper
        // advances 3 s. By then it holds the uid, and the second tag has exactly one entry.
        LaunchAPI.reportRegEvent("u-77");
        assertTrue(ShadowLog.getLogsForTag("GDTAction").isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ShadowLog.getLogsForTag("GDTAction").get(0).msg.contains("u-77"));
        assertEquals(1, ShadowLog.getLogsForTag("TurboAgent").size());

        // The data field is itself a JSON string, so it is parsed a second time to read server_id.
        SDKUtils.uploadGameUserDataT("u-77", "s1", "Server 1", "Neo");
        JSONObject sent = new JSONObject(SdkTestSupport.request("/log/logRealTime").body);
        assertEquals("uploadGameUserData", sent.getString("tag"));
        assertEquals("s1", new JSONObject(sent.getString("data")).getString("server_id"));
    }
}
