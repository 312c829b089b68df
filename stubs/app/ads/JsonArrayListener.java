// Stand-in for Fast Android Networking's JSONArrayRequestListener: called on the main thread.
package app.ads;

import org.json.JSONArray;

public interface JsonArrayListener {
    void onResponse(JSONArray response);

    void onError(ApiError error);
}
