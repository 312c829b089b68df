/*
 * Builds each album row in code instead of from a layout: a square cover picture on the left and
 * the album name beside it. A reused row keeps its views, so only a new row is set up, and every
 * bind reloads the cover with Glide and resets the name. The adapter reads items and thumbSize
 * each time it builds or binds a row, so both must be set before the list draws.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The album rows of the effect photo picker: the album's cover and its name. */
public class AlbumAdapter extends BaseAdapter {

    public Context owner;
    public ArrayList<AlbumItem> items;
    public int thumbSize;
    public int columnWidth;

    public AlbumAdapter(Context owner, ArrayList<AlbumItem> items, int thumbSize) {
        this.owner = owner;
        this.items = items;
        this.thumbSize = thumbSize;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView index items directly and
        // assume it is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the list only hands back rows this adapter built; the bind below
        // relies on the cover being child 0 and the name child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(owner);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Spacing follows thumbSize: for 160 the row gets 20 on the left and 10 above and
            // below.
            row.setPadding(thumbSize / 8, thumbSize / 16, 0, thumbSize / 16);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView cover = new ImageView(owner);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(cover, new LinearLayout.LayoutParams(thumbSize, thumbSize));
            TextView name = new TextView(owner);
            name.setTextColor(Color.parseColor("#444444"));
            // The gap between cover and name is a quarter of thumbSize, 40 for a 160 cover.
            name.setPadding(thumbSize / 4, 0, 0, 0);
            row.addView(name);
        }
        AlbumItem item = items.get(position);
        // Loading through Glide into a reused ImageView replaces the request that view had for an
        // earlier row.
        Glide.with(owner).load(item.path).into((ImageView) row.getChildAt(0));
        ((TextView) row.getChildAt(1)).setText(item.name);
        return row;
    }
}
