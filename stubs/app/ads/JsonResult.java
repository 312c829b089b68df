// Stand-in for Google Mobile Ads SDK internals: a loaded JSON signal.
package app.ads;

import org.json.JSONObject;

public class JsonResult {
    public JsonResult(JSONObject json) {
    }
}
