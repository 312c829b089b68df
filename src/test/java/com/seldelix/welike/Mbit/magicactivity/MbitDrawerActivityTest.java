/*
 * The first test clicks each tab card and checks that only its fragment and icon show. It then
 * clicks each drawer item and reads the intent it started, and drives the exit dialog through
 * cancel and exit. The second test sets ad IDs, runs the home screen against ad sources that
 * return no fill, and checks banner, app-open and interstitial state and the exit dialog's native
 * slot. idle moves the main looper's clock forward by whole seconds, running what is due. tearDown
 * stops the server and resets the static ad fields, because they outlive each test in the same
 * process.
 */
package com.seldelix.welike.Mbit.magicactivity;

import static com.seldelix.welike.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.seldelix.welike.AppOpenManager;
import com.seldelix.welike.R;

import java.time.Duration;

import app.ads.AdShowManager;
import app.ads.AdmobAdaptiveBanner;
import com.facebook.ads.InterstitialAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import server.ContentServer;

/** The home screen: its tabs, drawer items and exit dialog, and its ads through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MbitDrawerActivityTest {

    @After
    public void tearDown() {
        ContentServer.stop();
        // Unset again, as remote config leaves them, for the tests that follow in this process.
        AdShowManager.appOpenAdId = AdShowManager.adaptiveBannerAdId = AdShowManager.nativeAdvanceAdId = null;
        AdShowManager.interstitialAdId = AdShowManager.nativeAdId = null;
        AdShowManager.admobInterstitialAd = null;
    }

    @Test
    public void tabsShowTheirFragmentsDrawerItemsSendIntentsBackAsksToExit() throws Exception {
        startServer();
        MbitDrawerActivity home = Robolectric.buildActivity(MbitDrawerActivity.class).setup().get();
        // One second of main-looper time lets the first fragment transaction finish before
        // currentFragment is checked.
        idle(1);
        assertSame(home.booFragment, home.currentFragment);

        // These are parallel arrays. Card i must show tabs[i] and icons[i] and hide every other
        // entry.
        int[] cards = {R.id.cvLyrical, R.id.face, R.id.magical_fr, R.id.cvMagical, R.id.cvboo};
        Fragment[] tabs = {home.lyricalFragment, home.faceFragment, home.magicalFragment,
                home.mainFragment, home.booFragment};
        View[] icons = {home.lyricIcon, home.faceIcon, home.magicIcon, home.mbitIcon, home.booIcon};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            idle(1);
            assertSame(tabs[i], home.currentFragment);
            for (int j = 0; j < tabs.length; j++) {
                // Exactly one fragment is unhidden and one icon is visible, both at the clicked
                // index.
                assertEquals(i == j, !tabs[j].isHidden());
                assertEquals(i == j, icons[j].getVisibility() == View.VISIBLE);
            }
        }

        assertEquals(MbitMyCreationActivity.class.getName(),
                clickItem(home, R.id.llMyCreation).getComponent().getClassName());
        assertEquals(MbitMoreAppActivity.class.getName(),
                clickItem(home, R.id.llMoreApp).getComponent().getClassName());
        Intent rate = clickItem(home, R.id.llRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.seldelix.welike", rate.getDataString());
        Intent share = clickItem(home, R.id.llShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.seldelix.welike"));
        Intent privacy = clickItem(home, R.id.privicypolicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https", privacy.getData().getScheme());

        home.onBackPressed();
        assertTrue(home.alertDialog.isShowing());
        home.alertDialog.findViewById(R.id.txtCancel).performClick();
        // Two seconds let the dialog's dismissal run before it is checked.
        idle(2);
        assertFalse(home.alertDialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        home.alertDialog.findViewById(R.id.txtExit).performClick();
        idle(1);
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsGoThroughTheStandInsAndTheScreenGoesOn() {
        AdShowManager.appOpenAdId = "app-open";
        AdShowManager.adaptiveBannerAdId = "banner";
        AdShowManager.nativeAdvanceAdId = "native-advance";
        AdShowManager.interstitialAdId = "interstitial";
        AdShowManager.nativeAdId = "native";
        // The AdMob interstitial is requested before the home screen exists, so
        // admobInterstitialAd is set for the check at 794.
        AdShowManager.loadAdmobInterstitial(RuntimeEnvironment.getApplication());
        // finishPending must be cleared by building the home screen.
        MbitSplashActivity.finishPending = true;
        // The app-open state is cleared first, so a non-null loadCallback afterwards shows that
        // the home screen started a load.
        AppOpenManager.appOpenAd = null;
        AppOpenManager.loadCallback = null;

        MbitDrawerActivity home = Robolectric.buildActivity(MbitDrawerActivity.class).setup().get();
        assertFalse(MbitSplashActivity.finishPending);
        assertNotNull(AppOpenManager.loadCallback);
        LinearLayout banner = home.findViewById(R.id.llBanner);
        assertTrue(banner.getChildAt(0) instanceof AdmobAdaptiveBanner);
        idle(1);
        // No fill anywhere: no banner shown, no app-open or interstitial ad held.
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(AppOpenManager.appOpenAd);
        assertFalse(AdShowManager.admobInterstitialAd.isLoaded());

        // A dismissed Facebook interstitial is followed by a load that reports back, so its no
        // fill clears the loaded flag and ensureAdsLoaded asks again.
        idle(11); // the reloads already asked for have answered
        AdShowManager.fbInterstitialLoaded = true;
        // The interstitial's listener is read by reflection from its field named "listener" and
        // made to report a dismissal.
        InterstitialAdListener listener = ReflectionHelpers.getField(AdShowManager.fbInterstitialAd, "listener");
        listener.onInterstitialDismissed(AdShowManager.fbInterstitialAd);
        idle(11);
        assertFalse(AdShowManager.fbInterstitialLoaded);

        home.onBackPressed();
        idle(1);
        LinearLayout nativeSlot = home.alertDialog.findViewById(R.id.llBanner);
        // With no fill, the exit dialog's native slot stays empty.
        assertEquals(0, nativeSlot.getChildCount());
        home.alertDialog.findViewById(R.id.txtCancel).performClick();
        idle(2);
        assertFalse(home.alertDialog.isShowing());
        // After the ad failures, tab clicks still switch fragments.
        home.findViewById(R.id.cvMagical).performClick();
        idle(1);
        assertSame(home.mainFragment, home.currentFragment);
    }

    /**
     * The click is followed by one second of idle so any posted start runs. Then the next started
     * intent is returned, or null if nothing was started.
     */
    private static Intent clickItem(MbitDrawerActivity home, int id) {
        home.findViewById(id).performClick();
        idle(1);
        return shadowOf(home).getNextStartedActivity();
    }

    private static void idle(int seconds) {
        // idleFor advances the main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
