// Stand-in for ExoPlayer 2's Timeline (not on Maven Central at the version the app used): the media structure passed to onTimelineChanged.
package lib.common.shared.core;

public final class Timeline {
}
