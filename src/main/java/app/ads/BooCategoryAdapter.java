/*
 * Binds each Category to a row showing its name and a Glide thumbnail, with defaultbg shown until
 * the image arrives. Subclasses change only the layout through layout(), and Holder looks up the
 * same two views in any layout, so the binding stays shared. A tap starts BooMVTheme2Activity for
 * that category.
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
import com.seldelix.welike.Boo_Effect.Activity.BooMVTheme2Activity;
import com.seldelix.welike.R;

import java.util.List;

/**
 * The Boo tab's category strip. A tap opens the category's theme list (extras "name" and "cat_id").
 * A failed load gives a null list, shown as none.
 */
public class BooCategoryAdapter extends RecyclerView.Adapter<BooCategoryAdapter.Holder> {
    public final Activity activity;
    public final List<Category> categories;

    public BooCategoryAdapter(Activity activity, List<Category> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /** The row layout. */
    protected int layout() {
        // A layout returned here must hold imgCategory and txtCategory, or Holder's fields stay
        // null and binding fails.
        return R.layout.boo_item_category;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(layout(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener below keeps this row's category even after the holder is
        // rebound.
        final Category category = categories.get(position);
        holder.name.setText(category.getName());
        Glide.with(activity).load(category.getThumbUrl()).placeholder(R.drawable.defaultbg).into(holder.thumb);
        // The id goes out as a string, so category 7 is sent as "7".
        holder.itemView.setOnClickListener(view -> activity.startActivity(new Intent(activity, BooMVTheme2Activity.class)
                .putExtra("name", category.getName())
                .putExtra("cat_id", String.valueOf(category.getId()))));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        /**
         * The views are looked up once per inflated row and reused on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgCategory);
            name = itemView.findViewById(R.id.txtCategory);
        }
    }
}
