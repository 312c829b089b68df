// Stand-in for Google Mobile Ads SDK internals: a loaded ad and the mediation adapter that loaded it.
package app.ads;

public class AdWrapper {
    public Object adapter;
}
