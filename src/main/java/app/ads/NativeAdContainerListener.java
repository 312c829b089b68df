/*
 * Links the native ad loader to the screen: when an ad arrives, it hands the container, the
 * context as an Activity, and the ad to AdShowManager.inflateNativeAdView.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

/**
 * Puts a loaded AdMob native ad into its container, through AdShowManager.inflateNativeAdView.
 */
public class NativeAdContainerListener implements NativeAdData.OnLoadListener {
    private final Context context;
    private final LinearLayout container;

    public NativeAdContainerListener(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onNativeAdLoaded(NativeAdData nativeAd) {
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException when the ad loads.
        AdShowManager.inflateNativeAdView(container, (Activity) context, nativeAd);
    }
}
