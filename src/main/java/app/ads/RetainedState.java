/*
 * Holds track selection parameters in an atomic reference, starting from defaults, and offers
 * static helpers that compare optional ints, test flag bits and match normalized ids.
 */
package app.ads;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class RetainedState extends TrackSelectorBase {
    public final AtomicReference<SelectionParameters> state = new AtomicReference<>(new SelectionParameters());

    // Compares two values where -1 means unset; an unset value sorts first.
    public static int compareNullableInts(int first, int second) {
        if (first == -1) {
            return second == -1 ? 0 : -1;
        }
        if (second == -1) {
            return 1;
        }
        // E.g. (-1, 5) gives -1, (5, -1) gives 1 and (3, 7) gives -4; callers should rely only on
        // the sign.
        return first - second;
    }

    public static boolean hasFlagBits(int flags, boolean allowPartial) {
        // Flags 3 or 7 pass; flags 2 or 6 pass only when allowPartial is true; flags 1 never
        // passes.
        int bits = flags & 3;
        return bits == 3 || (allowPartial && bits == 2);
    }

    public static boolean matchesId(TrackFormat format, String id) {
        // A null id never matches, even when the normalized format id is also null.
        return id != null && TextUtils.equals(id, MediaUtils.normalizeId(format.id));
    }
}
