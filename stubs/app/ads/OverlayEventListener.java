// Stand-in for Google Mobile Ads SDK internals: the listener of ad overlay events, type only.
package app.ads;

public interface OverlayEventListener {
}
