package app.ads;

import java.util.Locale;

/** Searches and name helpers of the media pieces. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Returns the index of the last element of the sorted array at or below value. When there is
     * none, returns 0 if stayInBounds, else -1.
     */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.max(0, high) : high;
    }

    /**
     * Returns the index of the first element of the sorted array at or above value (above it when
     * not inclusive). When there is none, returns length - 1 if stayInBounds, else length.
     */
    public static int binarySearchCeil(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        int low = 0;
        int high = array.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (inclusive ? array[mid] < value : array[mid] <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return stayInBounds ? Math.min(array.length - 1, low) : low;
    }

    /** Returns the id trimmed and in lower case, or null for null. */
    public static String normalizeId(String id) {
        return id == null ? null : id.trim().toLowerCase(Locale.US);
    }
}
