/*
 * Puts two empty mp3 files in external Music, prepares MediaStore through TestSupport, and opens
 * AllSongListActivity. The list stays empty until a permission result that grants read access
 * arrives. It then shows both songs, and tapping Evening returns RESULT_OK with that song's path
 * and title and finishes the activity.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.seldelix.welike.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The device's songs from MediaStore (once storage may be read); a tap returns the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class AllSongListActivityTest {

    @Test
    public void listsLocalSongsAndReturnsTheChosenOne() throws Exception {
        mediaStore();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // The files are empty; only their names and paths are checked.
        new File(music, "Morning.mp3").createNewFile();
        File evening = new File(music, "Evening.mp3");
        evening.createNewFile();
        AllSongListActivity activity = Robolectric.buildActivity(AllSongListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listMusiclibGL);
        // Without the storage permission it asks for it; the grant fills the list.
        assertEquals(0, list.getAdapter().getCount());
        // The request uses code 123, so the results below are delivered with the same code.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        // An interrupted request answers with empty arrays: nothing granted, nothing loaded.
        activity.onRequestPermissionsResult(123, new String[0], new int[0]);
        assertEquals(0, list.getAdapter().getCount());
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadow grant comes first, so the permission is actually held and not only reported
        // as granted. Result 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        assertEquals(2, list.getAdapter().getCount());
        // The test does not rely on the row order, so it finds Evening's index from the first
        // row's title.
        int at = ((app.ads.shared.core.SongItem) list.getAdapter().getItem(0)).title.equals("Evening") ? 0 : 1;
        // The row view returned by getView carries the tap handling, so clicking it acts like
        // tapping that row.
        list.getAdapter().getView(at, null, list).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // new_music carries the absolute path, and name_music carries the title without its .mp3
        // extension.
        assertEquals(evening.getAbsolutePath(), shadow.getResultIntent().getStringExtra("new_music"));
        assertEquals("Evening", shadow.getResultIntent().getStringExtra("name_music"));
        assertTrue(activity.isFinishing());
    }
}
