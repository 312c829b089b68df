/*
 * Shows a three-column grid of photos, drawn by an inline ThumbAdapter that reads the photos field
 * on every bind, so whatever list setPhotos last stored is what the grid shows, whether it came
 * before or after the view existed. Chosen photos carry a tick caption, and a tap hands the tapped
 * index in photos to the listener.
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

/** The photos of one folder in the theme photo picker; chosen ones are ticked, a tap goes to the listener. */
public class PhotoFragment extends Fragment {

    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public PhotoActionListener listener;
    private RecyclerView list;

    /**
     * Replaces the list; when the grid already exists it is redrawn, otherwise onCreateView will
     * pick the new list up.
     */
    public void setPhotos(ArrayList<PhotoItem> photos) {
        this.photos = photos;
        if (list != null) {
            list.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setBackgroundColor(0xFF202020);
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        list.setAdapter(new ThumbAdapter() {
            @Override
            public int getItemCount() {
                return photos.size();
            }

            @Override
            protected String path(int position) {
                return photos.get(position).path;
            }

            @Override
            protected String caption(int position) {
                // Selected photos show a tick, the others an empty caption.
                return photos.get(position).selected ? "\u2713" : "";
            }

            @Override
            protected void onItemClick(int position) {
                listener.onPhotoClick(position);
            }
        });
        return list;
    }
}
