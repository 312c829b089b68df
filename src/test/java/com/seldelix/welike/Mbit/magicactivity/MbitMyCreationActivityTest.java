/*
 * Writes small files into each folder where a maker saves its videos, with chosen modified times,
 * then opens MbitMyCreationActivity. The test switches tabs by clicking their labels and checks
 * which list or empty panel shows. It also checks that the Boo list is sorted newest first, that a
 * tapped video is passed to the share screen as EXTRA_TEXT, and that "create now" on an empty tab
 * finishes the activity.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static android.os.Looper.getMainLooper;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ads.EffectLogger;
import app.ads.FilePaths;
import app.ads.shared.core.AppUtils;

/** My Creation lists, per tab, the videos saved where their makers save them. */
@RunWith(RobolectricTestRunner.class)
public class MbitMyCreationActivityTest {

    @Before
    public void setUp() {
        // Registers MediaStoreProvider under the "media" authority before each test, so the
        // activity's media queries have a provider over this test's storage.
        mediaStore();
    }

    /**
     * Makes any missing parent folders, writes four bytes, sets the modified time and returns the
     * absolute path. The test compares that path with the paths the activity lists.
     */
    private static String save(String path, long modified) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        // The time is set after the stream closes, because writing would otherwise leave the
        // current time in place.
        file.setLastModified(modified);
        return file.getAbsolutePath();
    }

    @Test
    public void tabsListSavedVideosNewestFirstEmptyTabsOfferCreateNow() throws IOException {
        long now = System.currentTimeMillis();
        // The two Boo files are 60 000 ms apart, so newest-first order puts newerBoo at index 0.
        String olderBoo = save(new File(AppUtils.outputDir, "video_2024_Jan_01_10_00_00.mp4").getPath(), now - 60000);
        String newerBoo = save(new File(AppUtils.outputDir, "video_2024_Jan_02_10_00_00.mp4").getPath(), now);
        // The face file name embeds the current time, inside the output_temp folder.
        String face = save(FilePaths.baseDir + "/output_temp/vid_" + now + "_face.mp4", now);
        String effect = save(EffectLogger.outputFile("clip.mp4"), now);

        MbitMyCreationActivity activity = Robolectric.buildActivity(MbitMyCreationActivity.class).setup().get();
        // It opens on the Magical tab, which has nothing: only its "create now" panel shows.
        assertEquals(View.VISIBLE, activity.magicalNoData.getVisibility());
        assertEquals(View.GONE, activity.booRecycler.getVisibility());
        assertEquals(View.GONE, activity.faceNoData.getVisibility());

        activity.findViewById(R.id.txtboo).performClick();
        assertEquals(View.VISIBLE, activity.booRecycler.getVisibility());
        assertEquals(View.GONE, activity.magicalNoData.getVisibility());
        // Only the two Boo files are listed on this tab, since the face and effect files sit in
        // other folders.
        assertEquals(2, activity.booRecycler.getAdapter().getItemCount());
        assertEquals(newerBoo, activity.booItems.get(0).path);
        assertEquals(olderBoo, activity.booItems.get(1).path);

        activity.findViewById(R.id.txtFace).performClick();
        assertEquals(View.VISIBLE, activity.faceRecycler.getVisibility());
        // faceItems holds path strings, whereas the other tabs hold items with a path field.
        assertEquals(face, activity.faceItems.get(0));
        activity.findViewById(R.id.txtMagicalvideo).performClick();
        assertEquals(effect, activity.magicalVideoItems.get(0).path);
        activity.findViewById(R.id.txtLyrical).performClick();
        assertEquals(View.VISIBLE, activity.lyricalNoData.getVisibility());
        assertEquals(View.GONE, activity.magicalVideoRecycler.getVisibility());

        // A tap on a Boo video opens it in the share screen.
        activity.findViewById(R.id.txtboo).performClick();
        RecyclerView grid = activity.booRecycler;
        // The grid is laid out first so that position 0 has a holder to click.
        layout(grid, 800);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mbit_ActivityShare.class.getName(), opened.getComponent().getClassName());
        assertEquals(newerBoo, opened.getStringExtra(Intent.EXTRA_TEXT));

        // "Create now" on an empty tab goes back home.
        activity.findViewById(R.id.txtLyrical).performClick();
        activity.findViewById(R.id.txtCreateNowLyrical).performClick();
        // Idling runs any work posted by the click before finishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
