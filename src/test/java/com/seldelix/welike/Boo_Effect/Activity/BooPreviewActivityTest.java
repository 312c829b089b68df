package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.playable;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The preview of a theme chosen in the theme list: Create unpacks the theme for the maker; Share. */
@RunWith(RobolectricTestRunner.class)
public class BooPreviewActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void createUnpacksThemeAndOpensMakerWithItsImageCount() throws Exception {
        Intent intent = choose("Hearts");
        MbitMyApplication app = MbitMyApplication.instance;
        // A zip size of 0 stops the download at its first bytes: it is neither unpacked nor taken
        // to the maker, and the screen says so.
        int zipSize = app.getZipSize();
        app.setZipSize(0);
        BooPreviewActivity failing = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();
        failing.findViewById(R.id.btnCreateVideo).performClick();
        waitFor(() -> !failing.downloadDialog.isShowing());
        assertFalse(failing.zipReady);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        app.setZipSize(zipSize);

        BooPreviewActivity preview = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();

        // First Create: no theme folder yet, so the zip is downloaded and unpacked, then the maker opens.
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Intent maker = waitForStart(preview);
        assertEquals(BooMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(2, app.getImageCount());
        File root = new File(app.getRootFolder());
        assertTrue(root.getPath(), root.getPath().endsWith("theme_zip/Boo/hearts/hearts"));
        assertTrue(new File(app.getPreviewVideoPath()).length() > 0);
        assertTrue(new File(root, "system_log.json").isFile());
        assertEquals(2, root.list((dir, name) -> name.startsWith("img_")).length);

        // Later Creates find the folder and count its images again, once each.
        for (int i = 0; i < 2; i++) {
            BooPreviewActivity again = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();
            again.findViewById(R.id.btnCreateVideo).performClick();
            assertEquals(BooMakerActivity.class.getName(), waitForStart(again).getComponent().getClassName());
            assertEquals(2, app.getImageCount());
        }
    }

    @Test
    public void shareSendsTheVideoAndHomeKeepsIt() throws Exception {
        // On a device the public Downloads folder lies in external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        freshFileProvider();
        Intent intent = choose("Stars");
        // A video size of 0 stops the download at its first bytes: nothing is shared, and no
        // partial file is left to pass for the video later.
        MbitMyApplication app = MbitMyApplication.instance;
        int videoSize = app.getVideoSize();
        app.setVideoSize(0);
        BooPreviewActivity failing = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();
        failing.findViewById(R.id.imgSharemagic).performClick();
        waitFor(() -> !failing.downloadDialog.isShowing());
        assertNull(shadowOf(failing).getNextStartedActivity());
        assertFalse(new File(failing.downloadDir, "stars.mp4").exists());
        app.setVideoSize(videoSize);

        BooPreviewActivity preview = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();
        preview.findViewById(R.id.imgSharemagic).performClick();
        Intent chooser = waitForStart(preview);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(new File("stubs/server/data/themes/videos/stars.mp4").length(),
                new File(preview.downloadDir, "stars.mp4").length());

        // Another preview shares the downloaded video at once; Home then keeps the video, and
        // the screen that built no download dialog closes without fault.
        BooPreviewActivity again = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();
        again.findViewById(R.id.imgSharemagic).performClick();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(again.isFinishing());
        assertEquals(videoSize, new File(preview.downloadDir, "stars.mp4").length());
    }

    /** Opens the "Love" theme list as the Boo tab does and taps the theme; returns the preview's Intent. */
    private static Intent choose(String theme) throws Exception {
        Intent list = new Intent().putExtra("name", "Love").putExtra("cat_id", "28");
        BooMVTheme2Activity themes = Robolectric.buildActivity(BooMVTheme2Activity.class, list).setup().get();
        waitFor(() -> themes.adapter != null);
        layout(themes.recyclerView, 1080);
        int position = theme.equals("Stars") ? 0 : 1;
        themes.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.click).performClick();
        assertEquals(theme, MbitMyApplication.instance.getThemeName());
        // The player plays through MediaPlayer, which Robolectric must know the video of.
        playable(MbitMyApplication.instance.getImagePath(), 2000);
        return shadowOf(themes).getNextStartedActivity();
    }
}
