// Stand-in for Google Mobile Ads SDK internals: the flags and settings the library pieces read.
package app.ads;

import android.content.Context;

public final class ConfigKeys {
    public static final ConfigFlag<Boolean> firebaseAnalyticsFlag = new ConfigFlag<>("firebase_analytics_enabled", false);
    public static final ConfigFlag<Boolean> recreateWebViewEnabled = new ConfigFlag<>("recreate_web_view_enabled", false);
    public static final PreferenceKey<Long> TIMEOUT = new PreferenceKey<>("cache_timeout_ms", 0L);
    public static final PreferenceKey<Boolean> HIDE_NETWORK_TYPE = new PreferenceKey<>("hide_network_type", false);

    private ConfigKeys() {
    }

    /** Loads the flags for context: there is no server config here, so the defaults stay. */
    public static void initialize(Context context) {
    }
}
