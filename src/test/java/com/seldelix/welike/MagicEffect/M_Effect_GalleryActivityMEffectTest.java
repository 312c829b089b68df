/*
 * The first test builds a small external-storage library, one album of three copied pictures plus
 * an effect whose infor.txt asks for two photos. It opens the picker with a limit of two, then
 * adds a second album and reloads, which tests that the list view and its adapter stay in step
 * while the reload thread runs. Next it opens the first album, picks two pictures and confirms. It
 * checks the result code and the shared static EncodeSettings the picker fills. The second test
 * registers a media provider that refuses every query and checks that the progress bar is not left
 * visible.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.mediaStore;
import static com.seldelix.welike.TestSupport.waitFor;
import static com.seldelix.welike.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.EffectLogger;
import app.ads.EncodeSettings;
import app.ads.SlideshowFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import mediastore.MediaStoreProvider;

/** The picker lists the albums, then an album's pictures, and returns the picked ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class M_Effect_GalleryActivityMEffectTest {

    @Test
    public void returnsThePickedPhotos() throws Exception {
        mediaStore();
        // SlideshowFragment's screen size is static state, so it is set before the picker is
        // built.
        SlideshowFragment.screenWidth = 320;
        SlideshowFragment.screenHeight = 470;
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM/Holiday");
        album.mkdirs();
        // Three copies in one folder give the single "Holiday" album of three images that is
        // checked later.
        for (int i = 1; i <= 3; i++) {
            Files.copy(new File("src/main/assets/image_ex/d" + i + ".jpg").toPath(), new File(album, "p" + i + ".jpg").toPath());
        }
        EncodeSettings.sourceLink = "heart_frame.zip";
        EncodeSettings.photoCount = 2;
        File effect = new File(EffectLogger.getEffectDir(EncodeSettings.sourceLink));
        effect.mkdirs();
        // The effect's infor.txt lists two photos, matching photoCount and the limit_number extra.
        write(new File(effect, "infor.txt"), "photos=2\nphoto1=300x300\nphoto2=300x200\n");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), M_Effect_GalleryActivityMEffect.class)
                .putExtra("limit_number", EncodeSettings.photoCount);
        M_Effect_GalleryActivityMEffect gallery = Robolectric.buildActivity(M_Effect_GalleryActivityMEffect.class, intent).setup().get();
        waitFor(() -> gallery.albumAdapter != null && gallery.albums.size() == 1);
        assertEquals("Holiday", gallery.albums.get(0).name);

        // a media change reloads the albums; the list view and its adapter agree until the main
        // thread hands the new rows over
        File trip = new File(Environment.getExternalStorageDirectory(), "DCIM/Trip/t.jpg");
        trip.getParentFile().mkdirs();
        Files.copy(new File("src/main/assets/image_ex/d4.jpg").toPath(), trip.toPath());
        // The new picture is dated ten seconds ahead of the Holiday copies.
        trip.setLastModified(System.currentTimeMillis() + 10_000);
        gallery.startAlbumLoad();
        // The loader thread is joined but the main looper is not run, so this compares the views
        // at the point before the new rows are handed over.
        gallery.albumThread.join();
        assertEquals(gallery.albumList.getCount(), gallery.albumAdapter.getCount());
        waitFor(() -> gallery.albumList.getCount() == 2);

        gallery.albumList.performItemClick(null, 0, 0);
        waitFor(() -> gallery.imageAdapter != null && gallery.images.size() == 3);
        // Picks are made at grid positions 2 and then 0, and photoPaths must keep that tap order
        // rather than grid order.
        gallery.imageGrid.performItemClick(null, 2, 2);
        gallery.imageGrid.performItemClick(null, 0, 0);
        assertEquals("2 Selected", gallery.selectedCountText.getText().toString());

        // The bottom bar is the fifth child of the root layout, and its first child is the confirm
        // control. It is fired with a bare ACTION_UP touch, not a click.
        ViewGroup bottomBar = (ViewGroup) gallery.rootLayout.getChildAt(4);
        bottomBar.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(gallery::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(Arrays.asList(gallery.images.get(2).path, gallery.images.get(0).path), EncodeSettings.photoPaths);
        // One bitmap is kept for each picked photo.
        assertEquals(2, EncodeSettings.bitmaps.size());
    }

    /** MediaStore without the storage permission: every query is refused. */
    public static class DeniedMediaStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("Permission Denial: reading MediaStore");
        }
    }

    @Test
    public void aRefusedQueryStillHidesTheProgressBar() throws Exception {
        // Registering under the "media" authority routes the picker's MediaStore queries to
        // DeniedMediaStore.
        Robolectric.setupContentProvider(DeniedMediaStore.class, "media");
        M_Effect_GalleryActivityMEffect gallery = Robolectric.buildActivity(M_Effect_GalleryActivityMEffect.class,
                new Intent().putExtra("limit_number", 2)).setup().get();
        gallery.albumThread.join();
        // Joining the thread only ends the load. Idling the main looper then runs whatever it
        // posted back, so the progress bar check sees the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, gallery.progressBar.getVisibility());
    }
}
