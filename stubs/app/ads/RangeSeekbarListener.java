// Stand-in for the range seek bar library's change listener (not served): see RangeSeekbar.
package app.ads;

/** Told the selected range of a {@link RangeSeekbar} each time the user moves it. */
public interface RangeSeekbarListener {
    void onRangeChanged(Number minValue, Number maxValue);
}
