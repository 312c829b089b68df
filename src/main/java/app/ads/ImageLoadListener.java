package app.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldelix.welike.Mbit.magicactivity.MbitMoreAppActivity;

/**
 * Glide listener of three lists' rows. A More Apps logo hides the row's progress bar when its load
 * ends. The effect list and the video feed load their pictures with submit() (the callback comes off
 * the main thread) and leave the showing to this listener: on the main thread, a feed row's
 * fullImage gets the picture and its colour coverImage hides; an effect row's overlayImage gets it.
 */
@SuppressWarnings("rawtypes")
public class ImageLoadListener implements RequestListener {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private View progress;
    private ImageView picture;
    private View cover;

    public ImageLoadListener(MbitMoreAppActivity.MoreAppAdapter adapter, MbitMoreAppActivity.MoreAppAdapter.MoreAppViewHolder holder) {
        progress = holder.progressBar;
    }

    public ImageLoadListener(EffectItemAdapter adapter, EffectItemAdapter.ItemViewHolder holder) {
        picture = holder.overlayImage;
    }

    public ImageLoadListener(VideoFeedAdapter adapter, VideoFeedAdapter.VideoItemViewHolder holder) {
        picture = holder.fullImage;
        cover = holder.coverImage;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        mainThread.post(this::hideProgress);
        return false;
    }

    @Override
    public boolean onResourceReady(final Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        mainThread.post(() -> {
            hideProgress();
            if (resource instanceof Bitmap && picture != null) {
                picture.setImageBitmap((Bitmap) resource);
                if (cover != null) {
                    cover.setVisibility(View.GONE);
                }
            }
        });
        return false;
    }

    private void hideProgress() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }
}
