// Stand-in for Google Mobile Ads SDK internals: the maker of ad web views.
package app.ads;

public interface AdWebViewFactory {
    AdWebView create(Object renderParams) throws WebViewCreationException;
}
