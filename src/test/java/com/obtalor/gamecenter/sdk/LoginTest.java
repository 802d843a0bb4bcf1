package com.obtalor.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.user.UserAPI;
import com.obtalor.sdk.user.model.UserModel;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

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
import org.robolectric.shadows.ShadowLooper;

/** The single-player login at game start (app 307) and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        GEventsDispatcher.registerEvents("GGameActivity_EVENT", new GEvents() {
            @Override
            public void onEvent(String event, JSONObject obj) {
                events.add(obj.optString("name"));
            }
        });
    }

    /** Runs the main looper until the condition holds, up to 10 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.call());
    }

    /** Whether a request body that the server stand-in got holds text. */
    private static boolean sent(String text) {
        for (GameServer.Request r : GameServer.requests()) {
            if (r.body.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private GameActivity startAndLogin() throws Exception {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        waitFor(() -> events.contains("loginfinish"));
        return game;
    }

    @Test
    public void gameStartLogsInTellsUnityAndShowsTheMenuButton() throws Exception {
        GameActivity game = startAndLogin();

        UnityPlayer.Message init = UnityPlayer.getMessages().get(0);
        assertEquals("SDKLinkUI.OnSDKInit(1)", init.toString());
        UserModel user = UserAPI.getCurrentLoginUser();
        assertEquals(user.getUserId(), UserAPI.getUid());
        assertEquals("玩家" + user.getUserId(), UserAPI.getNickname());
        assertTrue(user.isNewReg());
        ArrayList<View> menu = new ArrayList<>();
        game.getWindow().getDecorView().findViewsWithText(menu, "菜单", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, menu.size());
        waitFor(() -> sent("\"value\":\"reg\"") && sent("envcheck"));
    }
}
