// Stand-in for Google Mobile Ads internals: what the SDK's ad overlay activity is opened with.
package com.google.android.gms.ads.internal.overlay;

import app.ads.AdWebView;
import app.ads.InterstitialParams;
import app.ads.OverlayClientInfo;
import app.ads.OverlayEventListener;

public class AdOverlayInfoParcel {
    public final OverlayEventListener eventListener;
    public final AdWebView webView;
    public final int orientation;
    public final OverlayClientInfo client;
    public final String url;
    public final InterstitialParams params;
    public final String baseUrl;
    public final String html;

    public AdOverlayInfoParcel(OverlayEventListener eventListener, AdWebView webView, int orientation,
            OverlayClientInfo client, String url, InterstitialParams params, String baseUrl, String html) {
        this.eventListener = eventListener;
        this.webView = webView;
        this.orientation = orientation;
        this.client = client;
        this.url = url;
        this.params = params;
        this.baseUrl = baseUrl;
        this.html = html;
    }
}
