// Stand-in for a loader that CacheClearTask releases.
package app.ads;

public interface Releasable {
    void release();
}
