// Stand-in for ExoPlayer's seek parameters, as StreamPeriod.adjustSeekPosition takes them: type only.
package app.ads;

public final class SeekSettings {
}
