// Stand-in for Firebase Remote Config's fetch handler: the last fetch time and its outcome.
package app.ads;

import java.util.Date;

import app.internal.core.common.RemoteConfigResult;

public class ScheduledFetcher {
    public Date lastFetchDate;
    public RemoteConfigResult lastResult;

    /** Records the fetch made at date and its task. */
    public static void complete(ScheduledFetcher fetcher, Date date, RemoteConfigResult task) {
        fetcher.lastFetchDate = date;
        fetcher.lastResult = task;
    }
}
