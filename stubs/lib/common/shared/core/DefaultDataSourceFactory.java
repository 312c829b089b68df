// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: the user agent sent when the media is
// fetched over HTTP.
package lib.common.shared.core;

public final class DefaultDataSourceFactory {

    public final String userAgent;

    public DefaultDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }
}
