/*
 * setUp sets the static screen size and a 3000 ms effect duration, then builds the music list
 * screen fresh for each test. openTrim registers an 8 s song under both its path and its content
 * data source before building the trim screen. trimToTheEnd drags the range to the timeline's
 * right edge and confirms, returning the answer the trim screen sends back. The tests follow a
 * song from the featured list or a file chooser, through the trim screen and back into the list.
 * They also cover the failure paths and the shared static musicItems list.
 */
package com.seldelix.welike.MagicEffect;

import static com.seldelix.welike.TestSupport.duration;
import static com.seldelix.welike.TestSupport.idle;
import static com.seldelix.welike.TestSupport.mediaStore;
import static com.seldelix.welike.TestSupport.playable;
import static com.seldelix.welike.TestSupport.startServer;
import static com.seldelix.welike.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.ads.EffectLogger;
import app.ads.EncodeSettings;
import app.ads.MusicListAdapter;
import app.ads.ProgressInfo;
import app.ads.SlideshowFragment;

import com.arthenica.mobileffmpeg.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import server.ContentServer;

/** An online song is downloaded, trimmed in the trim screen and cut by ffmpeg to the effect's length. */
@RunWith(RobolectricTestRunner.class)
public class M_Effect_ListMusicActivityTest {

    private M_Effect_ListMusicActivity list;

    @Before
    public void setUp() {
        mediaStore();
        SlideshowFragment.screenWidth = 320;
        SlideshowFragment.screenHeight = 470;
        // The effect lasts 3000 ms. With an 8000 ms song, a range dragged to the end starts at
        // 8000 - 3000 = 5000, and the final cut is expected to be 3.0 s long.
        EncodeSettings.duration = 3000;
        list = Robolectric.buildActivity(M_Effect_ListMusicActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        ContentServer.stop();
    }

    /** The trim screen opened on this intent's song, which lasts 8 s. */
    private static M_Effect_TrimMusicActicity openTrim(Intent trim) {
        String song = trim.getStringExtra("link_music");
        // Both metadata entries are needed because the duration may be read from either the plain
        // path or the Uri-derived data source.
        playable(song, 8000);
        ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        return Robolectric.buildActivity(M_Effect_TrimMusicActicity.class, trim).setup().get();
    }

    /** What the trim screen answers when its range is dragged to the song's end and confirmed. */
    private Intent trimToTheEnd(Intent trim) throws Exception {
        M_Effect_TrimMusicActicity trimScreen = openTrim(trim);
        // The range view is the first child of the timeline. A down and up at x = width - 1 puts
        // it on the last pixel, which pushes the window to the song's end.
        View range = trimScreen.panelTimeline.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, range.getWidth() - 1, 1, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, range.getWidth() - 1, 1, 0));
        trimScreen.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimScreen).getResultCode());
        return shadowOf(trimScreen).getResultIntent();
    }

    @Test
    public void anOnlineSongIsDownloadedTrimmedAndCutToTheEffectsLength() throws Exception {
        startServer();
        // The tabs row is the first child of cardView. Tab 1's first child is the featured button,
        // and tab 0's is the local one.
        ViewGroup tabs = (ViewGroup) list.cardView.getChildAt(0);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(0).performClick();
        // musicItems is static and shared by all instances, so the wait is on its size together
        // with a bound first row.
        waitFor(() -> M_Effect_ListMusicActivity.musicItems.size() == 2
                && list.musicList.findViewHolderForAdapterPosition(0) != null);
        MusicListAdapter.ViewHolder row = (MusicListAdapter.ViewHolder) list.musicList.findViewHolderForAdapterPosition(0);
        assertEquals("Happy Day", row.name.getText().toString());

        // Tapping the cover downloads the song into the cache before the control bar shows.
        row.cover.performClick();
        waitFor(() -> row.controlBar.getVisibility() == View.VISIBLE);
        assertTrue(new File(EffectLogger.toCachePath("happy_day.mp3")).isFile());
        row.use.performClick();
        // The trim screen must be started for result with request code 16.
        ShadowActivity.IntentForResult trim = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(16, trim.requestCode);
        assertEquals("Happy Day", trim.intent.getStringExtra("name_music"));

        Intent trimmed = trimToTheEnd(trim.intent);
        assertEquals(5000, trimmed.getIntExtra("start_trim", 0));
        // The trim answer is fed back as the list's activity result. The list then cuts the song
        // and finishes.
        shadowOf(list).receiveResult(trim.intent, Activity.RESULT_OK, trimmed);
        waitFor(list::isFinishing);

        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("Happy Day", chosen.getStringExtra("name_music"));
        // The cut song lasts the effect's 3000 ms, read back in seconds with a 0.15 s tolerance.
        assertEquals(3.0, duration(chosen.getStringExtra("new_music")), 0.15);
    }

    @Test
    public void aBrowsedFileReachesTheTrimScreenWithItsName() throws Exception {
        list.browseContainer.performClick();
        Intent chooser = shadowOf(list).getNextStartedActivityForResult().intent;
        File song = new File(EffectLogger.basePath, "my song.mp3");
        // The chooser answers with a file Uri for a name containing a space.
        shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));

        Intent trim = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(M_Effect_TrimMusicActicity.class.getName(), trim.getComponent().getClassName());
        // The trim intent carries the plain file path, and the name keeps its space.
        assertEquals(song.getPath(), trim.getStringExtra("link_music"));
        assertEquals("my song.mp3", trim.getStringExtra("name_music"));

        // A song whose length can't be read is refused.
        M_Effect_TrimMusicActicity unreadable = Robolectric.buildActivity(M_Effect_TrimMusicActicity.class, trim).setup().get();
        assertTrue(unreadable.isFinishing());
        assertEquals("Can't select this music", ShadowToast.getTextOfLatestToast());

        // Confirmed without a drag, it answers the centred start it shows: (8000 - 3000) / 2 - 1.
        M_Effect_TrimMusicActicity trimScreen = openTrim(trim);
        trimScreen.confirmButton.performClick();
        assertEquals(2499, shadowOf(trimScreen).getResultIntent().getIntExtra("start_trim", 0));

        // A trimmed answer whose song can't be read closes the "Add Audio..." dialog.
        shadowOf(list).receiveResult(trim, Activity.RESULT_OK, new Intent()
                .putExtra("link_music", EffectLogger.basePath + "/gone.mp3").putExtra("name_music", "gone.mp3"));
        assertEquals("Can't pick music", ShadowToast.getTextOfLatestToast());
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void theFeaturedTabClosesItsDialogOfflineAndALeftTabAddsNoSongs() throws Exception {
        Config.statisticsCallbackFunction.onProgress(new ProgressInfo(1000, 0)); // an ffmpeg progress report is taken
        ViewGroup tabs = (ViewGroup) list.cardView.getChildAt(0);
        View local = ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        View featured = ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
        // The serial executor runs tasks in order, so when this countdown fires, the load queued
        // before it has finished. idle() then delivers its results on the main thread.
        CountDownLatch loaded = new CountDownLatch(1); // the local list's load is over
        AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
        loaded.await();
        idle();
        featured.performClick(); // no server yet, so the featured list fails
        // The list's load fails and its loading dialog must close rather than hang.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        startServer();
        featured.performClick();
        local.performClick(); // before the featured songs arrive
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A featured answer that arrives after the switch to the local tab must not fill
        // musicItems.
        assertTrue(M_Effect_ListMusicActivity.musicItems.isEmpty());
    }
}
