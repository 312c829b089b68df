// Stand-in for Google Mobile Ads (AdMob) start-up (MobileAds.initialize). Nothing to start here; a
// listener is told later on the main thread that initialisation is complete.
package app.internal.core.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdListenerAdapter;
import app.ads.InitializationStatus;

public final class MobileAdsInitializer {
    private static final MobileAdsInitializer INSTANCE = new MobileAdsInitializer();

    private MobileAdsInitializer() {
    }

    public static MobileAdsInitializer getInstance() {
        return INSTANCE;
    }

    public static void initialize(Context context) {
        INSTANCE.initialize(context, null, null);
    }

    public void initialize(Context context, String applicationId, AdListenerAdapter listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }
}
