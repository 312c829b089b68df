// Stand-in for Firebase Analytics internals: the remote measurement service.
package app.ads;

import android.os.RemoteException;

public interface MeasurementService {
    void sendMeasurementEnabled(MeasurementPayload payload) throws RemoteException;

    void resetData(RequestMetadata metadata) throws RemoteException;
}
