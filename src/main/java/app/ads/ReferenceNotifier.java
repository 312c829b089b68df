package app.ads;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceNotifier implements Runnable {

  /** The reference that receives the result of {@link #run}. */
  public final AtomicReference resultReference;

  public final ConsentController owner;

  public ReferenceNotifier(ConsentController owner, AtomicReference resultReference) {
    this.owner = owner;
    this.resultReference = resultReference;
  }

  /**
   * Stores the queried configuration value in {@link #resultReference}.
   */
  @Override
  public final void run() {
    // Set and notify run while holding the reference's monitor, as Object.notify requires. The
    // finally block wakes the waiter even if the lookup throws.
    synchronized (this.resultReference) {
      try {
        this.resultReference.set(this.owner.core.config.getValue(this.owner.core.identity().getAppId(),
            MeasurementFlags.QUERIED_FLAG));
      } finally {
        // Wakes a thread waiting on the reference
        this.resultReference.notify();
      }
    }
  }
}
