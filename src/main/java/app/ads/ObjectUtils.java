package app.ads;

/** Object helpers of the media pieces. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Whether the two objects are equal; two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
