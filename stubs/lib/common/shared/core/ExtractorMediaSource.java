// Stand-in for ExoPlayer 2's ExtractorMediaSource: the file, content or HTTP Uri ExoPlayer.prepare plays.
package lib.common.shared.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Collections;

public final class ExtractorMediaSource {

    private final Uri uri;
    private final DefaultDataSourceFactory dataSourceFactory;

    /** eventHandler and eventListener are the optional load-event hooks; this stand-in reports none. */
    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory,
                                ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    void setDataSource(Context context, MediaPlayer mediaPlayer) throws IOException {
        mediaPlayer.setDataSource(context, uri,
                Collections.singletonMap("User-Agent", dataSourceFactory.userAgent));
    }
}
