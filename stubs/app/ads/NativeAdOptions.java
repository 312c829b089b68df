// Stand-in for Google Mobile Ads (AdMob): native ad options (NativeAdOptions).
package app.ads;

public class NativeAdOptions {
    public final NativeAdMediaOptions mediaOptions;

    private NativeAdOptions(Builder builder) {
        mediaOptions = builder.mediaOptions;
    }

    public static class Builder {
        public NativeAdMediaOptions mediaOptions;

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
