// Stand-in for Facebook Audience Network (com.facebook.ads): which ad assets to cache before onAdLoaded.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
