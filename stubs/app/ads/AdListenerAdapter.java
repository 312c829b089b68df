// Stand-in for Google Mobile Ads (AdMob): told when start-up is complete (OnInitializationCompleteListener).
package app.ads;

public interface AdListenerAdapter {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
