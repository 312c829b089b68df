package com.seldelix.welike.Mbit.magicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.seldelix.welike.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** J20: More Apps, as the drawer's item opens it. */
@RunWith(RobolectricTestRunner.class)
public class MbitMoreAppActivityTest {

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void showsServerAppsAndTapOpensStore() throws Exception {
        ContentServer.start();
        MbitMoreAppActivity activity = Robolectric.buildActivity(MbitMoreAppActivity.class).setup().get();
        waitFor(() -> activity.moreAppList.getAdapter() != null);
        assertEquals(3, activity.moreAppList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNotFound).getVisibility());

        activity.moreAppList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.moreAppList.layout(0, 0, 1080, 1920);
        View item = activity.moreAppList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Collage Demo", ((TextView) item.findViewById(R.id.txtName)).getText().toString());
        // The logo's progress bar goes once Glide has the logo.
        waitFor(() -> item.findViewById(R.id.progressBarLogo).getVisibility() == View.GONE);
        item.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.collage", store.getDataString());
    }

    @Test
    public void serverDownShowsNotFound() throws Exception {
        MbitMoreAppActivity activity = Robolectric.buildActivity(MbitMoreAppActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
    }

    /** Runs the main looper (and its clock) until the condition holds, up to 30 s. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
