// Stand-in for Google Mobile Ads (AdMob): an app-open ad (AppOpenAd). There is no ad server, so load
// answers later on the main thread with onAppOpenAdFailedToLoad ("no fill") and no ad object is made.
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppOpenAd {
    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAppOpenAdFailedToLoad(LoadAdError.noFill()));
    }

    /** Shows the ad over the activity; reports whether it showed, later on the main thread. */
    public void show(Activity activity, AppOpenAdContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(
                () -> callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has no content.")));
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
