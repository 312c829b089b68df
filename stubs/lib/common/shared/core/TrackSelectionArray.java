// Stand-in for ExoPlayer 2's TrackSelectionArray (not on Maven Central at the version the app used): the selected tracks passed to onTracksChanged.
package lib.common.shared.core;

public final class TrackSelectionArray {
}
