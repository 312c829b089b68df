// Stand-in for Google Mobile Ads SDK internals: a future result the SDK waits for.
package app.ads;

import java.util.concurrent.Future;

public interface FutureResult<T> extends Future<T> {
}
