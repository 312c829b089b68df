package com.seldelix.welike.Boo_Effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ContentServer;

/** J4: the Boo tab, hosted as the drawer hosts it. */
@RunWith(RobolectricTestRunner.class)
public class New_MbitDrawerActivityTest {

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    @Test
    public void listsServerCategoriesAndRowOpensThemeList() throws Exception {
        ContentServer.start();
        New_MbitDrawerActivity fragment = host();
        RecyclerView strip = fragment.categoryRecyclerView;
        RecyclerView list = fragment.bottomRecyclerView;
        waitFor(() -> strip.getAdapter() != null && list.getAdapter() != null);
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());

        // Sorted by id: Love (28), Birthday (29), Festival (30).
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Birthday", ((TextView) row.findViewById(R.id.txtCategory)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BooMVTheme2Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Birthday", intent.getStringExtra("name"));
        assertEquals("29", intent.getStringExtra("cat_id"));

        layout(strip);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("28", shadowOf(fragment.getActivity()).getNextStartedActivity().getStringExtra("cat_id"));
    }

    @Test
    public void offlineShowsRetryPanel() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        New_MbitDrawerActivity fragment = host();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());

        fragment.retryLayout.performClick();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
    }

    private static New_MbitDrawerActivity host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        New_MbitDrawerActivity fragment = new New_MbitDrawerActivity();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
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
