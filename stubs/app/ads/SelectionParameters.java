// Stand-in for ExoPlayer's track selection parameters, which RetainedState keeps: type only.
package app.ads;

public final class SelectionParameters {
}
