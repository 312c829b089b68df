/*
 * Supplies a future holding a JSON consumer that writes this device's version constants under
 * "gms_sdk_env".
 */
package app.ads;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class GmsEnvInjector implements AsyncSupplier<JsonConsumer<JSONObject>> {
    public final JSONObject sdkEnv;

    public GmsEnvInjector(Context context) {
        // The constants are gathered once here, and every consumer handed out later reuses the
        // same object.
        this.sdkEnv = DeviceInfo.getVersionConstants(context);
    }

    @Override
    public final ListenableFuture<JsonConsumer<JSONObject>> getInitializer() {
        return SdkUtils.createFuture((JsonConsumer<JSONObject>) json -> {
            try {
                json.put("gms_sdk_env", sdkEnv);
            } catch (JSONException e) {
                // A put failure is only logged, so the caller's JSON is left without the key.
                SdkUtils.logError("Failed putting version constants.");
            }
        });
    }
}
