/*
 * Runs the app's main screen: a drawer layout whose row of five tab buttons switches which of five
 * fragments is visible in one shared container. onCreate creates and adds all five fragments once
 * and hides four of them. Each tab listener then hides the fragment held in currentFragment, shows
 * the chosen one and updates that field, so the field must always match what is on screen. Ad
 * calls run at several points: a pending interstitial and a banner at creation, an app-open ad
 * once remote config supplies an id, an ad refresh on every resume, and a native ad inside the
 * exit dialog opened by back. checkPermissions asks for missing runtime permissions with request
 * code 200, and onRequestPermissionsResult handles the answer.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.AdListenerBridge;
import app.ads.AdListenerCallback;
import app.ads.AdLoader;
import app.ads.AdDisplayController;
import app.ads.SdkUtils;
import app.ads.AdRequest;
import app.ads.AdShowManager;
import androidx.core.content.ContextCompat;
import app.ads.ActivityTransitionHelper;
import app.ads.AppComponents;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.DialogDismissListener;
import com.seldelix.welike.FaceEdit.Face_new_AllVideoFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.ads.NativeAdContainerListener;
import app.ads.NativeAdLoadedCallback;
import app.ads.NativeAdLoader;
import app.ads.NativeAdMediaOptions;
import app.ads.NativeAdOptions;
import app.ads.NativeAdOptionsBridge;
import app.ads.MediationAdapterCreator;
import androidx.core.app.ActivityCompat;
import com.google.android.gms.common.internal.Preconditions;
import app.ads.SlideshowFragment;
import app.ads.SongSelectFragment;
import androidx.core.app.ActivityOptionsCompat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.seldelix.welike.AppOpenManager;
import com.seldelix.welike.Boo_Effect.New_MbitDrawerActivity;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class MbitDrawerActivity extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {
    /**
     * Runtime permissions checked by checkPermissions; only the ones not yet granted are
     * requested, together in one batch.
     */
    public String[] permissions =
            new String[]{

                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
    public DrawerLayout drawerLayout;
    /**
     * Each tab has an icon view and a shell view. Every tab listener makes exactly one icon
     * visible and hides its shell, while the other four tabs show their shells instead.
     */
    public ImageView mbitIcon, magicIcon, lyricIcon, faceIcon, booIcon,
            mbitShell, magicShell, lyricShell, faceShell, booShell;

    public NavigationView navigationView;

    public MbitMyApplication mbitApp;
    public Toolbar toolbar;
    public GifImageView menuGifView;

    public Activity activity;
    /**
     * Created once in onCreate and reused for the activity's lifetime; they are added with tags
     * "4" (main), "3" (magical), "2" (face), "1" (lyrical) and "0" (boo).
     */
    public MbitMainActivity mainFragment;
    public SongSelectFragment lyricalFragment;
    public Face_new_AllVideoFragment faceFragment;
    public SlideshowFragment magicalFragment;
    public New_MbitDrawerActivity booFragment;
    /**
     * Fragment currently visible in the container. Tab switches hide this one before showing the
     * new one, so it must be reassigned after every successful switch.
     */
    public Fragment currentFragment;
    public FragmentManager fragmentManager;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("Tag", "onSaveInstanceState Called");
    }

    @Override
    public void onBackPressed() {
        // Closing an open drawer does not return early; the exit dialog below is still built and
        // shown on the same back press.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
        {
            drawerLayout.closeDrawer(GravityCompat.START);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(MbitDrawerActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.main_dialog_exit, null);
        builder.setView(dialogView);

        TextView txtCancel = dialogView.findViewById(R.id.txtCancel);
        TextView txtExit = dialogView.findViewById(R.id.txtExit);
        final LinearLayout llBanner = dialogView.findViewById(R.id.llBanner);


        // The native ad is requested into the dialog's llBanner only when a non-empty ad unit id
        // is already known. Otherwise remote config is fetched so a later back press may find one.
        if(AdShowManager.nativeAdId != null && !AdShowManager.nativeAdId.equals("")) {

            String adUnitId = AdShowManager.nativeAdId;
            Preconditions.checkNotNull(MbitDrawerActivity.this, "context cannot be null");
            NativeAdLoader nativeAdLoader = AppComponents.instance.loaderFactory.newNativeLoader(MbitDrawerActivity.this, adUnitId, new MediationAdapterCreator());
            NativeAdContainerListener nativeAdsListener = new NativeAdContainerListener(MbitDrawerActivity.this, llBanner);

            // Each loader setup step catches RemoteException on its own and only logs it, so one
            // failing step does not stop the steps after it.
            try {
                nativeAdLoader.setLoadedCallback(new NativeAdLoadedCallback(nativeAdsListener));
            } catch (RemoteException e) {
                SdkUtils.logError("Failed to add google native ad listener", e);
            }


            NativeAdMediaOptions.Builder mediaBuilder = new NativeAdMediaOptions.Builder();
            // Video creatives in the exit dialog start with sound on.
            mediaBuilder.startMuted = false;

            NativeAdMediaOptions mediaOptions = mediaBuilder.build();
            NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();

            optionsBuilder.mediaOptions = mediaOptions;
            NativeAdOptions adOptions = optionsBuilder.build();

            try {
                nativeAdLoader.setOptions(new NativeAdOptionsBridge(adOptions));
            } catch (RemoteException e) {
                SdkUtils.logError("Failed to specify native ad options", e);
            }

            AdListenerCallback callback = new AdListenerCallback();
            try {
                nativeAdLoader.setAdListener(new AdListenerBridge(callback));
            } catch (RemoteException e) {
                SdkUtils.logError("Failed to set AdListener.", e);
            }

            // If building the loader throws, adLoader stays null and no request is sent; the
            // dialog still opens without an ad.
            AdLoader adLoader = null;
            try {
                adLoader = new AdLoader(MbitDrawerActivity.this, nativeAdLoader.buildLoader());
            } catch (RemoteException e) {
                SdkUtils.logWarning("Failed to build AdLoader.", e);
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            if (adLoader != null) {
                adLoader.loadAd(adRequest);
            }


        } else {
            AdShowManager.fetchRemoteConfig();
        }


        // The dialog is shown before the listeners and entrance animation are attached; all of
        // these run on the main thread, so they are in place before any tap is handled.
        alertDialog = builder.create();
        // A transparent window background leaves only the inflated layout's own shape visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();


        // Cancel records the click and then, after 50 ms, shrinks the dialog view from full size
        // to zero around its centre over 500 ms. Inside the lambda, this is the activity, and the
        // listener built from it handles the end of the animation.
        txtCancel.setOnClickListener((view) -> {
            AdDisplayController.onViewClicked(activity, view);
            new Handler().postDelayed(() -> {
                if (dialogView.getAnimation() != null)
                    dialogView.clearAnimation();

                ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(500);
                scale.setFillAfter(true);
                dialogView.startAnimation(scale);
                scale.setAnimationListener(new DialogDismissListener(this));

            },50);

        });

        // Exit records the click and, 50 ms later, finishes this activity together with the
        // activities below it in the task that share its affinity.
        txtExit.setOnClickListener((view) -> {
            AdDisplayController.onViewClicked(activity, view);
            new Handler().postDelayed(() -> finishAffinity(),50);

        });


        // Entrance animation: the view grows from zero to full size around its centre over 500 ms.
        // setFillAfter keeps the final scale once the animation ends.
        if (dialogView.getAnimation() != null)
            dialogView.clearAnimation();

        ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setFillAfter(true);
        dialogView.startAnimation(scale);
    }

    /**
     * Holds the exit dialog created by the most recent back press; each press replaces it with a
     * new instance.
     */
    public AlertDialog alertDialog;

    /**
     * Every click first goes through AdDisplayController.onViewClicked, then the handler
     * dispatches on the view id; ids not listed do nothing further.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        AdDisplayController.onViewClicked(activity, v);
        switch (v.getId()) {

            // Entries that open another screen also close the drawer, so it is shut when the user
            // returns.
            case R.id.llMyCreation:
                intent = new Intent(MbitDrawerActivity.this, MbitMyCreationActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.llMoreApp:
                intent = new Intent(MbitDrawerActivity.this, MbitMoreAppActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(GravityCompat.START);
                break;

            case R.id.llRate:
                // Opens the store listing for this package through the market scheme. The flags
                // keep the store out of this task's history and open it as a separate document.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getPackageName()));
                rateIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" +
                                    getPackageName())));
                }
                break;
            case R.id.llShare:
                // Shares a plain-text message built from the app name and a listing link for this
                // package; any failure only prints a stack trace.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            this.getString(R.string.app_name));
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey check out best video status app at: \n\n" +
                                    "https://play.google.com/store/apps/details?id=" +
                                    this.getPackageName());
                    startActivity(Intent.createChooser(shareIntent, "Share Using"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.privicypolicy:
                String url = "https://apppolicy.example/privacy";

                // Initialize a new intent
                Intent intent_privacy = new Intent(Intent.ACTION_VIEW);

                // Set the intent data
                Uri policyUri = Uri.parse(url);
                intent_privacy.setData(policyUri);
                // Finally, you need to start a new activity using the above intent.
                startActivity(intent_privacy);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_drawer);

        // The flag set by the splash screen causes one interstitial to show here; it is cleared at
        // once so a recreated activity does not show it again.
        if (MbitSplashActivity.finishPending) {
            AdShowManager.showInterstitial();
            MbitSplashActivity.finishPending = false;
        }
        // An adaptive banner is loaded into this layout's own llBanner container, which is
        // separate from the one inside the exit dialog.
        AdShowManager.loadAdaptiveBanner(this, findViewById(R.id.llBanner));



        mbitIcon = findViewById(R.id.ic_mbit);
        mbitShell= findViewById(R.id.mbit_shell);

        magicIcon = findViewById(R.id.ic_magic);
        magicShell= findViewById(R.id.magic_shell);

        lyricIcon = findViewById(R.id.ic_lyric);
        lyricShell = findViewById(R.id.lyric_shall);

        faceIcon = findViewById(R.id.ic_face);
        faceShell=findViewById(R.id.face_shell);

        booIcon = findViewById(R.id.ic_boo);
        booShell = findViewById(R.id.boo_shell);

        try {

                // Initial tab state: the mbit tab shows its shell and hides its icon; the other
                // tabs keep their layout defaults.
                mbitIcon.setVisibility(View.GONE);
                mbitShell.setVisibility(View.VISIBLE);



            // The flag is set true just before it is tested, so both inner checks below pass
            // whenever an id is present.
            MbitSplashActivity.launchChecked=true;

            if (AdShowManager.appOpenAdId != null && !AdShowManager.appOpenAdId.equals("")) {

                if (MbitSplashActivity.launchChecked) {
                    AppOpenManager.loadAd();
                }

            } else {
                // With no app-open id yet, remote config is fetched and the id is checked once
                // more after 5000 ms. If it is still empty then, this activity does not load an
                // app-open ad.
                AdShowManager.fetchRemoteConfig();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AdShowManager.appOpenAdId != null && !AdShowManager.appOpenAdId.equals("")) {

                            if (MbitSplashActivity.launchChecked) {
                                AppOpenManager.loadAd();
                            }

                        }

                    }
                }, 5000);
            }
        } catch (Exception e){
        }


        fragmentManager = getSupportFragmentManager();
        // The progress dialog is dismissed before the activity registers itself with
        // ActivityTransitionHelper a few steps below.
        ActivityTransitionHelper.dismissProgressDialog();

        try {

            mainFragment = new MbitMainActivity();
            lyricalFragment = new SongSelectFragment();
            faceFragment = new Face_new_AllVideoFragment();
            magicalFragment = new SlideshowFragment();
            booFragment = new New_MbitDrawerActivity();
            // Must be set before checkPermissions runs, because that method passes this field to
            // checkSelfPermission.
            activity = this;

            ActivityTransitionHelper.register(this);

            mbitApp = MbitMyApplication.instance;

            setSupportActionBar(toolbar);
            menuGifView = findViewById(R.id.menuWinUrl);
            drawerLayout = findViewById(R.id.drawer_layoutD);
            navigationView = findViewById(R.id.nav_viewD);

            // Each fragment is added in its own transaction. Four are hidden as they are added;
            // boo is added last without hiding, so it is the first screen shown, and
            // currentFragment is set to match.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContent, mainFragment, "4");
            transaction.hide(mainFragment);
            transaction.commit();

            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContent, magicalFragment, "3");
            transaction.hide(magicalFragment);
            transaction.commit();

            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContent, faceFragment, "2");
            transaction.hide(faceFragment);
            transaction.commit();

            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContent, lyricalFragment, "1");
            transaction.hide(lyricalFragment);
            transaction.commit();



            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.flContent, booFragment, "0");
            transaction.commit();


            currentFragment = booFragment;


            // When every permission is already granted, currentFragment is hidden and shown in one
            // transaction that is executed at once, which leaves it visible. When some are
            // missing, checkPermissions has already sent the request and this block is skipped.
            if (checkPermissions()) {
                try {
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(currentFragment);

                    transaction.show(currentFragment);
                    transaction.commit();
                    fragmentManager.executePendingTransactions();
                } catch (Exception e) {

                }
            }


            // The tab listeners share one pattern: a bounce animation on the tapped view, the
            // icon/shell swap, then the fragment swap. executePendingTransactions makes the commit
            // run immediately; if anything throws, the error is swallowed and currentFragment
            // keeps its old value. This one (cvMagical) shows mainFragment and highlights the mbit
            // icon.
            findViewById(R.id.cvMagical).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation myAnim = AnimationUtils.loadAnimation(MbitDrawerActivity.this, R.anim.bouncetouch);
                    v.startAnimation(myAnim);

                    mbitIcon.setVisibility(View.VISIBLE);
                    mbitShell.setVisibility(View.GONE);
                    magicIcon.setVisibility(View.GONE);
                    magicShell.setVisibility(View.VISIBLE);
                    lyricIcon.setVisibility(View.GONE);
                    lyricShell.setVisibility(View.VISIBLE);
                    faceIcon.setVisibility(View.GONE);
                    faceShell.setVisibility(View.VISIBLE);
                    booIcon.setVisibility(View.GONE);
                    booShell.setVisibility(View.VISIBLE);

                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(currentFragment);
                        transaction.show(mainFragment);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                        currentFragment = mainFragment;
                    } catch (Exception e) {

                    }

                }
            });


            // The face tab shows faceFragment and highlights the face icon.
            findViewById(R.id.face).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation myAnim = AnimationUtils.loadAnimation(MbitDrawerActivity.this, R.anim.bouncetouch);
                    v.startAnimation(myAnim);

                    mbitIcon.setVisibility(View.GONE);
                    mbitShell.setVisibility(View.VISIBLE);
                    magicIcon.setVisibility(View.GONE);
                    magicShell.setVisibility(View.VISIBLE);
                    lyricIcon.setVisibility(View.GONE);
                    lyricShell.setVisibility(View.VISIBLE);
                    faceIcon.setVisibility(View.VISIBLE);
                    faceShell.setVisibility(View.GONE);
                    booIcon.setVisibility(View.GONE);
                    booShell.setVisibility(View.VISIBLE);
                    try {

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(currentFragment);
                        transaction.show(faceFragment);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                        currentFragment = faceFragment;

                    } catch (Exception e) {

                    }
                }
            });


            // The lyrical tab shows lyricalFragment and highlights the lyric icon.
            findViewById(R.id.cvLyrical).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation myAnim = AnimationUtils.loadAnimation(MbitDrawerActivity.this, R.anim.bouncetouch);
                    v.startAnimation(myAnim);

                    mbitIcon.setVisibility(View.GONE);
                    mbitShell.setVisibility(View.VISIBLE);
                    magicIcon.setVisibility(View.GONE);
                    magicShell.setVisibility(View.VISIBLE);
                    lyricIcon.setVisibility(View.VISIBLE);
                    lyricShell.setVisibility(View.GONE);
                    faceIcon.setVisibility(View.GONE);
                    faceShell.setVisibility(View.VISIBLE);
                    booIcon.setVisibility(View.GONE);
                    booShell.setVisibility(View.VISIBLE);


                    try {

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(currentFragment);
                        transaction.show(lyricalFragment);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                        currentFragment = lyricalFragment;
                    } catch (Exception e) {

                    }

                }
            });

            // The magical_fr tab shows magicalFragment and highlights the magic icon.
            findViewById(R.id.magical_fr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation myAnim = AnimationUtils.loadAnimation(MbitDrawerActivity.this, R.anim.bouncetouch);
                    v.startAnimation(myAnim);

                    mbitIcon.setVisibility(View.GONE);
                    mbitShell.setVisibility(View.VISIBLE);
                    magicIcon.setVisibility(View.VISIBLE);
                    magicShell.setVisibility(View.GONE);
                    lyricIcon.setVisibility(View.GONE);
                    lyricShell.setVisibility(View.VISIBLE);
                    faceIcon.setVisibility(View.GONE);
                    faceShell.setVisibility(View.VISIBLE);
                    booIcon.setVisibility(View.GONE);
                    booShell.setVisibility(View.VISIBLE);

                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(currentFragment);
                        transaction.show(magicalFragment);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                        currentFragment = magicalFragment;
                    } catch (Exception e) {

                    }
                }
            });


           // The boo tab returns to booFragment, which is the fragment shown at start-up.
           findViewById(R.id.cvboo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation myAnim = AnimationUtils.loadAnimation(MbitDrawerActivity.this, R.anim.bouncetouch);
                    v.startAnimation(myAnim);

                    mbitIcon.setVisibility(View.GONE);
                    mbitShell.setVisibility(View.VISIBLE);
                    magicIcon.setVisibility(View.GONE);
                    magicShell.setVisibility(View.VISIBLE);
                    lyricIcon.setVisibility(View.GONE);
                    lyricShell.setVisibility(View.VISIBLE);
                    faceIcon.setVisibility(View.GONE);
                    faceShell.setVisibility(View.VISIBLE);
                    booIcon.setVisibility(View.VISIBLE);
                    booShell.setVisibility(View.GONE);

                    try {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.hide(currentFragment);
                        transaction.show(booFragment);
                        transaction.commit();
                        fragmentManager.executePendingTransactions();
                        currentFragment = booFragment;
                    } catch (Exception e) {

                    }
                }
            });


            // Toggles the start drawer: it closes if open and opens if closed.
            findViewById(R.id.imgCreation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                    } else {
                        drawerLayout.openDrawer(GravityCompat.START);
                    }
                }
            });

            navigationView.setNavigationItemSelectedListener(this);

            // Opens a fixed web page in a browser tab. The extras use the custom tabs intent
            // protocol; adding the session key with a null binder is what marks the intent as a
            // custom tab request.
            menuGifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    Uri uri = Uri.parse("https://222.win.qureka.com/");
                    intent = new Intent(Intent.ACTION_VIEW);

                    Bundle sessionExtras = new Bundle();

                    final int version = Build.VERSION.SDK_INT;
                    if (version >= Build.VERSION_CODES.JELLY_BEAN) {
                        sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
                    }


                    intent.putExtras(sessionExtras);


                    intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            ? ActivityOptionsCompat.makeCustomAnimation(MbitDrawerActivity.this, R.anim.right_to_left_end, R.anim.left_to_right_end).toBundle()
                            : ActivityOptionsCompat.makeCustomAnimation(MbitDrawerActivity.this, R.anim.slide_in_right, R.anim.slide_in_left).toBundle());

                    // Setup start animation bundle for Chrome
                    Bundle startAnimationBundle = ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), R.anim.slide_in_right, R.anim.slide_in_left).toBundle();

                    // Setup exit animation bundle for Chrome
                    intent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle());
                    // Hide URL bar
                    intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", true);
                    // A value of 1 asks the browser to show the page title in the toolbar.
                    intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.setPackage("com.android.chrome");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activity is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK; the last setFlags call leaves that flag set.
                    // startAnimationBundle supplies the enter animation.
                    ContextCompat.startActivity(getApplicationContext(), intent.setData(uri), startAnimationBundle);
                }
            });


            // Ensures the drawer starts closed once setup has finished.
            drawerLayout.closeDrawer(GravityCompat.START);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {

        MbitMyApplication.logMemoryUsage();
        double allocatedRam = (double)Debug.getNativeHeapAllocatedSize() ;
        double heapSize = (double)Debug.getNativeHeapSize() ;
        double freeSize = (double)Debug.getNativeHeapFreeSize() ;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);


        // Resets the click-tracking state and then makes sure ads are loaded; an exception from
        // the loader is only printed. super.onResume runs last, after this ad work.
        AdDisplayController.reset();

        try {
            AdShowManager.ensureAdsLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Marks every selected menu item as handled without taking any other action.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // 200 is the request code used by checkPermissions. A non-empty result always clears the
        // app cache, but only grantResults[0] decides the callback. For example, if camera is
        // granted and storage is denied, onPermissionGranted still runs. An empty array, which the
        // platform gives when the request is interrupted, does nothing.
        if (requestCode == 200) {
            try {
                if (grantResults.length > 0) {
                    mbitApp.clearCache();
                    int grantResult = grantResults[0];

                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        ActivityTransitionHelper.onPermissionGranted();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Collects every permission that is not yet granted and requests them in one call. For
     * example, if camera and location are granted but both storage permissions are missing, those
     * two are requested and the method returns false. It returns true only when nothing is
     * missing, and false if any exception occurs.
     */
    public final boolean checkPermissions() {
        try {
            final List<String> permissionsList = new ArrayList<String>();
            for (String p : permissions) {
                int result = ContextCompat.checkSelfPermission(activity,p);
                if (result != PackageManager.PERMISSION_GRANTED)
                    permissionsList.add(p);
            }
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 200);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
