/*
 * Exercises CloudArchiveAPI and PlaneBiz against the GameServer routes. Archives are plain files
 * under the game package's shared_prefs directory: they are written there, uploaded or downloaded,
 * and each answer is read back as the JSON of the Unity message fetched through
 * SdkTestSupport.unity. setUp resets the SDK and builds a GameActivity so that prefsDir points at
 * its package. tearDown deletes the three files a test may leave, so the next test starts without
 * them.
 */
package com.obtalor.gamecenter.sdk.p307;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.sdk.GameActivity;
import com.obtalor.sdk.SdkTestSupport;
import com.obtalor.sdk.base.SDKConfig;
import com.obtalor.sdk.base.SharePreSaver;
import com.unity3d.player.UnityPlayer;

import cn.uc.gamesdk.UCGameSdk;

import gameserver.CloudArchiveRoutes;
import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The cloud archive: upload, download (both forms), notify and status, the bind, the archive files. */
@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {
    private GameActivity game;
    /**
     * The shared_prefs directory of the game package. The paths the SDK reports are compared
     * against files in this directory.
     */
    private File prefsDir;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset();
        SDKConfig.doModuleInit(Robolectric.buildActivity(Activity.class).get());
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        prefsDir = new File("/data/data/" + game.getPackageName() + "/shared_prefs/");
    }

    @After
    public void tearDown() {
        // The game archive, the playerprefs archive and the download target. File.delete just
        // returns false when a file is absent, so missing files are fine.
        for (String name : new String[]{game.getPackageName() + ".xml", game.getPackageName() + ".v2.playerprefs.xml", "archive_tmp.xml"}) {
            new File(prefsDir, name).delete();
        }
    }

    @Test
    public void uploadThenDownloadBringsTheArchiveBack() throws Exception {
        String archive = "<map><string name=\"level\">7</string></map>";
        // The game archive is the <package>.xml preferences file.
        write(game.getPackageName() + ".xml", archive);

        SdkTestSupport.button(game.getWindow().getDecorView(), "上传用户存档").performClick();
        // Upload and download both answer Unity object 222, so the upload is read as its first
        // message and the download as its second.
        JSONObject uploaded = new JSONObject(SdkTestSupport.unity("222", 1).msg);
        assertEquals(1, uploaded.getInt("status"));
        assertTrue(SdkTestSupport.request("/oss/uploading").body.contains(archive));
        assertEquals("https", SdkTestSupport.request("/oss/uploading").scheme);

        SdkTestSupport.button(game.getWindow().getDecorView(), "下载云存档").performClick();
        JSONObject downloaded = new JSONObject(SdkTestSupport.unity("222", 2).msg);
        File tmp = new File(prefsDir, "archive_tmp.xml");
        assertEquals(tmp.getPath(), downloaded.getString("path"));
        // The downloaded content goes into archive_tmp.xml and is left out of the answer, whose
        // data carries no file_content.
        assertFalse(downloaded.getJSONObject("data").has("file_content"));
        assertEquals(archive, read(tmp));
        assertEquals("https", SdkTestSupport.request("/oss/downloading").scheme);
    }

    @Test
    public void oldFormArchiveIsFetchedFromItsUrlThenNotifiedAndChecked() throws Exception {
        write(game.getPackageName() + ".xml", "old archive");
        // An upload comes first. answerOldForm then makes the download answer in the old form, so
        // the file is fetched from its URL through /oss/file and is_old is 1.
        PlaneBiz.getInstance().uploadGameArchiveFile(new File(prefsDir, game.getPackageName() + ".xml").getPath(), 2);
        CloudArchiveRoutes.answerOldForm();

        CloudArchiveAPI.downloadClourArchive("k1", "obj", "down");
        JSONObject down = new JSONObject(SdkTestSupport.unity("down", 1).msg);
        assertEquals("k1", down.getString("key"));
        assertEquals(1, down.getInt("is_old"));
        assertEquals("old archive", read(new File(down.getString("path"))));
        // Only checks the recorded /oss/file request; the result is unused.
        SdkTestSupport.request("/oss/file");

        // used reads 0 before notifyCloudArchiveResult and 1 after it, so fetching alone does not
        // change the status.
        CloudArchiveAPI.getClourArchiveStatus(1, "obj", "status");
        assertEquals(0, new JSONObject(SdkTestSupport.unity("status", 1).msg).getJSONObject("data").getInt("used"));
        CloudArchiveAPI.notifyCloudArchiveResult("k1", "obj", "notify");
        assertEquals(1, new JSONObject(SdkTestSupport.unity("notify", 1).msg).getInt("status"));
        CloudArchiveAPI.getClourArchiveStatus(1, "obj", "status");
        assertEquals(1, new JSONObject(SdkTestSupport.unity("status", 2).msg).getJSONObject("data").getInt("used"));
    }

    @Test
    public void downloadWithoutArchiveOrAnswerGivesNoFile() throws Exception {
        // With nothing uploaded, the download answer has status 0 and no path.
        JSONObject answer = new JSONObject(PlaneBiz.getInstance().downloadGameArchiveFile("k1"));
        assertEquals(0, answer.getInt("status"));
        assertFalse(answer.has("path"));

        // When /oss/downloading fails, the Unity object receives an empty JSON object.
        GameServer.failNext("/oss/downloading");
        CloudArchiveAPI.downloadClourArchive("k1", "obj", "down");
        assertEquals("{}", SdkTestSupport.unity("down", 1).msg);
    }

    @Test
    public void bindAfterTheAccountLoginKeepsTheAidAndTheBoundFlag() throws Exception {
        // The failed channel login makes the first bind answer status 0 and leaves the bound flag
        // unset.
        UCGameSdk.setNextLoginFailed();
        CloudArchiveAPI.BdLoginCloudArchive("obj", "bind");
        assertEquals(0, new JSONObject(SdkTestSupport.unity("bind", 1).msg).getInt("status"));
        assertFalse(CloudArchiveAPI.hasBindCloudArchive());

        // The 1.1 s sleeps keep each bind more than a second after the previous one.
        Thread.sleep(1100);
        CloudArchiveAPI.BdLoginCloudArchive("obj", "bind");
        JSONObject bind = new JSONObject(SdkTestSupport.unity("bind", 2).msg);
        String aid = bind.getJSONObject("data").getString("aid");
        // The aid is stored under bindCloudArchive_aid and is also reported by
        // getArchiveStatus(1).
        assertEquals(aid, SharePreSaver.get(game, "bindCloudArchive_aid", ""));
        assertTrue(CloudArchiveAPI.hasBindCloudArchive());
        assertEquals(aid, new JSONObject(PlaneBiz.getInstance().getArchiveStatus(1)).getJSONObject("data").getString("aid"));
        // the account's next login binds to the same archive
        Thread.sleep(1100);
        CloudArchiveAPI.BdLoginCloudArchive("obj", "bind");
        assertEquals(aid, new JSONObject(SdkTestSupport.unity("bind", 3).msg).getJSONObject("data").getString("aid"));
    }

    @Test
    public void rewriteArchiveCopiesEveryKeyWithItsType() throws Exception {
        // A string and an int are written so the copy is checked for both types.
        game.getSharedPreferences("src_archive", Context.MODE_PRIVATE).edit()
                .putString("name", "hero").putInt("coins", 250).commit();
        game.getSharedPreferences("dst_archive", Context.MODE_PRIVATE).edit().putString("other", "kept").commit();

        // rewriteArchive adds the source keys to the destination with their types and keeps the
        // destination's own key.
        assertTrue(CloudArchiveAPI.rewriteArchive("src_archive", "dst_archive"));
        SharedPreferences dst = game.getSharedPreferences("dst_archive", Context.MODE_PRIVATE);
        assertEquals("hero", dst.getString("name", ""));
        assertEquals(250, dst.getInt("coins", 0));
        assertEquals("kept", dst.getString("other", ""));
    }

    @Test
    public void archivePathsAreEmptyWhileTheFilesAreMissing() throws Exception {
        // While the files are absent, both paths come back as empty strings, not null.
        assertEquals("", CloudArchiveAPI.getGameArchivePath());
        JSONObject both = new JSONObject(CloudArchiveAPI.getGameArchivePathWithSDK());
        assertEquals("", both.getString("game_archive"));
        assertEquals("", both.getString("sdk_base"));

        // Once the playerprefs file exists, it is reported as the game archive by both calls.
        write(game.getPackageName() + ".v2.playerprefs.xml", "<map />");
        String path = new File(prefsDir, game.getPackageName() + ".v2.playerprefs.xml").getPath();
        assertEquals(path, CloudArchiveAPI.getGameArchivePath());
        assertEquals(path, new JSONObject(CloudArchiveAPI.getGameArchivePathWithSDK()).getString("game_archive"));
    }

    private void write(String name, String text) throws Exception {
        prefsDir.mkdirs();
        // UTF-8 on both write and read, so the text round-trips unchanged.
        Files.write(new File(prefsDir, name).toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
