package com.seldelix.welike.MagicEffect;

import app.ads.ActivityTransitionHelper;
import app.ads.EncodeSettings;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.concurrent.Callable;

/**
 * Applies one FFmpeg result when taken from pendingCalls: either advances the segment chain or
 * logs the failure and dismisses the dialog.
 */
public class FfmpegResultTask implements Callable<Object> {
    public final FfmpegCallback callback;
    public final int returnCode;

    public FfmpegResultTask(FfmpegCallback callback, int returnCode) {
        this.callback = callback;
        this.returnCode = returnCode;
    }

    @SuppressLint("WrongConstant")
    @Override
    public Object call() {
        // Only return code 0 continues the chain. Any other code is logged and closes the dialog,
        // and encodeNext is not called.
        if (this.returnCode == 0) {
            // An index equal to the segment count means the last segment is done. The output path
            // is stored on the activity and in EncodeSettings before playVideo sees it.
            // encodeNext is still called afterwards.
            if (this.callback.segmentIndex == this.callback.segments.size()) {
                ActivityTransitionHelper.dismissProgressDialog();
                callback.activity.encodedVideoPath = callback.outputFile;
                EncodeSettings.videoPath = callback.activity.encodedVideoPath;
                callback.activity.playVideo(callback.outputFile);
            }
            this.callback.activity.runFfmpegCommands(this.callback.segmentIndex, this.callback.segments, this.callback.outputFile);
        } else {
            Log.d("ffmpge","Fail with output "+callback.outputFile);
            Log.d("BackGround", String.format("Encode failed with rc=%d.", this.returnCode));
            ActivityTransitionHelper.dismissProgressDialog();

        }

        return null;
    }
}
