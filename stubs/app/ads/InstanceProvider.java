// Stand-in for Google Mobile Ads SDK internals: a Dagger provider of instances.
package app.ads;

public interface InstanceProvider extends Provider {
}
