// Stand-in for ExoPlayer 2's ExoPlayerFactory: creates the ExoPlayer stand-in.
package lib.common.shared.core;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static ExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new ExoPlayer(context);
    }
}
