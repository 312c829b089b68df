// Stand-in for Google Mobile Ads SDK internals: the holder of the JavaScript engine, a request for it.
package app.ads;

public class JsEngineHolder extends EngineRequest {
}
