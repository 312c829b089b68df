package app.ads;

import android.os.Build;

/** Small value helpers of the media pieces. */
public final class ValueUtil {
    /** The device's API level. */
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private ValueUtil() {
    }

    /** Returns value limited to the range [min, max]. */
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
