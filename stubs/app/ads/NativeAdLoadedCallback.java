// Stand-in for Google Mobile Ads (AdMob) internals: carries the app's native-ad-loaded listener to a loader.
package app.ads;

public class NativeAdLoadedCallback {
    public NativeAdLoadedCallback(NativeAdData.OnLoadListener listener) {
    }
}
