// Stand-in for Google Mobile Ads SDK internals: the default JSON signal provider; with no SDK behind it the signal is empty.
package app.ads;

import android.content.Context;

import org.json.JSONObject;

public class DefaultJsonProvider implements JsonProvider {
    public JSONObject load(Context context) {
        return new JSONObject();
    }
}
