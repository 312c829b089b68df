// Stand-in for Google Mobile Ads (AdMob) internals: carries native ad options to a loader.
package app.ads;

public class NativeAdOptionsBridge {
    public NativeAdOptionsBridge(NativeAdOptions options) {
    }
}
