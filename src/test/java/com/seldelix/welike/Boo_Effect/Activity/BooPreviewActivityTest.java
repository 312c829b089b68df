package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.freshFileProvider;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.playable;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowEnvironment;

import server.ContentServer;

/** J7: the preview of a theme chosen in the theme list: Create unpacks the theme for the maker; Share. */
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
        BooPreviewActivity preview = Robolectric.buildActivity(BooPreviewActivity.class, intent).setup().get();

        // First Create: no theme folder yet, so the zip is downloaded and unpacked, then the maker opens.
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Intent maker = waitForStart(preview);
        assertEquals(BooMakerActivity.class.getName(), maker.getComponent().getClassName());
        assertEquals(2, app.getSampleRatio());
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
            assertEquals(2, app.getSampleRatio());
        }
    }

    @Test
    public void shareSendsTheVideo() throws Exception {
        // On a device the public Downloads folder lies in external storage; Robolectric keeps them apart.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        freshFileProvider();
        BooPreviewActivity preview = Robolectric.buildActivity(BooPreviewActivity.class, choose("Stars")).setup().get();
        preview.findViewById(R.id.imgSharemagic).performClick();
        Intent chooser = waitForStart(preview);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(new File("stubs/server/data/themes/videos/stars.mp4").length(),
                new File(preview.downloadDir, "stars.mp4").length());
    }

    /** Opens the "Love" theme list as the Boo tab does and taps the theme; returns the preview's Intent. */
    private static Intent choose(String theme) throws Exception {
        Intent list = new Intent().putExtra("name", "Love").putExtra("cat_id", "28");
        BooMVTheme2Activity themes = Robolectric.buildActivity(BooMVTheme2Activity.class, list).setup().get();
        waitFor(() -> themes.adapter != null);
        layout(themes.recyclerView, 1080);
        int position = theme.equals("Stars") ? 0 : 1;
        themes.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.click).performClick();
        assertEquals(theme, MbitMyApplication.instance.getCurrentUrl());
        // The player plays through MediaPlayer, which Robolectric must know the video of.
        playable(MbitMyApplication.instance.getImagePath(), 2000);
        return shadowOf(themes).getNextStartedActivity();
    }
}
