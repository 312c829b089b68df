/*
 * Lists the chosen photos as thumbnails, each captioned with a cross; a tap passes the item's
 * index to the listener for removal.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;

/** The strip of the photos chosen in the theme photo picker; a tap takes one out. */
public class SelectedAdapter extends ThumbAdapter {

    public interface SelectionListener {
        void onSelectionRemoved(int position);
    }

    private final ArrayList<PhotoItem> photos;
    private final SelectionListener listener;

    public SelectedAdapter(ArrayList<PhotoItem> photos, Context context, SelectionListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item object's identity hash, so it follows the object rather than
        // its place in the list.
        return System.identityHashCode(photos.get(position));
    }

    @Override
    protected String path(int position) {
        return photos.get(position).path;
    }

    @Override
    protected String caption(int position) {
        return "\u2715";
    }

    @Override
    protected void onItemClick(int position) {
        listener.onSelectionRemoved(position);
    }
}
