// Stand-in for Google Mobile Ads SDK internals: the maker of overlay launchers: type only.
package app.ads;

public class OverlayLauncherFactory {
}
