// Stand-in for Firebase Analytics internals: the wall clock.
package app.ads;

public class SystemClockSource {
    public long now() {
        return System.currentTimeMillis();
    }
}
