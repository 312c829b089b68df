/*
 * Feeds BooActivityCrop the intent the photo picker sends, using photos of given sizes made by
 * TestSupport.photo. It runs under native graphics so that images are really decoded and written.
 * Each Done tap crops the current photo and advances the counter. After the last photo, the
 * activity returns RESULT_OK, and the shared application item list holds one ImageItem per photo,
 * each saved in the .Crop folder at the 360x640 screen size. Back leaves without adding any items.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.photo;
import static com.seldelix.welike.TestSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import app.ads.AppConstants;
import app.ads.PhotoItem;
import app.common.core.util.ImageItem;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each chosen photo is cropped to the slot's size and saved where the maker reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BooActivityCropTest {

    private MbitMyApplication app;

    @Before
    public void setUp() {
        // The application instance is shared across tests, so its item list is cleared before each
        // one.
        app = MbitMyApplication.instance;
        app.getItems().clear();
    }

    @Test
    public void cropsEachPhotoToTheSlotSizeAndReturns() throws Exception {
        // The slot size is the screen size set here, and both the wide and the tall photo must
        // come out at 360x640.
        app.setScreenWidth(360);
        app.setScreenHeight(640);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        Intent intent = crop(photo(dir, "wide.jpg", "800x400"), photo(dir, "tall.jpg", "300x500"));
        BooActivityCrop activity = Robolectric.buildActivity(BooActivityCrop.class, intent).setup().get();

        // The counter text starts with a space.
        assertEquals(" 1/2", ((TextView) activity.findViewById(R.id.tv_countImg)).getText().toString());
        activity.findViewById(R.id.rl_CropDone).performClick();
        assertEquals(" 2/2", ((TextView) activity.findViewById(R.id.tv_countImg)).getText().toString());
        // Done on the last photo finishes the activity instead of advancing.
        activity.findViewById(R.id.rl_CropDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(2, app.getItems().size());
        for (Object item : app.getItems()) {
            // Items are stored as Object; each one is an ImageItem whose path is the cropped file.
            File cropped = new File(((ImageItem) item).path);
            assertEquals(new File(AppConstants.storageDir, ".Crop"), cropped.getParentFile());
            // The saved file's width and height must match the screen size, whatever the source
            // photo's shape.
            assertEquals("360x640", probe(cropped.getPath(), "stream=width,height", "v:0"));
        }
    }

    @Test
    public void backLeavesWithoutACrop() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        BooActivityCrop activity = Robolectric.buildActivity(BooActivityCrop.class,
                crop(photo(dir, "one.jpg", "200x200"))).setup().get();
        activity.findViewById(R.id.imgExitBack).performClick();
        assertTrue(activity.isFinishing());
        // Leaving by back adds nothing to the item list.
        assertEquals(0, app.getItems().size());
    }

    /** The Intent BooSelectPhotosActivity sends. */
    private static Intent crop(File... photos) {
        ArrayList<PhotoItem> items = new ArrayList<>();
        for (File photo : photos) {
            // The last argument is the photo's folder name, here DCIM.
            items.add(new PhotoItem(photo.getAbsolutePath(), "1", photo.getParentFile().getName()));
        }
        Bundle bundle = new Bundle();
        // The list is nested: it goes in a bundle under "IMAGE", and that bundle goes in the
        // intent under the same key.
        bundle.putParcelableArrayList("IMAGE", items);
        // Naming the package and class makes the intent explicit.
        return new Intent().setClassName("com.seldelix.welike", BooActivityCrop.class.getName())
                .putExtra("IMAGE", bundle);
    }
}
