// Stand-in for Firebase Analytics internals: starts analytics; with no measurement service it only records that it started.
package app.ads;

import android.content.Context;

public class AnalyticsInitializer {
    public static volatile boolean initialized;

    public static void initialize(Context context, MeasurementClient.Analytics analytics) {
        initialized = true;
    }
}
