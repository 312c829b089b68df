// Stand-in for Firebase Analytics internals: the measurement core its tasks run on: data collection default, logger, config,
// app identity, clock and the recorder of session times.
package app.ads;

import android.util.Log;

public class TaskHost {
    public final Config config = new Config();
    public final SystemClockSource clock = new SystemClockSource();
    private final Logger logger = new Logger();
    private final Recorder recorder = new Recorder();
    private final Identity identity = new Identity();
    private boolean defaultEnabled = true;

    /** With no consent override, collection follows the default. */
    public boolean isCollectionEnabled() {
        return defaultEnabled;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public void setDefaultEnabled(boolean enabled) {
        defaultEnabled = enabled;
    }

    public Logger getLogger() {
        return logger;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public Identity identity() {
        return identity;
    }

    /** The logger's channels; errors and errorLog are one channel. */
    public static class Logger {
        public final Channel info = new Channel(Log.INFO);
        public final Channel warning = new Channel(Log.WARN);
        public final Channel errors = new Channel(Log.ERROR);
        public final Channel errorLog = errors;
    }

    public static class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public void log(String message, Object arg) {
            log(message + " " + arg);
        }

        public void log(String message, Object arg1, Object arg2) {
            log(message + " " + arg1 + " " + arg2);
        }
    }

    /** The measurement config; with no server config every flag has its default. */
    public static class Config {
        public <T> T getValue(String appId, ConfigFlag<T> flag) {
            return flag.defaultValue;
        }
    }

    public static class Identity {
        public String appId;

        public String getAppId() {
            return appId;
        }
    }

    /** Told the time of each session update; nothing reads it here. */
    public static class Recorder {
        public void record(long timeMillis) {
        }
    }
}
