/*
 * Keeps the splash screen up while remote config supplies the ad unit ids, then either shows an
 * app-open ad or opens MbitDrawerActivity. One fetch starts at once and a second is posted after 1
 * s, through RemoteFetchTask and FetchCallback. A 10 s timer opens the main screen if
 * remoteFetched is still false. A successful fetch starts the app-open load plus a 6 s timer that
 * calls showAdOrContinue. Static flags shared with FetchCallback and FallbackTimeoutTask decide
 * which path wins: remoteFetched, finishPending, mainLaunched and isShowingAd. onCreate resets all
 * of them except isShowingAd.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.AdRequest;
import app.ads.AppOpenAdContentCallback;
import app.ads.LoadAdError;
import app.ads.AppOpenAd;
import app.ads.AdError;
import app.ads.AdShowManager;
import app.internal.core.common.ApplySettingsTask;
import app.internal.core.common.AsyncCalls;
import app.internal.core.common.MobileAdsInitializer;
import app.ads.PrefsHelper;
import app.internal.core.common.RemoteConfigClient;
import app.internal.core.common.RemoteConfigFetchCallback;
import app.internal.core.common.RemoteConfigResult;
import app.internal.core.common.RemoteConfigSettings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.seldelix.welike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MbitSplashActivity extends Activity {
    /**
     * Static so RemoteFetchTask and FetchCallback reach the client that onCreate creates; onCreate
     * must run before either task.
     */
    public static RemoteConfigClient remoteConfig;
    public AppOpenAd appOpenAd = null;
    /**
     * Set by whichever fetch path succeeds first; the 10 s timer opens the main screen only while
     * it is false, and FetchCallback skips its ad start once it is true.
     */
    public static boolean remoteFetched;
    /**
     * Set when the ad appears and cleared when it is dismissed; showAdOrContinue shows an ad only
     * while this is false.
     */
    public static boolean isShowingAd;
    /**
     * True once a path has chosen to go to the main screen without waiting for an ad; both 6 s
     * fallback timers do nothing while it is true.
     */
    public static boolean finishPending;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * True once the timeout, the load-failure path or the no-ad branch of showAdOrContinue has
     * chosen the main screen. It stops new ad loads, stops a loaded ad from being shown and turns
     * a late load failure into a no-op.
     */
    public static boolean mainLaunched;
    public Runnable splashTimeoutTask;
    public Handler splashHandler;
    public SimpleDateFormat dateFormat;
    public static boolean loadFailed;
    public Handler firstTimeoutHandler;
    public Handler secondTimeoutHandler;
    public Runnable firstTimeoutTask;
    public Runnable secondTimeoutTask;

    public static boolean launchChecked;

    /**
     * Starts an app-open ad load unless an ad is already held. The callback built here either
     * shows the ad as soon as it loads or schedules the main screen on failure.
     */
    public void loadAppOpenAd() {
        if (isAdAvailable()) {
            Log.d("FirebaseRemoteConfigLog", "isAdAvailable return");
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        Log.d("FirebaseRemoteConfigLog", "isAdAvailable load");

                        appOpenAd = ad;

                        // The ad is ready, so the pending 6 s and 10 s timers are cancelled first;
                        // otherwise one could later call showAdOrContinue or open the main screen
                        // a second time.
                        if (firstTimeoutHandler != null || firstTimeoutTask != null) {
                            firstTimeoutHandler.removeCallbacks(firstTimeoutTask);
                        }

                        if (splashHandler != null || splashTimeoutTask != null) {
                            splashHandler.removeCallbacks(splashTimeoutTask);
                        }


                        if (secondTimeoutHandler != null || secondTimeoutTask != null) {
                            secondTimeoutHandler.removeCallbacks(secondTimeoutTask);
                        }

                        showAdOrContinue();
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("FirebaseRemoteConfigLog", "error in loading--" + loadAdError.getMessage());
                        // A timeout already opened the main screen while the ad was loading.
                        if (mainLaunched) {
                            return;
                        }
                        // These flags make the fallback timers and any later show attempt skip,
                        // because the main screen is about to open.
                        finishPending = true;
                        loadFailed = true;
                        mainLaunched = true;

                        if (firstTimeoutHandler != null || firstTimeoutTask != null) {
                            firstTimeoutHandler.removeCallbacks(firstTimeoutTask);
                        }

                        if (splashHandler != null || splashTimeoutTask != null) {
                            splashHandler.removeCallbacks(splashTimeoutTask);
                        }

                        if (secondTimeoutHandler != null || secondTimeoutTask != null) {
                            secondTimeoutHandler.removeCallbacks(secondTimeoutTask);
                        }

                        // The main screen opens 4 s after the failure. The task is posted on
                        // splashHandler, so onDestroy's removeCallbacksAndMessages(null) drops it
                        // as well.
                        splashHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d("FirebaseRemoteConfigLog", "onAppOpenAdFailedToLoad");

                                    Intent intent = new Intent(MbitSplashActivity.this, MbitDrawerActivity.class);
                                    startActivity(intent);

                                } catch (Exception e) {
                                    e.getLocalizedMessage();
                                }
                            }
                        }, 4000);
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // Once another path has launched the main screen, no load starts and the callback built
        // above is not used.
        if (!mainLaunched) {
            AppOpenAd.load(
                    this,  AdShowManager.appOpenAdId, request,
                    1, loadCallback);
        }

    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main_activity_splash);

        Log.d("FirebaseRemoteConfigLog", " onCreate call ");

        // These flags are static and outlive the activity, so they are reset on every splash
        // start; a stale mainLaunched would block the ad.
        launchChecked = false;
        mainLaunched = false;
        remoteFetched = false;
        finishPending = false;

        // The pattern has seconds but no milliseconds; recordFirstLaunch depends on that.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.US);

        MobileAdsInitializer.initialize(this);

        remoteConfig = RemoteConfigClient.getInstance();
        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        settingsBuilder.setMinimumFetchInterval(0L);
        RemoteConfigSettings configSettings = new RemoteConfigSettings(settingsBuilder, null);

        // The minimum-interval settings are applied on the client's executor, not on this thread;
        // the fetch methods also set the interval to 0 directly.
        AsyncCalls.submit(remoteConfig.executor, new ApplySettingsTask(remoteConfig, configSettings));

        fetchRemoteConfig();
        // Fallback: open the main screen if the remote config has not arrived in time
        splashTimeoutTask =
                new Runnable() {
                    @Override
                    public void run() {
                        Log.d("FirebaseRemoteConfigLog", "finish 4 second then");
                        if (!remoteFetched) {
                            Log.d("FirebaseRemoteConfigLog", "finish 4 second then true");

                            finishPending = true;
                            mainLaunched = true;
                            loadCallback = null;
                            Intent intent = new Intent(MbitSplashActivity.this, MbitDrawerActivity.class);
                            startActivity(intent);
                        }
                    }
                };

        splashHandler = new Handler();
        splashHandler.postDelayed(splashTimeoutTask, 10_000);

        // Second fetch after 1 s. If the first fetch succeeds at, say, 2 s, it cancels the 10 s
        // timer and starts the ad.
        splashHandler.postDelayed(new RemoteFetchTask(this), 1_000);

        recordFirstLaunch();

    }

    /**
     * First fetch. On success it copies the six ad ids into AdShowManager before any ad load,
     * because loadAppOpenAd reads appOpenAdId from there.
     */
    public void fetchRemoteConfig() {
        remoteConfig.setFetchInterval(0);
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(new RemoteConfigFetchCallback<Boolean>() {
                    @Override
                    public void onFetchComplete(RemoteConfigResult<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();
                            Log.d("FirebaseRemoteConfigLog", "first time update--" + updated);
                            AdShowManager.appOpenAdId = remoteConfig.getString("admob_appopen");


                            AdShowManager.interstitialAdId = remoteConfig.getString("admob_interstial_id");

                            AdShowManager.nativeAdvanceAdId = remoteConfig.getString("admob_native_advance");

                            AdShowManager.adaptiveBannerAdId = remoteConfig.getString("admob_adaptive_banner");

                            AdShowManager.rewardedAdId = remoteConfig.getString("admob_rewarded_id");
                            AdShowManager.nativeAdId = remoteConfig.getString("admob_native");

                            Log.d("FirebaseRemoteConfigLog", "call1 AD_UNIT_ID---" + AdShowManager.appOpenAdId);
                            Log.d("FirebaseRemoteConfigLog", "call1 admob_interstial_id---" + AdShowManager.interstitialAdId);
                            Log.d("FirebaseRemoteConfigLog", "call1 admob_adaptive_banner---" + AdShowManager.adaptiveBannerAdId);
                            Log.d("FirebaseRemoteConfigLog", "call1 admob_native_advance--" + AdShowManager.nativeAdvanceAdId);
                            Log.d("FirebaseRemoteConfigLog", "call1 admob_native-" + AdShowManager.nativeAdId);
                            Log.d("FirebaseRemoteConfigLog", "call2 admob_rewarded_video--" + AdShowManager.rewardedAdId);

                            // Config is here, so the 10 s timer is cancelled and the splash waits
                            // on the ad instead.
                            remoteFetched = true;
                            splashHandler.removeCallbacks(splashTimeoutTask);

                            AdShowManager.loadAdmobInterstitial(MbitSplashActivity.this);

                            if (!mainLaunched) {
                                loadAppOpenAd();

                                // Gives the ad 6 s. With the fetch done at 2 s this fires at 8 s;
                                // an ad loaded at 5 s has already cancelled it, otherwise
                                // showAdOrContinue finds no ad and opens the main screen.
                                firstTimeoutTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!finishPending) {
                                            Log.d("FirebaseRemoteConfigLog", " finish first time 6000 sec.");
                                            showAdOrContinue();
                                        }

                                    }
                                };

                                firstTimeoutHandler = new Handler();
                                firstTimeoutHandler.postDelayed(firstTimeoutTask, 6_000);
                            }

                        } else {
                            // Nothing is scheduled on failure; the second fetch or the 10 s timer
                            // decides what happens next.
                            Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                        }

                    }
                });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /**
     * Runs only while firstRecentMagicData is unset or true: it saves the current time through
     * PrefsHelper, then sets the flag to false so later launches skip it.
     */
    public void recordFirstLaunch() {
        boolean firstLaunch = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("firstRecentMagicData", true);
        if (firstLaunch) {
            try {
                // Formatting and parsing back drops the milliseconds, so a time ending in 05.789 s
                // is saved as 05.000 s.
                String formatted = dateFormat.format(Calendar.getInstance().getTime());
                PrefsHelper.saveDate(getApplicationContext(), dateFormat.parse(formatted));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putBoolean("firstRecentMagicData", false);
            editor.apply();
        }
    }

    /**
     * Called by the load callback and both 6 s timers. If no ad is on screen and one is held, it
     * shows that ad; otherwise it chooses the main screen at once.
     */
    public void showAdOrContinue() {
        Log.d("FirebaseRemoteConfigLog", "isShowingAd   " + isShowingAd);
        Log.d("FirebaseRemoteConfigLog", "isAdAvailable()   " + isAdAvailable());
        if (!isShowingAd && isAdAvailable()) {
            Log.d("FirebaseRemoteConfigLog", "Will show ad.");
            AppOpenAdContentCallback fullScreenContentCallback =
                    new AppOpenAdContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the ad makes isAdAvailable false for any later call.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Cleared flags let a later splash start behave as new; the main
                            // screen opens only after the ad closes.
                            finishPending = false;

                            try {
                                Log.d("FirebaseRemoteConfigLog", "onAdDismissedFullScreenContent. and intent main activity");

                                Intent intent = new Intent(MbitSplashActivity.this, MbitDrawerActivity.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.getLocalizedMessage();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("FirebaseRemoteConfigLog", "onAdFailedToShowFullScreenContent.");
                            // The ad could not be shown, so the splash goes straight to the main
                            // screen.
                            finishPending = true;

                            Intent intent = new Intent(MbitSplashActivity.this, MbitDrawerActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("FirebaseRemoteConfigLog", "onAdShowedFullScreenContent.");
                            isShowingAd = true;
                            finishPending = false;
                            Log.d("FirebaseRemoteConfigLog", "isShowingAd  full screen content " + isShowingAd);
                        }
                    };

            // A loaded ad is not shown once another path has launched the main screen; nothing
            // else happens in that case.
            if (!mainLaunched) {
                appOpenAd.show(this, fullScreenContentCallback);
            }
        } else {
            try {
                Log.d("FirebaseRemoteConfigLog", "Can not show ad.");
                // No ad to show: the flags are set so the timers and any late load callback skip,
                // then the main screen opens.
                isShowingAd = false;
                finishPending = true;
                appOpenAd = null;
                mainLaunched = true;
                Log.d("FirebaseRemoteConfigLog", "not show open ads...and intent main activity");
                startActivity(new Intent(MbitSplashActivity.this, MbitDrawerActivity.class));
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Pending timers are cancelled so none runs after the activity is gone.
     * removeCallbacksAndMessages(null) on splashHandler also drops a pending RemoteFetchTask and
     * the 4 s delayed launch.
     */
    @Override
    public void onDestroy() {


        if (firstTimeoutHandler != null || firstTimeoutTask != null) {
            firstTimeoutHandler.removeCallbacks(firstTimeoutTask);
        }

        if (splashHandler != null || splashTimeoutTask != null) {
            splashHandler.removeCallbacksAndMessages(null);
        }

        if (secondTimeoutHandler != null || secondTimeoutTask != null) {
            secondTimeoutHandler.removeCallbacks(secondTimeoutTask);
        }


        appOpenAd = null;
        super.onDestroy();
    }
}
