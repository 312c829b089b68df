/*
 * An immutable holder for one setting's key, value, integer type and enabled flag, each set once
 * by the constructor.
 */
package app.ads;

public final class SettingEntry
{
    public final String key;
    public final String value;
    public final boolean isEnabled;
    public final int type;
    
    public SettingEntry(final String key, final String value, final boolean b, final int type, final boolean isEnabled) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.isEnabled = isEnabled;
    }
}
