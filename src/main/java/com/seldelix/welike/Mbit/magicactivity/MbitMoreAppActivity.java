/*
 * Activity that shows other apps from the more_apps endpoint in a three-column grid and sends a
 * tap to that app's store page. onCreate loads the banner, warns with a Toast when no network is
 * connected, sets up the grid and its spacing, then requests a JSON array and hands the response
 * to a MoreAppListener built with this activity. MoreAppAdapter binds each entry's name and logo
 * and tries the market URI first, falling back to the web store URL when no app handles it.
 */
package com.seldelix.welike.Mbit.magicactivity;

import app.ads.MoreAppListener;
import app.ads.ImageLoadListener;
import app.ads.Priority;
import app.ads.MoreAppItem;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.AdShowManager;
import com.bumptech.glide.Glide;
import app.ads.AdDisplayController;
import app.ads.NetworkRequest;
import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.MagicEffect.M_Effect_lib.M_Effect_AppConst;
import com.seldelix.welike.R;

import java.util.ArrayList;
import java.util.List;

public class MbitMoreAppActivity extends AppCompatActivity {
    public MoreAppAdapter moreAppAdapter;
    public RecyclerView moreAppList;
    public List<MoreAppItem> moreAppItems = new ArrayList<>();
    public Activity activity;

    public static String GetMoreAppUrl() { return M_Effect_AppConst.GetBASEURL() + "mbit/more_apps"; }

    /**
     * finish() runs before the superclass call, so the screen closes whatever that call returns.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The dispatcher runs any registered back callbacks; the finish() after it closes the screen
     * even when a callback consumed the press.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        activity = this;

        AdShowManager.loadAdaptiveBanner(MbitMoreAppActivity.this, (LinearLayout) findViewById(R.id.llBanner));

        // This check only warns: the request below is still sent while offline, and
        // getActiveNetworkInfo returns null when there is no active network.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean check = networkInfo != null && networkInfo.isConnected();
        if (!check) {
            Toast.makeText(activity, "Please Connect to Internet and try again.!", Toast.LENGTH_LONG).show();
        }

        moreAppList = findViewById(R.id.recyclerView);

        TextView txtNotFound = findViewById(R.id.txtNotFound);
        View btnBack = findViewById(R.id.imgBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every logo gets equal spacing on all sides; see MoreAppItemDecoration.
        MoreAppItemDecoration moreAppItemDecoration = new MoreAppItemDecoration(activity, R.dimen.item_margin_list);
        moreAppList.addItemDecoration(moreAppItemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        moreAppList.setLayoutManager(gridLayoutManager);
        try {
            AdDisplayController.reset();
            NetworkRequest.Builder builder = new NetworkRequest.Builder<>(GetMoreAppUrl());
            builder.tag = "test";
            builder.priority = Priority.LOW;
            NetworkRequest request = new NetworkRequest<>(builder);

            MoreAppListener listener = new MoreAppListener(MbitMoreAppActivity.this);

            request.getAsJSONArray(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a single view type and one layout for every entry in items.
     */
    public class MoreAppAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public List<MoreAppItem> items;

        public MoreAppAdapter(Context context, List<MoreAppItem> moreAppItems) {
            this.context = context;
            items = moreAppItems;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.main_item_more_app, parent, false);
            return new MoreAppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;
            // Selecting the view is what lets a TextView with marquee ellipsizing scroll its text.
            viewHolder.nameView.setSelected(true);
            viewHolder.nameView.setText(items.get(position).getName());

            RequestBuilder<Drawable> drawableImageRequestBuilder = Glide.with(context).load(items.get(position).getLogoUrl());
            drawableImageRequestBuilder.listener(new ImageLoadListener(this, viewHolder));

            drawableImageRequestBuilder.into(viewHolder.logoView);
            // The lambda captures the bind-time position and reads items only when clicked.
            viewHolder.itemView.setOnClickListener((v) -> {
                try {
                    Uri uri = Uri.parse("market://details?id=" + items.get(position).getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + items.get(position).getPackageName())));
                }

            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MoreAppViewHolder extends RecyclerView.ViewHolder {
            public ImageView logoView;
            public TextView nameView;
            public ProgressBar progressBar;


            public MoreAppViewHolder(View itemView) {
                super(itemView);

                logoView = itemView.findViewById(R.id.imgLogo);
                nameView = itemView.findViewById(R.id.txtName);
                progressBar = itemView.findViewById(R.id.progressBarLogo);

            }
        }

    }

    /**
     * Insets every side by the same spacing, so neighbouring cells sit twice the spacing apart
     * while the grid edges get it once: with 8 px, logos are 16 px apart and 8 px from the edges.
     */
    public class MoreAppItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;


        public MoreAppItemDecoration(Context context, int resId) {
            // getDimensionPixelSize converts the dimension to whole pixels, rounding and keeping
            // at least 1 px for a nonzero size.
            spacing = context.getResources().getDimensionPixelSize(resId);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            params.getViewLayoutPosition();

            outRect.set(0, 0, 0, 0);
            outRect.set(spacing, spacing, spacing, spacing);

        }
    }

}
