/*
 * Serves as the load callback for one NativeAd tied to one container. On load it inflates the ad
 * layout, fills its text fields from the ad and registers the title and button for clicks. Errors
 * are only logged, and clicks, impressions and media downloads are ignored.
 */
package app.ads.shared.core;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.seldelix.welike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a Facebook native ad in an ad row's container once it has loaded (layout fb_nativelayout,
 * as AdShowManager.loadFacebookNative does); a failed load leaves the container empty.
 */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    private final Context context;
    private final LinearLayout container;
    private final NativeAd nativeAd;

    public NativeAdListener(Context context, LinearLayout container, NativeAd nativeAd) {
        this.context = context;
        this.container = container;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Callbacks for any other ad object are ignored, so only the ad this listener was built
        // for fills the container.
        if (ad != nativeAd) {
            return;
        }
        // Unregisters the ad from the views it was registered on before, ahead of registering it
        // on the newly inflated layout below.
        nativeAd.unregisterView();
        // attachToRoot is false, so the container's layout params apply but the view is added only
        // after removeAllViews has cleared whatever the container held.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_nativelayout, container, false);
        container.removeAllViews();
        container.addView(adView);
        TextView title = adView.findViewById(R.id.native_ad_title);
        Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(nativeAd.getAdvertiserName());
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_social_context)).setText(nativeAd.getAdSocialContext());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeAd.getSponsoredTranslation());
        callToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        callToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(callToAction);
        // Only the title and the call-to-action button are passed as clickable views; the body,
        // social context and sponsored label are not.
        nativeAd.registerViewForInteraction(adView, (MediaView) adView.findViewById(R.id.native_ad_media),
                (AdIconView) adView.findViewById(R.id.native_ad_icon), clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load only logs, and nothing is removed from the container.
        Log.d("Adshow", "FB native: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
