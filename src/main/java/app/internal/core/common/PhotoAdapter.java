package app.internal.core.common;

import android.app.Activity;
import android.content.Intent;

import app.ads.ThumbAdapter;
import app.common.core.util.ImageItem;

import com.seldelix.welike.Mbit.MbitMyApplication;

import java.util.ArrayList;

/**
 * The photos of the current folder (lastBucketId) of the application's image index; a tap adds the
 * photo to the chosen list (items). The caption counts how often a photo is chosen.
 */
public class PhotoAdapter extends ThumbAdapter {

    public PhotoClickListener itemClickListener;
    private final MbitMyApplication app = MbitMyApplication.instance;

    public PhotoAdapter(Activity activity) {
    }

    private ArrayList photos() {
        return app.getImageBuckets() == null ? new ArrayList() : app.getImagesInBucket(app.getLastBucketId());
    }

    @Override
    public int getItemCount() {
        return photos().size();
    }

    @Override
    protected String path(int position) {
        return ((ImageItem) photos().get(position)).path;
    }

    @Override
    protected String caption(int position) {
        int count = ((ImageItem) photos().get(position)).refCount;
        return count > 0 ? String.valueOf(count) : "";
    }

    @Override
    protected void onItemClick(int position) {
        app.addItem((ImageItem) photos().get(position));
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    /** A screen the picker started has closed: the choice may have changed, so the grid is redrawn. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        notifyDataSetChanged();
    }
}
