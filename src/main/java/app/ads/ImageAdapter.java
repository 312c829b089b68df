/*
 * Feeds a grid with square ImageView cells for a list of ImageItems. getView reuses a recycled
 * cell or builds one, sizes it to itemSize on both sides and has Glide load the item's path into
 * it. setItemSize changes that side and redraws every cell.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.common.core.util.ImageItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** The square picture cells of the effect photo picker's grid. */
public class ImageAdapter extends BaseAdapter {

    public Context owner;
    public ArrayList<ImageItem> items;
    public int itemSize;

    public ImageAdapter(Context owner, ArrayList<ImageItem> items, int itemSize) {
        this.owner = owner;
        this.items = items;
        this.itemSize = itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than failing.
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
        ImageView cell = (ImageView) convertView;
        // Scale type and padding are set only when a cell is first built; recycled cells keep
        // them.
        if (cell == null) {
            cell = new ImageView(owner);
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(2, 2, 2, 2);
        }
        // Layout params are set on every bind, so recycled cells take a new size after
        // setItemSize.
        cell.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        Glide.with(owner).load(items.get(position).path).into(cell);
        return cell;
    }
}
