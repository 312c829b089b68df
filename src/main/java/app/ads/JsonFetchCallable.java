package app.ads;

import android.content.Context;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class JsonFetchCallable implements Callable {
    public final JsonLoader source;

    public JsonFetchCallable(JsonLoader source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        JsonProvider provider = this.source.provider;
        Context context = this.source.context;
        // Only works when the provider is a DefaultJsonProvider; any other JsonProvider makes this
        // cast throw ClassCastException.
        JSONObject json = ((DefaultJsonProvider) provider).load(context);
        return new JsonResult(json);
    }
}
