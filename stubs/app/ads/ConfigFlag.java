// Stand-in for Google Mobile Ads SDK internals: a flag of the SDK's configuration, with its default value.
package app.ads;

public class ConfigFlag<T> {
    public final T defaultValue;

    public ConfigFlag(String name, T defaultValue) {
        this.defaultValue = defaultValue;
    }
}
