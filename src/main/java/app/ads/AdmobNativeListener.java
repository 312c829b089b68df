package app.ads;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Ad events of the banner's native fallback: when that ad fails too, its container stays hidden.
 */
public class AdmobNativeListener extends AdmobAdListener {
    private final LinearLayout container;

    public AdmobNativeListener(LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        container.setVisibility(View.GONE);
    }
}
