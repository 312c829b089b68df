/*
 * Binds each trending item to a card with its name and thumbnail, showing a placeholder until the
 * image loads. A tap on the thumbnail creates the category zip directory and stores its path in
 * the application class. It then stores the selected category and the item's zip, video, image
 * count, sizes and name in the application object, sets the controller's mode, and opens the
 * preview.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldelix.welike.Boo_Effect.Activity.BooPreviewActivity;
import com.seldelix.welike.Mbit.MbitMyApplication;
import com.seldelix.welike.R;

import java.util.ArrayList;

/**
 * The trending items of one Mbit category row. A tap hands the theme to the preview through the
 * application object, as the Mbit tab's trending grid does, and opens it to make a video.
 */
public class TrendingAdapter extends RecyclerView.Adapter<TrendingAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<TrendingItem> items;

    public TrendingAdapter(Activity activity, ArrayList<TrendingItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the activity's inflater; passing parent with false gives the row its
        // layout parameters without attaching it.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.mbit_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TrendingItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.bottom.setBackgroundResource(R.color.catbg_1);
        Glide.with(activity).load(item.getThumbUrl()).placeholder(R.drawable.defaultbg).into(holder.thumb);
        holder.thumb.setOnClickListener(view -> {
            // mkdirs creates the folder and any missing parents, and leaves an existing folder as
            // it is.
            AdDisplayController.categoryZipDir.mkdirs();
            MbitMyApplication.zipFolder = AdDisplayController.categoryZipDir.getAbsolutePath();
            // The Intent below carries no extras, so the theme reaches the preview only through
            // these fields, which are all set before startActivity.
            MbitMyApplication app = MbitMyApplication.instance;
            app.setSelectedFolder(AdDisplayController.selectedCategory);
            app.setZipPath(item.getZipPath());
            app.setImagePath(item.getVideoUrl());
            app.setImageCount(item.getImageCount());
            app.setVideoSize(item.getVideoSize());
            app.setZipSize(item.getZipSize());
            app.setThemeName(item.getName());
            AdDisplayController.mode = 1;
            activity.startActivity(new Intent(activity, BooPreviewActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb, bottom;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgThumb);
            bottom = itemView.findViewById(R.id.imgBtm);
            name = itemView.findViewById(R.id.txtName);
        }
    }
}
