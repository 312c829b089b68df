/*
 * Shows a two-column staggered grid of effect entries fetched from a server, inside a screen built
 * mostly in code: a top tab card, a grid container, a bottom icon bar card, a red no-internet
 * banner and a menu overlay. On API 23 and up, onCreateView goes through requestStoragePermission,
 * which either asks for write storage or loads at once. Older devices load directly. Loading
 * clears items, runs LoadSlideshowTask to post to the server and append EffectItems, and calls
 * refreshAdapter, which copies items into the static sharedItems list the adapter was built on.
 * CopyAssetsTask copies bundled example folders to storage when they are missing.
 */
package app.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideshowFragment extends Fragment {
    /**
     * The adapter is constructed on this list, not on items, so entries reach the grid only when
     * refreshAdapter copies them here. Being static, it is one list for every instance of this
     * fragment. Within this class, refreshAdapter is its only writer.
     */
    public static ArrayList<EffectItem> sharedItems = new ArrayList<>();
    /**
     * Source list for the grid. LoadSlideshowTask appends to it on the UI thread in onPostExecute,
     * and refreshAdapter mirrors it into sharedItems.
     */
    public ArrayList<EffectItem> items = new ArrayList<>();
    /**
     * Set only when the storage request comes back granted. Once true, requestStoragePermission
     * returns immediately.
     */
    public boolean permissionGranted;
    /**
     * Counts denied storage requests. The check against 10 runs before the increment, so the first
     * eleven denials ask again and the twelfth opens the app settings screen.
     */
    public int permissionDenyCount = 0;
    public VideoFeedAdapter adapter;
    /**
     * Written in onCreateView and read throughout layout building. Being static, the last created
     * view's values are seen by all instances.
     */
    public static int screenWidth;
    public static int screenHeight;
    public RecyclerView recyclerView;

    public FrameLayout gridLayout;
    public FrameLayout mainContent;
    public FrameLayout menuOverlay;
    public LinearLayout contentColumn;
    public CardView topCard;
    public FrameLayout gridContainer;
    public CardView bottomCard;
    public FrameLayout tabBar;
    public FrameLayout noInternetOverlay;
    public FrameLayout bottomBar;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted permission request delivers empty result arrays, which is ignored here
        // rather than treated as a denial.
        if (grantResults.length <= 0) {
            return;
        }

        switch (requestCode) {
            // Matches the request code passed to requestPermissions in requestStoragePermission.
            // Only the first result is read, since that call asks for a single permission.
            case 289:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Set before the calls below so that requestStoragePermission, and any later
                    // call to it, returns early instead of requesting or loading again.
                    permissionGranted = true;
                    EffectLogger.prepareDirs();
                    requestStoragePermission();
                    loadSlideshowData();

                    // Copies the example assets once storage access exists. The copy runs in the
                    // background beside the server load.
                    new CopyAssetsTask().execute();

                } else {
                    // Reached on the twelfth denial. The request dialog may no longer appear by
                    // then, so the user is sent to this app's details page in system settings to
                    // grant it by hand.
                    if (permissionDenyCount > 10) {
                        Toast.makeText(getActivity(), "Please grant Permission to use app", Toast.LENGTH_SHORT).show();
                        final Uri packageURI = Uri.fromParts("package", getActivity().getPackageName(), null);
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(packageURI);
                        // NEW_TASK lets the settings screen start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                        // Asks again straight away. Each further denial comes back through this
                        // branch.
                        requestStoragePermission();
                    }

                    // Counted after the branch, so the comparison above sees only the earlier
                    // denials.
                    permissionDenyCount++;

                }
                break;
            default:
                // Other request codes are passed to the base Fragment handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Below API 23 this does nothing. Older devices load directly from onCreateView's else branch
     * instead. From API 33 on, the write storage permission is never granted, so the list loads
     * without asking for it.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionGranted)
                return;
            // Below API 33, a missing permission triggers the system dialog, and the answer
            // arrives in onRequestPermissionsResult under code 289. Nothing loads until then.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                requestPermissions(PERMISSIONS, 289);
            } else {
                // permissionGranted is not set on this path, so each call that finds the
                // permission already held (or not needed) starts another load.
                loadSlideshowData();

                new CopyAssetsTask().execute();

            }

        }
    }

    /**
     * Restyles a three-button tab strip: the selected card and its text get the first pair of
     * colors, and both other cards share the second pair. It then empties the grid and reloads
     * with channel set to 1. The argument order matches the listeners built in onCreateView, which
     * pass their own card and text first.
     */
    public void applyColorScheme(CardView selected, TextView selectedText, CardView other1,
                                 TextView other1Text, CardView other2, TextView other2Text, View clickView) {
        selected.setCardBackgroundColor(Color.parseColor("#282828"));
        selectedText.setTextColor(Color.parseColor("#ffffff"));
        other1.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        other1Text.setTextColor(Color.parseColor("#282828"));
        other2.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        other2Text.setTextColor(Color.parseColor("#282828"));
        // Clears and notifies before the reload, so the old entries vanish at once instead of
        // lingering until the server answers.
        items.clear();
        refreshAdapter();
        adapter.notifyDataSetChanged();
        M_Effect_AppConst.channel = 1;
        loadSlideshowData();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-copies items into sharedItems, so the grid shows the current list after returning
            // to the fragment. Any exception it throws is ignored, so resuming continues.
            refreshAdapter();
        } catch (Exception e) {
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout supplies the two containers used here: main_content for the column
        // and overlay, and layoutGrid for the no-internet banner.
        View rootView = inflater.inflate(R.layout.m_effect_activity_met1, container, false);


        Display display = getActivity().getWindowManager().getDefaultDisplay();

        // getRealMetrics includes system bar areas, so screenWidth is the full physical width on
        // API 17 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
        Point size = new Point();
        display.getSize(size);
        // Height is then replaced by getSize, which leaves out decor areas, so screenHeight is the
        // usable height while screenWidth keeps the real width.
        screenHeight = size.y;
        mainContent = rootView.findViewById(R.id.main_content);
        M_Effect_AppConst.channel = 1;

        // Content Column
        contentColumn = new LinearLayout(getActivity());
        // Vertical column of three children: topCard, gridContainer and bottomCard. Both cards
        // start GONE and take no space, so the grid container fills the column.
        FrameLayout.LayoutParams contentColLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        contentColLP.topMargin = 25;
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        contentColumn.setLayoutParams(contentColLP);

        topCard = new CardView(getActivity());
        topCard.setVisibility(View.GONE);

        LinearLayout.LayoutParams topCardLP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT, 0.9f);
        topCardLP.gravity = Gravity.TOP;
        topCard.setLayoutParams(topCardLP);
        contentColumn.addView(topCard);

        topCard.setElevation(0);

        // Full-screen panel offset down by 6% of the height. On a 2000 px height that is a top of
        // 120 px. It is hidden a few lines below.
        menuOverlay = EffectViewFactory.createOverlay(getActivity(), 0, (int) (screenHeight * 0.06), screenWidth, screenHeight);
        mainContent.addView(menuOverlay);

        // FrameLayout draws later children on top, so contentColumn, added after the overlay,
        // covers it.
        mainContent.addView(contentColumn);

        gridContainer = new FrameLayout(getActivity());

        LinearLayout.LayoutParams gridCardLP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT, 0.2f);
        gridCardLP.gravity = Gravity.TOP;
        gridContainer.setLayoutParams(gridCardLP);
        contentColumn.addView(gridContainer);

        bottomCard = new CardView(getActivity());
        bottomCard.setVisibility(View.GONE);

        LinearLayout.LayoutParams bottomCardLP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT, 0.9f);
        bottomCardLP.gravity = Gravity.BOTTOM;
        bottomCard.setLayoutParams(bottomCardLP);
        bottomCard.setRadius(0);
        bottomCard.setElevation(dpToPx(10f));

        contentColumn.addView(bottomCard);

        gridLayout = (FrameLayout) rootView.findViewById(R.id.layoutGrid);
        // The grid area is shown and the menu overlay hidden at start. Other handlers can swap
        // them later.
        gridLayout.setVisibility(View.VISIBLE);
        menuOverlay.setVisibility(View.INVISIBLE);

        recyclerView = new RecyclerView(getActivity());
        Log.d("apapapap", screenWidth + "////" + screenHeight);

        FrameLayout.LayoutParams recyclerViewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
        recyclerViewLP.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(recyclerViewLP);
        gridContainer.addView(recyclerView);

        // Bound to sharedItems, which may already hold entries from an earlier view because the
        // list is static.
        adapter = new VideoFeedAdapter(getContext(), sharedItems);

        Log.e("dataadaptersize", " ----" + Arrays.toString(sharedItems.toArray()));
        // Two columns of cells with varying heights, scrolling vertically.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(
                new DefaultItemAnimator());
        recyclerView.setClipToPadding(false);
        // Declares that the RecyclerView's own size does not depend on adapter contents, so data
        // changes skip a full relayout of the view itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);

