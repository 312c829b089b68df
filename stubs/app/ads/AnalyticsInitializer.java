// Stand-in for Firebase Analytics internals: starts analytics; with no measurement service there is nothing to start.
package app.ads;

import android.content.Context;

public class AnalyticsInitializer {
    public static void initialize(Context context, MeasurementClient.Analytics analytics) {
    }
}
