// Stand-in for Google Mobile Ads SDK internals: the JavaScript engine's client, which opens sessions.
package app.ads;

public interface JsEngineClient {
    JsSession newSession();
}
