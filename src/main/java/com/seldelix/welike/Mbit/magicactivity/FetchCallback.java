/*
 * Handles the result of the second remote config fetch, which RemoteFetchTask starts 1 s after the
 * splash begins. When the fetch succeeds and getResult is true, it copies the ad unit ids into
 * AdShowManager, cancels the splash's 10 s timeout and makes sure an interstitial is loading. If
 * the first fetch has not yet set MbitSplashActivity.remoteFetched, it then starts the app-open ad
 * load and a 6 s FallbackTimeoutTask. Any other outcome only writes a log line.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.AdShowManager;
import app.internal.core.common.RemoteConfigFetchCallback;
import app.internal.core.common.RemoteConfigResult;

import android.os.Handler;
import android.util.Log;

public class FetchCallback implements RemoteConfigFetchCallback<Boolean> {
  public final RemoteFetchTask remoteFetchTask;

  public FetchCallback(RemoteFetchTask remoteFetchTask) {
    this.remoteFetchTask = remoteFetchTask;
  }

  @Override
  public void onFetchComplete(RemoteConfigResult<Boolean> task) {
    String message;
    if (task.isSuccessful()) {
      // When this is false the ids are not re-read and the branch ends at the log below.
      boolean updated = task.getResult();
      if (updated) {
        Log.d("FirebaseRemoteConfigLog", "second time update--" +updated);

          AdShowManager.appOpenAdId =
              MbitSplashActivity.remoteConfig.getString(
                  "admob_appopen");
        AdShowManager.interstitialAdId = MbitSplashActivity.remoteConfig.getString(
            "admob_interstial_id");
        AdShowManager.nativeAdvanceAdId = MbitSplashActivity.remoteConfig.getString(
            "admob_native_advance");
        AdShowManager.adaptiveBannerAdId = MbitSplashActivity.remoteConfig.getString(
            "admob_adaptive_banner");
        AdShowManager.rewardedAdId =
            MbitSplashActivity.remoteConfig.getString("admob_rewarded_id");
        AdShowManager.nativeAdId =
            MbitSplashActivity.remoteConfig.getString("admob_native");
        
        Log.d("FirebaseRemoteConfigLog", "Fetch Succeeded...");
        Log.d("FirebaseRemoteConfigLog", "call2 AD_UNIT_ID--"+AdShowManager.appOpenAdId);
        Log.d("FirebaseRemoteConfigLog", "call2 admob_interstial_id---"+AdShowManager.interstitialAdId);
        Log.d("FirebaseRemoteConfigLog", "call2 admob_adaptive_banner---"+AdShowManager.adaptiveBannerAdId);
        Log.d("FirebaseRemoteConfigLog", "call2 admob_native_advance--"+AdShowManager.nativeAdvanceAdId);
        Log.d("FirebaseRemoteConfigLog", "call2 admob_native--"+AdShowManager.nativeAdId);
        Log.d("FirebaseRemoteConfigLog", "call2 admob_reawesrr--"+AdShowManager.rewardedAdId);

        MbitSplashActivity activity = remoteFetchTask.activity;
        // Config has arrived, so the splash's 10 s timeout must not open the main screen on its
        // own.
        activity.splashHandler.removeCallbacks(activity.splashTimeoutTask);
        try {

            // An interstitial is requested again when none exists or the existing one is not
            // loaded; errors from either call are caught, so the app-open steps below still run.
            if(AdShowManager.admobInterstitialAd == null ){
                Log.d("FirebaseRemoteConfigLog", "again null admobinter");

              AdShowManager.loadAdmobInterstitial(remoteFetchTask.activity);
            }
            else if(!AdShowManager.admobInterstitialAd.isLoaded()){
                Log.d("FirebaseRemoteConfigLog", "again not loaded admoninter");

              AdShowManager.loadAdmobInterstitial(remoteFetchTask.activity);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // If the first fetch already set remoteFetched, it has run its own ad load and timer, so
        // this path only refreshes the ids.
        if (!MbitSplashActivity.remoteFetched) {
            MbitSplashActivity.remoteFetched = true;

            if (!MbitSplashActivity.mainLaunched) {
              remoteFetchTask.activity.loadAppOpenAd();

              // The task gets this callback so it can reach the activity through remoteFetchTask.
              remoteFetchTask.activity.secondTimeoutTask = new FallbackTimeoutTask(this);

              remoteFetchTask.activity.secondTimeoutHandler = new Handler();
              MbitSplashActivity splashActivity = remoteFetchTask.activity;
              // If the ad loads within these 6 s, onAppOpenAdLoaded cancels this timer and shows
              // the ad at once.
              splashActivity.secondTimeoutHandler.postDelayed(splashActivity.secondTimeoutTask, 6_000);
            }
          return;
        }
        return;
      }
      message = "update time not update adsid";
    } else {
      message = "update Fetch Failed";
    }
    Log.d("FirebaseRemoteConfigLog", message);
  }
}
