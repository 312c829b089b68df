// Stand-in for ExoPlayer 2's DefaultTrackSelector: handed to ExoPlayerFactory.newSimpleInstance; the stand-in
// player plays the default tracks android.media.MediaPlayer chooses.
package lib.common.shared.core;

public final class DefaultTrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
