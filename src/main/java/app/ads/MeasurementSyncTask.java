/*
 * Sends the measurement-enabled payload to the connected measurement service. When no service is
 * bound it logs and skips the send, and it notifies the connector only after a successful call.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

public final class MeasurementSyncTask implements Runnable {
    public final ServiceConnector connector;
    public final MeasurementPayload payload;

    public MeasurementSyncTask(ServiceConnector connector, MeasurementPayload payload) {
        this.connector = connector;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ServiceConnector connector = this.connector;
        // The service is copied to a local once, so the check and the call use the same object
        // even if the field changes meanwhile.
        MeasurementService service = connector.service;
        if (service == null) {
            connector.host.getLogger().errors.log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            // A null payload throws NullPointerException, which the catch below does not handle.
            Preconditions.checkNotNull(this.payload);
            service.sendMeasurementEnabled(this.payload);
            // Reached only when the remote call returns normally, so a failed send never signals
            // completion.
            this.connector.onServiceCallDone();
        } catch (RemoteException e) {
            this.connector.host.getLogger().errors.log("Failed to send measurementEnabled to the service", e);
        }
    }
}
