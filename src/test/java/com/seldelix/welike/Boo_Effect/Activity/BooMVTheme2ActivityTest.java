/*
 * Opens BooMVTheme2Activity with a category name and id against the local ContentServer, which
 * each test starts and stops. The first test checks that themes are sorted highest id first, and
 * that tapping a theme fills MbitMyApplication with its zip and video URLs and sizes, sets the ad
 * mode, and starts BooPreviewActivity. The second test loads one category and then a failing one,
 * to show that the failed list is empty rather than left over from the first.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.AdDisplayController;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The theme list of a category, opened as the Boo tab's rows open it. */
@RunWith(RobolectricTestRunner.class)
public class BooMVTheme2ActivityTest {

    @Before
    public void setUp() throws Exception {
        startServer();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void listsCategoryThemesAndItemOpensPreview() throws Exception {
        // name labels the screen, and cat_id selects the category as a string extra.
        Intent intent = new Intent().putExtra("name", "Love").putExtra("cat_id", "28");
        BooMVTheme2Activity activity = Robolectric.buildActivity(BooMVTheme2Activity.class, intent).setup().get();
        assertEquals("Love", ((TextView) activity.findViewById(R.id.txtCatName)).getText().toString());
        // adapter is set once the theme request has answered.
        waitFor(() -> activity.adapter != null);
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.loadingLayout.getVisibility());

        // Highest id first: Stars (103), then Hearts (101).
        layout(activity.recyclerView, 1080);
        // The list is laid out 1080 wide so its rows get bound before the first row is read.
        View stars = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Stars", ((TextView) stars.findViewById(R.id.txtName)).getText().toString());
        // The mode is set to 0 first, so the check after the tap sees the tap's own change.
        AdDisplayController.mode = 0;
        stars.findViewById(R.id.click).performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(BooPreviewActivity.class.getName(), preview.getComponent().getClassName());
        MbitMyApplication app = MbitMyApplication.instance;
        assertEquals(1, AdDisplayController.mode);
        // Both URLs are the server's base address plus the themes/zips or themes/videos path.
        assertEquals("http://127.0.0.1:8765/themes/zips/stars.zip", app.getZipPath());
        assertEquals("http://127.0.0.1:8765/themes/videos/stars.mp4", app.getImagePath());
        // The sizes must equal the byte lengths of the served files in the stubs directory.
        assertEquals(new File("stubs/server/data/themes/zips/stars.zip").length(), app.getZipSize());
        assertEquals(new File("stubs/server/data/themes/videos/stars.mp4").length(), app.getVideoSize());
        assertEquals("Boo", app.getSelectedFolder());
    }

    @Test
    public void aCategoryThatFailsToLoadShowsNoThemesOfTheOneBeforeAndSaysSo() throws Exception {
        BooMVTheme2Activity love = Robolectric.buildActivity(BooMVTheme2Activity.class,
                new Intent().putExtra("name", "Love").putExtra("cat_id", "28")).setup().get();
        // Love is fully loaded first, so its two themes would be visible if they leaked into the
        // next screen.
        waitFor(() -> love.adapter != null && love.adapter.getItemCount() == 2);

        BooMVTheme2Activity missing = Robolectric.buildActivity(BooMVTheme2Activity.class,
                new Intent().putExtra("name", "Missing").putExtra("cat_id", "404")).setup().get();
        waitFor(() -> missing.adapter != null);
        // The failing category ends with an empty adapter, not Love's two themes, and the user is
        // told by a toast.
        assertEquals(0, missing.adapter.getItemCount());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}
