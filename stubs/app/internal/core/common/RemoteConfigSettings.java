// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings).
package app.internal.core.common;

public class RemoteConfigSettings {
    public final long minimumFetchIntervalInSeconds;

    public RemoteConfigSettings(Builder builder, Object unused) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        /**
         * Starts at 0 here, unlike Firebase's twelve-hour default.
         */
        long minimumFetchIntervalInSeconds;

        public Builder setMinimumFetchInterval(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }
    }
}
