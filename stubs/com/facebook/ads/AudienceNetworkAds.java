// Stand-in for Facebook Audience Network (com.facebook.ads): SDK start-up. Nothing to start here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
