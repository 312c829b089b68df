// Stand-in for mobile-ffmpeg's Statistics (not on Maven Central): one progress report of a running ffmpeg.
package app.ads;

public class ProgressInfo {

    /** Output position reached, in milliseconds (ffmpeg's "time="). */
    public int time;

    /** Video frames written so far (ffmpeg's "frame="), 0 for audio-only output. */
    public int videoFrameNumber;

    public ProgressInfo(int time, int videoFrameNumber) {
        this.time = time;
        this.videoFrameNumber = videoFrameNumber;
    }
}
