// Stand-in for Google Mobile Ads (AdMob): callbacks of a shown full-screen ad (FullScreenContentCallback);
// override the ones needed.
package app.ads;

public class AppOpenAdContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
