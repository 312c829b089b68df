// Stand-in for ExoPlayer's DRM init data, which Ac3Util only passes through into a Format: type only.
package app.ads;

public final class DrmInitData {
}
