// Stand-in for ExoPlayer's track selection, as StreamPeriod.selectTracks takes it: type only.
package app.ads;

public interface TrackChoice {
}
