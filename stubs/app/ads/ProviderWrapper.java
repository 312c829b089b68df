// Stand-in for Google Mobile Ads SDK internals: a listener paired with the executor it runs on: type only.
package app.ads;

public final class ProviderWrapper<T> {
}
