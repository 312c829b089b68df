package app.ads.shared.core;

import android.app.Activity;

import app.ads.AdShowManager;

/** What happens when the user leaves a maker screen: the interstitial ad is shown. */
public class ScreenExitHelper {

    public static void onScreenExit(Activity activity) {
        AdShowManager.showInterstitial();
    }
}
