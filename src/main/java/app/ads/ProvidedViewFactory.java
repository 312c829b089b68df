/*
 * Supplies BannerAdPresenter instances: each get call pulls every dependency from its own provider
 * at that moment and passes them all to a new presenter.
 */
package app.ads;

import android.view.ViewGroup;

public final class ProvidedViewFactory implements InstanceFactory
{
    /**
     * Providers are kept instead of resolved values, so nothing is resolved until get runs, and
     * each get sees whatever the providers currently return.
     */
    public final ProviderSource<AdContext> contextProvider;
    public final ProviderSource<AdComponent.Factory> adFactoryProvider;
    public final ProviderSource<AdRequestInfo> requestInfoProvider;
    public final ProviderSource<AdEventEmitter> eventEmitterProvider;
    public final ProviderSource<AdLoadTracker> loadTrackerProvider;
    public final ProviderSource<AdRefreshPolicy> refreshPolicyProvider;
    public final ProviderSource<ViewGroup> viewGroupProvider;
    
    public ProvidedViewFactory(final ProviderSource<AdContext> contextProvider, final ProviderSource<AdComponent.Factory> adFactoryProvider, final ProviderSource<AdRequestInfo> requestInfoProvider, final ProviderSource<AdEventEmitter> eventEmitterProvider, final ProviderSource<AdLoadTracker> loadTrackerProvider, final ProviderSource<AdRefreshPolicy> refreshPolicyProvider, final ProviderSource<ViewGroup> viewGroupProvider) {
        this.contextProvider = contextProvider;
        this.adFactoryProvider = adFactoryProvider;
        this.requestInfoProvider = requestInfoProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.loadTrackerProvider = loadTrackerProvider;
        this.refreshPolicyProvider = refreshPolicyProvider;
        this.viewGroupProvider = viewGroupProvider;
    }
    
    @Override
    public final Object get() {
        // Providers are read in constructor order, once each per call; two calls give two
        // presenters, which share a dependency only if its provider returns the same object both
        // times.
        return new BannerAdPresenter(this.contextProvider.get(), this.adFactoryProvider.get(), this.requestInfoProvider.get(), this.eventEmitterProvider.get(), this.loadTrackerProvider.get(), this.refreshPolicyProvider.get(), this.viewGroupProvider.get());
    }
}
