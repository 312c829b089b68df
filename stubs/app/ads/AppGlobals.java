// Stand-in for Google Mobile Ads SDK internals: the SDK's global objects.
package app.ads;

public class AppGlobals {
    public static final AppGlobals instance = new AppGlobals();
    /** The same holder, under the name some SDK parts use. */
    public static final AppGlobals globals = instance;

    public final PermissionChecker checker = new PermissionChecker();
    public final DeviceInfo deviceInfo = new DeviceInfo();
    public final OverlayOpener overlayOpener = new OverlayOpener();
}
