// Stand-in for ExoPlayer 2's DefaultBandwidthMeter: handed to TrackSelection.Factory; android.media.MediaPlayer,
// which plays for the ExoPlayer stand-in, picks its own bit rate, so nothing is measured.
package lib.common.shared.core;

public final class DefaultBandwidthMeter {
}
