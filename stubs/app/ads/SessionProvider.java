// Stand-in for ExoPlayer's DRM session manager, which SessionUtils registers: only the shared default.
package app.ads;

public class SessionProvider<T> {
    /** The shared provider that SessionUtils.getDefault hands out. */
    public static final SessionProvider<?> DEFAULT = new SessionProvider<>();
}
