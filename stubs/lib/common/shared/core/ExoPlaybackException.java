// Stand-in for ExoPlayer 2's ExoPlaybackException: the error passed to Player.EventListener.onPlayerError.
package lib.common.shared.core;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
