/*
 * Binds a list of trending categories to RecyclerView rows. Each row shows a name, an icon found
 * by name and tinted from a cycling color table, and a horizontal nested list filled by a network
 * request made on every bind. Clicking a row's background or its next button records the category
 * in static fields of other classes, creates the working folders on external storage if needed,
 * and opens the theme list for that category. colorIndex and listAdapter are shared by all rows,
 * so their values depend on the order in which rows are bound and responses arrive.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.seldelix.welike.Mbit.magicactivity.MbitMainActivity;
import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by each successful response, so it points only at the adapter most recently given
     * to some row.
     */
    public TrendingAdapter listAdapter;
    /**
     * Starts at -1 so that the first bind advances it to 0.
     */
    public int colorIndex = -1;
    public Activity activity;
    public List<TrendingCategory> items;
    /**
     * Read at indexes 0 to 4 in onBindViewHolder; a missing entry yields 0 through getColor's
     * default.
     */
    public TypedArray colors;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView background;
        public TextView title;
        public RecyclerView list;
        public ImageView nextButton;

        public CategoryViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.imgCategory);
            this.background = (ImageView) view.findViewById(R.id.imgCatBg);
            this.title = (TextView) view.findViewById(R.id.txtCategory);
            this.list = (RecyclerView) view.findViewById(R.id.rvData);
            // One row, horizontal orientation, not reversed.
            this.list.setLayoutManager(new GridLayoutManager(CategoryAdapter.this.activity, 1, RecyclerView.HORIZONTAL, false));
            // Declares that changes to the adapter's content do not change the nested list's own
            // size.
            this.list.setHasFixedSize(true);
            this.nextButton = (ImageView) view.findViewById(R.id.ivNext);
        }
    }

    // Loads the trending items of a category into the holder's horizontal list.
    public void fetchTrending(final String url, final CategoryViewHolder categoryViewHolder) {
        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder<>(url);
            builder.tag = "test";
            builder.priority = Priority.LOW;
            // The response is handled asynchronously; the holder keeps the URL of its latest
            // request, so a reply for a category it no longer shows is dropped.
            categoryViewHolder.list.setTag(url);
            new NetworkRequest<>(builder).getAsJSONObject(new JsonListener() {
                @Override
                public void onError(ApiError apiError) {
                    // Errors are only logged, so the row keeps whatever adapter it showed before.
                    Log.e("AndroidNetworking", apiError.errorDetail);
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (!url.equals(categoryViewHolder.list.getTag())) {
                        return;
                    }
                    // Starts empty, so a null response still installs an adapter with no items and
                    // clears what this holder showed for an earlier category.
                    ArrayList trendingItems = new ArrayList();
                    try {
                        if (jsonObject != null) {
                            TrendingResponse trendingResponse = new Gson().fromJson(jsonObject.toString(), TrendingResponse.class);
                            trendingItems.clear();
                            trendingItems = new ArrayList();
                            trendingItems.addAll(trendingResponse.getItems());
                        }
                        CategoryAdapter.this.listAdapter = new TrendingAdapter(CategoryAdapter.this.activity, trendingItems);
                        categoryViewHolder.list.setAdapter(null);
                        categoryViewHolder.list.setAdapter(CategoryAdapter.this.listAdapter);
                        Log.e("arrrrrrrrrrrrr", "--------------------" + trendingItems.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CategoryAdapter(Activity activity, List<TrendingCategory> list) {
        this.activity = activity;
        this.items = list;
        // The color table is obtained once per adapter and reused for every bind.
        this.colors = activity.getResources().obtainTypedArray(R.array.colorcatbg);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to parent; the RecyclerView attaches it
        // itself.
        return new CategoryViewHolder(((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_mainsec, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof CategoryViewHolder) {
            final TrendingCategory category = this.items.get(position);
            final CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            categoryViewHolder.title.setText(category.getName());
            // The icon is the drawable named cat_ plus the lowercased name, e.g. a category "Love"
            // uses cat_love; if no such drawable exists the id is 0 and the image is cleared.
            categoryViewHolder.icon.setImageResource(this.activity.getResources().getIdentifier("cat_" + category.getName().toLowerCase(), "drawable", this.activity.getPackageName()));
            // Cycles through the five background tints.
            int index = this.colorIndex;
            // Trace: -1 goes to 0, then 1, 2, 3, 4, then back to 0. The tint follows bind order,
            // not position, so a row that is rebound after scrolling can change color.
            if (index >= 4) {
                this.colorIndex = 0;
            } else {
                this.colorIndex = index + 1;
            }
            ImageViewCompat.setImageTintList(categoryViewHolder.icon, ColorStateList.valueOf(this.colors.getColor(this.colorIndex, 0)));
            try {
                // Each bind starts a fresh request for the category, including rebinds caused by
                // scrolling or by notifyDataSetChanged.
                String url = MbitMainActivity.GetTrendingUrl() + "" + category.getId();
                fetchTrending(url, categoryViewHolder);
                Log.e("urllllll", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // position is the value captured at bind time, so the handler assumes the list has not
            // shifted since then.
            categoryViewHolder.background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("Hello123", "Click1");
                    TrendingCategory selected = CategoryAdapter.this.items.get(position);
                    // Rebinds the visible rows, which starts new trending requests and advances
                    // the tint cycle before the next screen opens.
                    CategoryAdapter.this.notifyDataSetChanged();
                    AdDisplayController.selectedCategory = selected.getName();
                    // The app folder and its hidden .tempZIP folder are created under the external
                    // storage root if absent; the category folder itself is only named here, not
                    // created.
                    File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                    File appFolder = new File(storage, "MagiclyParticleVideo");
                    if (!appFolder.exists()) {
                        appFolder.mkdir();
                        appFolder.mkdirs();
                    }
                    File zipFolder = new File(appFolder, ".tempZIP");
                    if (!zipFolder.exists()) {
                        zipFolder.mkdir();
                        zipFolder.mkdirs();
                    }
                    AdDisplayController.categoryZipDir = new File(zipFolder, selected.getName());
                    MbitMainActivity.selectedCategoryName = selected.getName();
                    // The theme list reads the category from the Intent's extras; the static
                    // fields keep the selection.
                    MbitMainActivity.selectedTrendingUrl = MbitMainActivity.GetTrendingUrl() + "" + selected.getId();
                    // The category id is sent as a string extra, e.g. id 12 becomes "12".
                    CategoryAdapter.this.activity.startActivity(new Intent(CategoryAdapter.this.activity, BooMVTheme2Activity.class).putExtra("name", selected.getName()).putExtra("cat_id", "" + selected.getId()));
                }
            });
            // Runs the same steps as the background click, after a bounce animation; a change to
            // one handler needs the same change in the other.
            categoryViewHolder.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(CategoryAdapter.this.activity, R.anim.bouncetouch));
                    Log.d("Hello123", "Click2");
                    TrendingCategory selected = CategoryAdapter.this.items.get(position);
                    CategoryAdapter.this.notifyDataSetChanged();
                    AdDisplayController.selectedCategory = selected.getName();
                    File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                    File appFolder = new File(storage, "MagiclyParticleVideo");
                    if (!appFolder.exists()) {
                        appFolder.mkdir();
                        appFolder.mkdirs();
                    }
                    File zipFolder = new File(appFolder, ".tempZIP");
                    if (!zipFolder.exists()) {
                        zipFolder.mkdir();
                        zipFolder.mkdirs();
                    }
                    AdDisplayController.categoryZipDir = new File(zipFolder, selected.getName());
                    MbitMainActivity.selectedCategoryName = selected.getName();
                    MbitMainActivity.selectedTrendingUrl = MbitMainActivity.GetTrendingUrl() + "" + selected.getId();
                    CategoryAdapter.this.activity.startActivity(new Intent(CategoryAdapter.this.activity, BooMVTheme2Activity.class).putExtra("name", selected.getName()).putExtra("cat_id", "" + selected.getId()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so edits to that list need a notify call
        // before the RecyclerView sees them.
        return this.items.size();
    }
}
