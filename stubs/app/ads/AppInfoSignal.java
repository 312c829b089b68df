// Stand-in for Google Mobile Ads SDK internals: the app-info signal of an ad request.
package app.ads;

import android.content.pm.ApplicationInfo;

import java.util.concurrent.ScheduledExecutorService;

public class AppInfoSignal {
    public AppInfoSignal(AdContext context, ScheduledExecutorService executor, boolean debug, ApplicationInfo applicationInfo) {
    }
}
