// Stand-in for Picasso's image request: the URI to load.
package app.ads;

import android.net.Uri;

public class Request {
    public Uri uri;
}
