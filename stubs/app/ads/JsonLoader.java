// Stand-in for Google Mobile Ads SDK internals: a JSON signal's provider and the context it loads in.
package app.ads;

import android.content.Context;

public class JsonLoader {
    public JsonProvider provider;
    public Context context;
}
