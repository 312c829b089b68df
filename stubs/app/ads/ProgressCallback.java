// Stand-in for mobile-ffmpeg's StatisticsCallback (not on Maven Central); set in Config.statisticsCallbackFunction.
package app.ads;

public interface ProgressCallback {

    /** Called on the runner's worker thread for every progress line ffmpeg prints; what it throws is swallowed. */
    void onProgress(ProgressInfo statistics);
}
