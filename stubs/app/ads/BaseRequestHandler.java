// Stand-in for Picasso's RequestHandler: the result a handler gives for a request.
package app.ads;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import okio.Source;

public abstract class BaseRequestHandler {

    /** A loaded image, as a bitmap or as a stream to decode, with where it came from. */
    public static class Result {
        public final Bitmap bitmap;
        public final Source source;
        public final DataSource loadedFrom;
        public final int exifOrientation;

        public Result(Bitmap bitmap, Source source, DataSource loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }
    }
}
