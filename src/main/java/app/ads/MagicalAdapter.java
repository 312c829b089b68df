package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldelix.welike.Mbit.magicactivity.Mbit_ActivityShare;
import com.seldelix.welike.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A My Creation grid: each cell shows a saved video's first frame and its title; a tap opens the
 * video in the share screen, as the makers do after saving. Items are MediaItems, or plain paths
 * (FaceAdapter).
 */
public class MagicalAdapter extends RecyclerView.Adapter<MagicalAdapter.Holder> {
    public final Activity activity;
    public final ArrayList<?> items;

    public MagicalAdapter(Activity activity, ArrayList<?> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(StringUtils.inflate(parent, R.layout.mbit_item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        String path = item instanceof MediaItem ? ((MediaItem) item).path : (String) item;
        holder.title.setText(item instanceof MediaItem ? ((MediaItem) item).title : new File(path).getName());
        Glide.with(activity).load(new File(path)).into(holder.thumb);
        holder.itemView.setOnClickListener(v -> open(path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Opens the video in the share screen, marked as opened from the gallery. */
    public void open(String path) {
        Intent intent = new Intent(activity, Mbit_ActivityShare.class);
        intent.putExtra(Intent.EXTRA_TEXT, path);
        intent.putExtra("backFromGallery", true);
        activity.startActivity(intent);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView title;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgCreationThumb);
            title = itemView.findViewById(R.id.txtCreationTitle);
        }
    }
}
