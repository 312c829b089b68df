/*
 * Handles setting-change maps by updating location auto-collection in the shared LocationSettings.
 */
package app.ads;

import java.util.Map;

public final class LocationSettingListener implements MapMessageHandler
{
    public final LocationSettings locationSettings;
    
    public LocationSettingListener(final LocationSettings locationSettings) {
        this.locationSettings = locationSettings;
    }
    
    @Override
    public final void onSettingChanged(final Map<String, String> map) {
        final String key = map.get("key");
        final String value = map.get("value");
        // Maps with any other key are ignored; Boolean.parseBoolean turns anything but a
        // case-insensitive "true", including a missing value, into false.
        if ("auto_collect_location".equals(key)) {
            this.locationSettings.setAutoCollect(Boolean.parseBoolean(value));
        }
    }
}
