// Stand-in for Google Mobile Ads SDK internals: a request for the JavaScript engine, with the loader it fills.
package app.ads;

public class EngineRequest {
    public EngineLoader loader;
}
