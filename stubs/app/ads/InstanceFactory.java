// Stand-in for Google Mobile Ads SDK internals: a Dagger factory, a provider that builds a new object per call.
package app.ads;

public interface InstanceFactory extends Provider {
}
