// Stand-in for ExoPlayer 2's Player.EventListener default methods (as compiled into a companion class):
// what a listener does for the events it does not handle itself.
package lib.common.shared.core;

public final class PlayerListenerDefaults {

    private PlayerListenerDefaults() {
    }

    public static void onRepeatModeChanged(Player.EventListener listener, int repeatMode) {
    }

    public static void onShuffleModeEnabledChanged(Player.EventListener listener, boolean shuffleModeEnabled) {
    }

    /** The two-argument form hands on to the three-argument one, without a manifest. */
    public static void onTimelineChanged(Player.EventListener listener, Timeline timeline, int reason) {
        listener.onTimelineChanged(timeline, null, reason);
    }
}
