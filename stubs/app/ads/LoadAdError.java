// Stand-in for Google Mobile Ads (AdMob): why an ad load failed (LoadAdError).
package app.ads;

public class LoadAdError extends AdError {
    /** ERROR_CODE_NO_FILL: what every load gets here, there being no ad server. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "No fill.");
    }
}
