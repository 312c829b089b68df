// Stand-in for Google Mobile Ads (AdMob): a banner view (AdView). There is no ad server, so a load
// answers later on the main thread with "no fill" to the listener set by then; the view stays empty.
package app.ads;

import android.content.Context;
import android.util.Size;
import android.widget.FrameLayout;

public class AdmobAdaptiveBanner extends FrameLayout {
    private AdmobAdListener adListener;

    public AdmobAdaptiveBanner(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(Size adSize) {
    }

    public void setAdListener(AdmobAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdmobAdListener.postNoFill(() -> adListener);
    }
}
