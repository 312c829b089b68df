// Stand-in for Google Mobile Ads (AdMob) internals: carries the app's native-ad-loaded listener to a loader.
package app.ads;

public class NativeAdLoadedCallback {
    final NativeAdData.OnLoadListener listener;

    public NativeAdLoadedCallback(NativeAdData.OnLoadListener listener) {
        this.listener = listener;
    }
}
