// Stand-in for Google Mobile Ads (AdMob): the SDK's native ad content with its icon image.
package app.ads;

import android.graphics.drawable.Drawable;

public class NativeAdDataImpl extends NativeAdData {
    public final Image icon = new Image();
    private String headline, body, callToAction;

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    public static class Image {
        public Drawable drawable;
    }
}
