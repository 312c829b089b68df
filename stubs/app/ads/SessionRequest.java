// Stand-in for ExoPlayer's DRM session, which SessionUtils.createRequest returns: type only.
package app.ads;

public interface SessionRequest {
}
