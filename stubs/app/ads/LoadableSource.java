// Stand-in for ExoPlayer's sequenceable loader, the base of StreamPeriod: StreamPeriod declares the methods it uses.
package app.ads;

public interface LoadableSource {

    /** Told by the loader when it can continue loading. */
    interface Callback<T extends LoadableSource> {
    }
}
