// Stand-in for Google Mobile Ads (AdMob): a full-screen ad (InterstitialAd). There is no ad server, so a
// load answers later on the main thread with "no fill" to the listener set by then; nothing is shown.
package app.ads;

import android.content.Context;
import android.os.Bundle;

public class AdmobInterstitialAd {
    /** The SDK object that does the loading and showing. */
    public final Delegate delegate = new Delegate();
    private AdmobAdListener adListener;

    public AdmobInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdmobAdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public class Delegate {
        public void loadAd(Bundle requestInfo) {
            AdmobAdListener.postNoFill(() -> adListener);
        }

        /** Shows the loaded ad; with none loaded there is nothing to show. */
        public void show() {
        }
    }
}
