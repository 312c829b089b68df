// Stand-in for Picasso's content-stream request handler: the base of handlers that read through
// a Context's ContentResolver.
package app.ads;

import android.content.Context;

import java.io.IOException;

public abstract class RequestHandler extends BaseRequestHandler {
    public final Context context;

    public RequestHandler(Context context) {
        this.context = context;
    }

    public abstract boolean canHandle(Request request);

    public abstract BaseRequestHandler.Result load(Request request, int networkPolicy) throws IOException;
}
