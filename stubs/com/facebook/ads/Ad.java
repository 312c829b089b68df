// Stand-in for Facebook Audience Network (com.facebook.ads): an ad object (interstitial or native).
package com.facebook.ads;

public interface Ad {
}
