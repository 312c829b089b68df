// Stand-in for Google Mobile Ads SDK internals: the opener of the SDK's ad overlay activity, which is not part of this app.
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public class OverlayOpener {
    /** Opens the overlay: here there is no ad activity, so nothing opens. */
    public static void open(Context context, AdOverlayInfoParcel overlayInfo, boolean startNewTask) {
    }
}
