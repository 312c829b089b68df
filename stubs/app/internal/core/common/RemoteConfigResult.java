// Stand-in for Firebase's Task (this app names it RemoteConfigResult): the outcome of an asynchronous
// Firebase call (Remote Config, Messaging, Instance ID). Listeners are called later on the main thread,
// as the SDK does.
package app.internal.core.common;

import android.os.Handler;
import android.os.Looper;

public class RemoteConfigResult<T> {
    private final T result;
    private final Exception exception;

    public RemoteConfigResult(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> RemoteConfigResult<T> success(T result) {
        return new RemoteConfigResult<>(result, null);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public RemoteConfigResult<T> addOnCompleteListener(RemoteConfigFetchCallback<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFetchComplete(this));
        return this;
    }
}
