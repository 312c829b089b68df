// Stand-in for Fast Android Networking's JSONObjectRequestListener: called on the main thread.
package app.ads;

import org.json.JSONObject;

public interface JsonListener {
    void onResponse(JSONObject response);

    void onError(ApiError error);
}
