// Stand-in for ExoPlayer's media crypto type, the bound of SessionUtils' session providers: type only.
package app.ads;

public interface SessionType {
}
