/*
 * Runs the second remote config fetch, posted 1 s after the splash starts, with the interval set
 * to 0; FetchCallback handles the result.
 */
package com.seldelix.welike.Mbit.magicactivity;

public class RemoteFetchTask implements Runnable {
  public final MbitSplashActivity activity;

  public RemoteFetchTask(MbitSplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MbitSplashActivity.remoteConfig.setFetchInterval(0);
    MbitSplashActivity.remoteConfig
        .fetchAndActivate()
        .addOnCompleteListener(new FetchCallback(this));
  }
}
