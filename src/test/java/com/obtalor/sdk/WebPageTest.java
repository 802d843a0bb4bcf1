/*
 * Robolectric tests that open the SDK's web page dialog through each of its entry points. They
 * check what its WebView loaded or was posted, how the dialog looks, what its buttons do and who
 * hears of its closing. The Config annotation makes PostingWebView the shadow of every WebView
 * here, so once shownDialog has idled the main looper a test can read the posted address and body
 * from the dialog's WebView. setUp initialises the SDK modules before GameActivity starts.
 * tearDown puts back two static values that the SDK or the tests change, so the next test starts
 * from the defaults.
 */
package com.obtalor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.obtalor.gamecenter.sdk.R;
import com.obtalor.gamecenter.sdk.offline.Global;
import com.obtalor.gamecenter.sdk.offline.config.Constants;
import com.obtalor.gamecenter.sdk.offline.inner.SingleAPI;
import com.obtalor.gamecenter.sdk.pbase.SDKHelper;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.inf.GAction;
import com.unity3d.player.UnityPlayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The web page dialogs: GameActivity's webview button, posted parameters, back to game, activityPage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPageTest.PostingWebView.class)
public class WebPageTest {
    /**
     * GameActivity started in setUp; its decor view carries the webview button that the first test
     * clicks.
     */
    private GameActivity game;

    /** Robolectric's WebView, which also keeps what postUrl was handed. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields stay null until the page code calls postUrl, so a dialog that only loads a
         * URL leaves them empty.
         */
        String postedUrl;
        String postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The body is decoded with the platform's default charset, but the tests only compare
            // it with ASCII text (URL-encoded Base64 or plain pairs), so the charset does not
            // change the result.
            postedData = new String(postData);
        }
    }

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        // The modules are initialised from an Activity that was only created, not taken through
        // its lifecycle, so GameActivity starts with the config already read.
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        // the real-name dialog that follows the login at start is not these tests' dialog
        gameserver.UserRoutes.setParam("AZSMRZcontrol", "0");
        // setup() runs create, start and resume, so GameActivity's views exist when a test looks
        // up its buttons.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Constants.isNeedFrame = true;
        Global.activityData = new Global.ActivityData();
    }

    private static Dialog shownDialog() {
        // Idling first runs the posted calls that show the dialog; if none was shown,
        // getLatestDialog gives null and the next line throws instead of asserting.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static PostingWebView webView(Dialog dialog) {
        // The cast to PostingWebView holds only because the class's Config replaces WebView's
        // shadow.
        return Shadow.extract(dialog.findViewById(R.id.gsdk_webview_context));
    }

    @Test
    public void webviewButtonShowsThePageWithoutFrame() {
        SdkTestSupport.button(game.getWindow().getDecorView(), "webview").performClick();
        Dialog dialog = shownDialog();
        PostingWebView web = webView(dialog);
        // This path loads the address directly, so getLastLoadedUrl holds it and nothing is
        // posted.
        assertEquals("http://games.example:8100/activity/?id=3886&uid=1000000000", web.getLastLoadedUrl());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) dialog.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.gsdk_webview_id_backgame).getVisibility());

        // The refresh button reloads the same WebView rather than opening a new dialog, so the
        // shadow's reload count goes from 0 to 1.
        SdkTestSupport.button(dialog.getWindow().getDecorView(), "刷新").performClick();
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void showWebPagePostsTheActivityDataThenTheIdWithoutExitButton() throws Exception {
        // Non-ASCII text in the data checks that Base64 is taken from its UTF-8 bytes.
        Global.activityData.data = new JSONObject("{\"name\":\"春节活动\",\"days\":[1,2]}");
        SDKHelper.showWebPage("7");
        Dialog dialog = shownDialog();
        PostingWebView web = webView(dialog);

        // Only the two ends of the posted address are fixed; the uid value between them is not
        // checked here.
        assertTrue(web.postedUrl, web.postedUrl.startsWith("http://games.sdkhost.example/activity/?uid="));
        assertTrue(web.postedUrl, web.postedUrl.endsWith("&app_id=307"));
        // The expected body takes the UTF-8 bytes of the JSON's toString and Base64-encodes them
        // with NO_WRAP so no line break is added. It is then URL-encoded, because Base64 can
        // contain plus, slash and equals signs, and the id pair follows.
        String data = Base64.encodeToString(Global.activityData.data.toString().getBytes("UTF-8"), Base64.NO_WRAP);
        assertEquals("data=" + URLEncoder.encode(data, "UTF-8") + "&id=7", web.postedData);
        // Pages opened through showWebPage hide the back-to-game button, unlike the webview
        // button's page above.
        assertEquals(View.GONE, dialog.findViewById(R.id.gsdk_webview_id_backgame).getVisibility());
    }

    @Test
    public void backToGameClosesAndReportsToUnityOrTheAction() {
        HashMap<String, String> param = new HashMap<>();
        param.put("score", "12");
        // The parameter map is posted as a query-style body, and the named Unity object and method
        // receive the close.
        SingleAPI.showWebViewByDialog("http://games.sdkhost.example/rank/", param, "GameObj", "OnWebClosed", new Bundle[0]);
        Dialog dialog = shownDialog();
        assertEquals("score=12", webView(dialog).postedData);
        SdkTestSupport.button(dialog.getWindow().getDecorView(), "返回游戏").performClick();
        assertFalse(dialog.isShowing());
        List<UnityPlayer.Message> messages = UnityPlayer.getMessages();
        // Only the newest Unity message is checked, so anything sent before the dialog opened does
        // not matter.
        assertEquals("GameObj.OnWebClosed(1)", messages.get(messages.size() - 1).toString());

        final List<Boolean> results = new ArrayList<>();
        // The same close is reported to a GAction here; the list must already hold true right
        // after the click, so the callback runs during performClick.
        SingleAPI.openUrlWithDialog("http://games.sdkhost.example/rank/", true, new GAction<Boolean>() {
            @Override
            public void onResult(Boolean ok) {
                results.add(ok);
            }
        });
        dialog = shownDialog();
        SdkTestSupport.button(dialog.getWindow().getDecorView(), "返回游戏").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[true]", results.toString());
    }

    @Test
    public void activityPageHandsTheAddressToUnityForItsAppsElseOpensIt() throws Exception {
        // With the app_id from the module config, the address goes to Unity as a JumpActivity
        // message and no dialog opens.
        SDKHelper.activityPage("[3]", "5");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        UnityPlayer.Message jump = UnityPlayer.getMessages().get(UnityPlayer.getMessages().size() - 1);
        assertEquals("SDKLinkUI.JumpActivity", jump.obj + "." + jump.method);
        assertTrue(jump.msg, jump.msg.startsWith("http://games.sdkhost.example/activity/?uid="));

        // Once app_id is set to 1, the same call opens a dialog and posts there instead; the body
        // is Base64 of the raw data string [3], then the id.
        SdkTestSupport.config("app_id", "1");
        int sent = UnityPlayer.getMessages().size();
        SDKHelper.activityPage("[3]", "5");
        PostingWebView web = webView(shownDialog());
        assertTrue(web.postedUrl, web.postedUrl.endsWith("&app_id=1"));
        assertEquals("data=" + URLEncoder.encode(Base64.encodeToString("[3]".getBytes(), Base64.NO_WRAP), "UTF-8") + "&id=5",
                web.postedData);
        // An unchanged message count shows the second call sent nothing to Unity.
        assertEquals(sent, UnityPlayer.getMessages().size());
    }
}
