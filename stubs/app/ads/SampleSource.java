// Stand-in for ExoPlayer's sample stream, as StreamPeriod.selectTracks takes it: type only.
package app.ads;

public interface SampleSource {
}
