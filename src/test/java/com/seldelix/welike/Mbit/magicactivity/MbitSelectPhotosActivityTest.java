/*
 * Creates three empty image files in two folders under external storage and indexes them with
 * loadImages on the application. It sets the needed count to 2 and opens the picker. A folder
 * click fills the photo list, and each photo click updates the total. Done with too few photos
 * shows a toast and stays open. Clear empties the selection. Two picks followed by Done set
 * selectionConfirmed and finish the activity.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.mediaStore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picker on the application's image index: folders, photos, Clear and an exact-count Done. */
@RunWith(RobolectricTestRunner.class)
public class MbitSelectPhotosActivityTest {

    @Test
    public void choosesTheNeededCountFromTheIndexedFolders() throws Exception {
        // The media provider is registered before the files are made and indexed, so loadImages
        // has something to query.
        mediaStore();
        File ext = Environment.getExternalStorageDirectory();
        for (String path : new String[]{"DCIM/Camera/a.jpg", "DCIM/Camera/b.jpg", "Pictures/Trip/c.jpg"}) {
            File file = new File(ext, path);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        MbitMyApplication app = MbitMyApplication.instance;
        // The index is built on the application before the activity opens, and the activity reads
        // it from there.
        app.loadImages();
        app.setImageCount(2);
        MbitSelectPhotosActivity activity = Robolectric.buildActivity(MbitSelectPhotosActivity.class).setup().get();
        // Idling lets the lists bind their rows, so getChildCount reflects them.
        idle();

        RecyclerView folders = activity.findViewById(R.id.recycleFolderLeft);
        assertEquals(2, folders.getChildCount());
        // Each entry of bucketIds is the string of the hash code of a folder's lowercased absolute
        // path, so computing the same key for DCIM/Camera finds its row whatever order the buckets
        // are in.
        folders.getChildAt(app.bucketIds.indexOf(String.valueOf(new File(ext, "DCIM/Camera").getAbsolutePath()
                .toLowerCase().hashCode()))).performClick();
        idle();
        RecyclerView photos = activity.findViewById(R.id.recycleFolderRight);
        // DCIM/Camera holds a.jpg and b.jpg, so two photos show.
        assertEquals(2, photos.getChildCount());
        TextView total = activity.findViewById(R.id.txtTotal);

        photos.getChildAt(0).performClick();
        assertEquals("1", total.getText().toString());
        activity.findViewById(R.id.imgDone).performClick();
        // One photo out of the two needed: Done only shows this toast.
        assertEquals("Please Select 2 Images", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnClear).performClick();
        // Clear empties both the application's chosen items and the total.
        assertEquals(0, app.getItems().size());
        assertEquals("0", total.getText().toString());

        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        idle();
        // After idling, the chosen strip shows both picks.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycleChoose)).getChildCount());
        activity.findViewById(R.id.imgDone).performClick();
        assertTrue(MbitSelectPhotosActivity.selectionConfirmed);
        assertTrue(activity.isFinishing());
    }
}
