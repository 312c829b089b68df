// Stand-in for mobile-ffmpeg's Config (com.arthenica:mobile-ffmpeg, not on Maven Central): the static
// statistics callback slot and the last run's output, shared with app.ads.FfmpegRunner, which runs
// Debian's /usr/bin/ffmpeg in place of the native library.
package com.arthenica.mobileffmpeg;

import android.util.Log;

import app.ads.ProgressCallback;
import app.ads.ProgressInfo;

public class Config {

    /** The statistics callback; called off the main thread. */
    public static volatile ProgressCallback statisticsCallbackFunction;

    /** Everything the last finished ffmpeg run printed; written by FfmpegRunner. */
    public static volatile String lastCommandOutput = "";

    /** Prints the last command's output to the log at the given priority. */
    public static void printLastCommandOutput(int logPriority) {
        Log.println(logPriority, "mobile-ffmpeg", lastCommandOutput);
    }

    /** Resets the statistics; the stand-in keeps none between runs. */
    public static void resetStatistics() {
    }
}
