// Stand-in for Firebase Remote Config's fetch handler, told of each fetch.
package app.ads;

import java.util.Date;

import app.internal.core.common.RemoteConfigResult;

public class ScheduledFetcher {
    /** Told of the fetch made at date and its task; nothing reads them here. */
    public static void complete(ScheduledFetcher fetcher, Date date, RemoteConfigResult task) {
    }
}
