// Stand-in for Firebase Analytics internals: the tracker of app sessions.
package app.ads;

public class SessionTracker {
    public final Service service;
    public long lastUpdateMillis;

    public SessionTracker(Service service) {
        this.service = service;
    }

    public void update(boolean foreground, boolean force, long timeMillis) {
        lastUpdateMillis = timeMillis;
    }

    /** The measurement worker the tracker runs on. */
    public static class Service {
        public final TaskHost host;

        public Service(TaskHost host) {
            this.host = host;
        }

        /** The stand-in has no worker thread of its own, so any thread passes. */
        public void verifyWorkerThread() {
        }
    }
}
