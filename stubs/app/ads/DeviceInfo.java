// Stand-in for Google Mobile Ads SDK internals: facts about the device that ad requests carry.
package app.ads;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /** Whether the screen is on and ready for the user. */
    public static boolean isInteractive(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return power != null && power.isInteractive();
    }

    /** The platform's version numbers. */
    public static JSONObject getVersionConstants(Context context) {
        JSONObject constants = new JSONObject();
        try {
            constants.put("os_version", Build.VERSION.RELEASE);
            constants.put("api_level", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            SdkUtils.logException("Failed putting version constants.", e);
        }
        return constants;
    }
}
