/*
 * Immutable pair of a millisecond timestamp and a count, set at construction.
 */
package app.ads;

public final class TimedCount {
	public TimedCount(long timestampMillis, int count) {
		this.timestampMillis = timestampMillis;
		this.count = count;
	}

	public final long timestampMillis;
	public final int count;
}
