// Stand-in for Google Mobile Ads SDK internals: the presenter of a banner ad, built from its parts; with no fill it shows nothing.
package app.ads;

import android.view.ViewGroup;

public class BannerAdPresenter {
    public BannerAdPresenter(AdContext context, AdComponent.Factory factory, AdRequestInfo requestInfo,
            AdEventEmitter eventEmitter, AdLoadTracker loadTracker, AdRefreshPolicy refreshPolicy, ViewGroup container) {
    }
}
