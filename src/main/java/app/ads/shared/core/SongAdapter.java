/*
 * Adapts a list of SongItem to the platform's one-line list rows and turns each row into a picker.
 * The hosting context must be an Activity, because a tap casts it, sets its result and finishes
 * it.
 */
package app.ads.shared.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of the song list, one title each. A tap chooses the song: the screen returns RESULT_OK
 * with its file ("new_music") and title ("name_music") and closes.
 */
public class SongAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<SongItem> songs;

    public SongAdapter(Context context, ArrayList<SongItem> songs) {
        this.context = context;
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; simple_list_item_1 provides the single text1
        // view that the title goes into.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        final SongItem song = songs.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(song.title);
        // The listener is set again on each bind, so a recycled row always answers for the song it
        // now shows.
        row.setOnClickListener(v -> {
            // Throws ClassCastException if the adapter was built with a context that is not an
            // Activity.
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("new_music", song.path)
                    .putExtra("name_music", song.title));
            activity.finish();
        });
        return row;
    }
}
