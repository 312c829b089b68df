// Stand-in for Firebase Remote Config (FirebaseRemoteConfig). There is no Firebase project: a fetch
// completes successfully, asynchronously, with nothing new, so every key keeps its default, which for a
// string is "" (the app sets no in-app defaults).
package app.internal.core.common;

import java.util.concurrent.Executor;

public class RemoteConfigClient {
    private static RemoteConfigClient instance;

    /** Runs settings tasks (see AsyncCalls.submit); here on the calling thread. */
    public final Executor executor = Runnable::run;

    public static synchronized RemoteConfigClient getInstance() {
        if (instance == null) {
            instance = new RemoteConfigClient();
        }
        return instance;
    }

    public void setFetchInterval(long seconds) {
    }

    public RemoteConfigResult<Void> fetch(long minimumFetchIntervalInSeconds) {
        return RemoteConfigResult.success(null);
    }

    /** Completes with whether newly fetched values were activated: never, nothing is fetched. */
    public RemoteConfigResult<Boolean> fetchAndActivate() {
        return RemoteConfigResult.success(Boolean.FALSE);
    }

    public String getString(String key) {
        return "";
    }
}
