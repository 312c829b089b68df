/*
 * Lists the bucket ids of the application's image index through ThumbAdapter. Each bucket uses its
 * first photo as the thumbnail and that photo's bucket name as the caption. A tap stores the
 * bucket as the last one, then lets itemClickListener redraw the lists.
 */
package app.internal.core.common;

import android.app.Activity;

import app.ads.ThumbAdapter;
import app.common.core.util.ImageItem;

import com.seldelix.welike.Mbit.MbitMyApplication;

import java.util.ArrayList;

/**
 * The gallery folders of the application's image index (bucketIds); a tap makes the folder the
 * current one (lastBucketId), whose photos {@link PhotoAdapter} shows.
 */
public class FolderAdapter extends ThumbAdapter {

    public FolderClickListener itemClickListener;
    private final MbitMyApplication app = MbitMyApplication.instance;

    public FolderAdapter(Activity activity) {
    }

    @Override
    public int getItemCount() {
        // A null bucketIds, before the index is built, gives an empty list.
        return app.bucketIds == null ? 0 : app.bucketIds.size();
    }

    private String bucketId(int position) {
        return (String) app.bucketIds.get(position);
    }

    @Override
    protected String path(int position) {
        ArrayList photos = app.getImagesInBucket(bucketId(position));
        // An empty bucket has no thumbnail, so its path is null.
        return photos.isEmpty() ? null : ((ImageItem) photos.get(0)).path;
    }

    @Override
    protected String caption(int position) {
        ArrayList photos = app.getImagesInBucket(bucketId(position));
        String name = photos.isEmpty() ? "" : ((ImageItem) photos.get(0)).bucketName;
        // The current folder's caption gets a leading arrow, so a bucket named Camera shows as "▶
        // Camera" while it is selected.
        return bucketId(position).equals(app.getLastBucketId()) ? "\u25B6 " + name : name;
    }

    @Override
    protected void onItemClick(int position) {
        app.setLastBucketId(bucketId(position));
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }
}
