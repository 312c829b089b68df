// Stand-in for the config entry that ConfigAccessor reads.
package app.ads;

public class ConfigData {
    public boolean active;
    public boolean locked;
    public boolean hidden;
}
