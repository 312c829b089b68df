// Stand-in for ExoPlayer's track selector base that RetainedState extends: nothing of its own.
package app.ads;

public class TrackSelectorBase {
}
