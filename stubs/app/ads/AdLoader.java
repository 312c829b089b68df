// Stand-in for Google Mobile Ads (AdMob): loads native ads (AdLoader). There is no ad server, so a load
// answers later on the main thread with "no fill" to the loader's ad listener; no ad reaches its
// loaded callback.
package app.ads;

import android.content.Context;

public class AdLoader {
    private final NativeAdLoader loader;

    public AdLoader(Context context, NativeAdLoader loader) {
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        AdmobAdListener.postNoFill(() -> loader.adListener == null ? null : loader.adListener.listener);
    }
}
