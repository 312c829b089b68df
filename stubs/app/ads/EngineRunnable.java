// Stand-in for Google Mobile Ads SDK internals: a task of the JavaScript engine loader.
package app.ads;

public interface EngineRunnable {
    void run();
}
