/*
 * Tests MbitMoreAppActivity against the local content server. With the server running, the list
 * shows three apps, and tapping one sends an ACTION_VIEW intent to that app's market page. With no
 * server, the not-found text appears instead.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.seldelix.welike.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** More Apps, as the drawer's item opens it. */
@RunWith(RobolectricTestRunner.class)
public class MbitMoreAppActivityTest {

    /**
     * Stops the server so the next test can bind its port again.
     */
    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void showsServerAppsAndTapOpensStore() throws Exception {
        startServer();
        MbitMoreAppActivity activity = Robolectric.buildActivity(MbitMoreAppActivity.class).setup().get();
        // The adapter is set only after the server's reply, so the test polls the main looper for
        // it.
        waitFor(() -> activity.moreAppList.getAdapter() != null);
        assertEquals(3, activity.moreAppList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.txtNotFound).getVisibility());

        // Laying out at 1080 wide binds the visible rows, so position 1 has a holder.
        layout(activity.moreAppList, 1080);
        View item = activity.moreAppList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Collage Demo", ((TextView) item.findViewById(R.id.txtName)).getText().toString());
        // The logo's progress bar goes once Glide has the logo.
        waitFor(() -> item.findViewById(R.id.progressBarLogo).getVisibility() == View.GONE);
        // The click on the whole row is what opens the store.
        item.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.collage", store.getDataString());
    }

    @Test
    public void serverDownShowsNotFound() throws Exception {
        // With no server started, the request fails, and waitFor passes once the not-found text is
        // visible.
        MbitMoreAppActivity activity = Robolectric.buildActivity(MbitMoreAppActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.txtNotFound).getVisibility() == View.VISIBLE);
    }
}
