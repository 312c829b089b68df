// Stand-in for mobile-ffmpeg's ExecuteCallback (not on Maven Central), called by app.ads.FfmpegRunner.
package app.ads;

public interface EncodeCallback {

    /**
     * Called once per run on the runner's worker thread (not the main thread) with the id that
     * executeAsync returned and ffmpeg's exit code: 0 success, 255 cancelled, anything else failure.
     */
    void onComplete(long executionId, int returnCode);
}
