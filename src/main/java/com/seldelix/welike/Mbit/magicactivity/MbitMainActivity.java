/*
 * Fragment that lists categories in three ways and opens the effect screens from them. On creation
 * it wires a fixed horizontal row of category names, a vertical list filled from the categories
 * endpoint by loadCategories, and a two-column grid filled by loadTrending. loadTrending runs a
 * background TrendingLoader that downloads the trending items into CategoryCache and works out
 * which ids count as new. The new ids live in AdDisplayController.newItemIds, which the loader,
 * the grid's badges and clearNewFlag share; clearNewFlag also stores them with the date that
 * anchors the next load's window. Tapping a grid item copies its fields into the application
 * object and opens the preview, while tapping a category name records the choice in static fields
 * and opens the theme list.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.CategoryAdapter;
import app.ads.SpacingItemDecoration;
import app.ads.Priority;
import app.ads.TrendingItem;
import app.ads.CategoryResponse;
import app.ads.TrendingResponse;
import app.ads.ApiError;
import app.ads.JsonListener;
import app.ads.AdShowManager;
import com.bumptech.glide.Glide;
import app.ads.PrefsHelper;
import app.ads.AdDisplayController;
import app.ads.CategoryCache;
import app.ads.JsonFetcher;
import app.ads.NetworkRequest;
import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.Boo_Effect.Activity.BooPreviewActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.io.File;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MbitMainActivity extends Fragment {
  /**
   * Order matters: a name's index plus one is the cat_id sent to the server, and its lowercased
   * form must match a drawable name for the row icon, e.g. index 1, "Mahadev", requests cat_id=2
   * and the drawable "mahadev".
   */
  public static String[] categoryNames;
  public RelativeLayout loadingLayout;
  public ImageView backButton;
  public RecyclerView categoryList;
  public CategoryAdapter categoryAdapter;
  public int selectedIndex;
  /**
   * Set on each category tap together with selectedTrendingUrl, whose number is the tapped
   * position plus one.
   */
  public static String selectedCategoryName;
  public static String selectedTrendingUrl;
  /** R.array.colorcatbg: the trending items' bottom image, in turn. */
  public TypedArray colorResources;
  static {
    // Suffix "1" matches the
    // URL a click on position 0 ("Trending") builds, so the first load shows that category.
    trendingUrl = GetTrendingUrl() + "1";
    categoryNames = new String[]{"Trending", "Mahadev", "Partically", "TikTik", "Birthday", "Love", "English", "Sad",
        "Attitude", "Festival", "Funny", "God", "Greetings", "Kannada", "Cool", "Lyrical", "Magical",
        "Punjabi", "Remix", "Rock", "Dialogue", "Tamil", "Unplugged", "Bengali", "Bhojpuri", "Marathi", "Rajasthani"};
  }
  /**
   * Absolute path of AdDisplayController.workDir; onCreateView fills it and creates the directory
   * if it is absent.
   */
  public static String hPath;
  /**
   * Host activity kept statically from onCreateView; the retry button's offline Toast uses it.
   */
  public static Activity activity;
  /**
   * Set in the static block to category 1's URL; the first load and the retry both use it, while a
   * category tap writes selectedTrendingUrl instead.
   */
  public static String trendingUrl;
  public LinearLayout noInternetLayout;
  public Button retryButton;
  /**
   * Endpoint for loadCategories, which parses the JSON object it returns as a CategoryResponse.
   */
  public static String GetCategoryUrl() { return M_Effect_AppConst.GetBASEURL() + "mbit/categories"; }
  /** The caller appends the category number. */
  public static String GetTrendingUrl() { return M_Effect_AppConst.GetBASEURL() + "mbit/trending?cat_id="; }

  public RecyclerView bottomList;

  /**
   * Fetches the category list asynchronously and installs a fresh CategoryAdapter on bottomList.
   * The spinner shows only while no adapter exists yet, so a retry after a successful load updates
   * the list without covering the screen.
   */
  public void loadCategories() {
    String BASE_URL = GetCategoryUrl();
    if (categoryAdapter == null) {
      loadingLayout.setVisibility(View.VISIBLE);
    } else {
      loadingLayout.setVisibility(View.GONE);
    }

    try {
      NetworkRequest.Builder builder = new NetworkRequest.Builder<>(BASE_URL);
      builder.tag = "test";
      builder.priority = Priority.LOW;
      // The callbacks run later; until then categoryAdapter keeps its previous value or null.
      new NetworkRequest<>(builder).getAsJSONObject(new JsonListener() {
        @Override
        public void onError(ApiError error) {
          // Any request failure is treated as offline: the spinner is hidden and the no-internet
          // panel with the retry button is shown.
          Log.e("AndroidNetworking", error.errorDetail);
          loadingLayout.setVisibility(View.GONE);
          noInternetLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(JSONObject response) {
          loadingLayout.setVisibility(View.GONE);
          // Anything thrown while parsing or reading the list is printed, and bottomList is then
          // not given the new adapter.
          try {
            Gson gson = new Gson();
            CategoryResponse categoryResponse = gson.fromJson(response.toString(), CategoryResponse.class);
            List categories = categoryResponse.getCategories();
            categoryAdapter = new CategoryAdapter(getActivity(), categories);
            Log.e("arrayListCategory", "----------" + categories.size());
            bottomList.setAdapter(categoryAdapter);

          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    try {
      // Runs on every return to the fragment, not only on creation; failures are printed and
      // ignored.
      AdShowManager.ensureAdsLoaded(getActivity());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.mbit_activity_main, container, false);
    activity = getActivity();

    ImageView gifImageView = layout.findViewById(R.id.gifViews);

    backButton = layout.findViewById(R.id.imgBack);
    loadingLayout = layout.findViewById(R.id.loading);

    noInternetLayout = layout.findViewById(R.id.nointernet);
    retryButton = layout.findViewById(R.id.btnretryface);

    // Drawables for the trending rows' bottom image, read by TrendingAdapter through a cycling
    // index.
    colorResources = getActivity().getResources().obtainTypedArray(R.array.colorcatbg);

    categoryList = layout.findViewById(R.id.rvCategory);
    categoryList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
    categoryList.setHasFixedSize(true);

    bottomList = layout.findViewById(R.id.rvBottom);
    bottomList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    bottomList.setHasFixedSize(true);
    int bottimitemMargin = (int) getResources().getDimension(R.dimen.item_margin);
    bottomList.addItemDecoration(new SpacingItemDecoration(bottimitemMargin));
    loadCategories();

    if (categoryAdapter == null) {
      loadingLayout.setVisibility(View.VISIBLE);
    }

    // The name row is fixed data, so it is filled at once and needs no network.
    CategoryNameAdapter adapter = new CategoryNameAdapter(categoryNames);
    categoryList.setAdapter(adapter);

    trendingList = layout.findViewById(R.id.rvTrending);
    trendingList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    trendingList.setHasFixedSize(true);
    int itemMargin = (int) getResources().getDimension(R.dimen.item_margin_list);
    trendingList.addItemDecoration(new SpacingItemDecoration(itemMargin));

    // Both app directories exist before any item is opened; mkdirs also creates missing parents.
    File rootPath = new File(AdDisplayController.rootDir.getAbsolutePath());
    if (!rootPath.exists()) {
      rootPath.mkdirs();
    }

    hPath = AdDisplayController.workDir.getAbsolutePath();
    File handband = new File(hPath);
    if (!handband.exists()) {
      handband.mkdirs();
    }
    loadTrending(trendingUrl);

    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    // Runs after both loads were started: when offline the panel replaces the spinner, and
    // loadTrending has already skipped its task.
    if (MbitMyApplication.isNetworkAvailable(getActivity())) {
      noInternetLayout.setVisibility(View.GONE);
    } else {
      noInternetLayout.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
    }

    // Retry hides the panel first; if the network is still missing the panel returns with a Toast,
    // otherwise both lists reload and their callbacks decide what shows.
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        noInternetLayout.setVisibility(View.GONE);
        try {
          if (MbitMyApplication.isNetworkAvailable(getActivity())) {
            loadCategories();
            loadTrending(trendingUrl);
          } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "Please check your internet connection !!!", Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
        }

      }
    });

    return layout;
  }

  /**
   * Starts a TrendingLoader only when a network is present; the grid's adapter is replaced in the
   * loader's onPostExecute on the main thread.
   */
  public void loadTrending(String url) {
    try {
      if (MbitMyApplication.isNetworkAvailable(getActivity())) {
        // The policy applies to the calling thread, here the main thread, not to the loader's
        // background thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        new TrendingLoader(this, url).execute();
      } else {
        noInternetLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
      }
    } catch (Exception e) {
    }
  }

  /**
   * doInBackground prepares data into static holders and onPostExecute binds it, so the two steps
   * share state only through CategoryCache and AdDisplayController.
   */
  public class TrendingLoader extends AsyncTask {
    public String url;

    public TrendingLoader(MbitMainActivity category, String url) {
      this.url = url;
    }

    @Override
    public Object doInBackground(Object[] objects) {
      JSONObject jsonObject = null;
      try {
        // Returns the body synchronously on the background thread; when it is null, parsing is
        // skipped but the five cache lists below are still reset.
        jsonObject = new JsonFetcher().fetch(url);
        // The five CategoryCache lists are emptied on every load, even a failed one.
        CategoryCache.firstList = new ArrayList<>();
        CategoryCache.secondList = new ArrayList<>();
        CategoryCache.thirdList = new ArrayList<>();
        CategoryCache.fourthList = new ArrayList<>();
        CategoryCache.fifthList = new ArrayList<>();
        CategoryCache.firstList.clear();
        CategoryCache.secondList.clear();
        CategoryCache.thirdList.clear();
        CategoryCache.fourthList.clear();
        CategoryCache.fifthList.clear();
        if (jsonObject != null) {
          // Only checks that a "data" array exists; a missing key throws JSONException, which
          // skips the rest including the new-id update, and Gson then maps the whole object.
          JSONArray jsonArray = jsonObject.getJSONArray("data");
          Gson gson = new Gson();
          TrendingResponse trendingResponse = gson.fromJson(jsonObject.toString(), TrendingResponse.class);
          CategoryCache.trendingItems = trendingResponse.getItems();
          // Window start: the saved date passed through dateFormat's format and parse, which drops
          // whatever the pattern does not hold, so both bounds and each createdAt compare at the
          // same precision.
          Date today = PrefsHelper.getSavedDate(getActivity());
          String todayDate = AdDisplayController.dateFormat.format(today);
          Date parseToday = AdDisplayController.dateFormat.parse(todayDate, new ParsePosition(0));
          Calendar c = Calendar.getInstance();
          c.setTime(parseToday);
          c.add(Calendar.DATE, 3);
          Date todayThree = new Date(c.getTimeInMillis());
          todayDate = AdDisplayController.dateFormat.format(todayThree);
          Date parseTodayThree = AdDisplayController.dateFormat.parse(todayDate);
          // Starts from the stored ids, and matches found below are appended to those once each.
          // The rows bind from the shared list, so it is replaced only when this one is complete.
          ArrayList<Integer> newIds = PrefsHelper.getNewItemIds(getActivity());
          Log.e("CheckMoment:Save", newIds.size() + "");
          // Items created within three days after the saved date are marked as new
          for (int i = 0; i < CategoryCache.trendingItems.size(); i++) {
            TrendingItem item = CategoryCache.trendingItems.get(i);
            if (!item.getCreatedAt().equals("")) {
              String createdAt = item.getCreatedAt();
              // A createdAt that fails to parse throws ParseException, which ends the scan and
              // keeps the badges of the previous load. Empty strings are skipped above.
              Date parseDate = AdDisplayController.dateFormat.parse(createdAt);
              // Both ends are inclusive: with a day-only pattern and saved day D, a createdAt of D
              // through D+3 qualifies, while D-1 and D+4 do not.
              if (parseDate.compareTo(parseToday) >= 0 && parseDate.compareTo(parseTodayThree) <= 0
                  && !newIds.contains(item.getId())) {
                newIds.add(item.getId());
              }
            }
          }
          AdDisplayController.newItemIds = newIds;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      } catch (ParseException e) {
        e.printStackTrace();
      }
      // Nothing is passed on; onPostExecute reads CategoryCache.trendingItems directly, which
      // keeps the previous load's items when this fetch returned null.
      return null;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object o) {
      try {
        // Each completed load replaces both the grid's adapter and the static videoAdapter; errors
        // here are ignored.
        videoAdapter = new TrendingAdapter(CategoryCache.trendingItems);
        trendingList.setAdapter(videoAdapter);
      } catch (Exception e) {
      }
    }

  }

  public RecyclerView trendingList;
  /**
   * Static, so it refers to the latest trending adapter across fragment instances.
   */
  public static TrendingAdapter videoAdapter;

  /**
   * Binds trending items into the grid and owns the click path into the preview; the new badge is
   * recomputed from AdDisplayController.newItemIds on every bind.
   */
  public class TrendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int selectedPosition;
    public String thumbPath;
    public List<TrendingItem> items;
    /**
     * Starts at -1 so the first bind uses entry 0. It advances per bind call, not per position, so
     * a row can get a different color when it is rebound after scrolling or a range refresh.
     */
    public int lastCycleIndex = -1;
    public MbitMyApplication app;

    public TrendingAdapter(List<TrendingItem> mList) {
      items = mList;
      app = MbitMyApplication.instance;
    }

    /**
     * Replaces the shared id list and rebinds every row so the badges follow it.
     */
    public void updateNewIds(ArrayList<Integer> newIds) {
      AdDisplayController.newItemIds = newIds;
      int size = items.size();
      notifyItemRangeChanged(0, size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = (LayoutInflater) getActivity()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.mbit_item_list, parent, false);
      return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      if (holder instanceof TrendingViewHolder) {
        final TrendingItem item = items.get(position);

        boolean isNew = false;
        // Linear scan: an item shows the badge if its id appears anywhere in the list.
        for (int id : AdDisplayController.newItemIds) {
          if (id == item.getId()) {
            isNew = true;
            break;
          }
        }

        if (isNew) {
          ((TrendingViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
        } else {
          ((TrendingViewHolder) holder).newBadge.setVisibility(View.GONE);
        }

        ((TrendingViewHolder) holder).nameView.setText(item.getName());

        Glide.with(getActivity())
            .load(item.getThumbUrl())
            .placeholder(R.drawable.defaultbg)
            .into(((TrendingViewHolder) holder).thumbView);

        // Cycles through the nine colorcatbg entries (0..8) for the bottom image
        if (lastCycleIndex >= 8) {
          lastCycleIndex = 0;
        } else {
          lastCycleIndex++;
        }
        Glide.with(getActivity())
            .load(colorResources.getDrawable(lastCycleIndex))
            .into(((TrendingViewHolder) holder).bottomView);

        // Folder of the category tapped last in the name row; it is created on bind so it exists
        // before the preview opens.
        thumbPath = AdDisplayController.categoryZipDir.getAbsolutePath();
        File thumb = new File(thumbPath);
        if (!thumb.exists()) {
          thumb.mkdirs();
        }
        ((TrendingViewHolder) holder).thumbView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            clearNewFlag(item.getId());
            selectedPosition = position;
            MbitMyApplication.zipFolder = thumbPath;
            app.setSelectedFolder(AdDisplayController.selectedCategory);
            app.setZipPath(item.getZipPath());
            app.setImagePath(item.getVideoUrl());
            app.setImageCount(item.getImageCount());
            app.setVideoSize(item.getVideoSize());
            app.setZipSize(item.getZipSize());
            app.setThemeName(item.getName());
            AdDisplayController.mode = 1;
            Intent intent = new Intent(getActivity(), BooPreviewActivity.class);
            startActivity(intent, null);
          }
        });
      }
    }

    /**
     * Removes the first matching id and, only when one is found, saves today's date and the
     * remaining ids, so the next load's three-day window starts today. E.g. list [5, 9], tap on id
     * 9: the list becomes [5], the stored date becomes today, and all rows rebind.
     */
    public void clearNewFlag(int id) {
      try {
        for (int i = 0; i < AdDisplayController.newItemIds.size(); i++) {
          // id is an int, so the Integer is unboxed and compared by value; remove(i) takes an int
          // index and removes that slot rather than searching for a value equal to i.
          if (AdDisplayController.newItemIds.get(i) == id) {
            AdDisplayController.newItemIds.remove(i);
            // Today's date through dateFormat, truncated the same way as the loader's window
            // start.
            Date currentDate = AdDisplayController.dateFormat.parse(AdDisplayController.dateFormat.format(Calendar.getInstance().getTime()));
            PrefsHelper.saveDate(getActivity(), currentDate);
            PrefsHelper.saveNewItemIds(getActivity(), AdDisplayController.newItemIds);
            int size = items.size();
            notifyItemRangeChanged(0, size);
            break;
          }
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    public class TrendingViewHolder extends RecyclerView.ViewHolder {
      public ImageView thumbView;
      public ImageView bottomView;
      public TextView nameView;
      public TextView newBadge;

      public TrendingViewHolder(View itemView) {
        super(itemView);
        thumbView = itemView.findViewById(R.id.imgThumb);
        bottomView = itemView.findViewById(R.id.imgBtm);
        nameView = itemView.findViewById(R.id.txtName);
        newBadge = itemView.findViewById(R.id.txtNew);
      }
    }

  }


  /**
   * Fixed row of category names; a tap records the category in AdDisplayController and static
   * fields, prepares its zip folder and opens the theme list.
   */
  public class CategoryNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String[] names;

    public CategoryNameAdapter(String[] mList) {
      names = mList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = (LayoutInflater) getActivity()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View view = inflater.inflate(R.layout.mbit_item_mbit_category, parent, false);
      return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      if (holder instanceof CategoryViewHolder) {
        ((CategoryViewHolder) holder).textView.setText(names[position]);
        String name = names[position];
        name = name.toLowerCase();
        Resources res = getActivity().getResources();
        // getIdentifier returns 0 when no drawable has that lowercase name.
        int id = res.getIdentifier(name, "drawable", getActivity().getPackageName());
        ((CategoryViewHolder) holder).imageView.setImageResource(id);
        ((CategoryViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            view.startAnimation(AnimationUtils.loadAnimation(MbitMainActivity.this
                .getContext(), R.anim.bouncetouch));
            selectedIndex = position;
            // Each tap rebinds every name row.
            CategoryNameAdapter.this.notifyDataSetChanged();
            AdDisplayController.selectedCategory = names[position];
            // Creates MagiclyParticleVideo/.tempZIP under external storage; the category's own
            // subfolder is only named in this handler and is created when a trending row binds.
            File rootPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            File handband = new File(rootPath, "MagiclyParticleVideo");
            if (!handband.exists()) {
              handband.mkdir();
              handband.mkdirs();
            }
            File tempZipFolder = new File(handband, ".tempZIP");
            if (!tempZipFolder.exists()) {
              tempZipFolder.mkdir();
              tempZipFolder.mkdirs();
            }

            AdDisplayController.categoryZipDir = new File(tempZipFolder, names[position]);

            selectedCategoryName = names[position];
            // cat_id is the position plus one, e.g. tapping "Love" at index 5 gives a URL ending
            // in cat_id=6.
            selectedTrendingUrl = GetTrendingUrl() + String.valueOf(position + 1);
            Log.d("klklkl", String.valueOf(position + 1));
            Log.d("klklkl", GetTrendingUrl());
            Log.d("klklkl", selectedTrendingUrl);

            // The theme list reads the category from the intent's extras; the static fields set
            // above keep the choice.
            Intent intent = new Intent(getActivity(), BooMVTheme2Activity.class);
            intent.putExtra("name", names[position]).putExtra("cat_id", String.valueOf(position + 1));
            startActivity(intent, null);

          }
        });

      }
    }

    @Override
    public int getItemCount() {
      return names.length;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

      public LinearLayout container;

      public ImageView imageView;
      public TextView textView;

      public CategoryViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imgCategory);
        ImageView thumbview = itemView.findViewById(R.id.imgCatBg);
        textView = itemView.findViewById(R.id.txtCategory);
        TextView newtooltip = itemView.findViewById(R.id.txtNew);
        container = itemView.findViewById(R.id.liniarmain);
      }
    }

  }


}
