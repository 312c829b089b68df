/*
 * On execute, verifies that it runs on the service's worker thread, updates the session tracker
 * with both flags false and the current time, then records a time.
 */
package app.ads;

public final class PresenterRefreshTask extends ScheduledTask {
    public final SessionTracker tracker;

    public PresenterRefreshTask(SessionTracker tracker, TaskHost host) {
        super(host);
        this.tracker = tracker;
    }

    @Override
    public final void execute() {
        SessionTracker tracker = this.tracker;
        tracker.service.verifyWorkerThread();
        tracker.update(false, false, ((SystemClockSource) tracker.service.host.clock).now());
        // The clock is read again here, so the recorded time can be later than the one passed to
        // update.
        tracker.service.host.getRecorder().record(((SystemClockSource) tracker.service.host.clock).now());
    }
}
