package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * The heart on an effect card: likes or unlikes the effect (kept in the preferences "likes",
 * keyed by the effect's link, which ActivityTransitionHelper.isLiked reads) and shows the heart
 * to match.
 */
public class LikeClickListener implements View.OnClickListener {

    public VideoFeedAdapter adapter;
    public int position;
    public VideoFeedAdapter.VideoItemViewHolder holder;

    public LikeClickListener(VideoFeedAdapter adapter, int position, VideoFeedAdapter.VideoItemViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String link = adapter.items.get(position).value;
        boolean liked = !ActivityTransitionHelper.isLiked(adapter.context, link);
        adapter.context.getSharedPreferences("likes", Context.MODE_PRIVATE).edit().putBoolean(link, liked).apply();
        String heart = liked ? "love_press.png" : "love.png";
        Glide.with((Activity) adapter.context).load(Uri.parse("file:///android_asset/menu_new/" + heart)).into(holder.likeIcon);
    }
}
