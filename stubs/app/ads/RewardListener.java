// Stand-in for Google Mobile Ads SDK internals: the listener of rewards, type only.
package app.ads;

public interface RewardListener {
}
