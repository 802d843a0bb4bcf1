/*
 * Holds the helpers the Robolectric tests share. reset puts the static fields the SDK keeps back
 * to their start values by reflection and empties the game server's recorded requests and state.
 * request and unity poll for results that arrive from other threads. config overrides one config
 * key, and definePlatformPermissions registers permission definitions. buttons and button search
 * view trees. Tests call reset first in @Before, and the other helpers expect that to have
 * happened.
 */
package com.obtalor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PermissionInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.p307.UserBiz;
import com.obtalor.gamecenter.sdk.p307.UserMgr;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.config.GameBaseConfig;
import com.obtalor.sdk.module.ModuleManager;
import com.obtalor.sdk.popmenu.PopMenuController;
import com.obtalor.sdk.user.UserAPI;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSdk;

import gameserver.GameServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: the SDK's static state back to a fresh start, and view lookups. */
public class SdkTestSupport {

    /**
     * Polls mLoginFlag up to 50 times, 100 ms apart; if a login is still running after about 5 s,
     * the reset carries on anyway. The static fields are cleared after that, so a late login
     * cannot refill them mid-reset.
     */
    public static void reset() throws Exception {
        // A login still running from the test before ends first
        for (int i = 0; i < 50 && ((java.util.concurrent.atomic.AtomicBoolean) getStatic(UserAPI.class, "mLoginFlag")).get(); i++) {
            Thread.sleep(100);
        }
        setStatic(UserAPI.class, "mIUserImpl", null);
        setStatic(UserMgr.class, "mCurrentUser", null);
        setStatic(PopMenuController.class, "mInstance", null);
        Global.packListJson = null;
        Global.loginType = -1;
        UserBiz.is307VersionError = false;
        UserBiz.is307logoffSuc = false;
        setStatic(SDKConfig.class, "mActivity", null);
        setStatic(SDKConfig.class, "mApp", null);
        setStatic(SDKConfig.class, "mInited", false);
        setStatic(ModuleManager.class, "mInstance", null);
        setStatic(GameBaseConfig.class, "mInstance", null);
        setStatic(com.obtalor.sdk.base.ParamManager.class, "mParams", null);
        setStatic(com.obtalor.PaymentSdkV2.ChannelManager.class, "mAdapter", null);
        setStatic(com.obtalor.PaymentSdkV2.ChannelManager.class, "mCreated", false);
        ((Map<?, ?>) getStatic(GEventsDispatcher.class, "mEvents")).clear();
        setStatic(com.obtalor.sdk.certification.PreventAdditionManager.class, "sParams", null);
        setStatic(UCGameSdk.class, "nextPayPaid", false);
        setStatic(UCGameSdk.class, "nextLoginFailed", false);
        UnityPlayer.clearMessages();
        // startOnce is called on every reset, while the two clear calls empty the recorded
        // requests and state for the new test.
        GameServer.startOnce();
        GameServer.clearRequests();
        GameServer.clearState();
    }

    /** A key of the game's config (payment_res/config.txt) as if the asset held it; after doModuleInit. */
    public static void config(String key, String value) throws Exception {
        // The value goes straight into the loaded Properties and lasts until reset nulls the
        // config instance.
        Field f = GameBaseConfig.class.getDeclaredField("mProps");
        f.setAccessible(true);
        ((java.util.Properties) f.get(GameBaseConfig.getInstance())).setProperty(key, value);
    }

    /** The request to path that the server stand-in got, waiting up to 5 s for it. */
    public static GameServer.Request request(String path) throws InterruptedException {
        // Up to 50 polls 100 ms apart, about 5 s. The first request with a matching path in list
        // order wins, so tests clear the requests first when they need a later call to the same
        // path.
        for (int i = 0; i < 50; i++) {
            for (GameServer.Request r : GameServer.requests()) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no request to " + path);
    }

    /** The count-th message to Unity's method, running the main looper, waiting up to 5 s for it. */
    public static UnityPlayer.Message unity(String method, int count) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            // Matches are counted again from the start on each poll; with count 2, the second
            // message to the method is returned.
            int seen = 0;
            for (UnityPlayer.Message m : UnityPlayer.getMessages()) {
                if (m.method.equals(method) && ++seen == count) {
                    return m;
                }
            }
            // Idling the main looper runs the callbacks posted to the main thread, and the sleep
            // gives background threads time to work.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        throw new AssertionError("no message " + count + " to " + method);
    }

    /** The platform's definitions of the permissions the manifest asks for, which the host lacks. */
    public static void definePlatformPermissions() {
        // INTERNET is defined as normal and the other two as dangerous, which lets tests check
        // that only dangerous ones are requested.
        Application app = RuntimeEnvironment.getApplication();
        define(app, "android.permission.INTERNET", PermissionInfo.PROTECTION_NORMAL);
        define(app, "android.permission.CAMERA", PermissionInfo.PROTECTION_DANGEROUS);
        define(app, "android.permission.WRITE_EXTERNAL_STORAGE", PermissionInfo.PROTECTION_DANGEROUS);
    }

    private static void define(Application app, String name, int protection) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protection;
        shadowOf(app.getPackageManager()).addPermissionInfo(info);
    }

    /**
     * Collects every Button in depth-first order of the children.
     */
    public static List<Button> buttons(View view) {
        List<Button> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Returns the first button whose text equals `text` and throws an AssertionError if none
     * matches.
     */
    public static Button button(View root, String text) {
        for (Button b : buttons(root)) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * A Button is not searched further, even if it is a ViewGroup subclass.
     */
    private static void collect(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Reads a private static field; passing null to get works only because the field is static.
     */
    private static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Package-private so that GameCenterTest can swap SDKConfig.mApp.
     */
    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
