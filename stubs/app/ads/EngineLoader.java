// Stand-in for Google Mobile Ads SDK internals: the loader of the JavaScript engine, whose future gets a session.
package app.ads;

public class EngineLoader {
    public final SettableFuture<JsSession> resultFuture = new SettableFuture<>();

    /** Drops the result of a future's set call, which the loader does not need. */
    public static void ignoreResult(boolean result) {
    }
}
