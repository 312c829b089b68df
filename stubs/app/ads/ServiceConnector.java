// Stand-in for Firebase Analytics internals: the connection to the measurement service (null when not bound).
package app.ads;

public class ServiceConnector {
    public MeasurementService service;
    public TaskHost host;

    /** Told when a service call has finished. */
    public void onServiceCallDone() {
    }

    /** Told after the service was asked to reset its data. */
    public void onDataReset() {
        onServiceCallDone();
    }
}
