// Stand-in for Firebase Analytics internals: the connection to the measurement service (null when not bound).
package app.ads;

public class ServiceConnector {
    public MeasurementService service;
    public final TaskHost host;
    public long lastCallMillis;

    public ServiceConnector(TaskHost host) {
        this.host = host;
    }

    /** Notes the time of a finished service call. */
    public void onServiceCallDone() {
        lastCallMillis = host.clock.now();
    }

    /** Told after the service was asked to reset its data. */
    public void onDataReset() {
        onServiceCallDone();
    }
}
