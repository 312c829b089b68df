// Stand-in for Google Mobile Ads SDK internals: the parts an ad overlay needs.
package app.ads;

public abstract class AdComponents {
    public abstract RewardListener rewardListener();

    public abstract WebViewBinder webViewBinder();

    /** Binds an ad web view to the ad's events. */
    public interface WebViewBinder {
        void bind(AdWebView webView, boolean interstitial);
    }
}
