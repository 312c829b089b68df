/*
 * Tests the Mbit tab fragment hosted in a plain AppCompatActivity, run against the local content
 * server that each test starts and tearDown stops. The first test waits on the main looper until
 * both lists have adapters. It then lays each RecyclerView out at a fixed width so its rows bind,
 * clicks views, and reads what was started from the host's queue of started intents. The second
 * test drives CategoryAdapter directly to check that a row rebound before its first reply arrives
 * ignores that reply. The third test starts no server, so loading fails and the retry panel must
 * show.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdDisplayController;
import app.ads.CategoryAdapter;
import app.ads.PrefsHelper;
import app.ads.TrendingCategory;
import com.google.gson.Gson;
import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.Boo_Effect.Activity.BooPreviewActivity;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ContentServer;

/** The Mbit tab, hosted as the drawer hosts it. */
@RunWith(RobolectricTestRunner.class)
public class MbitMainActivityTest {

    /**
     * Stopping the server after each test frees its port for the next startServer. startServer
     * retries a taken port 300 times, 200 ms apart, so a server left running would stall the next
     * test for about a minute before it fails.
     */
    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void chipsRowsAndTrendingGridOpenThemeListAndPreview() throws Exception {
        startServer();
        // Items created within three days after the saved date are "new": Hearts (02-01-2024) is.
        PrefsHelper.saveDate(RuntimeEnvironment.getApplication(),
                AdDisplayController.dateFormat.parse("01-01-2024 09:00:00 AM"));
        // TestSupport.host adds the fragment with commitNow, so its views exist once host returns.
        MbitMainActivity fragment = new MbitMainActivity();
        Activity host = host(fragment).get();
        // waitFor runs the main looper 100 ms of its clock at a time until this holds, and fails
        // after 60 s of real time.
        waitFor(() -> fragment.bottomList.getAdapter() != null && fragment.trendingList.getAdapter() != null);
        // Both counts of three depend on the data folder that startServer serves.
        assertEquals(3, fragment.bottomList.getAdapter().getItemCount());
        assertEquals(3, fragment.trendingList.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());

        // 27 chips, each with the drawable of its lowercased name.
        RecyclerView chips = fragment.categoryList;
        assertEquals(27, chips.getAdapter().getItemCount());
        // The large width is there so all 27 positions bind. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, and the next line would then throw.
        layout(chips, 40000);
        for (int i = 0; i < 27; i++) {
            ImageView icon = chips.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.imgCategory);
            // The category name is the failure message, so a failed assertion names the chip that
            // has no icon.
            assertNotNull(MbitMainActivity.categoryNames[i], icon.getDrawable());
        }

