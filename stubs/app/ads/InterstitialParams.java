// Stand-in for Google Mobile Ads SDK internals: how an interstitial overlay behaves.
package app.ads;

public class InterstitialParams {
    public final boolean usePublisherOverlay;
    public final boolean interactive;
    public final boolean immersive;
    public final boolean immersiveMode;
    public final boolean showCloseButton;

    public InterstitialParams(boolean usePublisherOverlay, boolean interactive, boolean immersive,
            boolean immersiveMode, boolean showCloseButton) {
        this.usePublisherOverlay = usePublisherOverlay;
        this.interactive = interactive;
        this.immersive = immersive;
        this.immersiveMode = immersiveMode;
        this.showCloseButton = showCloseButton;
    }
}
