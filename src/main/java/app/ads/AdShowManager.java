/*
 * Keeps process-wide static ad state, and loads and shows interstitial, adaptive banner and native
 * ads from the Facebook and Admob SDKs. Admob unit ids come from fetchRemoteConfig. Each Admob
 * load path here that finds its id null or empty starts a fetch instead of loading, so a first
 * call may show nothing and a later call uses the fetched id. ensureAdsLoaded starts or retries
 * both interstitials, their listeners keep the two loaded flags, and showInterstitial prefers
 * Facebook over Admob. A failed banner and a failed Facebook native ad both fall back to an Admob
 * native ad, and delayed work is posted through Handlers bound to the calling thread's Looper.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.internal.Preconditions;
import com.seldelix.welike.R;

import app.internal.core.common.ApplySettingsTask;
import app.internal.core.common.AsyncCalls;
import app.internal.core.common.MobileAdsInitializer;
import app.internal.core.common.RemoteConfigClient;
import app.internal.core.common.RemoteConfigFetchCallback;
import app.internal.core.common.RemoteConfigResult;
import app.internal.core.common.RemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

public class AdShowManager {

    /**
     * Admob ad unit ids, filled from remote config keys by a successful fetchRemoteConfig; they
     * stay null before that, and the load methods treat null or empty as a reason to fetch instead
     * of load.
     */
    public static String appOpenAdId, interstitialAdId, nativeAdvanceAdId, adaptiveBannerAdId,rewardedAdId;
    /**
     * Client assigned by fetchRemoteConfig; its completion callback reads the ids from it.
     */
    public static RemoteConfigClient remoteConfig;

    /**
     * Current Facebook interstitial; loadFacebookInterstitial destroys and replaces it on each
     * call, and showInterstitial shows it when loaded.
     */
    public static InterstitialAd fbInterstitialAd;
    /**
     * Current Admob interstitial, replaced by each loadAdmobInterstitial call that has an id.
     */
    public static AdmobInterstitialAd admobInterstitialAd;
    /**
     * Set true by the network's onAdLoaded and set false only on a load error, not when the ad is
     * shown; ensureAdsLoaded leaves a network alone while its flag is true.
     */
    public static boolean fbInterstitialLoaded = false;
    public static boolean admobInterstitialLoaded = false;
    /**
     * Admob native unit id used by the Facebook native error fallback; filled by
     * fetchRemoteConfig.
     */
    public static String nativeAdId;
    public static NativeAdData nativeAdSlot,nativeAdSlotSecond;

    /**
     * Builds a fresh Admob interstitial for interstitialAdId and starts its load; with no id yet
     * it only starts a remote config fetch, so the caller must call again later.
     */
    public static void loadAdmobInterstitial(final Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if(interstitialAdId==null||interstitialAdId.equals("")){
            fetchRemoteConfig();
        }else {
            admobInterstitialAd = new AdmobInterstitialAd(context);
            admobInterstitialAd.setAdUnitId(interstitialAdId);
            AdRequest adRequest = new AdRequest.Builder().build();
            admobInterstitialAd.delegate.loadAd(adRequest.requestInfo);
            admobInterstitialAd.setAdListener(new AdmobAdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("Adshow", "Admob-onAdFailedToLoad-" + errorCode);
                    AppConstants.dismissLoading();
                    admobInterstitialLoaded = false;
                }

                @Override
                public void onAdClosed() {
                    // Ten seconds (10000 ms) after the ad is closed, a new request is sent on the
                    // same object unless it already holds a loaded ad, so a later showInterstitial
                    // has something to show.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!admobInterstitialAd.isLoaded()) {
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                admobInterstitialAd.delegate.loadAd(adRequest.requestInfo);
                                Log.d("Adshow", "AdmobLoaded 15 sec load");
                            }
                        }
                    }, 10000);

                    // Dismissed straight away, before the delayed reload runs.
                    AppConstants.dismissLoading();

                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                    Log.d("Adshow", "AdmobonAdLoaded");
                    // While this is true, ensureAdsLoaded does not reload Admob.
                    admobInterstitialLoaded = true;
                }

                @Override
                public void onAdOpened() {
                }
            });
        }


    }

    /**
     * Hides the loading indicator, then shows at most one interstitial: Facebook when its ad is
     * loaded, otherwise Admob when loaded, otherwise it only logs.
     */
    public static void showInterstitial() {
        AppConstants.dismissLoading();
        String message = "Both not loaded";

        // The Facebook show is delayed 2000 ms, and the field is read again when the delayed task
        // runs.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            new Handler().postDelayed(() -> {
                Log.d("Adshow", "Fbshow");
                fbInterstitialAd.show();
            }, 2000);

        } else {

            // Admob is tried only when Facebook has no loaded ad, so one call never shows both.
            if (admobInterstitialAd == null || !admobInterstitialAd.isLoaded()) {
                Log.d("Adshow", message);
            } else {
                message = "AdmobShow";
                admobInterstitialAd.delegate.show();
                Log.d("Adshow", message);
            }
        }
    }

    /**
     * Sets a zero minimum fetch interval, then fetches and activates; on success the six ad unit
     * ids are copied into the static fields, and on failure only a log line is written and the ids
     * keep their old values.
     */
    public static void fetchRemoteConfig() {
        remoteConfig = RemoteConfigClient.getInstance();

        RemoteConfigSettings.Builder remoteConfigSettingsBuilder = new RemoteConfigSettings.Builder();

        remoteConfigSettingsBuilder.setMinimumFetchInterval(0L);

        // The settings are applied as a task submitted to the client's executor before the fetch
        // calls below are made.
        AsyncCalls.submit(remoteConfig.executor, new ApplySettingsTask(remoteConfig, new RemoteConfigSettings(remoteConfigSettingsBuilder, null)));
        long fetchInterval = 0;
        remoteConfig.fetch(fetchInterval);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigFetchCallback<Boolean>() {
            @Override
            public void onFetchComplete(RemoteConfigResult<Boolean> result) {
                // The ids are assigned only here, inside the completion callback, so they are
                // still unset right after fetchRemoteConfig returns.
                if (result.isSuccessful()) {
                    boolean booleanValue = result.getResult().booleanValue();

                    appOpenAdId = remoteConfig.getString("admob_appopen");
                    interstitialAdId = remoteConfig.getString("admob_interstial_id");
                    nativeAdvanceAdId = remoteConfig.getString("admob_native_advance");
                    adaptiveBannerAdId = remoteConfig.getString("admob_adaptive_banner");
                    rewardedAdId = remoteConfig.getString("admob_rewarded_id");
                    nativeAdId = remoteConfig.getString("admob_native");
                } else {
                    Log.d("FirebaseRemoteConfigLog", "Fetch Failed");
                }
            }
        });
    }


    /**
     * Inflates the native_advance layout, binds headline, body, icon and call-to-action from
     * nativeAd, and makes the result the only child of view, which is made visible.
     */
    public static void inflateNativeAdView(LinearLayout view, Activity activity, final NativeAdData nativeAd) {
        view.setVisibility(View.VISIBLE);
        Log.d("Adshow", "Admobnative-onAdLoaded");
        LayoutInflater inflater = LayoutInflater.from(activity);
        UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.native_advance, null);

        TextView tv_header=unifiedNativeAdView.findViewById(R.id.native_ad_title);
        tv_header.setText(nativeAd.getHeadline());
        unifiedNativeAdView.setHeadlineView(tv_header);

        TextView tv_body=unifiedNativeAdView.findViewById(R.id.native_ad_text);
        tv_body.setText(nativeAd.getBody());
        unifiedNativeAdView.setBodyView(tv_body);

        AppCompatImageView icon = unifiedNativeAdView.findViewById(R.id.native_ad_icon_image);
        // The icon drawable needs nativeAd to be a NativeAdDataImpl with an icon; a failed cast or
        // a missing icon is caught, and the layout's own image stays.
        try {
            icon.setImageDrawable(((NativeAdDataImpl) nativeAd).icon.drawable);
        } catch (final Exception e) {
        }
        unifiedNativeAdView.setIconView(icon);

        Button button = unifiedNativeAdView.findViewById(R.id.native_call_to_action);
        button.setText(nativeAd.getCallToAction());
        unifiedNativeAdView.setCallToActionView(button);
        // The ad is attached only after every asset view has been set on unifiedNativeAdView.
        unifiedNativeAdView.setNativeAd(nativeAd);

        // Clearing first means repeated calls replace the previous ad rather than stacking ads.
        view.removeAllViews();
        view.addView(unifiedNativeAdView);

    }

    /**
     * Shows an adaptive Admob banner in adContainer, sized to the container's width; the container
     * stays hidden unless something loads. Offline, nothing else happens; with no banner id yet,
     * mobile ads are initialized and a remote config fetch is started. If the banner fails while
     * online, an Admob native advance ad is loaded into the same container instead.
     */
    public static void loadAdaptiveBanner(Activity activity, final LinearLayout adContainer) {
        boolean isConnected = isNetworkAvailable(activity);
        // Hidden up front; only onAdLoaded or inflateNativeAdView make it visible again.
        adContainer.setVisibility(View.GONE);
        if (isConnected) {
            AdListenerAdapter adListenerAdapter = new AdListenerAdapter() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            };
            // Initialization runs before the id check, so it also happens on calls that only fetch
            // config.
            MobileAdsInitializer initializer = MobileAdsInitializer.getInstance();
            initializer.initialize(activity, null, adListenerAdapter);
            if(adaptiveBannerAdId==null||adaptiveBannerAdId.equals("")){
                fetchRemoteConfig();
            }else {
                AdmobAdaptiveBanner adView = new AdmobAdaptiveBanner(activity);
                adView.setAdUnitId(adaptiveBannerAdId);
                adContainer.removeAllViews();
                adContainer.addView(adView);
                // Determine the screen width to use for the ad width.
                // If the ad hasn't been laid out, default to the full screen width.
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                // Density converts pixels to dp for the adaptive size: 1080 px at density 2.625
                // gives 411.43, truncated to 411 dp.
                float density = outMetrics.density;

                float adWidthPixels = adContainer.getWidth();
                // getWidth returns 0 before the container has been laid out, such as during
                // activity creation; the full screen width is used then.
                if (adWidthPixels == 0) {
                    adWidthPixels = outMetrics.widthPixels;
                }

                int adWidth = (int) (adWidthPixels / density);

                adView.setAdSize(AdSizeUtils.getAdaptiveBannerSize(activity, adWidth));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                adView.setAdListener(new AdmobAdListener(){
                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        adContainer.setVisibility(View.VISIBLE);
                        Log.d( "Adshow","Adaptivebanner-onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Any exception in the fallback is caught here, so it does not escape the
                        // banner callback.
                        try {
                            if (isNetworkAvailable(activity)) {
                                // The fallback needs the native advance id; without it, a config
                                // fetch is started and the container stays hidden.
                                if(nativeAdvanceAdId==null||nativeAdvanceAdId.equals("")){
                                    fetchRemoteConfig();
                                }else {
                                    // Kept hidden until inflateNativeAdView shows the native ad.
                                    adContainer.setVisibility(View.GONE);

                                    final Context adContext=activity;
                                    final String adID =nativeAdvanceAdId;
                                    final LinearLayout adLayout =adContainer;
                                    Preconditions.checkNotNull(adContext, "context cannot be null");
                                    // The loader builder is configured in steps (loaded callback,
                                    // ad listener, options), and each RemoteException is logged as
                                    // a warning so the remaining steps still run.
                                    NativeAdLoader loaderBuilder = AppComponents.instance.loaderFactory.newNativeLoader(adContext, adID, new MediationAdapterCreator());
                                    NativeAdData.OnLoadListener onLoadListener = new NativeAdData.OnLoadListener() {
                                        @Override
                                        public void onNativeAdLoaded(NativeAdData nativeAd) {
                                            // Each loaded native ad replaces the container's
                                            // contents and makes it visible.
                                            inflateNativeAdView(adLayout,activity,nativeAd);

                                        }
                                    };

                                    try {
                                        loaderBuilder.setLoadedCallback(new NativeAdLoadedCallback(onLoadListener));
                                    } catch (RemoteException e) {
                                        SdkUtils.logWarning("Failed to add google native ad listener", e);
                                    }

                                    AdmobNativeListener adManagerAdListener = new AdmobNativeListener(adLayout);

                                    try {
                                        loaderBuilder.setAdListener(new AdListenerBridge(adManagerAdListener));
                                    } catch (RemoteException e) {
                                        SdkUtils.logWarning("Failed to set AdListener.", e);
                                    }

                                    NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
                                    try {
                                        loaderBuilder.setOptions(new NativeAdOptionsBridge(nativeAdOptions));
                                    } catch (RemoteException e) {
                                        SdkUtils.logWarning("Failed to specify native ad options", e);
                                    }

                                    AdLoader adLoader;
                                    try {
                                        // Building the loader can throw RemoteException; that case
                                        // is logged as an error and adLoader is set to null.
                                        adLoader = new AdLoader(adContext, loaderBuilder.buildLoader());
                                    } catch (RemoteException e) {
                                        SdkUtils.logError("Failed to build AdLoader.", e);
                                        adLoader = null;
                                    }

                                    adLoader.loadAd(new AdRequest.Builder().build());
                                }

                            }else{
                                // Offline, the failed banner is not replaced and the container
                                // stays hidden.
                                adContainer.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception e)
                        {
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });


            }


        }

    }

    /**
     * For each network whose loaded flag is false, a load starts at once if there is no ad object
     * yet, and a reload is posted for ten seconds later if the object holds no loaded ad. A
     * network whose flag is true is skipped. Exceptions are printed and not rethrown.
     */
    public static void ensureAdsLoaded(Activity activity) {
        try {
            // For example, after a Facebook onError the flag is false and the object exists, so
            // the reload runs 10000 ms later; before any load the object is null, and loading
            // starts immediately.
            if (!fbInterstitialLoaded) {
                if (fbInterstitialAd == null) {
                    loadFacebookInterstitial(activity);
                } else if (fbInterstitialAd != null && !fbInterstitialAd.isAdLoaded()) {
                    Log.d("Adshow", "fb ErrorActivityLoad");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFacebookInterstitial(activity);
                        }
                    }, 10000);
                }
            }
            if (!admobInterstitialLoaded) {
                if (admobInterstitialAd == null) {
                    loadAdmobInterstitial(activity);
                } else if (admobInterstitialAd != null && !admobInterstitialAd.isLoaded()) {
                    Log.d("Adshow", "admob ErrorActivityLoad");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAdmobInterstitial(activity);
                        }
                    }, 10000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when there is an active network and it reports connected; no active network, as in
     * airplane mode, gives false.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads a Facebook native ad for the fb_native string id and, when it arrives, adds a
     * populated fb_nativelayout view to layout. On error an Admob native ad with nativeAdId is
     * loaded for the same layout instead, or a config fetch starts if that id is missing.
     */
    public static void loadFacebookNative(final Context context, final LinearLayout layout) {
        final NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("EditMagicalAds", "FB Native" + adError.toString());
                final Context adContext=context;
                final  LinearLayout adLayout = layout;
                String adID = AdShowManager.nativeAdId;
                if (adID==null||adID.equals("")) {
                    fetchRemoteConfig();
                }else {
                    Preconditions.checkNotNull(adContext, "context cannot be null");
                    NativeAdLoader loaderBuilder = AppComponents.instance.loaderFactory.newNativeLoader(adContext, adID, new MediationAdapterCreator());
                    // This listener receives the context and the target layout and is wrapped as
                    // the loader's loaded callback.
                    NativeAdContainerListener containerListener = new NativeAdContainerListener(adContext, adLayout);
                    try {
                        loaderBuilder.setLoadedCallback(new NativeAdLoadedCallback(containerListener));
                    } catch (RemoteException e) {
                        SdkUtils.logWarning("Failed to add google native ad listener", e);
                    }

                    // Media options are built with startMuted false and passed in through the
                    // native ad options.
                    NativeAdMediaOptions.Builder mediaOptionsBuilder = new NativeAdMediaOptions.Builder();
                    mediaOptionsBuilder.startMuted = false;
                    NativeAdMediaOptions mediaOptions = mediaOptionsBuilder.build();

                    NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
                    builder.mediaOptions = mediaOptions;
                    NativeAdOptions nativeAdOptions = builder.build();
                    try {
                        loaderBuilder.setOptions(new NativeAdOptionsBridge(nativeAdOptions));
                    } catch (RemoteException e) {
                        SdkUtils.logWarning("Failed to specify native ad options", e);
                    }

                    AdListenerCallback adManagerAdListener = new AdListenerCallback();
                    try {
                        loaderBuilder.setAdListener(new AdListenerBridge(adManagerAdListener));
                    } catch (RemoteException e) {
                        SdkUtils.logWarning("Failed to set AdListener.", e);
                    }

                    AdLoader adLoader;
                    try {
                        adLoader = new AdLoader(adContext, loaderBuilder.buildLoader());
                    } catch (RemoteException e) {
                        SdkUtils.logError("Failed to build AdLoader.", e);
                        adLoader = null;
                    }

                    // A loader that failed to build stays null, and then no request is sent.
                    if (adLoader != null) {
                        adLoader.loadAd(new AdRequest.Builder().build());
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad other than the one created in this call are ignored.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Clears any earlier view registration of this ad before the new views are
                // registered below.
                nativeAd.unregisterView();

                LayoutInflater inflater =
                        LayoutInflater.from(context);
                LinearLayout adView =
                        (LinearLayout) inflater.inflate(R.layout.fb_nativelayout, layout, false);
                layout.addView(adView);

                LinearLayout adChoicesContainer =
                        adView.findViewById(R.id.ad_choices_container);

                AdIconView adIcon = adView.findViewById(R.id.native_ad_icon);
                TextView tview_headingTitle = adView.findViewById(R.id.native_ad_title);
                MediaView imgView = adView.findViewById(R.id.native_ad_media);
                TextView socialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView body = adView.findViewById(R.id.native_ad_body);

                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button callBtn = adView.findViewById(R.id.native_ad_call_to_action);
                String adTitle = nativeAd.getAdvertiserName();
                String adBody = nativeAd.getAdBodyText();
                String adCallToAction = nativeAd.getAdCallToAction();
                String adSocialContext = nativeAd.getAdSocialContext();
                tview_headingTitle.setText(adTitle);
                body.setText(adBody);
                socialContext.setText(adSocialContext);
                // INVISIBLE keeps the button's space when the ad has no call to action.
                callBtn.setVisibility(nativeAd.hasCallToAction()
                        ? View.VISIBLE
                        : View.INVISIBLE);
                callBtn.setText(adCallToAction);
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button register for clicks; the media and
                // icon views are passed as separate arguments.
                clickableViews.add(tview_headingTitle);
                clickableViews.add(callBtn);
                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        imgView,
                        adIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }


        });
        nativeAd.loadAd();
    }

    /**
     * Replaces fbInterstitialAd with a new ad for the fb_interstial string id and starts loading
     * it with all cache flags. Its listener keeps fbInterstitialLoaded in step with load results.
     * Ten seconds after a dismissal, it calls this method again if the current ad is not loaded.
     */
    public static void loadFacebookInterstitial(final Activity activity) {

        // The old ad is destroyed first, so each call discards any loaded but unshown Facebook ad.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.fb_interstial));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AppConstants.dismissLoading();
                // The recheck reads the field when the task runs, so it looks at whichever ad is
                // current then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!fbInterstitialAd.isAdLoaded()) {
                            // Built with the listener, so the loaded flag follows the new load.
                            loadFacebookInterstitial(activity);
                            Log.d("Adshow", "FBonAdLoaded 15 sec load");
                        }
                    }
                }, 10000);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("Adshow", "fb-onError" + adError.getErrorMessage());
                // False lets ensureAdsLoaded retry Facebook.
                fbInterstitialLoaded = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("Adshow", "FBonAdLoaded");
                fbInterstitialLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener is attached through the load config, and CacheFlag.ALL asks the SDK to
        // cache all asset types.
        fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).withCacheFlags(CacheFlag.ALL).build());

    }


}