        // Trending grid: Hearts carries the badge, Balloons not; a thumbnail opens the preview to make a video.
        layout(fragment.trendingList, 1920);
        View hearts = fragment.trendingList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Hearts", ((TextView) hearts.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, hearts.findViewById(R.id.txtNew).getVisibility());
        ImageView bottom = hearts.findViewById(R.id.imgBtm);
        // The drawable arrives through asynchronous loading, so it is polled rather than read
        // once.
        waitFor(() -> bottom.getDrawable() != null); // a colorcatbg colour
        View balloons = fragment.trendingList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, balloons.findViewById(R.id.txtNew).getVisibility());
        // Resetting mode to 0 means the later check for 1 shows that the thumbnail click itself
        // set it.
        AdDisplayController.mode = 0;
        hearts.findViewById(R.id.imgThumb).performClick();
        assertEquals(BooPreviewActivity.class.getName(), next(host).getComponent().getClassName());
        assertEquals(1, AdDisplayController.mode);
        // The click leaves the tapped theme's zip URL and size on the application, for the preview
        // to use.
        assertEquals("http://127.0.0.1:8765/themes/zips/hearts.zip", MbitMyApplication.instance.getZipPath());
        assertTrue(MbitMyApplication.instance.getZipSize() > 1000);
        // Idling lets the adapter's change after the click run, and laying the list out again
        // rebinds the row. Only then does Hearts lose its badge.
        shadowOf(Looper.getMainLooper()).idle();
        layout(fragment.trendingList, 1920);
        View opened = fragment.trendingList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, opened.findViewById(R.id.txtNew).getVisibility());

        // A chip opens the theme list with its category (id = position + 1).
        layout(chips, 40000);
        // Position 4 is Birthday, so its id is 4 + 1 = 5, which is the "cat_id" extra checked
        // below.
        chips.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent chip = next(host);
        assertEquals(BooMVTheme2Activity.class.getName(), chip.getComponent().getClassName());
        assertEquals("Birthday", chip.getStringExtra("name"));
        assertEquals("5", chip.getStringExtra("cat_id"));
        assertEquals("Birthday", AdDisplayController.selectedCategory);

        // A category row does the same, and its own trending items load into it.
        layout(fragment.bottomList, 1920);
        // Position 2 is the Love row, whose cat_id is 6. Its inner list loads its own items from
        // the server, so the test waits for one item.
        RecyclerView.ViewHolder row = fragment.bottomList.findViewHolderForAdapterPosition(2);
        RecyclerView rowItems = row.itemView.findViewById(R.id.rvData);
        waitFor(() -> rowItems.getAdapter() != null && rowItems.getAdapter().getItemCount() == 1);
        row.itemView.findViewById(R.id.ivNext).performClick();
        Intent rowIntent = next(host);
        assertEquals("Love", rowIntent.getStringExtra("name"));
        assertEquals("6", rowIntent.getStringExtra("cat_id"));
        assertEquals("Love", MbitMainActivity.selectedCategoryName);
        // After the row click, the selected trending URL differs from the tab's own trending URL.
        assertNotEquals(MbitMainActivity.selectedTrendingUrl, MbitMainActivity.trendingUrl);
    }

    @Test
    public void aRowReboundBeforeItsReplyShowsOnlyItsNewCategory() throws Exception {
        startServer();
        // The activity is only created, not resumed. A context is all the adapter needs here.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        // Two rows: Trending (id 1) at position 0 and Birthday (id 5) at position 1, parsed with
        // Gson from JSON.
        CategoryAdapter rows = new CategoryAdapter(activity, Arrays.asList(new Gson().fromJson(
                "[{\"id\": 1, \"name\": \"Trending\"}, {\"id\": 5, \"name\": \"Birthday\"}]",
                TrendingCategory[].class)));
        // A FrameLayout serves as the parent when inflating; the same holder is bound twice below,
        // as when a row is recycled.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(activity), 0);
        RecyclerView rowItems = row.itemView.findViewById(R.id.rvData);
        // Idling first clears earlier looper tasks, so that the task awaited below can only be
        // Trending's reply.
        idle();
        // Binding position 0 sends Trending's request; its reply is posted to the main looper.
        rows.onBindViewHolder(row, 0);
        // The main looper's one task is then Trending's reply.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop spins in real time while the looper has nothing queued, which means until
        // Trending's reply is posted. It fails after 60 s.
        for (long end = System.currentTimeMillis() + 60_000; looper.isIdle(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        rows.onBindViewHolder(row, 1); // recycled for Birthday while Trending's reply waits
        // Exactly one task runs: Trending's stale reply. The row is now bound to Birthday, so it
        // must not set an adapter.
        looper.runOneTask();
        assertNull(rowItems.getAdapter());
        // Birthday's own reply, sent by the second bind, is the one that fills the list, with a
        // single item.
        waitFor(() -> rowItems.getAdapter() != null);
        assertEquals(1, rowItems.getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsRetryPanel() throws Exception {
        // No server is started, so the fragment's requests fail.
        MbitMainActivity fragment = new MbitMainActivity();
        host(fragment);
        waitFor(() -> fragment.noInternetLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.retryButton.getVisibility());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls yield successive
     * starts, and null once none are left.
     */
    private static Intent next(Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }
}
