/*
 * Shows the photos passed in through albums as a three-column grid of folders, one cell per
 * MediaStore bucket with its cover and photo count. getAlbumItems groups the photos once, on first
 * use, and keeps the result, so albums must be set before the grid first asks for items; later
 * changes to albums are not picked up. A tap hands the folder's position to listener, and that
 * position indexes the same list getAlbumItems returns.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The folders of the theme photo picker: the given photos grouped by MediaStore bucket. */
public class AlbumFragment extends Fragment {

    /**
     * Called on every tap with no null check, so it must be set before the grid can be touched.
     */
    public FolderPicker.FolderSelectListener listener;
    public ArrayList<PhotoItem> albums;
    private List<AlbumItem> albumItems;

    /** One item per folder, in the order of the photos (newest first), holding the same PhotoItems. */
    public List<AlbumItem> getAlbumItems() {
        if (albumItems == null) {
            albumItems = new ArrayList<>();
            Map<String, AlbumItem> byBucket = new HashMap<>();
            // A null albums leaves the grouping empty, and the grid shows no folders.
            for (PhotoItem photo : albums == null ? new ArrayList<PhotoItem>() : albums) {
                AlbumItem album = byBucket.get(photo.bucketId);
                if (album == null) {
                    // The first photo of a bucket, in albums order, gives the folder its name and
                    // cover.
                    album = new AlbumItem(photo.bucketName, photo.path);
                    byBucket.put(photo.bucketId, album);
                    // The map only finds a bucket again; albumItems keeps the order buckets first
                    // appear in, so buckets A, B, A give A with 2 photos, then B with 1.
                    albumItems.add(album);
                }
                album.photos.add(photo);
            }
        }
        return albumItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        list.setAdapter(new ThumbAdapter() {
            @Override
            public int getItemCount() {
                return getAlbumItems().size();
            }

            @Override
            protected String path(int position) {
                return getAlbumItems().get(position).path;
            }

            @Override
            protected String caption(int position) {
                AlbumItem album = getAlbumItems().get(position);
                return album.name + " (" + album.photos.size() + ")";
            }

            @Override
            protected void onItemClick(int position) {
                listener.onFolderSelected(position);
            }
        });
        return list;
    }
}
