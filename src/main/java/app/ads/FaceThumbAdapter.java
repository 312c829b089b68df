/*
 * Shows the face templates as a RecyclerView list. Each row is inflated from face_item_thumb and
 * bound to the FaceItem at its position: the name is set as text, and Glide loads the thumbnail
 * URL into the main image. Taps on the thumbnail and on Apply both go to one FaceClickListener.
 * The adapter keeps the caller's list itself, so rows follow that list's contents.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldelix.welike.R;

import java.util.List;

/** The Face tab's template rows: thumbnail (mainimage), name and Apply (btnapply); both taps go to the listener. */
public class FaceThumbAdapter extends RecyclerView.Adapter<FaceThumbAdapter.Holder> {

    private final Context context;
    private final List<FaceItem> items;
    private final FaceClickListener listener;

    public FaceThumbAdapter(Context context, List<FaceItem> items, FaceClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.face_item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FaceItem item = items.get(position);
        holder.name.setText(item.getName());
        Glide.with(context).load(item.getThumb()).into(holder.mainImage);
        // One click handler serves both views; it passes on the tapped view, so the listener tells
        // thumbnail from Apply by the view's id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the row was bound, so a row
                // that has moved reports its current place. It can be RecyclerView.NO_POSITION
                // (-1) while the row is being removed.
                listener.onFaceClick(view, holder.getAdapterPosition());
            }
        };
        holder.mainImage.setOnClickListener(click);
        holder.apply.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView mainImage;
        final TextView name;
        final Button apply;

        Holder(View view) {
            super(view);
            mainImage = view.findViewById(R.id.mainimage);
            name = view.findViewById(R.id.txtFaceName);
            apply = view.findViewById(R.id.btnapply);
        }
    }
}
