// Stand-in for Google Mobile Ads SDK internals: a provider of a JSON signal.
package app.ads;

public interface JsonProvider {
}
