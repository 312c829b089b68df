// Stand-in for ExoPlayer 2's TrackGroupArray (not on Maven Central at the version the app used): the available tracks passed to onTracksChanged.
package lib.common.shared.core;

public final class TrackGroupArray {
}
