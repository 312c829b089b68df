// Stand-in for Google Mobile Ads SDK internals: the ad components with the provider of the overlay listener.
package app.ads;

public abstract class AdComponentsImpl extends AdComponents {
    public ProviderSource<OverlayEventListener> overlayListenerProvider;
}
