/*
 * Hosts SlideshowFragment in a plain activity, serves it from the local ContentServer, and drives
 * it through its effect cards. The first test checks a card's tag, the extras of the editor intent
 * that a tap starts, the like recorded for the effect, and that detaching and reattaching the
 * fragment leaves exactly two entries in the static sharedItems list. The second test serves a
 * no_data directory so the load fails and the retry overlay shows, then restarts the server with
 * data and taps the overlay.
 */
package app.ads;

import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.seldelix.welike.MagicEffect.M_Effect_MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import server.ContentServer;

/** The Magical tab (hosted in a plain activity) lists the server's effects; a tap opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class SlideshowFragmentTest {

    /**
     * JUnit makes a new test instance, and so a new fragment, for each test. sharedItems is
     * static, however, and carries over between tests.
     */
    private final SlideshowFragment fragment = new SlideshowFragment();

    @Before
    public void setUp() {
        // As on SDK 33 and later, where the legacy write storage permission is never granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Each test starts its own server, so each one must be stopped here before the next test
        // starts.
        ContentServer.stop();
    }

    private VideoFeedAdapter.VideoItemViewHolder card(int position) throws Exception {
        // Loading is asynchronous, so this waits until both effects are loaded and the requested
        // card has a view holder. Until then, findViewHolderForAdapterPosition returns null.
        waitFor(() -> SlideshowFragment.sharedItems.size() == 2
                && fragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (VideoFeedAdapter.VideoItemViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheServersEffectsAndATapOpensTheEditor() throws Exception {
        startServer();
        AppCompatActivity host = host(fragment).get();

        VideoFeedAdapter.VideoItemViewHolder card = card(0);
        // The tag shows the effect's name with "#" in front.
        assertEquals("#Heart Frame", card.tagText.getText().toString());
        card.cardView.performClick();
        // getNextStartedActivity takes the recorded intent off Robolectric's queue.
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(M_Effect_MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("heart_frame.zip", editor.getStringExtra("source_link"));
        assertEquals("icon.png", editor.getStringExtra("icon_link"));
        assertEquals("Heart Frame", editor.getStringExtra("name"));
        assertEquals("Heart Tone", editor.getStringExtra("music"));

        card.likeIcon.performClick();
        // The like is stored under the effect's zip name.
        assertTrue(ActivityTransitionHelper.isLiked(host, "heart_frame.zip"));

        // The view made again (as on return from the back stack) lists each effect once.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        AtomicBoolean loaded = new AtomicBoolean();
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this flag is set only after a
        // load task queued by the reattach has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> loaded.set(true)); // after the load task
        waitFor(loaded::get);
        idle();
        // The count is still 2, not 4: the reload replaces the static list rather than appending
        // to it.
        assertEquals(2, SlideshowFragment.sharedItems.size());
    }

    @Test
    public void withoutAnAnswerTheRetryStripShowsAndLoadsOnATap() throws Exception {
        // The no_data directory in the cache gives the effect request no usable answer.
        startServer(new File(RuntimeEnvironment.getApplication().getCacheDir(), "no_data"));
        host(fragment);
        waitFor(() -> fragment.noInternetOverlay.getVisibility() == View.VISIBLE);

        // Restarting on the default data lets the reload started by the tap succeed.
        ContentServer.stop();
        startServer();
        fragment.noInternetOverlay.performClick();
        // card(1) waits for both effects, so the second card's tag shows that the retry loaded the
        // full list.
        assertEquals("#Star Spin", card(1).tagText.getText().toString());
        // After a successful load, the overlay becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fragment.noInternetOverlay.getVisibility());
    }
}
