// Stand-in for Google Mobile Ads SDK internals: a key of the SDK's stored settings, with its default value.
package app.ads;

public class PreferenceKey<T> extends ConfigFlag<T> {
    public PreferenceKey(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
