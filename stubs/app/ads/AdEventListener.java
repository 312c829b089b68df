// Stand-in for Google Mobile Ads SDK internals: a listener of ad events, type only.
package app.ads;

public interface AdEventListener {
}
