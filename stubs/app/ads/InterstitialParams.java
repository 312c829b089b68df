// Stand-in for Google Mobile Ads SDK internals: how an interstitial overlay behaves.
package app.ads;

public class InterstitialParams {
    public InterstitialParams(boolean usePublisherOverlay, boolean interactive, boolean immersive,
            boolean immersiveMode, boolean showCloseButton) {
    }
}
