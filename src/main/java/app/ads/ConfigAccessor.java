/*
 * Read-only view over a ConfigData: the active, locked and hidden flags come straight from it,
 * while isExpired always returns false and getMetadata always returns null.
 */
package app.ads;

import org.json.JSONObject;

public class ConfigAccessor {
    public final ConfigData config;

    public ConfigAccessor(ConfigData config) {
        this.config = config;
    }

    public boolean isExpired() {
        return false;
    }

    public boolean isActive() {
        return this.config.active;
    }

    public boolean isLocked() {
        return this.config.locked;
    }

    public boolean isHidden() {
        return this.config.hidden;
    }

    public JSONObject getMetadata() {
        return null;
    }
}
