// Stand-in for Google Mobile Ads (AdMob): a loaded native ad's content (UnifiedNativeAd).
package app.ads;

public abstract class NativeAdData {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** Told when a native ad has loaded (UnifiedNativeAd.OnUnifiedNativeAdLoadedListener). */
    public interface OnLoadListener {
        void onNativeAdLoaded(NativeAdData nativeAd);
    }
}
