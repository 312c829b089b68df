// Stand-in for Google Mobile Ads SDK internals: a future completed by set or setException (Guava's SettableFuture role).
package app.ads;

import java.util.concurrent.CompletableFuture;

public class SettableFuture<T> extends CompletableFuture<T> implements ListenableFuture<T> {
    public boolean set(T value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
