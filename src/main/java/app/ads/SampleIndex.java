/*
 * Holds a table of media samples as parallel arrays, one entry per sample, and searches it by time
 * for sync samples, marked by the lowest flag bit. Both searches start from a binary search over
 * timesUs, which must be in ascending order, and walk from there until they reach a sync sample.
 */
package app.ads;

public final class SampleIndex {
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    public final int sampleCount;

    public SampleIndex(long[] offsets, int[] sizes, int maximumSize, long[] timesUs, int[] flags) {
        // Mismatched lengths fail here, so sampleCount, taken from offsets, equals the length of
        // every array.
        SdkUtils.checkArgument(sizes.length == timesUs.length);
        SdkUtils.checkArgument(offsets.length == timesUs.length);
        SdkUtils.checkArgument(flags.length == timesUs.length);
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.sampleCount = offsets.length;
    }

    // Index of the last sync sample at or before the given time, or -1.
    public final int findPrecedingSyncSample(long timeUs) {
        // If the search lands on index 2 with flags {1, 0, 0}, the loop tests 2 and 1 and returns
        // 0; a start of -1 skips the loop and gives -1.
        for (int index = MediaUtils.binarySearchFloor(this.timesUs, timeUs, false); index >= 0; index--) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }

    // Index of the first sync sample at or after the given time, or -1.
    public final int findFollowingSyncSample(long timeUs) {
        // A start equal to the array length skips the loop and gives -1; walking forward can pass
        // the requested time to reach a later sync sample.
        for (int index = MediaUtils.binarySearchCeil(this.timesUs, timeUs, true, false); index < this.timesUs.length; index++) {
            if ((this.flags[index] & 1) != 0) {
                return index;
            }
        }
        return -1;
    }
}
