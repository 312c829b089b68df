/*
 * Fetches one category's themes from a server, stores them in the shared CategoryCache and shows
 * them in a two-column staggered grid with a native ad row in every sixth slot. onCreate reads the
 * name and cat_id extras, creates the image and temp directories, then calls loadCategory, which
 * starts a CategoryLoadTask when a network is available. The task's background step posts to the
 * category URL plus cat_id, parses the reply through JsonCache into CategoryCache.themeItems and
 * sorts it. Its UI-thread step copies that list, adds ad placeholders and installs a new
 * ThemeAdapter. Tapping a theme copies its details into the application object and opens
 * BooPreviewActivity.
 */
package com.seldelix.welike.Boo_Effect.Activity;

import app.ads.AdDisplayController;
import app.ads.AdShowManager;
import app.ads.CategoryCache;
import app.ads.TrendingResponse;
import com.bumptech.glide.Glide;
import app.ads.shared.core.JsonCache;
import app.ads.shared.core.NativeAdListener;
import app.ads.TrendingItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.NativeAd;
import com.google.gson.Gson;
import com.seldelix.welike.Boo_Effect.New_MbitDrawerActivity;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BooMVTheme2Activity extends Activity {
    /**
     * Absolute path of the temp directory, set in onCreate. It is static, so every instance shares
     * it.
     */
    public static String mediaDir;
    public String catId, categoryUrl, name;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Set to this in onCreate and used as the Context by the task and the adapter, so it must be
     * assigned before loadCategory runs.
     */
    public Activity hostActivity;
    public ThemeAdapter adapter;
    public RelativeLayout loadingLayout;
    public TextView titleText;

    /**
     * doInBackground runs off the UI thread and fills the static JsonCache and CategoryCache, and
     * onPostExecute reads them afterwards on the UI thread.
     */
    public class CategoryLoadTask extends AsyncTask {
        public String url;
        /** Set when the request fails; onPostExecute then says so. */
        public boolean failed;

        public CategoryLoadTask(BooMVTheme2Activity activity, String url) {
            this.url = url;
        }

        @Override
        public void onPreExecute() { }

        @Override
        public Object doInBackground(Object... args) {
            // catId is appended directly to the base URL with no separator, so it forms the final
            // characters of the request URL.
            String url = this.url + BooMVTheme2Activity.this.catId;
            StringBuilder stringBuilder = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // The request is a POST with an Authorization header and no body.
                urlConnection.setRequestProperty("Authorization", "API_TOKEN_PLACEHOLDER");
                urlConnection.setRequestMethod("POST");

                // Lines are joined without line breaks, which JSON parsing tolerates. If
                // connecting or reading throws, failed is set and any text read so far is kept.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        reader.close();
                        break;
                    }
                    stringBuilder.append(line);
                }
            } catch (Exception e) {
                failed = true;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            // An empty body cannot be parsed, so a request that returned nothing leaves
            // JsonCache.json null.
            JsonCache.raw = stringBuilder.toString();
            try {
                JsonCache.json = new JSONObject(JsonCache.raw);
            } catch (JSONException e) {
                JsonCache.json = null;
                Log.e("JsonParser.java", "Error parsing data " + e.toString());
            }
            JSONObject json = JsonCache.json;
            Log.e("tham2url", "" + this.url + BooMVTheme2Activity.this.catId);
            // All five lists are replaced and the shared caches cleared on every load, so nothing
            // from an earlier category carries over. When json is null, themeItems stays empty.
            CategoryCache.hotItems = new ArrayList<>();
            CategoryCache.newItems = new ArrayList<>();
            CategoryCache.popularItems = new ArrayList<>();
            CategoryCache.trendingItems = new ArrayList<>();
            CategoryCache.featuredItems = new ArrayList<>();
            CategoryCache.hotItems.clear();
            CategoryCache.newItems.clear();
            CategoryCache.popularItems.clear();
            CategoryCache.trendingItems.clear();
            CategoryCache.featuredItems.clear();
            CategoryCache.cachedItems.clear();
            CategoryCache.themeItems.clear();
            if (json != null) {
                // Gson reads the items of a TrendingResponse from the JSON text, and that list
                // replaces themeItems instead of filling the cleared one.
                CategoryCache.themeItems = new Gson().fromJson(json.toString(), TrendingResponse.class).getItems();
                Collections.sort(CategoryCache.themeItems, new Comparator() {
                    @Override
                    public int compare(Object obj, Object obj2) {
                        // obj2 is compared with obj, so the sort is descending and ignores case:
                        // sort keys "b", "A", "c" come out as "c", "b", "A".
                        return ((TrendingItem) obj2).getSortKey().toString().compareToIgnoreCase(((TrendingItem) obj).getSortKey().toString());
                    }
                });
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // The loading view is hidden on success and failure alike. The toast reports only a
            // failed request, and a reply that fails to parse just yields an empty grid.
            BooMVTheme2Activity.this.loadingLayout.setVisibility(View.GONE);
            if (failed) {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
            }
            try {
                // The ad placeholders go into this copy, so CategoryCache.themeItems keeps only
                // ThemeItems.
                List<Object> itemList = new ArrayList<>();
                itemList.addAll(CategoryCache.themeItems);

                Log.d("ArrayLiszise", "--------" + itemList.size());
                // every sixth slot gets a placeholder row that is shown as a native ad
                int i = 6;
                // i indexes the growing list. With 12 themes, inserting at 6 makes 13 entries,
                // inserting at 12 makes 14, and 18 is past the end, so positions 6 and 12 hold
                // placeholders. With exactly 6 themes one placeholder is appended at the end, and
                // with 5 or fewer none is added. Each insert is at a multiple of 6 and later
                // inserts lie further on, so every placeholder stays at a multiple of 6, which
                // getItemViewType relies on.
                while (i <= itemList.size()) {
                    itemList.add(i, new LinearLayout(BooMVTheme2Activity.this.hostActivity));
                    i += 6;
                }
                Log.d("ArrayLiszise", "--------" + itemList.size());
                BooMVTheme2Activity.this.recyclerView.setAdapter(null);
                BooMVTheme2Activity.this.adapter = new ThemeAdapter(itemList);
                BooMVTheme2Activity.this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                Log.e("testcheq", "02");
                BooMVTheme2Activity.this.recyclerView.setAdapter(BooMVTheme2Activity.this.adapter);
                BooMVTheme2Activity.this.recyclerView.setHasFixedSize(true);
            } catch (Exception e) {
                BooMVTheme2Activity.this.loadingLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Holds TrendingItem rows and LinearLayout placeholders in one list, with view type 1 for an
     * ad row and 0 for a theme card. downloadPath is written while binding and read by the click
     * handler.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int clickedPosition;
        public int colorIndex = -1;
        public String downloadPath;
        public List<Object> items;
        public MbitMyApplication app;



        public ThemeAdapter(List<Object> list) {
            this.items = list;
            this.app = MbitMyApplication.instance;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Type 1 gets the ad container layout and every other type the theme card layout.
            if (viewType != 1) {
                return new ThumbHolder(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mbit_item_list3, parent, false));
            }
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_native_express_ad_container1, parent, false);
            return new AdHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each bind of an ad row creates and loads a fresh NativeAd whose listener gets the
            // container to fill, so rebinding the row after scrolling requests another ad.
            if (getItemViewType(position) == 1) {
                AdHolder adHolder = (AdHolder) holder;
                Context context = BooMVTheme2Activity.this.hostActivity;
                LinearLayout adContainer = adHolder.adContainer;
                NativeAd nativeAd = new NativeAd(context, context.getString(R.string.fb_native));
                nativeAd.setAdListener(new NativeAdListener(context, adContainer, nativeAd));
                nativeAd.loadAd();
                return;
            }
            // Type 0 rows are always TrendingItems, since placeholders sit only at multiples of 6
            // from 6 on, where they are type 1.
            if (holder instanceof ThumbHolder) {
                final TrendingItem item = (TrendingItem) this.items.get(position);
                ThumbHolder thumbHolder = (ThumbHolder) holder;
                thumbHolder.nameText.setText(item.getName());

                Glide.with(BooMVTheme2Activity.this).load(item.getThumbUrl()).placeholder(R.drawable.defaultbg).into(thumbHolder.thumb);
                if (this.colorIndex >= 8) {
                    this.colorIndex = 0;
                } else {
                    this.colorIndex++;
                }

                // The preview directory is created if missing on every bind, so it exists before a
                // click hands its path to the application.
                this.downloadPath = AdDisplayController.previewDirectory.getAbsolutePath();
                File localDir = new File(this.downloadPath);
                if (!localDir.exists()) {
                    localDir.mkdirs();
                }

                // position and item are captured at bind time, so the listener acts on the theme
                // bound to this row.
                thumbHolder.clickCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(AnimationUtils.loadAnimation(hostActivity, R.anim.bouncetouch));
                        // Every value is stored in the application object before startActivity,
                        // and the Intent carries no extras, so the selected theme's data travels
                        // only through these fields.
                        AdDisplayController.mode = 1;
                        ThemeAdapter.this.clickedPosition = position;
                        MbitMyApplication.zipFolder = ThemeAdapter.this.downloadPath;
                        ThemeAdapter.this.app.setSelectedFolder(AdDisplayController.folderPath);
                        ThemeAdapter.this.app.setZipPath(item.getZipPath());
                        ThemeAdapter.this.app.setImagePath(item.getVideoUrl());
                        ThemeAdapter.this.app.logZip(item.getLogName());
                        ThemeAdapter.this.app.setImageCount(1);
                        // An empty video size falls back to 0. Any other text must parse as an
                        // int, for example "3" gives 3, or parseInt throws.
                        if (item.getVideoSizeText().equals("") || item.getVideoSizeText().length() == 0 || TextUtils.isEmpty(item.getVideoSizeText()) || item.getVideoSizeText() == null) {
                            ThemeAdapter.this.app.setVideoSize(0);
                        } else {
                            ThemeAdapter.this.app.setVideoSize(Integer.parseInt(item.getVideoSizeText()));
                        }
                        // The zip size follows the same rule: empty gives 0, otherwise the text must
                        // be an int.
                        if (item.getZipSizeText().equals("") || item.getZipSizeText().length() == 0 || TextUtils.isEmpty(item.getZipSizeText()) || item.getZipSizeText() == null) {
                            ThemeAdapter.this.app.setZipSize(0);
                        } else {
                            ThemeAdapter.this.app.setZipSize(Integer.parseInt(item.getZipSizeText()));
                        }
                        ThemeAdapter.this.app.setThemeName(item.getName());
                        BooMVTheme2Activity.this.startActivity(new Intent(BooMVTheme2Activity.this.hostActivity, BooPreviewActivity.class));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so it follows the slot rather than the theme.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 and any TrendingItem are type 0. A placeholder is type 1 only at a
            // multiple of 6, which is where onPostExecute puts each one; with 12 themes, positions
            // 6 and 12 are ads.
            return (position == 0 || (this.items.get(position) instanceof TrendingItem) || position % 6 != 0) ? 0 : 1;
        }

        public class AdHolder extends RecyclerView.ViewHolder {
            public LinearLayout adContainer;

            public AdHolder(View itemView) {
                super(itemView);
                this.adContainer = (LinearLayout) itemView.findViewById(R.id.llAdview);
            }
        }

        public class ThumbHolder extends RecyclerView.ViewHolder {
            public CardView clickCard;
            public TextView nameText;
            public ImageView thumb;

            public ThumbHolder(View itemView) {
                super(itemView);
                this.thumb = (ImageView) itemView.findViewById(R.id.imgThumb);
                this.nameText = (TextView) itemView.findViewById(R.id.txtName);
                this.clickCard = (CardView) itemView.findViewById(R.id.click);
                TextView newText = (TextView) this.itemView.findViewById(R.id.txtNew);
            }
        }
    }
    /**
     * Without a network only a toast is shown and nothing loads, and any exception here is
     * swallowed. The StrictMode call permits every operation under the calling thread's policy
     * before the task starts. The loading view stays visible until onPostExecute hides it.
     */
    public void loadCategory(String categoryURL) {
        try {
            if (MbitMyApplication.isNetworkAvailable(getApplicationContext())) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                this.loadingLayout.setVisibility(View.VISIBLE);
                new CategoryLoadTask(this, categoryURL).execute();
                return;
            }
            Toast.makeText(getApplicationContext(), "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbit_theme_activity);
        this.hostActivity = this;
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        int osVersion = Build.VERSION.SDK_INT;
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int displayWidth = realMetrics.widthPixels;
        int displayHeight = realMetrics.heightPixels;
        this.name = getIntent().getStringExtra("name");
        getIntent().getStringExtra("sort_by");
        this.catId = getIntent().getStringExtra("cat_id");
        Log.e("cat_id", "" + this.catId);
        // The base URL comes from New_MbitDrawerActivity, and CategoryLoadTask appends catId to
        // it.
        this.categoryUrl = New_MbitDrawerActivity.MVSubGetCategoryUrl();
        Log.e("cat_id", "02" + this.catId);
        LinearLayout ad_container1 = findViewById(R.id.llBanner);
        AdShowManager.loadAdaptiveBanner(this,ad_container1);



        this.backButton = (ImageView) findViewById(R.id.imgBack);
        this.recyclerView = (RecyclerView) findViewById(R.id.rvCatWise);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        this.titleText = (TextView) findViewById(R.id.txtCatName);
        this.titleText.setText(this.name);
        this.loadingLayout.setVisibility(View.GONE);
        // The image and temp directories are created if missing before any loading starts.
        File file = new File(AdDisplayController.imageDirectory.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }
        mediaDir = AdDisplayController.tempDirectory.getAbsolutePath();
        File cacheDir = new File(mediaDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Called after the views are found, since loadCategory shows loadingLayout and the task
        // later fills recyclerView.
        loadCategory(this.categoryUrl);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooMVTheme2Activity.this.finish();
            }
        });
    }
}
