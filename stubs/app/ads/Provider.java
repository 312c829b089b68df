// Stand-in for Google Mobile Ads SDK internals: a Dagger provider of untyped objects.
package app.ads;

public interface Provider extends ProviderSource<Object> {
}
