// Stand-in for Google Mobile Ads internals: what the SDK's ad overlay activity is opened with.
package com.google.android.gms.ads.internal.overlay;

import app.ads.AdWebView;
import app.ads.InterstitialParams;
import app.ads.OverlayClientInfo;
import app.ads.OverlayEventListener;

public class AdOverlayInfoParcel {
    public AdOverlayInfoParcel(OverlayEventListener eventListener, AdWebView webView, int orientation,
            OverlayClientInfo client, String url, InterstitialParams params, String baseUrl, String html) {
    }
}
