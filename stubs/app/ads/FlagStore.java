// Stand-in for Google Mobile Ads SDK internals: the store of flags and settings; with no server config every flag has its default.
package app.ads;

public class FlagStore {
    public <T> T get(ConfigFlag<T> flag) {
        return flag.defaultValue;
    }
}
