/*
 * Loads a single app open ad and shows it each time the process comes to the foreground, but only
 * after the splash screen has set its launch flag. The constructor registers the instance with
 * ProcessLifecycleOwner, so onStart runs on every process start. The activity callbacks keep
 * currentActivity pointing at the last started or resumed activity, which is where the ad is
 * shown. All state is static: appOpenAd holds the loaded ad, isShowingAd guards against a second
 * show, and dismissal clears the ad and starts the next load.
 */
package com.seldelix.welike;

import app.ads.AdRequest;
import app.ads.AdShowManager;
import app.ads.AppOpenAd;
import app.ads.AppOpenAdContentCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import app.ads.LoadAdError;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.Mbit.magicactivity.MbitSplashActivity;

//AppOpenManager is used for app open ad implementation

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Set by the constructor through the instance; loadAd passes it to AppOpenAd.load as the
     * context.
     */
    public static MbitMyApplication mApplication;
    public static Activity currentActivity;

    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * True from onAdShowedFullScreenContent until dismissal, so an onStart during that span does
     * not show a second ad.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(MbitMyApplication application) {
        this.mApplication = application;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Load app open ad
     */
    public static void loadAd() {

        // An ad that is already held is kept, so at most one loaded ad is stored at a time.
        if (isAdAvailable())
            return;

        // Each load replaces the old callback. A failure leaves appOpenAd null, so the next
        // onStart finds no ad and requests again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        Log.d("FirebaseRemoteConfigLog","onResume onAppOpenAdLoaded");
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("FirebaseRemoteConfigLog","onResume onAppOpenAdFailedToLoad");
                    }

                };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(mApplication, AdShowManager.appOpenAdId, request,
                1, loadCallback);

    }

    /**
     * show app open ad
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager","onStart");
        // Until the splash screen sets launchChecked, a process start neither shows nor loads an
        // ad.
        if (MbitSplashActivity.launchChecked) {
            Log.d("AppOpenManager","onStart in if parh");
            if (!isShowingAd && isAdAvailable()) {
                Log.d("AppOpenManager","Will show ad.");
                AppOpenAdContentCallback fullScreenContentCallback = new AppOpenAdContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // A shown ad is used up: it is dropped and the next one is loaded.
                        appOpenAd = null;
                        isShowingAd = false;
                        loadAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // The flag is set here rather than before show, so it reflects an ad that
                        // is actually on screen.
                        isShowingAd = true;
                    }
                };

                // The ad is shown over whichever activity last started or resumed.
                appOpenAd.show(currentActivity, fullScreenContentCallback);

            } else {
                Log.d("AppOpenManager","Can not show ad.");
                if (MbitSplashActivity.launchChecked) {
                    // A null or empty ad unit id skips the load; with an empty id nothing is
                    // requested and the ad stays unavailable.
                    if (AdShowManager.appOpenAdId != null && !AdShowManager.appOpenAdId.equals(""))
                        loadAd();
                }else {
                    Log.d("AppOpenManager","Can not show ad. else false");
                }
            }
        }else {
            Log.d("AppOpenManager","onStart in else parh");
        }
    }

    /**
     * (isAdAvailable: check is ad availble or not)
     */
    public static boolean isAdAvailable() {
        // A stored ad counts as available from its load callback until dismissal sets appOpenAd
        // back to null.
        return appOpenAd != null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager","Will show ad. onstart");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d("AppOpenManager","Will show ad. resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
     // Any destroyed activity clears the reference, not only the one currently stored.
     currentActivity = null;
    }
}
