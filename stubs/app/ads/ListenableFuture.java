// Stand-in for Google Mobile Ads SDK internals: a future listeners can wait on (Guava's ListenableFuture role).
package app.ads;

import java.util.concurrent.Future;

public interface ListenableFuture<T> extends Future<T> {
}
