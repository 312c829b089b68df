// Stand-in for Google Mobile Ads SDK internals: a mediation adapter's interstitial.
package app.ads;

public interface InterstitialAdapter {
    void setImmersive(boolean immersive) throws AdapterException;

    void showInterstitial() throws AdapterException;
}
