// Stand-in for Google Mobile Ads SDK internals: a session of the SDK's JavaScript engine.
package app.ads;

import org.json.JSONObject;

public interface JsSession {
    void invokeJs(String function, JSONObject arguments);
}
