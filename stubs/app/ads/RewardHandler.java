// Stand-in for Google Mobile Ads SDK internals: the handler of an ad page's "/reward" messages.
package app.ads;

public class RewardHandler {
    public RewardHandler(RewardListener listener) {
    }
}
