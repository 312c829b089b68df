package com.seldelix.welike.MagicEffect;

import app.ads.EncodeCallback;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;

import java.util.ArrayList;

/**
 * Completion hook for one FFmpeg run. The result is not handled here: it is wrapped in an
 * FfmpegResultTask and queued on M_Effect_MainActivity.pendingCalls.
 */
public class FfmpegCallback implements EncodeCallback {
    public final M_Effect_MainActivity activity;
    public final int segmentIndex;
    public final ArrayList segments;
    public final String outputFile;

    public FfmpegCallback(M_Effect_MainActivity activity, int segmentIndex, ArrayList segments, String outputFile) {
        this.activity = activity;
        this.segmentIndex = segmentIndex;
        this.segments = segments;
        this.outputFile = outputFile;

    }

    @Override
    public void onComplete(long executionId, int returnCode) {
        Config.printLastCommandOutput(Log.INFO);
        // This runs whatever the return code is, before the result task is queued.
        activity.queueEmptyTask();
        FfmpegResultTask encodeResult = new FfmpegResultTask(this, returnCode);
        M_Effect_MainActivity.pendingCalls.add(encodeResult);
    }
}
