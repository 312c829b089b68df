// Stand-in for Google Mobile Ads SDK internals: the banner refresh policy, type only.
package app.ads;

public interface AdRefreshPolicy {
}
