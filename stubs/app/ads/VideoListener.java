// Stand-in for Google Mobile Ads SDK internals: the listener of an ad's video, type only.
package app.ads;

public interface VideoListener {
}
