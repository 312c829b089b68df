// Stand-in for ExoPlayer 2's ExoPlayerFactory (under the app's name): creates the ExoPlayer stand-in.
package lib.common.shared.core;

import android.content.Context;

public final class Preconditions {

    private Preconditions() {
    }

    public static ExoPlayer createPlayer(Context context, DefaultTrackSelector trackSelector) {
        return new ExoPlayer(context);
    }
}
