/*
 * Each tab builds a vertical song list, and then loadSongs asks the server for the songs of the
 * category at its argument index. The reply fills songs, and filter copies into shown the songs
 * whose name contains query. The adapter always reads shown, so a reload or a new query is redrawn
 * through notifyDataSetChanged. The query is kept, so songs that arrive after the user typed are
 * narrowed by it too.
 */
package app.ads;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldelix.welike.Mbit.magicFragment.MbitHomeFragment;
import com.seldelix.welike.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One tab of the Lyrical screen: the songs of SongSelectFragment.categories.get(index), loaded from
 * the lyrical server each time the tab's view is made, narrowed by filter(query).
 */
public class SongListFragment extends Fragment {

    /** One song of a category: "thumb" is a path on the lyrical server. */
    public static class Song {
        public String name, thumb;
    }

    /**
     * songs holds everything the server sent; shown is the part of it that matches query and is
     * what the list draws.
     */
    public ArrayList<Song> songs = new ArrayList<>();
    public ArrayList<Song> shown = new ArrayList<>();
    public String query = "";
    public RecyclerView.Adapter<SongHolder> adapter;

    public SongListFragment() {
    }

    /**
     * The index goes into the arguments rather than a field, so a fragment recreated through the
     * empty constructor still knows its category.
     */
    public SongListFragment(int categoryIndex) {
        Bundle args = new Bundle();
        args.putInt("index", categoryIndex);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.lyrical_fragment_songs, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<SongHolder>() {
            @Override
            public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new SongHolder(StringUtils.inflate(parent, R.layout.lyrical_item_song, parent, false));
            }

            @Override
            public void onBindViewHolder(SongHolder holder, int position) {
                Song song = shown.get(position);
                holder.name.setText(song.name);
                Glide.with(holder.thumb).load(MbitHomeFragment.baseUrl + "/" + song.thumb).into(holder.thumb);
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        list.setAdapter(adapter);
        // The adapter is set before loading, so the reply's filter call has a list to refresh.
        loadSongs();
        return list;
    }

    /** Asks the server for this tab's category's songs and shows those that match the query. */
    public void loadSongs() {
        // Without arguments the first category is used; an index past the end of the categories
        // makes no request.
        int index = getArguments() == null ? 0 : getArguments().getInt("index");
        if (index >= SongSelectFragment.categories.size()) {
            return;
        }
        String url = MbitHomeFragment.baseUrl + "/Get_Song_Magical.php/" + SongSelectFragment.categories.get(index).id;
        NetworkRequest.Builder<JSONObject> builder = new NetworkRequest.Builder<>(url);
        new NetworkRequest<>(builder).getAsJSONObject(new JsonListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray data = response.getJSONArray("data");
                    // A fresh list is built; if an entry lacks name or thumb, the JSONException
                    // stops the loop before filter runs, so shown keeps its previous songs.
                    songs = new ArrayList<>();
                    for (int i = 0; i < data.length(); i++) {
                        Song song = new Song();
                        song.name = data.getJSONObject(i).getString("name");
                        song.thumb = data.getJSONObject(i).getString("thumb");
                        songs.add(song);
                    }
                    filter(query);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiError error) {
                Log.e("SongListFragment", String.valueOf(error.errorDetail));
            }
        });
    }

    /** Shows only the songs whose name contains the query, ignoring case; an empty query shows all. */
    public void filter(String query) {
        // A null query counts as empty, and an empty string is contained in every name, so it
        // shows all songs; "Love" matches "My love song" because both sides are lower-cased with
        // the root locale.
        this.query = query == null ? "" : query;
        String wanted = this.query.toLowerCase(Locale.ROOT);
        shown = new ArrayList<>();
        for (Song song : songs) {
            if (song.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                shown.add(song);
            }
        }
        // The adapter is null until the view is made, so a filter call before that only updates
        // the lists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;

        public SongHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgSongThumb);
            name = itemView.findViewById(R.id.txtSongName);
        }
    }
}
