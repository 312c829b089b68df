// Stand-in for ExoPlayer 2's SimpleExoPlayer (not on Maven Central at the version the app used): plays
// one ExtractorMediaSource through android.media.MediaPlayer and reports its state and errors to the
// added Player.EventListeners on the main thread, as ExoPlayer does.
package lib.common.shared.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Listeners of this stub only ever receive onPlayerStateChanged and onPlayerError; ExoPlayer also
 * reports timeline, tracks, loading, position discontinuity and seek processed events.
 */
public class ExoPlayer implements Player {

    private final Context context;
    private final Handler eventHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeekMs = -1;
    private int state = STATE_IDLE;

    ExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Loads the source (state BUFFERING), then READY once MediaPlayer is prepared. */
    public void prepare(ExtractorMediaSource mediaSource) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + ", " + extra, null));
            return true;
        });
        try {
            mediaSource.setDataSource(context, player);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            // BUFFERING is reported only here, while the source is first prepared; unlike
            // ExoPlayer, this stub does not report stalls during playback.
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException("Cannot open the media source", e));
        }
    }

    /** Plays while prepared and true; pauses when false. */
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                // Playing again from ENDED restarts MediaPlayer and goes to READY here, whereas
                // ExoPlayer stays in STATE_ENDED until a seek.
                if (state == STATE_ENDED) {
                    setState(STATE_READY);
                    return;
                }
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (changed) {
            notifyState();
        }
    }

    /** Seeks to positionMs; before the source is prepared the seek waits for it. */
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        // A seek out of ENDED goes straight to READY in this stub, without the BUFFERING state
        // that ExoPlayer passes through.
        if (state == STATE_ENDED) {
            if (playWhenReady) {
                mediaPlayer.start();
            }
            setState(STATE_READY);
        }
    }

    /** Frees the MediaPlayer; no event follows. */
    public void release() {
        releaseMediaPlayer();
        eventHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    /** Where the video is drawn (null: nowhere); set by SimpleExoPlayerView. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        state = STATE_IDLE;
    }

    private void fail(final ExoPlaybackException error) {
        releaseMediaPlayer();
        eventHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerError(error);
            }
        });
        notifyState();
    }

    private void setState(int newState) {
        state = newState;
        notifyState();
    }

    private void notifyState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        eventHandler.post(() -> {
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }
}
