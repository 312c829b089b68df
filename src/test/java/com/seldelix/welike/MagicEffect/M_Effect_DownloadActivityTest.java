/*
 * Each test starts the local content server, and tearDown stops it again. The download helper
 * builds the download activity from an intent that names an effect archive and an icon. It then
 * polls until the activity is finishing, so the result code and the files left on disk can be
 * checked. One archive the server has should unpack fully, and one it lacks should end with a
 * cancel and leave nothing behind.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import app.ads.ActivityTransitionHelper;
import app.ads.EffectLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.ContentServer;

/** A missing effect is fetched from the server, unpacked and RESULT_OK returned. */
@RunWith(RobolectricTestRunner.class)
public class M_Effect_DownloadActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /**
     * Precondition: the server from setUp is running. setup() takes the activity through create,
     * start and resume, and the download goes on afterwards, so the helper polls isFinishing
     * instead of asserting at once.
     */
    private M_Effect_DownloadActivity download(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), M_Effect_DownloadActivity.class)
                .putExtra("linkvideo", link).putExtra("linkicon", "icon.png");
        M_Effect_DownloadActivity activity = Robolectric.buildActivity(M_Effect_DownloadActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void downloadsAndUnpacksTheEffect() throws Exception {
        M_Effect_DownloadActivity activity = download("heart_frame.zip");

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String dir = EffectLogger.getEffectDir("heart_frame.zip");
        // Every entry the heart_frame archive is expected to unpack, including two nested under
        // data/, must exist as a regular file.
        for (String name : new String[]{"infor.txt", "data1.txt", "data2.txt", "data/d0.png", "data/d89.png", "video.mp4", "music.mp3", "overlay.png"}) {
            assertTrue(name, new File(dir, name).isFile());
        }
        // The infor.txt that was unpacked must report two photos.
        assertEquals(2, ActivityTransitionHelper.getPhotoCount(dir + "/infor.txt"));
        assertEquals("100%", activity.tvProcess.getText().toString());
        // After unpacking, the archive at its saved path is gone.
        assertFalse(new File(EffectLogger.getSavedPath("heart_frame.zip")).exists());
    }

    @Test
    public void anEffectTheServerLacksClosesWithCancel() throws Exception {
        M_Effect_DownloadActivity activity = download("no_such_effect.zip");

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No infor.txt in the effect directory means nothing was unpacked for the missing archive.
        assertFalse(new File(EffectLogger.getEffectDir("no_such_effect.zip"), "infor.txt").exists());
    }
}
