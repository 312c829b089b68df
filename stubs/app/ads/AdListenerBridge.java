// Stand-in for Google Mobile Ads (AdMob) internals: carries the app's ad listener to a loader.
package app.ads;

public class AdListenerBridge {
    final AdmobAdListener listener;

    public AdListenerBridge(AdmobAdListener listener) {
        this.listener = listener;
    }
}
