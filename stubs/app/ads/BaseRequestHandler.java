// Stand-in for Picasso's RequestHandler: the result a handler gives for a request.
package app.ads;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;

import okio.Source;

public abstract class BaseRequestHandler {

    /** A loaded image (a bitmap or a stream to decode, and where it came from); the stand-in keeps none of it. */
    public static class Result {
        public Result(Bitmap bitmap, Source source, DataSource loadedFrom, int exifOrientation) {
        }
    }
}
