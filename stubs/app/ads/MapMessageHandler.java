// Stand-in for GMS ads' handler of app-setting messages, which LocationSettingListener implements.
package app.ads;

import java.util.Map;

public interface MapMessageHandler {
    void onSettingChanged(Map<String, String> message);
}
