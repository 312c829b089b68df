/*
 * Hosts the Boo tab fragment and checks what it shows, both from the content server's categories
 * and with no network. With the server running, the category strip and the list below it each get
 * the three categories. Tapping a row in either starts the theme list with that category's name
 * and id. Offline, the no-internet panel shows, the loading panel is hidden, and Retry keeps the
 * panel up.
 */
package com.seldelix.welike.Boo_Effect;

import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.offline;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ContentServer;

/** The Boo tab, hosted as the drawer hosts it. */
@RunWith(RobolectricTestRunner.class)
public class New_MbitDrawerActivityTest {

    @After
    public void tearDown() {
        // Stops the server the first test starts; the offline test starts none.
        ContentServer.stop();
    }

    @Test
    public void listsServerCategoriesAndRowOpensThemeList() throws Exception {
        startServer();
        New_MbitDrawerActivity fragment = new New_MbitDrawerActivity();
        // Once the fragment is hosted, getActivity() gives the activity that records the Intents
        // it starts.
        host(fragment);
        RecyclerView strip = fragment.categoryRecyclerView;
        RecyclerView list = fragment.bottomRecyclerView;
        // Both adapters are set only after the categories arrive, so the test waits for both
        // before counting.
        waitFor(() -> strip.getAdapter() != null && list.getAdapter() != null);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // The loading panel is hidden once the lists are filled.
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());

        // Sorted by id: Love (28), Birthday (29), Festival (30).
        layout(list, 1080);
        // Position 1 of the id-sorted list is Birthday.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Birthday", ((TextView) row.findViewById(R.id.txtCategory)).getText().toString());
        row.performClick();
        // The row starts BooMVTheme2Activity with the category's name and id as string extras.
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BooMVTheme2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Birthday", intent.getStringExtra("name"));
        assertEquals("29", intent.getStringExtra("cat_id"));

        layout(strip, 1080);
        // The strip's first item is Love, so its Intent carries id 28.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("28", shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("cat_id"));
    }

    @Test
    public void offlineShowsRetryPanel() throws Exception {
        offline();
        New_MbitDrawerActivity fragment = new New_MbitDrawerActivity();
        host(fragment);
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());

        // Retry while still offline leaves the no-internet panel showing.
        fragment.retryLayout.performClick();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
    }
}
