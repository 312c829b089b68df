/*
 * Contract for a loadable media period built on LoadableSource: prepare takes a Callback whose
 * onPrepared reports this period, and the other methods cover track selection into sample streams,
 * seeking and seek adjustment, buffer discard and re-evaluation, and loading progress.
 */
package app.ads;

import lib.common.shared.core.ExoPlaybackException;
import lib.common.shared.core.TrackGroupArray;

public interface StreamPeriod extends LoadableSource {

    /**
     * Narrows the generic LoadableSource callback to this period type.
     */
    public interface Callback extends LoadableSource.Callback<app.ads.StreamPeriod> {
        void onPrepared(StreamPeriod period);
    }

    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    TrackGroupArray getTrackGroups();

    boolean isLoading();

    boolean continueLoading(long positionUs);

    long selectTracks(TrackChoice[] selections, boolean[] mayRetainStreamFlags, SampleSource[] streams, boolean[] streamResetFlags, long positionUs);

    long seekToUs(long positionUs);

    long adjustSeekPosition(long positionUs, SeekSettings seekSettings);

    void discardBuffer(long positionUs, boolean toKeyframe);

    void maybeThrowPrepareError() throws ExoPlaybackException;

    void prepare(StreamPeriod.Callback callback, long positionUs);

    long readDiscontinuity();

    void reevaluateBuffer(long positionUs);
}