////////////---- Top Bar
        tabBar = EffectViewFactory.createFrameLayout(getActivity(), 0, (int) (screenHeight * 0), screenWidth, FrameLayout.LayoutParams.FILL_PARENT);
        tabBar.setBackgroundColor(Color.parseColor("#ffffff"));
        topCard.addView(tabBar);

        FrameLayout todayPanel = new FrameLayout(getActivity());
        // Three panels, each a third of the width. With a 1080 px width they are 360 px wide at x
        // = 0, 360 (left margin) and 720 (right gravity).
        FrameLayout.LayoutParams todayPLayoutParams = new FrameLayout.LayoutParams(screenWidth / 3, FrameLayout.LayoutParams.FILL_PARENT);
        todayPLayoutParams.gravity = Gravity.LEFT;
        todayPanel.setLayoutParams(todayPLayoutParams);
        tabBar.addView(todayPanel);

        FrameLayout trendingPanel = new FrameLayout(getActivity());
        FrameLayout.LayoutParams trendingLayoutParams = new FrameLayout.LayoutParams(screenWidth / 3, FrameLayout.LayoutParams.FILL_PARENT);
        trendingLayoutParams.gravity = Gravity.LEFT;
        trendingLayoutParams.leftMargin = (screenWidth / 3);
        trendingPanel.setLayoutParams(trendingLayoutParams);
        tabBar.addView(trendingPanel);

        FrameLayout mostLikePanel = new FrameLayout(getActivity());
        FrameLayout.LayoutParams mostLikePLayoutParams = new FrameLayout.LayoutParams(screenWidth / 3, FrameLayout.LayoutParams.FILL_PARENT);
        mostLikePLayoutParams.gravity = Gravity.RIGHT;
        mostLikePanel.setLayoutParams(mostLikePLayoutParams);
        tabBar.addView(mostLikePanel);

        Log.d("helloooo", (screenWidth / 3) + "///////" + FrameLayout.LayoutParams.FILL_PARENT);

        CardView btnHome = new CardView(getActivity());
        // Buttons are 22% of the width wide and that width divided by 2.2 tall. For 1080 px that
        // gives 237 by 108 px. The same LayoutParams object is reused for all three buttons, so
        // changing it resizes every one.
        FrameLayout.LayoutParams btnHomeLP = new FrameLayout.LayoutParams((int) (screenWidth * 0.22), (int) ((screenWidth * 0.22) / 2.2));
        btnHomeLP.setMargins(5, 5, 5, 5);
        btnHomeLP.gravity = Gravity.CENTER;
        btnHome.setLayoutParams(btnHomeLP);
        todayPanel.addView(btnHome);
        // Corner radius is 5% of the width, 54 px for a 1080 px screen.
        btnHome.setRadius((int) (screenWidth * 0.05));
        btnHome.setElevation(10);

        TextView tab1 = new TextView(getActivity());
        FrameLayout.LayoutParams tab1LP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tab1LP.gravity = Gravity.CENTER;
        tab1.setLayoutParams(tab1LP);
        tab1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Today starts as the selected tab with white text. The other two get the unselected
        // colors used in applyColorScheme.
        tab1.setTextColor(Color.parseColor("#ffffff"));
        btnHome.addView(tab1);
        tab1.setText("Today");

        CardView btnAlbum = new CardView(getActivity());
        btnAlbum.setLayoutParams(btnHomeLP);
        trendingPanel.addView(btnAlbum);
        btnAlbum.setRadius((int) (screenWidth * 0.05));
        btnAlbum.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        btnAlbum.setElevation(10);

        TextView tab2 = new TextView(getActivity());
        tab2.setLayoutParams(tab1LP);
        tab2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab2.setTextColor(Color.parseColor("#282828"));
        btnAlbum.addView(tab2);
        tab2.setText("Trending");

        CardView btnTimelapse = new CardView(getActivity());
        btnTimelapse.setLayoutParams(btnHomeLP);
        mostLikePanel.addView(btnTimelapse);
        btnTimelapse.setRadius((int) (screenWidth * 0.05));
        btnTimelapse.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        btnTimelapse.setElevation(10);

        TextView tab3 = new TextView(getActivity());
        tab3.setLayoutParams(tab1LP);
        tab3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab3.setTextColor(Color.parseColor("#282828"));
        btnTimelapse.addView(tab3);
        tab3.setText("Most Like");

        // Each listener receives the fragment, then its own card and text, then the other two
        // pairs.
        btnHome.setOnClickListener(new TodayTabListener(this, btnHome, tab1, btnAlbum, tab2, btnTimelapse, tab3));
        btnAlbum.setOnClickListener(new TrendingTabListener(this, btnAlbum, tab2, btnHome, tab1, btnTimelapse, tab3));
        btnTimelapse.setOnClickListener(new MostLikeTabListener(this, btnTimelapse, tab3, btnHome, tab1, btnAlbum, tab2));

        ////// no internet
        noInternetOverlay = EffectViewFactory.createFrameLayout(getActivity(), 0, (int) (screenHeight * 0.1), screenWidth, (int) (screenHeight * 0.1));
        gridLayout.addView(noInternetOverlay);

        FrameLayout frameLayout = EffectViewFactory.createFrameLayout(getActivity(), 0, 0, screenWidth, (int) (screenHeight * 0.1));
        frameLayout.setBackgroundColor(Color.RED);
        // A red backing layer at 80% opacity beneath the message text.
        frameLayout.setAlpha(0.8f);
        noInternetOverlay.addView(frameLayout);

        noInternetOverlay.setVisibility(View.INVISIBLE);

        TextView txtview = new TextView(getActivity());

        FrameLayout.LayoutParams noInternetLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        noInternetLP.leftMargin = 0;
        noInternetLP.topMargin = 0;
        noInternetLP.gravity = Gravity.CENTER;
        txtview.setLayoutParams(noInternetLP);

        // The Context-taking setTextAppearance is the form available before API 23. The
        // single-argument form needs API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            txtview.setTextAppearance(getActivity(), android.R.style.TextAppearance_Small);
        else
            txtview.setTextAppearance(android.R.style.TextAppearance_Small);

        txtview.setTextColor(Color.WHITE);
        txtview.setText("No internet! Press to load again");
        noInternetOverlay.addView(txtview);
        // Tapping the banner hands control to RetryListener, which receives this fragment.
        noInternetOverlay.setOnClickListener(new RetryListener(this));

        /////////// bottom bar

        bottomBar = EffectViewFactory.createFrameLayout(getActivity(), 0, 0, screenWidth, FrameLayout.LayoutParams.FILL_PARENT);
        bottomCard.addView(bottomBar);
        bottomBar.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout b1 = new FrameLayout(getActivity());
        // Each slot is a quarter of the width and 10% of the height. With 1080 px, slots start at
        // 0 and 270 from the left, and end 270 and 0 from the right, at x = 540 and 810.
        FrameLayout.LayoutParams b1LP = new FrameLayout.LayoutParams(screenWidth / 4, (int) (screenHeight * 0.1));
        b1LP.leftMargin = 0;
        b1LP.topMargin = 0;
        b1LP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        b1.setLayoutParams(b1LP);
        bottomBar.addView(b1);

        FrameLayout b2 = new FrameLayout(getActivity());
        FrameLayout.LayoutParams b2LP = new FrameLayout.LayoutParams(screenWidth / 4, (int) (screenHeight * 0.1));
        b2LP.leftMargin = (screenWidth / 4);
        b2LP.topMargin = 0;
        b2LP.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        b2.setLayoutParams(b2LP);
        bottomBar.addView(b2);

        FrameLayout b3 = new FrameLayout(getActivity());
        FrameLayout.LayoutParams b3LP = new FrameLayout.LayoutParams(screenWidth / 4, (int) (screenHeight * 0.1));
        b3LP.rightMargin = (screenWidth / 4);
        b3LP.topMargin = 0;
        b3LP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        b3.setLayoutParams(b3LP);
        bottomBar.addView(b3);

        FrameLayout b4 = new FrameLayout(getActivity());
        FrameLayout.LayoutParams b4LP = new FrameLayout.LayoutParams(screenWidth / 4, (int) (screenHeight * 0.1));
        // Evaluates to 0, so this slot sits flush right.
        b4LP.rightMargin = (screenWidth * 0) / 4;
        b4LP.topMargin = 0;
        b4LP.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        b4.setLayoutParams(b4LP);
        bottomBar.addView(b4);

        final RequestOptions requestOptions = new RequestOptions();

        ImageView btnHomeIcon = new ImageView(getActivity());
        // Icons are sized from the height rather than the width: 11% square for home, 11% by 10%
        // for settings, and 10% square for the other two.
        FrameLayout.LayoutParams btnHomeIconLP = new FrameLayout.LayoutParams((int) (screenHeight * 0.11), (int) (screenHeight * 0.11));
        btnHomeIconLP.gravity = Gravity.CENTER;
        btnHomeIcon.setLayoutParams(btnHomeIconLP);
        b1.addView(btnHomeIcon);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/menu_new/home.png")).apply(requestOptions).into(btnHomeIcon);

        ImageView btnSettings = new ImageView(getActivity());
        FrameLayout.LayoutParams btnSettingsLP = new FrameLayout.LayoutParams((int) (screenHeight * 0.11), (int) (screenHeight * 0.10));
        btnSettingsLP.gravity = Gravity.CENTER;
        btnSettings.setLayoutParams(btnSettingsLP);
        b4.addView(btnSettings);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/menu_new/setting.png")).apply(requestOptions).into(btnSettings);

        ImageView btnMyPhoto = new ImageView(getActivity());
        FrameLayout.LayoutParams btnMyPhotoLP = new FrameLayout.LayoutParams((int) (screenHeight * 0.10), (int) (screenHeight * 0.10));
        btnMyPhotoLP.gravity = Gravity.CENTER;
        btnMyPhoto.setLayoutParams(btnMyPhotoLP);
        b2.addView(btnMyPhoto);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/menu_new/myphoto.png")).apply(requestOptions).into(btnMyPhoto);

        ImageView btnRate = new ImageView(getActivity());
        FrameLayout.LayoutParams btnRateLP = new FrameLayout.LayoutParams((int) (screenHeight * 0.10), (int) (screenHeight * 0.10));
        btnRateLP.gravity = Gravity.CENTER;
        btnRate.setLayoutParams(btnRateLP);
        b3.addView(btnRate);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/menu_new/rate.png")).apply(requestOptions).into(btnRate);

        // Full opacity marks home as the current section. The other three start at half opacity.
        btnHomeIcon.setAlpha(1f);
        btnMyPhoto.setAlpha(0.5f);
        btnRate.setAlpha(0.5f);
        btnSettings.setAlpha(0.5f);


        // Each touch listener gets its own icon first and the other three after, so it can
        // highlight the touched icon against the rest.
        btnHomeIcon.setOnTouchListener(new HomeTouchListener(this, btnHomeIcon, btnMyPhoto, btnRate, btnSettings));
        btnMyPhoto.setOnTouchListener(new PhotoTouchListener(this, btnMyPhoto, btnHomeIcon, btnRate, btnSettings));
        btnRate.setOnTouchListener(new RateTouchListener(this, btnRate, btnMyPhoto, btnHomeIcon, btnSettings));
        btnSettings.setOnTouchListener(new SettingTouchListener(this, btnSettings, btnMyPhoto, btnHomeIcon, btnRate));

        //////// menu overlay

        menuOverlay.setBackgroundColor(Color.WHITE);

        CardView privacyPolicyLayout = new CardView(getActivity());
        // Menu buttons are 60% of the width and 8% of the height, with top margins of 20% and 30%
        // of the height. For a 2000 px height they are 160 px tall at y = 400 and 600.
        FrameLayout.LayoutParams btnLP = new FrameLayout.LayoutParams((int) (screenWidth * 0.60), (int) (screenHeight * 0.08));
        btnLP.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        btnLP.topMargin = (int) (screenHeight * 0.2);
        privacyPolicyLayout.setLayoutParams(btnLP);
        menuOverlay.addView(privacyPolicyLayout);
        privacyPolicyLayout.setRadius(dpToPx(20));
        privacyPolicyLayout.setElevation(dpToPx(10));

        TextView txtPrivacyPolicy = new TextView(getActivity());
        FrameLayout.LayoutParams btnTxtLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnTxtLP.gravity = Gravity.CENTER;
        txtPrivacyPolicy.setLayoutParams(btnTxtLP);
        txtPrivacyPolicy.setText("PRIVACY POLICY");
        privacyPolicyLayout.addView(txtPrivacyPolicy);

        CardView reviewAppLayout = new CardView(getActivity());
        FrameLayout.LayoutParams btnReviewLP = new FrameLayout.LayoutParams((int) (screenWidth * 0.60), (int) (screenHeight * 0.08));
        btnReviewLP.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        btnReviewLP.topMargin = (int) (screenHeight * 0.3);
        reviewAppLayout.setLayoutParams(btnReviewLP);
        menuOverlay.addView(reviewAppLayout);
        reviewAppLayout.setRadius(dpToPx(20));
        reviewAppLayout.setElevation(dpToPx(10));

        TextView txtReviewApp = new TextView(getActivity());
        txtReviewApp.setLayoutParams(btnTxtLP);
        txtReviewApp.setText("Review App");
        reviewAppLayout.addView(txtReviewApp);

        privacyPolicyLayout.setOnClickListener(new PrivacyPolicyClickListener(this));
        reviewAppLayout.setOnClickListener(new ReviewClickListener(this));

        // From API 23, storage access must be granted at runtime, so loading goes through the
        // permission check. Earlier versions grant it at install time and load directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.d("apapapap", "not con");

            requestStoragePermission();
        } else {
            Log.d("apapapap", "fillAdapter1 con");

            loadSlideshowData();

            new CopyAssetsTask().execute();

        }

        return rootView;
    }


    public void loadSlideshowData() {
        Log.d("apapapap", "fillAdapter1 con");
        // items outlives the view, so a recreated view would otherwise get every entry twice.
        items.clear();
        // Pushes the emptied list to the adapter, so the grid clears before the task starts.
        refreshAdapter();
        // The task runs off the UI thread, so the refreshAdapter call after execute() shows the
        // list as it was before loading. Server results reach the adapter through the
        // refreshAdapter calls in onPostExecute. The task appends to the emptied items list.
        new LoadSlideshowTask(items, noInternetOverlay, true).execute();
        refreshAdapter();
    }

    /**
     * Copies items into sharedItems on the UI thread and notifies the adapter. getActivity() must
     * be non-null, so this works only while the fragment is attached. runOnUiThread runs the block
     * at once when already on the UI thread and otherwise queues it.
     */
    public void refreshAdapter() {

        Log.d("hellooooo", "adadadadadad");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clear followed by addAll leaves sharedItems equal to items by contents while
                // keeping the same list object the adapter holds.
                sharedItems.clear();
                Log.d("hellooo0", String.valueOf(items.size()));
                sharedItems.addAll(items);
                Log.e("dataadaptersize", " ----" + Arrays.toString(sharedItems.toArray()));
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Multiplies by screen density and adds 0.5 before truncation to round to the nearest pixel.
     * At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Posts the style value to the server URL and parses "table_magic_slideshow" into maps off the
     * UI thread. onPostExecute then turns them into EffectItems in targetList.
     */
    public class LoadSlideshowTask extends AsyncTask<String, String, String> {

        /**
         * Read once at construction, on the thread that creates the task.
         */
        public String serverUrl;
        public HttpApiClient parser = new HttpApiClient();
        public JSONArray jsonArray = null;
        public FrameLayout emptyView;
        /**
         * Parsed rows built in doInBackground and read in onPostExecute, which AsyncTask runs
         * after the background step completes.
         */
        public ArrayList<HashMap<String, String>> items;
        /**
         * When false, parsed rows are not added, but an empty result still shows the banner.
         */
        public boolean showResults;
        /**
         * The list that receives EffectItems. From onCreateView and applyColorScheme this is the
         * fragment's items.
         */
        public ArrayList<EffectItem> targetList;

        public LoadSlideshowTask(ArrayList<EffectItem> targetList, FrameLayout emptyView, boolean showResults) {
            this.emptyView = emptyView;
            this.showResults = showResults;
            this.targetList = targetList;
            this.serverUrl = EffectLogger.getServerUrl();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            // A new list each run, so onPostExecute sees only this request's rows.
            items = new ArrayList<>();
            String url = serverUrl;

            try {


                List<NameValuePair> params = new ArrayList<>();
                // The only request parameter is "style", set to the string form of
                // M_Effect_AppConst.environment.
                params.add(new BasicNameValuePair("style", M_Effect_AppConst.environment + ""));

                // A null response returns early with no rows, so onPostExecute shows the
                // no-internet banner.
                JSONObject json = parser.makeHttpRequest(url, "POST", params);
                if (json == null)
                    return "";
                Log.d("All Products: ", json.toString());

                // Any value other than 1 leaves the row list empty, which again shows the banner.
                // A missing key throws JSONException, which is caught below.
                int success = json.getInt("success");

                if (success == 1) {
                    jsonArray = json.getJSONArray("table_magic_slideshow");
                    String path = Environment.getExternalStorageDirectory().getPath();

                    // A row missing any of the nine keys throws out of the loop, keeping the rows
                    // parsed before it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Storing each json item in variable
                        String id = c.getString("id");
                        String icon = c.getString("icon");
                        String link = c.getString("link");
                        String lock = c.getString("lock");
                        String text_name = c.getString("text_name");
                        String download_count = c.getString("download_count");
                        String size_mb = c.getString("size_mb");
                        String like_photo = c.getString("like_photo");
                        String music = c.getString("music");
                        EffectLogger.prepareDirs();


                        // Each row becomes a map keyed by the same names as the JSON fields.
                        HashMap<String, String> map = new HashMap<>();
                        // Adding each child node to HashMap key => value
                        map.put("id", id);
                        map.put("icon", icon);
                        map.put("link", link);
                        map.put("lock", lock);
                        map.put("text_name", text_name);
                        map.put("download_count", download_count);
                        map.put("size_mb", size_mb);
                        map.put("like_photo", like_photo);
                        map.put("music", music);

                        items.add(map);
                    }
                }

            } catch (JSONException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Called whether or not the load produced rows, so a progress dialog shown
                // elsewhere is closed either way.
                ActivityTransitionHelper.dismissProgressDialog();
                // With no rows, only the banner is shown and targetList keeps what it already
                // held.
                if (items.size() == 0)
                    emptyView.setVisibility(View.VISIBLE);
                else if (showResults) {
                    // Hides the banner left visible by an earlier failed load.
                    emptyView.setVisibility(View.INVISIBLE);

                    for (int i = 0; i < items.size(); i++) {
                        String link = items.get(i).get("link");
                        String icon = items.get(i).get("icon");
                        String lock = items.get(i).get("lock");
                        String youtube = items.get(i).get("youtube");
                        String TextName = items.get(i).get("text_name");
                        String DownloadCount = items.get(i).get("download_count");
                        String SizeMb = items.get(i).get("size_mb");
                        String LikePhoto = items.get(i).get("like_photo");
                        String Music = items.get(i).get("music");


                        // Every "color" placeholder is replaced by this entry before it is appended
                        int j = 0;
                        // j advances only past entries whose type is not "color", so a replaced
                        // slot is checked again. The loop ends only if the new EffectItem's
                        // type is no longer "color"; otherwise it never finishes. After the first
                        // server entry fills every placeholder, later entries find none and are
                        // only appended.
                        while (j < targetList.size()) {
                            if (targetList.get(j).value.equals("color")) {
                                EffectItem newItem = new EffectItem(link, icon, lock, youtube, TextName, DownloadCount, SizeMb, LikePhoto, Music);
                                targetList.set(j, newItem);

                                if (j != 2) {
                                    int column = j % 5;
                                }
                                refreshAdapter();
                            } else {
                                j++;
                            }
                        }

                        // Every server row is appended in server order after the placeholder pass,
                        // with a refresh after each one.
                        EffectItem newItem = new EffectItem(link, icon, lock, youtube, TextName, DownloadCount, SizeMb, LikePhoto, Music);
                        targetList.add(newItem);
                        refreshAdapter();
                    }
                    // A final refresh after all rows are in place.
                    refreshAdapter();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Copies bundled example media from the APK's assets to external storage in the background.
     * The pre- and post-execute steps only call the base class.
     */
    public class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // prepareDirs runs before any of the example paths are read.
                EffectLogger.prepareDirs();
                // The video examples are copied only when their directory is absent, so later
                // launches skip the copy.
                if (!EffectViewFactory.fileExists(EffectLogger.getVideoExampleDir()))
                    EffectViewFactory.copyAssets(getActivity(), getActivity().getAssets(), "video_ex", EffectLogger.basePath + "/video_ex");

                // d1.jpg serves as the marker for the image set. If it exists, the whole image_ex
                // folder is assumed present and is not copied again.
                if (EffectViewFactory.fileExists(EffectLogger.getSampleImageDir() + "/d1.jpg") == false)
                    EffectViewFactory.copyAssets(getActivity(), getActivity().getAssets(), "image_ex", EffectLogger.getSampleImageDir());
            } catch (Exception | NoSuchMethodError e) {
            }
            // No result is passed on, and onPostExecute does nothing with it.
            return null;
        }

    }


}
