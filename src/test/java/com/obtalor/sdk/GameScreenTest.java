/*
 * Tests GameActivity under Robolectric. setUp resets the SDK, initialises its modules with an
 * activity that is built but not set up, and registers a listener on "GGameActivity_EVENT" that
 * records each event's "name" field. Only then does it build GameActivity through setup, so the
 * events from its lifecycle are caught. The tests find buttons by walking the decor view, click
 * them by label, and check the resulting intents, permission requests, Unity messages or files.
 */
package com.obtalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Button;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.unity3d.player.UnityPlayer;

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
import org.robolectric.shadows.ShadowActivity;

/** GameActivity: the SDK's start event, the button column and the buttons of the start area. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GameActivity game;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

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
        // The listener must be registered before this line, or the onCreate event is dispatched
        // before anyone records it.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void startsTheSdkAndShowsEveryButton() {
        // GameActivity makes itself the SDK's current activity.
        assertSame(game, SDKConfig.getActivity());
        assertTrue(events.contains("onCreate"));
        // The flags must be exactly these three (hide navigation, full screen, immersive sticky)
        // and no others.
        int flags = game.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags);

        // Buttons are counted in depth-first view order, so the indexes 0, 5 and 20 depend on the
        // layout's order.
        List<Button> buttons = SdkTestSupport.buttons(game.getWindow().getDecorView());
        assertEquals(21, buttons.size());
        assertEquals("测试json", buttons.get(0).getText().toString());
        assertEquals("申请权限", buttons.get(5).getText().toString());
        assertEquals("梦想超市游客绑定", buttons.get(20).getText().toString());
    }

    @Test
    public void permissionButtonReportsTheGrantsToUnity() throws Exception {
        SdkTestSupport.button(game.getWindow().getDecorView(), "申请权限").performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);

        // The first permission is answered as granted and the second as denied. The activity then
        // sends Unity a JSON map of permission name to boolean, addressed to object "111" and
        // method "222".
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        List<UnityPlayer.Message> messages = UnityPlayer.getMessages();
        UnityPlayer.Message last = messages.get(messages.size() - 1);
        assertEquals("111", last.obj);
        assertEquals("222", last.method);
        JSONObject grants = new JSONObject(last.msg);
        assertTrue(grants.getBoolean("android.permission.CAMERA"));
        assertTrue(!grants.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void marketButtonsOpenTheStores() {
        SdkTestSupport.button(game.getWindow().getDecorView(), "跳转VIVO市场").performClick();
        Intent vivo = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, vivo.getAction());
        assertEquals(Uri.parse("oaps://gc/dt?id=3610372"), vivo.getData());
        assertEquals("com.nearme.gamecenter", vivo.getPackage());
        // without that game center installed the click opens nothing and the game goes on
        shadowOf(game.getApplication()).checkActivities(true);
        SdkTestSupport.button(game.getWindow().getDecorView(), "跳转VIVO市场").performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        shadowOf(game.getApplication()).checkActivities(false);

        game.launchAppDetail("com.example.game", "com.example.store");
        Intent market = shadowOf(game).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.game"), market.getData());
        assertEquals("com.example.store", market.getPackage());

        game.launchAppDetail("", "com.example.store");
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void base64ButtonWritesTheDecodedText() throws Exception {
        // The click writes the decoded text to this file. The test checks that the text is over
        // 1000 characters long and that its first 6 characters equal the decoded fixed string. The
        // finally block removes the file.
        File file = new File("/data/data/" + game.getPackageName() + "/shared_prefs/1111_tmp.xml");
        try {
            SdkTestSupport.button(game.getWindow().getDecorView(), "BASE64").performClick();
            String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
            assertTrue(text.length() > 1000);
            assertEquals(new String(Base64.decode("XQAAQAAj", Base64.DEFAULT)), text.substring(0, 6));
        } finally {
            file.delete();
        }
    }
}
