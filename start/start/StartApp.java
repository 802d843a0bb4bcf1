package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.SplashActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the Android host would (here Robolectric): the launcher SplashActivity, the
 * privacy dialog (agreed), the permissions (granted), the logo, then GameActivity; clicks the buttons
 * named by -Dclick, prints what reached Unity and the server stand-in, and saves target/screen.png.
 * Run: mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dclick=申请权限,BASE64
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer.startOnce();
        SdkTestSupport.definePlatformPermissions();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        // The latest dialog can be null or already dismissed, so only a dialog that is still
        // showing gets its agree button clicked.
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("[start] privacy dialog shown: agree");
            SdkTestSupport.button(privacy.getWindow().getDecorView(), "同意").performClick();
        }
        // A null earlier request means any permission request the splash has made counts as new
        // and is answered.
        grantPermissions(splash.get(), null);
        // Advances the main looper by three seconds, so work the splash posted with delays in that
        // span runs and it can start the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // The splash's started intent becomes GameActivity's launch intent, so its extras reach
        // the game as they would on a device.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("[start] splash started " + next + ", finishing=" + splash.get().isFinishing());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        settle();

        printStartedActivities(game);
        // The game's own saved values (what 上传用户存档 uploads), as the game would have them
        File gameArchive = new File("/data/data/" + game.getPackageName() + "/shared_prefs/" + game.getPackageName() + ".xml");
        // Records whether the file was absent, so the finally block deletes only a file made here.
        boolean madeGameArchive = !gameArchive.exists();
        // What 下载云存档 writes beside it, removed afterwards as the start found it
        File downloaded = new File(gameArchive.getParentFile(), "archive_tmp.xml");
        boolean hadDownloaded = downloaded.exists();
        if (madeGameArchive) {
            gameArchive.getParentFile().mkdirs();
            // A minimal shared-preferences map holding one int, level 3, for the upload to find.
            Files.write(gameArchive.toPath(), "<map>\n    <int name=\"level\" value=\"3\" />\n</map>\n".getBytes("UTF-8"));
        }
        // The finally block restores both files even when a click throws.
        try {
            clickAndReport(game);
        } finally {
            if (madeGameArchive) {
                gameArchive.delete();
            }
            if (!hadDownloaded) {
                downloaded.delete();
            }
        }
    }

    /** Prints the buttons, clicks those named by -Dclick, prints what reached Unity and the server, saves the screen. */
    private static void clickAndReport(GameActivity game) throws Exception {
        System.out.println("[start] buttons on screen:");
        for (Button b : SdkTestSupport.buttons(game.getWindow().getDecorView())) {
            System.out.println("  " + b.getText());
        }
        // With no property the empty default splits into one blank name, which is skipped; "申请权限,
        // BASE64" gives two clicks, and trimming lets " BASE64" match its button.
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            System.out.println("[start] click " + name.trim());
            // The request as it was before the click; grantPermissions answers only if the click
            // leaves a different request object.
            ShadowActivity.PermissionsRequest before = shadowOf(game).getLastRequestedPermission();
            SdkTestSupport.button(game.getWindow().getDecorView(), name.trim()).performClick();
            grantPermissions(game, before);
            settle();
            printStartedActivities(game);
        }
        System.out.println("[start] game activity finishing=" + game.isFinishing());

        System.out.println("[start] messages to Unity:");
        for (UnityPlayer.Message m : UnityPlayer.getMessages()) {
            System.out.println("  " + m);
        }
        System.out.println("[start] requests to the server stand-in:");
        for (GameServer.Request r : GameServer.requests()) {
            System.out.println("  " + r);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        saveScreen(game.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? dialog.getWindow() : null);
    }

    /**
     * MATCH_PARENT makes the window fill that dimension exactly; WRAP_CONTENT or a pixel size
     * measures the content to at most the screen size.
     */
    private static int spec(int windowSize) {
        return windowSize == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST;
    }

    private static void draw(Bitmap bitmap, View root, int widthMode, int heightMode) {
        // The screen is taken as 1080 by 1920, in the given measure modes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, widthMode), View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        // Centres the root on the bitmap; a dialog measured 800 by 600 is drawn from (140, 660).
        canvas.translate((1080 - root.getMeasuredWidth()) / 2f, (1920 - root.getMeasuredHeight()) / 2f);
        root.draw(canvas);
    }

    /** The host's answer to a new permission request of the activity: all granted. */
    private static void grantPermissions(Activity activity, ShadowActivity.PermissionsRequest before) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A request the earlier call already answered is the same object, so identity tells a new
        // request from an old one.
        if (request == null || request == before) {
            return;
        }
        System.out.println("[start] permissions asked: " + Arrays.toString(request.requestedPermissions) + ": granted");
        // Granting through the shadow application lets later permission checks pass. The callback
        // then gets one GRANTED entry for each permission, with the request code the activity
        // used.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static void printStartedActivities(Activity activity) {
        // Each started intent is taken off the shadow's queue as it is read, so every one is
        // printed only once.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("[start] activity started " + started);
        }
    }

    /** Lets the main looper and the SDK's background work run for a while. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms of looper time plus 100 ms of real sleep: about four seconds in
        // which background threads run and their posted results are handled on the main looper.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    /** The screen: the activity, and over it the dialog window showing (or null), sized and centred as its attributes say. */
    private static void saveScreen(View activityRoot, Window dialog) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The activity is measured exactly, so it fills the whole bitmap before a dialog is drawn
        // over it.
        draw(bitmap, activityRoot, View.MeasureSpec.EXACTLY, View.MeasureSpec.EXACTLY);
        if (dialog != null) {
            WindowManager.LayoutParams attrs = dialog.getAttributes();
            draw(bitmap, dialog.getDecorView(), spec(attrs.width), spec(attrs.height));
        }
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen saved to " + file.getAbsolutePath());
    }
}
