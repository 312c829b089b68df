// Stand-in for ExoPlayer 2's PlaybackParameters (not on Maven Central at the version the app used): the speed and pitch passed to onPlaybackParametersChanged.
package lib.common.shared.core;

public final class PlaybackParameters {
}
