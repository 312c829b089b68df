// Stand-in for Google Mobile Ads (AdMob): native ad options (NativeAdOptions).
package app.ads;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdMediaOptions mediaOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
