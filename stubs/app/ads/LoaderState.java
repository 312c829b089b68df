// Stand-in for the holder of the current loader that CacheClearTask releases.
package app.ads;

public class LoaderState {
    public Releasable current;
}
