/*
 * Serves image requests for file-scheme URIs: canHandle admits only those, and load opens the file
 * through the content resolver as a local Okio source.
 */
package app.ads;

import android.content.Context;
import android.media.ExifInterface;

import com.bumptech.glide.load.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;

import okio.Okio;

public class FileUriRequestHandler extends RequestHandler {

    public FileUriRequestHandler(Context context) {
        super(context);
    }

    @Override public boolean canHandle(Request data) {
        return "file".equals(data.uri.getScheme());
    }
    @Override public BaseRequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        // The EXIF orientation is read from the URI path and defaults to ORIENTATION_NORMAL when
        // the tag is absent; an unreadable file throws IOException.
        return new BaseRequestHandler.Result(null, Okio.source(context.getContentResolver().openInputStream(request.uri)), DataSource.LOCAL,
        new ExifInterface(request.uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
    }
}
