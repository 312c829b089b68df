// Stand-in for Google Mobile Ads SDK internals: JSON helpers.
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /** Returns the object under key in parent, adding an empty one there first if it has none. */
    public static JSONObject getNestedObject(JSONObject parent, String key) throws JSONException {
        JSONObject child = parent.optJSONObject(key);
        if (child == null) {
            child = new JSONObject();
            parent.put(key, child);
        }
        return child;
    }
}
