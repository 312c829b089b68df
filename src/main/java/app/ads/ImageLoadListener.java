package app.ads;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldelix.welike.R;

/**
 * Glide listener of three lists' rows. A More Apps logo hides the row's progress bar when its load
 * ends. The effect list and the video feed load their pictures with submit() (the callback comes off
 * the main thread) and leave the showing to this listener: on the main thread, a feed row's
 * "fullImage" gets the picture and its colour "coverImage" hides; an effect row's "overlayImage"
 * gets it. The holders are reached by those public fields, so this class stays apart from the
 * adapters that use it.
 */
@SuppressWarnings("rawtypes")
public class ImageLoadListener implements RequestListener {
    private final RecyclerView.ViewHolder holder;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public ImageLoadListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder) {
        this.holder = holder;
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
            if (resource instanceof Bitmap) {
                ImageView full = imageField("fullImage");
                ImageView picture = full != null ? full : imageField("overlayImage");
                if (picture != null) {
                    picture.setImageBitmap((Bitmap) resource);
                }
                ImageView cover = full != null ? imageField("coverImage") : null;
                if (cover != null) {
                    cover.setVisibility(View.GONE);
                }
            }
        });
        return false;
    }

    private void hideProgress() {
        View progress = holder.itemView.findViewById(R.id.progressBarLogo);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /** The holder's public ImageView field of that name; null when it has none or it is unset. */
    private ImageView imageField(String name) {
        try {
            Object value = holder.getClass().getField(name).get(holder);
            return value instanceof ImageView ? (ImageView) value : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
