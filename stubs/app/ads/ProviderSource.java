// Stand-in for Google Mobile Ads SDK internals: a Dagger provider of one type.
package app.ads;

public interface ProviderSource<T> {
    T get();
}
