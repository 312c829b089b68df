package app.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Asks the connected measurement service to reset its data.
 */
public final class ResetDataTask implements Runnable {
  /**
   * The helper holding the service connection.
   */
  public final ServiceConnector measurementHelper;

  /**
   * The metadata passed to the service with the reset call.
   */
  public final RequestMetadata resetRequest;

  public ResetDataTask(ServiceConnector measurementHelper, RequestMetadata resetRequest) {
    this.measurementHelper = measurementHelper;
    this.resetRequest = resetRequest;
  }

  /**
   * With no connected service, this logs and returns without calling onDataReset. A
   * RemoteException is logged, and onDataReset still runs afterwards.
   */
  @Override
  public final void run() {
    MeasurementService service = this.measurementHelper.service;
    if (service == null) {
      this.measurementHelper.host.getLogger().errorLog.log("Failed to reset data on the service: not "
          + "connected to service");
      return;
    }
    try {
      Preconditions.checkNotNull(this.resetRequest);
      service.resetData(this.resetRequest);
    } catch (RemoteException e) {
      this.measurementHelper.host.getLogger().errorLog.log("Failed to reset data on the service: remote "
          + "exception", e);
    }
    this.measurementHelper.onDataReset();
  }
}
