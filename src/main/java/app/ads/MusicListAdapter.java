/*
 * Shows the song list with rows built in code. Each ViewHolder lays out a FrameLayout with a name,
 * details, a spinner and a hidden bar holding "Use", sized from SlideshowFragment's screen
 * measures. Binding resets a row to closed and attaches MusicItemClickListener to it. It also
 * gives "Use" a handler that frees the shared player and starts the trim screen for request 16.
 * bars, headers and contents gather the views of every row made; player is the single MediaPlayer
 * that collapse and release free.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.welike.MagicEffect.M_Effect_ListMusicActivity;
import com.seldelix.welike.MagicEffect.M_Effect_TrimMusicActicity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the music list. A tap on a row (MusicItemClickListener) opens it: the song plays
 * (after a download for an online song) and a bar with "Use" appears, which sends the song to the
 * trim screen (request 16 of the list screen). One player serves the whole list.
 */
public class MusicListAdapter extends RecyclerView.Adapter<MusicListAdapter.ViewHolder> {

    public M_Effect_ListMusicActivity activity;
    public List<MusicItem> items;
    /** Per row view made: its control bar, its whole row (opened taller) and its spinner. */
    public List<View> bars = new ArrayList<>(), headers = new ArrayList<>(), contents = new ArrayList<>();
    /**
     * Null when nothing plays; release sets it back to null after freeing it.
     */
    public MediaPlayer player;

    public MusicListAdapter(M_Effect_ListMusicActivity activity, ArrayList<MusicItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Non-static so it can build views with the adapter's activity and add them to the adapter's
     * lists.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View cover, controlBar, progress;
        public TextView name, details, use;

        public ViewHolder(FrameLayout row) {
            super(row);
            // Rows are 13% of the screen height; a 2000 px screen gives 260 px rows.
            int rowHeight = (int) (SlideshowFragment.screenHeight * 0.13);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            cover = row;
            name = new TextView(activity);
            name.setTextColor(Color.parseColor("#333333"));
            name.setTextSize(15);
            FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            nameParams.leftMargin = SlideshowFragment.screenWidth / 20;
            // The name sits a fifth of the row down (52 px for a 260 px row), and 1/20 of the
            // screen width from the left.
            nameParams.topMargin = rowHeight / 5;
            row.addView(name, nameParams);
            details = new TextView(activity);
            details.setTextColor(Color.parseColor("#818181"));
            FrameLayout.LayoutParams detailParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.leftMargin = nameParams.leftMargin;
            // Details start at half the row height, 130 px for a 260 px row.
            detailParams.topMargin = rowHeight / 2;
            row.addView(details, detailParams);
            progress = new ProgressBar(activity);
            // The spinner is a square half the row high at the top right, a quarter of the row
            // down: 130 px square, 65 px down for 260 px rows.
            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(rowHeight / 2, rowHeight / 2);
            progressParams.gravity = Gravity.RIGHT | Gravity.TOP;
            progressParams.rightMargin = SlideshowFragment.screenWidth / 20;
            progressParams.topMargin = rowHeight / 4;
            row.addView(progress, progressParams);
            FrameLayout bar = new FrameLayout(activity);
            bar.setBackgroundColor(Color.parseColor("#ebebeb"));
            // The bar is 7% of the screen height (140 px on a 2000 px screen), pinned to the row's
            // bottom.
            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (SlideshowFragment.screenHeight * 0.07));
            barParams.gravity = Gravity.BOTTOM;
            row.addView(bar, barParams);
            controlBar = bar;
            use = new TextView(activity);
            use.setText("Use");
            use.setTextColor(Color.parseColor("#6E78F7"));
            use.setTextSize(16);
            use.setGravity(Gravity.CENTER);
            bar.addView(use, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each holder appends one view to each list, so index i in bars, headers and contents
            // belongs to the same row view.
            bars.add(controlBar);
            headers.add(cover);
            contents.add(progress);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(activity));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MusicItem item = items.get(position);
        holder.name.setText(item.name);
        // With no author, details is the duration alone, e.g. "3:20"; otherwise it is "3:20
        // Artist" with two spaces.
        holder.details.setText(item.author == null || item.author.isEmpty() ? item.duration : item.duration + "  " + item.author);
        // Resets the closed height, because a reused holder may come from a row that was opened
        // taller.
        holder.cover.getLayoutParams().height = (int) (SlideshowFragment.screenHeight * 0.13);
        // Hiding the bar and spinner keeps a recycled row from showing another song's open or
        // loading state.
        holder.controlBar.setVisibility(View.GONE);
        holder.progress.setVisibility(View.GONE);
        holder.cover.setOnClickListener(new MusicItemClickListener(this, holder, position));
        holder.use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Freeing the player first stops the song before the trim screen opens.
                release();
                Intent trim = new Intent(activity, M_Effect_TrimMusicActicity.class);
                // A path that exists as a file is a local song and is sent as is; otherwise the
                // song is online, and its cache path, where MusicDownloadTask saves it, is sent.
                trim.putExtra("link_music", EffectViewFactory.fileExists(item.path) ? item.path : EffectLogger.toCachePath(item.path));
                trim.putExtra("name_music", item.name);
                activity.startActivityForResult(trim, 16);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** All rows are closed: the song stops. */
    public void collapse() {
        release();
    }

    /** Stops and frees the player. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
