// Stand-in for Google Mobile Ads SDK internals: an ad request, of which the web view's render parameters are read.
package app.ads;

public class AdRequestConfig {
    public Object renderParams;
}
