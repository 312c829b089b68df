/*
 * Fallback that FetchCallback posts 6 s after starting the app-open ad; unless another path
 * already set finishPending, it makes the splash show the ad or move on.
 */
package com.seldelix.welike.Mbit.magicactivity;

import android.util.Log;

public class FallbackTimeoutTask implements Runnable {
  public final FetchCallback fetchCallback;

  public FallbackTimeoutTask(FetchCallback fetchCallback) {
    this.fetchCallback = fetchCallback;
  }

  @Override
  public void run() {
    if (!MbitSplashActivity.finishPending) {
        Log.d("FirebaseRemoteConfigLog", " finish first time 6000 sec.");
        MbitSplashActivity activity = fetchCallback.remoteFetchTask.activity;
        activity.showAdOrContinue();
    }
  }
}
