package app.ads;

import android.content.Intent;
import android.view.View;

import com.seldelix.welike.MagicEffect.M_Effect_MainActivity;

/**
 * A tap on a card: on the Magical tab's effect list it opens the effect in the editor; on the
 * "MY VIDEO" list it opens the saved video.
 */
public class ItemClickListener implements View.OnClickListener {

    public VideoFeedAdapter feedAdapter;
    public EffectItemAdapter videoAdapter;
    public int position;

    public ItemClickListener(VideoFeedAdapter adapter, int position) {
        this.feedAdapter = adapter;
        this.position = position;
    }

    public ItemClickListener(EffectItemAdapter adapter, int position) {
        this.videoAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (videoAdapter != null) {
            videoAdapter.activity.openVideo(position);
            return;
        }
        EffectItem item = feedAdapter.items.get(position);
        Intent intent = new Intent(feedAdapter.context, M_Effect_MainActivity.class);
        intent.putExtra("source_link", item.value);
        intent.putExtra("icon_link", item.name);
        intent.putExtra("name", item.tag);
        intent.putExtra("music", item.music);
        feedAdapter.context.startActivity(intent);
    }
}
