// Stand-in for ExoPlayer's track format, of which RetainedState.matchesId reads the id.
package app.ads;

public class TrackFormat {
    public String id;
}
