package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldelix.welike.R;

import java.io.File;

/** A list of photo thumbnails with a caption each, as the photo pickers show folders, photos and the choice. */
public abstract class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView caption;

        public Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.pickerThumb);
            caption = view.findViewById(R.id.pickerText);
        }
    }

    /** The picture file of the item. */
    protected abstract String path(int position);

    /** The caption of the item. */
    protected abstract String caption(int position);

    /** The item was tapped. */
    protected abstract void onItemClick(int position);

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.maker_picker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        String path = path(position);
        if (path != null) {
            Glide.with(holder.thumb).load(new File(path)).centerCrop().into(holder.thumb);
        }
        holder.caption.setText(caption(position));
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getLayoutPosition();
            if (at != RecyclerView.NO_POSITION) {
                onItemClick(at);
            }
        });
    }
}
