/*
 * Contract for building a Gson TypeAdapter for a given type token, using the supplied Gson
 * instance.
 */
package app.ads;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface GsonAdapterProvider
{
    <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type);
}
