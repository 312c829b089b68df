// Stand-in for Google Mobile Ads (AdMob): video options of a native ad (VideoOptions).
package app.ads;

public class NativeAdMediaOptions {
    public static class Builder {
        public boolean startMuted = true;

        public NativeAdMediaOptions build() {
            return new NativeAdMediaOptions();
        }
    }
}
