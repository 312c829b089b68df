/*
 * Loads JSON on whatever thread calls call(): it asks the source's provider to load with the
 * source's context and wraps the result in a JsonResult.
 */
package app.ads;

import java.util.concurrent.Callable;


public final class JsonFetchCallable implements Callable {
    public final JsonLoader source;

    public JsonFetchCallable(JsonLoader source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        // The provider must be a DefaultJsonProvider, or the cast throws ClassCastException.
        return new JsonResult(((DefaultJsonProvider) this.source.provider).load(this.source.context));
    }
}
