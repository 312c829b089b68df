/*
 * Opens the full-screen overlay for a loaded ad. show first waits for the ad components, then
 * picks a web view: a new one when the stored view can be recreated and the recreation flag is on,
 * otherwise the stored view. It marks that view active and builds InterstitialParams from
 * interactivity, the caller's immersive flag and the ad config. It then passes an
 * AdOverlayInfoParcel to OverlayOpener.open.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class OverlayLauncher implements AdShower
{
    public final AdConfig adConfig;
    public final AdRequestConfig adRequest;
    public final AdWebView adWebView;
    public final Context context;
    public final FutureResult<AdComponents> loaderProvider;
    public final OverlayClientInfo overlayListener;
    public final AdWebViewFactory webViewFactory;
    
    public OverlayLauncher(final Context context, final AdWebViewFactory webViewFactory, final AdRequestConfig adRequest, final OverlayClientInfo overlayListener, final AdConfig adConfig, final FutureResult loaderProvider, final AdWebView adWebView, final OverlayLauncherFactory launcherFactory) {
        this.context = context;
        this.webViewFactory = webViewFactory;
        this.adRequest = adRequest;
        this.overlayListener = overlayListener;
        this.adConfig = adConfig;
        this.loaderProvider = loaderProvider;
        this.adWebView = adWebView;
    }
    
    @Override
    public final void show(final boolean immersive, final Context context) {
        final AdComponents components = SdkUtils.awaitResult(this.loaderProvider);
        AdWebView webView;
        try {
            final AdConfig adConfig = this.adConfig;
            // Both checks must pass; the flag is read from the global flag store on every show, so
            // changing it affects the next call.
            if (this.adWebView.canRecreate() && AppComponents.instance.flags.get(ConfigKeys.recreateWebViewEnabled).booleanValue()) {
                webView = this.webViewFactory.create(this.adRequest.renderParams);
                final RewardListener rewardListener = components.rewardListener();
                // Wiring order is the reward handler, the binder, then the load and destroy
                // listeners, and loadContent comes last, so events raised during loading find
                // their listeners in place.
                webView.registerHandler("/reward", new RewardHandler(rewardListener));
                final LoadSignal loadSignal = new LoadSignal();
                webView.getView();
                components.webViewBinder().bind(webView, true);
                webView.getClient().setLoadListener(new LoadCallback(loadSignal, webView));
                webView.getClient().setDestroyListener(webView::handleDestroy);
                webView.loadContent(adConfig.content.baseUrl, adConfig.content.body, null);
            }
            else {
                webView = this.adWebView;
            }
        }
        catch (WebViewCreationException e) {
            // If creating the web view fails, the error is logged and show returns without opening
            // any overlay.
            SdkUtils.logException("", e);
            return;
        }
        webView.setActive(true);
        final DeviceInfo deviceInfo = AppGlobals.instance.deviceInfo;
        final boolean interactive = DeviceInfo.isInteractive(this.context);
        final AdConfig adConfig = this.adConfig;
        // The caller's immersive flag goes third, after interactivity.
        final InterstitialParams params = new InterstitialParams(false, interactive, immersive, adConfig.immersiveMode, adConfig.showCloseButton);
        final OverlayOpener opener = AppGlobals.instance.overlayOpener;
        final OverlayEventListener eventListener = ((AdComponentsImpl)components).overlayListenerProvider.get();
        final int orientation = this.adConfig.orientation;
        final OverlayClientInfo overlayListener = this.overlayListener;
        final String url = this.adConfig.url;
        final AdContent content = this.adConfig.content;
        // The overlay opens with the context passed to show; the context given to the constructor
        // only feeds the interactivity check.
        OverlayOpener.open(context, new AdOverlayInfoParcel(eventListener, webView, orientation, overlayListener, url, params, content.baseUrl, content.body), true);
    }
}
