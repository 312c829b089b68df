// Stand-in for Google Mobile Ads SDK internals: the ad request's parameters, type only.
package app.ads;

public interface AdRequestInfo {
}
