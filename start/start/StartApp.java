package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SplashActivity;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the app as the Android host would (here Robolectric): the launcher SplashActivity, the
 * privacy dialog (agreed), the logo, then GameActivity; clicks the buttons named by -Dclick, prints
 * what reached Unity and the server stand-in, and saves target/screen.png.
 * Run: mvn -q -B test -Dtest=StartApp -Dclick=支付,网游登录
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer.startOnce();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("[start] privacy dialog shown: agree");
            findButton(privacy.getWindow().getDecorView(), "同意").performClick();
        }
        String[] asked = shadowOf(splash.get()).getLastRequestedPermission() == null ? null
                : shadowOf(splash.get()).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            System.out.println("[start] permissions asked: " + Arrays.toString(asked) + ": granted");
            int[] results = new int[asked.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            splash.get().onRequestPermissionsResult(
                    shadowOf(splash.get()).getLastRequestedPermission().requestCode, asked, results);
        }
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        System.out.println("[start] splash started " + next + ", finishing=" + splash.get().isFinishing());
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, next).setup();
        settle();

        List<Button> buttons = new ArrayList<>();
        collectButtons(game.get().getWindow().getDecorView(), buttons);
        System.out.println("[start] buttons on screen:");
        for (Button b : buttons) {
            System.out.println("  " + b.getText());
        }
        String click = System.getProperty("click", "");
        for (String name : click.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            System.out.println("[start] click " + name.trim());
            findButton(game.get().getWindow().getDecorView(), name.trim()).performClick();
            settle();
        }

        System.out.println("[start] messages to Unity:");
        for (Object m : UnityPlayer.getMessages()) {
            System.out.println("  " + m);
        }
        System.out.println("[start] requests to the server stand-in:");
        for (Object r : GameServer.requests()) {
            System.out.println("  " + r);
        }
        saveScreen(game.get().getWindow().getDecorView());
    }

    /** Lets the main looper and the SDK's background work run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void collectButtons(View view, List<Button> out) {
        if (view instanceof Button) {
            out.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), out);
            }
        }
    }

    private static Button findButton(View root, String text) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(root, buttons);
        for (Button b : buttons) {
            if (text.contentEquals(b.getText())) {
                return b;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    private static void saveScreen(View root) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("[start] screen saved to " + file.getAbsolutePath());
    }
}
