// Stand-in for Google Mobile Ads SDK internals: the client of an ad overlay, type only.
package app.ads;

public interface OverlayClientInfo {
}
