// Stand-in for Firebase Analytics internals: the measurement client, holding the analytics it feeds.
package app.ads;

import android.content.Context;
import android.os.Bundle;

public class MeasurementClient {
    private static MeasurementClient instance;
    public final Analytics analytics = new Analytics();

    public static synchronized MeasurementClient getInstance(Context context, String appId, String origin,
            Bundle params, Long timestamp) {
        if (instance == null) {
            instance = new MeasurementClient();
        }
        return instance;
    }

    /** The analytics part of the client. */
    public static class Analytics {
    }
}
