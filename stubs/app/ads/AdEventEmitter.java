// Stand-in for Google Mobile Ads SDK internals: the emitter of ad events, type only.
package app.ads;

public interface AdEventEmitter {
}
