package app.ads;

import android.content.Context;

import java.io.FileNotFoundException;

public class FileUriRequestHandler extends RequestHandler {

    public FileUriRequestHandler(Context context) {
        super(context);
    }

    @Override public boolean canHandle(Request data) {
        // Only file-scheme URIs are claimed; a URI with no scheme gives false, since
        // "file".equals(null) is false.
        return "file".equals(data.uri.getScheme());
    }
    @Override public BaseRequestHandler.Result load(Request request, int networkPolicy) throws FileNotFoundException {
        return new BaseRequestHandler.Result(null, Okio.source(context.getContentResolver().openInputStream(request.uri)), ImageLoader.LoadSource.DISK,
        new ExifReader(request.uri.getPath()).getInt("Orientation", 1));
    }
}
