// Stand-in for Google Mobile Ads (AdMob): ad event callbacks (AdListener); override the ones needed.
package app.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdmobAdListener {
    /** Older form of the failure callback; the SDK calls both forms. */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    /** Reports a failed load to the listener in both forms, later on the main thread. */
    static void postNoFill(final AdListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdmobAdListener listener = source.listener();
            if (listener != null) {
                LoadAdError error = LoadAdError.noFill();
                listener.onAdFailedToLoad(error.getCode());
                listener.onAdFailedToLoad(error);
            }
        });
    }

    /** Where the listener is read from when the answer arrives (callers may set it after loadAd). */
    interface AdListenerSource {
        AdmobAdListener listener();
    }
}
