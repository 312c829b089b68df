// Stand-in for Google Mobile Ads SDK internals: the controller of an ad's video.
package app.ads;

/**
 * Declares only abstract video controls, which a subclass must supply.
 */
public abstract class VideoControllerBase {
    public abstract int getPlaybackState();

    public abstract void play();

    public abstract void pause();

    public abstract void stop();

    public abstract boolean isMuted();

    public abstract void setMuted(boolean muted);

    public abstract float getCurrentPosition();

    public abstract float getAspectRatio();

    public abstract float getDuration();

    public abstract boolean isControlsEnabled();

    public abstract boolean isExpandEnabled();

    public abstract VideoListener getListener();

    public abstract void setListener(VideoListener listener);
}
