// Stand-in for Google Mobile Ads SDK internals: told by an ad web view's client when its page has loaded.
package app.ads;

public class LoadCallback {
    public LoadCallback(LoadSignal signal, AdWebView webView) {
    }
}
