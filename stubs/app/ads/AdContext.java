// Stand-in for Google Mobile Ads SDK internals: the ad request's context, type only.
package app.ads;

public interface AdContext {
}
