/*
 * Tests SplashActivity's start sequence. It shows the privacy dialog unless the stored
 * "__allow_privacy__" value is 1, then asks for dangerous permissions not yet granted, then shows
 * the logo as its content view. After a delay it starts the game through the
 * "joym.intent.action.SPLASH" action, passes on the "from" extra and finishes. launch builds the
 * activity with from set to "launcher" and runs it through setup, so each test sees the state
 * right after onResume.
 */
package com.obtalor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.obtalor.sdk.base.event.GEvents;
import com.obtalor.sdk.base.event.GEventsDispatcher;
import com.obtalor.sdk.base.utils.PermissionUtils;
import com.obtalor.sdk.inf.GAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** SplashActivity: privacy statement, permissions, logo, then the game activity. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
    }

    private static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.putExtra("from", "launcher");
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    @Test
    public void agreeingKeepsConsentShowsTheLogoThenStartsTheGame() {
        final List<String> events = new ArrayList<>();
        // Counts each dispatch on the consent event; agreeing must fire it once.
        GEventsDispatcher.registerEvents("__allow_privacy__", new GEvents() {
            @Override
            public void onEvent(String event, JSONObject obj) {
                events.add(event);
            }
        });
        ActivityController<SplashActivity> splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before consent the content view is absent or not the logo.
        assertTrue(shadowOf(splash.get()).getContentView() == null
                || !(shadowOf(splash.get()).getContentView() instanceof ImageView));

        // Agreeing closes the dialog, stores 1 under "__allow_privacy__", shows the logo and
        // starts nothing yet.
        SdkTestSupport.button(dialog.getWindow().getDecorView(), "同意").performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, SharePreSaver.get(splash.get(), "__allow_privacy__", 0));
        assertEquals(1, events.size());
        ImageView logo = (ImageView) shadowOf(splash.get()).getContentView();
        assertNotNull(logo.getDrawable());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        // After 2 s on the main looper the game intent is started. It carries the original "from"
        // extra and resolves to GameActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("joym.intent.action.SPLASH", next.getAction());
        assertEquals(splash.get().getPackageName(), next.getPackage());
        assertEquals("launcher", next.getStringExtra("from"));
        assertTrue(splash.get().isFinishing());
        assertEquals(GameActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void keptConsentSkipsTheDialog() {
        // With consent already stored, no dialog is shown. No platform permissions are defined
        // here, so the logo appears at once.
        SharePreSaver.set(RuntimeEnvironment.getApplication(), "__allow_privacy__", 1);
        ActivityController<SplashActivity> splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        assertTrue(shadowOf(splash.get()).getContentView() instanceof ImageView);
    }

    @Test
    public void dangerousPermissionsAreAskedBeforeTheLogo() {
        SdkTestSupport.definePlatformPermissions();
        SharePreSaver.set(RuntimeEnvironment.getApplication(), "__allow_privacy__", 1);
        ActivityController<SplashActivity> splash = launch();

        // Only the two dangerous permissions are requested, in this order. The logo waits for the
        // answer, and even two denials let the flow go on and store "isRequestPermissionFinish" as
        // 1.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
                request.requestedPermissions);
        assertFalse(shadowOf(splash.get()).getContentView() instanceof ImageView);

        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(splash.get()).getContentView() instanceof ImageView);
        assertEquals(1, SharePreSaver.get(splash.get(), "isRequestPermissionFinish", 0));
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        SdkTestSupport.definePlatformPermissions();
        // With both dangerous permissions already granted, no request is made and the logo appears
        // at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        SharePreSaver.set(RuntimeEnvironment.getApplication(), "__allow_privacy__", 1);
        ActivityController<SplashActivity> splash = launch();

        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertTrue(shadowOf(splash.get()).getContentView() instanceof ImageView);
        assertEquals(1, SharePreSaver.get(splash.get(), "isRequestPermissionFinish", 0));
    }

    @Test
    public void setGameActivityGoesStraightToTheGame() {
        // When an activity is already set on SDKConfig, the splash skips the dialog and starts the
        // game without any looper delay.
        SDKConfig.setActivity(Robolectric.buildActivity(Activity.class).get());
        ActivityController<SplashActivity> splash = launch();

        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals("joym.intent.action.SPLASH", next.getAction());
        assertEquals("launcher", next.getStringExtra("from"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void tvDialogIsDrivenByRemoteKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Boolean> results = new ArrayList<>();
        GAction<Boolean> action = new GAction<Boolean>() {
            @Override
            public void onResult(Boolean agree) {
                results.add(agree);
            }
        };

        // The first dialog opens with focus on "同意", so a centre press answers true.
        new PrivacyConfirmTVDialog(activity, action).show();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("同意", ((android.widget.Button) dialog.getCurrentFocus()).getText().toString());
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);

        new PrivacyConfirmTVDialog(activity, action).show();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
        // Pressing left moves the focus off "同意", so the centre press answers false and the dialog
        // closes.
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        press(dialog, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(2, results.size());
        assertTrue(results.get(0));
        assertFalse(results.get(1));
        assertFalse(dialog.isShowing());
    }

    /**
     * Sends a full key press as a down event followed by an up event.
     */
    private static void press(Dialog dialog, int keyCode) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
