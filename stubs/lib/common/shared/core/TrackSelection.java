// Stand-in for ExoPlayer 2's (adaptive) TrackSelection.Factory: handed to DefaultTrackSelector.
package lib.common.shared.core;

public final class TrackSelection {

    private TrackSelection() {
    }

    public static final class Factory {

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
