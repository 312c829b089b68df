/*
 * Checks the picker that gathers a theme's photos. Setup writes three photos into two MediaStore
 * folders, sets the theme's image count to 2 and builds a fresh picker for each test. Tapping a
 * row of the album fragment fills the photo fragment, and tapping a photo adds it to the chosen
 * set. Done either refuses with a toast or starts the cropper with the choice in a bundle, and the
 * cropper's result then closes the picker.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.mediaStore;
import static com.seldelix.welike.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.PhotoItem;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The theme photo picker lists MediaStore folders and photos and hands exactly the needed count on. */
@RunWith(RobolectricTestRunner.class)
public class BooSelectPhotosActivityTest {

    /**
     * Built anew in setUp for every test, after the photos exist.
     */
    private BooSelectPhotosActivity activity;

    @Before
    public void setUp() throws Exception {
        mediaStore();
        File ext = Environment.getExternalStorageDirectory();
        // Two photos in DCIM/Camera and one in Pictures/Trip give two albums: one holds two photos
        // and the other holds one.
        photo(new File(ext, "DCIM/Camera"), "a.jpg", "64x48");
        photo(new File(ext, "DCIM/Camera"), "b.jpg", "48x64");
        photo(new File(ext, "Pictures/Trip"), "c.png", "32x32");
        // The count that Done checks the chosen photos against.
        MbitMyApplication.instance.setImageCount(2);
        activity = Robolectric.buildActivity(BooSelectPhotosActivity.class).setup().get();
        // Lets the album loading finish before a test reads the lists.
        idle();
    }

    @Test
    public void doneRefusesAWrongCountAndSendsTheChoiceToTheCropper() {
        RecyclerView albums = (RecyclerView) activity.albumFragment.getView();
        assertEquals(2, albums.getChildCount());
        // The test does not fix the album order, so the Camera row is found by name: index 0 if
        // the first album is Camera, otherwise 1.
        int camera = activity.albumFragment.getAlbumItems().get(0).name.equals("Camera") ? 0 : 1;
        albums.getChildAt(camera).performClick();
        idle();
        RecyclerView photos = (RecyclerView) activity.photoFragment.getView();
        assertEquals(2, photos.getChildCount());

        // One photo against a count of 2: Done shows the count message and starts nothing.
        photos.getChildAt(0).performClick();
        activity.findViewById(R.id.rl_done).performClick();
        assertEquals("Please Select Total 2 Image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        photos.getChildAt(1).performClick();
        activity.findViewById(R.id.rl_done).performClick();
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The chosen photos travel as a parcelable list under IMAGE, inside a bundle that is
        // itself stored under IMAGE.
        ArrayList<PhotoItem> chosen = crop.getBundleExtra("IMAGE").getParcelableArrayList("IMAGE");
        assertEquals(2, chosen.size());
        // replaceAll strips everything up to the last slash, so for a path ending
        // /DCIM/Camera/a.jpg the check becomes whether it ends with /DCIM/Camera/a.jpg, that is,
        // whether the photo came from the Camera folder.
        assertTrue(chosen.get(0).path.endsWith("/DCIM/Camera/" + chosen.get(0).path.replaceAll(".*/", "")));

        // The cropper's OK closes the picker with OK for the maker.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // An OK from the cropper becomes the picker's own result, and the picker finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAChosenPhotoTakesItOut() {
        RecyclerView albums = (RecyclerView) activity.albumFragment.getView();
        // Opens whichever album comes first and chooses its first photo.
        albums.getChildAt(0).performClick();
        idle();
        RecyclerView photos = (RecyclerView) activity.photoFragment.getView();
        photos.getChildAt(0).performClick();
        idle();
        // The picked strip shows one entry for the one chosen photo.
        RecyclerView picked = activity.findViewById(R.id.rv_picked_image_new);
        assertEquals(1, picked.getChildCount());
        // Tapping that entry removes it from the choice and clears its selected flag; the test
        // checks the first three entries of allPhotos.
        picked.getChildAt(0).performClick();
        assertEquals(0, activity.selectedPhotos.size());
        assertFalse(activity.allPhotos.get(0).selected || activity.allPhotos.get(1).selected
                || activity.allPhotos.get(2).selected);
    }
}
