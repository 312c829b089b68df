// Stand-in for Google Mobile Ads (AdMob) internals: the SDK's logging helpers.
package app.ads;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.ExecutionException;

public final class SdkUtils {
    private static final String TAG = "Ads";

    private SdkUtils() {
    }

    public static void logWarning(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    // Members used by the bundled library pieces (TagAppendingCipher, SampleIndex, the ad tasks).
    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    /** Returns the arrays joined in order. */
    public static byte[] concat(byte[]... chunks) {
        int length = 0;
        for (byte[] chunk : chunks) {
            length += chunk.length;
        }
        byte[] joined = new byte[length];
        int offset = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, joined, offset, chunk.length);
            offset += chunk.length;
        }
        return joined;
    }

    /** Waits for the future's value; a failure or an interrupt is thrown unchecked. */
    public static <T> T awaitResult(FutureResult<T> future) {
        try {
            return future.get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Whether the SDK's verbose logging is on. */
    public static boolean isEnabled() {
        return Log.isLoggable(TAG, Log.VERBOSE);
    }

    /** Returns a future that already holds value. */
    public static <T> ListenableFuture<T> createFuture(T value) {
        SettableFuture<T> future = new SettableFuture<>();
        future.set(value);
        return future;
    }
}
