// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: android.media.MediaPlayer, which plays for the
// ExoPlayer stand-in, brings its own container parsers.
package lib.common.shared.core;

public final class ExtractorsFactory {
}
