// Stand-in for Google Mobile Ads (AdMob): the adaptive banner size for a width (AdSize), in dp.
package app.ads;

import android.content.Context;
import android.util.Size;

public final class AdSizeUtils {
    /** Height of a standard banner, in dp. */
    private static final int BANNER_HEIGHT_DP = 50;

    private AdSizeUtils() {
    }

    public static Size getAdaptiveBannerSize(Context context, int widthDp) {
        return new Size(widthDp, BANNER_HEIGHT_DP);
    }
}
