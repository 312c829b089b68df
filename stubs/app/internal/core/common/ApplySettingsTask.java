// Stand-in for Firebase Remote Config: the task that applies settings to the client
// (FirebaseRemoteConfig.setConfigSettingsAsync runs it through AsyncCalls.submit).
package app.internal.core.common;

import java.util.concurrent.Callable;

public class ApplySettingsTask implements Callable<Void> {
    private final RemoteConfigClient client;
    private final RemoteConfigSettings settings;

    public ApplySettingsTask(RemoteConfigClient client, RemoteConfigSettings settings) {
        this.client = client;
        this.settings = settings;
    }

    @Override
    public Void call() {
        client.setFetchInterval(settings.minimumFetchIntervalInSeconds);
        return null;
    }
}
