/*
 * Drives SongSelectFragment, hosted in a plain activity, against the local ContentServer. The
 * first test checks the language list, the category tabs, the song list and search. The second
 * opens the language screen from the tab, picks the second language, and checks that a pause and
 * resume rebuild the tabs and pages for it. The third walks the retry panel from offline, through
 * a failing server, to a successful load.
 */
package app.ads;

import static com.seldelix.welike.TestSupport.host;
import static com.seldelix.welike.TestSupport.layout;
import static com.seldelix.welike.TestSupport.offline;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.Mbit.magicFragment.MbitHomeFragment;
import com.seldelix.welike.R;
import com.seldelix.welike.magiclyricalvideo.LyricalActivity.LyricalLanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ContentServer;

/** The Lyrical tab (hosted in a plain activity) against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SongSelectFragmentTest {

    private ActivityController<AppCompatActivity> host;
    private SongSelectFragment fragment;

    @Before
    public void setUp() {
        // Language 1 gives the categories Love and Sad in the served data. The value is static, so
        // the language screen in another test may have changed it.
        MbitHomeFragment.languageId = 1;
        // Cleared so that a reload left pending by an earlier test's language choice does not run
        // here.
        SongSelectFragment.needsReload = false;
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    private void open() {
        // The controller is kept so that the second test can pause and resume the host activity.
        host = host(fragment = new SongSelectFragment());
    }

    private String tabTitle(int i) {
        // Tab titles live in each tab's custom view, in its text_tb TextView.
        return ((TextView) fragment.tabs.getTabAt(i).getCustomView().findViewById(R.id.text_tb)).getText().toString();
    }

    /** The songs listed by the current page, as search sees it; -1 while that page is not in the pager. */
    private int shownSongs() {
        // If the pager's current item is past the end of songLists, the page has no list yet, and
        // the method returns -1 instead of throwing.
        if (fragment.songLists.size() <= fragment.viewPager.getCurrentItem()) {
            return -1;
        }
        View page = fragment.songLists.get(fragment.viewPager.getCurrentItem()).getView();
        // A page whose view is not a direct child of the pager belongs to a replaced list.
        // Ignoring it keeps stale counts from old fragments out of the result.
        return page == null || page.getParent() != fragment.viewPager ? -1 : ((RecyclerView) page).getAdapter().getItemCount();
    }

    @Test
    public void languagesTabsSongsAndSearch() throws Exception {
        startServer();
        open();
        // Waits for both loads: the languages fill languageAdapter, and the categories fill the
        // tabs.
        waitFor(() -> fragment.languageAdapter != null && fragment.tabs.getTabCount() == 2);
        // The server serves three languages, and English is at index 1.
        assertEquals(3, fragment.languageAdapter.getItemCount());
        assertEquals("English", fragment.languages.get(1).name);
        assertEquals("Love", tabTitle(0));
        assertEquals("Sad", tabTitle(1));
        // The category label follows the first tab.
        assertEquals("Love", fragment.categoryText.getText().toString());
        // Love lists three songs.
        waitFor(() -> shownSongs() == 3);

        fragment.searchIcon.performClick();
        // The search view is hidden until its icon is tapped.
        assertEquals(View.VISIBLE, fragment.searchView.getVisibility());
        // The query "pyar" matches "Pyar Ka Geet" regardless of case, narrowing the page from 3
        // songs to 1.
        fragment.searchView.setQuery("pyar", true);
        assertEquals(1, shownSongs());
        // shown holds the filtered songs of page 0.
        assertEquals("Pyar Ka Geet", fragment.songLists.get(0).shown.get(0).name);
    }

    @Test
    public void languageChosenInLanguageScreenReloadsTheTab() throws Exception {
        startServer();
        open();
        waitFor(() -> shownSongs() == 3);
        // The pager is left on the second page before the language changes.
        fragment.viewPager.setCurrentItem(1, false);

        fragment.languageIcon.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(LyricalLanguageActivity.class.getName(), intent.getComponent().getClassName());
        // The language screen is built from the very intent the fragment sent, so that intent's
        // extras are what choose reads.
        LyricalLanguageActivity languages = Robolectric.buildActivity(LyricalLanguageActivity.class, intent).setup().get();
        waitFor(() -> languages.languageList.getAdapter() != null);
        RecyclerView list = languages.languageList;
        // Sizing the list binds its rows. Position 1 is the second language, whose id is 2.
        layout(list, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Choosing finishes the screen and sets languageId to the tapped row's id.
        assertTrue(languages.isFinishing());
        assertEquals(2, MbitHomeFragment.languageId);

        // The resume acts on the needsReload value set from the intent and loads the categories
        // for language 2.
        host.pause().resume();
        // Party and Romantic replace Love and Sad, and the current page shows Party's two songs.
        waitFor(() -> fragment.tabs.getTabCount() == 2 && "Party".equals(tabTitle(0)) && shownSongs() == 2);
        assertEquals("Romantic", tabTitle(1));
        // Search now narrows the new page, not one of the replaced ones.
        fragment.searchView.setQuery("weekend", true);
        // Only one of Party's two songs matches "weekend".
        assertEquals(1, shownSongs());
    }

    @Test
    public void retryPanelWhileOfflineThenLoadsWhenBack() throws Exception {
        // The shadow is kept so the network can be switched back on later.
        ShadowConnectivityManager cm = offline();
        open();
        // With no network, the panel shows right away.
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        fragment.retryButton.performClick();
        assertEquals(View.VISIBLE, fragment.noInternetLayout.getVisibility());
        // A retry while still offline keeps the panel and shows this toast.
        assertEquals("Please check your internet connection !!!", ShadowToast.getTextOfLatestToast());

        // Online, but the server fails: the panel comes back instead of the request repeating.
        startServer(new File(RuntimeEnvironment.getApplication().getCacheDir(), "no_data"));
        // A connected Wi-Fi network makes the fragment treat the device as online.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        fragment.retryButton.performClick();
        // The panel is hidden as soon as the request starts.
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
        waitFor(() -> fragment.noInternetLayout.getVisibility() == View.VISIBLE);

        ContentServer.stop();
        startServer();
        // With data served again, the tap loads both the languages and the categories.
        fragment.retryButton.performClick();
        assertEquals(View.GONE, fragment.noInternetLayout.getVisibility());
        waitFor(() -> fragment.languageAdapter != null && fragment.tabs.getTabCount() == 2);
        // After success, the loading layout is left hidden.
        assertEquals(View.GONE, fragment.loadingLayout.getVisibility());
    }
}
