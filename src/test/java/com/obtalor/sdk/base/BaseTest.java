/*
 * Robolectric tests of the SDK's base layer: event dispatch, saved preferences, ParamManager
 * keeping server params, and the HTTP helpers. They also cover SDKConfig.doModuleInit filling
 * GameBaseConfig and ModuleManager from the game's config. The local GameServer records each HTTP
 * request so the tests can read what was sent. Every test begins with SdkTestSupport.reset, and
 * those that need the config or modules call doModuleInit with an Activity that was only created.
 */
package com.obtalor.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obtalor.gamecenter.sdk.SingleUser;
import com.obtalor.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.account.impl.ChannelLoginImpl;
import com.obtalor.sdk.applog.AppLog;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.module.ModuleManager;
import com.support.utils.HttpClientSupport;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The base: events, saved values, the game's config, modules and the network. */
@RunWith(RobolectricTestRunner.class)
public class BaseTest {
    /**
     * Robolectric's Application, used as the context for saved values and for the files directory
     * that post3 reads from.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eventsReachOnlyTheirListeners() throws Exception {
        final List<String> got = new ArrayList<>();
        GEvents listener = new GEvents() {
            @Override
            public void onEvent(String event, JSONObject obj) {
                got.add(event + ":" + obj.optString("name"));
            }
        };
        // The same listener is registered on a twice and on b once, then a and an event with no
        // listeners are dispatched. The test pins two calls in all, the first being a with the
        // name x.
        GEventsDispatcher.registerEvents("a", listener);
        GEventsDispatcher.registerEvents("a", listener);
        GEventsDispatcher.registerEvents("b", listener);

        GEventsDispatcher.dispatherEvent("a", new JSONObject().put("name", "x"));
        GEventsDispatcher.dispatherEvent("none", new JSONObject());

        assertEquals(2, got.size());
        assertEquals("a:x", got.get(0));
    }

    @Test
    public void savedValuesKeepTheirKind() {
        // Unset keys give back the default, and the default's type selects the String or the int
        // overload.
        assertEquals("d", SharePreSaver.get(app, "s", "d"));
        assertEquals(7, SharePreSaver.get(app, "i", 7));
        SharePreSaver.set(app, "s", "v");
        SharePreSaver.set(app, "i", 3);
        assertEquals("v", SharePreSaver.get(app, "s", "d"));
        assertEquals(3, SharePreSaver.get(app, "i", 7));
    }

    @Test
    public void moduleInitReadsTheConfigAndLoadsTheModules() {
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());

        GameBaseConfig config = GameBaseConfig.getInstance();
        // These values come from the config that doModuleInit reads; with no pay module
        // configured, getModule returns null.
        assertEquals(307, config.getAppId());
        assertEquals("0000001", config.getChannelId());
        assertTrue(config.showprivacypage());
        assertFalse(config.isOnlineGame());
        assertFalse(config.isTVGame());
        assertFalse(config.isAccountAutoLogin());
        assertTrue(ModuleManager.getInstance().getModule("user") instanceof SingleUser);
        assertTrue(ModuleManager.getInstance().getModule("account") instanceof ChannelLoginImpl);
        assertNull(ModuleManager.getInstance().getModule("pay"));
    }

    @Test
    public void serverParamsAreKeptForTheNextStart() throws Exception {
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        // The default 60 is returned while the server has sent nothing for this key.
        assertEquals("60", ParamManager.getParamsKey("TouristTimecontrol", "60"));
        ParamManager.setParams(new JSONObject().put("TouristTimecontrol", "30"));
        // reset between the two inits does not clear what setParams saved, so the second init
        // reads 30.
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        assertEquals("30", ParamManager.getParamsKey("TouristTimecontrol", "60"));
    }

    @Test
    public void postCarriesTheModulesBaseParamsAndReturnsTheAnswer() throws Exception {
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        // postJSON sends the caller's JSON and returns the server's answer as a string.
        String answer = HttpClientUtil.postJSON("https://api.gamesvc.example/user/test",
                new JSONObject().put("point_type", "gold"));

        JSONObject json = new JSONObject(answer);
        assertEquals(1, json.getInt("status"));
        // The server's answer echoes the posted point_type back in data.
        assertEquals("gold", json.getJSONObject("data").getString("point_type"));
        GameServer.Request request = SdkTestSupport.request("/user/test");
        assertEquals("api.gamesvc.example", request.host);
        JSONObject sent = new JSONObject(request.body);
        // The posted body carries regTime, uid and ip beside the caller's own fields.
        assertTrue(sent.has("regTime"));
        assertTrue(sent.has("uid"));
        assertTrue(sent.has("ip"));

        // A request that cannot be delivered gives an empty string rather than an exception.
        assertEquals("", HttpClientSupport.post2("http://127.0.0.1:9/closed", new JSONObject()));
    }

    @Test
    public void post3DeliversTheFileWithTheFields() throws Exception {
        File file = new File(app.getFilesDir(), "archive.txt");
        Files.write(file.toPath(), "save-data-1".getBytes("UTF-8"));

        // post3 sends the file at this path as a multipart part named after the file, with the
        // JSON fields beside it.
        String answer = HttpClientSupport.post3("http://api.sdkbackend.example/archive/upload",
                file.getPath(), new JSONObject().put("vip", 1));

        // The vip field, sent as the number 1, comes back in the answer as the string 1.
        assertEquals("1", new JSONObject(answer).getJSONObject("data").getString("vip"));
        String body = SdkTestSupport.request("/archive/upload").body;
        assertTrue(body.contains("filename=\"archive.txt\""));
        // The file's bytes appear in the body unchanged.
        assertTrue(body.contains("save-data-1"));
    }

    @Test
    public void appLogReachesTheLogServerWithoutWaiting() throws Exception {
        // The test reads the request right after the call, without idling the main looper.
        AppLog.reportSDKLog("envcheck", "{\"root\":false}");
        GameServer.Request request = SdkTestSupport.request("/log/logRealTime");
        // The log request goes to the log server host, with the tag and the data string as
        // separate fields.
        assertEquals("log.service.example", request.host);
        JSONObject sent = new JSONObject(request.body);
        assertEquals("envcheck", sent.getString("tag"));
        assertEquals("{\"root\":false}", sent.getString("data"));
    }
}
