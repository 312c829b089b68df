package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.seldelix.welike.Mbit.magicFragment.MbitHomeFragment;
import com.seldelix.welike.R;
import com.seldelix.welike.magiclyricalvideo.LyricalActivity.LyricalLanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import server.ContentServer;

/** J12: the Lyrical tab (hosted in a plain activity) against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SongSelectFragmentTest {

    private ActivityController<AppCompatActivity> host;
    private SongSelectFragment fragment;

    @Before
    public void setUp() {
        NetworkRequest.initialize(RuntimeEnvironment.getApplication());
        MbitHomeFragment.languageId = 1;
        SongSelectFragment.needsReload = false;
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    private void open() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new SongSelectFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Starts the content server, waiting while another test run holds its port. */
    static void startServer() throws Exception {
        for (int i = 0; ; i++) {
            try {
                ContentServer.start();
                return;
            } catch (BindException e) {
                if (i == 200) {
                    throw e;
                }
                Thread.sleep(300);
            }
        }
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private String tabTitle(int i) {
        return ((TextView) fragment.tabs.getTabAt(i).getCustomView().findViewById(R.id.text_tb)).getText().toString();
    }

    /** The songs listed by the current page, as search sees it; -1 while that page is not in the pager. */
    private int shownSongs() {
        if (fragment.songLists.size() <= fragment.viewPager.getCurrentItem()) {
            return -1;
        }
        View page = fragment.songLists.get(fragment.viewPager.getCurrentItem()).getView();
        return page == null || page.getParent() != fragment.viewPager ? -1 : ((RecyclerView) page).getAdapter().getItemCount();
    }

    @Test
    public void languagesTabsSongsAndSearch() throws Exception {
        startServer();
        open();
        waitFor(() -> fragment.languageAdapter != null && fragment.tabs.getTabCount() == 2);
        assertEquals(3, fragment.languageAdapter.getItemCount());
        assertEquals("English", fragment.languages.get(1).name);
        assertEquals("Love", tabTitle(0));
        assertEquals("Sad", tabTitle(1));
        assertEquals("Love", fragment.categoryText.getText().toString());
        waitFor(() -> shownSongs() == 3);

        fragment.searchIcon.performClick();
        assertEquals(View.VISIBLE, fragment.searchView.getVisibility());
        fragment.searchView.setQuery("pyar", true);
        assertEquals(1, shownSongs());
        assertEquals("Pyar Ka Geet", fragment.songLists.get(0).shown.get(0).name);
    }

    @Test
    public void languageChosenInLanguageScreenReloadsTheTab() throws Exception {
        startServer();
        open();
        waitFor(() -> shownSongs() == 3);

        fragment.languageIcon.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LyricalLanguageActivity.class.getName(), intent.getComponent().getClassName());
        LyricalLanguageActivity languages = Robolectric.buildActivity(LyricalLanguageActivity.class, intent).setup().get();
        waitFor(() -> languages.languageList.getAdapter() != null);
        RecyclerView list = languages.languageList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(languages.isFinishing());
        assertEquals(2, MbitHomeFragment.languageId);

        host.pause().resume();
        waitFor(() -> fragment.tabs.getTabCount() == 2 && "Party".equals(tabTitle(0)) && shownSongs() == 2);
        assertEquals("Romantic", tabTitle(1));
        // Search now narrows the new page, not one of the replaced ones.
        fragment.searchView.setQuery("weekend", true);
        assertEquals(1, shownSongs());
    }

    @Test
    public void retryPanelWhileOfflineThenLoadsWhenBack() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        fragment.retryButton.performClick();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());

        startServer();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fragment.retryButton.performClick();
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
        waitFor(() -> fragment.languageAdapter != null && fragment.tabs.getTabCount() == 2);
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
    }
}
