// Stand-in for ExoPlayer's audio attributes builder, which AudioConfig's constructor takes and ignores: type only.
package app.ads;

public final class AudioConfigBuilder {
}
