// Stand-in for Google Mobile Ads SDK internals: the tracker of ad loads, type only.
package app.ads;

public interface AdLoadTracker {
}
