// Stand-in for Firebase Analytics internals: the tracker of app sessions.
package app.ads;

public class SessionTracker {
    public Service service;

    public void update(boolean foreground, boolean force, long timeMillis) {
    }

    /** The measurement worker the tracker runs on. */
    public static class Service {
        public TaskHost host;

        /** The stand-in has no worker thread of its own, so any thread passes. */
        public void verifyWorkerThread() {
        }
    }
}
